/*
 * Abstract data binding base for the sent-message chat item layout. It keeps the view references
 * that a generated subclass passes in, and registers the three included layouts (file,
 * imageVideoLocation, reply) as contained bindings. It exposes the post and listener as bindable
 * values that subclass setters write. The static inflate and bind factories all resolve to
 * R.layout.item_chat_sent, either directly or through DataBindingUtil.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.chat.post.ui.viewholder.PostVHListener;
import com.priveno.messaging.core.models.Post;
import com.priveno.messaging.sdk.R;

public abstract class ItemChatSentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  /**
   * This is a nested binding for an included layout, not a plain view.
   */
  @NonNull
  public final ItemChatFileBinding file;

  @NonNull
  public final ConstraintLayout foreground;

  @NonNull
  public final ItemChatImageVideoLocationBinding imageVideoLocation;

  @NonNull
  public final FrameLayout mask;

  @NonNull
  public final TextView message;

  @NonNull
  public final ItemChatReplyBinding reply;

  @NonNull
  public final ImageView replyIcon;

  @NonNull
  public final AppCompatImageView status;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Subclass setters write these fields, and the getters below return them unchanged.
   */
  @Bindable
  protected PostVHListener mListener;

  @Bindable
  protected Post mPost;

  protected ItemChatSentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, View divider, ItemChatFileBinding file,
      ConstraintLayout foreground, ItemChatImageVideoLocationBinding imageVideoLocation,
      FrameLayout mask, TextView message, ItemChatReplyBinding reply, ImageView replyIcon,
      AppCompatImageView status, AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.file = file;
    // Marking the included binding as contained ties its rebinding to this parent binding; the
    // same call is made for imageVideoLocation and reply.
    setContainedBinding(this.file);
    this.foreground = foreground;
    this.imageVideoLocation = imageVideoLocation;
    setContainedBinding(this.imageVideoLocation);
    this.mask = mask;
    this.message = message;
    this.reply = reply;
    setContainedBinding(this.reply);
    this.replyIcon = replyIcon;
    this.status = status;
    this.time = time;
  }

  /**
   * The concrete subclass stores the post and decides which views to rebind.
   */
  public abstract void setPost(@Nullable Post Post);

  @Nullable
  public Post getPost() {
    return mPost;
  }

  public abstract void setListener(@Nullable PostVHListener Listener);

  @Nullable
  public PostVHListener getListener() {
    return mListener;
  }

  @NonNull
  public static ItemChatSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The component comes from DataBindingUtil's default, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemChatSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false lets the inflated layout take its layout params from
    // root without being added to it.
    return ViewDataBinding.<ItemChatSentBinding>inflateInternal(inflater, R.layout.item_chat_sent, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemChatSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root layout params in item_chat_sent are not resolved against a
    // container.
    return ViewDataBinding.<ItemChatSentBinding>inflateInternal(inflater, R.layout.item_chat_sent, null, false, component);
  }

  public static ItemChatSentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemChatSentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_chat_sent.
    return (ItemChatSentBinding)bind(component, view, R.layout.item_chat_sent);
  }
}
