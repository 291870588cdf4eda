/*
 * Shows the signed-in user's profile screen: name, title, phone number, status and picture, with
 * back, edit-profile and logout actions. The view is built in onCreateView, filled once from the
 * application's Realm profile in onActivityCreated, and refilled by a Realm change listener that
 * onResume adds and onPause removes. The profile field is shared by these callbacks and by the
 * logout action, which clears it so later lifecycle calls skip their listener work.
 */
package com.caldetra.dijitalsaha.ptt.ui.profileStack.profilePage

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import com.priveno.xpttlib.module.models.UserModel
import com.priveno.xpttlib.realm.entities.Profile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

import io.realm.RealmChangeListener

class ProfilePageFragment : BaseFragment() {

	/**
	 * Null until onActivityCreated reads the application profile, and null again after logout;
	 * every use goes through a safe call.
	 */
	var profile: Profile? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {

		// Bottom Nav is hidden
		(activity as IGenericActivity).getNavView()?.let {
			// GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
			it.visibility = View.GONE
		}

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		val fragmentView =  inflater.inflate(R.layout.fragment_profile_page, container, false)

		// ToolBar Inset Listener
		val parentLayout = fragmentView.findViewById<View>(R.id.mainContainer)
		val toolbar = fragmentView.findViewById<Toolbar>(R.id.toolbar)
		findAndAddInsetListener(parentLayout, toolbar)

		return fragmentView
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)



		// Back button clicked to go up
		requireView().findViewById<MaterialButton>(R.id.backButton).setOnClickListener {
			(activity as IGenericActivity).goUpView()
		}


		// When no profile exists, the fields keep their layout defaults and onResume adds no
		// listener.
		profile = Application.getAppProfile()
		profile?.let {

			// Auto refresh from realm change events
			fillUIFromApplicationProfile(it)
		}

		// Edit profile button clicked
		requireView().findViewById<MaterialButton>(R.id.editProfileButton).setOnClickListener {
			// Opens the edit screen through the navigation graph action; the edited record then
			// reaches this screen through the change listener.
			findNavController().navigate(R.id.actionNavProfileToEditProfile)
		}

		// Logout button clicked
		val logoutButton = requireView().findViewById<MaterialCardView>(R.id.userLogoutButton)
		logoutButton.setOnClickListener {

			// The dialog reads its title and message from these two bundle keys.
			val questionConfig = Bundle()
			questionConfig.putString("title", resources.getString(R.string.process_label_logout))
			questionConfig.putString("message", resources.getString(R.string.process_message_logout))

			(activity as? ApplicationActivity)?.showQuestionDialog(questionConfig,
				{
					// Listeners are removed before the reference is dropped; once the field is
					// null, onPause could no longer reach this object to remove them.
					profile?.removeAllChangeListeners()
					profile = null

					(activity as? ApplicationActivity)?.activeProfile?.removeAllChangeListeners()
					(activity as? ApplicationActivity)?.activeProfile = null
					(activity as? ApplicationActivity)?.logoutApplication()
				}
			)
		}
	}

	// Insert profile record data into fragment view items
	private fun fillUIFromApplicationProfile(profile:Profile) {

		// User name
		requireView().findViewById<MaterialTextView>(R.id.userName).apply {
			text = profile.name
		}

		// User label
		requireView().findViewById<MaterialTextView>(R.id.userLabel).apply {
			text = profile.title
		}

		// Show gsm number
		requireView().findViewById<MaterialTextView>(R.id.userGsm).apply {
			text = profile.gsmNumber
		}

		// The raw status is converted once, and that one value selects the text, colour and
		// leading icon, so the three always agree.
		UserModel.convertToStatus(profile.status).let {
			val userStatus: MaterialTextView = requireView().findViewById(R.id.userStatus)
			userStatus.text = UserModel.getUserStatusText(it)
			userStatus.setTextColor(ContextCompat.getColor(requireContext(),
				UserModel.getUserStatusColor(it)))
			userStatus.setCompoundDrawablesWithIntrinsicBounds(
				ContextCompat.getDrawable(requireContext(), UserModel.getUserStatusIcon(it)),
				null, null, null
			)
		}

		// Show profile picture
		Glide.with(this)
			.asBitmap()
			.load(profile.pictureUri)
			.centerCrop()
			.into(object: CustomTarget<Bitmap>() {
				// The bitmap is only handed to the image view and never kept here, so there is
				// nothing to release when Glide clears the load.
				override fun onLoadCleared(placeholder: Drawable?) { }

				override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
					requireView().findViewById<CircularImageView>(R.id.userProfileImage).setImageBitmap(resource)
				}

				// A failed or missing picture falls back to a fixed drawable instead of leaving
				// the previous image.
				override fun onLoadFailed(errorDrawable: Drawable?) {
					requireView().findViewById<CircularImageView>(R.id.userProfileImage).setImageResource(R.drawable.widget)
				}
			})
	}

	//--Apply the window top inset to the toolbar
	override fun onResume() {
		super.onResume()

		val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)

		// The inset comes from the activity, so the toolbar margin is set again on every resume.
		setToolbarLayoutInsetMargin(toolbar, (activity as ApplicationActivity).appWindowTopInset)

		// The listener fills views through requireView(), so it must be removed before the
		// view is destroyed; onPause and the logout action remove it, and each resume adds it.
		profile?.addChangeListener(object : RealmChangeListener<Profile> {
			// Called on each committed change to this profile and redraws every field from the
			// updated record.
			override fun onChange(t: Profile) {
				fillUIFromApplicationProfile(t)
			}
		})
	} //--end-onResume

	override fun onPause() {
		super.onPause()
		// Listeners are removed here and added again in onResume.
		profile?.removeAllChangeListeners()
	}
}
