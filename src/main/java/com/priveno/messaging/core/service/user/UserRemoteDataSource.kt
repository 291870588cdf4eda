/*
 * Sends a user-and-chat sync request body to the user API. The response comes back as a flow of
 * results produced by the base class's backoff helper.
 */
package com.priveno.messaging.core.service.user

import com.priveno.messaging.core.apis.UserApi
import com.priveno.messaging.core.data.BaseDataSource
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.request.SyncUserAndChatReq
import com.priveno.messaging.core.models.response.SyncUserResp
import kotlinx.coroutines.flow.Flow

class UserRemoteDataSource
/**
 * The token string is captured once here, so a later token change elsewhere does not reach this
 * instance.
 */
internal constructor(private val token: String, private val userApi: UserApi) : BaseDataSource() {

    suspend fun fetch(body: SyncUserAndChatReq): Flow<Result<SyncUserResp>> =
        getResultWithExponentialBackoffStrategy(
            call = {
                userApi.users(token, body)
            }
        )
}
