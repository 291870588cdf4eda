/*
 * Holds the channel id and remover id of a user-removed event.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class UserRemovedEventData(
    val channel_id: String,
    val remover_id: String,
)
