package com.priveno.xpttlib.api

import com.google.gson.annotations.SerializedName

// Nested data classes holding call records and call detail data returned by the API.
class ApiReturnEntities {

    /**
     * Gson fills these fields by reflection and does not run Kotlin null checks, so a non-null
     * type such as sessionId can still hold null if the JSON omits the key. The gp_ location
     * fields are nullable because they apply only to location calls.
     */
    data class Call(
        @SerializedName("record_date_ms")
        var recordDate: Long,
        @SerializedName("session_id")
        var sessionId: String,
        @SerializedName("call_to")
        var callTo: String,
        @SerializedName("call_from")
        var callFrom: String?,
        @SerializedName("call_to_group")
        var callToGroup: String?,
        @SerializedName("duration_ms")
        var duration: Int,
        @SerializedName("call_status")
        var callStatus: Int,
        @SerializedName("is_outgoing")
        var isOutgoing: Boolean,
        @SerializedName("is_group_call")
        var isGroupCall: Boolean,
        @SerializedName("count_all")
        var countAll: Int,
        @SerializedName("count_ok")
        var countOk: Int,
        @SerializedName("call_to_group_type")
        var groupType: Int,
        @SerializedName("is_geo_call")
        var isLocationCall: Boolean,
        @SerializedName("gp_id")
        var locId: Int?,
        @SerializedName("gp_name")
        var locName: String?,
        @SerializedName("gp_lat")
        var locLat: Double?,
        @SerializedName("gp_lng")
        var locLng: Double?,
        @SerializedName("gp_radius")
        var locRadius: Int?
    )

    /**
     * Carries two times, call_time_ms and call_time, mapped from separate JSON keys, and neither
     * is derived from the other here.
     */
    data class CallDetailUser(
        @SerializedName("call_to")
        val gsmNumber: String,
        @SerializedName("user_alias")
        val userAlias: String?,
        @SerializedName("call_status")
        val callStatus: Int,
        @SerializedName("call_time_ms")
        val callTimeMs: Long,
        @SerializedName("call_time")
        val callTime: Long,
        @SerializedName("picture_url")
        val pictureUrl: String?,
        @SerializedName("is_listen")
        val isListen: Boolean,
        @SerializedName("audio_status")
        val audioStatus: Int,
        @SerializedName("user_title")
        val userTitle: String,
        @SerializedName("department_name")
        val departmentName: String,
        @SerializedName("last_status")
        val lastStatus: Int
    )

    /**
     * callUsers is nullable because the "list" key may be absent, so callers must handle null as
     * well as an empty list.
     */
    data class GetCallDetailData(
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("list")
        val callUsers: List<CallDetailUser>?
    )
}
