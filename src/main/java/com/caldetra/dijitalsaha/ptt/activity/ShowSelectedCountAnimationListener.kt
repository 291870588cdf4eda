/*
 * Animation callback that, when the animation starts, runs the optional start action, then sets
 * the given text and shows the view; all other events are ignored.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.priveno.messaging.core.extensions.AnimationEvent

internal class ShowSelectedCountAnimationListener(private val textView: TextView,
													   private val onStart: (() -> Unit)?,
													   private val value: String) : Function2<Animation?, AnimationEvent, Unit> {
	override fun invoke(animation: Animation?, event: AnimationEvent) {
		if (event == AnimationEvent.START) {
			// onStart may be null, in which case only the text and visibility change.
			onStart?.invoke()
			// The text is set before the view becomes visible, so it never appears with old text.
			textView.text = value
			textView.visibility = View.VISIBLE
		}
	}
}
