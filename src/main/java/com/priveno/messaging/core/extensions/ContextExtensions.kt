package com.priveno.messaging.core.extensions

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue

/**
 * Method for converting dp to px
 *
 * @param dps The value to convert to pixels
 * @return The value converted in pixels
 */
fun Context.dpToPx(dps: Float): Int {
    val scale = resources.displayMetrics
    // Truncates toward zero, so 1.5dp at density 1.0 gives 1px, not 2.
    val pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, scale).toInt()
    return pixels
}

fun Context.shakeItBaby() {
    val vibratorService = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // VibrationEffect exists only from API 26; older devices take the plain millisecond overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibratorService.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibratorService.vibrate(150)
    }
}
