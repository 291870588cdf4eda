/*
 * Builds per-user rows for a call's detail view from either a stored CallDetailUser or an API
 * CallDetailUser paired with a UserModel. It maps numeric call and audio statuses to a CallStatus.
 * Static helpers turn CallStatus and UserStatus values into drawable ids, color ids and label
 * text, so the view reads everything it shows through this class.
 */
package com.priveno.xpttlib.module.models;

import com.priveno.xpttlib.api.ApiReturnEntities;
import com.priveno.xpttlib.entities.CallDetailUser;
import com.priveno.xpttlib.module.R;

public class CallDetailUserModel {
    public enum CallStatus {
        LISTENED,
        RE_LISTENED,
        NOT_ANSWERED,
    }

    public String id;
    public String name;
    public String subtitle;
    public UserModel.UserStatus status = UserModel.UserStatus.OFFLINE;
    public String pictureUri;
    public PhotoModel photo;

    public int listenStatus;
    public CallStatus listenStatusV2 = CallStatus.NOT_ANSWERED;
    public String phone;
    public String formattedPhone;
    public long callTimeMs;
    public long callTime;

    public UserModel.UserStatus userStatus;

    /**
     * The phone number serves as id, phone and formattedPhone, and as the name when userAlias is
     * null. A PhotoModel with an empty first argument is built only when pictureUrl is non-null.
     * Here only userStatus gets the converted status: status keeps OFFLINE, listenStatusV2 keeps
     * NOT_ANSWERED, and pictureUri stays null.
     */
    public static CallDetailUserModel fromCallDetailUser(CallDetailUser callDetailUser) {
        CallDetailUserModel model = new CallDetailUserModel();
        model.id = callDetailUser.phone;
        model.name = callDetailUser.userAlias == null ? callDetailUser.phone : callDetailUser.userAlias;
        model.subtitle = UserModel.Companion.getSubtitle(callDetailUser.departmentName, callDetailUser.userTitle);
        model.userStatus = UserModel.Companion.convertToStatus(callDetailUser.lastStatus);
        model.photo = callDetailUser.pictureUrl != null ? new PhotoModel("", callDetailUser.pictureUrl) : null;
        model.listenStatus = callDetailUser.audioStatus;
        model.phone = callDetailUser.phone;
        model.formattedPhone = callDetailUser.phone;
        model.callTimeMs = callDetailUser.callTimeMs;
        model.callTime = callDetailUser.callTime;
        return model;
    }

    /**
     * Identity, name, subtitle, picture URI and userStatus come from the UserModel, with the name
     * falling back to the id when null. Phone, timing, status and listenStatusV2 come from the API
     * record, so userStatus and status can differ. Photo stays null.
     */
    public static CallDetailUserModel fromCallUser(ApiReturnEntities.CallDetailUser callDetailUser, UserModel userModel) {
        CallDetailUserModel model = new CallDetailUserModel();
        model.id = userModel.getId();
        model.name = userModel.getName() == null ? userModel.getId() : userModel.getName();
        model.subtitle = UserModel.Companion.getSubtitle("", userModel.getSubtitle());
        model.userStatus = userModel.getStatus();
        model.pictureUri = userModel.getPictureUri();
        model.listenStatus = callDetailUser.getAudioStatus();
        model.phone = callDetailUser.getGsmNumber();
        model.formattedPhone = callDetailUser.getGsmNumber();
        model.callTimeMs = callDetailUser.getCallTimeMs();
        model.callTime = callDetailUser.getCallTime();
        model.status = UserModel.Companion.convertToStatus(callDetailUser.getLastStatus());

        model.listenStatusV2 = convertToCallStatus(callDetailUser.getCallStatus(), callDetailUser.getAudioStatus());

        return model;
    }

    /**
     * callStatus must be non-null because the switch unboxes it. audioStatus is read only for 2, 3
     * and 4. An audioStatus above 1 means RE_LISTENED in each of those cases. Otherwise 2 gives
     * LISTENED and 3 or 4 give NOT_ANSWERED, so (2,1) gives LISTENED, (4,2) gives RE_LISTENED and
     * (5,9) gives NOT_ANSWERED.
     */
    public static CallStatus convertToCallStatus(Integer callStatus, Integer audioStatus) {
        switch (callStatus) {
            case 2:  /* İletilmiş ve kullanıcı ekranından dinlenmiş */
                return audioStatus > 1 ? CallStatus.RE_LISTENED : CallStatus.LISTENED;
            case 3: /* İletilmiş ama kullanıcı ekrandan dinlememiş */
            case 4: /* İletilmemiş*/
                return audioStatus > 1 ? CallStatus.RE_LISTENED : CallStatus.NOT_ANSWERED;
            default:
                return CallStatus.NOT_ANSWERED;
        }
    }

    /**
     * Each CallStatus maps to its own drawable, and NOT_ANSWERED shares the fallback branch.
     */
    public static Integer getCallStatusIcon(CallStatus status) {
        switch (status) {
            case LISTENED:
                return R.drawable.ic_call_success;
            case RE_LISTENED:
                return R.drawable.ic_call_replayed;
            case NOT_ANSWERED:
            default:
                return R.drawable.ic_call_failed;
        }
    }

    /**
     * HEADPHONE has its own mini icon here, while the color and text helpers below group it with
     * OFFLINE.
     */
    public static Integer getUserStatusIcon(UserModel.UserStatus status) {
        switch (status) {
            case ONLINE:
                return R.drawable.ic_status_online_mini;
            case BUSY:
                return R.drawable.ic_status_busy_mini;
            case HEADPHONE:
                return R.drawable.ic_status_headphone_mini;
            case OFFLINE:
            default:
                return R.drawable.ic_status_offline_mini;
        }
    }

    /**
     * Only ONLINE and BUSY get their own color. HEADPHONE, OFFLINE and any other value use
     * offlineColor.
     */
    public static Integer getUserStatusColor(UserModel.UserStatus status) {
        switch (status) {
            case ONLINE:
                return R.color.availableColor;
            case BUSY:
                return R.color.busyColor;
            case HEADPHONE:
            case OFFLINE:
            default:
                return R.color.offlineColor;
        }
    }

    /**
     * Returns fixed label text, where HEADPHONE shows the same text as OFFLINE.
     */
    public static String getUserStatusText(UserModel.UserStatus status) {
        switch (status) {
            case ONLINE:
                return "Çevrimiçi";
            case BUSY:
                return "Meşgul";
            case HEADPHONE:
            case OFFLINE:
            default:
                return "Çevrimdışı";
        }
    }
}
