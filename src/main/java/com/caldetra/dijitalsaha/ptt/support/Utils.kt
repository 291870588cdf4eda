package com.caldetra.dijitalsaha.ptt.support

import android.content.Context
import android.content.pm.PackageManager
import com.caldetra.dijitalsaha.ptt.Application

object Utils {

    /**
     * This is mutable, so callers may read a different value than this default.
     */
    var enclosingPackageName = "com.caldetra.dijitalsaha"

    /**
     * @param packageName Enclosing application's package name.
     * @return True if the enclosing package is installed on our device.
     */
    @Suppress("unused")
    fun checkEnclosingApp(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        // Every installed package is fetched and scanned linearly, so the cost grows with the
        // device's app count.
        val installedApplications =
            packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        for (applicationInfo in installedApplications) {
            // Only an exact, case-sensitive package name match counts.
            if (applicationInfo.packageName == packageName) {
                Application.logE("Enclosing app check, app found; PTT Application will be hide")
                return true
            }
        }

        // An empty application list also ends here with false.
        return false
    }

    // Yalnızca log yazar.
    @Suppress("unused")
    fun hideApplication(context: Context) {
        Application.logE("PTT Application hided")
    }

    // Yalnızca log yazar.
    @Suppress("unused")
    fun showApplication(context: Context) {
        Application.logE("PTT Application showed")
    }
}
