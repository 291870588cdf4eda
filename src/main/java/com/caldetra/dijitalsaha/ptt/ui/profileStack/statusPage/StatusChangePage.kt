/*
 * A screen where the user picks their presence status. onCreateView inflates the layout.
 * onActivityCreated then hides the activity's navigation view and builds four fixed status rows,
 * marking the one that matches the current status as selected. It shows them in a RecyclerView.
 * Tapping a row stores that row's numeric code as the new status and navigates back up.
 */
package com.caldetra.dijitalsaha.ptt.ui.profileStack.statusPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priveno.xpttlib.module.models.UserModel
import com.google.android.material.button.MaterialButton
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.adapter.StatusListAdapter
import com.caldetra.dijitalsaha.ptt.entities.AppStatusItem
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

class StatusChangePage: BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_status_change, container, false)
        findAndAddInsetListener(rootView.findViewById(R.id.mainContainer), rootView.findViewById<Toolbar>(R.id.toolbar))

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // view!! depends on onActivityCreated running after onCreateView has returned the root
        // view, which fragments guarantee; before that point view is null.
        view!!.findViewById<MaterialButton>(R.id.backButton).setOnClickListener {
            goBack()
        }

        val genericActivity = activity as IGenericActivity
        // If getNavView returns null, the hide is skipped and nothing fails.
        genericActivity.getNavView()?.visibility = View.GONE

        // Each row below compares this value against one enum constant, so at most one row is
        // selected. If the status matches none of the four, no row is selected.
        val currentUserStatus = Application.getUserStatus()

        // The codes 1–4 are what setUserStatus receives on tap, so their order must stay aligned
        // with how Application interprets them.
        val list = mutableListOf<AppStatusItem>()
        list.add(
            AppStatusItem(
                code = 1,
                name = "Çevrimiçi",
                icon = R.drawable.ic_status_online,
                selected = currentUserStatus == UserModel.UserStatus.ONLINE
            )
        )
        list.add(
            AppStatusItem(
                code = 2,
                name = "Kulaklık",
                icon = R.drawable.ic_status_headphone,
                selected = currentUserStatus == UserModel.UserStatus.HEADPHONE
            )
        )
        list.add(
            AppStatusItem(
                code = 3,
                name = "Meşgul",
                icon = R.drawable.ic_status_busy,
                selected = currentUserStatus == UserModel.UserStatus.BUSY
            )
        )
        list.add(
            AppStatusItem(
                code = 4,
                name = "Çevrimdışı",
                icon = R.drawable.ic_status_offline,
                selected = currentUserStatus == UserModel.UserStatus.OFFLINE
            )
        )

        view!!.findViewById<RecyclerView>(R.id.statusList).layoutManager = LinearLayoutManager(context)
        val statusAdapter = StatusListAdapter(list)

        statusAdapter.setClickListener(OnStatusItemClick())
        view!!.findViewById<RecyclerView>(R.id.statusList).adapter = statusAdapter
    }

    /**
     * It is an inner class so the click handler can reach the enclosing fragment's goBack and its
     * activity.
     */
    inner class OnStatusItemClick: StatusListAdapter.ItemClickListener {
        override fun onItemClick(view: View, status: AppStatusItem) {
            // Only the integer code is passed on; name, icon and selected are display-only.
            Application.setUserStatus(status.code)
            goBack()
        }
    }

    private fun goBack() {
        val genericActivity = activity as IGenericActivity
        genericActivity.goUpView()
    }
}
