/*
 * Keeps the local Realm store of users in step with server data, and answers the contact-list
 * queries that the UI filters and sorts. Server user records arrive through fillFromUser, status
 * pushes through the status updaters, and orphaned call-history rows are attached to users by
 * checkUnOwnedCalls. Each write runs inside its own executeTransaction on the shared Realm
 * instance. The isFriend and nameIndex fields written here are the same ones getByFilter later
 * reads.
 */
package com.priveno.xpttlib.realm.stores

import com.priveno.xpttlib.Utils
import com.priveno.xpttlib.XPttModule
import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.realm.QueryStore
import com.priveno.xpttlib.realm.entities.CallHistory
import com.priveno.xpttlib.realm.entities.Picture
import com.priveno.xpttlib.realm.entities.User
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * When isTest is set and the store holds no users, seven sample users are written. Existing data
 * is never overwritten by this seeding.
 */
class UserRQS(instance: Realm, isTest: Boolean = false) : QueryStore<User>(instance, User::class.java) {
    init {
        if (isTest && getAll().size == 0) {
            initializeTestUsers()
        }
    }

    /**
     * Exact match on gsmNumber; returns the first match, or null when none exists.
     */
    fun getByGsm(gsm: String): User? = getInstance().where(User::class.java).equalTo("gsmNumber", gsm).findFirst()

    fun getByMattermostId(mId:String):User? = getInstance().where(User::class.java).equalTo("matterMostId", mId).findFirst()

    /**
     * Every result has isFriend true. Text and online filters are added only when requested. Sort
     * fields apply in the order status, lastCallTime, name, so the earlier field is primary. For
     * example, statusOrder plus alphabeticOrder sorts by userStatus ascending, then by name among
     * equal statuses.
     */
    fun getByFilter(stringParam: String = "",
                    alphabeticOrder: Boolean,
                    lastCallOrder: Boolean,
                    statusOrder: Boolean,
                    onlineFiltered: Boolean): RealmResults<User> {

        val query = getInstance().where(User::class.java)

        // nameIndex is stored in lowercase by fillFromUser, so the search text is lowercased to
        // match it case-insensitively, while gsmNumber is matched as typed.
        if (stringParam.isNotEmpty()) query.beginGroup().contains("nameIndex", stringParam.lowercase(Locale.getDefault())).
        or().contains("gsmNumber", stringParam).endGroup()

        // Only users whose userStatus is 1 or 2 pass this filter.
        if (onlineFiltered) query.beginGroup().equalTo("userStatus", 1).or().equalTo("userStatus", 2).endGroup()

        val orderFields = ArrayList<String>()
        val orderTypes = ArrayList<Sort>()

        if (statusOrder) {
            orderFields.add("userStatus")
            orderTypes.add(Sort.ASCENDING)
        }
        if (lastCallOrder) {
            orderFields.add("lastCallTime")
            orderTypes.add(Sort.DESCENDING)
        }
        if (alphabeticOrder) {
            orderFields.add("name")
            orderTypes.add(Sort.ASCENDING)
        }
        // With no flags set, no sort is applied and Realm's natural order is kept.
        if (orderFields.isNotEmpty()) query.sort(orderFields.toTypedArray(),orderTypes.toTypedArray())

        query.equalTo("isFriend", true)

        return query.findAll()
    }

    private fun initializeTestUsers() {
        val u1 = User()
        u1.id = "90_5000000001"
        u1.gsmNumber = "5000000001"
        u1.name = "Test User 1"
        u1.userTitle = "Mobile Developer"
        u1.pictureUri = "https://source.unsplash.com/random/300×300"
        u1.userStatus = 1

        val u2 = User()
        u2.id = "90_5000000002"
        u2.gsmNumber = "5000000002"
        u2.name = "Test User 2"
        u2.userTitle = "Kotlin Developer"
        u2.pictureUri = "https://source.unsplash.com/random/300×300"


        val u3 = User()
        u3.id = "90_5000000003"
        u3.gsmNumber = "5000000003"
        u3.name = "Test User 3"
        u3.userTitle = "Senior Backend Developer"
        u3.pictureUri = "https://source.unsplash.com/random/300×300"
        u3.userStatus = 3

        val u4 = User()
        u4.id = "90_5000000004"
        u4.gsmNumber = "5000000004"
        u4.name = "Test User 4"
        u4.userTitle = "Development Team Lead"
        u4.pictureUri = "https://source.unsplash.com/random/300×300"
        u4.userStatus = 2

        val u5 = User()
        u5.id = "90_5000000005"
        u5.gsmNumber = "5000000005"
        u5.name = "Test User 5"
        u5.userTitle = "Development Architect"
        u5.pictureUri = "https://source.unsplash.com/random/300×300"

        val u6 = User()
        u6.id = "90_5000000006"
        u6.gsmNumber = "5000000006"
        u6.name = "Test User 6"
        u6.userTitle = "Senior .NET Developer"
        u6.pictureUri = "https://source.unsplash.com/random/300×300"

        val u7 = User()
        u7.id = "90_5000000007"
        u7.gsmNumber = "5000000007"
        u7.name = "Test User 7"
        u7.userTitle = "R&D Coordinator"
        u7.pictureUri = "https://source.unsplash.com/random/300×300"

        // All seven users are written in one transaction, so either all of them are stored or none
        // are.
        getInstance().executeTransaction {
            it.insertOrUpdate(u1)
            it.insertOrUpdate(u2)
            it.insertOrUpdate(u3)
            it.insertOrUpdate(u4)
            it.insertOrUpdate(u5)
            it.insertOrUpdate(u6)
            it.insertOrUpdate(u7)
        }
    }

    /**
     * Creates the user when get finds none, then copies every server field onto it.
     */
    fun fillFromUser(user: ApiReturnEntities.User) = getInstance().executeTransaction {
        val dbUser = get(user.id) ?: User().apply { id = user.id }

        dbUser.gsmNumber = user.gsmNumber
        dbUser.name = user.name
        dbUser.nameIndex = user.name.lowercase(Locale.getDefault())
        dbUser.userData = user.toString()
        dbUser.userStatus = user.status
        dbUser.isRequestWaiting = user.isRequestWaiting
        dbUser.isResponseWaiting = user.isResponseWaiting
        dbUser.userTitle = user.title
        dbUser.userDepartment = user.department
        dbUser.isAnonymous = user.isAnonymous
        dbUser.matterMostId = user.matterMostId

        // A user counts as a friend only when neither waiting flag is set. For example,
        // isRequestWaiting true gives isFriend false, which hides the user from getByFilter.
        dbUser.isFriend = !dbUser.isResponseWaiting && !dbUser.isRequestWaiting

        // Without a picture, pictureUri and picture keep their previous values.
        if (user.hasPicture) {
            dbUser.pictureUri = user.pictureUrl

                // Picture rows share the user's id as their key.
                var picture = it.where(Picture::class.java).equalTo("id", user.id).findFirst()

                if (picture != null) {
                    picture.picture_data = user.pictureUrl
                    it.insertOrUpdate(picture)
                } else {
                    picture = Picture()
                    picture.id = user.id
                    picture.message_group_query = user.id
                    picture.picture_data = user.pictureUrl
                    it.insertOrUpdate(picture)
                    // Re-queried after the insert so that dbUser.picture links to the stored
                    // object rather than the unmanaged Picture built above.
                    picture = it.where(Picture::class.java).equalTo("id", user.id).findFirst()
                }
                dbUser.picture = picture
        }

        it.insertOrUpdate(dbUser)
    }

    /**
     * Finds call-history rows with no user and links each one to the user named by ownerUserId.
     */
    fun checkUnOwnedCalls()  = getInstance().executeTransaction {
        val callHistory = it.where(CallHistory::class.java).isNull("user").findAll()
        if (!callHistory.isEmpty()) {
            callHistory.forEach { c ->
                val friend = get(c.ownerUserId)
                c.user = friend
                // Group calls get their user link but are not added to that user's
                // callHistoryList.
                if (!c.isGroupCall && friend != null) {
                    friend.callHistoryList?.add(c)
                }
                // As when the call is stored with its user: lastCallTime only moves forward.
                if (friend != null && friend.lastCallTime < c.recordDate) friend.lastCallTime = c.recordDate

                // When no user matches ownerUserId, c.user remains null, so a later run picks the
                // row up again.
                friend?.let { user -> it.insertOrUpdate(user) }
            }
        }
    }

    /**
     * The changes are made on managed objects, so they are saved when the transaction commits.
     */
    fun setAllUsersOffline() =  getInstance().executeTransaction {
        val users = it.where(User::class.java).findAll()
        for (user in users) {
            user.userStatus = Utils.USER_STATUS_OFFLINE
        }
    }

    /**
     * Each element is expected to be an object whose "g" holds the user id and whose "s" holds the
     * status.
     */
    fun updateStatusFromJSONArray(statusArray: JSONArray) = getInstance().executeTransaction {
        for (i in 0 until statusArray.length()) {
            try {
                val obj = statusArray.get(i) as JSONObject
                val username = obj.getString("g")
                val typingUserStatus = obj.getInt("s")
                val user = it.where(User::class.java).equalTo("id", username).findFirst()
                if (user != null) {
                    user.userStatus = typingUserStatus
                }
            } catch (ex: Exception) {
                XPttModule.logE("sync_user_count error on: $i. user", ex)
            }
        }
    }

    /**
     * An unknown userId does nothing.
     */
    fun updateUserStatus(userId: String, status: Int)  = getInstance().executeTransaction {
        val user = it.where(User::class.java).equalTo("id", userId).findFirst()
        if (user != null) {
            user.userStatus = status
        }
    }

    // The user stays stored; it is only marked as no longer being a friend.
    fun deleteUser(id: String) = getInstance().executeTransaction {
        val user = it.where(User::class.java).equalTo("id", id).findFirst()
        if (user != null) {
            // A detached copy is edited and written back with insertOrUpdate rather than changing
            // the managed object directly.
            val userSnap = it.copyFromRealm(user)
            userSnap.isFriend = false
            it.insertOrUpdate(userSnap)
        }
    }

}
