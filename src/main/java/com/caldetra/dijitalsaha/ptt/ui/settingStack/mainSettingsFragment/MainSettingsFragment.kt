/*
 * Settings hub that links to the PTT settings and about screens through the navigation graph.
 * onCreateView inflates the layout and wires insets, and onActivityCreated attaches the click
 * listeners. onResume hides the activity's navigation view each time the screen becomes active.
 */
package com.caldetra.dijitalsaha.ptt.ui.settingStack.mainSettingsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

class MainSettingsFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_main_settings, container, false)
        val mInsets: View = view.findViewById(R.id.mainContainer)
        findAndAddInsetListener(mInsets, view.findViewById(R.id.toolbar))
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // There is no safe call here, so the layout must contain backButton, pttSettingsButton and
        // aboutUsButton, or this line throws. The back handler needs the host to be
        // ApplicationActivity itself, not just any IGenericActivity.
        requireView().findViewById<MaterialButton>(R.id.backButton).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    (activity as ApplicationActivity).goUpView()
                }

            })

        requireView().findViewById<MaterialCardView>(R.id.pttSettingsButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // navigate throws if the graph has no such action from this fragment's
                // destination.
                findNavController().navigate(R.id.actionNavMainSettingsToPttSettings)
            }

        })

        requireView().findViewById<MaterialCardView>(R.id.aboutUsButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                findNavController().navigate(R.id.actionNavMainSettingsToAbouUs)
            }

        })
    }

    override fun onResume() {
        // This runs on every resume, so coming back from a child screen keeps the navigation view
        // hidden; nothing here shows it again.
        super.onResume()
        (activity as IGenericActivity).getNavView()?.visibility = View.GONE
    }
}
