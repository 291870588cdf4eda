package com.priveno.messaging.core.network.websocket.model.data

/**
 * @property server_version Contains server version.
 */
data class HelloData(
    val server_version: String
)
