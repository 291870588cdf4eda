/*
 * Holds a typing event; the event name defaults to "typing" unless given.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class TypingEvent(
    val data: TypingEventData,
    val broadcast: TypingEventBroadcasting,
    val event: String = "typing",
    val seq: Int,
)
