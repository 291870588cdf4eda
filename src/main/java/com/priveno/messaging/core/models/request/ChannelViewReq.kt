/*
 * A plain class rather than a data class, so instances compare by identity, not by channelId.
 */
package com.priveno.messaging.core.models.request

class ChannelViewReq(
        val channelId: String
)
