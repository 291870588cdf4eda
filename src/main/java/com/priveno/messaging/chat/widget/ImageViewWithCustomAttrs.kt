package com.priveno.messaging.chat.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

/**
 * Image view whose background and image tints can be set from code through plain color ints.
 */
class ImageViewWithCustomAttrs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * You should check android:background[Tint] in the xml to match this attribute
     */
    var titBackColor: Int = 0
        set(color) {
            // Stores the color and applies it as a single-color background tint; this has no
            // visible effect unless a background is set.
            field = color
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
        }

    /**
     * You should check android:src in the xml to match this attribute
     */
    var titColor: Int = 0
        set(color) {
            // Stores the color and tints the image drawable; this has no visible effect unless a
            // source image is set.
            field = color
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
        }
}
