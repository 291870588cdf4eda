/*
 * One call history record mapped from JSON by Gson, covering direct, group and location calls
 * along with their counts and location data. The field initializers supply defaults: the class has
 * an implicit no-arg constructor, so Gson runs them, and keys missing from the JSON leave empty
 * strings, zeros, false or -1 rather than null. The getters and setters are plain pass-throughs
 * with no checks.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

public class CallHistoryAllItem {

    /**
     * Epoch milliseconds per the record_date_ms key; it is held in a long because millisecond
     * timestamps exceed the int range.
     */
    @SerializedName("record_date_ms")
    private long recordDate = 0;
    @SerializedName("session_id")
    private String sessionId = "";
    @SerializedName("call_to")
    private String callTo = "";
    @SerializedName("call_from")
    private String callFrom = "";
    @SerializedName("call_to_group")
    private int callToGroup = 0;
    /**
     * Milliseconds per duration_ms, held in an int, so the largest value is 2,147,483,647 ms,
     * about 24.8 days.
     */
    @SerializedName("duration_ms")
    private int duration = 0;
    @SerializedName("call_status")
    private int callStatus = 0;
    @SerializedName("is_outgoing")
    private boolean isOutgoing = false;
    @SerializedName("is_group_call")
    private boolean isGroupCall = false;
    /**
     * Taken as sent; no relation between countAll and countOk is enforced here.
     */
    @SerializedName("count_all")
    private int countAll = 0;
    @SerializedName("count_ok")
    private int countOk = 0;
    /**
     * Defaults to -1, unlike the other ints, so an absent call_to_group_type stays distinguishable
     * from a 0 sent by the server.
     */
    @SerializedName("call_to_group_type")
    private int groupType = -1;
    /**
     * The JSON names this is_geo_call and the gp_* keys below, while the Java names use loc
     * instead, so trace server fields by their annotations.
     */
    @SerializedName("is_geo_call")
    private boolean isLocationCall = false;
    /**
     * Stays -1 when gp_id is absent, matching the default of groupType.
     */
    @SerializedName("gp_id")
    private int locId = -1;
    @SerializedName("gp_name")
    private String locName = "";
    @SerializedName("gp_lat")
    private double locLat = 0;
    /**
     * Latitude and longitude default to 0, which is itself a valid coordinate, so check
     * isLocationCall before using them.
     */
    @SerializedName("gp_lng")
    private double locLng = 0;
    @SerializedName("gp_radius")
    private int locRadius = 0;

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCallTo() {
        return callTo;
    }

    public void setCallTo(String callTo) {
        this.callTo = callTo;
    }

    public String getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    public int getCallToGroup() {
        return callToGroup;
    }

    public void setCallToGroup(int callToGroup) {
        this.callToGroup = callToGroup;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public boolean isOutgoing() {
        return isOutgoing;
    }

    public void setOutgoing(boolean outgoing) {
        isOutgoing = outgoing;
    }

    public boolean isGroupCall() {
        return isGroupCall;
    }

    public void setGroupCall(boolean groupCall) {
        isGroupCall = groupCall;
    }

    public int getCountAll() {
        return countAll;
    }

    public void setCountAll(int countAll) {
        this.countAll = countAll;
    }

    public int getCountOk() {
        return countOk;
    }

    public void setCountOk(int countOk) {
        this.countOk = countOk;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isLocationCall() {
        return isLocationCall;
    }

    public void setLocationCall(boolean locationCall) {
        this.isLocationCall = locationCall;
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public double getLocLat() {
        return locLat;
    }

    public void setLocLat(double locLat) {
        this.locLat = locLat;
    }

    public double getLocLng() {
        return locLng;
    }

    public void setLocLng(double locLng) {
        this.locLng = locLng;
    }

    public int getLocRadius() {
        return locRadius;
    }

    public void setLocRadius(int locRadius) {
        this.locRadius = locRadius;
    }

    /**
     * Prints only the fields up to countOk; groupType and the location fields are left out, so
     * they won't appear in logs built from this.
     */
    @Override
    public String toString() {
        return "CallHistoryAllItem{" +
                "recordDate=" + recordDate +
                ", sessionId='" + sessionId + '\'' +
                ", callTo='" + callTo + '\'' +
                ", callFrom='" + callFrom + '\'' +
                ", callToGroup=" + callToGroup +
                ", duration=" + duration +
                ", callStatus=" + callStatus +
                ", isOutgoing=" + isOutgoing +
                ", isGroupCall=" + isGroupCall +
                ", countAll=" + countAll +
                ", countOk=" + countOk +
                '}';
    }
}
