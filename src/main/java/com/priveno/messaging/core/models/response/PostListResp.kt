/*
 * Pairs a string-keyed map of posts with a separate list of strings that carries their order.
 */
package com.priveno.messaging.core.models.response

data class PostListResp(
    val order: List<String>,
    val posts: Map<String, PostResp>
)
