/*
 * Wires injection for ChannelListFragment. The abstract binding puts the subcomponent's factory
 * into a map of AndroidInjector factories keyed by the fragment class. The nested subcomponent
 * brings in ChannelModule and ChannelViewModelModule whenever such a fragment is injected.
 */
package com.priveno.messaging.sdk.di.channel;

import com.priveno.messaging.chat.channel.ui.ChannelListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ChannelListFragmentBuilderModule_ContributeChannelListFragment$sdk_release.ChannelListFragmentSubcomponent.class
)
public abstract class ChannelListFragmentBuilderModule_ContributeChannelListFragment$sdk_release {
  /**
   * The private constructor stops this holder of bindings from being subclassed or instantiated;
   * it is read only through its annotations.
   */
  private ChannelListFragmentBuilderModule_ContributeChannelListFragment$sdk_release() {
  }

  /**
   * The map entry is looked up by the fragment's exact class, so a subclass of ChannelListFragment
   * would not find this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(ChannelListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChannelListFragmentSubcomponent.Factory builder);

  @Subcomponent(
      modules = {
          ChannelModule.class,
          ChannelViewModelModule.class
      }
  )
  public interface ChannelListFragmentSubcomponent extends AndroidInjector<ChannelListFragment> {
    // The factory's only input is the fragment instance being injected; it returns the injector
    // built for it.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChannelListFragment> {
    }
  }
}
