/*
 * Decides, for each polled task state, whether a text-to-video task is finished.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataEntity

/**
 * Passes the finished task (status 2); a failed one (-1) ends polling with an error; other
 * statuses are still running.
 */
object Text2VideoResult3Done : Function1<ResultDataEntity, Boolean> {
    override fun invoke(it: ResultDataEntity): Boolean {
        // Only -1 throws; 0, 1 or any other status keeps polling.
        if (it.data.status == -1) {
            throw Exception("生成失败")
        }
        return it.data.status == 2
    }
}
