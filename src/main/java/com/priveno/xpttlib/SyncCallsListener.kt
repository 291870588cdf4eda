/*
 * Processes one page of call history inside MainThreadRunner, inserting only calls whose sessionId
 * is not yet stored locally. The shared LongRef advances to the highest recordDate among the
 * inserted calls. When that value is positive, it is saved as the call_history sync point.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

import kotlin.jvm.internal.Ref

// Saves calls not yet stored locally and remembers the newest record date.
internal class SyncCallsListener(
    private val service: AbkService,
    private val lastSyncDate: Ref.LongRef
) :
    (ApiReturnEntities.CallHistoryData) -> Unit {
    override fun invoke(it: ApiReturnEntities.CallHistoryData) {
        AbkService.MainThreadRunner().runOnThread {
            it.list?.let { list ->
                list.forEach { call ->
                    val res = service.realmStore.callRQS?.get(call.sessionId)
                    if (res == null) {
                        service.realmStore.callRQS?.fromCallItem(call)
                        if (call.recordDate > lastSyncDate.element) {
                            lastSyncDate.element = call.recordDate
                        }
                    }
                }
            }
            // Nothing is saved while the ref is still 0 or below, for example when it started at 0
            // and every call was already stored.
            if (lastSyncDate.element > 0) {
                service.log_d("SyncCalls Completed, updated items: ${it.list?.size}")
                service.realmStore.syncRQS?.changeSyncItem("call_history", lastSyncDate.element)
            }
        }
    }

}
