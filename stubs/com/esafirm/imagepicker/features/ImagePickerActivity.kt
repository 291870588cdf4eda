// Stand-in for the esafirm ImagePicker library, which the registry does not serve: opens the system
// picture picker and copies each picked picture into the app's cache folder, returning the files'
// paths.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import java.io.File

class ImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // This stub hands the choice to the system picker, while the library's
            // ImagePickerActivity shows its own gallery grid of the device's pictures.
            val pick = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !intent.getBooleanExtra(EXTRA_SINGLE, false))
            startActivityForResult(pick, PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK) return
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val clip = data.clipData
        val uris = if (clip != null) (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        // Copies off the main thread; the result is set once all files are written.
        Thread {
            val paths = try {
                ArrayList(uris.map { copy(it).absolutePath })
            } catch (e: Exception) {
                Log.w(TAG, "picked picture unreadable", e)
                null
            }
            if (intent.getBooleanExtra(EXTRA_LOG, false)) Log.d(TAG, "picked: $paths")
            runOnUiThread {
                if (paths.isNullOrEmpty()) setResult(RESULT_CANCELED)
                else setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_PATHS, paths))
                finish()
            }
        }.start()
    }

    private fun copy(uri: Uri): File {
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "picture"
        val dir = File(cacheDir, "picked").apply { mkdirs() }
        // This stub writes each picked picture as a new copy in the cache folder, with the current
        // time in the name, while the library returns the paths where the pictures already lie on
        // the device.
        val file = File(dir, "${System.currentTimeMillis()}_${name.replace('/', '_')}")
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    companion object {
        internal const val EXTRA_SINGLE = "single"
        internal const val EXTRA_LOG = "log"
        internal const val EXTRA_PATHS = "paths"
        private const val PICK = 1
        private const val TAG = "ImagePicker"
    }
}
