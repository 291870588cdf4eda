/*
 * Routes each incoming call to Application.onIncomingPttCall, using the activity captured at
 * construction plus the context supplied with each call.
 */
package com.caldetra.dijitalsaha.ptt

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.priveno.xpttlib.module.models.IncomingCallModel

class InitializeApplicationIncomingCallCallback(private val context: AppCompatActivity): (IncomingCallModel, Context) -> Unit {
    override fun invoke(call: IncomingCallModel, liveContext: Context) {
        Application.onIncomingPttCall(context, call, liveContext)
    }
}
