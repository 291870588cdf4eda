/*
 * Holds five required strings: team id, name, display name, header and type.
 */
package com.priveno.messaging.core.models.request

data class ChannelCreateReq(
    val teamId: String,
    val name: String,
    val displayName: String,
    val header: String,
    val type: String
)
