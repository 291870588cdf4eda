/*
 * A plain View whose titBackColor property, when set, stores the colour and applies it as a
 * single-colour background tint through ViewCompat.
 */
package com.priveno.messaging.chat.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View

import androidx.core.view.ViewCompat

class ViewWithCustomAttrs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * You should check android:background[Tint] in the xml to match this attribute
     */
    var titBackColor: Int = 0
        set(color) {
            field = color
            // ColorStateList.valueOf uses the one colour for every state.
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
        }
}
