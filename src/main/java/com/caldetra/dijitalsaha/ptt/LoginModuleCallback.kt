/*
 * Reduces the login result to a success flag plus a value, dropping the message.
 */
package com.caldetra.dijitalsaha.ptt

class LoginModuleCallback(private val listener: (Boolean, Int) -> Unit): (Boolean, String?, Int?) -> Unit {
    override fun invoke(success: Boolean, message: String?, value: Int?) {
        if (success) {
            // Success requires a non-null value, or this throws; failures always report 0.
            listener(true, value!!)
        } else {
            listener(false, 0)
        }
    }
}
