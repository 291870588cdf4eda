/*
 * Fills the local store from each synced user, tracks the largest lastSyncDate, and records it
 * under "user" when positive. It then runs checkUnOwnedCalls and calls activeUserSyncListener with
 * the listener's original date.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

internal class SyncUsersTask(private val listener: SyncUsersListener, private val list: ApiReturnEntities.SyncUsersList): ()-> Unit {
    override fun invoke() {
            list.userList?.forEach {
                listener.service.realmStore.userRQS?.fillFromUser(it)
                if (it.lastSyncDate > listener.lastSyncDate.element) listener.lastSyncDate.element = it.lastSyncDate
            }

            if (listener.lastSyncDate.element > 0) {
                listener.service.log_d("SyncUsers Completed, updated items: ${list.userList?.size}")
                listener.service.realmStore.syncRQS?.changeSyncItem("user", listener.lastSyncDate.element)
            }

            // This runs after every batch, empty or not, and after all users from this batch have
            // been stored.
            listener.service.realmStore.userRQS?.checkUnOwnedCalls()

            // prmLastSyncDate must parse as a Long, or toLong throws before activeUserSyncListener
            // runs.
            listener.service.activeUserSyncListener(listener.prmLastSyncDate.toLong())
    }
}
