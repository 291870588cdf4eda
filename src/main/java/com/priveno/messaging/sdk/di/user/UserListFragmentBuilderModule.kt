/*
 * Has Dagger generate an injector subcomponent for UserListFragment that installs the user data
 * module and its ViewModel binding.
 */
package com.priveno.messaging.sdk.di.user

import com.priveno.messaging.chat.user.ui.UserListFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class UserListFragmentBuilderModule {
    @ContributesAndroidInjector(
        modules = [
            UserModule::class,
            UserViewModelModule::class
        ]
    )
    internal abstract fun contributeUserListFragment(): UserListFragment
}
