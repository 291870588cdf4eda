/*
 * Builds a display model of one call from a stored CallHistory: the user and group are converted,
 * a direction is derived, and success and fail counts are computed. An optional user can replace
 * the stored one on outgoing calls.
 */
package com.priveno.xpttlib.module.models;

import com.priveno.xpttlib.module.events.CallEvent;
import com.priveno.xpttlib.realm.entities.CallHistory;

public class CallDetailModel {
    public String sessionId;

    public UserModel user;
    public GroupModel group;

    public int duration;
    public CallEvent.Direction direction;
    public long callTime;

    public int callSuccessCount;
    public int callFailCount;

    public static CallDetailModel fromCallHistory(CallHistory callHistory, UserModel overwriteOutgoingUser) {
        CallDetailModel model = new CallDetailModel();
        model.sessionId = callHistory.getId();
        model.user = UserModel.Companion.fromUser(callHistory.getUser());
        model.group = GroupModel.Companion.fromGroup(callHistory.getGroup());

        model.duration = callHistory.getDuration();
        // An outgoing call is always OUTGOING. Otherwise a call status of 3 or more gives MISSED,
        // so 2 gives INCOMING and 4 gives MISSED.
        model.direction = callHistory.isOutgoing() ? CallEvent.Direction.OUTGOING
                : (callHistory.getCallStatus() >= 3 ? CallEvent.Direction.MISSED : CallEvent.Direction.INCOMING);

        model.callTime = callHistory.getRecordDate();

        model.callSuccessCount = callHistory.getCountOk();
        // Failures are total attempts minus successes, so countAll 5 and countOk 3 give 2.
        model.callFailCount = callHistory.getCountAll() - callHistory.getCountOk();

        // The replacement applies only to OUTGOING calls and only when it is non-null. Incoming
        // and missed calls keep the user from the history.
        if (model.direction == CallEvent.Direction.OUTGOING && overwriteOutgoingUser != null) {
            model.user = overwriteOutgoingUser;
        }

        return model;
    }
}
