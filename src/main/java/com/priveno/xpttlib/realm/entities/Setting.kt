/*
 * Realm-persisted record for one setting, linked to a profile by its string id. Its value is held
 * in several typed fields, with a parallel set of d-prefixed fields, plus flags and sync
 * timestamps.
 */
package com.priveno.xpttlib.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Setting : RealmObject() {
    /**
     * Defaults to 0, so each new setting needs its own id before insert or it shares a key with
     * the others.
     */
    @PrimaryKey
    var settingID: Int = 0

    var profileID: String? = null

    var settingName: String? = null
    var value: String? = null

    var isSystemOnly: Boolean = false
    var settingType: String? = null
    var settingKey: String? = null
    var labelValue: String?= ""
    var stringValue: String?= ""
    var integerValue: Int? = 0
    var uriValue: String?= ""
    var intervalValue: Int? = 100
    var defaultValue: String? = null
    var isEnabled: Boolean? =  false
    var isReadOnly: Boolean = false
    var lastSync: Long = 0
    var lastServerUpdate: Long = 0
    var lastClientUpdate: Long = 0

    /*
    DummySettings
     */
    var dLabelValue: String?= ""
    var dStringValue: String?= ""
    var dIntegerValue: Int? = 0
    var dIntervalValue: Int? = 0
    var dIsEnabled: Boolean? =  false
    var dUriValue: String?= ""

    override fun toString(): String {
        return super.toString()
    }
}
