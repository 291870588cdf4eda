/*
 * Provides the android:isVisible data binding attribute; the JvmName fixes the class that Java and
 * the binding code call.
 */
@file:JvmName("ViewBindingAdapterKt")

package com.priveno.messaging.core.bindingadapter

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Shows the view when the value is true and removes it from the layout otherwise.
 */
@BindingAdapter("android:isVisible")
fun bindIsVisible(view: View, isVisible: Boolean) {
    // GONE rather than INVISIBLE, so the hidden view takes no space.
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
}
