/*
 * Converts an Android LifecycleOwner's start, stop and destroy events into Scarlet lifecycle
 * states by pushing them into the given LifecycleRegistry. The registry handles all subscribing
 * and combining for this lifecycle.
 */
package com.priveno.messaging.core.network.websocket

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import org.reactivestreams.Subscriber

class LifecycleOwnerStartedLifecycle constructor(
    lifecycleOwner: LifecycleOwner,
    private val lifecycleRegistry: LifecycleRegistry,
) : Lifecycle {

    init {
        // On registration, Android replays events up to the owner's current state, so an owner
        // that has already started emits Started at once.
        lifecycleOwner.lifecycle.addObserver(ALifecycleObserver())
    }

    override fun combineWith(vararg others: Lifecycle) = lifecycleRegistry.combineWith(*others)

    override fun subscribe(observer: Subscriber<in Lifecycle.State>) {
        lifecycleRegistry.subscribe(observer)
    }

    private inner class ALifecycleObserver : LifecycleObserver {

        @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
        fun onPause() {
            // ON_STOP yields a Stopped state with close code 1000, which is the normal-closure
            // code in the WebSocket standard.
            lifecycleRegistry.onNext(
                Lifecycle.State.Stopped.WithReason(
                    ShutdownReason(code = 1000, reason = "Paused")
                )
            )
        }

        @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
        fun onResume() {
            lifecycleRegistry.onNext(Lifecycle.State.Started)
        }

        @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // ON_DESTROY completes the registry stream and ends this lifecycle for good.
            lifecycleRegistry.onComplete()
        }
    }
}
