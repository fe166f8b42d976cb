/*
 * Turns a cloud request body into a task on the task service, then polls that task's state once a
 * second until it is done, has failed, or 120 polls have passed. createCouldTaskId picks the
 * command and the pictures by the body's type. The result methods find the task id in the input or
 * in its body and share one poll.
 */
package com.module.imageeffect.repository

import android.content.Context
import com.module.imageeffect.entity.GenderChangeRequestBody
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.Video2SketchRequestBody
import com.module.imageeffect.entity.Video2SketchRequestBody2
import com.module.imageeffect.entity.WinningTicketRequestBody
import com.module.imageeffect.entity.WriteOrEraseRequestBody3
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/** A cloud task request: the context it runs for and its request (the task and its input). */
open class CouldInput(val context: Context?, val body: Any)

/** The request for a task's result: the task id and the index of the result wanted. */
class CouldInput2(context: Context?, body: Any, val taskId: String, val index: Int) : CouldInput(context, body)

/**
 * Adds nothing to CouldInput; it carries only the context and the body.
 */
class CouldInput4(context: Context?, body: Any) : CouldInput(context, body)

class CouldInput5(context: Context?, body: Any) : CouldInput(context, body)

/**
 * The cloud tasks (erase, gender change, sketch): a request creates a task on the task service
 * (receivecmd), and its result is polled there until the task is done.
 */
class CouldRequest(val deviceId: String?, val timeDiff: Long) {

    /** Creates the task of the request; emits its task id. */
    fun createCouldTaskId(input: CouldInput): Observable<TaskIdResult> {
        // A body of an unlisted type goes out as the command "cloud" with no pictures.
        val (cmd, pics) = taskOf(input.body)
        // An unsuccessful answer throws its message, so the observable fails instead of emitting a
        // task id.
        return GetNewUrlRepository.cloudTask(cmd, pics, input.body).map { result ->
            if (!result.isSuccess) throw Exception(result.message)
            TaskIdResult(result.data.taskId)
        }
    }

    /**
     * Gender change takes the same path; the defaults of its body supply the command.
     */
    fun createGenderChangeTaskId(input: CouldInput): Observable<TaskIdResult> = createCouldTaskId(input)

    /** The result of the task named in the request. */
    fun getCutTaskIf(input: CouldInput2): Observable<ImageResult> = result(input.taskId)

    fun getTaskId(input: CouldInput): Observable<ImageResult> {
        val body = input.body
        // Only these two bodies carry a task id; any other body gives an empty id, which is polled
        // as it is.
        val taskId = when (body) {
            is Video2SketchRequestBody2 -> body.data.task_id
            is WriteOrEraseRequestBody3 -> body.data.task_id
            else -> ""
        }
        return result(taskId)
    }

    /** Polls the task until it is done (status 2) and emits its file; a failed task (-1) fails. */
    private fun result(taskId: String): Observable<ImageResult> =
        Observable.interval(0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .take(POLL_TIMES)
            .concatMap { GetNewUrlRepository.getResult(taskId) }
            .filter { entity ->
                if (entity.data.status == -1) throw Exception(entity.message.ifEmpty { "任务处理失败" })
                // Statuses other than -1 and 2 are filtered out, so polling goes on; concatMap
                // sends one query at a time, in tick order.
                entity.data.status == 2
            }
            .map { entity -> ImageResult(taskId, listOf(entity.data.fileUrl)) }
            .firstElement()
            .switchIfEmpty(Observable.error<ImageResult>(Exception("任务处理超时")).singleElement())
            .toObservable()

    /** The command and the pictures of a request. */
    private fun taskOf(body: Any): Pair<String, List<String>> = when (body) {
        is WinningTicketRequestBody -> body.task.task_type to body.data.urls
        is GenderChangeRequestBody -> body.task.task_type to listOf(body.data.file_name)
        is Video2SketchRequestBody -> body.task.task_type to listOf(body.data.file_name)
        else -> "cloud" to emptyList()
    }

    private companion object {
        /**
         * The first poll runs at once and then one runs every 1000 ms, so the 120 polls span about
         * 119 seconds before the timeout error follows the last answer.
         */
        const val POLL_INTERVAL_MS = 1000L
        const val POLL_TIMES = 120L
    }
}
