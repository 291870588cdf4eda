/*
 * Navigation actions leading out of the channel list screen, each returned as a NavDirections that
 * pairs an action resource id with an argument Bundle. Three static methods wrap a bare action id
 * in ActionOnlyNavDirections, which carries no arguments. The chat action instead returns a nested
 * builder that holds parentId, userId and channelId in one HashMap. Its setters update that map
 * and return the same object, and getArguments copies the map into a fresh Bundle when navigation
 * reads it. channelId is rejected when null both at construction and in its setter, so a built
 * action always holds a channel id.
 */
package com.priveno.messaging.chat.channel.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.caldetra.dijitalsaha.R;

import java.util.HashMap;

/**
 * Holds only static factory methods, so the private constructor below keeps it from being
 * instantiated.
 */
public class ChannelListFragmentDirections {
  private ChannelListFragmentDirections() {
  }

  /**
   * Only entry point to the chat action, because its constructor is private; parentId and userId
   * may be null, channelId may not.
   */
  @NonNull
  public static ActionNavigationMessagingChannelListToNavigationMessagingChat actionNavigationMessagingChannelListToNavigationMessagingChat(
      @Nullable String parentId, @Nullable String userId, @NonNull String channelId) {
    return new ActionNavigationMessagingChannelListToNavigationMessagingChat(parentId, userId, channelId);
  }

  /**
   * This and the next two factories take no arguments, so the Bundle handed to the destination is
   * empty.
   */
  @NonNull
  public static NavDirections actionNavigationMessagingChannelListToNavigationMessagingUserList(
      ) {
    return new ActionOnlyNavDirections(R.id.action_navigation_messaging_channel_list_to_navigation_messaging_user_list);
  }

  @NonNull
  public static NavDirections actionNavigationMessagingChannelListToProfilePageFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_messaging_channel_list_to_profilePageFragment);
  }

  @NonNull
  public static NavDirections actionNavigationMessagingChannelListToMainSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_messaging_channel_list_to_mainSettingsFragment);
  }

  /**
   * Mutable argument holder: the setters change this instance in place, so a caller that keeps one
   * and calls a setter later changes what a later getArguments returns.
   */
  public static class ActionNavigationMessagingChannelListToNavigationMessagingChat implements NavDirections {
    /**
     * Raw map keyed by the Bundle key names; every value put here is a String or null, which the
     * unchecked casts in the getters rely on.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigationMessagingChannelListToNavigationMessagingChat(@Nullable String parentId,
        @Nullable String userId, @NonNull String channelId) {
      // Nullable ids are stored even when null, so all three keys are present from construction on
      // and the containsKey checks in getArguments and equals always see them.
      this.arguments.put("parentId", parentId);
      this.arguments.put("userId", userId);
      // Null check runs after the two nullable puts, so a null channelId throws
      // IllegalArgumentException before the object can escape half-built.
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelId", channelId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionNavigationMessagingChannelListToNavigationMessagingChat setParentId(
        @Nullable String parentId) {
      this.arguments.put("parentId", parentId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionNavigationMessagingChannelListToNavigationMessagingChat setUserId(
        @Nullable String userId) {
      this.arguments.put("userId", userId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionNavigationMessagingChannelListToNavigationMessagingChat setChannelId(
        @NonNull String channelId) {
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelId", channelId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("parentId")) {
        String parentId = (String) arguments.get("parentId");
        __result.putString("parentId", parentId);
      }
      if (arguments.containsKey("userId")) {
        String userId = (String) arguments.get("userId");
        __result.putString("userId", userId);
      }
      if (arguments.containsKey("channelId")) {
        String channelId = (String) arguments.get("channelId");
        __result.putString("channelId", channelId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_messaging_channel_list_to_navigation_messaging_chat;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getParentId() {
      return (String) arguments.get("parentId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUserId() {
      return (String) arguments.get("userId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getChannelId() {
      return (String) arguments.get("channelId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationMessagingChannelListToNavigationMessagingChat that = (ActionNavigationMessagingChannelListToNavigationMessagingChat) object;
      if (arguments.containsKey("parentId") != that.arguments.containsKey("parentId")) {
        return false;
      }
      if (getParentId() != null ? !getParentId().equals(that.getParentId()) : that.getParentId() != null) {
        return false;
      }
      if (arguments.containsKey("userId") != that.arguments.containsKey("userId")) {
        return false;
      }
      if (getUserId() != null ? !getUserId().equals(that.getUserId()) : that.getUserId() != null) {
        return false;
      }
      if (arguments.containsKey("channelId") != that.arguments.containsKey("channelId")) {
        return false;
      }
      if (getChannelId() != null ? !getChannelId().equals(that.getChannelId()) : that.getChannelId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Mixes the three values and the action id with the usual multiply-by-31 scheme, null
      // counting as 0, so actions equal under equals hash alike.
      int result = 1;
      result = 31 * result + (getParentId() != null ? getParentId().hashCode() : 0);
      result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
      result = 31 * result + (getChannelId() != null ? getChannelId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Debug text that lists the action id and all three values, printing null ones as "null".
      return "ActionNavigationMessagingChannelListToNavigationMessagingChat(actionId=" + getActionId() + "){"
          + "parentId=" + getParentId()
          + ", userId=" + getUserId()
          + ", channelId=" + getChannelId()
          + "}";
    }
  }
}
