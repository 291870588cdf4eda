/*
 * Keeps the channels table in step with the server and serves the channel list, unread counts,
 * typing state and badge count from that table. fetchAndUpdate pulls the changed channels through
 * the remote data source and merges each one with its stored row. It then calls
 * updateUnreadCounts, which recomputes unread counts from membership records and so relies on the
 * channels being inserted first. Sync progress is shared through syncPref.lastChannelSync, and
 * identity comes from userPref. The request methods only talk to the server, while updateDb and
 * the other local writes go straight to channelDao.
 */
package com.priveno.messaging.core.service.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.config.SyncPref
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.database.ChannelDao
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.models.request.ChannelCreateReq
import com.priveno.messaging.core.models.request.ChannelViewReq
import com.priveno.messaging.core.models.request.EditChannelReq
import com.priveno.messaging.core.models.request.SyncUserAndChatReq
import com.priveno.messaging.core.service.user.UserService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import retrofit2.Response
import timber.log.Timber
import java.util.Date

/**
 * The channels of the signed-in user: synced from the server into the channels table, with the
 * unread counts, typing state and last post time the chat screens show.
 */
class ChannelService(
    private val userPref: UserPref,
    private val syncPref: SyncPref,
    private val channelDao: ChannelDao,
    private val userService: UserService,
    private val channelApi: ChannelApi,
    private val remoteDataSource: ChannelRemoteDataSource
) {
    /**
     * Emits the stored channel each time its row changes, and skips emissions while no row with
     * that id exists.
     */
    fun get(channelId: String): Flow<Channel> = channelDao.observe(channelId).filterNotNull()

    /**
     * The stored channel with this id; without an id, the direct channel with the given user.
     */
    suspend fun get(channelId: String?, userId: String?): Channel? {
        // A stored channel found by id is returned at once. A null or unknown id falls through to
        // the direct-channel lookup, so passing both ids still finds the direct chat.
        channelId?.let { id -> channelDao.get(id)?.let { return it } }
        if (userId == null) return null
        // Scans every stored channel for the first non-group one whose userId matches. If there is
        // none, or userId was null above, the result is null.
        return channelDao.list().firstOrNull { !it.isGroup && it.userId == userId }
    }

    fun observe(): Flow<List<Channel>> = channelDao.observe()

    suspend fun list(): List<Channel> = channelDao.list()

    /**
     * Inserts the channels one at a time, and an empty list writes nothing.
     */
    suspend fun add(channels: List<Channel>) {
        channels.forEach { channelDao.insert(it) }
    }

    /**
     * Fetches the channels changed since the last channel sync, keeps the local unread state of
     * channels already stored, and takes the unread counts from the membership records.
     */
    suspend fun fetchAndUpdate() {
        // An empty table forces a full sync, because resetting the timestamp to 0 asks the server
        // for every channel rather than only those changed since the last sync.
        if (channelDao.count() == 0) syncPref.lastChannelSync = 0L
        remoteDataSource.fetch(SyncUserAndChatReq(userPref.teamId, userPref.userId, syncPref.lastChannelSync))
            .collect { result ->
                if (result.status != Result.Status.SUCCESS) return@collect
                // A success without a list stops here and leaves lastChannelSync unchanged, so the
                // next call asks again from the same point.
                val channels = result.data?.list ?: return@collect
                channels.forEach { channel ->
                    val stored = channelDao.get(channel.id)
                    // Hands processing the stored unread count and last-viewed time, or 0 and 0
                    // for a channel that isn't stored yet.
                    channel.processBeforeSavingToDatabase(
                        userPref.userId, stored?.unreadCount ?: 0, stored?.lastViewedAt ?: 0L
                    )
                    // These fields are copied from the stored row, so inserting the server's copy
                    // doesn't lose them.
                    stored?.let {
                        channel.isPinned = it.isPinned
                        channel.lastClearAt = it.lastClearAt
                        channel.totalMsgCount = it.totalMsgCount
                    }
                    channelDao.insert(channel)
                }
                // Stamped with the device clock after each stored batch, so the next sync asks
                // only for changes after this moment.
                syncPref.lastChannelSync = Date().time
            }
        // Runs after the fetch flow completes, so the counts are computed against the rows just
        // inserted. It also runs when the fetch failed or brought nothing.
        updateUnreadCounts()
    }

    /**
     * Membership records for channels that aren't stored are skipped, and a failed fetch changes
     * nothing.
     */
    private suspend fun updateUnreadCounts() {
        remoteDataSource.fetchChannelInfo().collect { result ->
            if (result.status != Result.Status.SUCCESS) return@collect
            result.data?.forEach { member ->
                val channel = channelDao.get(member.channelId) ?: return@forEach
                // Unread is the channel's message count minus the member's, never below zero. For
                // example, 120 in the channel and 115 for the member give 5, while 100 and 105
                // give 0.
                val unread = (channel.msgCount - member.msgCount).coerceAtLeast(0)
                channelDao.setUnread(channel.id, unread)
            }
        }
    }

    /**
     * Marks the channel read, on the server (with the given token, else the stored one) and here.
     */
    suspend fun viewChannel(channelId: String, token: String? = null) {
        // The local read mark is written before the request, so it holds even when the request
        // fails. Any Exception from the request is logged rather than thrown.
        channelDao.viewChannel(channelId, Date().time)
        try {
            channelApi.view(token ?: userPref.token, ChannelViewReq(channelId))
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    /**
     * Uses the device clock, not a server time.
     */
    suspend fun updateLastPostAt(channelId: String) = channelDao.updateLastPostAt(channelId, Date().time)

    suspend fun increaseUnreadMessages(channelId: String, count: Int) {
        // Does nothing for a channel that isn't stored. With 3 unread and a count of 2, the stored
        // count becomes 5.
        val channel = channelDao.get(channelId) ?: return
        channelDao.setUnread(channelId, channel.unreadCount + count)
    }

    suspend fun resetUnreadMessages(channelId: String) = channelDao.readAllMessages(channelId)

    suspend fun setUserRemoved(channelId: String, value: Boolean) = channelDao.setUserRemoved(channelId, value)

    suspend fun setTyping(channelId: String, userId: String) = channelDao.setTyping(channelId, userId)

    /**
     * Writes an empty user id in place of the typing user.
     */
    suspend fun resetTyping(channelId: String) = channelDao.setTyping(channelId, "")

    suspend fun setTotalMsgCountDelta(channelId: String, delta: Int) = channelDao.setTotalMsgCountDelta(channelId, delta)

    /**
     * Stores a direct channel the server announced in a post before the channel sync brought it.
     */
    suspend fun addDirectChannelToDb(channelId: String, channelName: String?) {
        // A new direct channel starts with no unread messages and no view time, since nothing
        // about it is stored yet.
        val channel = Channel(channelId, teamId = userPref.teamId, type = Channel.DIRECT, name = channelName)
        channel.processBeforeSavingToDatabase(userPref.userId, 0, 0L)
        // The display name is taken from the other user only when processing set a userId and load
        // returns a user; otherwise it stays as built.
        channel.userId?.let { userService.load(it) }?.let { channel.displayName = it.displayName }
        channelDao.insert(channel)
    }

    /**
     * Only sends the edit. The local row changes through updateDb.
     */
    suspend fun updateRequest(channelId: String?, displayName: String?, avatarId: String?, description: String?): Response<Channel> =
        channelApi.update(userPref.token, channelId ?: "", EditChannelReq(displayName, avatarId, description))

    suspend fun updateDb(channelId: String?, displayName: String?, avatarId: String?, description: String?) {
        // A null channel id makes this do nothing. A null field is written as an empty string,
        // which replaces the stored value rather than keeping it.
        channelDao.update(channelId ?: return, displayName ?: "", avatarId ?: "", description ?: "")
    }

    /**
     * The team comes from the signed-in user. A null name, display name or header is sent as an
     * empty string.
     */
    suspend fun createPrivateChannelRequest(name: String?, displayName: String?, header: String?): Response<Channel> =
        channelApi.create(
            userPref.token,
            ChannelCreateReq(userPref.teamId, name ?: "", displayName ?: "", header ?: "", "P")
        )

    fun unreadMessageCount(): LiveData<Int?> = channelDao.observeBadgeCount()

    /**
     * A null count is treated as zero, so the flag stays false until a badge count is known.
     */
    fun hasUnreadMessage(): LiveData<Boolean> = channelDao.observeBadgeCount().map { count: Int? -> (count ?: 0) > 0 }

}
