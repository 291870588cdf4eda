/*
 * Realm-persisted user profile: identity, contact and domain data, linked domains and call
 * history, a picture, status, last known location, and several external-account ids, passwords and
 * tokens. The class is open so Realm can subclass it, and fields start with defaults that mean
 * "unset".
 */
package com.priveno.xpttlib.realm.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Profile : RealmObject() {
    /**
     * Declared lateinit, so it must be assigned before the object is saved. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @PrimaryKey
    lateinit var id: String

    var name: String? = null
    var title: String? = null
    var gsmNumber: String? = null
    var domainId: Int = 0
    var domainName: String? = null
    var domains : RealmList<Domain> = RealmList()
    var callHistoryList : RealmList<CallHistory> = RealmList()
    var personalGroup: Int = 0
    var picture: Picture? = null
    var isShareLocation: Boolean = false
    var matterMostUserId: String? = null
    var matterMostUsername: String? = null
    var matterMostTeamId: String? = null
    var matterMostPassword: String? = null
    var currentUserId: Int = 0
    var lastLoginDate: Long? = null
    var status: Int = 4
    var pictureUri: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var lastLocationUpdate: Long = 0L
    var isTakipIsActive: Boolean = false
    var isTakipUserId: String? = null
    var isTakipToken: String? = null

    override fun toString(): String {
        return super.toString()
    }

}
