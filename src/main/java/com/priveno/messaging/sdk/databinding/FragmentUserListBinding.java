/*
 * Holds eight view references from the fragment_user_list layout: two MaterialButtons, a
 * TextInputEditText inside a TextInputLayout, two LinearLayouts, a MaterialCardView and a
 * RecyclerView. It declares no bindable variables, so a binding offers direct view access plus
 * static inflate and bind entry points that delegate to the library, by default with the app-wide
 * component.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.priveno.messaging.sdk.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentUserListBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton closeSearchFieldButton;

  @NonNull
  public final TextInputEditText groupListSearchEdit;

  @NonNull
  public final TextInputLayout groupListSearchRealEditor;

  @NonNull
  public final MaterialButton listSearchButton;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final LinearLayout searchField;

  @NonNull
  public final MaterialCardView searchFieldContainer;

  @NonNull
  public final RecyclerView userList;

  /**
   * Arguments are assigned by position, so swapping two of the same type, such as the two
   * MaterialButtons or the two LinearLayouts, would still compile but point fields at the wrong
   * views.
   */
  protected FragmentUserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton closeSearchFieldButton, TextInputEditText groupListSearchEdit,
      TextInputLayout groupListSearchRealEditor, MaterialButton listSearchButton,
      LinearLayout searchBar, LinearLayout searchField, MaterialCardView searchFieldContainer,
      RecyclerView userList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeSearchFieldButton = closeSearchFieldButton;
    this.groupListSearchEdit = groupListSearchEdit;
    this.groupListSearchRealEditor = groupListSearchRealEditor;
    this.listSearchButton = listSearchButton;
    this.searchBar = searchBar;
    this.searchField = searchField;
    this.searchFieldContainer = searchFieldContainer;
    this.userList = userList;
  }

  @NonNull
  public static FragmentUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; the inflated root joins root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method.
   */
  @Deprecated
  @NonNull
  public static FragmentUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_user_list and returns the binding the library associates
    // with that layout.
    return ViewDataBinding.<FragmentUserListBinding>inflateInternal(inflater, R.layout.fragment_user_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method.
   */
  @Deprecated
  @NonNull
  public static FragmentUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserListBinding>inflateInternal(inflater, R.layout.fragment_user_list, null, false, component);
  }

  public static FragmentUserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other bind method.
   */
  @Deprecated
  public static FragmentUserListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_user_list layout for the cast to hold.
    return (FragmentUserListBinding)bind(component, view, R.layout.fragment_user_list);
  }
}
