/*
 * Request body naming a team and channel, with optional post, parent and original ids.
 */
package com.priveno.messaging.core.models.request

data class PostStatusReq(
    val teamId: String,
    val postId: String? = null,
    val parentId: String? = null,
    val channelId: String,
    val originalId: String? = null,
)
