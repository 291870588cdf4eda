/*
 * Receives a group-picture sync result and schedules SyncGroupPictureTask through
 * AbkService.MainThreadRunner, sharing the lastSyncDate holder with that task.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities
import kotlin.jvm.internal.Ref

internal class SyncGroupPictureListener(val service:AbkService, val lastSyncDate: Ref.LongRef): (ApiReturnEntities.SyncGroupPictureList) -> Unit {
    override fun invoke(pictureList: ApiReturnEntities.SyncGroupPictureList) {
        AbkService.MainThreadRunner().runOnThread(SyncGroupPictureTask(this, pictureList))
    }
}
