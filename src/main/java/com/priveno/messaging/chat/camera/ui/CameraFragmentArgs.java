/*
 * Holds the camera screen's navigation arguments, channelId and parentId, in a map keyed by their
 * Bundle names. fromBundle reads and checks them from a Bundle, and toBundle writes them back.
 * Builder creates new args or edits a copy of existing ones. equals, hashCode and toString all
 * read values through the getters. channelId must be non-null, and parentId must be present as a
 * key but may be null.
 */
package com.priveno.messaging.chat.camera.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CameraFragmentArgs implements NavArgs {
  /**
   * Keys are the Bundle names. A key that is present with a null value differs from an absent key,
   * both in toBundle and in equals.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private CameraFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private CameraFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CameraFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CameraFragmentArgs __result = new CameraFragmentArgs();
    // Lets the Bundle find this app's classes when it unpacks stored values. It is set before any
    // value is read.
    bundle.setClassLoader(CameraFragmentArgs.class.getClassLoader());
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
    // parentId has no default, so the key itself must be there. A missing key throws, while a null
    // value is stored as is.
    if (bundle.containsKey("parentId")) {
      String parentId;
      parentId = bundle.getString("parentId");
      __result.arguments.put("parentId", parentId);
    } else {
      throw new IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue");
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
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys in the map are written. Every instance made by fromBundle or Builder holds both
    // keys, so both are always written.
    if (arguments.containsKey("channelId")) {
      String channelId = (String) arguments.get("channelId");
      __result.putString("channelId", channelId);
    }
    if (arguments.containsKey("parentId")) {
      String parentId = (String) arguments.get("parentId");
      __result.putString("parentId", parentId);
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
    CameraFragmentArgs that = (CameraFragmentArgs) object;
    // Key presence is compared before values. Null values match only null values.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hash built from the two values with multiplier 31, null counting as 0. For example,
    // channelId "a" (hash 97) with a null parentId gives (31*1+97)*31+0 = 3968.
    result = 31 * result + (getChannelId() != null ? getChannelId().hashCode() : 0);
    result = 31 * result + (getParentId() != null ? getParentId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CameraFragmentArgs{"
        + "channelId=" + getChannelId()
        + ", parentId=" + getParentId()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static class Builder {
    /**
     * Builder keeps its own map. build copies it into the new args, so later setter calls leave an
     * already built instance unchanged.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so edits made through this Builder do not touch the original.
     */
    public Builder(@NonNull CameraFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String channelId, @Nullable String parentId) {
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelId", channelId);
      this.arguments.put("parentId", parentId);
    }

    @NonNull
    public CameraFragmentArgs build() {
      CameraFragmentArgs result = new CameraFragmentArgs(arguments);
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
      // Null is accepted and stored as a present key, so toBundle still writes parentId.
      this.arguments.put("parentId", parentId);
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
  }
}
