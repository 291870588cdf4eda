// Stand-in for the uCrop library (the served 2.2.0 is built on the old support library): starts
// UCropActivity, which crops the picture to the aspect ratio and size asked for, and reads back its
// result.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.ColorInt

class UCrop private constructor(source: Uri, destination: Uri) {

    private val extras = Bundle().apply {
        putParcelable(UCropActivity.EXTRA_INPUT_URI, source)
        putParcelable(UCropActivity.EXTRA_OUTPUT_URI, destination)
    }

    fun withAspectRatio(x: Float, y: Float): UCrop = apply {
        extras.putFloat(UCropActivity.EXTRA_ASPECT_X, x)
        extras.putFloat(UCropActivity.EXTRA_ASPECT_Y, y)
    }

    fun withMaxResultSize(width: Int, height: Int): UCrop = apply {
        extras.putInt(UCropActivity.EXTRA_MAX_WIDTH, width)
        extras.putInt(UCropActivity.EXTRA_MAX_HEIGHT, height)
    }

    fun withOptions(options: Options): UCrop = apply { extras.putAll(options.extras) }

    /** Opens the cropper; [activity] gets the result under [REQUEST_CROP]. */
    fun start(activity: Activity) {
        activity.startActivityForResult(Intent(activity, UCropActivity::class.java).putExtras(extras), REQUEST_CROP)
    }

    /** How the crop screen looks. */
    class Options {
        internal val extras = Bundle()

        fun setToolbarColor(@ColorInt color: Int) = extras.putInt(UCropActivity.EXTRA_TOOLBAR_COLOR, color)

        fun setStatusBarColor(@ColorInt color: Int) = extras.putInt(UCropActivity.EXTRA_STATUS_BAR_COLOR, color)

        fun setToolbarTitle(title: String?) = extras.putString(UCropActivity.EXTRA_TOOLBAR_TITLE, title)
    }

    companion object {
        /**
         * uCrop's own values are 69 for the request code and 96 for the error result. This stub
         * uses other values, so callers must compare against these constants, not against numbers.
         */
        const val REQUEST_CROP = 0x0C0F
        const val RESULT_ERROR = Activity.RESULT_FIRST_USER + 1

        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        /** The written picture of a successful crop. */
        @Suppress("DEPRECATION")
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(UCropActivity.EXTRA_OUTPUT_URI)

        /** Why the crop failed. */
        @Suppress("DEPRECATION")
        fun getError(intent: Intent): Throwable? = intent.getSerializableExtra(UCropActivity.EXTRA_ERROR) as Throwable?
    }
}
