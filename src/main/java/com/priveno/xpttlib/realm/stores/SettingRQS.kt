/*
 * Seeds and queries settings stored in Realm. initializeDefaultSettings fills the table once from
 * the defaults list and gives each row a settingID equal to its position in that list; the lookups
 * by id or key, the type-filtered results and the two setters then work on those rows. Lookups
 * return managed objects tied to this Realm, while the UnManaged variants return detached copies;
 * the setters change the managed row in place inside a transaction.
 */
package com.priveno.xpttlib.realm.stores

import com.priveno.xpttlib.SettingsManager
import com.priveno.xpttlib.module.models.SettingModel
import com.priveno.xpttlib.realm.QueryStore
import com.priveno.xpttlib.realm.entities.Setting
import io.realm.Realm
import io.realm.RealmResults

class SettingRQS(instance: Realm) : QueryStore<Setting>(instance, Setting::class.java) {

    fun initializeDefaultSettings(packageName: String, profileId: String) {
        val DefaultSettings = SettingsManager.Settings(packageName).DefaultSettings

        val allSettings: RealmResults<Setting> = getAll()

        // Seeding runs only on an empty table, so calling it again, even with a different
        // profileId, leaves existing rows as they are.
        if (allSettings.size > 0) {
            return
        }

        instance.executeTransaction { realm ->
            DefaultSettings.forEachIndexed { index, defaultSetting ->

                val setting = Setting()
                // settingID is the position in DefaultSettings: the third default gets 2, and
                // get(2) later finds it.
                setting.settingID = index
                setting.profileID = profileId
                setting.settingName = defaultSetting.settingName
                setting.settingKey = defaultSetting.settingKey
                setting.settingType = defaultSetting.settingType
                setting.isReadOnly = defaultSetting.isReadOnly
                setting.isSystemOnly = defaultSetting.isSystemOnly
                // Sync timestamps start at zero, and value and defaultValue both take the default.
                setting.lastClientUpdate = 0
                setting.lastServerUpdate = 0
                setting.lastSync = 0
                setting.value = defaultSetting.defaultValue
                setting.defaultValue = defaultSetting.defaultValue

                setting.isEnabled = defaultSetting.isEnabled
                setting.labelValue = defaultSetting.labelValue
                setting.integerValue = defaultSetting.integerValue
                setting.intervalValue = defaultSetting.intervalValue
                setting.stringValue = defaultSetting.stringValue
                setting.uriValue = defaultSetting.uriValue

                setting.dIsEnabled = defaultSetting.dIsEnabled
                setting.dLabelValue = defaultSetting.dLabelValue
                setting.dIntegerValue = defaultSetting.dIntegerValue
                setting.dIntervalValue = defaultSetting.dIntervalValue
                setting.dStringValue = defaultSetting.dStringValue
                setting.dUriValue = defaultSetting.dUriValue

                realm.insertOrUpdate(setting)
            }
        }
    }

    /**
     * Live results filtered on an exact settingType match, so other casings are not included.
     */
    val soundSettings: RealmResults<Setting>
        get() = instance.where(Setting::class.java).equalTo("settingType", "SOUND").findAll()

    val vibrationSettings: RealmResults<Setting>
        get() = instance.where(Setting::class.java).equalTo("settingType", "VIBRATION").findAll()

    /**
     * The operator form lets callers write store[id]; it returns null when no row has that
     * settingID.
     */
    operator fun get(id: Int): Setting? {
        return instance.where(Setting::class.java)
            .equalTo("settingID", id)
            .findFirst()
    }

    fun getUnManaged(id: Int): Setting? {
        val setting = get(id)
        return if (setting != null) {
            instance.copyFromRealm(setting)
        } else {
            null
        }
    }

    fun getByKey(key: String): Setting? {
        return instance.where(Setting::class.java)
            .equalTo("settingKey", key)
            .findFirst()
    }

    fun getByKeyUnManaged(key: String): Setting? {
        val setting = getByKey(key)
        return if (setting != null) {
            instance.copyFromRealm(setting)
        } else {
            null
        }
    }

    fun setSoundNotifySetting(setting: SettingModel) {
        instance.executeTransaction {
            // If no row has this settingID nothing changes; only isEnabled, uriValue and
            // labelValue are copied from the model.
            val currentModel = get(setting.settingID)

            if (currentModel != null) {
                currentModel.isEnabled = setting.isEnabled
                currentModel.uriValue = setting.uriValue
                currentModel.labelValue = setting.labelValue
            }
        }
    }

    fun setVibrationNotifySetting(setting: SettingModel) {
        instance.executeTransaction {
            val currentModel = get(setting.settingID)

            if (currentModel != null) {
                // Only the enabled flag is copied for vibration settings.
                currentModel.isEnabled = setting.isEnabled
            }
        }
    }

}
