/*
 * The one click target shared by every channel row.
 */
package com.priveno.messaging.chat.channel.ui

/**
 * Row taps of a channel list: the row opens the channel, the avatar the channel's user or group.
 */
interface ChannelItemListener {
    fun onItemClick(channelId: String)

    fun onAvatarClick(channelId: String, userId: String?)
}
