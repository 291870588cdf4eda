/*
 * Reads and writes the locally stored user profile through a Realm, and keeps a preferences-held
 * copy of name, title and picture in step. Most updates find the first Profile row, detach it with
 * copyFromRealm, change fields and write it back with insertOrUpdate inside a transaction, and do
 * nothing when no row exists. The updateManaged methods instead change an already managed Profile
 * in place, so the caller must pass an object from this same Realm. fillWithSignUp builds a fresh
 * Profile from sign-up data, which the other updates then find as the first row.
 */
package com.priveno.xpttlib.realm.stores

import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.helpers.SharedPreferencesObject
import com.priveno.xpttlib.realm.QueryStore
import com.priveno.xpttlib.realm.entities.Profile
import io.realm.Realm
import org.json.JSONObject

class ProfileRQS(instance: Realm) : QueryStore<Profile>(instance, Profile::class.java) {

    /**
     * Matches gsmNumber exactly and returns null when no profile has that number.
     */
    fun getByGSM(gsm: String): Profile? {
        return instance.where(Profile::class.java).equalTo("gsmNumber", gsm).findFirst()
    }

    /**
     * The first Profile the query returns, unsorted; the findFirst-based updates below also target
     * this first row.
     */
    val default: Profile?
        get() = instance.where(Profile::class.java).findFirst()

    val defaultUnManaged: Profile?
        get() {
            val managed = default
            return if (managed != null) {
                // The detached copy can be read away from this Realm and edited without a
                // transaction; edits stay local until written back.
                instance.copyFromRealm(managed)
            } else {
                null
            }
        }

    fun updateProfileFromCommand(commandPayload: JSONObject) {
        instance.executeTransaction { realm ->
            val p = realm.where(Profile::class.java).findFirst()

            if (p != null) {
                val profile = realm.copyFromRealm(p)
                val profilePrefs = SharedPreferencesObject.profile

                // JSONObject.getString throws when a key is absent, so each of alias, title and
                // picture_url is read only when its key is in the payload.
                if (commandPayload.has("alias")) {
                    profile.name = commandPayload.getString("alias")
                    profilePrefs.name = commandPayload.getString("alias")
                }

                if (commandPayload.has("title")) {
                    profile.title = commandPayload.getString("title")
                    profilePrefs.label = commandPayload.getString("title")
                }

                if (commandPayload.has("picture_url")) {
                    profile.pictureUri = commandPayload.getString("picture_url")
                    profilePrefs.image = commandPayload.getString("picture_url")
                }

                // Assigned back once, after whichever of the three keys were present; a payload
                // with none of them still reassigns the unchanged preferences object.
                SharedPreferencesObject.profile = profilePrefs

                // Writes the detached copy back, so the stored row takes the edited values.
                realm.insertOrUpdate(profile)
            }
        }
    }

    /**
     * Unlike the command path, every field is overwritten, and a null pictureUri clears the
     * picture in both the row and preferences.
     */
    fun updateProfileFromLogin(name: String, title: String, pictureUri: String?) {
        instance.executeTransaction { realm ->
            val p = realm.where(Profile::class.java).findFirst()

            if (p != null) {
                val profile = realm.copyFromRealm(p)
                val profilePrefs = SharedPreferencesObject.profile

                profile.name = name
                profile.title = title
                profile.pictureUri = pictureUri
                profilePrefs.name = name
                profilePrefs.label = title
                profilePrefs.image = pictureUri

                SharedPreferencesObject.profile = profilePrefs

                realm.insertOrUpdate(profile)
            }
        }
    }

    /**
     * When isTakipData is null the row is still rewritten, unchanged, and no field is cleared.
     */
    fun updateIsTakipFromLogin(isTakipData: ApiReturnEntities.IsTakipData?) {
        instance.executeTransaction { realm ->
            val p = realm.where(Profile::class.java).findFirst()

            if (p != null) {
                val profile = realm.copyFromRealm(p)

                if (isTakipData != null) {
                    profile.isTakipIsActive = isTakipData.isActive
                    profile.isTakipToken = isTakipData.isTakipToken
                    profile.isTakipUserId = isTakipData.isTakipId
                }

                realm.insertOrUpdate(profile)
            }
        }
    }

    fun updateProfileStatusAsync(status: Int) {
        // Runs on a background Realm and returns before the write lands, so a read right after
        // this call can still show the old status.
        instance.executeTransactionAsync { realm ->
            val p = realm.where(Profile::class.java).findFirst()

            if (p != null) {
                val profile = realm.copyFromRealm(p)
                profile.status = status
                realm.insertOrUpdate(profile)
            }
        }
    }

    fun updateManagedProfileName(userName: String, p: Profile) {
        // p must be a managed Profile of this Realm instance and thread; it may only be changed
        // inside this transaction, and the change commits when the block ends.
        instance.executeTransaction {
            val profilePrefs = SharedPreferencesObject.profile
            profilePrefs.name = userName
            SharedPreferencesObject.profile = profilePrefs
            p.name = userName
        }
    }

    /**
     * Same contract as updateManagedProfileName, applied to the title and the preferences label.
     */
    fun updateManagedProfileLabel(userLabel: String, p: Profile) {
        instance.executeTransaction {
            val profilePrefs = SharedPreferencesObject.profile
            profilePrefs.label = userLabel
            SharedPreferencesObject.profile = profilePrefs
            p.title = userLabel
        }
    }

    fun updateManagedProfilePhoto(userPictureUri: String, p: Profile) {
        instance.executeTransaction {
            val profilePrefs = SharedPreferencesObject.profile
            profilePrefs.image = userPictureUri
            SharedPreferencesObject.profile = profilePrefs
            p.pictureUri = userPictureUri
        }
    }

    fun fillWithSignUp(
        id: String,
        gsmNumber: String,
        currentUserId: Int,
        domainId: Int,
        domainName: String?,
        personalGroupId: Int,
        name: String,
        title: String,
        pictureUri: String?,
        matterMostData: ApiReturnEntities.MatterMostData?,
        isTakipData: ApiReturnEntities.IsTakipData?
    ) {
        // Builds a new Profile rather than editing the first row; when MatterMost or IsTakip data
        // is null, those fields keep the Profile defaults.
        instance.executeTransaction { realm ->
            val profile = Profile()
            profile.id = id
            profile.gsmNumber = gsmNumber
            profile.name = name
            profile.title = title
            profile.status = 1
            profile.currentUserId = currentUserId
            profile.personalGroup = personalGroupId
            profile.domainId = domainId
            profile.domainName = domainName

            if (matterMostData != null) {
                profile.matterMostUsername = matterMostData.user
                profile.matterMostPassword = matterMostData.password
                profile.matterMostUserId = matterMostData.userId
                profile.matterMostTeamId = matterMostData.teamId
            }

            if (isTakipData != null) {
                profile.isTakipIsActive = isTakipData.isActive
                profile.isTakipToken = isTakipData.isTakipToken
                profile.isTakipUserId = isTakipData.isTakipId
            }

            profile.pictureUri = pictureUri

            realm.insertOrUpdate(profile)
        }
    }

}
