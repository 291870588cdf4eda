/*
 * Declares the view handles and variables of a received-message chat row. There are twelve view
 * fields, three of which are nested bindings for the file, the image, video and location block and
 * the reply block, plus post, isGroup and listener variables. The constructor stores each view as
 * given and links the nested bindings to this one. The setters are abstract so the subclass can
 * mark changes dirty, and the getters return the stored fields. Every static inflate and bind
 * overload resolves to item_chat_received, with the shorter forms using
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ItemChatReceivedBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  /**
   * This is a nested binding for the included file layout, not a plain view; the file's own views
   * are reached through it.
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
  public final AppCompatTextView time;

  @NonNull
  public final TextView userName;

  @Bindable
  protected Post mPost;

  /**
   * Boxed, so it stays null until a value is set.
   */
  @Bindable
  protected Boolean mIsGroup;

  @Bindable
  protected PostVHListener mListener;

  /**
   * The argument order decides which view lands in which field, so it must stay in step with the
   * casts of the class that calls this constructor.
   */
  protected ItemChatReceivedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, ConstraintLayout container, View divider, ItemChatFileBinding file,
      ConstraintLayout foreground, ItemChatImageVideoLocationBinding imageVideoLocation,
      FrameLayout mask, TextView message, ItemChatReplyBinding reply, ImageView replyIcon,
      AppCompatTextView time, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.container = container;
    this.divider = divider;
    this.file = file;
    // setContainedBinding makes this binding the container of file, so the nested binding's
    // pending work runs during this binding's pass instead of being scheduled on its own. The same
    // is done for imageVideoLocation and reply below.
    setContainedBinding(this.file);
    this.foreground = foreground;
    this.imageVideoLocation = imageVideoLocation;
    setContainedBinding(this.imageVideoLocation);
    this.mask = mask;
    this.message = message;
    this.reply = reply;
    setContainedBinding(this.reply);
    this.replyIcon = replyIcon;
    this.time = time;
    this.userName = userName;
  }

  public abstract void setPost(@Nullable Post post);

  @Nullable
  public Post getPost() {
    return mPost;
  }

  public abstract void setIsGroup(@Nullable Boolean isGroup);

  @Nullable
  public Boolean getIsGroup() {
    return mIsGroup;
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
  public static ItemChatReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatReceivedBinding>inflateInternal(inflater, R.layout.item_chat_received, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ItemChatReceivedBinding>inflateInternal(inflater, R.layout.item_chat_received, null, false, component);
  }

  @NonNull
  public static ItemChatReceivedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatReceivedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_chat_received; bind finds or creates the
    // binding for that layout id.
    return (ItemChatReceivedBinding)bind(component, view, R.layout.item_chat_received);
  }
}
