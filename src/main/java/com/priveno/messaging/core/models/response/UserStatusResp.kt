/*
 * Carries one user's status text, last activity time and manual flag.
 */
package com.priveno.messaging.core.models.response

data class UserStatusResp(
    val userId: String,
    val status: String,
    val lastActivityAt: Long,
    val manual: Boolean,
)
