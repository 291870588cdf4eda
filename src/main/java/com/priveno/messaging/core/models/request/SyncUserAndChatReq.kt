/*
 * Request body pairing a team and user with a Long syncAt value.
 */
package com.priveno.messaging.core.models.request

data class SyncUserAndChatReq(
    val teamId: String,
    val userId: String,
    val syncAt: Long
)
