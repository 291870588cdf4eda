/*
 * Keeps the login screen's number in two forms, bare digits and formatted display text, so both
 * outlast fragment recreation. It also appends every profile returned by the realm store to a
 * list.
 */
package com.caldetra.dijitalsaha.ptt.ui.loginStack.gsmVerification

import androidx.lifecycle.ViewModel

import com.priveno.xpttlib.realm.RealmStore
import com.priveno.xpttlib.realm.entities.Profile

class GsmVerificationViewModel : ViewModel() {

    private var realmStore: RealmStore? = null
    private val ableProfiles: MutableList<Profile> = mutableListOf()
    var gsmEntranceValue: String
    var gsmEntranceShowValue: String

    init {
        gsmEntranceValue = ""
        gsmEntranceShowValue = ""
    }

    fun loadAbleProfiles() {
        realmStore = RealmStore.getStore()
        realmStore!!.profileRQS?.getAll()?.forEach {
            ableProfiles.add(it)
        }

    }
}
