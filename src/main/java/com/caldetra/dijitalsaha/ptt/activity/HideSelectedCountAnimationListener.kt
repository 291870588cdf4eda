/*
 * Animation callback that, when the animation ends, runs the end action and then blanks and hides
 * the text view; all other events are ignored.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.priveno.messaging.core.extensions.AnimationEvent

internal class HideSelectedCountAnimationListener(private val textView: TextView,
													   private val onEnd: () -> Unit) : Function2<Animation?, AnimationEvent, Unit> {
	override fun invoke(animation: Animation?, event: AnimationEvent) {
		if (event == AnimationEvent.END) {
			onEnd()
			textView.text = ""
			// INVISIBLE rather than GONE keeps the view's space in the layout.
			textView.visibility = View.INVISIBLE
		}
	}
}
