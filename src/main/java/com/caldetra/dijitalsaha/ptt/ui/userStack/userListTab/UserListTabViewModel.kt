/*
 * Holds the user list for the user tab as LiveData fed by a filtered Realm query from Application.
 * enterScreen swaps in a new query, pushes its contents at once, and re-pushes on every Realm
 * change. exitScreen stops the updates until enterScreen is called again.
 */
package com.caldetra.dijitalsaha.ptt.ui.userStack.userListTab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.priveno.xpttlib.module.models.UserModel
import com.priveno.xpttlib.realm.entities.User
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application

import io.realm.RealmResults

class UserListTabViewModel : ViewModel() {

    /**
     * Starts with an empty list so observers never receive null before the first query.
     */
    private val _userList = MutableLiveData<List<UserModel>>().apply {
        value = ArrayList()
    }

    var userList: LiveData<List<UserModel>> = _userList

    private var allUsers: RealmResults<User>? = null

    var lastSelectedFilter: Int = R.id.all_users

    fun updateList(users: List<UserModel>) {
        // postValue can be called off the main thread; if several values are posted before it
        // runs, only the last is delivered.
        _userList.postValue(users)
    }

    fun enterScreen(stringParam: String = "",
                    alphabeticOrder: Boolean = true,
                    lastCallOrder: Boolean = false,
                    statusOrder: Boolean = false,
                    onlineFiltered: Boolean = false) {
        // Listeners on the previous query are removed first, otherwise the old results would keep
        // posting lists over the new filter.
        allUsers?.removeAllChangeListeners()
        allUsers = Application.getUsersListWithFilter(stringParam, alphabeticOrder, lastCallOrder, statusOrder, onlineFiltered)
        allUsers?.addChangeListener { res ->
            val list = userToUserModel(res)
            updateList(list)
        }
        // Pushes the current contents right away rather than waiting for the first change
        // callback.
        updateList(userToUserModel(allUsers))
    }

    fun exitScreen() {
        allUsers?.removeAllChangeListeners()
    }

    private fun userToUserModel(userList: RealmResults<User>?): List<UserModel> {
        val list = ArrayList<UserModel>()
        userList?.forEach {
            // Throws if fromUser returns null for any user.
            list.add(UserModel.fromUser(it)!!)
        }
        return list
    }
}
