/*
 * Holds a user-added event's data, event name, Broadcast value and sequence number.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class UserAddedEvent(
    val data: UserAddedEventData,
    val event: String,
    val broadcast: Broadcast,
    val seq: Int,
)
