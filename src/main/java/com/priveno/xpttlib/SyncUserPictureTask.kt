/*
 * Saves each synced user picture URI under the user id taken from the front of the credential. It
 * tracks the largest lastSyncDate in the shared holder and records it under "user_picture" once
 * positive.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

internal class SyncUserPictureTask(private val listener: SyncUserPictureListener, private val list: ApiReturnEntities.SyncUserPictureList): ()-> Unit {
    override fun invoke() {
            list.pictureList?.forEach {
                // The credential is expected to be "userId|phoneNo", e.g. "42|555" gives "42" and
                // "555". phoneNo is empty if no pipe or phone part is present.
                val userId = it.credential.split(Regex("\\|")).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                // The same split is repeated here, and getOrElse supplies "" when the array has
                // only one element, as with "42" or "42|".
                val phoneNo = it.credential.split(Regex("\\|")).dropLastWhile { it.isEmpty() }.toTypedArray().getOrElse(1) { "" }
                // The picture is keyed by userId alone, and the true flag separates this call from
                // the group path, which passes false.
                listener.service.realmStore.pictureRQS?.saveFromSyncPicture(userId, it.pictureUri, true)
                if (it.lastSyncDate > listener.lastSyncDate.element) listener.lastSyncDate.element = it.lastSyncDate
            }

            // The logged count is the batch size, while the stored date may come from an earlier
            // batch through the shared holder.
            if (listener.lastSyncDate.element > 0) {
                listener.service.log_d("SyncUserPicture Completed, updated items: ${list.pictureList?.size}")
                listener.service.realmStore.syncRQS?.changeSyncItem("user_picture", listener.lastSyncDate.element)
            }

    }
}
