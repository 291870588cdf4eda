/*
 * Makes UserListFragment injectable by binding its subcomponent factory into the class-keyed
 * injector map. For each fragment instance, the dispatching injector creates a subcomponent
 * through this factory and injects the fragment.
 */
package com.priveno.messaging.sdk.di.user;

import com.priveno.messaging.chat.user.ui.UserListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserListFragmentBuilderModule_ContributeUserListFragment$sdk_release.UserListFragmentSubcomponent.class)
public abstract class UserListFragmentBuilderModule_ContributeUserListFragment$sdk_release {
  private UserListFragmentBuilderModule_ContributeUserListFragment$sdk_release() {}

  @Binds
  @IntoMap
  @ClassKey(UserListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserListFragmentSubcomponent.Factory builder);

  /**
   * UserModule and UserViewModelModule are installed only here, so their bindings exist inside
   * this fragment's injection graph and not in the parent.
   */
  @Subcomponent(
      modules = {
          UserModule.class,
          UserViewModelModule.class
      }
  )
  public interface UserListFragmentSubcomponent extends AndroidInjector<UserListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserListFragment> {}
  }
}
