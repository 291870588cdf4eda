/*
 * Stores one timestamp per id in Realm: changeSyncItem overwrites the timestamp of the Sync row
 * with that id, or creates a row when none exists, inside a single transaction.
 */
package com.priveno.xpttlib.realm.stores

import com.priveno.xpttlib.realm.QueryStore
import com.priveno.xpttlib.realm.entities.Sync
import io.realm.Realm

class SyncRQS(instance: Realm) : QueryStore<Sync>(instance, Sync::class.java) {

    fun changeSyncItem(id: String, value: Long) {
        instance.executeTransaction { realm ->
            val p = realm.where(Sync::class.java).equalTo("id", id).findFirst()

            var i: Sync? = null

            if (p != null)
                i = realm.copyFromRealm(p)

            if (i == null) {
                i = Sync()
                i.id = id
                i.timestamp = value
            }
            else {
                i.timestamp = value
            }

            realm.insertOrUpdate(i)
        }
    }

}
