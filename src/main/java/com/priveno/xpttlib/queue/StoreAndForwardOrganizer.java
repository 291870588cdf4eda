/*
 * Turns user, group and location actions into JSON requests and puts them on a queue for
 * store-and-forward delivery. Each public action fills a JSONObject with short parameter keys and
 * passes it, with a target path, to one of two private builders. Both builders create a Queue
 * request on the "HTP" queue through the shared QueueManager and return its queue id. RemoveGroup
 * and CreateGroup use the builder that marks requests REHYDRATE_TEMPORARY; the other actions use
 * the basic one. CreateGroup also writes a pending local Group, keyed by the returned id, to the
 * Realm store on the main thread, and every action method discards its exceptions, so callers
 * never see a failure.
 */
package com.priveno.xpttlib.queue;

import android.os.Handler;
import android.os.Looper;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.entities.GroupSave;
import com.priveno.xpttlib.entities.UserAvatar;
import com.priveno.xpttlib.entities.XPttSettings;
import com.priveno.xpttlib.interfaces.IStoreAndForwardOrganizer;
import com.priveno.xpttlib.managers.queueManager.Queue;
import com.priveno.xpttlib.managers.queueManager.QueueManager;
import com.priveno.xpttlib.realm.RealmStore;
import com.priveno.xpttlib.realm.entities.Group;
import com.priveno.xpttlib.realm.entities.Picture;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements the organizer interface by mapping each action to a target constant and a parameter
 * set; no method sends anything directly, all traffic goes through the QueueManager given at
 * construction.
 */
public class StoreAndForwardOrganizer implements IStoreAndForwardOrganizer {
    /**
     * Shared by both request builders through getQueueManager; it is set once by the constructor
     * and never replaced.
     */
    private QueueManager queueManager;
    /**
     * Becomes true at the end of the constructor, after both dependencies have been stored.
     */
    boolean isLoaded = false;

    private XPttSettings xPttSettings;


    public StoreAndForwardOrganizer(XPttSettings xPttSettings, QueueManager queueManager) {
        this.xPttSettings = xPttSettings;
        this.queueManager = queueManager;
        isLoaded = true;
    }

    public QueueManager getQueueManager() {
        return queueManager;
    }

    /**
     * Only the exact lowercase string "open" maps to OPEN; null, "", "OPEN" or any other text
     * falls through to CLOSE, e.g. "Open" gives CLOSE.
     */
    public static GroupVoiceType getVoiceTypeByString(String type)
    {
        if (type != null) {
            switch (type) {
                case "open":
                    return GroupVoiceType.OPEN;
            }
        }

        return GroupVoiceType.CLOSE;
    }

    /**
     * UpdateGroupVoiceType sends the lowercased constant name, so OPEN goes out as "open", which
     * getVoiceTypeByString maps back to OPEN.
     */
    public enum GroupVoiceType{
        OPEN,
        CLOSE
    }


    //region [Section 1 - Targets]
    public final String UPDATE_SHARE_LOCATION = "userv2/updateShowLocation";
    public final String UPDATE_USER_AVATAR = "userv2/uploadAvatar";
    public final String UPDATE_USER_INVITATION = "userv2/invitation";
    public final String UPDATE_GROUP_INVITATION = "groupv2/invitation";
    public final String UPDATE_USER_ALIAS = "userv2/saveAlias";
    public final String UPDATE_USER_TITLE = "userv2/updateTitle";
    public final String UPDATE_GROUP_NAME = "groupv2/saveName";
    public final String UPDATE_GROUP_AVATAR = "groupv2/uploadAvatar";
    public final String UPDATE_GROUP_VOICE_MODE = "groupv2/setVoiceMode";
    public final String UPDATE_GROUP_PASSWORD = "groupv2/changePassword";
    public final String UPDATE_GROUP_TYPE = "groupv2/changeType";
    public final String UPDATE_GROUP_DESCRIPTION = "groupv2/changeDescription";
    public final String UPDATE_GROUP_ADMIN_INVITATION = "groupv2/adminInvitationActions";
    public final String REMOVE_SAVED_LOCATION = "userv2/removeStoredLocation";
    public final String REMOVE_GROUP_USER = "groupv2/removeUser";
    /**
     * Unlike most targets, this one is sent through the REHYDRATE_TEMPORARY builder by
     * RemoveGroup.
     */
    public final String REMOVE_GROUP = "groupv2/remove";
    public final String REMOVE_GROUP_USER_PROHIBIT = "groupv2/userRemoveProhibit";
    public final String REMOVE_GROUP_USER_DISABLE = "groupv2/userRemoveDisable";
    public final String REMOVE_USER_PROHIBIT = "userv2/removeProhibit";
    public final String REMOVE_USER_REQUEST = "userv2/cancelRequest";
    public final String REMOVE_USER = "userv2/remove";
    public final String REMOVE_GROUP_FAVOURITE = "groupv2/removeFavorite";
    public final String REMOVE_GROUP_DEFAULT = "groupv2/removeDefault";
    public final String REMOVE_GROUP_REQUEST = "groupv2/cancelRequest";
    public final String SET_GROUP_USER_PROHIBIT = "groupv2/userProhibit";
    public final String SET_GROUP_USER_DISABLED = "groupv2/userDisable";
    public final String SET_USER_PROHIBIT = "userv2/setProhibit";
    public final String SET_GROUP_FAVOURITE = "groupv2/addFavorite";
    public final String SET_GROUP_DEFAULT = "groupv2/addDefault";
    public final String SET_GROUP_VOLUME_LEVEL = "groupv2/setVolumeLevel";
    public final String SET_GROUP_USER_ROLE = "groupv2/setRole";
    /**
     * Sent through the REHYDRATE_TEMPORARY builder, whose returned id also becomes the id of the
     * pending local Group.
     */
    public final String CREATE_GROUP = "groupv2/saveinonce";
    public final String SAVE_LOCATION = "userv2/saveLocation";
    public final String JOIN_GROUP = "groupv2/join";
    public final String INVITE_USER = "userv2/add";
    public final String INVITE_TO_GROUP = "groupv2/invite";
    public final String CLOSE_GROUP = "groupv2/close";
    //endregion


    //region [Section 2 - Parameter Keys]
    public final String SHARE_MAP_LOCATION = "sml";
    /**
     * Key for the other party's GSM in user actions and in most group user actions;
     * RemoveGroupUser, SetGroupUserRole and UpdateGroupAdminInvitation use GROUP_USER_GSM for the
     * same kind of value.
     */
    public final String TARGET_GSM = "tgsm";
    public final String INVITATION_STATUS = "ist";

    //region [Group Parameter Keys]
    public final String GROUP_ID = "gid";
    /**
     * Used instead of TARGET_GSM by the group user removal, role and admin invitation requests.
     */
    public final String GROUP_USER_GSM = "gtg";
    public final String GROUP_USER_ROLE = "gtr";
    public final String GROUP_ALIAS = "gnm";
    public final String GROUP_DESCRIPTION = "gds";
    public final String GROUP_TYPE = "gty";
    public final String GROUP_SEARCH_AVIABILITY = "gia";
    public final String GROUP_VOICE_TYPE = "gvd";
    public final String GROUP_PASSWORD = "gps";
    public final String GROUP_VOLUME_LEVEL = "gvl";
    public final String DISABLE_DURATION = "gdr";
    //endregion

    //region [User Parameter Keys]
    public final String USER_ALIAS = "usa";
    public final String USER_TITLE = "ust";
    /**
     * Its value is a single comma-joined string of GSMs, built by CreateGroup and InviteToGroup,
     * not a JSON array.
     */
    public final String USERS_LIST = "ult";
    //endregion

    //region [Location Parameter Keys]
    public final String LOCATION_ID = "lid";
    public final String LOCATION_DESCRIPTION = "lsd";
    public final String LOCATION_LATITUDE = "llt";
    public final String LOCATION_LONGITUDE = "lln";
    public final String LOCATION_ADDRESS = "lsa";
    public final String LOCATION_RADIUS = "lsr";
    //endregion

    //region [Picture Parameter Keys]
    public final String PICTURE_PATH = "path";
    /**
     * Carries the avatar data as given; CreateGroup also embeds the same data in a base64 data URI
     * for the local Picture.
     */
    public final String PICTURE_DATA = "data";
    public final String PICTURE_MIME = "mime";
    public final String PICTURE_MODIFICATION_DATE = "mddt";
    public final String PICTURE_SIZE = "size";
    public final String PICTURE_WIDTH = "wdth";
    public final String PICTURE_HEIGHT = "hght";
    //endregion

    //endregion



    @Override
    public void UpdateLocationSharing(boolean isShare) {
        try {
            JSONObject obj = new JSONObject();
            // The flag goes out as the string "1" or "0", not as a JSON boolean.
            obj.put(SHARE_MAP_LOCATION, isShare ? "1" : "0");

            GenerateBasicRequest(UPDATE_SHARE_LOCATION, obj);
        }catch (Exception ex){}
    }

    /**
     * If invitationStatus is null, the toString call throws, the catch discards it and nothing is
     * queued.
     */
    @Override
    public void UpdateUserInvitation(String targetGsm, Utils.InvitationStatus invitationStatus) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(TARGET_GSM, targetGsm);
            obj.put(INVITATION_STATUS, invitationStatus.toString());

            GenerateBasicRequest(UPDATE_USER_INVITATION, obj);
        }catch (Exception ex){}
    }

    @Override
    public void UpdateGroupInvitation(int groupId, Utils.InvitationStatus invitationStatus) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(INVITATION_STATUS, invitationStatus.toString());

            GenerateBasicRequest(UPDATE_GROUP_INVITATION, obj);
        }catch (Exception ex){}
    }

    /**
     * Size, width and height are sent as decimal strings, e.g. width 640 becomes "640"; a null
     * userAvatar throws on the first getter, so nothing is queued.
     */
    @Override
    public void UpdateUserAvatar(UserAvatar userAvatar) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(PICTURE_MIME, userAvatar.getMimeType());
            obj.put(PICTURE_MODIFICATION_DATE, userAvatar.getModificationDate());
            obj.put(PICTURE_SIZE, Integer.toString(userAvatar.getSize()));
            obj.put(PICTURE_WIDTH, Integer.toString(userAvatar.getWidth()));
            obj.put(PICTURE_HEIGHT, Integer.toString(userAvatar.getHeight()));
            obj.put(PICTURE_PATH, userAvatar.getPath());
            obj.put(PICTURE_DATA, userAvatar.getAvatarData());

            GenerateBasicRequest(UPDATE_USER_AVATAR, obj);
        }catch (Exception ex){}
    }

    @Override
    public void UpdateUserAlias(String alias) {
        try {
            JSONObject obj = new JSONObject();
            // With org.json, putting a null value removes the key, so a null alias queues a
            // request without "usa" instead of failing.
            obj.put(USER_ALIAS, alias);

            GenerateBasicRequest(UPDATE_USER_ALIAS, obj);
        }catch (Exception ex){}
    }

    @Override
    public void UpdateUserTitle(String title) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(USER_TITLE, title);

            GenerateBasicRequest(UPDATE_USER_TITLE, obj);
        }catch (Exception ex){}
    }

    @Override
    public void UpdateGroupName(int groupId, String name) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ALIAS, name);
            obj.put(GROUP_ID, groupId);

            GenerateBasicRequest(UPDATE_GROUP_NAME, obj);
        }catch (Exception ex){}
    }

    /**
     * Sends the same picture fields as UpdateUserAvatar, plus the group id, with the numbers
     * turned into strings the same way.
     */
    @Override
    public void UpdateGroupAvatar(int groupId, UserAvatar groupAvatar) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(PICTURE_MIME, groupAvatar.getMimeType());
            obj.put(PICTURE_MODIFICATION_DATE, groupAvatar.getModificationDate());
            obj.put(PICTURE_SIZE, Integer.toString(groupAvatar.getSize()));
            obj.put(PICTURE_WIDTH, Integer.toString(groupAvatar.getWidth()));
            obj.put(PICTURE_HEIGHT, Integer.toString(groupAvatar.getHeight()));
            obj.put(PICTURE_PATH, groupAvatar.getPath());
            obj.put(PICTURE_DATA, groupAvatar.getAvatarData());

            GenerateBasicRequest(UPDATE_GROUP_AVATAR, obj);
        }catch (Exception ex){}
    }

    @Override
    public void UpdateGroupVoiceType(int groupId, GroupVoiceType voiceType) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            // The enum name is lowercased, so CLOSE goes out as "close"; a null voiceType throws
            // here and the request is dropped.
            obj.put(GROUP_VOICE_TYPE, voiceType.toString().toLowerCase());

            GenerateBasicRequest(UPDATE_GROUP_VOICE_MODE, obj);
        }catch (Exception ex){}
    }

    @Override
    public void UpdateGroupPassword(int groupId, String password) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(GROUP_PASSWORD, password);

            GenerateBasicRequest(UPDATE_GROUP_PASSWORD, obj);
        }catch (Exception ex){}
    }

    @Override
    public void UpdateGroupType(int groupId, String type) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(GROUP_TYPE, type);

            GenerateBasicRequest(UPDATE_GROUP_TYPE, obj);
        }catch (Exception ex){}
    }

    @Override
    public void UpdateGroupDescription(int groupId, String description) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(GROUP_DESCRIPTION, description);

            GenerateBasicRequest(UPDATE_GROUP_DESCRIPTION, obj);
        }catch (Exception ex){}
    }

    /**
     * The target user goes under GROUP_USER_GSM, not TARGET_GSM, as with the other group user
     * requests.
     */
    @Override
    public void UpdateGroupAdminInvitation(int groupId,Utils.InvitationStatus ist, String targetGsm) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(INVITATION_STATUS, ist.toString());
            obj.put(GROUP_USER_GSM, targetGsm);

            GenerateBasicRequest(UPDATE_GROUP_ADMIN_INVITATION, obj);
        }catch (Exception ex){}
    }

    @Override
    public void RemoveSavedLocation(int locationId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(LOCATION_ID, locationId);

            GenerateBasicRequest(REMOVE_SAVED_LOCATION, obj);
        }catch (Exception ex){}
    }

    @Override
    public void RemoveGroupUser(int groupId, String userGsm) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(GROUP_USER_GSM, userGsm);

            GenerateBasicRequest(REMOVE_GROUP_USER, obj);
        }catch (Exception ex){}
    }

    /**
     * The group id arrives as a String and is put under "gid" as is; CreateGroup gives pending
     * groups the same kind of string, the queue request id.
     */
    @Override
    public void RemoveGroup(String queueId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, queueId);

            GenerateRehydrateTemproraryRequest(REMOVE_GROUP, obj);
        }catch (Exception ex){}
    }

    @Override
    public void RemoveGroupUserProhibit(int groupId, String targetGsm) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(TARGET_GSM, targetGsm);

            GenerateBasicRequest(REMOVE_GROUP_USER_PROHIBIT, obj);
        }catch (Exception ex){}
    }

    @Override
    public void RemoveGroupUserDisable(int groupId, String targetGsm) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(TARGET_GSM, targetGsm);

            GenerateBasicRequest(REMOVE_GROUP_USER_DISABLE, obj);
        }catch (Exception ex){}
    }

    @Override
    public void RemoveGroupFavourite(int groupId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);

            GenerateBasicRequest(REMOVE_GROUP_FAVOURITE, obj);
        }catch (Exception ex){}
    }

    @Override
    public void RemoveGroupDefault(int groupId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);

            GenerateBasicRequest(REMOVE_GROUP_DEFAULT, obj);
        }catch (Exception ex){}
    }

    @Override
    public void RemoveUserProhibit(String targetGsm) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(TARGET_GSM, targetGsm);

            GenerateBasicRequest(REMOVE_USER_PROHIBIT, obj);
        }catch (Exception ex){}
    }

    @Override
    public void RemoveUser(String targetGsm) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(TARGET_GSM, targetGsm);

            GenerateBasicRequest(REMOVE_USER, obj);
        }catch (Exception ex){}
    }

    @Override
    public void RemoveUserRequest(String targetGsm) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(TARGET_GSM, targetGsm);

            GenerateBasicRequest(REMOVE_USER_REQUEST, obj);
        }catch (Exception ex){}
    }

    @Override
    public void RemoveGroupRequest(int groupId, String targetGsm) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(TARGET_GSM, targetGsm);

            GenerateBasicRequest(REMOVE_GROUP_REQUEST, obj);
        }catch (Exception ex){}
    }

    /**
     * disableDuration is sent as a JSON number under "gdr" with no range check, so zero or
     * negative values are queued unchanged.
     */
    @Override
    public void SetGroupUserProhibit(int groupId, String targetGsm, int disableDuration) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(TARGET_GSM, targetGsm);
            obj.put(DISABLE_DURATION, disableDuration);

            GenerateBasicRequest(SET_GROUP_USER_PROHIBIT, obj);
        }catch (Exception ex){}
    }

    /**
     * Builds the same three fields as SetGroupUserProhibit; only the target path differs.
     */
    @Override
    public void SetGroupUserDisable(int groupId, String targetGsm, int disableDuration) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(TARGET_GSM, targetGsm);
            obj.put(DISABLE_DURATION, disableDuration);

            GenerateBasicRequest(SET_GROUP_USER_DISABLED, obj);
        }catch (Exception ex){}
    }

    @Override
    public void SetGroupFavourite(int groupId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);

            GenerateBasicRequest(SET_GROUP_FAVOURITE, obj);
        }catch (Exception ex){}
    }

    @Override
    public void SetGroupDefault(int groupId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);

            GenerateBasicRequest(SET_GROUP_DEFAULT, obj);
        }catch (Exception ex){}
    }

    @Override
    public void SetGroupVolumeLevel(int groupId, int volumeLevel) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(GROUP_VOLUME_LEVEL, volumeLevel);

            GenerateBasicRequest(SET_GROUP_VOLUME_LEVEL, obj);
        }catch (Exception ex){}
    }

    /**
     * The role is sent as a raw int; CreateGroup gives the creator role 100 in its local record.
     */
    @Override
    public void SetGroupUserRole(int groupId, String targetGsm, int role) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(GROUP_USER_GSM, targetGsm);
            obj.put(GROUP_USER_ROLE, role);

            GenerateBasicRequest(SET_GROUP_USER_ROLE, obj);
        }catch (Exception ex){}
    }

    @Override
    public void SetUserProhibit(String targetGsm){
        try {
            JSONObject obj = new JSONObject();
            obj.put(TARGET_GSM, targetGsm);

            GenerateBasicRequest(SET_USER_PROHIBIT, obj);
        }catch (Exception ex){}
    }

    /**
     * Queues the create request first, then uses the returned request id as both the id and the
     * request id of a local Group flagged as waiting, so the group can appear before the server
     * answers.
     */
    @Override
    public void CreateGroup(GroupSave groupSave) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ALIAS, groupSave.getName());
            obj.put(GROUP_DESCRIPTION, groupSave.getDescription());
            obj.put(GROUP_PASSWORD, groupSave.getPassword());
            obj.put(GROUP_TYPE, groupSave.getType());
            // Search availability goes out as "1" or "0", like the location sharing flag.
            obj.put(GROUP_SEARCH_AVIABILITY, groupSave.isAvailableInSearch() ? "1" : "0");
            obj.put(PICTURE_PATH, groupSave.getAvatarPath());
            obj.put(PICTURE_DATA, groupSave.getAvatarData());
            obj.put(PICTURE_MIME, groupSave.getMimeType());
            obj.put(PICTURE_MODIFICATION_DATE, groupSave.getModificationDate());
            obj.put(PICTURE_SIZE, Integer.toString(groupSave.getSize()));
            obj.put(PICTURE_WIDTH, Integer.toString(groupSave.getWidth()));
            obj.put(PICTURE_HEIGHT, Integer.toString(groupSave.getHeight()));

            // Joins the members with commas, adding a separator only from the second member on,
            // e.g. ["a","b","c"] gives "a,b,c" and an empty list gives ""; a null member list
            // throws and nothing is queued or stored.
            StringBuilder ultBuilder = new StringBuilder();
            int i=0;
            for(String user : groupSave.getMembers()) {
                i++;
                if(i > 1)
                    ultBuilder.append(",");

                ultBuilder.append(user);
            }

            obj.put(USERS_LIST, ultBuilder.toString());

            // The builder returns null if building threw, and then the local Group gets a null id
            // and request id.
            String requestId = GenerateRehydrateTemproraryRequest(CREATE_GROUP, obj);

            final Group g = new Group();
            g.setId(requestId);
            g.setGroupName(groupSave.getName());
            // The creator is stored locally with role 100, before the server has confirmed
            // anything.
            g.setUserGroupRole(100);
            g.setDescription(groupSave.getDescription());
            // A password counts as required only when it is non-null and not empty; null and ""
            // both give false.
            g.setPasswordRequired(groupSave.getPassword() != null && !groupSave.getPassword().equals(""));
            g.setGroupTalkType(groupSave.getType());
            g.setRequestId(requestId);
            g.setClientRequestWaiting(true);

            // Local avatar is built only when data exists; e.g. mime "image/png" gives
            // "data:image/png;base64," followed by the data.
            if(groupSave.getAvatarData() != null && !groupSave.getAvatarData().equals("")) {
                Picture picture = new Picture(requestId, "data:" + groupSave.getMimeType() + ";base64," + groupSave.getAvatarData(), 0);
                g.setPicture(picture);
            }

            // The worker thread does no Realm work itself; it only posts a Runnable, so the update
            // runs on the main looper thread.
            Thread thr = new Thread(){
                @Override
                public void run() {
                    super.run();

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    final Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any failure in the Realm update is discarded, so the request may
                                // be queued with no local Group stored.
                                RealmStore.Companion.getStore().getGroupRQS().update(g);
                            }catch (Exception ex){}
                        }
                    };
                    mainHandler.post(myRunnable);
                }
            };

            thr.start();
        }catch (Exception ex){}
    }

    /**
     * All five values go in as JSON numbers or strings; with org.json a NaN or infinite coordinate
     * makes put throw, and the request is then dropped.
     */
    @Override
    public void SaveLocation(double latitude, double longtitude, String description, String address, int radius) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(LOCATION_LATITUDE, latitude);
            obj.put(LOCATION_LONGITUDE, longtitude);
            obj.put(LOCATION_DESCRIPTION, description);
            obj.put(LOCATION_ADDRESS, address);
            obj.put(LOCATION_RADIUS, radius);

            GenerateBasicRequest(SAVE_LOCATION, obj);
        }catch (Exception ex){}
    }

    @Override
    public void InviteUser(String targetGsm) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(TARGET_GSM, targetGsm);

            GenerateBasicRequest(INVITE_USER, obj);
        }catch (Exception ex){}
    }

    @Override
    public void JoinGroup(int groupId, String password) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(GROUP_PASSWORD, password);

            GenerateBasicRequest(JOIN_GROUP, obj);
        }catch (Exception ex){}
    }

    /**
     * Uses the same comma join as CreateGroup, e.g. ["x","y"] becomes "x,y"; a null list throws
     * and nothing is queued.
     */
    @Override
    public void InviteToGroup(int groupId, ArrayList<String> targetGsm) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            for (String gsm : targetGsm) {
                i++;
                if (i > 1)
                    stringBuilder.append(",");

                stringBuilder.append(gsm);
            }

            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);
            obj.put(USERS_LIST, stringBuilder.toString());

            GenerateBasicRequest(INVITE_TO_GROUP, obj);
        }catch (Exception ex){}
    }

    @Override
    public void CloseGroup(int groupId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(GROUP_ID, groupId);

            GenerateBasicRequest(CLOSE_GROUP, obj);
        }catch (Exception ex){}
    }

    /**
     * Builds a request on the "HTP" queue with the given target and data and returns the id from
     * build; if building throws, the exception is discarded and null is returned. The listener
     * overrides only call the base methods, so success and failure handling is whatever
     * Queue.RequestListener does.
     */
    private String GenerateBasicRequest(String target, JSONObject request) {
        String queueId = null;

        try{
            queueId = new Queue.RequestBuilder(getQueueManager())
                    .setQueueName("HTP")
                    .setData(request)
                    .setTarget(target)
                    .setRequestListener(new Queue.RequestListener(){
                        @Override
                        public void onSuccess(String queueId, JSONObject responseData) {
                            super.onSuccess(queueId, responseData);
                        }

                        @Override
                        public void onFail(String queueId, int errCode, Throwable errMessage) {
                            super.onFail(queueId, errCode, errMessage);
                        }
                    })
                    .build();

        }catch (Exception ex){}

        return  queueId;
    }

    /**
     * Same as GenerateBasicRequest, except that it also sets the REHYDRATE_TEMPORARY validity
     * type. Only RemoveGroup and CreateGroup use it, and only CreateGroup uses the returned id, as
     * the local Group's id.
     */
    private String GenerateRehydrateTemproraryRequest(String target, JSONObject request) {
        String queueId = null;

        try{
            queueId = new Queue.RequestBuilder(getQueueManager())
                    .setQueueName("HTP")
                    .setData(request)
                    .setTarget(target)
                    .setQueueValidityType(Queue.QueueValidityType.REHYDRATE_TEMPORARY)
                    .setRequestListener(new Queue.RequestListener(){
                        @Override
                        public void onSuccess(String queueId, JSONObject responseData) {
                            super.onSuccess(queueId, responseData);
                        }

                        @Override
                        public void onFail(String queueId, int errCode, Throwable errMessage) {
                            super.onFail(queueId, errCode, errMessage);
                        }
                    })
                    .build();

        }catch (Exception ex){}

        return  queueId;
    }


}
