/*
 * Makes ForwardFragment injectable. The fragment's subcomponent factory is placed into the
 * class-keyed injector map, and each injection builds a new subcomponent through that factory.
 */
package com.priveno.messaging.sdk.di.forward;

import com.priveno.messaging.chat.forward.ui.ForwardFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ForwardFragmentBuilderModule_Contribute$sdk_release.ForwardFragmentSubcomponent.class)
public abstract class ForwardFragmentBuilderModule_Contribute$sdk_release {
  private ForwardFragmentBuilderModule_Contribute$sdk_release() {}

  @Binds
  @IntoMap
  @ClassKey(ForwardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ForwardFragmentSubcomponent.Factory builder);

  /**
   * ForwardViewModelModule is installed here, so its bindings are visible while injecting
   * ForwardFragment but not in the parent graph.
   */
  @Subcomponent(modules = ForwardViewModelModule.class)
  public interface ForwardFragmentSubcomponent extends AndroidInjector<ForwardFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ForwardFragment> {}
  }
}
