/*
 * Shows the user list in a RecyclerView fed by UserListTabViewModel.userList, with a search mode,
 * a sort filter popup, pull-to-refresh and row actions that open the PTT, chat or profile screens.
 * All views and listeners are wired once in onActivityCreated, while onResume calls the view
 * model's enterScreen and onPause calls exitScreen. Opening search swaps the app bar and search
 * bar for a search field and sends each keystroke to enterScreen. Closing it normally clears the
 * text, detaches the watcher and reapplies the filter saved in the view model's
 * lastSelectedFilter.
 */
package com.caldetra.dijitalsaha.ptt.ui.userStack.userListTab

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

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

import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.module.models.UserModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.adapter.UserListAdapter
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

class UserListTabFragment : BaseFragment() {
    internal lateinit var viewModel: UserListTabViewModel
    internal var adapter: UserListAdapter? = null

    /**
     * Set the first time the search field is shown and never cleared here, so non-null means
     * search has been opened at least once; hideSearchField and the row click handlers test it.
     */
    private var activeSearchChangeListener: TextWatcher? = null

    /**
     * Built in onActivityCreated and anchored to selectedFilterText; only its menu is used, shown
     * through a MenuPopupHelper so item icons can be forced visible.
     */
    private var filterPopUpMenu: PopupMenu? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_user_list, container, false)
        val mainContainer: View = rootView!!.findViewById(R.id.mainContainer)
        val toolbar: Toolbar = rootView!!.findViewById(R.id.toolbar)
        // The main container and toolbar are handed to the base class's inset handling before the
        // view is returned.
        findAndAddInsetListener(mainContainer, toolbar)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to this fragment, so the saved filter id in lastSelectedFilter
        // lives as long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(UserListTabViewModel::class.java)
        
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(
            object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    // The hosting activity must implement IGenericActivity; otherwise this cast
                    // throws ClassCastException.
                    return (activity as IGenericActivity).onHeaderMenuItemSelected(item)
                }
            }
        )

        requireView().findViewById<MaterialButton>(R.id.listSearchButton).setOnClickListener {
            showSearchField()
        }

        requireView().findViewById<MaterialButton>(R.id.closeSearchFieldButton).setOnClickListener {
            hideSearchField()
        }

        // The Done action closes search with the default resetFilter = true, so the query is
        // cleared and the saved filter is reapplied; returning true consumes every editor action,
        // not only Done.
        requireView().findViewById<TextInputEditText>(R.id.userListSearchEdit).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideSearchField()
            }
            return@setOnEditorActionListener true
        }

        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.userList).layoutManager = layoutManager

        adapter = UserListAdapter()
        adapter?.setClickListener(OnUserItemClick())
        requireView().findViewById<RecyclerView>(R.id.userList).adapter = adapter

        // A Handler made with no arguments uses the current thread's Looper, so the delayed
        // runnables below run on the main thread.
        val handler = Handler()

        // The observer is tied to viewLifecycleOwner and stops with the view, but runnables it has
        // already posted can still run later, which is why they check the view first.
        viewModel.userList.observe(viewLifecycleOwner, Observer {
            if (it.size > 0) {
                requireView().findViewById<LinearLayout>(R.id.userListEmpty)?.visibility = GONE
                adapter?.swapData(it)

                if (it.size > 0) {
                    // After 300 ms the list scrolls to the top; view?. makes this do nothing if
                    // the view is gone by then.
                    handler.postDelayed(object: Runnable {
                        override fun run() {
                            view?.findViewById<RecyclerView>(R.id.userList)?.smoothScrollToPosition(0)
                        }
                    }, 300)
                }

                requireView().findViewById<RecyclerView>(R.id.userList)?.visibility = VISIBLE
            } else {
                // An empty list is applied only after 500 ms, and is dropped if a non-empty list
                // has arrived by then or the view is gone, so a brief empty emission during a reload does not flash
                // the empty placeholder.
                handler.postDelayed(object: Runnable {
                    override fun run() {
                        // Example: an empty list arrives, then a two-item list 200 ms later; the
                        // second update shows the list at once, and at 500 ms this check sees a
                        // non-empty value and returns.
                        if (view == null || viewModel.userList.value?.isNotEmpty() == true) {
                            return
                        }
                        requireView().findViewById<RecyclerView>(R.id.userList)?.visibility = GONE
                        adapter?.swapData(it)
                        requireView().findViewById<LinearLayout>(R.id.userListEmpty)?.visibility = VISIBLE
                    }
                }, 500)
            }
        })

        val contextThemeWrapper = ContextThemeWrapper(
            requireContext(),
            R.style.BasePopUpMenuTheme
        )

        filterPopUpMenu =
            PopupMenu(contextThemeWrapper, requireView().findViewById(R.id.selectedFilterText))
        filterPopUpMenu?.menuInflater?.inflate(
            R.menu.user_list_filter_menu,
            filterPopUpMenu!!.menu
        )

        filterPopUpMenu?.setOnMenuItemClickListener(object: PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                return onFilterMenuItemSelected(item!!.itemId)
            }
        })

        // Each click builds a new MenuPopupHelper over the popup's menu, anchored to the clicked
        // view, with setForceShowIcon(true) so the filter icons are drawn; the cast needs
        // PopupMenu's menu to be a MenuBuilder.
        requireView().findViewById<MaterialTextView>(R.id.selectedFilterText).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                val menu = filterPopUpMenu!!.menu as MenuBuilder
                val menuHelper =
                    MenuPopupHelper(
                        contextThemeWrapper,
                        menu,
                        p0!!
                    )
                menuHelper.setForceShowIcon(true)
                menuHelper.show()
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.userListSwipe).setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner stays on until refreshUserList's callback reaches onRefreshFinish.
                requireView().findViewById<SwipeRefreshLayout>(R.id.userListSwipe).isRefreshing = true
                refreshUserList()
            }
        })
    }

    /**
     * The bottom navigation view is hidden before the transition starts, and hideSearchField shows
     * it again after a delay.
     */
    private fun showSearchField() {
        if ((activity as IGenericActivity).getNavView() != null) {
            (activity as IGenericActivity).getNavView()!!.visibility = GONE
        }

        val transition = ChangeBounds()
        transition.duration = 100
        TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.parentContainer), transition)
        requireView().findViewById<LinearLayout>(R.id.searchField)!!.visibility = VISIBLE
        requireView().findViewById<AppBarLayout>(R.id.appbar)!!.visibility = GONE
        requireView().findViewById<LinearLayout>(R.id.searchBar)!!.visibility = GONE
        // With the app bar gone, the search field gets topBarHeight as top padding so it keeps
        // clear of the top area; hideSearchField sets it back to zero.
        requireView().findViewById<LinearLayout>(R.id.searchField).setPadding(0, topBarHeight, 0, 0)

        requireView().findViewById<TextInputEditText>(R.id.userListSearchEdit).requestFocus()

        // A new watcher is created and added on every call, and the field is replaced each time.
        activeSearchChangeListener = object:
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit sends the whole current text to enterScreen as its first argument, so
                // the list is re-queried on each keystroke.
                viewModel.enterScreen(s.toString())
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.userListSearchEdit).addTextChangedListener(activeSearchChangeListener)

        val imm: InputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(requireView().findViewById<TextInputEditText>(R.id.userListSearchEdit), 0)
    }

    /**
     * With resetFilter false, as the row handlers pass, the text and watcher stay in place and
     * only the layout and keyboard are restored.
     */
    private fun hideSearchField(resetFilter: Boolean = true) {
        val imm: InputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<TextInputEditText>(R.id.userListSearchEdit).windowToken, 0)

        val transition = ChangeBounds()
        transition.duration = 100
        TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.parentContainer), transition)
        requireView().findViewById<LinearLayout>(R.id.searchField)!!.visibility = GONE
        requireView().findViewById<AppBarLayout>(R.id.appbar)!!.visibility = VISIBLE
        requireView().findViewById<LinearLayout>(R.id.searchBar)!!.visibility = VISIBLE
        requireView().findViewById<LinearLayout>(R.id.searchField).setPadding(0, 0, 0, 0)
        if (resetFilter && activeSearchChangeListener != null) {
            // The text is cleared before the watcher is removed, so the watcher fires once more
            // and calls enterScreen(""); onFilterMenuItemSelected then reapplies the saved sort.
            requireView().findViewById<TextInputEditText>(R.id.userListSearchEdit).setText("")
            requireView().findViewById<TextInputEditText>(R.id.userListSearchEdit).removeTextChangedListener(activeSearchChangeListener)

            onFilterMenuItemSelected()
        }

        val handler = Handler()
        // The nav view comes back after 100 ms, the same length as the transition; the activity
        // check skips this if the fragment has been detached by then.
        handler.postDelayed(object: Runnable {
            override fun run() {
                if ((activity) != null) {
                    if ((activity as IGenericActivity).getNavView() != null) {
                        (activity as IGenericActivity).getNavView()!!.visibility = VISIBLE
                    }
                }
            }
        }, 100)
    }

    /**
     * The id defaults to the saved filter. Any id that is not one of the three filter items,
     * including the default value the view model starts with, requests status order and keeps the
     * default icon and title.
     */
    private fun onFilterMenuItemSelected(id: Int = viewModel.lastSelectedFilter): Boolean {
        var icon = R.drawable.users_tab_icon
        var title = "Tüm Kişiler"

        when (id) {
            R.id.status_order -> {
                icon = R.drawable.ic_only_online_order
                viewModel.enterScreen(statusOrder = true)
                title = "Durum Sırasında"
            }

            R.id.alphabetical -> {
                icon = R.drawable.ic_alphabetical_order
                viewModel.enterScreen(alphabeticOrder = true)
                title = "Alfabetik Sırada"
            }

            R.id.call_historical -> {
                icon = R.drawable.ic_call_history
                viewModel.enterScreen(lastCallOrder = true)
                title = "Son Anons Sırasında"
            }

            else -> {
                viewModel.enterScreen(statusOrder = true)
            }
        }

        // The id is saved even when it matched no filter item, so the next call with the default
        // reapplies that same fallback.
        viewModel.lastSelectedFilter = id

        requireView().findViewById<MaterialTextView>(R.id.selectedFilterText).text = title
        // The selected filter icon goes on the left and a down arrow on the right; the call always
        // returns true, so the menu click counts as handled.
        requireView().findViewById<MaterialTextView>(R.id.selectedFilterText).setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), icon), null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_down_indicator_arrow), null)

        return true
    }

    override fun onResume() {
        super.onResume()

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The toolbar margin uses the activity's stored top inset; this cast requires the host to
        // be an ApplicationActivity.
        setToolbarLayoutInsetMargin(toolbar, (activity as ApplicationActivity).appWindowTopInset)

        (activity as ApplicationActivity).getNavView()?.visibility = VISIBLE
        // Each resume asks for alphabetic and status order together, without reading
        // lastSelectedFilter or updating the filter label.
        viewModel.enterScreen(alphabeticOrder = true, statusOrder = true)
        requireView().findViewById<MaterialButton>(R.id.leftDrawerMenuButton).setOnClickListener {
            (activity as IGenericActivity).onOpenLeftDrawer()
        }

        (activity as ApplicationActivity).leftDrawerMenuObject?.setNavigationItemSelectedListener(object: NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(it: MenuItem): Boolean {
                return (activity as IGenericActivity).onMainMenuItemSelected(it, R.id.actionNavUserListToProfile, R.id.actionNavUserListToSettingsMain)
            }
        })
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the enterScreen call in onResume, so the view model is active only while this
        // screen is resumed.
        viewModel.exitScreen()
    }

    private inner class OnUserItemClick : UserListAdapter.UserItemClickListener {
        override fun onItemClick(view: View, position: Int, user: UserModel) {

        }

        /**
         * Search is closed without resetting, so the typed query and its watcher remain when the
         * user comes back.
         */
        override fun onPttItemClick(view: View, position: Int, user: UserModel) {
            if (activeSearchChangeListener != null) {
                hideSearchField(false)
            }

            // The target is stored in the global Application.selectedPttTarget before navigating,
            // since the navigate call here passes no arguments.
            Application.selectedPttTarget = PttTargetModel.fromUser(user)
            findNavController().navigate(R.id.actionNavUserListToPTT)
        }

        override fun onMessageItemClick(view: View, position: Int, user: UserModel) {
            val navController = findNavController()
            val args = Bundle().apply {
                // The chat screen is keyed by the user's matterMostId, but the profile screen is
                // keyed by the user id, both under "userId".
                putString("userId", user.matterMostId)
            }

            navController.navigate(R.id.action_navigation_user_list_to_navigation_messaging_chat, args)
        }

        /**
         * This handler also closes search without resetting, then opens the profile with the
         * user's id, unlike the chat action, which passes matterMostId.
         */
        override fun onUserPhotoClick(view: View, position: Int, user: UserModel) {
            if (activeSearchChangeListener != null) {
                hideSearchField(false)
            }

            val args = Bundle().apply {
                putString("userId", user.id)
            }

            findNavController().navigate(R.id.actionNavUserListToUserProfile, args)
        }
    }

    private fun refreshUserList() {
        // refreshUserListData gets a callback that stops the spinner once the refresh finishes.
        Application.refreshUserListData {
            onRefreshFinish()
        }
    }

    private fun onRefreshFinish() {
        // view?. makes this a no-op if the callback arrives after the view is destroyed.
        view?.findViewById<SwipeRefreshLayout>(R.id.userListSwipe)?.isRefreshing = false
    }
}
