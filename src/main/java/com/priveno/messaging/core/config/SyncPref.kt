/*
 * Stores two sync markers as Long values in a private SharedPreferences file named SyncPref, keyed
 * by the Property enum names. Reads return 0 when nothing is stored, and reset writes 0 back to
 * both.
 */
package com.priveno.messaging.core.config

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

open class SyncPref(
    context: Context
) {
    private val fileName = "SyncPref"
    private val prefs: SharedPreferences =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    var lastChannelSync: Long
        get() = prefs.getLong(Property.LAST_CHANNEL_SYNC.name, 0L)
        set(value) {
            // With its default arguments, edit applies asynchronously, so the new value is
            // readable at once but reaches disk later.
            prefs.edit {
                putLong(Property.LAST_CHANNEL_SYNC.name, value)
            }
        }

    var lastUserSync: Long
        get() = prefs.getLong(Property.LAST_USER_SYNC.name, 0L)
        set(value) {
            prefs.edit {
                putLong(Property.LAST_USER_SYNC.name, value)
            }
        }

    fun reset() {
        lastChannelSync = 0
        lastUserSync = 0
    }

    enum class Property {
        LAST_CHANNEL_SYNC,
        LAST_USER_SYNC
    }
}
