package com.caldetra.dijitalsaha.ptt.ui.groupStack.groupListTab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.priveno.xpttlib.module.models.GroupModel
import com.priveno.xpttlib.realm.entities.Group
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import io.realm.RealmResults

class GroupListTabViewModel : ViewModel() {

  private val _groupList = MutableLiveData<List<GroupModel>>().apply {
    value = ArrayList()
  }

  var groupList: LiveData<List<GroupModel>> = _groupList

  /**
   * Holds the id of the last chosen sort menu item; alphabetical is the default.
   */
  var lastSelectedFilter = R.id.alphabetical_order

  fun updateList(users: List<GroupModel>) {
    _groupList.postValue(users)
  }

  var allGroups: RealmResults<Group>? = null

  fun enterScreen(
    stringParam : String = "",
    alphabeticOrder: Boolean = true,
    lastCallOrder : Boolean = false,
    statusOrder : Boolean = false,
    onlineFiltered : Boolean = false
  ) {
    // The previous query's listener is dropped first, so an old result set no longer posts its list.
    allGroups?.removeAllChangeListeners()
    allGroups = Application.getGroupsListWithFilter(stringParam,alphabeticOrder,lastCallOrder,statusOrder,onlineFiltered)
    // Every later change to the live results is posted to the list; the listener stays attached
    // until the next enterScreen or exitScreen removes it.
    allGroups?.addChangeListener { res ->
      val groupModels = groupToGroupModel(res)
      updateList(groupModels)
    }

    // The current contents are published at once rather than waiting for the first change event.
    val groupModels = groupToGroupModel(allGroups)
    updateList(groupModels)
  }

  fun exitScreen() {
    allGroups?.removeAllChangeListeners()
  }

  private fun groupToGroupModel(userList: RealmResults<Group>?): List<GroupModel> {
    val groupModelList = ArrayList<GroupModel>()
    userList?.let {
      for (group: Group in it) {
        // A null from fromGroup throws here, so every Group in the results must convert.
        groupModelList.add(GroupModel.fromGroup(group)!!)
      }
    }
    return groupModelList
  }
}
