package com.caldetra.dijitalsaha.ptt.ui.userStack.userProfilePage

import androidx.lifecycle.ViewModel

import com.priveno.xpttlib.module.models.GroupModel

class UserProfileViewModel : ViewModel() {

    /**
     * Starts with nine default GroupModel entries, so the common-groups list always shows nine
     * rows.
     */
    var groupList = mutableListOf<GroupModel>()

    init {
        groupList.add(GroupModel())
        groupList.add(GroupModel())
        groupList.add(GroupModel())
        groupList.add(GroupModel())
        groupList.add(GroupModel())
        groupList.add(GroupModel())
        groupList.add(GroupModel())
        groupList.add(GroupModel())
        groupList.add(GroupModel())
    }

}
