/*
 * Loads a channel's members on demand and passes member deletion to ChannelMemberListRepository,
 * running both in viewModelScope.
 */
package com.priveno.messaging.chat.channelmember.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.priveno.messaging.chat.channelmember.data.ChannelMemberListRepository
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.User
import javax.inject.Inject

class ChannelMemberListViewModel @Inject constructor(
    private val repository: ChannelMemberListRepository
) : ViewModel() {
    /**
     * Every assignment, even true again, re-emits and so reloads members.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()

    var channelId: String? = null

    /**
     * Each trigger calls repository.members with channelId as it is at that moment, so it must be
     * set first or the assertion throws.
     */
    val members: LiveData<Result<List<User>>> = Transformations.switchMap(reloadTrigger) {
        repository.members(viewModelScope, channelId!!)
    }

    fun refreshUsers() {
        reloadTrigger.value = true
    }

    fun deleteMember(channelId: String, userId: String): LiveData<Result<Boolean>> =
        repository.deleteMember(viewModelScope, channelId, userId)
}
