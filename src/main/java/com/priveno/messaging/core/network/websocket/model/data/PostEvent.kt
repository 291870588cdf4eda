/*
 * Holds a post event with its payload, event name and sequence number.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class PostEvent(
    val data: PostEventData,
    val event: String,
    val seq: Int,
)
