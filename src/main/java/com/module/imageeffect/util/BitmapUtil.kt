/*
 * Stateless bitmap helpers for an image-effect module: scaling, face detection, transparency
 * checks, pixel comparison, mask blending, downloading, saving, format conversion and turning a
 * Uri into a readable file. Several helpers build on each other. judgeBitmap delegates to
 * zoomImage, and msakingImage runs its source through judgeBitmap before blending it with the
 * mask. compareEntityBitmap decodes cached bytes with getBitmap and then calls similarity, which
 * reads pixels through getPixels. The object holds no fields; the only process-wide state touched
 * is HttpURLConnection's static redirect flag, which checkIfUrlExists sets.
 */
package com.module.imageeffect.util

import com.module.imageeffect.entity.PicUploadEntity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.Bitmap.Config
import android.graphics.BitmapFactory
import android.graphics.BitmapFactory.Options
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.media.FaceDetector
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.provider.OpenableColumns
import android.util.DisplayMetrics
import android.util.Log
import android.widget.ImageView
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlin.math.max

object BitmapUtil {
    /**
     * Copies every pixel into one flat row-major array with stride equal to the width, so pixel
     * (x, y) lands at y * width + x. A 100x50 bitmap yields 5000 ints.
     */
    private fun getPixels(bitmap: Bitmap): IntArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels
    }

    /**
     * 宽或高超过 size 时按比例缩小
     *
     * @param mBitmap
     * @param size
     */
    fun judgeBitmap(mBitmap: Bitmap, size: Int): Bitmap? {
        // 判断是否需要缩放
        var mBitmap = mBitmap
        // Only shrinks; a bitmap already within size on both sides is returned as the same
        // instance. Example: 4000x3000 with size 1000 gives scale min(0.25, 0.333) = 0.25, so
        // 1000x750 with the aspect ratio kept.
        if (mBitmap.width > size || mBitmap.height > size) {
            // 计算缩放比例
            val scale = Math.min(
                size.toFloat() / mBitmap.width,
                size.toFloat() / mBitmap.height
            )
            val width = mBitmap.width * scale
            val height = mBitmap.height * scale

            // Width and height are float products passed on as doubles; zoomImage turns them into
            // per-axis scale factors, so the result keeps the longer side at size.
            mBitmap = zoomImage(mBitmap, width.toDouble(), height.toDouble())!!
        }
        return mBitmap
    }



    /**
     * 使用系统 FaceDetector 判断图片中是否包含人脸（置信度大于0.5）
     */

    fun isHaveFaceOfImg(originBitmap: Bitmap, mMaxNumberOfFaces: Int = 1): Boolean {
        // android.media.FaceDetector only accepts RGB_565 bitmaps, so a converted copy is analysed
        // and the caller's bitmap is left untouched.
        val bitmap: Bitmap = originBitmap.copy(Bitmap.Config.RGB_565, true)

        //设置最大人脸数，检测人脸;

        val fdet =
            android.media.FaceDetector(bitmap.width, bitmap.height, mMaxNumberOfFaces)// 当只需要检测一个的时侯，只需要new一个
        // One slot per allowed face; findFaces fills only as many as it finds and the rest stay
        // null, which the loop skips.
        val faces = arrayOfNulls<FaceDetector.Face>(
            mMaxNumberOfFaces
        ) // 当需要同时检测场景里面多个人脸的时候需要 new 出多个来
        fdet.findFaces(bitmap, faces) // 自动检测，使用的时侯采用检测后面的参数

        var currentIndex = 0
        for (i in 0 until mMaxNumberOfFaces) {
            val face = faces[i]
            if (face == null) {
                continue
            }
            Log.e(
                "ImageEffect",
                "Face[" + i + "] - Confidence [" + face.confidence() + ']'
            )
            // Faces at or below 0.5 confidence are ignored, so the result is true only when at
            // least one face scores above 0.5.
            if (face.confidence() > 0.5) {
                currentIndex++
            }
        }
        return if (currentIndex > 0) {
            true
        } else {
            false
        }
    }



    /**
     * 使用 ML Kit 异步判断图片中是否包含人脸，结果通过 resultJudge 回调
     */
    fun isHaveFaceOfGoogle(originBitmap: Bitmap,resultJudge: (Boolean) -> Unit) {
        // 使用谷歌的人脸识别分类模型 先处理判断一下存在沒有人臉+是否包含
        Log.e("ImageEffect", "isHaveFaceOfGoogle")
        // The function returns immediately; this flag is only read inside the ML Kit listeners,
        // and the answer reaches the caller solely through resultJudge.
        var isHaveFace = false
        // Only contour mode is enabled, so the landmark, probability and tracking branches below
        // log only when ML Kit happens to supply those values.
        val realTimeOpts = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            .build()
        // Rotation 0 means the bitmap is analysed as already upright.
        val image = InputImage.fromBitmap(originBitmap, 0)
        Log.e("ImageEffect", "image")
        val detector = FaceDetection.getClient(realTimeOpts)
        Log.e("ImageEffect", "detector")

        detector.process(image)
            .addOnSuccessListener { faces ->
                for (face in faces) {
                    val bounds = face.boundingBox
                    // If landmark detection was enabled (mouth, ears, eyes, cheeks, and
                    // nose available):
                    val leftEar = face.getLandmark(FaceLandmark.LEFT_EAR)
                    leftEar?.let {
                        val leftEarPos = it.position
                        Log.e(
                            "ImageEffect",
                            "人脸检测-地标检测：" + leftEarPos.x + " " + leftEarPos.y + "}"
                        )
                    }

                    // If contour detection was enabled (ML Kit gives contours only for the most
                    // prominent face; the others have none):
                    val leftEyeContour = face.getContour(FaceContour.LEFT_EYE)?.points
                    val upperLipBottomContour =
                        face.getContour(FaceContour.UPPER_LIP_BOTTOM)?.points
                    Log.e("ImageEffect", "人脸检测成功：" + leftEyeContour?.size)
                    Log.e("ImageEffect", "人脸检测成功2：" + upperLipBottomContour?.size)
                    // Any face in the result list sets the flag, whether or not contours were
                    // found for it.
                    isHaveFace = true
                    // If classification was enabled:
                    face.smilingProbability?.let {
                        val smileProb = it
                        Log.e("ImageEffect", "人脸检测-分类smileProb：" + smileProb)
                    }
                    face.leftEyeOpenProbability?.let {
                        val leftEyeOpenProb = it
                        Log.e("ImageEffect", "人脸检测-分类：" + leftEyeOpenProb)
                    }
                    // If face tracking was enabled:
                    if (face.trackingId != null) {
                        val id = face.trackingId
                        Log.e("ImageEffect", "人脸检测-面部跟踪：" + id)
                    }
                }
                // Called once on success, with true exactly when the face list is non-empty.
                resultJudge.invoke(isHaveFace)
            }
            .addOnFailureListener { e ->
                Log.e("ImageEffect", "人脸检测失败：" + e.message)
                // A detection failure is reported to the callback as "no face" rather than as an
                // error.
                isHaveFace = false
                resultJudge.invoke(isHaveFace)
            }
            .addOnCompleteListener {
                // Runs after either the success or the failure listener and only logs; the
                // callback is not invoked here.
                Log.e("ImageEffect", "人脸检测完成：" + it.isSuccessful)
            }
    }


    /***
     * 1、isImageTransparent
     * 2、isImageAllTransparent - 更准确的图像全透明判断
     * 每隔10像素抽样，不透明像素超过5个即认为不是全透明
     */
    fun isImageAllTransparent(bgBitmap: Bitmap): Boolean {
        // 抽样检测透明度
        var opaqueCount = 0
        // Samples every 10th column of every 10th row, so a 100x100 bitmap checks 10x10 = 100
        // pixels. Only alpha 255 counts as opaque; half-transparent pixels count as transparent.
        val sampleStep = 10
        var isAllTransparent = true

        // 更准确的图像全透明判断
        outerLoop@ for (whSize in 0 until bgBitmap.width step sampleStep) {
            var wReachable = whSize
            for (hSize in 0 until bgBitmap.height step sampleStep) {
                var hReachable = hSize
                val pixel = bgBitmap.getPixel(wReachable, hReachable)
                if (Color.alpha(pixel) == 255) {
                    opaqueCount++
                }
                // Leaves both loops on the sixth opaque sample, so up to five opaque samples still
                // classify the image as all transparent.
                if (opaqueCount > 5) {
                    isAllTransparent = false
                    break@outerLoop
                }
            }
        }

        return isAllTransparent
    }

    /**
     * 判断图像是否存在透明区域，只要四个角中有一个像素不是完全不透明就返回true
     *  1、判断图像左上角像素的透明度
     * 2、判断图像左下角像素的透明度
     * 3、判断图像右上角像素的透明度
     * 4、判断图像右下角像素的透明度
     */
    fun isImageTransparent(bgBitmap: Bitmap): Boolean {
        //左上角
        val transparent0 = Color.alpha(bgBitmap.getPixel(0, 0))
        //左下角
        val transparent2 = Color.alpha(bgBitmap.getPixel(0, bgBitmap.height - 1))
        //右上角
        val transparent1 = Color.alpha(bgBitmap.getPixel(bgBitmap.width - 1, 0))
        //右下角
        val transparent3 = Color.alpha(bgBitmap.getPixel(bgBitmap.width - 1, bgBitmap.height - 1))
        // Any corner with alpha below 255 gives true. Transparency elsewhere is not examined, so
        // an opaque frame with a transparent centre returns false.
        val transparent = 255
        return transparent0 != transparent || transparent2 != transparent
                || transparent1 != transparent || transparent3 != transparent
    }

    /**
     * 根据url获取网络图片
     */
    fun netToLoacalBitmap(src: String?): Bitmap? {
        // Stays null when the URL cannot be opened or read (IOException) or when BitmapFactory
        // cannot decode the bytes.
        var result: Bitmap? = null
        try {
            val url = URL(src)
            val `is` = url.openStream()
            // The whole response body is buffered in memory before decoding, so a large image
            // costs its full compressed size plus the decoded bitmap.
            val bis = BufferedInputStream(`is`, 1024)
            val bos = ByteArrayOutputStream()
            val bot = BufferedOutputStream(bos, 1024)
            copy(bis, bot)
            bot.flush()
            val imageByte = bos.toByteArray()
            result = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.size)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 流拷贝
     */
    @Throws(IOException::class)
    private fun copy(`is`: InputStream?, os: OutputStream?) {
        val buffer = ByteArray(1024)
        var len = 0
        // Reads 1 KB chunks until read returns -1; both streams must be non-null or the !! throws.
        while (`is`!!.read(buffer).also { len = it } != -1) {
            os!!.write(buffer, 0, len)
        }
    }


    /**
     * Sends a HEAD request and answers true only for HTTP 200. A 3xx counts as missing because
     * redirects are not followed. Any exception, such as a malformed URL or a network error,
     * yields true.
     */
    fun checkIfUrlExists(url: String): Boolean {
        return try {
            // 不跟随重定向
            HttpURLConnection.setFollowRedirects(false)
            URL(url).openConnection()
            val connection = URL(url).openConnection()
            val huc = connection as HttpURLConnection
            huc.requestMethod = "HEAD"
            huc.responseCode == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            Log.e("", "" + e.message)
            true
        }
    }


    /**
     * 保存方法
     * @param path 路径
     */
    fun bitmapToFile(bitmap: Bitmap, path: String, name: String): File? {
        // mkdirs creates any missing parent directories; an existing file with the same name is
        // deleted and replaced.
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        val file1 = File(file, name)
        if (file1.exists()) {
            file1.delete()
        }
        // PNG is chosen when the name contains "png" anywhere, case-insensitively, so "a.PNG" and
        // "png_1.jpg" are both PNG. Every other name is written as JPEG at quality 100.
        var photefirmat = Bitmap.CompressFormat.JPEG
        if (name.lowercase(Locale.getDefault()).contains("png")) {
            photefirmat = Bitmap.CompressFormat.PNG
        }
        try {
            file1.createNewFile()
            val fos = FileOutputStream(file1)
            bitmap.compress(photefirmat, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            // Null signals an I/O failure while creating or writing the file.
            return null
        }
        return file1
    }

    /**
     * Picks the format from the last path segment's extension. ".png" gives PNG, a name without a
     * dot gives WEBP, and any other extension gives JPEG. For example "a/out.jpeg" gives JPEG and
     * "a/out" gives WEBP.
     */
    private fun bitmapFormat(path: String): CompressFormat? {
        val strings = path.split("/").toTypedArray()
        var compressFormat: CompressFormat? = null
        if (strings.isNotEmpty()) {
            val fileName = strings[strings.size - 1]
            val index = fileName.lastIndexOf(".")
            val suffix = if (index >= 0) fileName.substring(index).lowercase(Locale.getDefault()) else ""
            when (suffix) {
                ".png" -> compressFormat = CompressFormat.PNG
                "" -> compressFormat = CompressFormat.WEBP
                else -> compressFormat = CompressFormat.JPEG
            }
        }
        return compressFormat
    }

    /**
     * 按目标路径的后缀转换图片格式
     */
    fun formatConversion(pnginPath: String?, jpegPath: String?) {
        // 源图不存在或无法解码时不转换
        val mBitmap = BitmapFactory.decodeFile(pnginPath) ?: return
        try {
            // jpegPath must be non-null. Because Kotlin's split always returns at least one
            // element, bitmapFormat never returns null here.
            val CompressFormat = bitmapFormat(jpegPath!!)!!
            val bos = BufferedOutputStream(FileOutputStream(jpegPath))
            // The buffer is flushed only when compress reports success; the stream is closed
            // either way unless an exception skips it.
            if (mBitmap.compress(CompressFormat, 100, bos)) {
                bos.flush()
            }
            bos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Runs after success or failure, so the decoded source bitmap is always recycled and
            // never escapes this method.
            mBitmap.recycle()
        }
    }

    /**
     * @param file
     * @param context
     * @return
     */
    fun fileToBitmap(file: File, context: Activity): Bitmap {
        //计算压缩比
        val mBitmap: Bitmap
        // Two-pass decode: the first pass with inJustDecodeBounds only fills outWidth and
        // outHeight, and the second decodes pixels with the chosen sample size.
        var options: Options? = null
        options = Options()
        // 先加载图片的尺寸而非图片本身
        options!!.inJustDecodeBounds = true
        //加载资源, 只是获取图片尺寸, 此处不会返回bitmap对象
        BitmapFactory.decodeFile(file.path, options)
        // 获取屏幕的分辨率(较为准确的适配方式还要考虑真实的手机像素)
        val dm = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(dm)
        // 防止该图片宽度大于屏幕宽度
        if (options.outWidth > dm.widthPixels) {
            // 图片实际宽度/屏幕宽度
            val wTime = options.outWidth / dm.widthPixels
            // Integer division, for example 4000 / 1080 = 3. BitmapFactory rounds inSampleSize
            // down to a power of two, so the image is actually decoded at half size.
            options.inSampleSize = wTime
        } else {
            options.inSampleSize = 1
        }
        // 真正加载图片
        options.inJustDecodeBounds = false
        // Must follow resetting inJustDecodeBounds to false, otherwise decodeFile returns no
        // pixels.
        mBitmap = BitmapFactory.decodeFile(file.path, options)
        return mBitmap
    }

    /**
     * @param path
     * @return
     */
    fun fileToBitmap(path: String): Bitmap? {
        val mFile = File(path)
        //若该文件不存在
        if (!mFile.exists()) {
            // Null for a missing file; an existing file that cannot be decoded also yields null
            // from decodeFile.
            return null
        }
        return BitmapFactory.decodeFile(mFile.absolutePath)
    }

    /**
     * 相似度计算
     * @param bitmap1
     * @param bitmap2
     * @return
     */
    fun similarity(bitmap1: Bitmap, bitmap2: Bitmap): Double {
        // Counts exact ARGB matches at the same flat index and divides by the larger pixel count.
        // Comparing 10x10 with 10x20 compares at most 100 of 200 positions, so the score is at
        // most 0.5. With differing widths, equal indices are different (x, y) positions.
        val p1: IntArray = getPixels(bitmap1)
        val p2: IntArray = getPixels(bitmap2)
        var size = p1.size
        if (size < p2.size) {
            size = p2.size
        }

        // Avoids 0/0 when both bitmaps have no pixels.
        if (size == 0) return 0.0

        var same = 0
        for (i in p1.indices) {
            if (i >= p2.size) break
            if (p1[i] == p2[i]) {
                same++
            }
        }
        return same.toDouble() / size.toDouble()
    }

    /**
     * 判断两张图片的尺寸和像素是否完全相同
     */
    fun isSameBitmap(bitmap1: Bitmap, bitmap2: Bitmap): Boolean {
        // Dimensions are checked first so pixel arrays are built only for same-sized bitmaps;
        // contentEquals then requires every ARGB value to match.
        if (bitmap1.width == bitmap2.width && bitmap1.height == bitmap2.height) {
            return getPixels(bitmap1).contentEquals(getPixels(bitmap2))
        }
        return false
    }

    /**
     * @param originMap
     * @param bMask
     * @return
     */
    fun msakingImage(originMap: Bitmap, bMask: Bitmap): Bitmap? {
        // 当原始图片和掩码不是一个大小时，需要以小的size为准处理-> cut
        var orignalMaps = originMap
        // First fits the source so its longer side is at most the mask's longer side, then crops
        // both to their common overlap starting at the top-left corner.
        orignalMaps = judgeBitmap(orignalMaps, max(bMask.width, bMask.height))!!
        val cutWidth = if (orignalMaps.width > bMask.width) bMask.width else orignalMaps.width
        val cutHeight = if (orignalMaps.height > bMask.height) bMask.height else orignalMaps.height
        val bitmap = Bitmap.createBitmap(cutWidth, cutHeight, Config.ARGB_8888)
        for (i in 0 until cutWidth) {
            for (j in 0 until cutHeight) {
                var color = orignalMaps.getPixel(i, j)
                val maskColor = bMask.getPixel(i, j)
                // The mask's red channel is the blend weight and scales all four source channels.
                // With mask red 128 the ratio is about 0.502, so (a 255, r 200, g 100, b 50)
                // becomes (128, 100, 50, 25) after truncation.
                val ratio = Color.red(maskColor) / 255.0f
                color = Color.argb(
                    (Color.alpha(color) * ratio).toInt(),  //这里可以做更柔和的处理
                    (Color.red(color) * ratio).toInt(),
                    (Color.green(color) * ratio).toInt(),
                    (Color.blue(color) * ratio).toInt()
                )
                bitmap.setPixel(i, j, color)
                val alpha = Color.alpha(maskColor)
                val red = Color.red(maskColor)
                val green = Color.green(maskColor)
                val blue = Color.blue(maskColor)
                Log.d("", "alpha = $alpha, red = $red, green = $green, blue = $blue")
            }
        }
        return bitmap
    }

    /**
     * 缩放
     */
    fun zoomImg(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // Scales each axis independently from the top-left origin and draws onto a fresh ARGB_8888
        // canvas without a Paint. For example 200x100 to 100x100 uses sx 0.5 and sy 1.0.
        val width = origin.width
        val height = origin.height
        val matrix = Matrix()
        matrix.postScale(1.0f * newWidth / width, 1.0f * newHeight / height, 0f, 0f)
        val newBM = Bitmap.createBitmap(newWidth, newHeight, Config.ARGB_8888)
        val canvas = Canvas(newBM)
        canvas.drawBitmap(origin, matrix, null)
        return newBM
    }

    /**
     * 直接缩放至指定大小
     * @param origin
     * @param newWidth
     * @param newHeight
     * @return
     */
    fun zoomTargetSizeImg(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // Filtering is off, so pixels are sampled nearest-neighbour, unlike zoomImage which
        // filters.
        return Bitmap.createScaledBitmap(origin,newWidth,newHeight,false)
    }
    /**
     * 将图片以png保存到应用私有目录
     *
     * @param context
     * @return 保存的文件路径
     */
    fun saveImageToGallery(context: Context, bmp: Bitmap): String {
        // 首先保存图片
        val storePath = (context.filesDir.toString() + File.separator + "Image"
                + File.separator + "pictures")
        // The directory sits under the app's filesDir, so the image stays private to the app.
        val appDir = File(storePath)
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        // The name is the current time in milliseconds.
        val fileName = "img_" + System.currentTimeMillis() + ".png"
        val file = File(appDir.absolutePath + File.separator + fileName)
        try {
            if (!file.exists()) { // 判断路径是否存在
                file.createNewFile()
            }
            val fos = FileOutputStream(file)
            bmp.compress(CompressFormat.PNG, 100, fos) // 将BitMap数据压缩成png格式写入文件
            fos.flush()
            fos.close() // 好了当然关流
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return appDir.absolutePath + File.separator + fileName
    }


    /**
     * 将Bitmap以png保存到指定目录
     *
     * @param mBitmap
     * @param storePath
     * @return 保存的文件路径
     */
    fun saveBitmapToGallery(storePath: String, mBitmap: Bitmap): String {
        // The image is PNG-encoded into memory first and then written in one call. mkdir creates
        // only the last directory level, so storePath's parent must already exist.
        val baos = ByteArrayOutputStream()
        mBitmap.compress(CompressFormat.PNG, 100, baos)
        val theImage = baos.toByteArray()
        val appDir = File(storePath)
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        val fileName = "img_" + System.currentTimeMillis() + ".png"
        val file = File(appDir.absolutePath + File.separator + fileName)
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            val fileOutputStream = FileOutputStream(file)
            fileOutputStream.write(theImage, 0, theImage.size)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return appDir.absolutePath + File.separator + fileName
    }

    /**
     * 保存ImageView的图片到指定目录
     * @param storePath
     * @param imageView
     * @return 保存的文件路径
     */
    fun saveImageViewToGallery(context: Context, storePath: String, imageView: ImageView): String {
        // Captures what the view currently renders at its on-screen size, including scaling and
        // cropping, not the source drawable's pixels.
        imageView.buildDrawingCache()
        val mBitmap: Bitmap = imageView.drawingCache
        val baos = ByteArrayOutputStream()
        mBitmap.compress(CompressFormat.PNG, 100, baos)
        val theImage = baos.toByteArray()
        val appDir = File(storePath)
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        val fileName = "img_" + System.currentTimeMillis() + ".png"
        val file = File(appDir.absolutePath + File.separator + fileName)
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            val fileOutputStream = FileOutputStream(file)
            fileOutputStream.write(theImage, 0, theImage.size)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return appDir.absolutePath + File.separator + fileName
    }

    fun getBytes(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG is lossless and ignores the quality argument, so 0 does not reduce quality;
        // getBitmap can decode these bytes back.
        bitmap.compress(CompressFormat.PNG, 0, baos)
        return baos.toByteArray()
    }

    fun getBitmap(data: ByteArray): Bitmap? {
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.size)
    }


    /*
    *  将图片缩放到指定宽高
    * */
    fun zoomImage(bgimage: Bitmap, newWidth: Double, newHeight: Double): Bitmap? {
        // 获取这个图片的宽和高
        val width = bgimage.width.toFloat()
        val height = bgimage.height.toFloat()
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算宽高缩放率
        val scaleWidth = newWidth.toFloat() / width
        // Per-axis factors, for example 400x300 to 200x150 gives 0.5 and 0.5. The target sizes are
        // doubles and are narrowed to float here.
        val scaleHeight = newHeight.toFloat() / height
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight)
        // Applies the matrix with filtering over the whole source. When the target equals the
        // source size the matrix is identity, and Bitmap.createBitmap may return the source
        // instance itself.
        var bitmap = Bitmap.createBitmap(
            bgimage, 0, 0, width.toInt(), height.toInt(),
            matrix, true
        )
        return bitmap
    }



    /**
     * 将uri转换为文件，content类型会复制到缓存目录
     */
    @SuppressLint("Range")
    fun uriToFileApi(uri: Uri, context: Context): File? {
        // Stays null for schemes other than file or content on Android Q and later, and when the
        // content copy fails.
        var file: File? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                file = File(uri.path!!)
            } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                //把文件复制到沙盒目录
                val contentResolver = context.contentResolver
                // If the query yields no row, displayName keeps its initial value.
                val cursor = contentResolver.query(uri, null, null, null, null)
                var displayName = ""
                if (cursor != null && cursor.moveToFirst()) {
                    displayName =
                        cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
                var `is`: InputStream? = null
                try {
                    // File(displayName).name drops any directory parts. The canonical-parent check
                    // then rejects names such as "..", which resolve outside cacheDir, by throwing
                    // into the catch so that file stays null.
                    val cache = File(context.cacheDir.absolutePath, File(displayName).name)
                    if (cache.canonicalFile.parentFile != context.cacheDir.canonicalFile) {
                        throw IOException("Invalid file name: $displayName")
                    }
                    `is` = contentResolver.openInputStream(uri)
                    val fos: FileOutputStream = FileOutputStream(cache)
                    if (`is` != null) {
                        // android.os.FileUtils.copy exists only from API 29, which matches the Q
                        // version gate above; a null input stream leaves the cache file empty.
                        FileUtils.copy(`is`, fos)
                    }
                    // The cache file is returned even though the provider may later change the
                    // original; each call with the same display name overwrites the previous copy.
                    file = cache
                    fos.close()
                    `is`?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            // Before Q the Uri is resolved to a filesystem path instead of being copied.
            file = File(EffectUri2PathUtil.getFileAbsolutePath(context, uri))
        }

        return file
    }


    /**
     * 与缓存的一项比较相似度：缓存项的图片解不出时为 0
     */
    fun compareEntityBitmap(entity: PicUploadEntity, bitmap: Bitmap): Double {
        // Decodes the entity's stored bytes; undecodable bytes give 0.0 instead of an exception,
        // and otherwise the score is similarity's exact-match fraction.
        val entityBitmap = getBitmap(entity.bitmap) ?: return 0.0
        return similarity(entityBitmap, bitmap)
    }
}
