/*
 * Receives a deleted-users sync result and schedules SyncUserDeletedTask through
 * AbkService.MainThreadRunner, sharing the lastSyncDate holder with that task.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities
import kotlin.jvm.internal.Ref

internal class SyncUserDeletedListener(val service:AbkService, val lastSyncDate: Ref.LongRef): (ApiReturnEntities.SyncDeletedUsersList) -> Unit {
    override fun invoke(userList: ApiReturnEntities.SyncDeletedUsersList) {
        AbkService.MainThreadRunner().runOnThread(SyncUserDeletedTask(this, userList))
    }
}
