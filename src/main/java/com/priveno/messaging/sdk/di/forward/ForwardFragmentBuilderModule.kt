/*
 * Generates an injector subcomponent for ForwardFragment whose one added module binds
 * ForwardViewModel; other needs come from the parent graph.
 */
package com.priveno.messaging.sdk.di.forward

import com.priveno.messaging.chat.forward.ui.ForwardFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ForwardFragmentBuilderModule {
    @ContributesAndroidInjector(
        modules = [ForwardViewModelModule::class]
    )
    internal abstract fun contribute(): ForwardFragment
}
