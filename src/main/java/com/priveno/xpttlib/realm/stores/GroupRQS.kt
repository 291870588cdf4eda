/*
 * Keeps Group rows in Realm in step with the API and with live online counts, and serves the
 * filtered, sorted group list. fromGroupItem upserts a group and links any call history waiting on
 * its id. The setters each change fields inside their own transaction and skip unknown ids.
 * deleteGroup only clears membership, so the row stays for call history that references it.
 * getByFilter relies on groupNameIndex being the lowercased name that fromGroupItem writes. When
 * built with isTest on an empty store, the constructor seeds fixed sample groups.
 */
package com.priveno.xpttlib.realm.stores

import com.priveno.xpttlib.XPttModule
import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.realm.QueryStore
import com.priveno.xpttlib.realm.entities.CallHistory
import com.priveno.xpttlib.realm.entities.Group

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class GroupRQS(instance: Realm, isTest: Boolean = false) : QueryStore<Group>(instance, Group::class.java) {

    // -- +----------------------------------------------------+ --
    // -- |                  Custom Queries                    | --
    // -- +----------------------------------------------------+ --

    fun getByMattermostId(mId: String): Group? {
        // findFirst yields null when no group has this matterMostId; if several share it, one of
        // them is returned.
        return instance.where(Group::class.java).equalTo("matterMostId", mId).findFirst()
    }

    // -- +----------------------------------------------------+ --
    // -- |                  Custom Helpers                    | --
    // -- +----------------------------------------------------+ --

    init {
        // Seeding runs only for test stores that are still empty, so building the store again does
        // not rewrite the samples.
        if (isTest) {
            if (getAll().size == 0) {
                initializeTestGroups()
            }
        }
    }

    /**
     * Builds seven sample groups with ids "1" to "7" that share one picture URI, then writes them
     * in a single transaction; insertOrUpdate replaces any row that already holds one of those
     * ids.
     */
    private fun initializeTestGroups() {
        val group1 = Group()
        group1.id = "1"
        group1.usersCount = 3
        group1.groupName = "Meme Center"
        group1.pictureUri = "https://source.unsplash.com/random/300×300"

        val group2 = Group()
        group2.id = "2"
        group2.usersCount = 6
        group2.groupName = "CC Night Shift"
        group2.pictureUri = "https://source.unsplash.com/random/300×300"

        val group3 = Group()
        group3.id = "3"
        group3.usersCount = 34
        group3.groupName = "Northwind Commerical"
        group3.pictureUri = "https://source.unsplash.com/random/300×300"

        val group4 = Group()
        group4.id = "4"
        group4.usersCount = 12
        group4.groupName = "Project Managers"
        group4.pictureUri = "https://source.unsplash.com/random/300×300"

        val group5 = Group()
        group5.id = "5"
        group5.usersCount = 8
        group5.groupName = "H&R Consultancy"
        group5.pictureUri = "https://source.unsplash.com/random/300×300"

        val group6 = Group()
        group6.id = "6"
        group6.usersCount = 40
        group6.groupName = "Contoso Fun"
        group6.pictureUri = "https://source.unsplash.com/random/300×300"

        val group7 = Group()
        group7.id = "7"
        group7.usersCount = 3
        group7.groupName = "R&D Managers"
        group7.pictureUri = "https://source.unsplash.com/random/300×300"

        instance.executeTransaction {
            it.insertOrUpdate(group1)
            it.insertOrUpdate(group2)
            it.insertOrUpdate(group3)
            it.insertOrUpdate(group4)
            it.insertOrUpdate(group5)
            it.insertOrUpdate(group6)
            it.insertOrUpdate(group7)
        }
    }

    /**
     * Search ignores case under the default locale, because both the parameter and groupNameIndex
     * are lowercased; an empty stringParam matches every name.
     */
    fun getByFilter(stringParam: String = "", alphabeticOrder: Boolean, lastCallOrder: Boolean, statusOrder: Boolean, onlineFiltered: Boolean): RealmResults<Group> {
        val query = instance.where(Group::class.java)
        if (stringParam.isNotEmpty()) {
            query.contains("groupNameIndex", stringParam.toLowerCase(Locale.getDefault()))
        }

        if (onlineFiltered) {
            query.greaterThan("groupOnlineCount", 0)
        }
        val fields = arrayListOf<String>()
        val sort = arrayListOf<Sort>()
        // Keys are added in priority order. With all three flags set, groups sort by online count
        // descending, ties by lastCallTime descending, then by name ascending.
        if (statusOrder) {
            fields.add("groupOnlineCount")
            sort.add(Sort.DESCENDING)
        }
        if (lastCallOrder) {
            fields.add("lastCallTime")
            sort.add(Sort.DESCENDING)
        }
        if (alphabeticOrder) {
            fields.add("groupName")
            sort.add(Sort.ASCENDING)
        }
        // Realm's sort is called only when at least one key was added.
        if (fields.isNotEmpty()) {
            query.sort(fields.toTypedArray(), sort.toTypedArray())
        }
        // Only groups with isMember true are returned; deleteGroup and pending join requests set
        // it to false.
        query.equalTo("isMember", true)
        return query.findAll()
    }

    fun fromGroupItem(group: ApiReturnEntities.Group) {
        instance.executeTransaction {
            // Reuses the stored group when the id exists, or else starts an unmanaged one with
            // that id; every synced field is then overwritten.
            val syncGroup = get(group.id) ?: Group().also { g -> g.id = group.id }
            syncGroup.isDefault = group.isDefault
            syncGroup.isFavorited = group.isFavorite
            syncGroup.groupName = group.name
            syncGroup.groupNameIndex = group.name.toLowerCase(Locale.getDefault())
            syncGroup.userGroupRole = group.userGroupRole
            syncGroup.volumeLevel = group.volumeLevel
            syncGroup.userMode = group.userMode
            syncGroup.groupIsMute = !group.isGroupMute
            syncGroup.groupOnlineCount = group.groupOnlineCount
            syncGroup.description = group.groupDescription
            syncGroup.isPasswordRequired = group.isPasswordRequired
            syncGroup.usersCount = group.usersCount
            syncGroup.createdAt = group.createdAt
            syncGroup.groupTalkType = group.groupTalkType
            syncGroup.isAnonymous = group.isAnonymous
            syncGroup.isRequestWaiting = group.isRequestWaiting
            syncGroup.isResponseWaiting = group.isResponseWaiting
            // A group counts as joined only when nothing is pending: isRequestWaiting true gives
            // isMember false.
            syncGroup.isMember = !syncGroup.isRequestWaiting && !syncGroup.isResponseWaiting
            syncGroup.matterMostId = group.matterMostId
            syncGroup.pictureUri = group.pictureUri
            // Add or update the data in the Realm database
            it.insertOrUpdate(syncGroup)
            // Calls synced before their group (the sync items answer in any order) are linked now.
            it.where(CallHistory::class.java).equalTo("ownerGroupId", group.id).isNull("group").findAll().forEach { c -> c.group = get(group.id) }
        }
    }

    /**
     * An unknown id is ignored, because get returns null and the ?. assignment is skipped; the
     * other single-group setters behave the same way.
     */
    fun setGroupRole(id: String, role: Int) {
        instance.executeTransaction {
            val group = get(id)
            group?.userGroupRole = role
        }
    }

    /**
     * With the default setCount of 0, every stored group gets an online count of zero in one
     * transaction.
     */
    fun setAllGroupsOnlineCount(setCount: Int = 0) {
        instance.executeTransaction {
            for (group in getAll()) {
                group.groupOnlineCount = setCount
            }
        }
    }

    fun setGroupOnlineCount(id: String, count: Int) {
        instance.executeTransaction {
            val group = get(id)
            group?.groupOnlineCount = count
        }
    }

    fun setGroupCount(id: String, count: Int) {
        instance.executeTransaction {
            val group = get(id)
            group?.usersCount = count
        }
    }

    /**
     * Each element must be an object with integer gid and onc; gid is turned into the string id
     * used as the key, so {gid: 12, onc: 3} sets group "12" to 3.
     */
    fun setGroupsOnlineCountFromJSONArray(arr: JSONArray) {
        instance.executeTransaction {
            XPttModule.logE("We have ${arr.length()} group")
            for (i in 0 until arr.length()) {
                // A malformed element or missing key is logged and skipped, so the rest of the
                // array is still applied in the same transaction.
                try {
                    val item = arr.get(i) as JSONObject
                    val gid = item.getInt("gid").toString()
                    val onc = item.getInt("onc")
                    get(gid)?.groupOnlineCount = onc
                } catch (e: Exception) {
                    XPttModule.logE("sync_group_count error on: $i. group", e)
                }
            }
        }
    }

    /**
     * Does not remove the row: a detached copy with isMember false is written back, which hides
     * the group from getByFilter while calls that reference it keep their link.
     */
    fun deleteGroup(id: String) {
        instance.executeTransaction {
            val group = it.where(Group::class.java).equalTo("id", id).findFirst()
            if (group != null) {
                val detachedGroup = it.copyFromRealm(group)
                detachedGroup.isMember = false
                it.insertOrUpdate(detachedGroup)
            }
        }
    }
}
