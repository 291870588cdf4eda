/*
 * Holds unread message and mention counts for one channel in a team.
 */
package com.priveno.messaging.core.models.response

data class UnreadMessageResp(
    val teamId: String,
    val channelId: String,
    val msgCount: Int,
    val mentionCount: Int,
)
