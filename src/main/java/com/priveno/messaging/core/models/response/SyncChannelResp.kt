/*
 * Wraps a list of Channel objects in one response type.
 */
package com.priveno.messaging.core.models.response

import com.priveno.messaging.core.models.Channel

data class SyncChannelResp(
    val list: List<Channel>
)
