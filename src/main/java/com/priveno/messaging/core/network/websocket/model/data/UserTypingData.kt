/*
 * Typing event payload naming the channel where a user is typing.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class UserTypingData(
    val channel_id: String
)
