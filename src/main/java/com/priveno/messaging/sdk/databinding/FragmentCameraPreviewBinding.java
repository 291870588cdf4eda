/*
 * Exposes the four views of the fragment_camera_preview layout (a back button, a caption field, an
 * image and a send button) as final fields, and offers static ways to get a binding for that
 * layout. The inflate overloads without a component, and bind(View), pass DataBindingUtil's
 * default component on to their deprecated twins. Those twins hand the layout id to
 * ViewDataBinding, so every path ends in the same layout. The concrete subclass finds the views
 * and fills the fields through the protected constructor.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priveno.messaging.sdk.R;

public abstract class FragmentCameraPreviewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton back;

  @NonNull
  public final AppCompatEditText caption;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatButton send;

  /**
   * The views arrive already found by the subclass. _localFieldCount is the number of observable
   * fields the binding watches, and it is passed straight on to ViewDataBinding.
   */
  protected FragmentCameraPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton back, AppCompatEditText caption,
      AppCompatImageView image, AppCompatButton send) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.caption = caption;
    this.image = image;
    this.send = send;
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method.
   */
  @Deprecated
  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraPreviewBinding>inflateInternal(inflater, R.layout.fragment_camera_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method.
   */
  @Deprecated
  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_camera_preview and binds it. With root null and
    // attachToRoot false, the view is created unattached, so the caller must add it to a parent
    // itself.
    return ViewDataBinding.<FragmentCameraPreviewBinding>inflateInternal(inflater, R.layout.fragment_camera_preview, null, false, component);
  }

  public static FragmentCameraPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other bind method.
   */
  @Deprecated
  public static FragmentCameraPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree that was inflated from fragment_camera_preview. The result is
    // cast to this type, so the view must come from that layout.
    return (FragmentCameraPreviewBinding)bind(component, view, R.layout.fragment_camera_preview);
  }
}
