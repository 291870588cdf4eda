/*
 * Android view helpers: a fullscreen system-UI flag mask, a simulated button press, a one-shot
 * height callback, debounced clicks, and builders for rotate, scale, translate, alpha and combined
 * view animations. Each single-animation builder creates the animation, applies duration,
 * interpolator and repeat count, starts it on the receiver only when start is true, and returns it
 * so the caller can start or adjust it later. The alpha and combined builders pass start, repeat
 * and end callbacks to an optional lambda, tagged with an AnimationEvent.
 */
package com.priveno.messaging.core.extensions

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton

import com.priveno.messaging.core.util.DebouncedOnClickListener

const val ANIMATION_FAST_MILLIS = 50L
const val ANIMATION_SLOW_MILLIS = 100L

/**
 * The system UI visibility flags are ORed into one bit mask; IMMERSIVE_STICKY makes bars that a
 * swipe reveals hide again on their own.
 */
@SuppressLint("ObsoleteSdkInt", "InlinedApi")
const val FLAGS_FULLSCREEN =
    View.SYSTEM_UI_FLAG_LOW_PROFILE or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION


/**
 * Extension function to simulate a UI button click
 */
fun ImageButton.simulateClick(delay: Long = ANIMATION_FAST_MILLIS) {
    // performClick runs the click listener at once, then the pressed state stays drawn for delay
    // milliseconds (50 by default) so the press is visible, and is cleared in the posted block.
    performClick()
    isPressed = true
    invalidate()
    postDelayed({
        invalidate()
        isPressed = false
    }, delay)
}

/**
 * Runs [function] when View height is measured and available
 */
fun < T: View > T.height(function: (Int) -> Unit) {
    // A height of 0 is taken to mean the view is not laid out yet, so the callback waits for the
    // next global layout pass; a view that really lays out at 0 height still gets one call with 0.
    if (height == 0) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself before calling function, so function runs once
                // rather than on every later layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                function(height)
            }
        })
    } else
        function(height)
}

/**
 * Setup a debounced click listener that can comsume touch event for period of [minimumInterval]
 */
fun View.setDebouncedOnClickListener(minimumInterval: Long, onClick:() -> (Unit)) {
    // Replaces any click listener already set on the view; onClick runs only when
    // DebouncedOnClickListener, configured with minimumInterval, reaches onDebouncedClick.
    setOnClickListener(object: DebouncedOnClickListener(minimumInterval) {
        override fun onDebouncedClick(v: View?) { onClick.invoke() }
    })
}

/**
 * Make View to rotate with specific configuration.
 */
fun View.startRotate(
    fromDegree: Float, toDegree: Float,
    duration: Long = 1000L, interpolator: Interpolator = LinearInterpolator(),
    repeatCount: Int = 0, start: Boolean = true
): RotateAnimation {
    // Both pivots are 0.5 relative to the view, so it turns about its center. fillAfter is not
    // set, so the view returns to its unrotated look when the animation ends.
    val rotateVerticalAnimation = RotateAnimation(
        fromDegree, toDegree,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    rotateVerticalAnimation.duration = duration
    rotateVerticalAnimation.interpolator = interpolator
    rotateVerticalAnimation.repeatCount = repeatCount
    if (start) startAnimation(rotateVerticalAnimation)

    return rotateVerticalAnimation
}

/**
 * Make View to scale with specific configuration.
 */
fun View.startScale(
    from: Float, to: Float,
    duration: Long = 1000L, interpolator: Interpolator = LinearInterpolator(),
    repeatCount: Int = 0, start: Boolean = true
) = startScale(from, from, to, to, duration, interpolator, repeatCount, start)

/**
 * Make View to scale with specific configuration.
 */
fun View.startScale(
    fromX: Float = 1f, fromY: Float = 1f, toX: Float, toY: Float,
    duration: Long = 1000L, interpolator: Interpolator = LinearInterpolator(),
    repeatCount: Int = 0, start: Boolean = true
): ScaleAnimation {
    // Scales about the view's center. For example, from 1f to 1.2f grows it by 20% in every
    // direction, and fillAfter keeps that scale after the end.
    val scaleAnimation = ScaleAnimation(
        fromX, toX,
        fromY, toY,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    scaleAnimation.duration = duration
    scaleAnimation.interpolator = interpolator
    scaleAnimation.repeatCount = repeatCount
    scaleAnimation.fillAfter = true
    if (start) startAnimation(scaleAnimation)

    return scaleAnimation
}

/**
 * Make View to translate with specific configuration.
 */
fun View.startTranslate(
    fromXDelta: Float, toXDelta: Float,
    fromYDelta: Float, toYDelta: Float,
    duration: Long = 1000L, interpolator: Interpolator = LinearInterpolator(),
    repeatCount: Int = 0, start: Boolean = true
): TranslateAnimation {
    // This constructor treats the deltas as absolute pixels. fillAfter keeps the drawn offset, but
    // the view's layout position and touch area do not move.
    val translateAnimation = TranslateAnimation(
        fromXDelta, toXDelta,
        fromYDelta, toYDelta
    )
    translateAnimation.duration = duration
    translateAnimation.interpolator = interpolator
    translateAnimation.repeatCount = repeatCount
    translateAnimation.fillAfter = true
    if (start) startAnimation(translateAnimation)

    return translateAnimation
}

fun View.startAnimation(
    animation: List<Animation>,
    duration: Long = 1000L, interpolator: Interpolator = LinearInterpolator(),
    repeatCount: Int = 0, listener: ((Animation?, AnimationEvent) -> Unit)? = null
) {
    // Passing true shares the set's interpolator with every child, and the set's duration is
    // applied to the children as well. The listener is added before the set starts, so START is
    // reported.
    val animationSet = AnimationSet(true)
    animation.forEach(animationSet::addAnimation);
    animationSet.repeatCount = repeatCount
    animationSet.interpolator = interpolator
    animationSet.duration = duration
    animationSet.setAnimationListener(object: Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {
            listener?.invoke(p0, AnimationEvent.REPEAT)
        }

        override fun onAnimationEnd(p0: Animation?) {
            listener?.invoke(p0, AnimationEvent.END)
        }

        override fun onAnimationStart(p0: Animation?) {
            listener?.invoke(p0, AnimationEvent.START)
        }
    })

    startAnimation(animationSet)
}

fun View.startAlpha(
    fromAlpha: Float, toAlpha: Float,
    duration: Long = 1000L, interpolator: Interpolator = LinearInterpolator(),
    repeatCount: Int = 0, start: Boolean = true,
    listener: ((Animation?, AnimationEvent) -> Unit)? = null
): AlphaAnimation {
    val alphaAnimation = AlphaAnimation(fromAlpha, toAlpha)
    alphaAnimation.duration = duration
    alphaAnimation.interpolator = interpolator
    alphaAnimation.repeatCount = repeatCount
    // fillAfter keeps the final alpha once the animation ends. The listener is attached before the
    // optional start, so a START callback is not missed.
    alphaAnimation.fillAfter = true
    alphaAnimation.setAnimationListener(object: Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) { listener?.invoke(p0, AnimationEvent.REPEAT) }
        override fun onAnimationEnd(p0: Animation?) { listener?.invoke(p0, AnimationEvent.END) }
        override fun onAnimationStart(p0: Animation?) { listener?.invoke(p0, AnimationEvent.START) }
    })
    if (start) startAnimation(alphaAnimation)

    return alphaAnimation
}
