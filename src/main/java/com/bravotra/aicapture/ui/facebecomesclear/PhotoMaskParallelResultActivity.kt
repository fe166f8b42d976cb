/*
 * Takes an image path from the intent and loads it off the main thread. It resizes the bitmap into
 * a fixed pixel range, writes it as a JPEG in internal storage and decodes it back as the original
 * shown in the side-by-side view. When the view model supplies a task id, Glide reloads that file
 * into SaveBitmapTarget, which fits it to the card, writes a temp copy and hands the bitmap to the
 * view model with the shared ProcessCallback. On success the callback reveals the save label and
 * loads the result URL into PreviewLoadTarget, which fills the right side and closes the loading
 * dialog. Saving goes through a storage-permission check before SaveToAlbumAction runs, and back
 * navigation asks for confirmation while isSaved is false.
 */
package com.bravotra.aicapture.ui.facebecomesclear

import app.core.lib.common.ui.TitleHolder
import app.common.base.core.util.AppUtils
import app.common.base.core.util.LogHelper
import app.main.ui.databinding.SidedCardBinding
import app.base.core.feature.result.Parameter
import app.base.core.feature.result.SaveToAlbumAction
import com.permissions.util.PermissionCallback
import com.permissions.util.PermissionUtils
import com.permissions.util.PermissionsFragment

import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.bravotra.aicapture.R
import com.bravotra.aicapture.base.ui.BaseActivity
import com.bravotra.aicapture.ui.PermissionExplainBean
import com.bravotra.aicapture.ui.dialog.AlertDialog
import com.bravotra.aicapture.ui.dialog.PermissionExplainDialog
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.util.BitmapUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.UUID

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The binding's card, sidedView and label views are used throughout; the view model supplies task
 * parameters and runs the processing request.
 */
class PhotoMaskParallelResultActivity :
    BaseActivity<SidedCardBinding, PhotoMaskParallelResultModel>() {
    override fun getLayoutId(): Int = R.layout.activity_photo_mask_parallel_result
    /**
     * Processed result, assigned only when PreviewLoadTarget receives the downloaded image;
     * reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var newBitmap: Bitmap
    /**
     * Decoded back from cropResultFile, so it holds the resized, JPEG-compressed image rather than
     * the raw input; PreviewLoadTarget reuses it for the left side.
     */
    lateinit var originalBitmap: Bitmap
    /**
     * Set in onCreate before the Glide chain that reloads it, so SaveBitmapTarget always sees an
     * assigned file.
     */
    lateinit var cropResultFile: File
    /**
     * Read by onBackPressed; while false, leaving goes through a confirmation dialog.
     */
    var isSaved = false
    /**
     * Card size captured in a post callback after layout; both stay zero until that callback runs.
     */
    var containerWidth = 0
    var containerHeight = 0
    /**
     * Built by the view model in onCreate; a null taskId means processing is never started.
     */
    var taskInfo: Parameter? = null
    /**
     * Created on first use and shared by both targets and the callback, which dismiss it when
     * loading or processing ends.
     */
    val loadingDialog: Dialog by lazy {
        getString(R.string.nns_loading_0)
        AppUtils.createLoadingDialog(this)
    }

    override fun getTitleBarConfig(): TitleHolder {
        return TitleHolder().apply {
            title = "模糊变高清"
            navigationIcon = R.mipmap.ic_back
        }
    }

    /**
     * Only the negative listener is set on the dialog, and it performs the real back navigation by
     * calling the superclass method.
     */
    override fun onBackPressed() {
        if (isSaved) {
            super.onBackPressed()
        } else {
            AlertDialog.Builder().apply {
                message = "图片尚未保存，确定不保存退出吗？"
                negativeTextColor = ContextCompat.getColor(this@PhotoMaskParallelResultActivity, R.color.color_h07_07)
                negativeListener = AlertDialog.ButtonClickListener {
                    super.onBackPressed()
                }
            }.build().show(supportFragmentManager, "onBackPressed")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends the toolbar arrow through onBackPressed after logging the click, so it gets the
        // same unsaved-image check as the system back button.
        toolbar.setNavigationOnClickListener {
            AppUtils.trackClick("", "模糊变高清", "", "", "返回")

            onBackPressed()
        }
        // The label is the save button; it stays hidden until ProcessCallback reports success.
        binding.label.visibility = View.GONE
        taskInfo = viewModel.construct(resources, "FACE_BECOMES_CLEAR")
        // A missing extra becomes an empty path, which is passed to Glide unchanged.
        val result: String = intent.getStringExtra("imagePath") ?: ""
        // Runs on the IO dispatcher because submit().get() blocks until the bitmap is decoded.
        lifecycleScope.launch(Dispatchers.IO) {
            var bitmap = try {
                Glide.with(this@PhotoMaskParallelResultActivity)
                    .asBitmap()
                    .load(result)
                    .submit()
                    .get()
            } catch (e: Exception) {
                // Any load error shows a toast on the main thread and ends the coroutine, so none
                // of the later fields are assigned.
                withContext(Dispatchers.Main) { AppUtils.showToast("图片压缩失败，请重试!") }
                return@launch
            }
            // Scale down so that the longer side is at most 2000 px
            if (max(bitmap.width, bitmap.height) > 2000) {
                if (bitmap.width > 2000 || bitmap.height > 2000) {
                    val width = bitmap.width.toFloat()
                    val height = bitmap.height.toFloat()
                    // The smaller of the two ratios keeps the aspect ratio, e.g. 4000x3000 gives
                    // min(0.5, 0.667) = 0.5, producing 2000x1500.
                    val scale = min(2000f / width, 2000f / height)
                    val matrix = Matrix()
                    // Both factors reduce to scale itself, since width * scale / bitmap.width
                    // equals scale.
                    matrix.postScale(width * scale / bitmap.width, height * scale / bitmap.height)
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
            }
            withContext(Dispatchers.Main) {
                var btm = bitmap
                if (btm == null) {
                    AppUtils.showToast("图片压缩失败，请重试!")
                    return@withContext
                }
                Log.d("faceBecomesClearResult", "width=" + btm.width + ",height=" + btm.height)
                // 3145728 bytes is 3 * 1024 * 1024; allocationByteCount counts decoded pixel
                // memory, not file size.
                val maxByteCount = 3145728L
                val tooLarge = maxByteCount < btm.allocationByteCount
                // True when either side is under 32 px.
                val tooSmall = !(32 <= btm.width && 32 <= btm.height)
                val tooBig = !(2048 >= btm.width && 2048 >= btm.height)
                // Bring the bitmap within 32..2048 px per side before it is saved
                if (tooSmall || tooBig || tooLarge) {
                    if (tooSmall || tooBig) {
                        var newWidth = btm.width.toDouble()
                        var newHeight = btm.height.toDouble()
                        // Grows the short side to 32 and scales the other by the same factor, e.g.
                        // 20x100 becomes 32x160.
                        if (tooSmall) {
                            if (newWidth < 32.0) {
                                newHeight *= 32.0 / newWidth
                                newWidth = 32.0
                            }
                            // Covers a short height the same way, e.g. 100x20 becomes 160x32.
                            if (newHeight < 32.0) {
                                newWidth = 32.0 / newHeight * newWidth
                                newHeight = 32.0
                            }
                        } else {
                            // Shrinks the long side to 2048 keeping the ratio, e.g. 4096x1024
                            // becomes 2048x512; the second check then handles a height still above
                            // 2048.
                            if (newWidth > 2048.0) {
                                newHeight = 2048.0 / newWidth * newHeight
                                newWidth = 2048.0
                            }
                            if (newHeight > 2048.0) {
                                newWidth = 2048.0 / newHeight * newWidth
                                newHeight = 2048.0
                            }
                        }
                        val matrix = Matrix()
                        // Factors map the current size onto the computed one; createBitmap with
                        // filter true smooths the result.
                        matrix.postScale(newWidth.toFloat() / btm.width, newHeight.toFloat() / btm.height)
                        btm = Bitmap.createBitmap(btm, 0, 0, btm.width, btm.height, matrix, true)
                    }
                    if (maxByteCount > btm.allocationByteCount) {
                        val bos = ByteArrayOutputStream()
                        btm.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                        val sizeKb = (bos.toByteArray().size / 1024).toDouble()
                        val maxSize = maxByteCount.toDouble()
                        if (sizeKb >= maxSize) {
                            val ratio = sizeKb / maxSize
                            // Dividing both sides by sqrt(ratio) divides the pixel count by ratio,
                            // e.g. ratio 4 halves each side and quarters the area.
                            val newWidth = btm.width / sqrt(ratio)
                            val newHeight = btm.height / sqrt(ratio)
                            val matrix = Matrix()
                            matrix.postScale(newWidth.toFloat() / btm.width, newHeight.toFloat() / btm.height)
                            btm = Bitmap.createBitmap(btm, 0, 0, btm.width, btm.height, matrix, true)
                        }
                    }
                }
                Log.d("faceBecomesClearResult", "width=" + btm.width + ",height=" + btm.height)
                // Lives under the app's internal files directory, so writing it needs no storage
                // permission.
                val dirPath = filesDir.path + File.separator + "weidu" + File.separator + "rec" +
                    File.separator + "picture"
                val dir = File(dirPath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // The millisecond timestamp name gives each run a new file rather than overwriting
                // the last one.
                val file = File(dirPath + File.separator + System.currentTimeMillis() + ".jpeg")
                if (!file.exists()) {
                    file.createNewFile()
                }
                val outputStream = FileOutputStream(file)
                btm.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                outputStream.flush()
                outputStream.close()
                Log.e("file", (file.length() / 1024.0 / 1024.0).toString())
                // Assigned before the decode below and before the Glide chain that loads it again.
                cropResultFile = file

                originalBitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(Uri.fromFile(cropResultFile)))
                originalBitmap.width
                originalBitmap.height
                // Posting waits for layout so measuredWidth and measuredHeight are real. If the
                // container is wider than the image, the card keeps the container height,
                // otherwise its width; e.g. container 1000x1500 and image 2000x1000 (ratio 2)
                // yield 1000x500.
                binding.card.post {
                    val card = binding.card
                    containerWidth = card.measuredWidth
                    containerHeight = card.measuredHeight
                    val bitmapWidth = originalBitmap.width.toFloat()
                    val imageHeight = originalBitmap.height.toFloat()
                    val widthHeightRatio = containerWidth.toFloat() / containerHeight
                    val imageWidthHeightRatio = bitmapWidth / imageHeight
                    if (widthHeightRatio > imageWidthHeightRatio) {
                        val layoutParams = card.layoutParams
                        layoutParams.height = containerHeight
                        layoutParams.width = (layoutParams.height * imageWidthHeightRatio).toInt()
                        card.layoutParams = layoutParams
                    } else {
                        val layoutParams = card.layoutParams
                        layoutParams.width = containerWidth
                        layoutParams.height = (layoutParams.width / imageWidthHeightRatio).toInt()
                        card.layoutParams = layoutParams
                    }
                }
                // Both halves show the original until PreviewLoadTarget replaces the right side
                // with the processed image.
                binding.sidedView.setDrawableLeft(BitmapDrawable(originalBitmap))
                binding.sidedView.setDrawableRight(BitmapDrawable(resources, originalBitmap))
                // Without a task id, no loading dialog appears and no processing request is made.
                val taskId = taskInfo?.taskId
                if (taskId != null) {
                    loadingDialog.show()
                    // SaveBitmapTarget writes its temp.jpg into this directory.
                    val path = applicationContext.filesDir.path + File.separator + "temporary"
                    // The override caps the decoded size at 1920 px, and a fresh random signature
                    // on each request means no cached bitmap is reused for the newly written file.
                    Glide.with(this@PhotoMaskParallelResultActivity)
                        .asBitmap()
                        .load(cropResultFile)
                        .override(1920, 1920)
                        .signature(ObjectKey(UUID.randomUUID().toString()))
                        .into(SaveBitmapTarget(this@PhotoMaskParallelResultActivity, path, taskId))
                }
            }
        }
    }

    /**
     * Receives the processed image downloaded after success, styles the slider and puts original
     * and result on the left and right sides.
     */
    class PreviewLoadTarget(private val activity:PhotoMaskParallelResultActivity) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            activity.newBitmap = resource
            activity.binding.sidedView.setDelimiterColor(ContextCompat.getColor(activity, R.color.color_main_ui))
            activity.binding.sidedView.setArrow(ContextCompat.getDrawable(activity, R.drawable.ic_date_arrow_both))
            // An ARGB literal with alpha 0x40 over black, giving a translucent dark backdrop for
            // the labels.
            activity.binding.sidedView.setTextBackground(0x40000000)
            activity.binding.sidedView.setTextColor(ContextCompat.getColor(activity, android.R.color.white))
            activity.binding.sidedView.setDrawableLeft(BitmapDrawable(activity.originalBitmap))
            activity.binding.sidedView.setDrawableRight(BitmapDrawable(activity.resources, activity.newBitmap))
            activity.loadingDialog.dismiss()
        }

        /**
         * Only closes the dialog; the view keeps showing the original on both sides.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            activity.loadingDialog.dismiss()
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * Receives the reloaded crop file, fits it to the card, writes a temporary copy and starts
     * processing through the view model.
     */
    class SaveBitmapTarget(
        private val activity: PhotoMaskParallelResultActivity,
        private val path: String,
        private val taskId: String
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Fits by the limiting side, e.g. a 1920x1440 resource (ratio 1.33) in a 900x600 card
            // (ratio 1.5) uses the height branch and gives 800x600.
            val ratio = resource.width.toFloat() / resource.height
            val card = activity.binding.card
            // Fit the bitmap into the card while keeping its aspect ratio
            val bitmap = if (ratio > card.width.toFloat() / card.height) {
                BitmapUtil.zoomImg(resource, card.width, (card.width / ratio).toInt())
            } else {
                BitmapUtil.zoomImg(resource, (card.height * ratio).toInt(), card.height)
            }
            // A fixed name means each run replaces the previous temp file, which is deleted first.
            val fileName = "temp.jpg"
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, fileName)
            if (file.exists()) {
                file.delete()
            }
            // Chosen from the extension; with this name the result is JPEG.
            val format = if (fileName.lowercase(Locale.getDefault()).endsWith("png")) {
                Bitmap.CompressFormat.PNG
            } else {
                Bitmap.CompressFormat.JPEG
            }
            // A write failure is only logged; processing below still runs on the in-memory bitmap.
            try {
                file.createNewFile()
                val outputStream = FileOutputStream(file)
                bitmap.compress(format, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Sends the scaled bitmap, not the file, together with the task id and the activity's
            // shared callback.
            activity.viewModel.photoDealWithResult(bitmap, taskId, activity.callback)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * Property initializers run at construction, so this exists before onCreate starts any request
     * that uses it.
     */
    private val callback = ProcessCallback( this)

    /**
     * Turns the view model's processing outcome into UI updates on the activity it holds.
     */
    class ProcessCallback(activity: PhotoMaskParallelResultActivity) :
        RequestCallback {
        private val activity: PhotoMaskParallelResultActivity

        init {
            this.activity = activity
        }

        // Wires the label to saveToAlbum and loads the result URL; the loading dialog stays open
        // until PreviewLoadTarget finishes or fails.
        override fun onTaskProcessSucceed(url: String) {
            activity.binding.label.visibility = View.VISIBLE
            activity.binding.label.setOnClickListener {
                saveToAlbum(activity, R.id.label)
            }
            Glide.with(activity)
                .asBitmap()
                .load(url)
                .override(1920, 1920)
                .into(PreviewLoadTarget(activity))
        }

        override fun onTaskProcessSucceedBase64(base64: String) {
        }

        // Closes the dialog and shows the message received from the processing request.
        override fun onTaskProcessFailure(message: String) {
            activity.loadingDialog.dismiss()
            AppUtils.showToast(message)
        }

        override fun onProgress(progress: Int) {
        }
    }

    companion object {
        /**
         * SaveToAlbumAction is used as a plain function and invoked directly when both storage
         * permissions are already granted, otherwise after the explanation dialog and request.
         */
        fun saveToAlbum(activity: PhotoMaskParallelResultActivity, groupId: Int) {
            AppUtils.trackClick("", "模糊变高清", "", "", "保存到相册")

            val call: () -> Unit = SaveToAlbumAction(activity, groupId)
            val permissions = arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            // Stops at the first permission not granted; one missing permission is enough to take
            // the dialog path.
            var granted = true
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false
                    break
                }
            }
            if (!granted) {
                val permissionArr = arrayOf(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                // Holds the items the explanation dialog lists, built here from a single
                // read-storage entry.
                val data = ArrayList<PermissionExplainBean>()
                data.add(
                    PermissionExplainBean(
                        R.mipmap.icon_read_write,
                        activity.getString(R.string.appcore_permission_storage_title),
                        activity.getString(R.string.appcore_permission_storage_message),
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                )
                // Only explain permissions that are still denied
                val size = data.size
                for (i in 0 until size) {
                    if (activity.checkSelfPermission(data[i].permissionName) != PackageManager.PERMISSION_DENIED) {
                        data.removeAt(i)
                        LogHelper.d("removeAt")
                    }
                }
                val builder = PermissionExplainDialog.Builder()
                builder.header = activity.getString(R.string.appcore_permission_explain_title)
                builder.items = data
                // The positive button starts the runtime request, and the negative one finishes
                // the activity.
                builder.positiveListener = PermissionExplainDialog.PermissionClickListener { view ->
                    requestPermissionsAndProceed(activity, permissionArr, call, data, view)
                }
                builder.negativeListener = PermissionExplainDialog.PermissionClickListener {
                    activity.finish()
                }
                // The builder travels as a Parcelable in the fragment arguments under the key
                // "builder".
                val dialog = PermissionExplainDialog()
                val bundle = Bundle()
                bundle.putParcelable("builder", builder)
                dialog.arguments = bundle
                dialog.show(activity.supportFragmentManager, "dialog")
            } else {
                call.invoke()
            }
        }

        /**
         * Requests storage permissions through a tagged headless fragment and runs the save action
         * once they are granted.
         */
        private fun requestPermissionsAndProceed(
            activity: PhotoMaskParallelResultActivity,
            permissionArr: Array<String>,
            call: () -> Unit,
            data: List<PermissionExplainBean>,
            view: View?
        ) {
            // Reuses the fragment found by tag; executePendingTransactions attaches a new one at
            // once so requireContext below has a context.
            var permissionsFragment =
                activity.supportFragmentManager.findFragmentByTag("PermissionsUtil")
                        as PermissionsFragment?
            if (permissionsFragment == null) {
                permissionsFragment = PermissionsFragment()
                val fragmentManager = activity.supportFragmentManager
                val actual = fragmentManager.beginTransaction()
                actual.add(permissionsFragment, "PermissionsUtil")
                actual.commit()
                fragmentManager.executePendingTransactions()
            }

            val permissionCallback =
                object : PermissionCallback {
                    // In this case the save action still runs, then the settings screen opens and
                    // the activity finishes.
                    override fun onShouldShowRationale(shouldRationale: MutableList<String>?) {
                        LogHelper.d("onShouldShowRationale")
                        call.invoke()
                        PermissionUtils.openSettings(activity)
                        activity.finish()
                    }

                    override fun onGranted() {
                        call.invoke()
                    }

                    // Finishes the activity, then logs how many permissions were denied.
                    override fun onDenied(deniedPermission: MutableList<String>?) {
                        activity.finish()
                        LogHelper.d(
                            "onDenied,deniedPermission size = ${deniedPermission?.size} , data size = ${data.size}"
                        )
                    }
                }
            // Before Android M, permissions are granted at install time, so the action runs at
            // once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                permissionCallback.onGranted()
            } else {
                permissionsFragment.callback = permissionCallback
                val deniedList = ArrayList<String>()
                for (permission in permissionArr) {
                    if (ContextCompat.checkSelfPermission(permissionsFragment.requireContext(), permission)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        deniedList.add(permission)
                    }
                }
                // Only permissions still missing are requested, with request code 1; the callback
                // was stored on the fragment above for this request.
                if (deniedList.isEmpty()) {
                    permissionsFragment.callback?.onGranted()
                } else {
                    permissionsFragment.requestPermissions(deniedList.toTypedArray(), 1)
                }
            }
        }
    }

}
