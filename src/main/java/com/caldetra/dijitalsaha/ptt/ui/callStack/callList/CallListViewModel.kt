/*
 * Keeps the call-history list for the call list screen as LiveData of CallHistoryModel objects.
 * enterScreen runs a filtered Realm query through Application, posts its current contents at once,
 * and posts a freshly converted list whenever the results change. exitScreen removes the
 * listeners, so the screen should call it when it leaves and call enterScreen again, with new
 * flags, to change the filter.
 */
package com.caldetra.dijitalsaha.ptt.ui.callStack.callList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.priveno.xpttlib.module.models.CallHistoryModel
import com.priveno.xpttlib.realm.entities.CallHistory
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application

import io.realm.RealmResults

class CallListViewModel : ViewModel() {

    private val _callList = MutableLiveData<List<CallHistoryModel>>()
    private var allCalls : RealmResults<CallHistory>? = null

    init {
        // Set synchronously, so observers attached before enterScreen receive an empty list rather
        // than no value.
        _callList.value = ArrayList()
    }

    var callList : LiveData<List<CallHistoryModel>> = _callList
    var lastSelectedFilter = R.id.all_calls

    fun updateList(users : List<CallHistoryModel>){
        // postValue can be called from any thread; if several posts land before the main thread
        // runs, observers see only the last list.
        _callList.postValue(users)
    }

    fun enterScreen(filterOnlyUser: Boolean = false,
                    filterOnlyGroup: Boolean = false,
                    filterOnlyMissed: Boolean= false,
                    filterOnlyOutgoing: Boolean = false,
                    filterOnlyIncoming: Boolean = false) {

        // Each call replaces the previous query; listeners on the old results are removed
        // first, so entering again without exitScreen leaves no stale listener behind.
        allCalls?.removeAllChangeListeners()
        allCalls = Application.getCallListWithFilter(filterOnlyUser, filterOnlyGroup, filterOnlyMissed, filterOnlyOutgoing, filterOnlyIncoming)

        allCalls?.addChangeListener { res ->
            val list = callToCallModel(res)
            updateList(list)
        }

        // Pushes the current contents at once, because the change listener only runs on later
        // changes.
        updateList(callToCallModel(allCalls))
    }


    fun exitScreen(){
        allCalls?.removeAllChangeListeners()
    }



    /**
     * A null results object gives an empty list; the !! throws a NullPointerException if
     * fromCallHistory returns null for any row.
     */
    private fun callToCallModel(callList: RealmResults<CallHistory>?) : List<CallHistoryModel>{
        val list = ArrayList<CallHistoryModel>()

        callList?.forEach {
            list.add(CallHistoryModel.fromCallHistory(it)!!)
        }

        return list
    }

}
