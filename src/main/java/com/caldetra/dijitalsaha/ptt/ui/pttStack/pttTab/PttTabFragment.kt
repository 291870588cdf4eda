/*
 * Drives a push-to-talk tab: holding the on-screen button, or toggling the headset button, starts
 * a person or group call to Application.pttTarget, and letting go releases it. onButtonDown and
 * onButtonRelease share the isButtonDown flag, reset the status text and button color, and pick
 * the call kind from the target type at that moment. Call events come back through a callback into
 * onCallEvent, which maps them to a label and color and posts these to the UI thread. A sound-mode
 * button steps through the global sound modes. The Realm listener and headset callback live only
 * between onResume and onPause.
 */
package com.caldetra.dijitalsaha.ptt.ui.pttStack.pttTab

import android.graphics.Color
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.realm.entities.App
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment
import com.zallalio.kurentobioteknosdk.events.PttCallEvents

import io.realm.RealmChangeListener

class PttTabFragment : BaseFragment() {
    /**
     * True from a press until its release, whether the press came from touch or the headset; the
     * headset toggle reads it to choose press or release, and onCallEvent shows event-specific
     * status only while it is set.
     */
    private var isButtonDown = false
    /**
     * Captured in onActivityCreated from Application.app; if that was null, it stays null and no
     * change listener is ever attached.
     */
    private var subscribedApp: App? = null

    private var isAnswerCome = false

    companion object {
        fun newInstance(): PttTabFragment {
            return PttTabFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ptt_bottom_tab_ptt, container, false)
    }

    /**
     * requireView is usable here because onCreateView has already returned the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val statusTextView = requireView().findViewById<MaterialTextView>(R.id.statusTextView)
        statusTextView.text = getPttButtonText(Application.pttTarget)

        applySoundModeIcon()

        val bottomTabPttButton = requireView().findViewById<MaterialButton>(R.id.bottomTabPttButton)
        bottomTabPttButton.setOnTouchListener(this.PTTButtonTouchListener())

        val showCallHistoryButton = requireView().findViewById<MaterialButton>(R.id.showCallHistoryButton)
        showCallHistoryButton.setOnClickListener {
            findNavController().navigate(R.id.actionNavPTTToCallList)
        }

        // The icon is redrawn only when the app has a sound output channel, but the icon itself
        // comes from Application.getApplicationSoundMode, not from this channel value.
        Application.app?.let {
            subscribedApp = it

            it.soundOutputChannel?.let {
                applySoundModeIcon()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the icon on each change to the App object, but only while the object is still
        // valid and has a sound output channel.
        subscribedApp?.addChangeListener(RealmChangeListener<App> { cApp ->
            if (cApp.isValid) {
                cApp.soundOutputChannel?.let {
                    applySoundModeIcon()
                }
            }
        })

        // The headset button works as a toggle rather than press-and-hold: the first press starts
        // talking and the next one releases. The cast throws if the host activity does not
        // implement IGenericActivity.
        activity?.let {
            (it as IGenericActivity).onHeadsetButtonPress = {
                if (isButtonDown) {
                    onButtonRelease()
                } else {
                    onButtonDown()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Change listeners are dropped when the fragment pauses and added again in onResume.
        subscribedApp?.removeAllChangeListeners()

        // A no-op so headset presses do nothing while this tab is not in front.
        activity?.let {
            (it as IGenericActivity).onHeadsetButtonPress = {}
        }
    }

    /**
     * Maps press-and-hold onto the call: ACTION_DOWN starts it, and either ACTION_UP or
     * ACTION_CANCEL (the gesture taken away from the button) releases it.
     */
    inner class PTTButtonTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            event?.let {
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        onButtonDown()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        onButtonRelease()
                    }
                    MotionEvent.ACTION_UP -> {
                        onButtonRelease()

                        // Reports the finished gesture as a click, which accessibility services
                        // expect from a view that has a touch listener.
                        v?.performClick()
                    }
                }
            }

            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            return false
        }
    }

    /**
     * Idle label: the group label when the target type is GROUP, the person label for any other
     * non-null target, and the generic label when no target is set.
     */
    private fun getPttButtonText(pttTarget: PttTargetModel?): String{
        return if(pttTarget !== null){
            if (pttTarget.type == PttTargetModel.Types.GROUP){
                return "Grup Baskonuş"
            } else {

                return "Kişi Baskonuş"
            }
        } else {
            "Baskonuş"
        }
    }

    /**
     * Shows the connecting state at once, before any call event arrives. Any target not typed
     * USER, including a null one, goes to startGroupPTTCall; each event from either call is passed
     * to onCallEvent.
     */
    private fun onButtonDown() {
        val pttTarget = Application.pttTarget
        isButtonDown = true
        requireView().findViewById<MaterialTextView>(R.id.statusTextView).text =  "Bağlanıyor"
        requireView().findViewById<MaterialButton>(R.id.bottomTabPttButton).setBackgroundColor(Color.parseColor("#ffbc00"))

        if(pttTarget?.type == PttTargetModel.Types.USER){
            Application.startPersonPTTCall(pttTarget){
                onCallEvent(it)
            }
        } else {
            Application.startGroupPTTCall(pttTarget){
                onCallEvent(it)
            }
        }
    }

    /**
     * Clears isButtonDown first, so events arriving afterwards skip the label mapping in
     * onCallEvent. The kind of call released is chosen from the target as it is now.
     */
    private fun onButtonRelease() {
        isButtonDown = false
        val pttTarget = Application.pttTarget

        val statusTextView = requireView().findViewById<MaterialTextView>(R.id.statusTextView)
        statusTextView.text = getPttButtonText(pttTarget)
        requireView().findViewById<MaterialButton>(R.id.bottomTabPttButton).setBackgroundColor(Color.parseColor("#ffffff"))

        if(pttTarget?.type == PttTargetModel.Types.USER){
            Application.releasePersonPTTCall(pttTarget)
        } else {
            Application.releaseGroupPTTCall(pttTarget)
        }
    }

    private fun callEventProcess(event: PttCallEvents.Events) {
    }

    // Invoked for call events that arrive after the button has been released
    private var sendReleaseListenerOnButtonRelease : () -> Unit = {}

    /**
     * Starts from the idle label and white, so if the button is already up, or the event has no
     * case, the idle look comes back. For example, CONNECTED while the button is held gives the
     * talk label with pttConnectedColor, while any event after release runs
     * sendReleaseListenerOnButtonRelease and shows the idle label.
     */
    private fun onCallEvent(event: PttCallEvents.Events){
        var text = getPttButtonText(Application.pttTarget)
        var buttonColor = Color.parseColor("#ffffff")

        isAnswerCome = true

        if(isButtonDown) {
           when (event) {
                PttCallEvents.Events.CONNECTING -> {
                    text = "Bağlanıyor"
                    buttonColor = ContextCompat.getColor(this.requireContext(), R.color.busyColor)
                }
                PttCallEvents.Events.CONNECTED -> {
                    text = "Konuşabilirsiniz"
                    buttonColor = ContextCompat.getColor(this.requireContext(), R.color.pttConnectedColor)
                }
                PttCallEvents.Events.USER_BUSY -> {
                    text = "Kullanıcı meşgul"
                    buttonColor = ContextCompat.getColor(this.requireContext(), R.color.offlineColor)
                }
                PttCallEvents.Events.GROUP_BUSY -> {
                    text = "Grup meşgul"
                    buttonColor = ContextCompat.getColor(this.requireContext(), R.color.offlineColor)
                }
                PttCallEvents.Events.NO_USER_AVAILABLE -> {
                    text = "Grupta çevrimiçi kullanıcı yok"
                    buttonColor = ContextCompat.getColor(this.requireContext(), R.color.offlineColor)
                }
                PttCallEvents.Events.TIME_EXCEED -> {
                    text = "Maksimum konuşma süresi"
                    buttonColor = ContextCompat.getColor(this.requireContext(), R.color.offlineColor)
                }
                PttCallEvents.Events.MIC_FAILED -> {
                    text = "Mikrofon hatası"
                    buttonColor = ContextCompat.getColor(this.requireContext(), R.color.offlineColor)
                }
                PttCallEvents.Events.SERVICE_NOT_CONNECTED -> {
                    text = "Servis henüz bağlanmadı"
                    buttonColor = ContextCompat.getColor(this.requireContext(), R.color.offlineColor)
                }
                PttCallEvents.Events.NO_USER_SELECTED -> {
                    text = "Önce kullanıcı seçin"
                    buttonColor = ContextCompat.getColor(this.requireContext(), R.color.offlineColor)
                }
                PttCallEvents.Events.USER_OFFLINE -> {
                    text = "Kullanıcı çevrimdışı"
                    buttonColor = ContextCompat.getColor(this.requireContext(), R.color.offlineColor)
                }
                PttCallEvents.Events.FAILED -> {
                    text = "Bas konuş hatası"
                    buttonColor = ContextCompat.getColor(this.requireContext(), R.color.offlineColor)
                }

                else -> {

                }
            }
        } else {
            sendReleaseListenerOnButtonRelease()
        }

        // View updates are posted to the UI thread so that the callback may run on any thread. If
        // the activity or view is gone, the update is dropped.
        activity?.runOnUiThread {
            val root = view ?: return@runOnUiThread
            // Animates the label and color change inside the button container.
            TransitionManager.beginDelayedTransition(root.findViewById<LinearLayout>(R.id.pttButtonContainer))
            root.findViewById<MaterialTextView>(R.id.statusTextView)?.text = text
            root.findViewById<MaterialButton>(R.id.bottomTabPttButton)?.setBackgroundColor(buttonColor)
        }
    }

    /**
     * Stores the mode globally, then redraws, which also rebinds the click listener to the next
     * mode.
     */
    internal fun changeSoundMode(mode: Application.SoundMode){
        Application.setApplicationSoundMode(mode)
        applySoundModeIcon()
    }

    /**
     * The icon shows the current mode, and a tap moves to the next one in the cycle HANDSFREE,
     * EARPHONE, MUTED, HANDSFREE. For example, in EARPHONE the call icon is shown and a tap sets
     * MUTED.
     */
    private fun applySoundModeIcon(){
        // Skipped while the fragment has no context, for example before it is attached.
        context?.let {ctx ->
            var ic = ContextCompat.getDrawable(ctx, R.drawable.ic_speaker)
            var mode = Application.SoundMode.EARPHONE

            when(Application.getApplicationSoundMode()){
                Application.SoundMode.HANDSFREE -> {
                    ic = ContextCompat.getDrawable(ctx, R.drawable.ic_speaker)
                    mode = Application.SoundMode.EARPHONE
                }
                Application.SoundMode.EARPHONE -> {
                    ic = ContextCompat.getDrawable(ctx, R.drawable.call)
                    mode = Application.SoundMode.MUTED
                }
                Application.SoundMode.MUTED -> {
                    ic = ContextCompat.getDrawable(ctx, R.drawable.ic_speaker_close)
                    mode = Application.SoundMode.HANDSFREE
                }
            }

            requireView().findViewById<MaterialButton>(R.id.soundModeChangeButton)?.let {
                it.icon = ic
                // The listener is replaced on every redraw, so it always targets the mode after
                // the one shown.
                it.setOnClickListener{
                    changeSoundMode(mode)
                }
            }
        }
    }

}
