/*
 * Makes CameraPreviewFragment injectable by binding its subcomponent factory into the class-keyed
 * injector map. When the fragment asks to be injected, the dispatcher looks up this factory,
 * creates a subcomponent for that fragment instance and injects it.
 */
package com.priveno.messaging.sdk.di.post;

import com.priveno.messaging.chat.camera.ui.CameraPreviewFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PostFragmentBuilderModule_ContributeCameraPreviewFragment$sdk_release.CameraPreviewFragmentSubcomponent.class)
public abstract class PostFragmentBuilderModule_ContributeCameraPreviewFragment$sdk_release {
  private PostFragmentBuilderModule_ContributeCameraPreviewFragment$sdk_release() {}

  @Binds
  @IntoMap
  @ClassKey(CameraPreviewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CameraPreviewFragmentSubcomponent.Factory builder);

  /**
   * PostModule and PostViewModelModule are installed inside this subcomponent, so their bindings
   * exist only for the duration of one CameraPreviewFragment injection graph.
   */
  @Subcomponent(
      modules = {
          PostModule.class,
          PostViewModelModule.class
      }
  )
  public interface CameraPreviewFragmentSubcomponent extends AndroidInjector<CameraPreviewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CameraPreviewFragment> {}
  }
}
