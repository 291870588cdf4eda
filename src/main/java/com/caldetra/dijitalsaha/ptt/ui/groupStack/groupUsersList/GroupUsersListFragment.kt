/*
 * Shows one group's header and member list, and lets the user open a member's push-to-talk or
 * profile screen. In onActivityCreated the group id comes from the arguments and the group is read
 * from the Realm store. Its picture, name and online count are drawn once, then redrawn by a
 * change listener that onDestroyView detaches. Members arrive through a callback from
 * Application.getGroupUsers, which fills the RecyclerView and writes the member count back to the
 * store. Each tap sets Application.selectedPttTarget before navigating.
 */
package com.caldetra.dijitalsaha.ptt.ui.groupStack.groupUsersList

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priveno.xpttlib.VodaxiLogger
import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.module.models.UserModel
import com.priveno.xpttlib.realm.RealmStore
import com.priveno.xpttlib.realm.entities.Group
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.adapter.GroupUsersListAdapter
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

class GroupUsersListFragment : BaseFragment()
{
    private var isToolbarShown = false
    /**
     * Empty means no group was requested, and the Realm lookup is skipped.
     */
    private var currentGroupId = ""
    /**
     * Holds the group whose change listener was registered, so onDestroyView can detach it; stays
     * null when no group was found.
     */
    private var observedGroup: Group? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as IGenericActivity).getNavView()?.visibility = View.GONE
        isToolbarShown = true
        val view = inflater.inflate(R.layout.fragment_group_users_list, container, false)
        findAndAddInsetListener(
            view.findViewById(R.id.mainContainer),
            view.findViewById(R.id.toolbar)
        )
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.backButton).setOnClickListener {
            (activity as IGenericActivity).goUpView()
        }
        // getString falls back to "" when the "groupId" key is absent.
        currentGroupId = arguments?.getString("groupId", "").toString()

        if(currentGroupId != "")
        {
            // If groupRQS or the lookup returns null, nothing is drawn, no listener is added and
            // the member list stays empty.
            RealmStore.getStore().groupRQS?.get(currentGroupId)?.let { group ->

                updateUIWithGroup(group)

                //set change listener of the group to the UI
                group.addChangeListener { res: Group -> updateUIWithGroup(res) }
                // Without this reference the listener would outlive the view, and its requireView
                // calls would throw IllegalStateException.
                observedGroup = group

                //get users and fill the list
                Application.getGroupUsers(currentGroupId, group.userGroupRole) {
                    fillList(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Removes every change listener on this group object, not only the one added here.
        observedGroup?.removeAllChangeListeners()
        observedGroup = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        //set toolbar margin using activity
        setToolbarLayoutInsetMargin(requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar), (activity as IGenericActivity).appWindowTopInset)
    }
    /**
     * Each call builds a new layout manager and adapter, so a repeated callback replaces the list
     * instead of appending to it.
     */
    private fun fillList(users: List<UserModel>) {
        val userListView = requireView().findViewById<RecyclerView>(R.id.groupUsersListView)
        userListView.layoutManager = LinearLayoutManager(requireContext())
        val adapter = GroupUsersListAdapter(users)
        adapter.setClickListener(OnUserItemClick())
        userListView.adapter = adapter
        // For example, 5 users show "5 Katılımcı", and 5 is also stored as the group's count.
        requireView().findViewById<MaterialTextView>(R.id.userCountIndicator).text = "${users.size} Katılımcı"
        RealmStore.getStore().groupRQS?.setGroupCount(currentGroupId, users.size)
    }

    private inner class OnUserItemClick : GroupUsersListAdapter.UserItemClickListener {
        override fun onItemClick(view: View, position: Int, user: UserModel) {
           // The `!!` throws if the user has no id; if no user matches the id, the tap does
           // nothing.
           Application.getUserById(user.id!!)?.let {
               Application.selectedPttTarget = PttTargetModel.fromUser(it)
               findNavController().navigate(R.id.actionNavGroupUserToPTT)

           }

        }

        override fun onUserPhotoClick(view: View, position: Int, user: UserModel) {
            Application.getUserById(user.id!!)?.let {
                Application.selectedPttTarget = PttTargetModel.fromUser(it)
                val bundle = Bundle()
                // The profile destination receives the id under the "userId" key.
                bundle.putString("userId", it.id)
                findNavController().navigate(R.id.actionNavGroupUserToProfile, bundle)
            }

        }
    }

    private fun updateUIWithGroup(group: Group) {
        VodaxiLogger.globalLog("updateUIWithGroup fired")
        // profile set
        Glide.with(this)
            .asBitmap()
            .load(group.pictureUri)
            .centerCrop()
            .into(object : CustomTarget<Bitmap>() {
                // Glide calls this on success; the bitmap replaces whatever the group image
                // showed.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    requireView().findViewById<CircularImageView>(R.id.groupProfileImage).setImageBitmap(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // The widget drawable is shown when the picture URI cannot be loaded.
                    requireView().findViewById<CircularImageView>(R.id.groupProfileImage).setImageResource(R.drawable.widget)
                }

                // Left empty, so the last bitmap stays on screen when Glide clears the request.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })

        //calculate user count
        VodaxiLogger.globalLog("updateUIWithGroup ${group.usersCount}")

        val groupName = group.groupName
        // The viewer counts as "Siz", so one is subtracted from the online count: 4 online gives
        // "Siz + 3", and 1 or 0 gives "Siz + 0".
        val groupCount = "Siz + " + (if(group.groupOnlineCount > 1) group.groupOnlineCount - 1 else 0)
        val nameT = requireView().findViewById<MaterialTextView>(R.id.groupName)
        nameT.text = groupName
        val countT = requireView().findViewById<MaterialTextView>(R.id.groupCountIndicator)
        countT.text = groupCount
    }

}
