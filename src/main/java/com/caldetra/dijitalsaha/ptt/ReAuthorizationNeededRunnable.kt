/*
 * Disconnects the media service with a no-op completion, then shows an error dialog asking the
 * user to log in again. That dialog's callback logs the application out.
 */
package com.caldetra.dijitalsaha.ptt

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity

class ReAuthorizationNeededRunnable(private val context: AppCompatActivity): Runnable {
    override fun run() {
        Application.disconnectMediaService(context, ReAuthorizationNoOpAction)
        val bundle = Bundle()
        bundle.putString("message", "Tekrardan giriş yaparak doğrulamaya ihtiyaç duyulmaktadır. Lütfen tekrar giriş yaparak devam ediniz.")
        (context as IGenericActivity).showErrorDialog(bundle) {
            (context as IGenericActivity).logoutApplication()
        }
    }
}
