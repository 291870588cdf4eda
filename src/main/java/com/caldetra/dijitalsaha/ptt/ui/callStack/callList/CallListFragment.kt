/*
 * Shows the call history list with a filter popup, pull-to-refresh and item actions that open
 * profiles, call details or the push-to-talk screen. The list content comes from
 * CallListViewModel.callList, which is observed here, and the fragment drives the view model in a
 * fixed order: onResume applies the last selected filter through enterScreen, and onPause calls
 * exitScreen. Selecting a list item stores a push-to-talk target in Application.selectedPttTarget
 * before navigating, so the destination reads the target from there rather than from the bundle.
 */
package com.caldetra.dijitalsaha.ptt.ui.callStack.callList

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.priveno.xpttlib.module.models.CallHistoryModel
import com.priveno.xpttlib.module.models.GroupModel
import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.module.models.UserModel
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.adapter.CallListAdapter
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

class CallListFragment : BaseFragment() {

    /**
     * Replaced with a new instance each time callList emits a non-empty list.
     */
    private var adapter: CallListAdapter? = null
    private lateinit var viewModel: CallListViewModel
    /**
     * Built once in onActivityCreated. The label click handler shows its menu through
     * MenuPopupHelper instead of calling PopupMenu.show().
     */
    private var filterPopUpMenu: PopupMenu? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as IGenericActivity).getNavView()?.visibility = View.GONE
        val root = inflater.inflate(R.layout.fragment_call_list, container, false)
        val rootContainer : View = root.findViewById(R.id.mainContainer)
        val toolbar : Toolbar = root.findViewById(R.id.toolbar)
        // Insets are applied to the container and toolbar; onResume additionally sets the toolbar
        // margin from the activity's top inset.
        findAndAddInsetListener(rootContainer, toolbar)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to this fragment, so lastSelectedFilter persists as long as
        // that view model instance does.
        viewModel = ViewModelProviders.of(this).get(CallListViewModel::class.java)
        // Notifications of type "PTT" are marked as seen when this screen opens.
        Application.setNotificationsSeenByType("PTT");

        requireView().findViewById<View>(R.id.backButton).setOnClickListener { (activity as IGenericActivity).goUpView() }

        requireView().findViewById<RecyclerView>(R.id.callList).layoutManager = LinearLayoutManager(requireContext())

        viewModel.callList.observe(viewLifecycleOwner, Observer { list ->
            if(list.size > 0) {
                requireView().findViewById<View>(R.id.callListEmpty).visibility = View.GONE
                adapter = CallListAdapter(list)
                adapter?.setClickListener(OnUserItemClick())
                requireView().findViewById<RecyclerView>(R.id.callList).adapter = adapter
                requireView().findViewById<RecyclerView>(R.id.callList).visibility = View.VISIBLE
            } else {
                requireView().findViewById<RecyclerView>(R.id.callList).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.callList).adapter = CallListAdapter(list)
                requireView().findViewById<View>(R.id.callListEmpty).visibility = View.VISIBLE
            }
        })

        // The popup and its helper share this themed context so that the menu uses
        // BasePopUpMenuTheme.
        val wrapper: Context = ContextThemeWrapper(requireContext(), R.style.BasePopUpMenuTheme)
        filterPopUpMenu = PopupMenu(wrapper, requireView().findViewById<TextView>(R.id.selectedFilterText))
        filterPopUpMenu?.menuInflater?.inflate(R.menu.call_list_filter_menu, filterPopUpMenu?.menu)
        filterPopUpMenu?.setOnMenuItemClickListener { onFilterMenuItemSelected(it.itemId) }

        // Show the filter menu through MenuPopupHelper so its icons are displayed
        requireView().findViewById<TextView>(R.id.selectedFilterText).setOnClickListener {
            // This cast assumes PopupMenu.menu is a MenuBuilder; MenuPopupHelper needs one to
            // build the popup.
            val menuBuilder: MenuBuilder =  filterPopUpMenu?.menu as MenuBuilder
            val optionsMenu =  MenuPopupHelper(wrapper, menuBuilder, it)
            optionsMenu.setForceShowIcon(true)
            optionsMenu.show()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.userListSwipe).setOnRefreshListener {
            // The spinner stays visible until Application.refreshCallListData invokes
            // onRefreshFinish.
            requireView().findViewById<SwipeRefreshLayout>(R.id.userListSwipe).isRefreshing = true
            refreshUserList()
        }

        // While this listener is installed, every drawer item selection is reported as handled and
        // nothing else happens.
        val menu = (activity as ApplicationActivity).leftDrawerMenuObject
        menu?.setNavigationItemSelectedListener {
            return@setNavigationItemSelectedListener true
        }

    }

    /**
     * Maps a filter menu id to an enterScreen call and a label with an icon. For example,
     * R.id.missing_calls calls enterScreen(false, false, true) and shows ic_missed_call. Any id
     * that is not listed, including the starting value of lastSelectedFilter, falls to the else
     * branch and calls enterScreen() with its defaults. The id is stored afterwards so the next
     * onResume reapplies it. Returns true so that a popup click counts as consumed.
     */
    private fun onFilterMenuItemSelected(filterType: Int = viewModel.lastSelectedFilter):Boolean {
        var textToShow: String
        var imageToShow: Int
        when (filterType) {
            R.id.group_calls -> {
                viewModel.enterScreen(false, true, false)
                textToShow = "Tüm Grup Anonsları"
                 imageToShow = R.drawable.groups_tab_icon
            }
            R.id.user_calls -> {
                viewModel.enterScreen(true, false, false)
                textToShow = "Tüm Kişi Anonsları"
                 imageToShow = R.drawable.users_tab_icon
            }
            R.id.missing_calls -> {
                viewModel.enterScreen(false, false, true)
                textToShow = "Cevapsız Anonslar"
                imageToShow = R.drawable.ic_missed_call
            }
            else -> {
                viewModel.enterScreen()
                textToShow = "Tüm Anonslar"
                 imageToShow = R.drawable.ic_call_list
            }
        }

        requireView().findViewById<TextView>(R.id.selectedFilterText).text = textToShow
        // The left drawable is the filter icon and the right one is the fixed down arrow, so the
        // label reads as a dropdown.
        requireView().findViewById<TextView>(R.id.selectedFilterText).setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), imageToShow),
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_down_indicator_arrow),
                null
        )
        viewModel.lastSelectedFilter = filterType
        return true
    }

    override fun onResume() {
        super.onResume()
        val toolbar : Toolbar = requireView().findViewById(R.id.toolbar)
        setToolbarLayoutInsetMargin(toolbar, (activity as ApplicationActivity).appWindowTopInset)
        // This reloads with the last selected filter on every resume and updates the filter label
        // to match it.
        onFilterMenuItemSelected()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the enterScreen call that onResume makes through
        // onFilterMenuItemSelected.
        viewModel.exitScreen()
    }

    private fun refreshUserList() { Application.refreshCallListData{ onRefreshFinish() } }

    private fun onRefreshFinish() {
        // Nothing is done if the callback arrives after the view has been destroyed.
        view?.findViewById<SwipeRefreshLayout>(R.id.userListSwipe)?.isRefreshing = false
    }

    private inner class OnUserItemClick() : CallListAdapter.CallItemClickListener {

        /**
         * PERSON items open the user profile with "userId", and GROUP items open the group profile
         * with "groupId". Other types do nothing.
         */
        override fun onCallPhotoClick(view: View, position: Int, call: CallHistoryModel) {
            val bundle = Bundle()
            when (call.type){
                CallHistoryModel.Type.PERSON -> {
                    bundle.putString("userId", call.itemId)
                    findNavController().navigate(R.id.actionNavCallListToUserProfile, bundle)
                }
                CallHistoryModel.Type.GROUP -> {
                    bundle.putString("groupId", call.itemId)
                    findNavController().navigate(R.id.action_callListFragment_to_groupProfileFragment, bundle)
                }
                else -> { }
            }
        }
        override fun onActionClick(view: View?, position: Int, call: CallHistoryModel) {
            val bundle = Bundle()
            // The detail screen receives only the call's own id, not the item id used for
            // profiles.
            bundle.putString("callId", call.id)
            findNavController().navigate(R.id.actionNavCallListToCallDetail, bundle)
        }
        /**
         * Navigation to the push-to-talk screen happens only when a target was set, meaning a
         * PERSON call with a non-null user or a GROUP call with a non-null group. The bundle stays
         * empty, because the destination is given its target through
         * Application.selectedPttTarget.
         */
        override fun onItemClick(view: View?, position: Int, call: CallHistoryModel) {
            var throughExternalIntent = false
            val bundle = Bundle()

            when (call.type){
                CallHistoryModel.Type.PERSON -> {
                    val user = call.user
                    if (user != null) {
                        Application.selectedPttTarget = (PttTargetModel.fromUser(UserModel.fromUser(user)!!))
                        throughExternalIntent = true
                    }
                }
                CallHistoryModel.Type.GROUP -> {
                    val group = call.group
                    if (group != null) {
                        Application.selectedPttTarget = (PttTargetModel.fromGroup(GroupModel.fromGroup(group)!!))
                        throughExternalIntent = true
                    }
                }
                else -> { }
            }

            if(throughExternalIntent)
                findNavController().navigate(R.id.actionNavCallListToPTT, bundle)

        }
    }

}
