/*
 * Declares the typed binding for the sent-text chat row. Its public fields expose the row's views,
 * including a status image, and two bindable properties hold the post and the click listener.
 * Unlike the received row, it has no group flag, avatar or user name. Rows come from the static
 * inflate methods or from wrapping an already inflated view with bind. Data reaches the views only
 * through the abstract setters, which a concrete subclass implements.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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

import org.apmem.tools.layouts.FlowLayout;

public abstract class ItemChatTextSentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ConstraintLayout foreground;

  /**
   * Binding of the nested item_chat_text layout, shared with the received row so both show message
   * text the same way.
   */
  @NonNull
  public final ItemChatTextBinding include;

  @NonNull
  public final FrameLayout mask;

  @NonNull
  public final ImageView replyIcon;

  @NonNull
  public final AppCompatImageView status;

  @NonNull
  public final AppCompatTextView time;

  /**
   * setPost also marks the post dirty, so assigning this field directly would not refresh the
   * views.
   */
  @Bindable
  protected Post mPost;

  @Bindable
  protected PostVHListener mListener;

  protected ItemChatTextSentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, View divider, FlowLayout flowLayout,
      ConstraintLayout foreground, ItemChatTextBinding include, FrameLayout mask,
      ImageView replyIcon, AppCompatImageView status, AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.flowLayout = flowLayout;
    this.foreground = foreground;
    this.include = include;
    // Registers this binding as the container of the included one, so the nested layout is bound
    // as part of this row.
    setContainedBinding(this.include);
    this.mask = mask;
    this.replyIcon = replyIcon;
    this.status = status;
    this.time = time;
  }

  public abstract void setPost(Post post);

  public Post getPost() {
    return mPost;
  }

  public abstract void setListener(PostVHListener listener);

  public PostVHListener getListener() {
    return mListener;
  }

  /**
   * Inflates item_chat_text_sent under the optional parent. attachToRoot decides whether the new
   * view is also added to that parent.
   */
  @NonNull
  public static ItemChatTextSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatTextSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatTextSentBinding>inflateInternal(inflater, R.layout.item_chat_text_sent, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied.
   */
  @NonNull
  public static ItemChatTextSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatTextSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatTextSentBinding>inflateInternal(inflater, R.layout.item_chat_text_sent, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_chat_text_sent. The view has to come from that layout
   * for the result to be this row type.
   */
  public static ItemChatTextSentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatTextSentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatTextSentBinding)bind(component, view, R.layout.item_chat_text_sent);
  }
}
