/*
 * Reads and updates `AppNotification` rows, filtered on `notificationType` and on the `isSeen`
 * flag. Some methods use the `instance` Realm from the constructor and return live managed results
 * tied to it. The methods named `Async` open the default Realm and close it before returning. For
 * those, any data handed back must first be copied out of Realm.
 */
package com.priveno.xpttlib.realm.stores

import com.priveno.xpttlib.realm.QueryStore
import com.priveno.xpttlib.realm.entities.AppNotification
import io.realm.Realm
import io.realm.RealmResults

class AppNotificationRQS : QueryStore<AppNotification> {

    constructor(instance: Realm) : super(instance, AppNotification::class.java) {

    }

    fun saveNotificationAsync(notification: AppNotification)
    {
        // Opens a default Realm that is closed afterwards, and the write runs synchronously on the
        // calling thread.
        Realm.getDefaultInstance().use { defaultRealm ->
            defaultRealm.executeTransaction { realm ->
                realm.insertOrUpdate(notification)
            }
        }
    }

    /**
     * Live results from `instance`: they update as rows change and can only be read while
     * `instance` is open, on its thread.
     */
    fun getNotificationsUnseen() : RealmResults<AppNotification> {

        val result = instance.where(AppNotification::class.java)
            .equalTo("isSeen", false)
            .findAll()

        return result
    }

    fun getNotificationsUnseenWithType(type: String) : RealmResults<AppNotification> {

        val result = instance.where(AppNotification::class.java)
            .equalTo("notificationType", type)
            .equalTo("isSeen", false)
            .findAll()

        return result
    }

    /**
     * `copyFromRealm` detaches the rows so they stay readable after `use` closes the Realm, even
     * though the return happens inside the block.
     */
    fun getNotificationsUnseenWithTypeAsync(type: String): List<AppNotification> {

        Realm.getDefaultInstance().use { realm ->

            val unmanaged = realm.copyFromRealm(realm.where(AppNotification::class.java)
                .equalTo("notificationType", type)
                .equalTo("isSeen", false)
                .findAll()
            )

            return unmanaged
        }
    }

    /**
     * An unknown id makes `findFirst` return null, and the transaction then changes nothing.
     */
    fun setNotificationsSeenWithIdAsync(id: String) {

        Realm.getDefaultInstance().use { realm ->

            realm.executeTransaction { trans ->

                val result = trans.where(AppNotification::class.java)
                    .equalTo("id", id)
                    .findFirst()

                result?.isSeen = true;
            }
        }
    }

    /**
     * Runs in one transaction on `instance`, so every unseen notification of the type is marked at
     * once. Rows already seen are excluded by the query.
     */
    fun setNotificationsSeenWithType(type: String) {

        instance.executeTransaction { realm ->

            val results = realm.where(AppNotification::class.java)
                .equalTo("notificationType", type)
                .equalTo("isSeen", false)
                .findAll()

            for(result in results) {

                result.isSeen = true;
            }
        }
    }
}
