/*
 * Checks an EditText's trimmed text with a caller-supplied predicate and, on failure, shows the
 * message as the field's error.
 */
package com.priveno.messaging.core.extensions

import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes

fun EditText.validate(
    @StringRes message: Int,
    silent: Boolean = false,
    validationCheck: (s: CharSequence) -> Boolean
): Boolean {
    // Resolves the string resource, then defers to the String overload.
    return validate(message = context.getString(message), silent, validationCheck)
}

fun EditText.validate(
    message: String,
    silent: Boolean = false,
    validationCheck: (s: CharSequence) -> Boolean
): Boolean {
    // Replaces any earlier focus listener, so on losing focus the check re-runs silently and focus
    // is not pulled back.
    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
            validate(message, true, validationCheck)
        }
    }
    return if (validationCheck(text.trim())) {
        true
    } else {
        error = message
        if (!silent) requestFocus()
        false
    }
}

val EditText.trim: String
    get() = text.trim().toString()
