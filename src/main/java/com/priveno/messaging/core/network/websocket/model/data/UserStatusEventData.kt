/*
 * Status event payload: a status string for the given user id.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class UserStatusEventData(
    val status: String,
    val user_id: String
)
