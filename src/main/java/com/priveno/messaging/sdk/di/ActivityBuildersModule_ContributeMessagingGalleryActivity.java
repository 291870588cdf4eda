/*
 * Registers how MessagingGalleryActivity gets its members injected through Dagger's Android
 * injection. The @Binds method places the nested Factory into a map keyed by the activity class.
 * That factory creates a subcomponent whose only job is to inject one MessagingGalleryActivity
 * instance.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.chat.gallery.MessagingGalleryActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuildersModule_ContributeMessagingGalleryActivity.MessagingGalleryActivitySubcomponent.class
)
public abstract class ActivityBuildersModule_ContributeMessagingGalleryActivity {
  private ActivityBuildersModule_ContributeMessagingGalleryActivity() {}

  /**
   * The map key is the activity class, so a second binding with the same key makes the object
   * graph fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(MessagingGalleryActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MessagingGalleryActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface MessagingGalleryActivitySubcomponent extends AndroidInjector<MessagingGalleryActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MessagingGalleryActivity> {}
  }
}
