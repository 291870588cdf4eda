/*
 * Lets Dagger inject SyncService through a generated subcomponent with no added modules.
 */
package com.priveno.messaging.sdk.di.syncservice

import com.priveno.messaging.core.androidservice.SyncService
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class SyncServiceBuilderModule {
    @ContributesAndroidInjector
    internal abstract fun contribute(): SyncService
}
