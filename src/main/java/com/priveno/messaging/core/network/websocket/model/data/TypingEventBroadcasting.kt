/*
 * Wraps the single channel id carried by a typing event's broadcast field.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class TypingEventBroadcasting(
    val channel_id: String,
)
