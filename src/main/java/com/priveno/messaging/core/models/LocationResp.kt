package com.priveno.messaging.core.models

/**
 * The location held in a post's props on the server.
 */
data class LocationResp(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val thumbnail: String? = null,
    val address: String? = null
)
