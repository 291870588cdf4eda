package com.priveno.messaging.core.network.websocket.model.data

/**
 * Combines DirectAddedEventData, an event name, seq and a DirectAddedEventBroadcast.
 */
data class DirectAddedEvent(
    val data: DirectAddedEventData,
    val event: String,
    val seq: Int,
    val broadcast: DirectAddedEventBroadcast
)
