/*
 * Makes ChatFragment injectable by binding its subcomponent factory into the class-keyed injector
 * map. The dispatching injector uses that factory to build a subcomponent per fragment instance
 * and then injects the fragment.
 */
package com.priveno.messaging.sdk.di.post;

import com.priveno.messaging.chat.post.ui.ChatFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PostFragmentBuilderModule_ContributePostFragment$sdk_release.ChatFragmentSubcomponent.class)
public abstract class PostFragmentBuilderModule_ContributePostFragment$sdk_release {
  private PostFragmentBuilderModule_ContributePostFragment$sdk_release() {}

  @Binds
  @IntoMap
  @ClassKey(ChatFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChatFragmentSubcomponent.Factory builder);

  /**
   * Bindings from PostModule and PostViewModelModule are confined to this subcomponent and are not
   * visible to the parent graph.
   */
  @Subcomponent(
      modules = {
          PostModule.class,
          PostViewModelModule.class
      }
  )
  public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatFragment> {}
  }
}
