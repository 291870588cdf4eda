/*
 * Removes all xPtt module data, logging and swallowing any exception that removal throws.
 */
package com.caldetra.dijitalsaha.ptt

object LogoutApplicationRunnable: Runnable {
    override fun run() {
        try {
            Application.xPttModuleSDK.removeAllModuleData()
        } catch (e: Exception) {
            Application.logE("logout e: ", e)
        }
    }
}
