/*
 * Makes NotificationReceiver injectable by binding its subcomponent factory into the class-keyed
 * injector map. When the receiver requests injection, the dispatching injector looks up the
 * factory by class, creates a subcomponent for that receiver instance and injects it.
 */
package com.priveno.messaging.sdk.di.receiver;

import com.priveno.messaging.core.receiver.NotificationReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = NotificationReceiverModule_ContributeNotificationReceiverModule$sdk_release.NotificationReceiverSubcomponent.class)
public abstract class NotificationReceiverModule_ContributeNotificationReceiverModule$sdk_release {
  private NotificationReceiverModule_ContributeNotificationReceiverModule$sdk_release() {}

  /**
   * The factory is exposed under the broad AndroidInjector.Factory type so it can sit in a map
   * shared with other classes' factories.
   */
  @Binds
  @IntoMap
  @ClassKey(NotificationReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NotificationReceiverSubcomponent.Factory builder);

  /**
   * No modules are listed, so all dependencies come from the parent graph.
   */
  @Subcomponent
  public interface NotificationReceiverSubcomponent extends AndroidInjector<NotificationReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotificationReceiver> {}
  }
}
