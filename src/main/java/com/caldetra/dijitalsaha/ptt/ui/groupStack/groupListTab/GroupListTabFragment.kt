/*
 * Runs the group list screen: a searchable, filterable, pull-to-refresh list of groups fed by the
 * groupList LiveData of GroupListTabViewModel. onActivityCreated wires the toolbar, the search
 * buttons, the filter popup, the swipe refresh and the list observer. Each list emission swaps in
 * a new GroupListAdapter or, after a delay, shows the empty placeholder. Search text reaches the
 * view model through a TextWatcher that calls enterScreen, and filter choices go through
 * onFilterMenuItemSelected, which stores the choice in lastSelectedFilter. Item clicks either
 * store a PTT target in Application or pass ids in a Bundle, then navigate.
 */
package com.caldetra.dijitalsaha.ptt.ui.groupStack.groupListTab

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.priveno.xpttlib.module.models.GroupModel
import com.priveno.xpttlib.module.models.PttTargetModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.adapter.GroupListAdapter
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

/**
 * The host activity is cast to both IGenericActivity and ApplicationActivity throughout, so it
 * must be both or these calls throw ClassCastException.
 */
class GroupListTabFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated. The default argument of onFilterMenuItemSelected reads it, so
     * calling that method earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tabViewModel: GroupListTabViewModel

    /**
     * Set by showSearchField and removed from the edit text by hideSearchField when resetFilter is
     * true. The item click handlers check it for null before closing the search field.
     */
    private var activeSearchChangeListener: TextWatcher? = null

    /**
     * Replaced by a fresh adapter on every non-empty list emission rather than updated in place.
     */
    private var adapter: GroupListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_group_list, container, false)

        val fragmentRoot = view.findViewById(R.id.mainContainer) as View
        val toolbar = view.findViewById(R.id.toolbar) as Toolbar
        findAndAddInsetListener(fragmentRoot, toolbar)

        return view
    }

    ///Set actions and get elements
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so the same view model instance and its lastSelectedFilter last
        // for as long as this fragment's ViewModelStore does.
        tabViewModel = ViewModelProviders.of(this).get(GroupListTabViewModel::class.java)

        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    return (activity as IGenericActivity).onHeaderMenuItemSelected(item)
                }
            })
        requireView().findViewById<MaterialButton>(R.id.listSearchButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showSearchField()
                }
            })
        requireView().findViewById<MaterialButton>(R.id.closeSearchFieldButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    hideSearchField()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.groupListSearchEdit)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Every action returns true and so is consumed, but only IME_ACTION_DONE
                    // closes the field, with the default resetFilter of true.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        hideSearchField()
                    }
                    return true
                }
            })

        // The popup menu is built once, themed through the wrapper, and reused each time the
        // filter label is tapped.
        val wrapper = ContextThemeWrapper(requireContext(), R.style.BasePopUpMenuTheme)
        val menu = PopupMenu(wrapper, requireView().findViewById(R.id.selectedFilterText))
        menu.getMenuInflater().inflate(R.menu.group_list_filter_menu, menu.getMenu())
        menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                return onFilterMenuItemSelected(item.itemId)
            }
        })
        requireView().findViewById<MaterialTextView>(R.id.selectedFilterText)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A new helper over the same menu is anchored at the tapped view on every
                    // click; setForceShowIcon makes the item icons appear next to their titles.
                    val menuHelper = MenuPopupHelper(wrapper, menu.menu as MenuBuilder, v)
                    menuHelper.setForceShowIcon(true)
                    menuHelper.show()
                }
            })

        val groupList = requireView().findViewById<RecyclerView>(R.id.groupList)
        groupList.setLayoutManager(LinearLayoutManager(requireContext()))

        tabViewModel.groupList.observe(viewLifecycleOwner, object : Observer<List<GroupModel>> {
            override fun onChanged(list: List<GroupModel>) {
                // Non-empty list: hide the placeholder, then attach a new adapter holding this
                // exact list.
                if (list.size > 0) {
                    requireView().findViewById<LinearLayout>(R.id.groupListEmpty)?.visibility =
                        View.GONE

                    adapter = GroupListAdapter(list)
                    adapter?.setClickListener(OnGroupItemClick())
                    requireView().findViewById<RecyclerView>(R.id.groupList)
                        ?.setAdapter(adapter)
                    requireView().findViewById<RecyclerView>(R.id.groupList)?.visibility =
                        View.VISIBLE
                } else {
                    // Empty list: the placeholder waits 500 ms and shows only if the list is still
                    // null or empty then. Example: an empty list at 0 ms and three groups at 200
                    // ms set the adapter at 200 ms, so the runnable at 500 ms sees a non-empty
                    // value and does nothing.
                    Handler().postDelayed(Runnable {
                        // view != null skips the work when the view was destroyed during the
                        // delay, which would otherwise make requireView throw.
                        if (view != null && tabViewModel.groupList.value.isNullOrEmpty()) {
                            requireView().findViewById<RecyclerView>(R.id.groupList)?.visibility =
                                View.GONE
                            requireView().findViewById<RecyclerView>(R.id.groupList)
                                ?.setAdapter(GroupListAdapter(list))
                            requireView().findViewById<LinearLayout>(R.id.groupListEmpty)?.visibility =
                                View.VISIBLE
                        }
                    }, 500)
                }
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.groupListSwipe)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // The refresh indicator is turned off only by onRefreshFinish, once the data
                    // reload reports back.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.groupListSwipe)
                        .isRefreshing = true
                    refreshGroupList()
                }
            })
    }


    ///MISC
    private fun showSearchField() {
        (activity as IGenericActivity).getNavView()?.visibility = View.GONE

        // beginDelayedTransition must be called before the visibility changes below so that they
        // animate over 100 ms.
        val changeBounds = ChangeBounds()
        changeBounds.duration = 100
        TransitionManager.beginDelayedTransition(
            requireView().findViewById<ConstraintLayout>(R.id.parentContainer),
            changeBounds
        )

        requireView().findViewById<LinearLayout>(R.id.searchField).visibility = View.VISIBLE
        requireView().findViewById<AppBarLayout>(R.id.appbar).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.searchBar).visibility = View.GONE
        // The top padding stands in for the hidden app bar, so the search field starts at
        // topBarHeight rather than under the top inset.
        requireView().findViewById<LinearLayout>(R.id.searchField)
            .setPadding(0, topBarHeight, 0, 0)

        requireView().findViewById<TextInputEditText>(R.id.groupListSearchEdit).requestFocus()

        // Each call creates and adds a new watcher. Every edit sends the full current text to
        // enterScreen, so typing "ab" calls it with "a" and then with "ab".
        activeSearchChangeListener = object : TextWatcher {
            override

            fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tabViewModel.enterScreen(s.toString())
            }

            override

            fun afterTextChanged(s: Editable?) {

            }

            override

            fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        }
        requireView().findViewById<TextInputEditText>(R.id.groupListSearchEdit)
            .addTextChangedListener(activeSearchChangeListener)

        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            requireView().findViewById<TextInputEditText>(R.id.groupListSearchEdit),
            0
        )
    }

    /**
     * Item clicks pass false so that the typed text and the watcher stay in place while navigating
     * away.
     */
    private fun hideSearchField(resetFilter: Boolean = true) {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            requireView().findViewById<TextInputEditText>(R.id.groupListSearchEdit)
                .getWindowToken(), 0
        )

        val changeBounds = ChangeBounds()
        changeBounds.duration = 100
        TransitionManager.beginDelayedTransition(
            requireView().findViewById<ConstraintLayout>(R.id.parentContainer),
            changeBounds
        )

        requireView().findViewById<LinearLayout>(R.id.searchField).visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.appbar).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.searchBar).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.searchField).setPadding(0, 0, 0, 0)

        // The text is cleared while the watcher is still attached, so it fires enterScreen with an
        // empty string once. After the watcher is removed, onFilterMenuItemSelected reapplies the
        // last chosen filter.
        if (resetFilter) {
            if (activeSearchChangeListener != null) {
                requireView().findViewById<TextInputEditText>(R.id.groupListSearchEdit)
                    .setText("")
                requireView().findViewById<TextInputEditText>(R.id.groupListSearchEdit)
                    .removeTextChangedListener(activeSearchChangeListener)
                onFilterMenuItemSelected()
            }
        }

        // The navigation view returns after 100 ms, the same length as the transition above.
        // activity?. skips this if the fragment has been detached by then.
        Handler().postDelayed(Runnable {
            activity?.apply {
                (this as IGenericActivity).getNavView()?.visibility = View.VISIBLE
            }
        }, 100)
    }


    /**
     * With no argument, the last stored filter is reapplied. This is how resume and closing the
     * search restore the list order.
     */
    private fun onFilterMenuItemSelected(itemId: Int = tabViewModel.lastSelectedFilter): Boolean {

        var action: String
        var iconResId: Int
        when (itemId) {
            R.id.alphabetical_order -> {
                action = "Alfabetik Sırada"
                iconResId = R.drawable.ic_alphabetical_order
                tabViewModel.enterScreen()
            }
            R.id.status_order -> {
                action = "Çevrimiçi Sayısı"
                iconResId = R.drawable.ic_group_online_count
                tabViewModel.enterScreen("", false, false, true)
            }
            else -> {
                action = "Alfabetik Sırada"
                iconResId = R.drawable.ic_alphabetical_order
                tabViewModel.enterScreen()
            }
        }
        tabViewModel.lastSelectedFilter = itemId
        // The label shows the chosen filter, with its icon on the left and the down arrow drawable
        // on the right.
        requireView().findViewById<MaterialTextView>(R.id.selectedFilterText).text = action
        requireView().findViewById<MaterialTextView>(R.id.selectedFilterText)
            .setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireContext(),
                    iconResId
                ), null, ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_down_indicator_arrow
                ), null
            )
        // Always true, so the popup treats every selection as handled.
        return true
    }


    //Handle left drawer button
    override fun onResume() {
        super.onResume()

        // The toolbar margin is reset from the activity's top window inset on every resume.
        setToolbarLayoutInsetMargin(requireView().findViewById<Toolbar>(R.id.toolbar),
            (activity as ApplicationActivity).appWindowTopInset)

        ((activity as ApplicationActivity).getNavView())?.visibility = View.VISIBLE

        // Called on every resume and paired with exitScreen in onPause, so the view model works
        // only while the screen is visible. The current search text or selected filter is reapplied.
        val query = requireView().findViewById<TextInputEditText>(R.id.groupListSearchEdit)
            .text?.toString().orEmpty()
        // Example: returning with "ops" still in the search box calls enterScreen("ops"); with an
        // empty box the stored filter is reapplied instead.
        if (query.isNotEmpty()) {
            tabViewModel.enterScreen(query)
        } else {
            onFilterMenuItemSelected()
        }

        // Both listeners are set again on every resume. The drawer menu belongs to the activity,
        // so this fragment re-registers its own profile and settings destinations each time it
        // becomes visible.
        requireView().findViewById<MaterialButton>(R.id.leftDrawerMenuButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (activity as IGenericActivity).onOpenLeftDrawer()
                }
            })
        (activity as ApplicationActivity).leftDrawerMenuObject?.setNavigationItemSelectedListener(object :
            NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                return (activity as IGenericActivity).onMainMenuItemSelected(
                    item,
                    R.id.actionNavGroupListToProfile,
                    R.id.actionNavGroupListToSettingsMain
                )
            }
        })
    }

    override fun onPause() {
        super.onPause()

        // Paired with the enterScreen calls made from onResume.
        tabViewModel.exitScreen()
    }

    /**
     * An inner class so it can reach hideSearchField, the watcher field and findNavController of
     * this fragment.
     */
    inner class OnGroupItemClick : GroupListAdapter.GroupItemClickListener {
        override fun onItemClick(view: View, position: Int, group: GroupModel) {
            //Nothing for now
        }

        override fun onPttItemClick(view: View, position: Int, group: GroupModel) {
            // The field and keyboard are hidden without clearing the query, so the search text is
            // still present when onResume reads it on return.
            if (activeSearchChangeListener != null) {
                hideSearchField(false)
            }

            // The chosen group is stored globally as a PTT target before the PTT destination
            // opens.
            Application.selectedPttTarget = (
                PttTargetModel.fromGroup(
                    group
                )
            )
            findNavController().navigate(R.id.actionNavGroupListToPTT)
        }

        override fun onMessageItemClick(view: View, position: Int, group: GroupModel) {
            val b = Bundle()
            // The chat destination receives the group's matterMostId under the key "channelId".
            b.putString("channelId", group.matterMostId)
            findNavController().navigate(R.id.action_navigation_group_list_to_navigation_messaging_chat, b)
        }

        override fun onUserPhotoClick(view: View, position: Int, group: GroupModel) {
            if (activeSearchChangeListener != null) {
                hideSearchField(false)
            }

            val b = Bundle()
            // The group profile destination receives the group id under the key "groupId".
            b.putString("groupId", group.id)
            findNavController().navigate(R.id.actionNavGroupListToGroupProfile, b)
        }
    }

    private fun refreshGroupList() {
        // The callback ends the swipe indicator once the application-level reload finishes.
        Application.refreshGroupListData {
            onRefreshFinish()
        }
    }

    private fun onRefreshFinish() {
        // The safe calls let a callback that arrives after the view is destroyed do nothing
        // instead of throwing.
        view?.findViewById<SwipeRefreshLayout>(R.id.groupListSwipe)?.isRefreshing = false
    }

}
