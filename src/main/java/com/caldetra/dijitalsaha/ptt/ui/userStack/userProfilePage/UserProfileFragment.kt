/*
 * Shows one user's profile (name, subtitle, phone, status, photo and the groups shared with them)
 * and offers buttons for push-to-talk and chat. onActivityCreated reads the "userId" argument,
 * looks the user up through Application.getUserObject, wires the buttons, draws the screen with
 * updateUserUI and asks the view model for common groups. The callback for those groups refreshes
 * the list adapter that is set up at the end of the same method. A Realm change listener on the
 * user redraws the screen when the record changes; onPause removes it and onResume attaches it
 * again.
 */
package com.caldetra.dijitalsaha.ptt.ui.userStack.userProfilePage

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.priveno.xpttlib.module.models.GroupModel
import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.module.models.UserModel
import com.priveno.xpttlib.realm.entities.User
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.adapter.CommonGroupsListAdapter
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

import io.realm.RealmChangeListener

class UserProfileFragment : BaseFragment() {

    /**
     * The Realm user being watched. It stays null until the lookup returns a user, and onResume
     * and onPause skip their listener work while it is null.
     */
    private var listeningUserObject:User?=null

    /**
     * The same listener instance is kept here so onResume can attach it again after onPause has
     * removed every listener from the user.
     */
    private var userChangeListener:RealmChangeListener<User>?=null

    companion object {
        fun newInstance() = UserProfileFragment()
    }

    private lateinit var viewModel: UserProfileViewModel

    var isToolbarShown = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as IGenericActivity).getNavView()?.let {
            // The host activity must implement IGenericActivity, or this cast throws. The
            // activity's navigation view is hidden while this screen is built.
            it.visibility=View.GONE
        }
        val rootView = inflater.inflate(R.layout.fragment_user_profile, container, false)
        val profileScrollView = rootView.findViewById<View>(R.id.mainContainer)
        findAndAddInsetListener(profileScrollView,rootView.findViewById<Toolbar>(com.priveno.messaging.sdk.R.id.toolbar))
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so groupList lives as long as the fragment's
        // ViewModel store.
        viewModel = ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
        requireView().findViewById<MaterialButton>(R.id.backButton).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val activity = getActivity() as IGenericActivity
                activity.goUpView()
            }
        })
        // If there is no "userId" argument, or the lookup gives null, the buttons stay unwired and
        // the text stays empty. Only the group list adapter gets set.
        arguments?.let {
            val userId = it.getString("userId")
            userId?.let { userId->
                Application.getUserObject(userId){user->
                    user?.let {userNotNull->

                        val userModel = UserModel.fromUser(userNotNull)!!

                        requireView().findViewById<MaterialButton>(R.id.pttToUserButton).setOnClickListener(object:View.OnClickListener{
                            override fun onClick(v: View?) {
                                // The navigation passes no bundle, so the chosen target reaches
                                // the push-to-talk screen only through this Application field.
                                Application.selectedPttTarget = (PttTargetModel.fromUser(userModel))
                                findNavController().navigate(R.id.actionNavUserProfileToPTT)
                            }
                        })

                        requireView().findViewById<MaterialButton>(R.id.openChatPage).setOnClickListener(object:View.OnClickListener{
                            override fun onClick(v: View?) {
                                val bundle = Bundle()
                                // The chat screen is keyed by the user's matterMostId, passed
                                // under the same "userId" key this fragment reads.
                                bundle.putString("userId",userNotNull.matterMostId)
                                findNavController().navigate(R.id.action_userProfileFragment_to_navigation_messaging_chat,bundle)
                            }
                        })

                        listeningUserObject = userNotNull
                        // Each change to the Realm user is turned into a fresh UserModel and the
                        // screen is redrawn. As on the first load, !! throws if that conversion
                        // gives null.
                        val changeListener = object : RealmChangeListener<User> {
                            override fun onChange(_u: User) {
                                val userModelChanged = UserModel.fromUser(_u)
                                updateUserUI(userModelChanged!!)
                            }
                        }
                        userChangeListener = changeListener
                        userNotNull.addChangeListener(changeListener)

                        updateUserUI(userModel)
                        // A null gsmNumber is sent as an empty string. The callback reaches the
                        // list through view?, so it does nothing once the view is gone.
                        viewModel.loadCommonGroups(userNotNull.gsmNumber.orEmpty()) {
                            view?.findViewById<RecyclerView>(R.id.commonGroupList)?.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        // The adapter holds the view model's own list object, so the clear and addAll in
        // loadCommonGroups appear once notifyDataSetChanged is called.
        val commonGroupListAdapter = CommonGroupsListAdapter(viewModel.groupList)
        commonGroupListAdapter.setClickListener(OnCommonGroupItemClick())
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.commonGroupList)
        recyclerView.adapter = commonGroupListAdapter
    }

    /**
     * Fills the text fields from the model, maps the status to its text, colour and icon through
     * UserModel helpers, then loads the photo with Glide.
     */
    private fun updateUserUI(user:UserModel){
        requireView().findViewById<MaterialTextView>(R.id.userName)?.let {
            it.text = user.name
        }
        requireView().findViewById<MaterialTextView>(R.id.userLabel)?.let {
            it.text = user.subtitle
        }
        requireView().findViewById<MaterialTextView>(R.id.userGsm)?.let {
            it.text = user.formattedPhone
        }
        requireView().findViewById<MaterialTextView>(R.id.userStatus)?.let {
            it.text = UserModel.getUserStatusText(user.status)
        }
        requireView().findViewById<MaterialTextView>(R.id.userStatus)?.let {
            it.setTextColor(ContextCompat.getColor(requireContext(),UserModel.getUserStatusColor(user.status)))
        }
        requireView().findViewById<MaterialTextView>(R.id.userStatus)?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(),UserModel.getUserStatusIcon(user.status)),null,null,null)
        }
        activity?.let {
            // The Glide request is tied to this fragment's lifecycle and is only started while an
            // activity is attached.
            Glide.with(this)
                .asBitmap()
                .load(user.pictureUri)
                .centerCrop()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        requireView().findViewById<CircularImageView>(R.id.userProfileImage)?.let {v->
                            v.setImageBitmap(resource)
                        }
                    }

                    // When the photo cannot be loaded, the image view falls back to the
                    // R.drawable.widget resource.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        requireView().findViewById<CircularImageView>(R.id.userProfileImage)?.let {v->
                            v.setImageResource(R.drawable.widget)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                });
        }
    }

    override fun onResume() {
        super.onResume()
        // The toolbar gets the activity's top window inset on every resume.
        requireView().findViewById<Toolbar>(R.id.toolbar)?.let {
            val activity = getActivity() as IGenericActivity
            setToolbarLayoutInsetMargin(it, activity.appWindowTopInset)
        }
        // Attaches the saved listener again, since onPause removed every listener on the user.
        listeningUserObject?.let { u -> userChangeListener?.let { u.addChangeListener(it) } }
    }

    override fun onPause() {
        super.onPause()
        // removeAllChangeListeners clears every listener on this Realm object, not only the one
        // this fragment added.
        listeningUserObject?.removeAllChangeListeners()
    }

    private inner class OnCommonGroupItemClick : CommonGroupsListAdapter.UserItemClickListener {
        override fun onItemClick(view: View, position: Int, group: GroupModel) {
            // The group screen receives the tapped group's id under "groupId".
            findNavController().navigate(R.id.action_userProfileFragment_to_groupProfileFragment, Bundle().apply { putString("groupId", group.id) })
        }
    }

}
