/*
 * Shows one group's profile, found in the realm store by the "groupId" argument, with buttons to
 * push-to-talk to the group, open its member list and open its chat. onCreateView hides the
 * navigation view and sets up insets, and onActivityCreated resolves the group, fills the screen
 * once and wires the talk button. Between onResume and onPause a change listener on that same
 * Group object re-runs updateUIWithGroup, so store changes redraw the picture, name, counts and
 * description. If the argument is missing or no group matches, nothing is filled in and the talk
 * button gets no click handler.
 */
package com.caldetra.dijitalsaha.ptt.ui.groupStack.groupProfilePage

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.priveno.xpttlib.module.models.GroupModel
import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.realm.RealmStore
import com.priveno.xpttlib.realm.entities.Group
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

class GroupProfileFragment : BaseFragment() {
  private lateinit var viewModel: GroupProfileViewModel
  /**
   * The store object that change listeners are added to and removed from; it stays null when the
   * lookup finds no group.
   */
  private var subscribedGroup: Group? = null
  private var isToolbarShown = false


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    (activity as IGenericActivity).getNavView()?.visibility = View.GONE
    isToolbarShown = true
    val view = inflater.inflate(R.layout.fragment_group_profile, container, false)
    findAndAddInsetListener(
      view.findViewById(R.id.mainContainer),
      view.findViewById(com.priveno.messaging.sdk.R.id.toolbar)
    )
    return view
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    viewModel = ViewModelProviders.of(this).get(GroupProfileViewModel::class.java)
    requireView().findViewById<MaterialButton>(R.id.backButton).apply {
      setOnClickListener {
        (activity as IGenericActivity).goUpView()
      }
    }
    val groupId = arguments?.getString("groupId", null)
    groupId?.let {
      // The lookup yields null when no group has this id, which skips all setup below.
      val group = RealmStore.store.groupRQS?.get(it)
      group?.let {
        subscribedGroup = it
        updateUIWithGroup(it)
        // The !! throws if fromGroup returns null for a group the store did return.
        val currentGroupModel = GroupModel.fromGroup(it)!!
        requireView().findViewById<MaterialButton>(R.id.pttToGroupButton).apply {
          setOnClickListener {
            // The target is stored on Application before navigating, because this navigate call
            // passes no arguments.
            Application.selectedPttTarget = PttTargetModel.fromGroup(currentGroupModel)
            this@GroupProfileFragment.findNavController().navigate(R.id.actionNavGroupProfileToPTT)
          }
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    requireView().findViewById<Toolbar>(R.id.toolbar).apply {
      setToolbarLayoutInsetMargin(this, (activity as IGenericActivity).appWindowTopInset)
    }
    // The listener keeps the screen in step with store changes; onPause removes every listener
    // on the group, and each resume adds this one again.
    subscribedGroup?.addChangeListener { observable: Group ->
      updateUIWithGroup(observable)
    }
  }

  override fun onPause() {
    super.onPause()
    subscribedGroup?.removeAllChangeListeners()
  }

  private fun updateUIWithGroup(observable: Group) {
    // The picture loads asynchronously; on success the bitmap is set on the round image view, and
    // on failure the widget drawable is shown instead.
    Glide.with(this)
      .asBitmap()
      .load(observable.getPictureUri())
      .centerCrop()
      .into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(
          resource: Bitmap,
          transition: Transition<in Bitmap>?
        ) {
          requireView().findViewById<CircularImageView>(R.id.groupProfileImage)
            .setImageBitmap(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
          super.onLoadFailed(errorDrawable)
          requireView().findViewById<CircularImageView>(R.id.groupProfileImage)
            .setImageResource(R.drawable.widget)
        }

        // Nothing is cleared here, so the image view keeps whatever it last showed.
        override fun onLoadCleared(placeholder: Drawable?) {

        }

      })
    val groupName = observable.getGroupName()
    // The viewer is counted apart, so an online count of 5 gives "Siz + 4", while 1 or 0 gives
    // "Siz + 0"; the !! throws if the count is null.
    val groupOnlineCount = "Siz + " + if (observable.getGroupOnlineCount()!! > 1) (observable.getGroupOnlineCount()!! - 1) else 0
    requireView().findViewById<MaterialTextView>(R.id.groupName).text = groupName
    requireView().findViewById<MaterialTextView>(R.id.groupCountIndicator).text = groupOnlineCount
    if(observable.getDescription()?.isNotEmpty() == true) {
      requireView().findViewById<MaterialTextView>(R.id.groupDescription).text = observable.getDescription()
    } else {
      // An empty or null description hides the whole description block rather than showing blank
      // text.
      requireView().findViewById<LinearLayout>(R.id.groupDescriptionContainer).visibility = View.GONE
    }
    // The creation date is formatted day first, as in 07.03.2021.
    requireView().findViewById<MaterialTextView>(R.id.groupCreateDate).text = GroupModel.getFormattedDateForProfile(observable.createdAt,"dd.MM.yyyy")
    requireView().findViewById<MaterialTextView>(R.id.groupName).text = groupName
    requireView().findViewById<MaterialTextView>(R.id.groupUserCount).text = observable.getUsersCount().toString()
    requireView().findViewById<MaterialCardView>(R.id.groupUsersLink).setOnClickListener {
      val bundle = Bundle()
      // The same "groupId" key that this screen reads is passed to the member list.
      bundle.putString("groupId", observable.id)
      this@GroupProfileFragment.findNavController().navigate(R.id.actionNavGroupProfileToGroupUsers,bundle)
    }
    // Both click listeners are set again on every update, so each captures the latest group; the
    // chat screen gets the group's matterMostId as "channelId".
    requireView().findViewById<MaterialButton>(R.id.openChatPage).setOnClickListener {
      findNavController().navigate(R.id.action_groupProfileFragment_to_navigation_messaging_chat, Bundle().apply {
        putString("channelId", observable.matterMostId)
      })
    }
  }

}
