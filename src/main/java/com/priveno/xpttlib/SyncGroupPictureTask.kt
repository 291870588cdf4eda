/*
 * Saves each synced group picture URI under the group's credential and tracks the largest
 * lastSyncDate in the shared holder. It records that value under "group_picture" once it is
 * positive.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

internal class SyncGroupPictureTask(private val listener: SyncGroupPictureListener, private val list: ApiReturnEntities.SyncGroupPictureList): ()-> Unit {
    override fun invoke() {
            list.pictureList?.forEach {
                val groupId = it.credential
                // The false flag is what separates this call from the user-picture path, which
                // passes true.
                listener.service.realmStore.pictureRQS?.saveFromSyncPicture(groupId, it.pictureUri, false)
                if (it.lastSyncDate > listener.lastSyncDate.element) listener.lastSyncDate.element = it.lastSyncDate
            }

            // The stored value is the holder's maximum, so an empty batch still writes a value set
            // earlier.
            if (listener.lastSyncDate.element > 0) {
                listener.service.log_d("SyncGroupPicture Completed, updated items: ${list.pictureList?.size}")
                listener.service.realmStore.syncRQS?.changeSyncItem("group_picture", listener.lastSyncDate.element)
            }

    }
}
