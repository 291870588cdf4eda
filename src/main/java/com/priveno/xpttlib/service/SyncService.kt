/*
 * Pulls changes since `lastSyncDate` for users, pictures, groups, deletions and call history, with
 * one request per method. Each callback gets a body only when it has arrived and its list field is
 * non-null. Failures and exceptions are dropped without a call, so a caller cannot tell "no
 * response" from "still waiting". Nothing here sets the order of these calls or stores the sync
 * date. The caller supplies both.
 */
package com.priveno.xpttlib.service

import com.priveno.xpttlib.api.APIManager
import com.priveno.xpttlib.api.ApiReturnEntities

internal class SyncService {
    private val api = APIManager.getInstance()

    /**
     * Unlike the other methods, this passes any body on without checking a field.
     */
    fun checkSynchronization(lastSyncDate: Long, listener: (ApiReturnEntities.SyncCheckSync) -> Unit) {
        api.syncCheck(lastSyncDate) { e, response ->
            response?.body()?.let { listener(it) }
        }
    }

    fun userSynchronization(lastSyncDate: Long, listener: (ApiReturnEntities.SyncUsersList) -> Unit) {
        api.syncUsers(lastSyncDate) { e, response ->
            response?.body()?.let {
                // A null list is filtered out, but an empty list still reaches the listener, so
                // callers must handle zero items.
                if (it.userList != null) {
                    listener(it)
                }
            }
        }
    }

    /**
     * `limit` and `page` go straight to the API. This is the only paged call in this class, so the
     * caller must ask for later pages itself.
     */
    fun userPictureSynchronization(limit: Int, page: Int, lastSyncDate: Long, listener: (ApiReturnEntities.SyncUserPictureList) -> Unit) {
        api.syncUserPictures(limit, page, lastSyncDate) { e, response ->
            response?.body()?.let {
                if (it.pictureList != null) {
                    listener(it)
                }
            }
        }
    }

    fun userDeletedSynchronization(lastSyncDate: Long, listener: (ApiReturnEntities.SyncDeletedUsersList) -> Unit) {
        api.syncUsersDeleted(lastSyncDate) { e, response ->
            response?.body()?.let {
                if (it.userList != null) {
                    listener(it)
                }
            }
        }
    }

    fun groupSynchronization(lastSyncDate: Long, listener: (ApiReturnEntities.SyncGroupsList) -> Unit) {
        api.syncGroups(lastSyncDate) { e, response ->
            response?.body()?.let {
                if (it.groupList != null) {
                    listener(it)
                }
            }
        }
    }

    fun groupPictureSynchronization(lastSyncDate: Long, listener: (ApiReturnEntities.SyncGroupPictureList) -> Unit) {
        api.syncGroupPictures(lastSyncDate) { e, response ->
            response?.body()?.let {
                if (it.pictureList != null) {
                    listener(it)
                }
            }
        }
    }

    fun groupDeletedSynchronization(lastSyncDate: Long, listener: (ApiReturnEntities.SyncDeletedGroupsList) -> Unit) {
        api.syncGroupsDeleted(lastSyncDate) { e, response ->
            response?.body()?.let {
                if (it.groupList != null) {
                    listener(it)
                }
            }
        }
    }

    /**
     * The listener gets the inner `data` object rather than the whole body. It is unwrapped only
     * when its `list` is non-null.
     */
    fun callHistorySynchronization(lastSyncDate: Long, listener: (ApiReturnEntities.CallHistoryData) -> Unit) {
        api.syncCallHistory(lastSyncDate) { e, response ->
            response?.body()?.let {
                if (it.data.list != null) {
                    listener(it.data)
                }
            }
        }
    }

}
