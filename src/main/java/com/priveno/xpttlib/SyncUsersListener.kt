/*
 * Receives a users sync result and schedules SyncUsersTask through AbkService.MainThreadRunner,
 * keeping prmLastSyncDate for the task to pass on.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities
import kotlin.jvm.internal.Ref

internal class SyncUsersListener(val service:AbkService, val lastSyncDate: Ref.LongRef, val prmLastSyncDate:String): (ApiReturnEntities.SyncUsersList) -> Unit {
    override fun invoke(userList: ApiReturnEntities.SyncUsersList) {
        AbkService.MainThreadRunner().runOnThread(SyncUsersTask(this, userList))
    }
}
