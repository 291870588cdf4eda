/*
 * Shared activity-result callback taking request code, result code and optional intent; its body
 * takes no action.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R

/**
 * Glide target that shows a loaded bitmap in a circular image view and falls back to a fixed
 * drawable when the load fails.
 */
internal class DrawerPhotoTarget : CustomTarget<Bitmap> {
	private val profilePhoto: CircularImageView?

	constructor(profilePhoto: CircularImageView?) {
		this.profilePhoto = profilePhoto
	}

	override fun onResourceReady(
		resource: Bitmap,
		transition: Transition<in Bitmap>?
	) {
		// The view may be null, in which case both callbacks skip the update instead of failing.
		if (profilePhoto != null) {
			profilePhoto.setImageBitmap(resource)
		}
	}

	/**
	 * Clearing the load leaves whatever image the view already shows.
	 */
	override fun onLoadCleared(placeholder: Drawable?) {}

	override fun onLoadFailed(errorDrawable: Drawable?) {
		if (profilePhoto != null) {
			profilePhoto.setImageResource(R.drawable.widget)
		}
	}
}
