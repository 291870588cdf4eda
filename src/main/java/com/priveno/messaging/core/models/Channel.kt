/*
 * The channel record shared by network sync, the channels table and the chat screens. Its stored
 * fields come from the server, and processBeforeSavingToDatabase fills the other member of a
 * direct channel, updatedAt and the read counters before a save. The computed properties turn
 * those fields into what the UI shows: the name, the avatar URL, the unread state and whether
 * input is allowed. userImage and lastPost are kept out of the table.
 */
package com.priveno.messaging.core.models

import android.content.Context
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.priveno.messaging.core.network.ServerUrl
import com.priveno.messaging.sdk.R

/**
 * A chat channel as the server's channel sync gives it and as the channels table keeps it (every
 * field has a default, so Gson builds it through the no-argument constructor and the defaults hold). A
 * direct channel ("D") is named "<userId>__<userId>"; userId holds the other member.
 */
@Entity(tableName = "channels")
data class Channel(
    @PrimaryKey
    var id: String = "",
    var teamId: String? = null,
    var type: String? = null,
    var name: String? = null,
    var displayName: String? = null,
    var header: String? = null,
    var purpose: String? = null,
    var description: String? = null,
    var avatarId: String? = null,
    var lastPictureUpdate: String? = null,
    var userId: String? = null,
    var lastPostAt: Long = 0L,
    var updatedAt: Long = 0L,
    var msgCount: Int = 0,
    var totalMsgCount: Int = 0,
    var totalMsgCountDelta: Int = 0,
    var unreadCount: Int = 0,
    var lastViewedAt: Long = 0L,
    var lastClearAt: Long = 0L,
    var hidden: Boolean = false,
    var removed: Boolean = false,
    var isPinned: Boolean = false,
    var typingCache: String = "",
    var deleteAt: Long = 0L
) {
    /**
     * The image of the direct channel's user, set while the chat screen observes that user.
     */
    @Ignore
    var userImage: String? = null

    /**
     * deleteAt stays zero until deletion, and any positive time counts as deleted.
     */
    val isDeleted: Boolean
        get() = deleteAt > 0

    /**
     * Only the emptiness of typingCache is checked; its content is not read here.
     */
    val hasTyping: Boolean
        get() = typingCache.isNotEmpty()

    /**
     * The last post shown in the channel list; filled from the posts table, not stored.
     */
    @Ignore
    var lastPost: Post? = null

    /**
     * Any type other than "D", including null, counts as a group.
     */
    val isGroup: Boolean
        get() = type != DIRECT

    /**
     * A member removed from the channel can still read it but not write to it.
     */
    val isWritable: Boolean
        get() = !removed

    /**
     * The typing note shown instead of the last post while a member types, else null.
     */
    fun getIsTyping(context: Context): String? =
        if (hasTyping) context.getString(R.string.channel_typing) else null

    val hasUnreadMessage: Boolean
        get() = unreadCount > 0

    val unreadMessages: Int
        get() = unreadCount

    /**
     * The messages of the channel including those the last sync added.
     */
    val realMsgCount: Int
        get() = totalMsgCount + totalMsgCountDelta

    /**
     * Falls back from the display name to the name, then to an empty string.
     */
    val realDisplayName: String
        get() = displayName ?: name ?: ""

    val imageUrl: String?
        get() = if (isGroup) {
            // Groups use the avatar id and direct channels use the other member's id, with "0" as
            // the picture time when lastPictureUpdate is null; a missing id gives a null URL.
            avatarId?.let { ServerUrl.groupAvatarUrl(it, lastPictureUpdate ?: "0") }
        } else {
            userId?.let { ServerUrl.userAvatarUrl(it, lastPictureUpdate ?: "0") }
        }

    /**
     * Fills what the table needs and the server does not send: the other member of a direct
     * channel, the sort time, and the counts the caller passes in.
     */
    fun processBeforeSavingToDatabase(currentUserId: String, unreadCount: Int, lastViewedAt: Long): Channel {
        // Only a direct channel with no userId yet is filled. Example: for current user "a", the
        // name "a__b" gives "b", while "a__a" finds no other part and gives "a"; a null name also
        // gives the current user.
        if (type == DIRECT && userId == null) {
            userId = name?.split("__")?.firstOrNull { it != currentUserId } ?: currentUserId
        }
        // Whatever updatedAt the server sent is replaced by lastPostAt.
        updatedAt = lastPostAt
        this.unreadCount = unreadCount
        this.lastViewedAt = lastViewedAt
        // Returns the same, now changed, instance so the call can be chained.
        return this
    }

    companion object {
        /**
         * Type value of a direct channel.
         */
        const val DIRECT = "D"
    }
}
