/*
 * Receives a deleted-groups sync result and schedules SyncGroupDeletedTask through
 * AbkService.MainThreadRunner, sharing the lastSyncDate holder with that task.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities
import kotlin.jvm.internal.Ref

internal class SyncGroupDeletedListener(val service:AbkService, val lastSyncDate: Ref.LongRef): (ApiReturnEntities.SyncDeletedGroupsList) -> Unit {
    override fun invoke(groupList: ApiReturnEntities.SyncDeletedGroupsList) {
        AbkService.MainThreadRunner().runOnThread(SyncGroupDeletedTask(this, groupList))
    }
}
