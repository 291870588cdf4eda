/*
 * Entry points for a chat row layout that binds no data. The class holds no views or variables,
 * and every static inflate and bind overload resolves to item_chat_none. The shorter forms use
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.sdk.R;

public abstract class ItemChatNoneBinding extends ViewDataBinding {
  protected ItemChatNoneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemChatNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatNoneBinding>inflateInternal(inflater, R.layout.item_chat_none, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means the root view gets no layout parameters from a container.
    return ViewDataBinding.<ItemChatNoneBinding>inflateInternal(inflater, R.layout.item_chat_none, null, false, component);
  }

  @NonNull
  public static ItemChatNoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatNoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from item_chat_none; bind finds or creates the
    // binding for that layout id.
    return (ItemChatNoneBinding)bind(component, view, R.layout.item_chat_none);
  }
}
