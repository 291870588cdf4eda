/*
 * Applies a deleted-users sync result by deleting each listed user from the local store and
 * clearing the selected PTT target if it names that user. It then records the newest lastSyncDate
 * under "user_deleted".
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

internal class SyncUserDeletedTask(private val listener: SyncUserDeletedListener, private val list: ApiReturnEntities.SyncDeletedUsersList): ()-> Unit {
    override fun invoke() {

            list.userList?.forEach {
                // The selection is cleared first so it never refers to a user removed on the next
                // line.
                if (XPttModule.selectedPttTarget?.id == it.credential) XPttModule.selectedPttTarget = null
                listener.service.realmStore.userRQS?.deleteUser(it.credential)
                if (it.lastSyncDate > listener.lastSyncDate.element) listener.lastSyncDate.element = it.lastSyncDate
            }

            // Nothing is written while the holder is still 0 or below, for example when an empty
            // list arrives before any earlier sync.
            if (listener.lastSyncDate.element > 0) {
                listener.service.log_d("SyncUserDeleted Completed, updated items: ${list.userList?.size}")
                listener.service.realmStore.syncRQS?.changeSyncItem("user_deleted", listener.lastSyncDate.element)
            }

    }
}
