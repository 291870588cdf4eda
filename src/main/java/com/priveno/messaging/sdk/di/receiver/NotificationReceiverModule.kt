/*
 * Lets Dagger inject NotificationReceiver through a generated subcomponent that adds no modules of
 * its own.
 */
package com.priveno.messaging.sdk.di.receiver

import com.priveno.messaging.core.receiver.NotificationReceiver
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class NotificationReceiverModule {
    @ContributesAndroidInjector
    internal abstract fun contributeNotificationReceiverModule(): NotificationReceiver
}
