/*
 * Singleton function taking an IncomingCallModel and a Context that ignores both and does nothing.
 */
package com.priveno.xpttlib

import android.content.Context

import com.priveno.xpttlib.module.models.IncomingCallModel

internal object DefaultIncomingPttListener : (IncomingCallModel, Context) -> Unit {
    override fun invoke(model: IncomingCallModel, context: Context) {}
}
