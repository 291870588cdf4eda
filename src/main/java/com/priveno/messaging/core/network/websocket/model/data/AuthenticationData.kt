/*
 * Immutable value holding one token string, compared by value.
 */
package com.priveno.messaging.core.network.websocket.model.data

data class AuthenticationData(
    val token:String
)
