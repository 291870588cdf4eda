/*
 * Makes SyncService injectable by binding its subcomponent factory into the class-keyed injector
 * map. When the service requests injection, the dispatcher finds this factory by the service's
 * class and uses it to build a subcomponent for that instance.
 */
package com.priveno.messaging.sdk.di.syncservice;

import com.priveno.messaging.core.androidservice.SyncService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SyncServiceBuilderModule_Contribute$sdk_release.SyncServiceSubcomponent.class)
public abstract class SyncServiceBuilderModule_Contribute$sdk_release {
  private SyncServiceBuilderModule_Contribute$sdk_release() {}

  @Binds
  @IntoMap
  @ClassKey(SyncService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SyncServiceSubcomponent.Factory builder);

  /**
   * The subcomponent has no modules of its own and relies on parent bindings.
   */
  @Subcomponent
  public interface SyncServiceSubcomponent extends AndroidInjector<SyncService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SyncService> {}
  }
}
