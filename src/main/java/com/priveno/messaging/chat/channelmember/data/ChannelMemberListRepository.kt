/*
 * Turns the member calls into LiveData for the channel member screens. Each call returns a new
 * LiveData whose block runs once it gets an active observer, in the given scope's context.
 */
package com.priveno.messaging.chat.channelmember.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.User
import kotlinx.coroutines.CoroutineScope

/**
 * Loads and removes the members of a channel; each call emits LOADING, then its result.
 */
class ChannelMemberListRepository(private val remoteDataSource: ChannelMemberListRemoteDataSource) {

    fun members(scope: CoroutineScope, channelId: String): LiveData<Result<List<User>>> =
        liveData(scope.coroutineContext) {
            emit(Result.loading())
            val result = remoteDataSource.members(channelId)
            // On success every user is passed through process(); any other result is emitted
            // unchanged.
            emit(if (result.status == Result.Status.SUCCESS) Result.success(result.data!!.map { it.process() }) else result)
        }

    fun deleteMember(scope: CoroutineScope, channelId: String, userId: String): LiveData<Result<Boolean>> =
        liveData(scope.coroutineContext) {
            emit(Result.loading())
            val result = remoteDataSource.deleteMember(channelId, userId)
            emit(
                if (result.status == Result.Status.SUCCESS) Result.success(true)
                else Result.error(result.message, serverError = result.serverError, code = result.code)
            )
        }
}
