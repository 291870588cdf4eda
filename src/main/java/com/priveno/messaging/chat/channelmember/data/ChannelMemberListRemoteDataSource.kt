/*
 * Wraps the two channel member API calls in the Result type through BaseDataSource.getResult.
 */
package com.priveno.messaging.chat.channelmember.data

import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.BaseDataSource
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.User
import okhttp3.ResponseBody

/**
 * The member calls of one channel, with the token stored at the time of the call.
 */
class ChannelMemberListRemoteDataSource(
    private val channelApi: ChannelApi,
    private val userPref: UserPref
) : BaseDataSource() {

    /**
     * The token is read on every call, so a login after construction is picked up.
     */
    suspend fun members(channelId: String): Result<List<User>> =
        getResult { channelApi.members(userPref.token, channelId) }

    suspend fun deleteMember(channelId: String, userId: String): Result<ResponseBody> =
        getResult { channelApi.deleteMember(userPref.token, channelId, userId) }
}
