/*
 * Carries a post event's payload, all as strings; only mentions may be null.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class PostEventData(
    val channel_display_name: String,
    val channel_name: String,
    val channel_type: String,
    val mentions: String?,
    val post: String,
    val sender_name: String,
    val team_id: String,
)
