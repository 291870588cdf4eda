/*
 * Applies a deleted-groups sync result by removing each listed group from the local store and
 * clearing the selected PTT target if it names that group. It then records the newest lastSyncDate
 * seen under "group_deleted".
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

internal class SyncGroupDeletedTask(private val listener: SyncGroupDeletedListener, private val list: ApiReturnEntities.SyncDeletedGroupsList): ()-> Unit {
    override fun invoke() {

            list.groupList?.forEach {
                // The selection is cleared before the delete so it never points at a removed
                // group.
                if (XPttModule.selectedPttTarget?.id == it.credential) XPttModule.selectedPttTarget = null
                listener.service.realmStore.groupRQS?.deleteGroup(it.credential)
                // Keeps a running maximum in the shared holder; for example, dates 5, 9 and 7
                // leave 9.
                if (it.lastSyncDate > listener.lastSyncDate.element) listener.lastSyncDate.element = it.lastSyncDate
            }

            // Nothing is stored while the holder is still 0 or below, as happens with a null or
            // empty list and an unset holder.
            if (listener.lastSyncDate.element > 0) {
                listener.service.log_d("SyncGroupDeleted Completed, updated items: ${list.groupList?.size}")
                listener.service.realmStore.syncRQS?.changeSyncItem("group_deleted", listener.lastSyncDate.element)
            }

    }
}
