/*
 * Adds ForwardViewModel to the Dagger ViewModel map under its own class, so a map-based factory
 * can create it on request.
 */
package com.priveno.messaging.sdk.di.forward

import androidx.lifecycle.ViewModel
import com.priveno.messaging.chat.forward.ui.ForwardViewModel
import com.priveno.messaging.sdk.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ForwardViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(ForwardViewModel::class)
    abstract fun bind(viewModel: ForwardViewModel): ViewModel
}
