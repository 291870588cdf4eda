/*
 * Holds a user-removed event; seq defaults to 1 when not given.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class UserRemovedEvent(
    val data: UserRemovedEventData,
    val event: String,
    val seq: Int = 1,
)
