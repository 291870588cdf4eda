/*
 * Forwards each invocation to Application.reAuthorizationNeeded, using the activity captured at
 * construction.
 */
package com.caldetra.dijitalsaha.ptt

import androidx.appcompat.app.AppCompatActivity

class InitializeMediaServiceReauthorizationAction(private val context: AppCompatActivity): () -> Unit {
    override fun invoke() {
        Application.reAuthorizationNeeded(context)
    }
}
