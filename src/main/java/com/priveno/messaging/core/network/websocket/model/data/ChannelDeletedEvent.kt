package com.priveno.messaging.core.network.websocket.model.data

/**
 * Wraps ChannelDeletedEventData with an event name, and seq defaults to 1 when not passed.
 */
data class ChannelDeletedEvent(
    val data: ChannelDeletedEventData,
    val event: String,
    val seq: Int = 1
)
