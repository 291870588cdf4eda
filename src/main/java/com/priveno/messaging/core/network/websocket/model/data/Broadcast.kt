/*
 * Immutable value carrying a single channel_id string, compared by value.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class Broadcast(val channel_id: String)
