/*
 * Defines small inner classes, each holding the data for one kind of notification: member
 * selection, reply requests, replay status, call duration, talking details, push-button state,
 * error reports, triggers, developer messages, location request and response, missed-call counts,
 * property checks and replied messages. The classes share no state and none calls into another.
 * Three carry no fields at all, so only their type tells them apart. They are non-static inner
 * classes, so each instance needs an enclosing CommonBusEvents instance, as in outer.new
 * TriggerEvents(). Most fields start as empty strings, false or 0, but several object fields start
 * as null.
 */
package com.priveno.xpttlib.entities;

import android.location.Location;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiAllData;

import java.util.HashMap;

public class CommonBusEvents {

    /**
     * Both fields are public and set directly: m stays null and isDataFullFilled stays false until
     * a caller assigns them.
     */
    public class AutoSelectMemberEvent {
        public Member m = null;
        public boolean isDataFullFilled = false;
    }
    /**
     * The flag can only be set through the constructor, because there is no setter, so an instance
     * never changes after it is built.
     */
    public class ShowReplyRequestEvent {
        private boolean _isReplyRequest = false;

        public ShowReplyRequestEvent(boolean isReplyRequest) {
            _isReplyRequest = isReplyRequest;
        }

        public boolean isReplyRequest() {
            return _isReplyRequest;
        }
    }
    public class ReplayStatusNotification {
        public String sessionId = "";
        public String reason = "";
    }
    /**
     * durationSecond starts at 0 and the id strings start empty, so an update that is never filled
     * in still reads as zero duration with no ids.
     */
    public class VabkCallDurationUpdate {
        public long durationSecond = 0;
        public String sessionId = "";
        public String messageId = "";
        public boolean isOutgoing = false;
    }
    /**
     * A mutable bean whose fields are all written through setters. The strings default to ""
     * rather than null, so toString and string callers never see null unless a setter passes one
     * in.
     */
    public class VabkTalkingInfo {
        private String sessionId = "";
        private String talkingName = "";
        private String talkingGsm = "";
        private String talkingTime = "";
        private boolean isGroupTalk = false;
        private String groupName = "";
        private String messageId = "";
        private boolean isTalkingEnable = false;
        private boolean isTalking = false;
        private boolean isReplayed = false;
        private boolean isMediaExpired = false;
        private int callStatus = 0;
        private boolean isMqPackage = false;

        /**
         * No initializer, so this stays null until setVodaxiMsData is called.
         */
        private VodaxiAllData vodaxiMsData;

        public boolean isMediaExpired() {
            return isMediaExpired;
        }

        public void setMediaExpired(boolean mediaExpired) {
            isMediaExpired = mediaExpired;
        }

        public boolean isMqPackage() {
            return isMqPackage;
        }

        public void setMqPackage(boolean mqPackage) {
            isMqPackage = mqPackage;
        }

        public int getCallStatus() {
            return callStatus;
        }

        public void setCallStatus(int callStatus) {
            this.callStatus = callStatus;
        }

        public boolean isReplayed() {
            return isReplayed;
        }

        public void setReplayed(boolean replayed) {
            isReplayed = replayed;
        }

        public boolean isTalking() {
            return isTalking;
        }

        public void setTalking(boolean talking) {
            isTalking = talking;
        }

        public boolean isTalkingEnable() {
            return isTalkingEnable;
        }

        public void setTalkingEnable(boolean talkingEnable) {
            isTalkingEnable = talkingEnable;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public boolean isGroupTalk() {
            return isGroupTalk;
        }

        public void setGroupTalk(boolean groupTalk) {
            isGroupTalk = groupTalk;
        }

        @Override
        public String toString() {
            // Only a subset of fields is printed; messageId, the talking flags, the expiry and
            // package flags and vodaxiMsData are left out. For example, with isGroupTalk false,
            // isReplayed true and callStatus 0, the output ends in "isgt:USER tgrpn: isrp:yes
            // cs:0".
            return  "sid:" + sessionId +
                    " tname:" + talkingName +
                    " tgsm:" + talkingGsm +
                    " ttime:"+talkingTime +
                    " isgt:"+(isGroupTalk?"GROUP":"USER") +
                    " tgrpn:"+groupName +
                    " isrp:"+(isReplayed ? "yes":"no") +
                    " cs:"+callStatus
                    ;
        }

        public VodaxiAllData getVodaxiMsData() {
            return vodaxiMsData;
        }

        public void setVodaxiMsData(VodaxiAllData vodaxiMsData) {
            this.vodaxiMsData = vodaxiMsData;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getTalkingName() {
            return talkingName;
        }

        public void setTalkingName(String talkingName) {
            this.talkingName = talkingName;
        }

        public String getTalkingGsm() {
            return talkingGsm;
        }

        public void setTalkingGsm(String talkingGsm) {
            this.talkingGsm = talkingGsm;
        }

        public String getTalkingTime() {
            return talkingTime;
        }

        public void setTalkingTime(String talkingTime) {
            this.talkingTime = talkingTime;
        }


    }
    /**
     * The no-argument constructor leaves buttonState at INIT. The one-argument constructor sets
     * only the state, so messageId and sessionId stay null, and only the three-argument form fills
     * both ids.
     */
    public class PushButtonStateEvents {
        public Utils.PushButtonState buttonState = Utils.PushButtonState.INIT;
        public String messageId = null;
        public String sessionId = null;
        public String msrCode = "";
        public boolean isOutgoing = false;
        public PushButtonStateEvents() {

        }
        public PushButtonStateEvents(Utils.PushButtonState state,String sessionId, String messageId) {
            buttonState = state;
            this.messageId = messageId;
            this.sessionId = sessionId;
        }
        public PushButtonStateEvents(Utils.PushButtonState state) {
            buttonState = state;
        }

        /**
         * The ids are not printed; only buttonState, msrCode and isOutgoing appear, so two events
         * for different sessions can print the same text.
         */
        @Override
        public String toString() {
            return "PushButtonStateEvents{" +
                    "buttonState=" + buttonState +
                    ", msrCode='" + msrCode + '\'' +
                    ", isOutgoing=" + isOutgoing +
                    '}';
        }
    }

    public class VabkAcraError {
        public String errorMessage = "";
        /**
         * Stays null until assigned, so a reader has to check it before iterating.
         */
        public HashMap<String,String> errorDataList = null;
    }

    /**
     * Has no fields; the type alone carries the meaning.
     */
    public class RemoveUserData {

    }

    public class TriggerEvents {
        /**
         * Defaults to EMPTY when the no-argument constructor is used.
         */
        public Utils.VabkTriggerEvent triggerId = Utils.VabkTriggerEvent.EMPTY;
        public TriggerEvents() {
        }
        public TriggerEvents(Utils.VabkTriggerEvent state) {
            triggerId = state;
        }
    }
    /**
     * Immutable once built: the constructor stamps the creation time in epoch milliseconds, and
     * there are no setters.
     */
    public class DeveloperMessage {

        private String message = "";
        private long timestamp = 0L;
        public DeveloperMessage (String msg) {
            this.message = msg;
            this.timestamp = System.currentTimeMillis();
        }

        public String getMessage() {
            return message;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public String toString() {
            // %s prints the raw long, not a formatted date; a message "hi" stamped at 12345 prints
            // "Date:12345 Message:hi".
            return String.format("Date:%s Message:%s", timestamp, message);
        }
    }
    public class LocationResponse {
        /**
         * Null until a responder assigns a Location.
         */
        public Location location = null;
    }
    /**
     * Has no fields; the type alone carries the meaning.
     */
    public class LocationRequest {

    }
    public class SetMemberEvent {
        private Member member = null;
        private Utils.SelectedMemberType memberType = Utils.SelectedMemberType.NONE;

        public SetMemberEvent(Member member, Utils.SelectedMemberType memberType) {
            this.member = member;
            this.memberType = memberType;
        }


        public Member getMember() {
            return member;
        }

        public void setMember(Member member) {
            this.member = member;
        }

        public Utils.SelectedMemberType getMemberType() {
            return memberType;
        }

        public void setMemberType(Utils.SelectedMemberType memberType) {
            this.memberType = memberType;
        }

        @Override
        public String toString() {
            // memberType is dereferenced with toString(), so a null memberType passed to the
            // constructor or setter makes this throw a NullPointerException. A null member just
            // prints "null".
            return "SetMemberEvent{" +
                    "member=" + member +
                    ", memberType=" + memberType.toString() +
                    '}';
        }
    }

    public class MissedCallCount {
        private int missedCallCount = 0;
        public MissedCallCount(int missedCallCount) {
            this.missedCallCount = missedCallCount;
        }

        public int getMissedCallCount() {
            return missedCallCount;
        }

        public void setMissedCallCount(int missedCallCount) {
            this.missedCallCount = missedCallCount;
        }
    }
    /**
     * The fields stay public, so they can also be changed after construction without going through
     * the constructor.
     */
    public class CheckProperties {
        public String checkPropType = "";
        public String checkPropParams = "";

        public CheckProperties(String propType, String propParams) {
            checkPropType = propType;
            checkPropParams = propParams;
        }

        @Override
        public String toString() {
            return "CheckProperties{" +
                    "checkPropType='" + checkPropType + '\'' +
                    ", checkPropParams='" + checkPropParams + '\'' +
                    '}';
        }
    }
    /**
     * Has no fields; the type alone carries the meaning.
     */
    public class UserInteractionEvent {

    }
    public class RepliedMessageNotification {
        /**
         * Starts empty, so an unset notification carries "" instead of null.
         */
        public String messageInternalId = "";
    }
}
