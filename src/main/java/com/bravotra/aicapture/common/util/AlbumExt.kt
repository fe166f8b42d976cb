/*
 * Kotlin top-level helpers for the album screens: permission checks on a Fragment, turning a
 * picked Uri into a readable file path, and small view and toast helpers. resolvePath tries the
 * cheapest source first and copies the data only as a last resort.
 */
package com.bravotra.aicapture.common.util

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.base.core.util.AppUtils2
import java.io.File

/**
 * The loading dialog of the album screens (a spinner that a tap outside does not close).
 */
fun createLoadingDialog(context: Context): Dialog = AppUtils2.createLoadingDialog(context as Activity)

/**
 * Whether the app holds the camera permission.
 */
fun Fragment.isCameraGranted(): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

/**
 * Whether the app may read the device's photos (READ_MEDIA_IMAGES from Android 13, before that
 * READ_EXTERNAL_STORAGE).
 */
fun Fragment.isStorageGranted(): Boolean {
    // Android 13 (TIRAMISU) split media read access into per-type permissions, so the checked
    // permission follows the running version.
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }
    // requireContext throws IllegalStateException when the fragment is not attached.
    return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * The file path of a picked media item: a file uri's path, else the DATA column of its MediaStore
 * row when that file can be read, else a copy of its content in the app's cache (named after the
 * row id, extension from the MIME type).
 */
fun resolvePath(context: Context, uri: Uri, mimeType: String?): String {
    // A file uri already names a path; a null path gives an empty string.
    if (ContentResolver.SCHEME_FILE == uri.scheme) {
        return uri.path ?: ""
    }
    val resolver = context.contentResolver
    // query may return null; use closes the cursor even on the early return below.
    resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            val path = if (index >= 0) cursor.getString(index) else null
            // A missing column, an empty path or a file the app can't read falls through to
            // copying.
            if (!path.isNullOrEmpty() && File(path).canRead()) {
                return path
            }
        }
    }
    // An unknown or null MIME type gives jpg, e.g. image/png gives png.
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType ?: "") ?: "jpg"
    // Named after the uri's last segment, e.g. a uri ending in /42 with image/jpeg gives
    // album_42.jpg, so picking the same item again overwrites its earlier copy.
    val target = File(context.cacheDir, "album_${uri.lastPathSegment}.$extension")
    // Both streams are closed by use, also when copying throws; an IOException reaches the caller.
    resolver.openInputStream(uri)?.use { input ->
        target.outputStream().use { input.copyTo(it) }
    }
    return target.absolutePath
}

/**
 * Shows the view when the condition holds, otherwise removes it from the layout.
 */
fun View.setVisibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun showToast(context: Context, message: String) {
    // Toast.makeText needs a thread with a Looper, normally the main thread.
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
