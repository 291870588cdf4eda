/*
 * Registers how MyFirebaseMessagingService gets its dependencies injected. The subcomponent's
 * factory is bound into a map keyed by the service class, so Dagger's dispatching injector can
 * find it when the service requests injection.
 */
package com.priveno.messaging.sdk.di.firebasemessaging;

import com.priveno.messaging.sdk.MyFirebaseMessagingService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MyFirebaseMessagingServiceModule_ContributeWebSocketService$sdk_release.MyFirebaseMessagingServiceSubcomponent.class)
public abstract class MyFirebaseMessagingServiceModule_ContributeWebSocketService$sdk_release {
  private MyFirebaseMessagingServiceModule_ContributeWebSocketService$sdk_release() {}

  @Binds
  @IntoMap
  @ClassKey(MyFirebaseMessagingService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyFirebaseMessagingServiceSubcomponent.Factory builder);

  /**
   * The subcomponent declares no modules, so it adds no bindings and resolves everything from its
   * parent.
   */
  @Subcomponent
  public interface MyFirebaseMessagingServiceSubcomponent extends AndroidInjector<MyFirebaseMessagingService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyFirebaseMessagingService> {}
  }
}
