/*
 * Holds a typing event's parent id and user id, both non-null strings.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class TypingEventData(
    val parent_id: String,
    val user_id: String,
)
