/*
 * Declares edit operations on the user, on groups and on saved locations, arranged in User, Group
 * and General regions. Users are addressed by string id and groups by int id. Many changes come as
 * Set/Remove pairs (favourite, default, prohibit, disable), and the Set forms of prohibit and
 * disable also take a duration.
 */
package com.priveno.xpttlib.interfaces;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.entities.GroupSave;
import com.priveno.xpttlib.entities.UserAvatar;
import com.priveno.xpttlib.queue.StoreAndForwardOrganizer;

import java.util.ArrayList;

public interface IStoreAndForwardOrganizer {

    //region User
    void UpdateUserAvatar(UserAvatar avatar);

    void UpdateUserAlias(String newAlias);

    void UpdateUserTitle(String newTitle);

    void RemoveUser(String userId);

    void SetUserProhibit(String userId);

    /**
     * The invitation state uses Utils.InvitationStatus, which the group invitation methods below
     * also use.
     */
    void UpdateUserInvitation(String userId, Utils.InvitationStatus invStatus);

    void RemoveUserProhibit(String userId);

    void UpdateLocationSharing(boolean useLocation);

    void RemoveUserRequest(String userId);

    void InviteUser(String userId);
    //endregion

    //region Group
    void CreateGroup(GroupSave group);

    void UpdateGroupDescription(int groupId, String newDescription);

    void UpdateGroupName(int groupId, String newGroupName);

    void RemoveGroupFavourite(int groupId);

    void SetGroupFavourite(int groupId);

    void UpdateGroupInvitation(int groupId, Utils.InvitationStatus newStatus);

    void JoinGroup(int groupId, String pin);

    void UpdateGroupAvatar(int groupId, UserAvatar avatar);

    /**
     * The voice type enum is nested in the StoreAndForwardOrganizer class, so any implementation
     * depends on that class.
     */
    void UpdateGroupVoiceType(int groupId, StoreAndForwardOrganizer.GroupVoiceType groupVoiceType);

    void RemoveGroupDefault(int groupId);

    void SetGroupDefault(int groupId);

    void CloseGroup(int groupId);

    void RemoveGroupUser(int groupId, String xPttUserId);

    /**
     * Invites several users in one call, given as a list of xPtt user ids.
     */
    void InviteToGroup(int groupId, ArrayList<String> xPttUserIds);

    void UpdateGroupPassword(int groupId, String newPin);

    void UpdateGroupAdminInvitation(int groupId, Utils.InvitationStatus newStatus, String xPttUserId);

    void RemoveGroupUserProhibit(int groupId, String xPttUserId);

    void SetGroupUserProhibit(int groupId, String xPttUserId, int duration);

    void UpdateGroupType(int groupId, String groupType);

    void RemoveGroupRequest(int groupId, String xPttUserId);

    /**
     * Takes a String key rather than the int groupId that the other group methods use.
     */
    void RemoveGroup(String key);

    void SetGroupUserRole(int groupId, String xPttUserId, int newRole);

    void RemoveGroupUserDisable(int groupId, String xPttUserId);

    void SetGroupUserDisable(int groupId, String xPttUserId, int duration);

    void SetGroupVolumeLevel(int groupId, int volumeLevel);
    //endregion

    //region General
    void RemoveSavedLocation(int locationId);

    /**
     * Coordinates are lat and lng doubles, and the saved location is also tied to a groupId.
     */
    void SaveLocation(double lat, double lng, String title, String type, int groupId);
    //endregion
}
