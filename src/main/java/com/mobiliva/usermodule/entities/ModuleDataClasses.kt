/*
 * Holds the plain data type for a finished sign-up, with no logic of its own.
 */
package com.mobiliva.usermodule.entities

class ModuleDataClasses {
    /**
     * What a finished sign-up leaves: the user, the token and the app record it was stored under.
     */
    data class ModuleAuthorizationData(
        val gsm: String,
        val countryCode: String,
        val token: String,
        val appId: Int,
        val isAuthorized: Boolean
    )
}
