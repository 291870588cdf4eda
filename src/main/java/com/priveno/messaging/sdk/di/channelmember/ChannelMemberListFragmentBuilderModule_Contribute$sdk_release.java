/*
 * Wires injection for ChannelMemberListFragment. The subcomponent's factory goes into the
 * AndroidInjector factory map under the fragment's class key, and the subcomponent includes
 * ChannelMemberListModule and ChannelMemberListViewModelModule for each injected fragment.
 */
package com.priveno.messaging.sdk.di.channelmember;

import com.priveno.messaging.chat.channelmember.ui.ChannelMemberListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ChannelMemberListFragmentBuilderModule_Contribute$sdk_release.ChannelMemberListFragmentSubcomponent.class
)
public abstract class ChannelMemberListFragmentBuilderModule_Contribute$sdk_release {
  /**
   * The private constructor stops the module from being subclassed or instantiated; only its
   * annotations are used.
   */
  private ChannelMemberListFragmentBuilderModule_Contribute$sdk_release() {
  }

  /**
   * The lookup uses the fragment's exact runtime class, so only ChannelMemberListFragment itself,
   * not a subclass, is matched by this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(ChannelMemberListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChannelMemberListFragmentSubcomponent.Factory builder);

  @Subcomponent(
      modules = {
          ChannelMemberListModule.class,
          ChannelMemberListViewModelModule.class
      }
  )
  public interface ChannelMemberListFragmentSubcomponent extends AndroidInjector<ChannelMemberListFragment> {
    // Creating the injector takes only the fragment instance as input.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChannelMemberListFragment> {
    }
  }
}
