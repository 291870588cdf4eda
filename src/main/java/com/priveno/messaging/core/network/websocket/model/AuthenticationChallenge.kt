/*
 * A payload with action authentication_challenge and seq 1 by default, so callers only supply
 * data.
 */
package com.priveno.messaging.core.network.websocket.model

import com.priveno.messaging.core.network.websocket.model.data.AuthenticationData

data class AuthenticationChallenge (
    val data: AuthenticationData,
    val action: String = "authentication_challenge",
    val seq: Int = 1
)
