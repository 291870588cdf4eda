/*
 * Declares the typed binding for the received-text chat row. Its public final fields give direct
 * access to the row's views, and three bindable properties hold the data the row shows: a group
 * flag, a post and a listener. Callers either inflate the layout through the static inflate
 * methods or wrap an existing view with bind. They then pass data to the abstract setters, whose
 * concrete subclass stores the value and schedules a rebind. The getters only return what the last
 * setter stored.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.chat.post.ui.viewholder.PostVHListener;
import com.priveno.messaging.core.models.Post;
import com.priveno.messaging.sdk.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apmem.tools.layouts.FlowLayout;

public abstract class ItemChatTextReceivedBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ConstraintLayout foreground;

  /**
   * Binding of the nested item_chat_text layout. The constructor registers it as contained, so it
   * is refreshed together with this row.
   */
  @NonNull
  public final ItemChatTextBinding include;

  @NonNull
  public final FrameLayout mask;

  @NonNull
  public final ImageView replyIcon;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final TextView userName;

  /**
   * A boxed Boolean, so it can be null. setIsGroup also marks it dirty, so assigning the field
   * directly would not refresh the views.
   */
  @Bindable
  protected Boolean mIsGroup;

  @Bindable
  protected Post mPost;

  @Bindable
  protected PostVHListener mListener;

  protected ItemChatTextReceivedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, ConstraintLayout container, View divider, FlowLayout flowLayout,
      ConstraintLayout foreground, ItemChatTextBinding include, FrameLayout mask,
      ImageView replyIcon, AppCompatTextView time, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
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
    this.time = time;
    this.userName = userName;
  }

  public abstract void setIsGroup(Boolean isGroup);

  public Boolean getIsGroup() {
    return mIsGroup;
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
   * Inflates item_chat_text_received under the optional parent. attachToRoot decides whether the
   * new view is also added to that parent, as with LayoutInflater.
   */
  @NonNull
  public static ItemChatTextReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatTextReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatTextReceivedBinding>inflateInternal(inflater, R.layout.item_chat_text_received, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied to the
   * new row.
   */
  @NonNull
  public static ItemChatTextReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatTextReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatTextReceivedBinding>inflateInternal(inflater, R.layout.item_chat_text_received, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_chat_text_received. The view has to come from that
   * layout for the result to be this row type.
   */
  public static ItemChatTextReceivedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatTextReceivedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatTextReceivedBinding)bind(component, view, R.layout.item_chat_text_received);
  }
}
