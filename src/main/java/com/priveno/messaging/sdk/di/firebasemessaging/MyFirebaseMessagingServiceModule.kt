/*
 * Lets Dagger inject MyFirebaseMessagingService through a generated subcomponent that adds no
 * modules of its own.
 */
package com.priveno.messaging.sdk.di.firebasemessaging

import com.priveno.messaging.sdk.MyFirebaseMessagingService
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MyFirebaseMessagingServiceModule {
    @ContributesAndroidInjector
    internal abstract fun contributeWebSocketService(): MyFirebaseMessagingService
}
