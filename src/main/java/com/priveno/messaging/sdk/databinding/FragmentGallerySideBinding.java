/*
 * Holds the four views of the fragment_gallery_side layout plus one bindable Post, and provides
 * static inflate and bind entry points through the data binding library. setPost is left abstract;
 * the concrete binding stores the post and schedules a rebind that loads the post's thumbnail into
 * image.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.core.models.Post;
import com.priveno.messaging.sdk.R;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class FragmentGallerySideBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final PlayerView playerView;

  /**
   * Returned by getPost; null until a post is set.
   */
  @Bindable
  protected Post mPost;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the views arrive
   * already cast by the subclass.
   */
  protected FragmentGallerySideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView image, ImageButton play, PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.image = image;
    this.play = play;
    this.playerView = playerView;
  }

  /**
   * An implementation must store the value in mPost so getPost returns it, and schedule a rebind
   * so the views update.
   */
  public abstract void setPost(@Nullable Post post);

  @Nullable
  public Post getPost() {
    return mPost;
  }

  @NonNull
  public static FragmentGallerySideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; the deprecated overload below performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method.
   */
  @Deprecated
  @NonNull
  public static FragmentGallerySideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGallerySideBinding>inflateInternal(inflater, R.layout.fragment_gallery_side, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGallerySideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method.
   */
  @Deprecated
  @NonNull
  public static FragmentGallerySideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params apply and the caller must attach the
    // root.
    return ViewDataBinding.<FragmentGallerySideBinding>inflateInternal(inflater, R.layout.fragment_gallery_side, null, false, component);
  }

  public static FragmentGallerySideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other bind method.
   */
  @Deprecated
  public static FragmentGallerySideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_gallery_side; the cast relies on the binding the library
    // maps to that layout id.
    return (FragmentGallerySideBinding)bind(component, view, R.layout.fragment_gallery_side);
  }
}
