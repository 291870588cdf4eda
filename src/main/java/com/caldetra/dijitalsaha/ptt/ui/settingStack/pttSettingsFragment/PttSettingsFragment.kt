/*
 * Shows the push-to-talk settings screen: a back button, a volume slider with a label showing its
 * value, and a card that opens the notification settings. The slider's range and starting value
 * come from Application, and the chosen level is written back to Application only when a drag
 * ends. While the slider is being dragged, currentVolumeLevel carries the latest value from the
 * change callback to the release callback.
 */
package com.caldetra.dijitalsaha.ptt.ui.settingStack.pttSettingsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

class PttSettingsFragment : BaseFragment() {

    /**
     * Holds the slider value between drag updates and release; it is written to Application only
     * in onStopTrackingTouch.
     */
    private var currentVolumeLevel = 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_ptt_settings, container, false)

        val mainContainer = root.findViewById<View>(R.id.mainContainer)
        // The toolbar id comes from the messaging SDK's resources, not this module's R.
        val toolbar = root.findViewById<Toolbar>(com.priveno.messaging.sdk.R.id.toolbar)
        findAndAddInsetListener(mainContainer, toolbar)

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The host activity must implement IGenericActivity, or this cast throws when the button
        // is clicked.
        requireView().findViewById<MaterialButton>(R.id.backButton).setOnClickListener {
            (activity as IGenericActivity).goUpView()
        }

        // Max is set before progress so a stored level above the SeekBar's default max is not
        // clamped.
        requireView().findViewById<SeekBar>(R.id.volumeLevelChanger).max = Application.appMaxVolumeLevel
        currentVolumeLevel = Application.appVolumeLevel
        requireView().findViewById<SeekBar>(R.id.volumeLevelChanger).progress = currentVolumeLevel
        requireView().findViewById<MaterialTextView>(R.id.currentVolumeLevelView).text = currentVolumeLevel.toString()

        // The listener is attached after the initial progress is set, so that setup does not
        // trigger onProgressChanged.
        requireView().findViewById<SeekBar>(R.id.volumeLevelChanger)
                .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(seekBar: SeekBar?) {

                    }

                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        currentVolumeLevel = progress
                        requireView().findViewById<MaterialTextView>(R.id.currentVolumeLevelView).text = progress.toString()
                    }

                    // The volume is saved only once the user releases the slider
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        Application.appVolumeLevel = currentVolumeLevel
                    }
                })

        requireView().findViewById<MaterialCardView>(R.id.pttSettingsButton).setOnClickListener {
            findNavController().navigate(R.id.actionNavPttSettingToNotifySettings)
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as IGenericActivity).getNavView()?.visibility = View.GONE
    }
}
