/*
 * A single shared callback for an incoming-call model and a Context that ignores both arguments.
 */
package com.priveno.xpttlib

import android.content.Context

import com.priveno.xpttlib.module.models.IncomingCallModel

internal object IncomingCallNoopListener: (IncomingCallModel, Context) -> Unit{
    override fun invoke(model: IncomingCallModel, context: Context) {}
}
