/*
 * Sets a drawable as an ImageView's image or background and starts it as an Animatable.
 */
package com.priveno.messaging.core.extensions

import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.annotation.DrawableRes

fun ImageView.setAnimatedVectorDrawable(@DrawableRes drawableRes: Int) {
    // The resource must yield an Animatable drawable, or the cast throws.
    setImageResource(drawableRes)
    (drawable as Animatable).start()
}

fun ImageView.setBackgroundAnimationDrawable(@DrawableRes drawableRes: Int) {
    setBackgroundResource(drawableRes)
    (background as Animatable).start()
}
