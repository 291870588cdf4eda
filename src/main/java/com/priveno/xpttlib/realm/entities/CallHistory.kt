/*
 * Stores one call-log entry in Realm, keyed by the call's session id. The entry can point to a
 * User or Group and can carry location details. The two companion factories build an unmanaged
 * entry from either a CallHistoryAllItem or an API Call, and map fields the same way. Both treat
 * callStatus 3 or higher as unread and unlistened.
 */
package com.priveno.xpttlib.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class CallHistory : RealmObject() {

    @PrimaryKey
    var id: String? = null
    var recordDate: Long = 0
    var callStatus: Int = 0

    var user: User? = null
    var group:Group? = null
    var ownerGroupId:String? = null
    var ownerUserId:String? = null
    var isOutgoing = false
    var isGroupCall = false
    /**
     * -1 is the value left when no source has set a group type.
     */
    var groupType = -1
    var duration: Int = 0
    var isListened = false
    var isUnread = false
    /**
     * With locName, locLat, locLng and locRadius, this keeps its default (-1, "", 0.0, 0) for
     * calls that are not location calls.
     */
    var locId:Int = -1
    var locName:String = ""
    var isLocationCall = false
    var locLat:Double = 0.0
    var locLng:Double = 0.0
    var locRadius:Int = 0
    var countOk:Int = 0
    var countAll:Int = 0
    var callType:String = "ptt"

    override fun toString(): String {
        return super.toString()
    }

    companion object {
        /**
         * Returns an entry that Realm does not manage yet, with the sessionId copied into the
         * primary key. For example, callStatus 2 gives isListened true and isUnread false, while
         * callStatus 3 gives the reverse. The user, group and owner ids are not filled here.
         */
        fun fromCallHistoryAllItem(c: com.priveno.xpttlib.entities.CallHistoryAllItem): CallHistory {
            val ch = CallHistory()
            ch.isGroupCall = c.isGroupCall
            ch.groupType = c.groupType
            ch.isOutgoing = c.isOutgoing
            ch.recordDate = c.recordDate
            ch.callStatus = c.callStatus
            ch.duration = c.duration
            ch.id = c.sessionId
            ch.countOk = c.countOk
            ch.countAll = c.countAll

            // Status 3 and above counts as not yet listened to
            if(c.callStatus >= 3){
                ch.isListened = false
                ch.isUnread = true
            } else {
                ch.isListened = true
                ch.isUnread = false
            }

            // Location fields are copied only for location calls, so other entries keep the
            // default location values.
            if(c.isLocationCall) {
                ch.isLocationCall = c.isLocationCall
                ch.locId = c.locId
                ch.locName = c.locName
                ch.locLat = c.locLat
                ch.locLng = c.locLng
                ch.locRadius = c.locRadius
            }
            return ch
        }

        /**
         * Maps fields the same way as fromCallHistoryAllItem, except that the API's location
         * values may be null.
         */
        fun fromCallItem(c: com.priveno.xpttlib.api.ApiReturnEntities.Call): CallHistory {
            val ch = CallHistory()
            ch.isGroupCall = c.isGroupCall
            ch.groupType = c.groupType
            ch.isOutgoing = c.isOutgoing
            ch.recordDate = c.recordDate
            ch.callStatus = c.callStatus
            ch.duration = c.duration
            ch.id = c.sessionId
            ch.countOk = c.countOk
            ch.countAll = c.countAll

            if(c.callStatus >= 3){
                ch.isListened = false
                ch.isUnread = true
            } else {
                ch.isListened = true
                ch.isUnread = false
            }

            if(c.isLocationCall) {
                ch.isLocationCall = c.isLocationCall
                // A null source value leaves the default in place. For example, a null locName
                // keeps "".
                c.locId?.let { ch.locId = it }
                c.locName?.let { ch.locName = it }
                c.locLat?.let { ch.locLat = it }
                c.locLng?.let { ch.locLng = it }
                c.locRadius?.let { ch.locRadius = it }
            }
            return ch
        }
    }

}
