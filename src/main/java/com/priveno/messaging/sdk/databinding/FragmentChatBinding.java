/*
 * Exposes the views of the fragment_chat layout together with seven bindable values that describe
 * a reply preview and its close action. The reply preview is a nested ItemChatReplyBinding
 * registered with this binding, so the two are handled as one unit. Each bindable value has an
 * abstract setter for a subclass and a concrete getter that returns the protected field, which
 * this class never writes. The static inflate and bind factories mirror those of the other
 * layouts: they resolve the default component and pass R.layout.fragment_chat to ViewDataBinding.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.priveno.messaging.chat.widget.EditTextWithCustomAttrs;
import com.priveno.messaging.chat.widget.ViewWithCustomAttrs;
import com.priveno.messaging.sdk.R;

public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final TextView attach;

  @NonNull
  public final CardView attachLayout;

  @NonNull
  public final TextView cameraLabel;

  @NonNull
  public final AppCompatImageButton cameraPicker;

  @NonNull
  public final TextView fileLabel;

  @NonNull
  public final AppCompatImageButton filePicker;

  @NonNull
  public final TextView galleryLabel;

  @NonNull
  public final AppCompatImageButton galleryPicker;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final AppCompatImageButton locationPicker;

  @NonNull
  public final EditTextWithCustomAttrs message;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RecyclerView postList;

  /**
   * Unlike the other fields, this is a binding for an included layout rather than a view; its own
   * views are reached through it.
   */
  @NonNull
  public final ItemChatReplyBinding reply;

  @NonNull
  public final FrameLayout replyLayout;

  @NonNull
  public final TextView send;

  @NonNull
  public final ViewWithCustomAttrs sendLayoutBackground;

  @Bindable
  protected String mReplyThumbnail;

  @Bindable
  protected String mReplyContentType;

  /**
   * Boolean is boxed, so besides true and false it can hold null when no value has been set.
   */
  @Bindable
  protected Boolean mReplyHasThumbnail;

  @Bindable
  protected String mReplyMessage;

  @Bindable
  protected String mReplyUserDisplayName;

  /**
   * Stored like the other reply values; nothing in this class attaches it to a view.
   */
  @Bindable
  protected View.OnClickListener mCloseReplyListener;

  @Bindable
  protected Boolean mReplyHasFile;

  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attach, CardView attachLayout, TextView cameraLabel,
      AppCompatImageButton cameraPicker, TextView fileLabel, AppCompatImageButton filePicker,
      TextView galleryLabel, AppCompatImageButton galleryPicker, ProgressBar loading,
      TextView locationLabel, AppCompatImageButton locationPicker, EditTextWithCustomAttrs message,
      LinearLayout messageLayout, MotionLayout motionLayout, RecyclerView postList,
      ItemChatReplyBinding reply, FrameLayout replyLayout, TextView send,
      ViewWithCustomAttrs sendLayoutBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attach = attach;
    this.attachLayout = attachLayout;
    this.cameraLabel = cameraLabel;
    this.cameraPicker = cameraPicker;
    this.fileLabel = fileLabel;
    this.filePicker = filePicker;
    this.galleryLabel = galleryLabel;
    this.galleryPicker = galleryPicker;
    this.loading = loading;
    this.locationLabel = locationLabel;
    this.locationPicker = locationPicker;
    this.message = message;
    this.messageLayout = messageLayout;
    this.motionLayout = motionLayout;
    this.postList = postList;
    this.reply = reply;
    // Registers reply as a child binding, so executing this binding's pending bindings also
    // executes the child's, and a lifecycle owner set here is passed on to it.
    setContainedBinding(this.reply);
    this.replyLayout = replyLayout;
    this.send = send;
    this.sendLayoutBackground = sendLayoutBackground;
  }

  /**
   * Implemented by a subclass; the getter below reads mReplyThumbnail directly.
   */
  public abstract void setReplyThumbnail(@Nullable String replyThumbnail);

  @Nullable
  public String getReplyThumbnail() {
    return mReplyThumbnail;
  }

  public abstract void setReplyContentType(@Nullable String replyContentType);

  @Nullable
  public String getReplyContentType() {
    return mReplyContentType;
  }

  public abstract void setReplyHasThumbnail(@Nullable Boolean replyHasThumbnail);

  @Nullable
  public Boolean getReplyHasThumbnail() {
    return mReplyHasThumbnail;
  }

  public abstract void setReplyMessage(@Nullable String replyMessage);

  @Nullable
  public String getReplyMessage() {
    return mReplyMessage;
  }

  public abstract void setReplyUserDisplayName(@Nullable String replyUserDisplayName);

  @Nullable
  public String getReplyUserDisplayName() {
    return mReplyUserDisplayName;
  }

  public abstract void setCloseReplyListener(@Nullable View.OnClickListener closeReplyListener);

  @Nullable
  public View.OnClickListener getCloseReplyListener() {
    return mCloseReplyListener;
  }

  /**
   * Like replyHasThumbnail, this is a nullable Boolean, so callers reading it must handle null.
   */
  public abstract void setReplyHasFile(@Nullable Boolean replyHasFile);

  @Nullable
  public Boolean getReplyHasFile() {
    return mReplyHasFile;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload and the one without a parent both pass R.layout.fragment_chat, so they differ
    // only in the parent and in attachment.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent; the caller attaches it.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under R.layout.fragment_chat; the cast assumes that
    // binding is of this type.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}
