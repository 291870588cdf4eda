/*
 * Receives a groups sync result and schedules SyncGroupsTask through AbkService.MainThreadRunner,
 * keeping prmLastSyncDate for the task to pass on.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities
import kotlin.jvm.internal.Ref

internal class SyncGroupsListener(val service:AbkService, val lastSyncDate: Ref.LongRef, val prmLastSyncDate:String): (ApiReturnEntities.SyncGroupsList) -> Unit {
    override fun invoke(groupList: ApiReturnEntities.SyncGroupsList) {
        AbkService.MainThreadRunner().runOnThread(SyncGroupsTask(this, groupList))
    }
}
