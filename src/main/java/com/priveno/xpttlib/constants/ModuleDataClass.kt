/*
 * Defines mutable preference records: a PTT target with nullable id, name, label and picture plus
 * a required type, and a user profile.
 */
package com.priveno.xpttlib.constants

import org.json.JSONException
import org.json.JSONObject

class ModuleDataClass {
    data class PttTargetPreferencesData(
        var id: String?,
        var name: String?,
        var label: String?,
        var pictureUri: String?,
        var type: String,
    ) {
        /**
         * Builds the JSON with org.json, where putting a null value removes the key, so null
         * fields are left out of the output.
         */
        @Throws(JSONException::class)
        fun toJson(): String {
            val json = JSONObject()
            json.put("id", id)
            json.put("name", name)
            json.put("label", label)
            json.put("pictureUri", pictureUri)
            json.put("type", type)
            return json.toString()
        }
    }

    data class ProfilePreferencesData(
        var name: String?,
        var gsmNumber: String?,
        var label: String?,
        var image: String?
    )
}
