/*
 * Builds a Scarlet WebSocket service over OkHttp, pointed at ServerUrl.ws, with Moshi message
 * conversion and RxJava2 streams, and logs connection failures and closures. The init block
 * creates the service first, then subscribes twice to its event stream. Both subscriptions stay in
 * compositeDisposable until clear() runs.
 */
package com.priveno.messaging.core.network.websocket

import android.app.Application

import androidx.lifecycle.LifecycleOwner

import com.priveno.messaging.core.network.ServerUrl
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.messageadapter.moshi.MoshiMessageAdapter
import com.tinder.scarlet.retry.ExponentialBackoffStrategy
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

class WebSocket(application: Application, lifecycleOwner: LifecycleOwner) {
    val service: MatterMostService

    /**
     * KotlinJsonAdapterFactory lets Moshi map Kotlin data classes such as the model payloads,
     * including constructor parameters with default values.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Public, so callers can add their own subscriptions and have clear() dispose them along with
     * the two logging ones.
     */
    val compositeDisposable = CompositeDisposable()

    private fun moshiAdapter(): MoshiMessageAdapter.Factory = MoshiMessageAdapter.Factory(moshi)

    private fun lifecycle(application: Application, lifecycleOwner: LifecycleOwner): Lifecycle =
        AndroidLifecycle.ofLifecycleServiceStarted(application, lifecycleOwner)

    /**
     * HTTP logging at BASIC level records only request and response lines, not headers or bodies.
     */
    private fun okHttp(): com.tinder.scarlet.WebSocket.Factory {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .build()
        // Every socket this factory opens connects to the single ServerUrl.ws address.
        return okHttpClient.newWebSocketFactory(ServerUrl.ws)
    }

    init {
        // Reconnect delays start at 3000 ms and grow exponentially but never exceed 10000 ms.
        service = Scarlet.Builder()
            .webSocketFactory(okHttp())
            .lifecycle(lifecycle(application, lifecycleOwner))
            .backoffStrategy(
                ExponentialBackoffStrategy(
                    initialDurationMillis = 3000,
                    maxDurationMillis = 10000
                )
            )
            .addMessageAdapterFactory(moshiAdapter())
            .addStreamAdapterFactory(RxJava2StreamAdapterFactory())
            .build()
            .create(MatterMostService::class.java)

        // Failure events only; the filter is what makes the cast in the handler below always
        // succeed.
        compositeDisposable += service.observeWebSocketEvent()
            .filter { it is com.tinder.scarlet.WebSocket.Event.OnConnectionFailed }
            .subscribe({ event ->
                Timber.d("===> Failed: ${(event as com.tinder.scarlet.WebSocket.Event.OnConnectionFailed).throwable.message}")
                Timber.d("===> Failed: $event")
            }, {
                Timber.d("===> Failed error: ${it.message}")
            })

        // Closing events pass this filter but are dropped in the handler, because only
        // OnConnectionClosed carries a shutdownReason.
        compositeDisposable += service.observeWebSocketEvent()
            .filter { it is com.tinder.scarlet.WebSocket.Event.OnConnectionClosed || it is com.tinder.scarlet.WebSocket.Event.OnConnectionClosing }
            .subscribe({
                // Only fully closed connections carry a shutdown reason worth logging
                if (it is com.tinder.scarlet.WebSocket.Event.OnConnectionClosed) {
                    val closed = it as com.tinder.scarlet.WebSocket.Event.OnConnectionClosed
                    Timber.d("===> Closed: reason(${closed.shutdownReason.reason}), code(${closed.shutdownReason.code})")
                }
            }, {
                Timber.d("===> Closed error: ${it.message}")
            })
    }

    /**
     * Disposes every held subscription but leaves the container reusable, so later subscriptions
     * can still be added.
     */
    fun clear() {
        compositeDisposable.clear()
    }
}
