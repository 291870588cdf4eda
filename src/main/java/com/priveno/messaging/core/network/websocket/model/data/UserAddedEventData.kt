/*
 * Holds the team id and user id of a user-added event.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class UserAddedEventData(
    val team_id: String,
    val user_id: String,
)
