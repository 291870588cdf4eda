/*
 * Websocket user status event with its payload, event name and a sequence number that defaults to
 * 1.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class UserStatusEvent(

    val data: UserStatusEventData,
    val event: String,
    val seq: Int = 1
)
