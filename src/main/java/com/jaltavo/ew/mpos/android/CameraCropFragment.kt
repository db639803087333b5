package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Takes a photo of the identity document for the in-app MRZ reading. The photo is taken by the
 * camera app into a temporary file in the cache directory; its bitmap goes back to the target
 * fragment's onActivityResult under the target request code, as JPEG bytes in the extra
 * EXTRA_RESULT_BITMAP with RESULT_OK, or with RESULT_CANCELED when no photo was taken. The
 * fragment then leaves the back stack.
 */
class CameraCropFragment : Fragment() {

    private val captureRequestCode = 1
    private var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment keeps waiting for the capture already started.
        photoFile = savedInstanceState?.getString("photoFile")?.let { File(it) }
        if (savedInstanceState == null) {
            takePhoto()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photoFile?.let { outState.putString("photoFile", it.path) }
    }

    private fun takePhoto() {
        val activity = requireActivity()
        val file = File.createTempFile(System.currentTimeMillis().toString(), ".jpg", activity.cacheDir)
        photoFile = file
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        // The FileProvider authority is the package name plus ".provider".
        intent.putExtra("output", FileProvider.getUriForFile(activity, activity.packageName + ".provider", file))
        startActivityForResult(intent, captureRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != captureRequestCode) return
        val file = photoFile
        // A cancelled capture leaves the temp file empty.
        val bitmap: Bitmap? = if (resultCode == Activity.RESULT_OK && file != null && file.length() > 0) {
            BitmapFactory.decodeFile(file.path)
        } else null
        file?.delete()

        val result = Intent()
        if (bitmap != null) {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
            result.putExtra("EXTRA_RESULT_BITMAP", bytes.toByteArray())
        }
        @Suppress("DEPRECATION")
        targetFragment?.onActivityResult(
            targetRequestCode,
            if (bitmap != null) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            result
        )
        parentFragmentManager.popBackStack()
    }
}
