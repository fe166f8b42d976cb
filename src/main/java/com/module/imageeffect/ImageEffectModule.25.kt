package com.module.imageeffect

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.module.imageeffect.util.BitmapUtil

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * 得到这组图片的中最小的一张图片的索引
     */
    private fun getMinSizeOfBitmap(list: List<Bitmap>): Int {
        if (list.isEmpty()) {
            return -1
        }
        var minSizeBitmap = list[0]
        var index = 0
        val scaleFirst = formatTwo((list[0].width.toFloat() / list[0].height.toFloat()).toString())
        list.forEachIndexed { listIndex, bitmap ->
            if (listIndex == 0) {
                return@forEachIndexed
            }
            //判断所有图片的比例是否相同
            val scale = formatTwo((bitmap.width.toFloat() / bitmap.height.toFloat()).toString())
            // Ratios are compared after formatTwo rounding, so sizes whose width/height ratio
            // differs only past that precision count as the same; any mismatch returns -1 at once.
            if (scale != scaleFirst) {
                return -1
            }
            // Only width is compared, since equal ratios imply the narrowest bitmap is also the
            // shortest; on ties the earliest index is kept.
            if (bitmap.width < minSizeBitmap.width) {
                minSizeBitmap = bitmap
                index = listIndex
            }
        }

        return index
    }

    /**
     * 把List集合中的所有图片变成相同大小
     */
    private fun getSameSizeBitmap(list: List<Bitmap>): List<Bitmap> {
        if (list.isEmpty()) {
            return list
        }
        val sameSizeBitmapList = mutableListOf<Bitmap>()
        val index = getMinSizeOfBitmap(list)
        // When ratios differ or the list is empty (-1), bitmaps are returned unscaled.
        if (index == -1) {
            return list
        }
        val minWidth = list[index].width
        val minHeight = list[index].height
        list.forEach { bitmap ->
            sameSizeBitmapList.add(
                BitmapUtil.zoomTargetSizeImg(
                    bitmap,
                    minWidth,
                    minHeight
                )
            )
        }
        return sameSizeBitmapList
    }

    /**
     * 任务 id 为空时返回错误信息
     */
    private fun getTaskIdResultException(it: String, errorMsg: String): String {
        // An empty task id is replaced by the error message; any other id passes through
        // unchanged.
        return if (it.isEmpty()) errorMsg else it
    }
}
