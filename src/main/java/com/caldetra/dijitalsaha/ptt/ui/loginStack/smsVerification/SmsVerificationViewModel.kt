/*
 * Holds the six entered code characters by position and checks that each one is filled in. It also
 * joins them in slot order into one string and passes that, with the phone number and country
 * code, to Application.verifyModule, handing its callback result back to the caller unchanged.
 */
package com.caldetra.dijitalsaha.ptt.ui.loginStack.smsVerification

import androidx.lifecycle.ViewModel

import com.caldetra.dijitalsaha.ptt.Application

class SmsVerificationViewModel : ViewModel() {

    var verificationCode = mutableListOf("", "", "", "", "", "")


    fun updateVerificationCode(character: String, order: Int) {
        verificationCode[order] = character
    }

    /**
     * Returns false as soon as any of the six slots is empty.
     */
    fun checkVerificationCode(): Boolean {
        var result = true

        for (i in verificationCode) {
            if (i.isEmpty()) {
                result = false
            }
        }

        return result
    }

    fun verifyCode(gsm: String, countryCode: String, listener: (verified: Boolean, wrongCode: Boolean, phoneNumber: String, transactionId: String) -> Unit) {
        var code = ""

        for (char in verificationCode) {
            code += char
        }

        Application.verifyModule(code, gsm, countryCode, listener = { verified, wrongCode, phoneNumber, transactionId ->
            listener.invoke(verified, wrongCode, phoneNumber, transactionId)
        })
    }
}
