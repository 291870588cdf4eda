/*
 * Passes on the repository's user list LiveData and starts add-member requests in viewModelScope,
 * so that work is tied to this view model's lifetime.
 */
package com.priveno.messaging.chat.user.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.priveno.messaging.chat.user.data.UserRepository
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.User
import javax.inject.Inject

class UserListViewModel @Inject constructor(
    private val repository: UserRepository
): ViewModel() {
    val users: LiveData<Result<List<User>>> = repository.users

    fun addMember(channelId: String, userId: String) : LiveData<Result<Boolean>> =
        repository.addMember(viewModelScope, channelId, userId)
}
