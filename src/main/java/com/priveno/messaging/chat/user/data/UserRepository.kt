/*
 * Joins the local user list with the remote add-member call. users comes from a database query
 * keyed by the stored userId. addMember turns the remote Result into a LiveData stream of loading
 * and then success or error.
 */
package com.priveno.messaging.chat.user.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.data.resultLiveData
import com.priveno.messaging.core.database.AppDatabase
import com.priveno.messaging.core.models.User

import kotlinx.coroutines.CoroutineScope

class UserRepository(
    private val db: AppDatabase,
    private val userPref: UserPref,
    private val userRemoteDataSource: UserRemoteDataSource
) {

    /**
     * The query uses userPref.userId as it stands when the repository is built.
     */
    val users = resultLiveData(dbQuery = {
        db.user().listenList(
            userPref.userId
        )
    })

    fun addMember(
        viewModelScope: CoroutineScope,
        channelId: String,
        userId: String
    ): LiveData<Result<Boolean>> {
        // The builder block runs when the LiveData gets an active observer, and it runs in the
        // given scope's context.
        return liveData(viewModelScope.coroutineContext) {
            emit(Result.loading())
            val fetchResult = userRemoteDataSource.addMember(
                channelId = channelId,
                userId = userId
            )

            // Success needs both a SUCCESS status and non-null data. Otherwise the message, the
            // serverError and the code are passed on unchanged.
            if (fetchResult.status == Result.Status.SUCCESS && fetchResult.data != null) {
                emit(Result.success(true))
            } else {
                emit(Result.error(fetchResult.message, serverError = fetchResult.serverError, code = fetchResult.code))
            }
        }
    }

}
