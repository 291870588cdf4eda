package com.priveno.messaging.core.network.websocket.model.data

/**
 * Pairs a ChannelCreatedEventData payload with an event name and seq number.
 */
data class ChannelCreatedEvent(
    val data: ChannelCreatedEventData,
    val event: String,
    val seq: Int
)
