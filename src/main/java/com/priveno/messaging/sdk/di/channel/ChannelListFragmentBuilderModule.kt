/*
 * Has Dagger generate a subcomponent that injects ChannelListFragment, with the channel data
 * source and list ViewModel bindings visible only inside it.
 */
package com.priveno.messaging.sdk.di.channel

import com.priveno.messaging.chat.channel.ui.ChannelListFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ChannelListFragmentBuilderModule {
    @ContributesAndroidInjector(
        modules = [
            ChannelModule::class,
            ChannelViewModelModule::class
        ]
    )
    internal abstract fun contributeChannelListFragment(): ChannelListFragment
}
