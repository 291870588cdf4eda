/*
 * Lists chat row kinds: sent, received, text variants, system messages.
 */
package com.priveno.messaging.chat.post.ui

enum class ChatVH {
    None,
    Sent,
    Received,
    TextSent,
    TextReceived,
    SystemMessage
}
