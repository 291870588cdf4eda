/*
 * Stores three strings (token, userId, teamId) and two flags in a private SharedPreferences file
 * named UserPref, keyed by the Property enum names. Strings default to empty and flags to false
 * when absent, and each setter issues its own asynchronous edit.
 */
package com.priveno.messaging.core.config

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

open class UserPref(
    context: Context
) {
    private val fileName = "UserPref"
    private val prefs: SharedPreferences =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    var token: String
        get() = prefs.getString(Property.TOKEN.name, "")!!
        set(value) {
            prefs.edit {
                this.putString(Property.TOKEN.name, value)
            }
        }

    var userId: String
        get() = prefs.getString(Property.USER_ID.name, "")!!
        set(value) {
            prefs.edit {
                this.putString(Property.USER_ID.name, value)
            }
        }

    var teamId: String
        get() = prefs.getString(Property.TEAM_ID.name, "")!!
        set(value) {
            prefs.edit {
                this.putString(Property.TEAM_ID.name, value)
            }
        }

    var notificationSettingUpdated: Boolean
        get() = prefs.getBoolean(Property.NOTIFICATION_SETTING_UPDATED.name, false)
        set(value) {
            prefs.edit {
                this.putBoolean(Property.NOTIFICATION_SETTING_UPDATED.name, value)
            }
        }

    var debugMode: Boolean
        get() = prefs.getBoolean(Property.DEBUG_MODE.name, false)
        set(value) {
            prefs.edit {
                putBoolean(Property.DEBUG_MODE.name, value)
            }
        }

    /**
     * Each assignment goes through its setter, so this makes four separate edits. debugMode is not
     * assigned here and keeps its value across a reset.
     */
    fun reset() {
        token = ""
        userId = ""
        teamId = ""
        notificationSettingUpdated = false
    }

    /**
     * The stored keys are these constant names, so renaming a constant leaves values already saved
     * under the old name unreachable.
     */
    enum class Property {
        TOKEN, USER_ID, TEAM_ID, NOTIFICATION_SETTING_UPDATED, DEBUG_MODE
    }
}
