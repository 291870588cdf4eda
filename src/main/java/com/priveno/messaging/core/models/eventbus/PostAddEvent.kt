/*
 * Pairs a channel id string with a Post in one event value.
 */
package com.priveno.messaging.core.models.eventbus

import com.priveno.messaging.core.models.Post

data class PostAddEvent(val channelId: String, val post: Post)
