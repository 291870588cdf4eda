/*
 * Holds the process-wide Realm and the per-model query stores built on it. Constructing with a
 * Context opens the Realm once and keeps it in the companion, then builds every store over it and
 * publishes the new object as store. Later constructions reuse that Realm but replace the stores.
 * Until such a construction runs, store is a placeholder whose store fields are null, and
 * getInstance throws.
 */
package com.priveno.xpttlib.realm

import android.content.Context

import com.priveno.xpttlib.realm.stores.AppNotificationRQS
import com.priveno.xpttlib.realm.stores.AppRQS
import com.priveno.xpttlib.realm.stores.CallRQS
import com.priveno.xpttlib.realm.stores.GroupRQS
import com.priveno.xpttlib.realm.stores.PictureRQS
import com.priveno.xpttlib.realm.stores.ProfileRQS
import com.priveno.xpttlib.realm.stores.SettingRQS
import com.priveno.xpttlib.realm.stores.SyncRQS
import com.priveno.xpttlib.realm.stores.UserRQS

import io.realm.Realm
import io.realm.RealmConfiguration

class RealmStore private constructor() {

  var userRQS: UserRQS? = null
  var groupRQS: GroupRQS? = null
  var profileRQS: ProfileRQS? = null
  var callRQS: CallRQS? = null
  var appRQS: AppRQS? = null
  var syncRQS: SyncRQS? = null
  var pictureRQS: PictureRQS? = null
  var settingRQS: SettingRQS? = null
  var notificationRQS: AppNotificationRQS? = null
  
  companion object {
    @get:JvmName("store") var store = RealmStore()
    fun getStore() = store
    var isInitialized = false
    private var realm: Realm? = null
    private lateinit var realmConfiguration: RealmConfiguration
  }
  
  constructor(context: Context, appId: Int, isTest: Boolean = false) : this() {
    
    if (realm == null)  realm = initializeRealm(context)
    
    realm!!.let { instance ->
      userRQS = UserRQS(instance, false)
      groupRQS = GroupRQS(instance, false)
      profileRQS = ProfileRQS(instance)
      callRQS = CallRQS(instance)
      appRQS = AppRQS(appId, instance)
      syncRQS = SyncRQS(instance)
      pictureRQS = PictureRQS(instance)
      settingRQS = SettingRQS(instance)
      notificationRQS = AppNotificationRQS(instance)
    }
    store = this
  }
  
  private fun initializeRealm(context: Context): Realm {
    Realm.init(context)
    
    // With deleteRealmIfMigrationNeeded, a schema change wipes the stored data instead of
    // migrating it.
    realmConfiguration = RealmConfiguration.Builder()
      .schemaVersion(1)
      .name("MobilivaPTTRealm.realm")
      .deleteRealmIfMigrationNeeded()
      .build()

    // Setting the default makes Realm.getDefaultInstance, as used by QueryStore.getAsync, open
    // this same file.
    Realm.setDefaultConfiguration(realmConfiguration)

    return Realm.getInstance(realmConfiguration)
  }
  
  fun getNewInstance() : Realm {
    // Opens another Realm on the same file; throws if no construction with a Context has run,
    // because the configuration is lateinit.
    return Realm.getInstance(realmConfiguration)
  }
  
  fun getInstance() : Realm {
    return realm!!
  }
  
  fun deleteAll() {
    getInstance().executeTransaction {
      it.deleteAll()
    }
  }
}
