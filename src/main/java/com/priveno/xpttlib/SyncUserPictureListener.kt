/*
 * Receives a user-picture sync result and schedules SyncUserPictureTask through
 * AbkService.MainThreadRunner, sharing the lastSyncDate holder with that task.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities
import kotlin.jvm.internal.Ref

internal class SyncUserPictureListener(val service:AbkService, val lastSyncDate: Ref.LongRef): (ApiReturnEntities.SyncUserPictureList) -> Unit {
    override fun invoke(pictureList: ApiReturnEntities.SyncUserPictureList) {
        AbkService.MainThreadRunner().runOnThread(SyncUserPictureTask(this, pictureList))
    }
}
