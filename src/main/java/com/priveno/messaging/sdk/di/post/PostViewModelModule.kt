/*
 * Puts PostViewModel into the class-keyed Dagger ViewModel map used by both post fragment
 * subcomponents.
 */
package com.priveno.messaging.sdk.di.post

import androidx.lifecycle.ViewModel
import com.priveno.messaging.chat.post.ui.PostViewModel
import com.priveno.messaging.sdk.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class PostViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(PostViewModel::class)
    abstract fun bindPostViewModel(viewModel: PostViewModel): ViewModel
}
