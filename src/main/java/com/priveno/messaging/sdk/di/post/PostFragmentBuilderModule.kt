/*
 * Generates separate injector subcomponents for ChatFragment and CameraPreviewFragment, each
 * installing the post data modules and the PostViewModel binding.
 */
package com.priveno.messaging.sdk.di.post

import com.priveno.messaging.chat.camera.ui.CameraPreviewFragment
import com.priveno.messaging.chat.post.ui.ChatFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PostFragmentBuilderModule {
    @ContributesAndroidInjector(
        modules = [
            PostModule::class,
            PostViewModelModule::class
        ]
    )
    internal abstract fun contributePostFragment(): ChatFragment

    /**
     * The same module list is repeated here, so the camera preview fragment gets its own copies of
     * the post bindings rather than sharing the chat fragment's subcomponent.
     */
    @ContributesAndroidInjector(
        modules = [
            PostModule::class,
            PostViewModelModule::class
        ]
    )
    internal abstract fun contributeCameraPreviewFragment(): CameraPreviewFragment

}
