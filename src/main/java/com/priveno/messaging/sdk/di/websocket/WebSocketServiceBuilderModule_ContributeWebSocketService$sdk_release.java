/*
 * Registers an injector for WebSocketService. The WebSocketServiceSubcomponent factory, built with
 * WebSocketModule, is bound into a map keyed by the WebSocketService class, so dagger.android can
 * find it when that service asks to be injected.
 */
package com.priveno.messaging.sdk.di.websocket;

import com.priveno.messaging.core.androidservice.WebSocketService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = WebSocketServiceBuilderModule_ContributeWebSocketService$sdk_release.WebSocketServiceSubcomponent.class
)
public abstract class WebSocketServiceBuilderModule_ContributeWebSocketService$sdk_release {
  /**
   * The private constructor and abstract class mean this type only carries bindings and is never
   * instantiated.
   */
  private WebSocketServiceBuilderModule_ContributeWebSocketService$sdk_release() {}

  @Binds
  @IntoMap
  @ClassKey(WebSocketService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WebSocketServiceSubcomponent.Factory builder);

  /**
   * Each injected service gets a subcomponent that sees WebSocketModule's bindings.
   */
  @Subcomponent(
      modules = WebSocketModule.class
  )
  public interface WebSocketServiceSubcomponent extends AndroidInjector<WebSocketService> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<WebSocketService> {}
  }
}
