package com.priveno.messaging.core.network.websocket.model.data

/**
 * Holds the teammate_id string that DirectAddedEvent carries as its data.
 */
data class DirectAddedEventData(
    val teammate_id: String
)
