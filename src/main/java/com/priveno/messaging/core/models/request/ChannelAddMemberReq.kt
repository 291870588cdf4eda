/*
 * Pairs a user id with a channel id, both required non-null strings.
 */
package com.priveno.messaging.core.models.request

data class ChannelAddMemberReq(
    val userId: String,
    val channelId: String
)
