/*
 * Reads, holds and rewrites the preview screen's three arguments: channelId, parentId and file.
 * fromBundle checks that every key is present, that channelId and file are non-null and that
 * PickedFile can be stored in a Bundle, and only then fills the map. toBundle writes the map back,
 * choosing Parcelable or Serializable for file. Builder creates new args or edits a copy of
 * existing ones, and equals, hashCode and toString go through the getters. The key names are the
 * ones CameraFragmentDirections writes, so its Bundle parses here.
 */
package com.priveno.messaging.chat.camera.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.priveno.messaging.core.models.PickedFile;

import java.io.Serializable;
import java.util.HashMap;

public class CameraPreviewFragmentArgs implements NavArgs {
  /**
   * Keys are the Bundle names. Every instance made by fromBundle or Builder holds all three keys.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private CameraPreviewFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private CameraPreviewFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CameraPreviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CameraPreviewFragmentArgs __result = new CameraPreviewFragmentArgs();
    // Must run before bundle.get("file") so the Bundle can find the PickedFile class when it
    // unpacks the stored object. Without it that read can fail to locate the class.
    bundle.setClassLoader(CameraPreviewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("channelId")) {
      String channelId;
      channelId = bundle.getString("channelId");
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("channelId", channelId);
    } else {
      throw new IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue");
    }
    // The key is required even though its value may be null. A missing key throws, and a null
    // value is stored as is.
    if (bundle.containsKey("parentId")) {
      String parentId;
      parentId = bundle.getString("parentId");
      __result.arguments.put("parentId", parentId);
    } else {
      throw new IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("file")) {
      // Rejects a PickedFile class that is neither Parcelable nor Serializable before reading,
      // since a Bundle could not have held such a value.
      if (!Parcelable.class.isAssignableFrom(PickedFile.class) && !Serializable.class.isAssignableFrom(PickedFile.class)) {
        throw new UnsupportedOperationException(PickedFile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      PickedFile file;
      // bundle.get returns whatever type was stored there. The cast throws ClassCastException if
      // the value under "file" is not a PickedFile.
      file = (PickedFile) bundle.get("file");
      if (file == null) {
        throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("file", file);
    } else {
      throw new IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue");
    }
    return __result;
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
  @NonNull
  public Bundle toBundle() {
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
      // Stores file as Parcelable when the class implements it or when the value is null.
      // Otherwise it stores it as Serializable, or throws if neither applies. The test looks at
      // the PickedFile class, not at the runtime object.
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

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CameraPreviewFragmentArgs that = (CameraPreviewFragmentArgs) object;
    // For each argument in turn, key presence is compared first and then the value, with null
    // matching only null.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the three values with multiplier 31, null counting as 0. For channelId "a" (97), a
    // null parentId and a file hash f, the result is ((31+97)*31+0)*31+f = 123008+f.
    int result = 1;
    result = 31 * result + (getChannelId() != null ? getChannelId().hashCode() : 0);
    result = 31 * result + (getParentId() != null ? getParentId().hashCode() : 0);
    result = 31 * result + (getFile() != null ? getFile().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CameraPreviewFragmentArgs{"
        + "channelId=" + getChannelId()
        + ", parentId=" + getParentId()
        + ", file=" + getFile()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static class Builder {
    /**
     * Builder's own map. build copies it, so later setter calls leave already built args
     * unchanged.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so changes made here do not reach the original.
     */
    public Builder(@NonNull CameraPreviewFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String channelId, @Nullable String parentId,
        @NonNull PickedFile file) {
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelId", channelId);
      this.arguments.put("parentId", parentId);
      // A null channelId or null file throws IllegalArgumentException, and no Builder is returned.
      // parentId may be null.
      if (file == null) {
        throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("file", file);
    }

    @NonNull
    public CameraPreviewFragmentArgs build() {
      // The private constructor copies this map with putAll, giving the new args their own
      // entries.
      CameraPreviewFragmentArgs result = new CameraPreviewFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChannelId(@NonNull String channelId) {
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelId", channelId);
      return this;
    }

    @NonNull
    public Builder setParentId(@Nullable String parentId) {
      // Null is accepted and kept as a present key, so toBundle still writes parentId.
      this.arguments.put("parentId", parentId);
      return this;
    }

    @NonNull
    public Builder setFile(@NonNull PickedFile file) {
      if (file == null) {
        throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
      }
      // The null check keeps file non-null in every args object that build produces.
      this.arguments.put("file", file);
      return this;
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
  }
}
