/*
 * Writes each synced group into the local store, tracks the largest lastSyncDate, and records it
 * under "group" when positive. It then calls activeGroupSyncListener on the service.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

internal class SyncGroupsTask(private val listener: SyncGroupsListener, private val list: ApiReturnEntities.SyncGroupsList): ()-> Unit {
    override fun invoke() {
            list.groupList?.forEach {
                listener.service.realmStore.groupRQS?.fromGroupItem(it)
                if (it.lastSyncDate > listener.lastSyncDate.element) listener.lastSyncDate.element = it.lastSyncDate
            }

            if (listener.lastSyncDate.element > 0) {
                listener.service.log_d("SyncGroups Completed, updated items: ${list.groupList?.size}")
                listener.service.realmStore.syncRQS?.changeSyncItem("group", listener.lastSyncDate.element)
            }

            // This call runs even for an empty batch, and it uses the listener's original
            // parameter rather than the maximum computed above. A non-numeric prmLastSyncDate
            // makes toLong throw before the call.
            listener.service.activeGroupSyncListener(listener.prmLastSyncDate.toLong())

    }
}
