/*
 * Builds the navigation action from the camera screen to the camera preview screen. The static
 * factory checks channelId, parentId and file and stores them in a map. Setters can change those
 * values. getArguments turns the map into a Bundle, storing file as Parcelable or Serializable,
 * and getActionId gives the action resource that the navigation controller follows. equals and
 * hashCode cover the action id as well as the three values.
 */
package com.priveno.messaging.chat.camera.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.priveno.messaging.core.models.PickedFile;
import com.caldetra.dijitalsaha.R;

import java.io.Serializable;
import java.util.HashMap;

public class CameraFragmentDirections {
  private CameraFragmentDirections() {
  }

  @NonNull
  public static ActionCameraFragmentToCameraPreviewFragment actionCameraFragmentToCameraPreviewFragment(
      @NonNull String channelId, @Nullable String parentId, @NonNull PickedFile file) {
    return new ActionCameraFragmentToCameraPreviewFragment(channelId, parentId, file);
  }

  public static class ActionCameraFragmentToCameraPreviewFragment implements NavDirections {
    /**
     * Keys match the names CameraPreviewFragmentArgs.fromBundle reads, so the Bundle from
     * getArguments can be parsed there.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCameraFragmentToCameraPreviewFragment(@NonNull String channelId,
        @Nullable String parentId, @NonNull PickedFile file) {
      // A null channelId or null file throws IllegalArgumentException, and no action is returned.
      // parentId may be null.
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelId", channelId);
      this.arguments.put("parentId", parentId);
      if (file == null) {
        throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("file", file);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCameraFragmentToCameraPreviewFragment setChannelId(@NonNull String channelId) {
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelId", channelId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCameraFragmentToCameraPreviewFragment setParentId(@Nullable String parentId) {
      // Null is allowed and kept as a present key, so getArguments still writes parentId.
      this.arguments.put("parentId", parentId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCameraFragmentToCameraPreviewFragment setFile(@NonNull PickedFile file) {
      if (file == null) {
        throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("file", file);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("channelId")) {
        String channelId = (String) arguments.get("channelId");
        __result.putString("channelId", channelId);
      }
      if (arguments.containsKey("parentId")) {
        String parentId = (String) arguments.get("parentId");
        __result.putString("parentId", parentId);
      }
      if (arguments.containsKey("file")) {
        PickedFile file = (PickedFile) arguments.get("file");
        // Picks how to store file. It uses Parcelable when the PickedFile class implements it, or
        // when the value is null, since a null Parcelable can be put. Otherwise it uses
        // Serializable, and if neither applies it throws. The test is on the PickedFile class, not
        // on the runtime object.
        if (Parcelable.class.isAssignableFrom(PickedFile.class) || file == null) {
          __result.putParcelable("file", (Parcelable) Parcelable.class.cast(file));
        } else if (Serializable.class.isAssignableFrom(PickedFile.class)) {
          __result.putSerializable("file", (Serializable) Serializable.class.cast(file));
        } else {
          throw new UnsupportedOperationException(PickedFile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Resource id of this action in the navigation graph. It is constant for every instance.
      return R.id.action_cameraFragment_to_cameraPreviewFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getChannelId() {
      return (String) arguments.get("channelId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getParentId() {
      return (String) arguments.get("parentId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PickedFile getFile() {
      return (PickedFile) arguments.get("file");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCameraFragmentToCameraPreviewFragment that = (ActionCameraFragmentToCameraPreviewFragment) object;
      if (arguments.containsKey("channelId") != that.arguments.containsKey("channelId")) {
        return false;
      }
      if (getChannelId() != null ? !getChannelId().equals(that.getChannelId()) : that.getChannelId() != null) {
        return false;
      }
      if (arguments.containsKey("parentId") != that.arguments.containsKey("parentId")) {
        return false;
      }
      if (getParentId() != null ? !getParentId().equals(that.getParentId()) : that.getParentId() != null) {
        return false;
      }
      if (arguments.containsKey("file") != that.arguments.containsKey("file")) {
        return false;
      }
      if (getFile() != null ? !getFile().equals(that.getFile()) : that.getFile() != null) {
        return false;
      }
      // Equal arguments are not enough on their own; the action id must match too.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getChannelId() != null ? getChannelId().hashCode() : 0);
      result = 31 * result + (getParentId() != null ? getParentId().hashCode() : 0);
      result = 31 * result + (getFile() != null ? getFile().hashCode() : 0);
      // Folds the action id in last. With value hashes a, b and c, the result is
      // (((31+a)*31+b)*31+c)*31+id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The file part prints whatever PickedFile's own toString returns.
      return "ActionCameraFragmentToCameraPreviewFragment(actionId=" + getActionId() + "){"
          + "channelId=" + getChannelId()
          + ", parentId=" + getParentId()
          + ", file=" + getFile()
          + "}";
    }
  }
}
