/*
 * Sends the request that adds a user to a channel. The call is wrapped in getResult from
 * BaseDataSource, so the caller gets a Result<ResponseBody> back.
 */
package com.priveno.messaging.chat.user.data

import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.BaseDataSource
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.request.ChannelAddMemberReq

import okhttp3.ResponseBody

class UserRemoteDataSource(
    private val userPref: UserPref,
    private val channelApi: ChannelApi
) : BaseDataSource() {

    suspend fun addMember(
        channelId: String,
        userId: String
    ): Result<ResponseBody> {
        return getResult {
            // The token is read inside the block, so each call uses the value stored at that
            // moment.
            val token = userPref.token
            val req = ChannelAddMemberReq(userId = userId, channelId = channelId)
            channelApi.addMember(token, channelId, req)
        }
    }

}
