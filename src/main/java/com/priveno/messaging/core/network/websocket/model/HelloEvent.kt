/*
 * An incoming message whose event names its type and whose data holds HelloData.
 */
package com.priveno.messaging.core.network.websocket.model

import com.priveno.messaging.core.network.websocket.model.data.HelloData

data class HelloEvent (
    val data: HelloData,
    val event: String
)
