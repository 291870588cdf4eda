/*
 * Declares the views and variables shared by the image, video and location chat row. It holds four
 * view references, filled once by the constructor, and post, listener and showMessageStatus
 * variables. Their setters are abstract so the subclass can mark changes dirty and rebind. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with the
 * item_chat_image_video_location layout id. The shorter forms pass
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.chat.post.ui.viewholder.PostVHListener;
import com.priveno.messaging.core.models.Post;
import com.priveno.messaging.sdk.R;

public abstract class ItemChatImageVideoLocationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView status;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Written by the subclass setters and returned unchanged by the getters; null until set.
   */
  @Bindable
  protected Boolean mShowMessageStatus;

  @Bindable
  protected Post mPost;

  @Bindable
  protected PostVHListener mListener;

  /**
   * The view arguments must match the layout's views in this order. _localFieldCount is the number
   * of observed fields, and this layout's subclass passes 0.
   */
  protected ItemChatImageVideoLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView image, ImageView imageView, AppCompatImageView status,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.imageView = imageView;
    this.status = status;
    this.time = time;
  }

  public abstract void setShowMessageStatus(@Nullable Boolean showMessageStatus);

  @Nullable
  public Boolean getShowMessageStatus() {
    return mShowMessageStatus;
  }

  public abstract void setPost(@Nullable Post post);

  @Nullable
  public Post getPost() {
    return mPost;
  }

  public abstract void setListener(@Nullable PostVHListener listener);

  @Nullable
  public PostVHListener getListener() {
    return mListener;
  }

  /**
   * With attachToRoot true the inflated row is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemChatImageVideoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatImageVideoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatImageVideoLocationBinding>inflateInternal(inflater, R.layout.item_chat_image_video_location, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatImageVideoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatImageVideoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ItemChatImageVideoLocationBinding>inflateInternal(inflater, R.layout.item_chat_image_video_location, null, false, component);
  }

  @NonNull
  public static ItemChatImageVideoLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatImageVideoLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from this layout. bind finds or creates the binding for
    // that layout id.
    return (ItemChatImageVideoLocationBinding)bind(component, view, R.layout.item_chat_image_video_location);
  }
}
