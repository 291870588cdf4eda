/*
 * Per-user call detail row filled by Gson; each field is bound to a snake_case JSON key, so
 * renaming a Java field is safe but changing an annotation changes the wire format.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

public class CallDetailUser
{

    @SerializedName("last_status")
    public int lastStatus;
    @SerializedName("call_time_ms")
    public long callTimeMs;
    @SerializedName("call_time")
    public long callTime;
    @SerializedName("is_listen")
    public boolean isListen;
    /**
     * Read from the call_to key even though the field is named phone.
     */
    @SerializedName("call_to")
    public String phone;
    @SerializedName("user_title")
    public String userTitle;
    @SerializedName("picture_url")
    public String pictureUrl;
    @SerializedName("department_name")
    public String departmentName;
    @SerializedName("call_status")
    public int callStatus;
    @SerializedName("audio_status")
    public int audioStatus;
    @SerializedName("user_alias")
    public String userAlias;
}
