/*
 * Holds compile-time constants shared across the app: a preferences file name and its keys,
 * request codes, the API base URL, notification type tags and a broadcast action string. It also
 * holds an enum of PTT action kinds. The constants sit in a companion object, so callers read them
 * as AppConstants.X without an instance.
 */
package com.caldetra.dijitalsaha.ptt.constants

class AppConstants {
    companion object {
        /** App Preferences Data */
        const val AppSPreferencesString  = "turk_telekom_dijitalsaha"
        /**
         * These keys name the auth and target-user entries inside the preferences file named just
         * above.
         */
        const val APP_AUTH_PREFERENCES_OBJECT_KEY  = "auth"
        const val APP_TARGET_USER_PREFERENCES_OBJECT_KEY  = "targetU"

        /** App Permission Request Code */
        const val APP_PERMISSIONS_REQUEST_CODE : Int = 1
        /**
         * The request codes 1, 2003 and 2004 are distinct, so each returned result can be matched
         * to its request.
         */
        const val APP_IS_TAKIP_TAB_REQUEST_CODE : Int = 2003
        const val APP_PTT_TAB_REQUEST_CODE : Int = 2004

        // API URL
        const val ApiUrl: String = "https://api-client.example/"

        /** Notification related constant Property's */
        const val NOTIFICATION_TYPE_MESSAGE: String  = "message"
        const val NOTIFICATION_TYPE_ISTAKIP: String  = "istakip"
        const val NOTIFICATION_TYPE_VX : String = "vx_data"

        /** Broadcast Data Transfer Constant's */
        const val ACTION_DIJITALSAHA_ACTIVITY_FINISH: String = "com.caldetra.dijitalsaha.ACTION_FINISH_DIJITALSAHA_INSTANCE"
    }

    /**
     * Ordinal values follow declaration order, so reordering the entries changes them.
     */
    enum class PTTACTIONS {
        PTT,
        VIDEO,
        VOICE,
        SIP
    }
}
