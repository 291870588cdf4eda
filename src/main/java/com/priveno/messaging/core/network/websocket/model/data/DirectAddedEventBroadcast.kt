package com.priveno.messaging.core.network.websocket.model.data

/**
 * Holds the single channel_id string that DirectAddedEvent exposes as broadcast.
 */
data class DirectAddedEventBroadcast(
    val channel_id: String
)
