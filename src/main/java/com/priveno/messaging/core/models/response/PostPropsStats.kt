/*
 * Holds four integer counters and a status string, all required at construction.
 */
package com.priveno.messaging.core.models.response

data class PostPropsStats(
    val delete: Int,
    val deliver: Int,
    val open: Int,
    val read: Int,
    val status: String
)
