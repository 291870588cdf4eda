/*
 * Wraps channel and user API calls in BaseDataSource's getResultWithExponentialBackoffStrategy and
 * passes the stored user token with each request. Each method returns a Flow of Result, so a
 * caller must collect the flow to get the outcome.
 */
package com.priveno.messaging.chat.channel.data

import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.apis.UserApi
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.BaseDataSource
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.ChannelMember
import com.priveno.messaging.core.models.request.SyncUserAndChatReq
import com.priveno.messaging.core.models.response.SyncChannelResp
import com.priveno.messaging.core.models.response.SyncUserResp
import kotlinx.coroutines.flow.Flow

class ChannelRemoteDataSource constructor(
    private val userPref: UserPref,
    private val channelApi: ChannelApi,
    private val userApi: UserApi
) : BaseDataSource() {

    /**
     * The token is read from userPref inside the lambda, so any rerun of the block uses the
     * current value.
     */
    suspend fun fetchChannel(body: SyncUserAndChatReq): Flow<Result<SyncChannelResp>> =
        getResultWithExponentialBackoffStrategy {
            channelApi.channels(
                userPref.token,
                body
            )
        }

    /**
     * Sends the same SyncUserAndChatReq body type as fetchChannel, but to the user API.
     */
    suspend fun fetchUser(body: SyncUserAndChatReq): Flow<Result<SyncUserResp>> =
        getResultWithExponentialBackoffStrategy {
            userApi.users(
                userPref.token,
                body
            )
        }

    /**
     * Sends no request body and picks the team through userPref.teamId.
     */
    suspend fun fetchChannelInfo(): Flow<Result<List<ChannelMember>>> =
        getResultWithExponentialBackoffStrategy {
            channelApi.info(
                userPref.token,
                userPref.teamId
            )
        }

}
