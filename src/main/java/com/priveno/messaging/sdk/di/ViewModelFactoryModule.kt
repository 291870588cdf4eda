/*
 * Binds ViewModelProviderFactory as the ViewModelProvider.Factory implementation handed to any
 * class that injects a factory.
 */
package com.priveno.messaging.sdk.di

import androidx.lifecycle.ViewModelProvider
import com.priveno.messaging.core.viewmodel.ViewModelProviderFactory
import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelFactoryModule {
    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: ViewModelProviderFactory): ViewModelProvider.Factory
}
