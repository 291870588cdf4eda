/*
 * Collects a ten-digit mobile number, formats it while it is typed, and requests a login code for
 * it. The text watcher rewrites the field into grouped form and copies the bare digits into the
 * ViewModel. The send button checks connectivity and length, then calls the login module. That
 * call's callback either shows an error or opens the SMS verification screen, passing the number
 * and the code lifetime.
 */
package com.caldetra.dijitalsaha.ptt.ui.loginStack.gsmVerification

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.caldetra.dijitalsaha.BuildConfig
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment
import com.caldetra.dijitalsaha.ptt.ui.loginStack.smsVerification.SmsVerificationFragment

class GsmVerificationFragment : BaseFragment() {

    companion object {
        fun newInstance() = GsmVerificationFragment()
    }

    private lateinit var viewModel: GsmVerificationViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gsm_verification_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (!BuildConfig.isSingleBaskonus) {
            requireView().findViewById<ImageView>(R.id.imageView3).setImageResource(R.drawable.dijitalsaha_logo)
        } else {
            requireView().findViewById<ImageView>(R.id.imageView3).setImageResource(R.drawable.ic_splash_logo)
        }

        viewModel = ViewModelProviders.of(this).get(GsmVerificationViewModel::class.java)
        viewModel.loadAbleProfiles()
        // Restores the display text kept in the ViewModel. This runs before the watcher is
        // attached, so the restored text is not reformatted again.
        requireView().findViewById<TextInputEditText>(R.id.gsmEntranceInput).text!!.insert(0, viewModel.gsmEntranceShowValue)
        requireView().findViewById<TextInputEditText>(R.id.gsmEntranceInput).addTextChangedListener(object :
            TextWatcher {

            // Holds the text that afterTextChanged writes back, as computed by onTextChanged.
            // editing is true during that write-back, so the nested callbacks it triggers are
            // ignored.
            var updateText = ""
            var editing = false

            override fun afterTextChanged(s: Editable?) {
                if (editing) return
                editing = true

                s?.apply {
                    // Replacing the whole content with updateText applies the space added by
                    // onTextChanged. Both calls fire this watcher again, and it returns at once
                    // because editing is set.
                    clear()
                    insert(0, updateText)
                    viewModel.gsmEntranceValue = toString().replace(" ", "")
                    // Thirteen characters is a full formatted number: ten digits plus three
                    // spaces. For example, 5551234567 shows as 555 123 45 67, so the keyboard is
                    // hidden.
                    if (length == 13) {
                        // Hide keyboard
                        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(
                            requireView().findViewById<TextInputEditText>(R.id.gsmEntranceInput).windowToken, 2
                        )
                    }
                }

                editing = false
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // When characters are added, reaching lengths 3, 7 or 10 appends a space, so
                // spaces follow the third, sixth and eighth digits. On deletion the text is kept
                // as it is, so spaces are not re-added, except during the write-back.
                if(before <= count) {
                    s?.also {
                        updateText = when {
                            s.length == 3 -> "$s "
                            s.length == 7 -> "$s "
                            s.length == 10 -> "$s "
                            else -> s.toString()
                        }
                    }
                } else {
                    if (!editing) {
                        updateText = s.toString()
                    }
                }
                // Storing the display text on every change lets onActivityCreated restore it.
                viewModel.gsmEntranceShowValue = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        requireView().findViewById<MaterialButton>(R.id.sendGsmNumberButton).setOnClickListener {
            // Check connection
            val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null active network counts as offline: an error dialog is shown and nothing is
            // sent.
            connectivityManager.activeNetworkInfo
                .also {
                    if (it == null) {
                        Bundle().also {
                            it.putString("title", resources.getString(R.string.error_label_connection))
                            it.putString("message", resources.getString(R.string.error_message_no_active_internet_connection))
                            (activity as? IGenericActivity)?.showErrorDialog(it) {}
                        }
                        return@setOnClickListener
                    }
                }

            // Only exactly ten digits are sent, with a fixed country code. Any other length shows
            // a wrong-number dialog.
            if (viewModel.gsmEntranceValue.length == 10) {
                val countryCode = "90"
                try {
                    Application
                        .loginModule(viewModel.gsmEntranceValue, countryCode) { _, validDuration ->
                            if (validDuration > 0) {
                                gsmNumberVerifiedSuccess(validDuration)
                            } else {
                                Bundle().also {
                                    it.putString("title", resources.getString(R.string.error_label_gsm))
                                    it.putString("message", resources.getString(R.string.error_message_gsm_number_not_registered))
                                    (activity as? IGenericActivity)?.showErrorDialog(it) {
                                        requireView().findViewById<TextInputEditText>(R.id.gsmEntranceInput)?.text?.clear()
                                    }
                                }
                            }
                        }
                } catch (ex: Exception) {
                    // Exceptions thrown by the login call itself are only logged, so the user sees
                    // no dialog.
                    Application.logE("Send Otp error: ", ex)
                }
            } else {
                Bundle().also {
                    it.putString("title", resources.getString(R.string.error_label_gsm))
                    it.putString("message", resources.getString(R.string.error_message_gsm_number_false))
                    (activity as? IGenericActivity)?.showErrorDialog(it)
                }
            }
        }

    }

    /**
     * Passes the code lifetime, the number and the fixed country code to the SMS screen as
     * arguments. This fragment is hidden rather than removed, and the transaction goes on the back
     * stack under "sms", so going back shows it again.
     */
    fun gsmNumberVerifiedSuccess(validDuration: Int) {
        Bundle().also {
            it.putInt("codeValidDuration", validDuration)
            if (viewModel.gsmEntranceValue.length == 10) {
                it.putString("gsm", viewModel.gsmEntranceValue)
            } else {
                it.putString("gsm", "5550000000")
            }
            it.putString("countryCode", "90")
            val fragment = SmsVerificationFragment.newInstance()
            fragment.arguments = it

            activity?.supportFragmentManager!!.beginTransaction().setCustomAnimations(
                R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim
            ).hide(this).add(R.id.container, fragment).addToBackStack("sms").commit()
        }
    }
}
