package com.priveno.messaging.core.models

/**
 * A team of the chat server that the user belongs to.
 */
data class Team(
    val id: String,
    val name: String? = null,
    val displayName: String? = null
)
