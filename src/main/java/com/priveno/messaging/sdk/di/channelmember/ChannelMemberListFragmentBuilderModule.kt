/*
 * Has Dagger generate an injector subcomponent for ChannelMemberListFragment that installs the
 * member list data module and its ViewModel binding.
 */
package com.priveno.messaging.sdk.di.channelmember

import com.priveno.messaging.chat.channelmember.ui.ChannelMemberListFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ChannelMemberListFragmentBuilderModule {
    @ContributesAndroidInjector(
        modules = [
            ChannelMemberListModule::class,
            ChannelMemberListViewModelModule::class
        ]
    )
    internal abstract fun contribute(): ChannelMemberListFragment
}
