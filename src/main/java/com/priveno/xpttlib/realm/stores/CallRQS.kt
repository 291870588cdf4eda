/*
 * Writes call history records received from the API into Realm and reads them back for the call
 * list. fromCallItem builds a CallHistory, links it to the User and, for group calls, the Group
 * already held by the shared RealmStore, appends it to one owner's history list and advances that
 * owner's lastCallTime, all in one transaction. getByFilter joins the conditions chosen by its
 * flags into one query, sorted newest first.
 */
package com.priveno.xpttlib.realm.stores

import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.realm.QueryStore
import com.priveno.xpttlib.realm.RealmStore
import com.priveno.xpttlib.realm.entities.CallHistory
import com.priveno.xpttlib.realm.entities.Group
import com.priveno.xpttlib.realm.entities.User

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class CallRQS(instance: Realm) : QueryStore<CallHistory>(instance, CallHistory::class.java) {
    fun fromCallItem(callItem: ApiReturnEntities.Call) {
        instance.executeTransaction {
            val newCall = CallHistory.fromCallItem(callItem)
            // A zero duration is stored as 1
            newCall.duration = if (newCall.duration == 0) 1 else newCall.duration

            // Group calls take the user from callFrom whatever the direction; one-to-one calls
            // pick the other party from the direction below.
            val callUser: User?
            if (newCall.isGroupCall) {
                val callGroup: Group? = RealmStore.getStore().groupRQS?.get(callItem.callToGroup)
                callUser = RealmStore.getStore().userRQS?.get(callItem.callFrom)

                if (callGroup == null) {
                    newCall.groupType
                }
                newCall.ownerGroupId = callItem.callToGroup
                // ownerUserId is the other party: callTo for outgoing calls, callFrom for incoming
                // ones.
                newCall.ownerUserId = when (newCall.isOutgoing) {
                    true -> callItem.callTo
                    else -> callItem.callFrom
                }
                newCall.user = callUser
                newCall.group = callGroup
                // The call goes into the group's history when it is outgoing, the group type is
                // not 2, or it is not a location call; only an incoming location call in a type 2
                // group goes into the caller's history instead.
                if (newCall.isOutgoing || newCall.groupType != 2 || !newCall.isLocationCall) {
                    newCall.user?.let {
                        // lastCallTime only moves forward: with 500 stored and a recordDate of 300
                        // it stays 500, so sync items arriving out of order cannot roll it back.
                        if (it.lastCallTime < callItem.recordDate) {
                            it.lastCallTime = callItem.recordDate
                        }
                    }
                    newCall.group?.let {
                        it.callHistoryList?.add(newCall)
                        if (it.lastCallTime < callItem.recordDate) {
                            it.lastCallTime = callItem.recordDate
                        }
                    }
                } else {
                    newCall.user?.let {
                        it.callHistoryList?.add(newCall)
                        if (it.lastCallTime < callItem.recordDate) {
                            it.lastCallTime = callItem.recordDate
                        }
                    }
                }

            } else {
                val callUserId = if (callItem.isOutgoing) {
                    callItem.callTo
                } else {
                    callItem.callFrom
                }
                callUser = RealmStore.getStore().userRQS?.get(callUserId)
                newCall.ownerUserId = callUserId
                newCall.user = callUser
                newCall.user?.let {
                    it.callHistoryList.add(newCall)
                    if (it.lastCallTime < callItem.recordDate) {
                        it.lastCallTime = callItem.recordDate
                    }
                }
            }
            // Here it is the transaction Realm again. When the user or group was not found, the
            // stored ownerUserId and ownerGroupId remain, and GroupRQS.fromGroupItem relies on
            // ownerGroupId to link the group later.
            it.insertOrUpdate(newCall)
        }
    }

    /**
     * Each true flag adds an AND condition. Pairs such as filterOnlyUser with filterOnlyGroup, or
     * filterOnlyOutgoing with filterOnlyIncoming, match nothing. With every flag false, all calls
     * are returned.
     */
    fun getByFilter(filterOnlyUser: Boolean, filterOnlyGroup: Boolean, filterOnlyMissed: Boolean, filterOnlyOutgoing: Boolean, filterOnlyIncoming: Boolean): RealmResults<CallHistory> {
        val query = instance.where(CallHistory::class.java)
        if (filterOnlyUser) {
            query.equalTo("isGroupCall", false)
        }
        if (filterOnlyGroup) {
            query.equalTo("isGroupCall", true)
        }

        if (filterOnlyMissed) {
            query.greaterThan("callStatus", 2)
        }

        if (filterOnlyOutgoing) {
            query.equalTo("callStatus", -1)
        }

        if (filterOnlyIncoming) {
            query.equalTo("callStatus", 2)
        }

        query.sort("recordDate", Sort.DESCENDING)
        return query.findAll()
    }
}
