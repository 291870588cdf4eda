/*
 * Shows two switch lists, notification settings and vibration settings, read from Application, and
 * writes each toggle back through Application. onCreateView inflates the layout and passes
 * mainContainer and toolbar to BaseFragment's inset helper. onActivityCreated, which reaches that
 * view through requireView, wires the back button and builds each list with a LinearLayoutManager
 * and a NotifySettingsListAdapter. A switch change reaches that list's listener, which sets
 * isEnabled on the model and calls the matching Application setter. onResume hides the host's
 * navigation view.
 */
package com.caldetra.dijitalsaha.ptt.ui.settingStack.notifySettingFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priveno.xpttlib.module.models.SettingModel
import com.google.android.material.button.MaterialButton
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.adapter.NotifySettingsListAdapter
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

class NotifySettingsFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_ptt_notify_settings, container, false)
        val mInsets: View = view.findViewById(R.id.mainContainer)
        findAndAddInsetListener(mInsets, view.findViewById(R.id.toolbar))
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.backButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    (activity as IGenericActivity).goUpView()
                }

            })

        // The layout manager is set whether or not the list has entries. The adapter below is
        // attached only for a non-empty list, so an empty source leaves this RecyclerView with no
        // adapter and no rows.
        requireView().findViewById<RecyclerView>(R.id.notifySettingsList).layoutManager =
            LinearLayoutManager(requireContext())
        val notifySettings = Application.notifySettings
        if (notifySettings.isNotEmpty()) {
            val settingsAdapter = NotifySettingsListAdapter(notifySettings)
            // Each list gets its own listener class, so a toggle goes to the matching setter:
            // notification rows to setNotifySetting and vibration rows to setVibrationSetting.
            settingsAdapter.setClickListener(OnSettingItemClick())
            requireView().findViewById<RecyclerView>(R.id.notifySettingsList).adapter =
                settingsAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.vibrationSettingsList).layoutManager =
            LinearLayoutManager(requireContext())
        val vibrationSettings = Application.vibrationSettings
        if (vibrationSettings.isNotEmpty()) {
            val settingsAdapter = NotifySettingsListAdapter(vibrationSettings)
            settingsAdapter.setClickListener(OnVSettingItemClick())
            requireView().findViewById<RecyclerView>(R.id.vibrationSettingsList).adapter =
                settingsAdapter
        }

    }

    override fun onResume() {
        super.onResume()
        (activity as IGenericActivity).getNavView()?.visibility = View.GONE
    }

    /**
     * This is a nested class, not an inner one, so it keeps no reference to the fragment and works
     * only through Application.
     */
    class OnSettingItemClick() : NotifySettingsListAdapter.ItemClickListener{
        override fun onItemClick(view: View, user: SettingModel) {

        }

        /**
         * The flag is set on the model passed in before the model goes to setNotifySetting, so the
         * setter receives the updated value.
         */
        override fun onItemChangeEnable(view: View, enabled: Boolean, setting: SettingModel) {
            setting.isEnabled = enabled
            Application.setNotifySetting(setting)
        }

    }
    class OnVSettingItemClick() : NotifySettingsListAdapter.ItemClickListener{
        override fun onItemClick(view: View, user: SettingModel) {

        }

        /**
         * This mirrors the notification listener, but the model goes to setVibrationSetting.
         */
        override fun onItemChangeEnable(view: View, enabled: Boolean, setting: SettingModel) {
            setting.isEnabled = enabled
            Application.setVibrationSetting(setting)
        }

    }
}
