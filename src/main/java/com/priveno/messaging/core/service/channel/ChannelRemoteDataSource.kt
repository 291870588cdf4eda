/*
 * Fetches channel data from ChannelApi, passing the token held in UserPref on every call and
 * wrapping each call in the inherited getResultWithExponentialBackoffStrategy.
 */
package com.priveno.messaging.core.service.channel

import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.BaseDataSource
import com.priveno.messaging.core.models.request.SyncUserAndChatReq

class ChannelRemoteDataSource(
    private val userPref: UserPref,
    private val channelApi: ChannelApi
) : BaseDataSource() {

    suspend fun fetch(body: SyncUserAndChatReq) = getResultWithExponentialBackoffStrategy {
        channelApi.channels(userPref.token, body)
    }

    suspend fun fetchChannelInfo() = getResultWithExponentialBackoffStrategy {
        channelApi.info(userPref.token, userPref.teamId)
    }

    /**
     * Passes 3 to the helper where the other calls use its default, and asks for the unread data
     * of the stored user.
     */
    suspend fun fetchUnread(channelId: String) = getResultWithExponentialBackoffStrategy(3) {
        channelApi.unread(userPref.token, channelId, userPref.userId)
    }

}
