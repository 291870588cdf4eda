// Stand-in for the esafirm ImagePicker library, which the registry does not serve: opens the system
// picture picker through ImagePickerActivity and reads the picked pictures back from the result.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.esafirm.imagepicker.model.Image

class ImagePicker private constructor(private val fragment: Fragment) {

    private var single = false
    private var log = false

    // The system picker always returns right after the pick, the only mode the callers ask for.
    fun returnMode(returnMode: ReturnMode): ImagePicker = this

    /** One picture only. */
    fun single(): ImagePicker = apply { single = true }

    /** Logs the picked files. */
    fun enableLog(enable: Boolean): ImagePicker = apply { log = enable }

    fun start() {
        val intent = Intent(fragment.requireContext(), ImagePickerActivity::class.java)
            .putExtra(ImagePickerActivity.EXTRA_SINGLE, single)
            .putExtra(ImagePickerActivity.EXTRA_LOG, log)
        fragment.startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        private const val REQUEST_CODE = 0x1A9

        fun create(fragment: Fragment): ImagePicker = ImagePicker(fragment)

        /** True for a successful result of this picker. */
        fun shouldHandle(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
            requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null

        fun getFirstImageOrNull(data: Intent?): Image? =
            data?.getStringArrayListExtra(ImagePickerActivity.EXTRA_PATHS)?.firstOrNull()?.let { Image(it) }
    }
}
