/*
 * Stores the login data's isTakipCredentials on Application. Only when that value and the auth
 * preferences are both non-null does it copy isActive and isTakipToken into the preferences and
 * save them. It always returns null.
 */
package com.caldetra.dijitalsaha.ptt

import com.priveno.xpttlib.api.ApiReturnEntities

object InitializeMediaServiceLoginDataCallback: (ApiReturnEntities.LoginData) -> Void? {
    override fun invoke(loginData: ApiReturnEntities.LoginData): Void? {
        Application.isTakipCredentials = loginData.isTakipCredentials
        Application.isTakipCredentials?.let {
            Application.authPreferences?.let { appAutorizationPreferencesData ->
                appAutorizationPreferencesData.isDijitalsahaActive = it.isActive
                appAutorizationPreferencesData.dijitalsahaToken = it.isTakipToken
                Application.updateAuthPreferences(appAutorizationPreferencesData)
            }
        }
        return null
    }
}
