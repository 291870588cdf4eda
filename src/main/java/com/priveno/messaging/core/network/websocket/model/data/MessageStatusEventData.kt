package com.priveno.messaging.core.network.websocket.model.data

/**
 * Holds a post_id and its status, both plain strings with no validation.
 */
data class MessageStatusEventData(
    val post_id: String,
    val status: String
)
