package com.priveno.messaging.core.models

/**
 * The user's membership record of one channel: what was read and how many messages there are.
 */
data class ChannelMember(
    val channelId: String,
    val userId: String,
    val lastViewedAt: Long = 0L,
    val msgCount: Int = 0,
    val mentionCount: Int = 0
)
