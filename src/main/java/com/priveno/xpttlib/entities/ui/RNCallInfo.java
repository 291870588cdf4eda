/*
 * Mutable holder describing one call for the UI: its direction, time, kind of target, kind of call
 * and two caller strings, each behind a getter and setter. Every field starts at a neutral
 * default, so an instance that was never filled in reads as none, 0 or empty rather than null.
 */
package com.priveno.xpttlib.entities.ui;

import com.priveno.xpttlib.Common;

public class RNCallInfo {
    public enum CallDirection {
        in,
        out,
        none
    }

    public enum CallTargetType {
        user,
        group,
        groupuser,
        none
    }

    public enum CallType {
        normal,
        replay,
        none
    }

    /**
     * type has no setter, so every instance carries the incoming-call type tag.
     */
    private String type = Common.PTT_TYPE_INCOMING_CALL;
    private CallDirection direction = CallDirection.none;
    /**
     * Stays 0 until setCallTime is called; no time unit is enforced here.
     */
    private long callTime = 0;
    private CallTargetType targetType = CallTargetType.none;
    private CallType callType = CallType.none;
    /**
     * Start as empty strings, but the setters accept null as given.
     */
    private String callFrom = "";
    private String callFromExtra = "";

    public CallDirection getDirection() {
        return direction;
    }

    public void setDirection(CallDirection direction){
        this.direction = direction;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public CallTargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(CallTargetType targetType){
        this.targetType = targetType;
    }

    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public String getCallFrom(){
        return callFrom;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    public String getCallFromExtra() {
        return callFromExtra;
    }

    public void setCallFromExtra(String callFromExtra) {
        this.callFromExtra = callFromExtra;
    }
}
