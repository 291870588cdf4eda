// Stand-in for the uCrop library (the served 2.2.0 is built on the old support library): crops the
// middle of the source picture to the asked aspect ratio, scales it down to the asked maximum size
// and writes it to the output Uri (PNG for a .png name, else JPEG).
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import androidx.exifinterface.media.ExifInterface

class UCropActivity : Activity() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_TOOLBAR_TITLE)?.let { title = it }
        if (intent.hasExtra(EXTRA_TOOLBAR_COLOR)) {
            actionBar?.setBackgroundDrawable(ColorDrawable(intent.getIntExtra(EXTRA_TOOLBAR_COLOR, 0)))
        }
        if (intent.hasExtra(EXTRA_STATUS_BAR_COLOR)) window.statusBarColor = intent.getIntExtra(EXTRA_STATUS_BAR_COLOR, 0)
        // uCrop shows an editor where the user moves and scales the crop frame. This stub shows
        // only a spinner and crops the centre without asking.
        setContentView(ProgressBar(this))
        val source: Uri? = intent.getParcelableExtra(EXTRA_INPUT_URI)
        val output: Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
        Thread {
            val result = try {
                crop(source!!, output!!)
                Intent().putExtra(EXTRA_OUTPUT_URI, output)
            } catch (e: Exception) {
                Intent().putExtra(EXTRA_ERROR, e)
            }
            runOnUiThread {
                setResult(if (result.hasExtra(EXTRA_ERROR)) UCrop.RESULT_ERROR else RESULT_OK, result)
                finish()
            }
        }.start()
    }

    private fun crop(source: Uri, output: Uri) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(source)!!.use { BitmapFactory.decodeStream(it, null, bounds) }
        require(bounds.outWidth > 0 && bounds.outHeight > 0) { "Not a picture: $source" }
        val rotation = contentResolver.openInputStream(source)!!.use { ExifInterface(it).rotationDegrees }
        val turned = rotation % 180 != 0
        // size as shown, after the EXIF rotation
        val width = if (turned) bounds.outHeight else bounds.outWidth
        val height = if (turned) bounds.outWidth else bounds.outHeight

        val ratioX = intent.getFloatExtra(EXTRA_ASPECT_X, 0f)
        val ratioY = intent.getFloatExtra(EXTRA_ASPECT_Y, 0f)
        var cropWidth = width
        var cropHeight = height
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) cropWidth = (height * ratioX / ratioY).toInt() else cropHeight = (width * ratioY / ratioX).toInt()
        }
        val maxWidth = intent.getIntExtra(EXTRA_MAX_WIDTH, 0).takeIf { it > 0 } ?: cropWidth
        val maxHeight = intent.getIntExtra(EXTRA_MAX_HEIGHT, 0).takeIf { it > 0 } ?: cropHeight

        // decode at the smallest power-of-two step that still gives at least the final size
        var sample = 1
        while (cropWidth / (sample * 2) >= maxWidth && cropHeight / (sample * 2) >= maxHeight) sample *= 2
        val decoded = contentResolver.openInputStream(source)!!.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: throw IllegalArgumentException("Not a picture: $source")
        val upright = if (rotation == 0) decoded
            else Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(rotation.toFloat()) }, true)

        val w = minOf(upright.width, maxOf(1, cropWidth / sample))
        val h = minOf(upright.height, maxOf(1, cropHeight / sample))
        val scale = minOf(1f, maxWidth.toFloat() / w, maxHeight.toFloat() / h)
        val matrix = Matrix().apply { postScale(scale, scale) }
        val cropped = Bitmap.createBitmap(upright, (upright.width - w) / 2, (upright.height - h) / 2, w, h, matrix, true)

        // uCrop writes JPEG at quality 90 unless its Options choose another format. This stub
        // instead picks PNG whenever the output name ends in .png.
        val png = output.lastPathSegment.orEmpty().endsWith(".png", ignoreCase = true)
        contentResolver.openOutputStream(output)!!.use {
            cropped.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, it)
        }
    }

    companion object {
        internal const val EXTRA_INPUT_URI = "input_uri"
        internal const val EXTRA_OUTPUT_URI = "output_uri"
        internal const val EXTRA_ERROR = "error"
        internal const val EXTRA_ASPECT_X = "aspect_x"
        internal const val EXTRA_ASPECT_Y = "aspect_y"
        internal const val EXTRA_MAX_WIDTH = "max_width"
        internal const val EXTRA_MAX_HEIGHT = "max_height"
        internal const val EXTRA_TOOLBAR_COLOR = "toolbar_color"
        internal const val EXTRA_STATUS_BAR_COLOR = "status_bar_color"
        internal const val EXTRA_TOOLBAR_TITLE = "toolbar_title"
    }
}
