/*
 * Typed binding for the camera fragment's layout. It exposes the CameraView, the timer and help
 * texts, the close and camera-switch buttons and the capture image. The inflate methods create the
 * views from R.layout.fragment_camera, optionally into a parent, and bind wraps a view that is
 * already inflated. The overloads without a component pass DataBindingUtil's default component.
 */
package com.priveno.messaging.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;
import com.priveno.messaging.sdk.R;

public abstract class FragmentCameraBinding extends ViewDataBinding {
  /**
   * Like every view field here, set once by the constructor and non-null for the binding's whole
   * life.
   */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final AppCompatButton cameraSwitchButton;

  @NonNull
  public final AppCompatImageView capturePicture;

  @NonNull
  public final AppCompatButton close;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextView timer;

  /**
   * Takes the views in this parameter order. The subclass passes them out of its bindings array,
   * so both sides must agree on the order.
   */
  protected FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView camera, AppCompatButton cameraSwitchButton, AppCompatImageView capturePicture,
      AppCompatButton close, TextView help, TextView timer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.cameraSwitchButton = cameraSwitchButton;
    this.capturePicture = capturePicture;
    this.close = close;
    this.help = help;
    this.timer = timer;
  }

  /**
   * With attachToRoot true the fragment's view is added to root. With false, root only supplies
   * the layout params.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method.
   */
  @Deprecated
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller attaches the returned root view.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method.
   */
  @Deprecated
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, null, false, component);
  }

  /**
   * Expects the root view of a fragment_camera inflation.
   */
  public static FragmentCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other bind method.
   */
  @Deprecated
  public static FragmentCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to create, so the cast matches it.
    return (FragmentCameraBinding)bind(component, view, R.layout.fragment_camera);
  }
}
