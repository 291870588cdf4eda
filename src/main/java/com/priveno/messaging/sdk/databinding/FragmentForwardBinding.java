/*
 * Exposes the three views of the fragment_forward layout as final fields and offers static inflate
 * and bind entry points that obtain a concrete binding from the data binding library. No bindable
 * variables are declared, so the binding only holds view references.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.priveno.messaging.sdk.R;

public abstract class FragmentForwardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ConstraintLayout parentContainer;

  /**
   * The views arrive already resolved and cast by the concrete subclass; this constructor only
   * stores them.
   */
  protected FragmentForwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView channelList, ProgressBar loading, ConstraintLayout parentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelList = channelList;
    this.loading = loading;
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; the inflated root is attached to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method.
   */
  @Deprecated
  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardBinding>inflateInternal(inflater, R.layout.fragment_forward, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method.
   */
  @Deprecated
  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardBinding>inflateInternal(inflater, R.layout.fragment_forward, null, false, component);
  }

  public static FragmentForwardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other bind method.
   */
  @Deprecated
  public static FragmentForwardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_forward layout; the cast relies on the library
    // returning this binding type for that layout id.
    return (FragmentForwardBinding)bind(component, view, R.layout.fragment_forward);
  }
}
