/*
 * Shows a six-box SMS code entry screen with a countdown of the code's remaining validity, and
 * sends the entered code for verification. The fragment arguments supply the phone number, the
 * country code and the validity in seconds, and onCreateView starts a one-second timer that
 * redraws the countdown as mm:ss. onActivityCreated then gets the view model, wires the verify
 * button and calls initializeCodeBoxListeners, which must come after viewModel is assigned because
 * the box watchers write each typed character into the view model's list by position. A verified
 * code opens MainActivity, while a wrong or incomplete code shows an error dialog through the host
 * activity.
 */
package com.caldetra.dijitalsaha.ptt.ui.loginStack.smsVerification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.button.MaterialButton
import com.caldetra.dijitalsaha.BuildConfig
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.MainActivity
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

class SmsVerificationFragment : BaseFragment() {

    companion object {
        fun newInstance() = SmsVerificationFragment()
    }

    private lateinit var viewModel: SmsVerificationViewModel
    /**
     * Keeps the starting number of seconds, while codeValidityDurationTick is the value that
     * counts down and is shown.
     */
    private var codeValidityDuration = 0
    private var codeValidityDurationTick = 0
    private var codeValidityDurationTimer: CountDownTimer? = null
    private var gsm: String? = null
    private var countryCode: String? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.sms_verification_fragment, container, false)

        gsm = arguments?.getString("gsm")
        countryCode = arguments?.getString("countryCode")
        // Bundle.getInt gives 0 for a missing key, so whenever arguments exist both counters are
        // set, possibly to 0, which makes a zero-length timer.
        arguments?.getInt("codeValidDuration")?.let {
            codeValidityDuration = it
            codeValidityDurationTick = it
        }

        val counterText = rootView.findViewById<TextView>(R.id.counterText)
        counterText.text = parseCodeValidityDuration(codeValidityDurationTick)
        // The display counts onTick callbacks instead of reading millisUntilFinished, so each
        // callback removes one second; for example, 120 shows "02:00" at first and "01:59" after
        // the first tick.
        codeValidityDurationTimer = object : CountDownTimer(codeValidityDurationTick * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                codeValidityDurationTick--
                counterText.text = parseCodeValidityDuration(codeValidityDurationTick)
            }

            override fun onFinish() {

            }
        }
        codeValidityDurationTimer!!.start()

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (BuildConfig.isSingleBaskonus) {
            requireView().findViewById<ImageView>(R.id.imageView3).setImageResource(R.drawable.ic_splash_logo)
        } else {
            requireView().findViewById<ImageView>(R.id.imageView3).setImageResource(R.drawable.dijitalsaha_logo)
        }

        viewModel = ViewModelProviders.of(this).get(SmsVerificationViewModel::class.java)

        // Pushes the toolbar below the status bar by setting its top margin to the system window
        // top inset, and hands the insets on unchanged.
        requireView().findViewById<CoordinatorLayout>(R.id.mainCoordinator).setOnApplyWindowInsetsListener { view, insets ->
            val topInset = insets.getSystemWindowInsetTop()
            val toolbarParams = requireView().findViewById<Toolbar>(R.id.toolbar).layoutParams as ViewGroup.MarginLayoutParams
            toolbarParams.topMargin = topInset
            insets
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.supportFragmentManager!!.popBackStack() }

        requireView().findViewById<MaterialButton>(R.id.verifyOTPCodeButton).setOnClickListener {
            // Makes the server call only when all six boxes hold a character; otherwise the
            // "missing code" dialog is shown.
            if (viewModel.checkVerificationCode()) {
                // If either argument is absent, a tap with a complete code does nothing.
                if (gsm != null && countryCode != null) {
                    // Only the verified flag is read, so every unverified result shows the same
                    // "wrong code" dialog.
                    viewModel.verifyCode(gsm = gsm!!, countryCode = countryCode!!, listener = { verified, wrongCode, phoneNumber, transactionId ->
                        if (verified) {
                            onVerified()
                        } else {
                            val bundle = Bundle()
                            bundle.putString("title", resources.getString(R.string.error_label_sms_code))
                            bundle.putString("message", resources.getString(R.string.error_message_sms_code_wrong))

                            (activity as IGenericActivity).showErrorDialog(bundle = bundle)
                        }
                    })
                }
            } else {
                val bundle = Bundle()
                bundle.putString("title", resources.getString(R.string.error_label_sms_code))
                bundle.putString("message", resources.getString(R.string.error_message_sms_code_missing))

                (activity as IGenericActivity).showErrorDialog(bundle = bundle)
            }
        }

        initializeCodeBoxListeners()
    }

    /**
     * Links each box to its neighbours: the previous box gets focus on backspace, the next box
     * gets focus after typing, and the last box hides the keyboard; the index passed as order is
     * the box's slot in viewModel.verificationCode.
     */
    private fun initializeCodeBoxListeners() {
        initializeSingleCodeKeyEditor(null, requireView().findViewById(R.id.code1), requireView().findViewById(R.id.code2), 0)
        initializeSingleCodeKeyEditor(requireView().findViewById(R.id.code1), requireView().findViewById(R.id.code2), requireView().findViewById(R.id.code3), 1)
        initializeSingleCodeKeyEditor(requireView().findViewById(R.id.code2), requireView().findViewById(R.id.code3), requireView().findViewById(R.id.code4), 2)
        initializeSingleCodeKeyEditor(requireView().findViewById(R.id.code3), requireView().findViewById(R.id.code4), requireView().findViewById(R.id.code5), 3)
        initializeSingleCodeKeyEditor(requireView().findViewById(R.id.code4), requireView().findViewById(R.id.code5), requireView().findViewById(R.id.code6), 4)
        initializeSingleCodeKeyEditor(requireView().findViewById(R.id.code5), requireView().findViewById(R.id.code6), null, 5, true)
    }

    private fun initializeSingleCodeKeyEditor(beforeEditView: EditText?, editView: EditText, afterEditView: EditText?, order: Int, isLast: Boolean = false) {
        editView.addTextChangedListener(object : TextWatcher {
            // Stores the box's whole current text at its slot, so clearing a box stores an empty
            // string there.
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateVerificationCode(s.toString(), order)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // If the change replaced at least as many characters as it removed, the text was
                // typed or replaced rather than deleted, and focus moves forward; deletions leave
                // focus where it is.
                if (before <= count) {
                    if (isLast) {
                        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(editView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    } else {
                        afterEditView?.requestFocus()
                    }
                } else {
                    if (order != 0) {
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })

        editView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Backspace on an empty box moves focus to the previous box
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Reads the stored slot, not the view, to decide whether the box is already
                    // empty; returning false lets the EditText still handle the key, so backspace
                    // in a filled box deletes normally.
                    if (viewModel.verificationCode[order].isEmpty()) {
                        beforeEditView?.requestFocus()
                    }
                }
                return false
            }
        })
    }

    /**
     * Formats a count of seconds as zero-padded minutes and seconds: 605 gives "10:05", 75 gives
     * "01:15" and 9 gives "00:09". Minutes have no upper limit, so 6000 gives "100:00".
     */
    internal fun parseCodeValidityDuration(value: Int): String {
        var seconds: String
        if (value >= 60) {
            // value / 60 is already integer division, so the floor changes nothing; for 75 it is
            // 1.0.
            val minutes = Math.floor((value / 60).toDouble())
            if (minutes >= 10) {
                seconds = "${minutes.toInt().toString()}:"
            } else {
                seconds = "0${minutes.toInt().toString()}:"
            }
            // Removes whole minutes to leave the seconds part, for example 75 - 60 = 15.
            val minutesAndSeconds = value - (minutes * 60)
            if (minutesAndSeconds >= 10) {
                seconds += "${minutesAndSeconds.toInt()}"
            } else {
                seconds += "0${minutesAndSeconds.toInt()}"
            }
        } else {
            seconds = if (value >= 10) {
                "00:$value"
            } else {
                "00:0$value"
            }
        }

        return seconds
    }

    /**
     * Starts MainActivity with no extras, and the current activity is not finished here.
     */
    private fun onVerified() {
        val intent = Intent(activity, MainActivity::class.java)
        startActivity(intent)
    }
}
