/*
 * Reads and writes Realm objects of one model class, matching records by their "id" field. Lookups
 * return either live managed objects or detached copies. Writes call insertOrUpdate inside a
 * transaction, which replaces any row with the same primary key.
 */
package com.priveno.xpttlib.realm

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.kotlin.isManaged

abstract class QueryStore<T : RealmModel>(@get:JvmName("instance") val instance: Realm, private val type: Class<T>) {
    fun getInstance() = instance

    fun get(id: String?): T? {
        return instance.where(type).equalTo("id", id).findFirst()
    }

    fun getAsync(id: String?): T? {
        var clone:T? = null
        // Uses its own Realm from the default configuration and copies the match out before use
        // closes it, so the result stays readable afterwards.
        Realm.getDefaultInstance().use { realm ->
            with(realm.where(type).equalTo("id", id).findFirst()){
                this?.let {
                    clone = realm.copyFromRealm(it)
                }
            }
        }
        return clone
    }

    fun getUnManaged(id: String): T? {
        val result = instance.where(type).equalTo("id", id).findFirst()
        return result?.let { instance.copyFromRealm(it) }
    }

    fun getAll(): RealmResults<T> {
        return instance.where(type).findAll()
    }

    fun update(obj: T) {
        instance.executeTransaction {
            when {
                // Managed objects are copied out to unmanaged ones before insertOrUpdate.
                obj.isManaged() -> {
                    it.insertOrUpdate(it.copyFromRealm(obj))
                }
                else -> {
                    it.insertOrUpdate(obj)
                }
            }
        }
    }

    fun put(obj: T) {
        instance.executeTransaction {
            it.insertOrUpdate(obj)
        }
    }

    fun deleteAll() {
        return instance.executeTransaction { it.delete(type) }
    }
}
