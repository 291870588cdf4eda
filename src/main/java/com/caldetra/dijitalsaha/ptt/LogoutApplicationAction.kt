/*
 * Runs LogoutApplicationRunnable on the captured activity's UI thread to clear module data.
 */
package com.caldetra.dijitalsaha.ptt

import androidx.appcompat.app.AppCompatActivity

class LogoutApplicationAction(private val context: AppCompatActivity): () -> Unit {
    override fun invoke() {
        context.runOnUiThread(LogoutApplicationRunnable)
    }
}
