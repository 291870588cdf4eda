/*
 * Adds UserListViewModel to the Dagger ViewModel map under its own class, so a map-based factory
 * can create it on request.
 */
package com.priveno.messaging.sdk.di.user

import androidx.lifecycle.ViewModel
import com.priveno.messaging.chat.user.ui.UserListViewModel
import com.priveno.messaging.sdk.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class UserViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(UserListViewModel::class)
    abstract fun bindUserListViewModel(viewModel: UserListViewModel): ViewModel
}
