/*
 * Turns stored Setting entities into display models and decodes each setting's JSON value into a
 * typed object chosen by its settingType. fromSetting copies the plain fields, then, for a
 * non-empty value, picks the payload class whose SettingType name matches settingType and parses
 * it with Gson; fromSettingList does this for each entity in order. The nested value classes are
 * the shapes the JSON is read into, so their property names must match the stored JSON keys.
 * getSettingLabelFromName separately supplies a fixed Turkish caption for known notification
 * setting names.
 */
package com.priveno.xpttlib.module.models

import com.priveno.xpttlib.realm.entities.Setting
import com.google.gson.Gson

class SettingModel {
    var settingID: Int = 0
    var profileID: String? = null
    var settingKey: String? = null
    var settingName: String? = null
    var settingType: String? = null
    var value: Any? = null
    var isReadOnly: Boolean = false
    var isEnabled: Boolean? = null
    var integerValue: Int? = null
    var intervalValue: Int? = null
    var stringValue: String? = null
    var uriValue: String? = null
    var labelValue: String? = null

    companion object{
        /**
         * Matching is exact and case-sensitive on the setting name.
         */
        fun getSettingLabelFromName(settingName: String): String {
            when (settingName) {
                "isNotifyStartOutgoingTalking" -> return "Anons başlatma uyarısı"
                "isVibrateOutgoingCall" -> return "Giden anons titreşim uyarısı"
                "isNotifyEndTalk" -> return "Anons bitiş uyarısı"
                "isNotifyStartIncomingPersonTalking" -> return "Kişiden gelen anons uyarısı"
                "isNotifyError" -> return "Anons hata uyarısı"
                "isNotifyStartIncomingGroupTalking" -> return "Gruptan gelen anons uyarısı"
                "isVibrateIncomingCall" -> return "Gelen anons titreşim uyarısı"
            }
            // Any name not listed above, including an empty one, gets this general caption.
            return "Bildirim Sesi"
        }

        fun fromSetting(setting: Setting): SettingModel {
            val settingModel = SettingModel()
            settingModel.settingID = setting.settingID
            settingModel.settingKey = setting.settingKey
            settingModel.settingType = setting.settingType
            settingModel.settingName = setting.settingName
            settingModel.profileID = setting.profileID
            settingModel.isReadOnly = setting.isReadOnly
            settingModel.isEnabled = setting.isEnabled
            settingModel.integerValue = setting.integerValue
            settingModel.intervalValue = setting.intervalValue
            settingModel.uriValue = setting.uriValue
            settingModel.stringValue = setting.stringValue
            settingModel.labelValue = setting.labelValue
            // Both null and the empty string leave value null, so Gson never sees an empty body;
            // malformed JSON in a matched type makes Gson throw JsonSyntaxException and aborts the
            // whole conversion.
            if (setting.value != null && setting.value != "") {
                val gs = Gson()

                when {
                    // settingType is compared with the enum's toString, which for these constants
                    // is the name, so a stored "SOUND" matches but "sound" falls to the else
                    // branch.
                    setting.settingType == SettingType.SOUND.toString() -> {
                        val soundSettingValue =
                            gs.fromJson(
                                setting.value,
                                SoundSettingValue::class.java
                            ) as SoundSettingValue

                        // A sound value saved without a label gets a placeholder caption, so the
                        // model has caption text even when none was stored.
                        if(soundSettingValue.label==null)
                            soundSettingValue.label = "Seçim yapılmadı"

                        settingModel.value = soundSettingValue

                    }
                    setting.settingType == SettingType.VIBRATION.toString() -> settingModel.value =
                        gs.fromJson(
                            setting.value,
                            VibrationSettingValue::class.java
                        ) as VibrationSettingValue
                    setting.settingType == SettingType.APP.toString() -> settingModel.value =
                        gs.fromJson(
                            setting.value,
                            InterfaceSettingValue::class.java
                        ) as InterfaceSettingValue
                    setting.settingType == SettingType.PREFERENCES.toString() ->
                        settingModel.value = gs.fromJson(
                            setting.value,
                            PreferenceSettingValue::class.java
                        ) as PreferenceSettingValue
                    setting.settingType == SettingType.PTT.toString() ->
                        settingModel.value = gs.fromJson(
                            setting.value,
                            PTTSettingValue::class.java
                        ) as PTTSettingValue
                    else -> settingModel.value = setting.value
                }

            } else settingModel.value = null
            return settingModel
        }

        fun fromSettingList(settingList: List<Setting>): List<SettingModel> {
            val returnValue = ArrayList<SettingModel>()
            for (item in settingList) {
                // fromSetting never returns null, so this assertion cannot fail.
                returnValue.add(fromSetting(item)!!)
            }
            return returnValue
        }
    }

    constructor()
    /**
     * SYSTEM and PROFILE have no branch in fromSetting, so their values stay as the raw stored
     * string.
     */
    enum class SettingType {
        SYSTEM, SOUND, APP, PREFERENCES, PROFILE, VIBRATION, PTT
    }

    class SoundSettingValue {
        var value: Boolean = false
        var label: String? = null
        var uri: String? = null
    }

    class VibrationSettingValue {
        var value: Boolean = false
        var interval: Int = 0
    }

    class InterfaceSettingValue {
        var value: Boolean = false
        var content: String? = null
        var interval: Int = 0
    }

    class PreferenceSettingValue {
        var value: Boolean = false
        var content: String? = null
    }


    class PTTSettingValue {
        var value: Boolean = false
        var content: ArrayList<PTTButtonItem>? = null
    }

    /**
     * Integer key with its caption, read from the content array of a PTT setting's JSON.
     */
    class PTTButtonItem {
        var key: Int = 0
        var label: String? = null

    }
}
