/*
 * A payload with action user_typing and seq 1 by default, so callers only supply data.
 */
package com.priveno.messaging.core.network.websocket.model

import com.priveno.messaging.core.network.websocket.model.data.UserTypingData

data class UserTypingAction(
    val data: UserTypingData,
    val action: String = "user_typing",
    val seq: Int = 1
)
