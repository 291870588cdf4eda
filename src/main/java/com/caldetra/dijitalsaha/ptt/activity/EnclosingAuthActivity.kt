/*
 * Handles a launch carrying an "enclosing_token" extra by asking Application to verify it; if user
 * data comes back and no login is needed, it signs into the module with that GSM number and
 * country code, and tries the shortcut check if sign-in fails. Each shown path, including a
 * missing intent, token or user data, ends in onComplete.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.MainActivity

class EnclosingAuthActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        if (intent != null) {
            val token = intent.getStringExtra("enclosing_token")
            token?.apply {

                Application.verifyEnclosingAppToken(this) { userData, needsLogin, verifyFailure ->
                    if (needsLogin)
                        onComplete()
                    else {
                        userData?.apply {
                            Application.loginModule(gsmNumber, countryCode) { satSignInFailure, httpStatus ->
                                if (satSignInFailure)
                                    Application.verifyModuleShortcut(gsmNumber, countryCode) { _, localShort, remoteShort, shortAccessFailure ->
                                        onComplete()
                                    }
                                else
                                    onComplete()
                            }
                        } ?: run {
                            onComplete()
                        }
                    }
                }
            } ?: run {
                onComplete()
            }
        } else onComplete()
    }

    /**
     * Finishing right after starting MainActivity removes this activity from the back stack, so
     * pressing back in MainActivity does not return here.
     */
    fun onComplete() {
        startActivity(
            Intent(this, MainActivity::class.java)
        )
        finish()
    }
}
