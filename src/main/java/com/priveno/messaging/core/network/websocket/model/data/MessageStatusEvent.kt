package com.priveno.messaging.core.network.websocket.model.data

/**
 * Wraps MessageStatusEventData with an event name, and seq defaults to 1 when not passed.
 */
data class MessageStatusEvent(
    val data: MessageStatusEventData,
    val event: String,
    val seq: Int = 1
)
