/*
 * Puts ChannelMemberListViewModel into the class-keyed Dagger ViewModel map, letting a map-based
 * factory build it when asked for that class.
 */
package com.priveno.messaging.sdk.di.channelmember

import androidx.lifecycle.ViewModel
import com.priveno.messaging.chat.channelmember.ui.ChannelMemberListViewModel
import com.priveno.messaging.sdk.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ChannelMemberListViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(ChannelMemberListViewModel::class)
    abstract fun bindViewModel(viewModel: ChannelMemberListViewModel): ViewModel
}
