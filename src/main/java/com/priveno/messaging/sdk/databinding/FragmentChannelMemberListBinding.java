/*
 * Exposes final references to the four views of the fragment_channel_member_list layout and offers
 * static factories to inflate or bind it. Overloads without a component delegate to the ones
 * taking DataBindingUtil.getDefaultComponent(), and those pass
 * R.layout.fragment_channel_member_list to ViewDataBinding. The protected constructor is the only
 * place the fields are set.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.priveno.messaging.sdk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentChannelMemberListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView userList;

  /**
   * A concrete subclass supplies the views found in the inflated hierarchy; the root container has
   * no field in this class.
   */
  protected FragmentChannelMemberListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fab, ProgressBar loading, TextView message,
      RecyclerView userList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.loading = loading;
    this.message = message;
    this.userList = userList;
  }

  @NonNull
  public static FragmentChannelMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChannelMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout parameters while the new view stays
    // detached.
    return ViewDataBinding.<FragmentChannelMemberListBinding>inflateInternal(inflater, R.layout.fragment_channel_member_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChannelMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChannelMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller adds the returned root to a container itself.
    return ViewDataBinding.<FragmentChannelMemberListBinding>inflateInternal(inflater, R.layout.fragment_channel_member_list, null, false, component);
  }

  @NonNull
  public static FragmentChannelMemberListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChannelMemberListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id and casts it to this type.
    return (FragmentChannelMemberListBinding)bind(component, view, R.layout.fragment_channel_member_list);
  }
}
