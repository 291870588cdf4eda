/*
 * Decides the first screen once per launch and closes itself. The route that openRoute sends
 * arrives as "startBundle" and goes on as "routeBundle".
 */
package com.caldetra.dijitalsaha.ptt

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.activity.AuthStackActivity

/**
 * The launcher: opens the sign-in screens when no session is stored, else the application,
 * handing on the "startBundle" extras as the route it opens.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = Intent(this, if (Application.authPreferences == null) AuthStackActivity::class.java else ApplicationActivity::class.java)
        intent?.getBundleExtra("startBundle")?.let { next.putExtra("routeBundle", it) }
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target through onNewIntent
        // and closes the activities above it.
        startActivity(next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        // Finishing keeps this activity out of the back stack.
        finish()
    }
}
