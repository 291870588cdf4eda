/*
 * Stores a notification in Realm under a string primary key, with optional links to a User or
 * Group and to mm user and channel ids, and records when it was received and last marked seen.
 */
package com.priveno.xpttlib.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class AppNotification : RealmObject() {
    @PrimaryKey
    lateinit var id: String
    var title: String? = null
    var notificationType:String = "PTT"
    var message: String? = null
    var pictureUri:String? = null
    var receivedDate:Long = System.currentTimeMillis()
    /**
     * Stays 0 until isSeen is first assigned.
     */
    var seenDate:Long = 0
    var relatedUser:User? = null
    var relatedGroup:Group? = null
    var mmUserId:String? = null
    var mmChannelId:String? = null

    // Marking as seen (or unseen) also stamps the time of the change
    var isSeen = false
        set(value) {
            seenDate = System.currentTimeMillis()
            field = value
        }
}
