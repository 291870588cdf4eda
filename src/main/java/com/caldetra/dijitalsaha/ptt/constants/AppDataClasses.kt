/*
 * Defines the data shapes kept in key-value preferences: authorization details and a selected
 * target user. The target-user type can turn itself into a JSON string through org.json.
 */
package com.caldetra.dijitalsaha.ptt.constants

import org.json.JSONObject

/**
 * Acts only as a namespace, since Kotlin nested classes are static and need no outer instance.
 */
class AppDataClasses {

    /** Android Key-Value based Preferences Save Data Class */
    data class AppAuthorizationPreferencesData(
        val gsm                         : String,
        val country                     : String,
        val domainId                    : Int,
        val token                       : String,
        val appId                       : Int,
        val isVerified                  : Boolean,
        val domainName                  : String,
        var isDijitalsahaActive         : Boolean,
        var dijitalsahaToken            : String?
    )

    /**
     * Only id and type are required; the other fields may be null.
     */
    data class AppTargetUserPreferencesData(
        val id      : String,
        val name    : String?,
        val label   : String?,
        val pictureUri  : String?,
        val type    : String,
    ){
        /**
         * Puts each field into a JSONObject and returns the compact string. With org.json, put
         * with a null value removes the key, so for id "7", type "u" and the rest null the output
         * is {"id":"7","type":"u"}.
         */
        fun toJson(): String {
            val obj = JSONObject()
            obj.put("id",id)
            obj.put("name",name)
            obj.put("label",label)
            obj.put("pictureUri",pictureUri)
            obj.put("type",type)
            return obj.toString()
        }
    }
}
