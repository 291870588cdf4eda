package com.priveno.messaging.core.network.websocket.model.data

/**
 * Holds the channel_id and team_id strings for a ChannelCreatedEvent payload.
 */
data class ChannelCreatedEventData(
    val channel_id: String,
    val team_id: String
)
