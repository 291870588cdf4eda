package com.caldetra.dijitalsaha.ptt.ui.userStack.userProfilePage

import androidx.lifecycle.ViewModel

import com.priveno.xpttlib.module.models.GroupModel
import com.caldetra.dijitalsaha.ptt.Application

class UserProfileViewModel : ViewModel() {

    /**
     * The groups the signed-in user shares with the profile's user, filled by loadCommonGroups.
     */
    var groupList = mutableListOf<GroupModel>()

    fun loadCommonGroups(gsm: String, done: () -> Unit) = Application.getUserCommonGroups(gsm) {
        groupList.clear()
        groupList.addAll(it)
        done()
    }

}
