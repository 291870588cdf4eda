/*
 * Adds ChannelListViewModel to the Dagger map of ViewModels keyed by class, so code holding that
 * map can create it by its class.
 */
package com.priveno.messaging.sdk.di.channel

import androidx.lifecycle.ViewModel
import com.priveno.messaging.chat.channel.ui.ChannelListViewModel
import com.priveno.messaging.sdk.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ChannelViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(ChannelListViewModel::class)
    abstract fun bindChannelListViewModel(viewModel: ChannelListViewModel): ViewModel
}
