/*
 * Builds the navigation action that moves from the user list screen to the chat screen and carries
 * three string arguments: parentId, userId and channelId. The static factory creates the action
 * with all three values, and the chained setters can replace them afterwards. getArguments copies
 * the stored values into a Bundle that the navigation library hands to the chat destination.
 * channelId is rejected when null, both at construction and in its setter, while parentId and
 * userId may be null. equals and hashCode compare the three values plus the action id, so two
 * actions built with the same values count as equal.
 */
package com.priveno.messaging.chat.user.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.caldetra.dijitalsaha.R;

import java.util.HashMap;

public class UserListFragmentDirections {
  /**
   * The private constructor keeps callers on the static factory below, which is the only way to
   * obtain an action.
   */
  private UserListFragmentDirections() {
  }

  /**
   * channelId is required and checked at runtime. The other two arguments are stored even when
   * null, so the destination still receives their keys.
   */
  public static ActionNavigationMessagingUserListToNavigationMessagingChat actionNavigationMessagingUserListToNavigationMessagingChat(
      String parentId, String userId, @NonNull String channelId) {
    return new ActionNavigationMessagingUserListToNavigationMessagingChat(parentId, userId, channelId);
  }

  public static class ActionNavigationMessagingUserListToNavigationMessagingChat implements NavDirections {
    /**
     * A raw map keyed by the Bundle key names. Reads need a cast, which is why the accessors
     * suppress unchecked warnings.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigationMessagingUserListToNavigationMessagingChat(String parentId,
        String userId, @NonNull String channelId) {
      // Storing the value even when it is null makes containsKey true, so getArguments writes an
      // explicit null string for this key instead of leaving it out.
      this.arguments.put("parentId", parentId);
      this.arguments.put("userId", userId);
      // A null channelId throws before any object escapes, so every constructed action holds a
      // non-null channelId.
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelId", channelId);
    }

    @SuppressWarnings("unchecked")
    public ActionNavigationMessagingUserListToNavigationMessagingChat setParentId(String parentId) {
      this.arguments.put("parentId", parentId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionNavigationMessagingUserListToNavigationMessagingChat setUserId(String userId) {
      this.arguments.put("userId", userId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionNavigationMessagingUserListToNavigationMessagingChat setChannelId(
        @NonNull String channelId) {
      // Rejecting null here keeps the constructor's rule in force after later changes to the
      // action.
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelId", channelId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts all three keys, so in practice each of these branches runs and
      // every Bundle holds all three entries.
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
      // This id must match an action defined in the navigation graph; the NavController uses it to
      // find the target destination.
      return R.id.action_navigation_messaging_user_list_to_navigation_messaging_chat;
    }

    @SuppressWarnings("unchecked")
    public String getParentId() {
      return (String) arguments.get("parentId");
    }

    @SuppressWarnings("unchecked")
    public String getUserId() {
      return (String) arguments.get("userId");
    }

    @SuppressWarnings("unchecked")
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
      ActionNavigationMessagingUserListToNavigationMessagingChat that = (ActionNavigationMessagingUserListToNavigationMessagingChat) object;
      // The key presence is checked first and the value second, so a stored null differs from a
      // missing key. Here both always exist, so only the values decide.
      if (arguments.containsKey("parentId") != that.arguments.containsKey("parentId")) {
        return false;
      }
      // The comparison is null-safe: two nulls are equal, one null against a value is unequal, and
      // otherwise String.equals decides.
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
      // The action id is a constant, so this check never fails between two instances of this
      // class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the usual 31-multiplier chain with 0 for null, matching equals. With all arguments
      // null the value is 1·31³ = 29791 before the final step multiplies by 31 and adds the action
      // id.
      result = 31 * result + (getParentId() != null ? getParentId().hashCode() : 0);
      result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
      result = 31 * result + (getChannelId() != null ? getChannelId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id and all three argument values, with nulls printed as "null", for
      // logging.
      return "ActionNavigationMessagingUserListToNavigationMessagingChat(actionId=" + getActionId() + "){"
          + "parentId=" + getParentId()
          + ", userId=" + getUserId()
          + ", channelId=" + getChannelId()
          + "}";
    }
  }
}
