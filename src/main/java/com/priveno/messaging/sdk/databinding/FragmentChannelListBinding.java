/*
 * Holds typed, final references to the views of the fragment_channel_list layout and provides
 * static factories to create them. Each inflate overload without a component argument delegates to
 * its twin with DataBindingUtil.getDefaultComponent(), and those twins hand
 * R.layout.fragment_channel_list to ViewDataBinding.inflateInternal. bind takes the same route for
 * a view that is already inflated. Field values arrive only through the protected constructor,
 * which a concrete subclass calls with views it has already looked up, so every field is fixed for
 * the life of the binding.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.priveno.messaging.sdk.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentChannelListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final MaterialButton closeSearchFieldButton;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextInputEditText groupListSearchEdit;

  @NonNull
  public final TextInputLayout groupListSearchRealEditor;

  @NonNull
  public final MaterialButton listSearchButton;

  @NonNull
  public final ProgressBar loading;

  /**
   * Root view of the layout; the concrete subclass passes the first mapped slot here rather than a
   * view found by id.
   */
  @NonNull
  public final ConstraintLayout parentContainer;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final LinearLayout searchField;

  @NonNull
  public final MaterialCardView searchFieldContainer;

  @NonNull
  public final MaterialTextView selectedFilterText;

  @NonNull
  public final AppCompatButton start;

  @NonNull
  public final AppCompatButton stop;

  /**
   * Subclasses call this with views already resolved from the inflated hierarchy; _localFieldCount
   * is passed through unchanged to ViewDataBinding.
   */
  protected FragmentChannelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView channelList, MaterialButton closeSearchFieldButton, FloatingActionButton fab,
      TextInputEditText groupListSearchEdit, TextInputLayout groupListSearchRealEditor,
      MaterialButton listSearchButton, ProgressBar loading, ConstraintLayout parentContainer,
      LinearLayout searchBar, LinearLayout searchField, MaterialCardView searchFieldContainer,
      MaterialTextView selectedFilterText, AppCompatButton start, AppCompatButton stop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelList = channelList;
    this.closeSearchFieldButton = closeSearchFieldButton;
    this.fab = fab;
    this.groupListSearchEdit = groupListSearchEdit;
    this.groupListSearchRealEditor = groupListSearchRealEditor;
    this.listSearchButton = listSearchButton;
    this.loading = loading;
    this.parentContainer = parentContainer;
    this.searchBar = searchBar;
    this.searchField = searchField;
    this.searchFieldContainer = searchFieldContainer;
    this.selectedFilterText = selectedFilterText;
    this.start = start;
    this.stop = stop;
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated hierarchy is added to root; when it is false, root
    // still supplies layout parameters for the new view.
    return ViewDataBinding.<FragmentChannelListBinding>inflateInternal(inflater, R.layout.fragment_channel_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the returned root has no parent and no layout
    // parameters taken from one, so the caller must attach it.
    return ViewDataBinding.<FragmentChannelListBinding>inflateInternal(inflater, R.layout.fragment_channel_list, null, false, component);
  }

  @NonNull
  public static FragmentChannelListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChannelListBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses or creates the binding for view under this layout id; the cast relies on that binding
    // being of this type.
    return (FragmentChannelListBinding)bind(component, view, R.layout.fragment_channel_list);
  }
}
