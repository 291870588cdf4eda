/*
 * Dagger-Android generates a subcomponent that injects WebSocketService, and it includes
 * WebSocketModule so the service can receive a ChannelRemoteDataSource.
 */
package com.priveno.messaging.sdk.di.websocket

import com.priveno.messaging.core.androidservice.WebSocketService
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class WebSocketServiceBuilderModule {

    @ContributesAndroidInjector(modules = [WebSocketModule::class])
    internal abstract fun contributeWebSocketService(): WebSocketService

}
