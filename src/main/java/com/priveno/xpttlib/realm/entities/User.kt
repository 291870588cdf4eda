/*
 * Defines the Realm-stored user record. A row is keyed by `id`, which can come from a fresh UUID,
 * from the caller, or from the phone number. The companion factories build unmanaged `User`
 * objects from a `UserData` or a `Profile`, and fill only the fields those sources carry.
 */
package com.priveno.xpttlib.realm.entities

import com.priveno.xpttlib.entities.UserData
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class User : RealmObject {

    /**
     * Realm primary key: inserting or updating with an existing id replaces that row instead of
     * adding a second one.
     */
    @PrimaryKey
    var id: String? = null
    var gsmNumber: String? = null
    var name: String? = null
    var nameIndex: String? = null
    /**
     * Holds the `toString()` text of the `UserData` when built by `fromUserData`.
     */
    var userData: String? = null
    var userStatus: Int = 0
    var picture: Picture? = null
    var pictureUri: String? = null
    var isRequestWaiting: Boolean = false
    var isResponseWaiting: Boolean = false
    var userTitle: String? = null
    var userDepartment: String? = null
    var isFavourited: Boolean = false
    var lastCallTime: Long = 0
    var isAnonymous: Boolean = false
    var isDefault: Boolean = false
    var isFriend: Boolean = false
    var matterMostId: String? = null

    /**
     * Starts as an empty list, so an unmanaged `User` never has a null history.
     */
    var callHistoryList: RealmList<CallHistory> = RealmList<CallHistory>()

    /**
     * Realm needs a public no-argument constructor, and both factories start from it.
     */
    constructor() {
    }


    /**
     * Each call makes a new random id, so two users with the same gsmNumber become separate rows.
     */
    constructor(gsmNumber: String, userAlias: String, userData: String, userStatus: Int) {
        this.id = UUID.randomUUID().toString()
        this.gsmNumber = gsmNumber
        this.name = userAlias
        this.userData = userData
        this.userStatus = userStatus
    }

    /**
     * The caller picks the id, so reusing one overwrites the stored user when it is saved with
     * insertOrUpdate.
     */
    constructor(id: String, gsmNumber: String, userAlias: String, userData: String, userStatus: Int) {
        this.id = id
        this.gsmNumber = gsmNumber
        this.name = userAlias
        this.userData = userData
        this.userStatus = userStatus
    }

    override fun toString(): String {
        return super.toString()
    }

    companion object {
        /**
         * The result's isAnonymous is taken from the isAnonymous argument.
         */
        fun fromUserData(user: UserData, isAnonymous: Boolean): User {

            val userRealm = User()
            // The id is the phone number, not a UUID, so two `UserData` with the same gsmNumber
            // map to one row and the later save wins.
            userRealm.id = user.gsmNumber
            userRealm.userData = user.toString()
            userRealm.name = user.userAlias
            userRealm.gsmNumber = user.gsmNumber
            userRealm.userDepartment = user.departmentName
            userRealm.userTitle = user.userTitle
            userRealm.picture = Picture(userRealm.id!!, user.userPictureId, 0)
            userRealm.isAnonymous = isAnonymous

            return userRealm;
        }


        /**
         * Only id, name, gsmNumber, title and pictureUri are copied. Status stays 0, the flags
         * stay false, and userData and picture stay null.
         */
        fun fromProfile(profile: Profile): User {

            val user = User()

            user.id = profile.id
            user.name = profile.name
            user.gsmNumber = profile.gsmNumber
            user.userTitle = profile.title
            user.pictureUri = profile.pictureUri

            return user
        }
    }
}
