package com.priveno.messaging.core.network.websocket.model.data

/**
 * Holds channel_id and delete_at, both stored as plain strings.
 */
data class ChannelDeletedEventData(
    val channel_id: String,
    val delete_at: String
)
