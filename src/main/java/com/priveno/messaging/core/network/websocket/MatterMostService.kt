/*
 * Declares the socket contract that Scarlet implements. Each @Receive method exposes a Flowable of
 * incoming frames mapped to one event model, and observeWebSocketEvent carries raw connection
 * events instead. Each @Send method serializes an action model and writes it to the socket.
 * Because the streams are independent, one incoming frame can reach several subscribers. Their
 * message adapters decide which stream accepts it.
 */
package com.priveno.messaging.core.network.websocket

import com.priveno.messaging.core.network.websocket.model.AuthenticationChallenge
import com.priveno.messaging.core.network.websocket.model.HelloEvent
import com.priveno.messaging.core.network.websocket.model.UserTypingAction
import com.priveno.messaging.core.network.websocket.model.data.ChannelCreatedEvent
import com.priveno.messaging.core.network.websocket.model.data.ChannelDeletedEvent
import com.priveno.messaging.core.network.websocket.model.data.DirectAddedEvent
import com.priveno.messaging.core.network.websocket.model.data.MessageStatusEvent
import com.priveno.messaging.core.network.websocket.model.data.PostEvent
import com.priveno.messaging.core.network.websocket.model.data.TypingEvent
import com.priveno.messaging.core.network.websocket.model.data.UserAddedEvent
import com.priveno.messaging.core.network.websocket.model.data.UserRemovedEvent
import com.priveno.messaging.core.network.websocket.model.data.UserStatusEvent
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import io.reactivex.Flowable

/**
 * sendAuth returns Scarlet's answer on whether the frame was accepted for sending, and false means
 * it was not. sendUserTyping returns Unit, so a typing frame that could not be sent goes unnoticed
 * by the caller.
 */
interface MatterMostService {
    /** Websocket event */
    @Receive
    fun observeWebSocketEvent(): Flowable<WebSocket.Event>

    /** Receive Channel Created event */
    @Receive
    fun observeChannelCreated(): Flowable<ChannelCreatedEvent>

    /** Receive Channel Deleted event */
    @Receive
    fun observeChannelDeletedEvent(): Flowable<ChannelDeletedEvent>

    /** Receive Direct Added event */
    @Receive
    fun observeDirectAddedEvent(): Flowable<DirectAddedEvent>

    /** Receive Hello event */
    @Receive
    fun observeHelloEvent(): Flowable<HelloEvent>

    /** Receive Message status event */
    @Receive
    fun observeMessageStatusEvent(): Flowable<MessageStatusEvent>

    /** Receive message event */
    @Receive
    fun observePostEvent(): Flowable<PostEvent>

    /** Receive Typing event */
    @Receive
    fun observeTypingEventBroadcasting(): Flowable<TypingEvent>

    /** Receive User Added event */
    @Receive
    fun observeUserAddedEvent(): Flowable<UserAddedEvent>

    /** Receive User Removed event */
    @Receive
    fun observeUserRemovedEvent(): Flowable<UserRemovedEvent>

    /** Receive User Status event */
    @Receive
    fun observeUserStatusEvent(): Flowable<UserStatusEvent>

    /** Send auth event */
    @Send
    fun sendAuth(action: AuthenticationChallenge): Boolean

    /** Send user typing event */
    @Send
    fun sendUserTyping(action: UserTypingAction)
}
