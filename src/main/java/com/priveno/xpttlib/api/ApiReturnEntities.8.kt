package com.priveno.xpttlib.api

import com.priveno.xpttlib.entities.LoginResult
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Holder for API response shapes; the class itself has no members, so its nested types are
 * referenced as ApiReturnEntities.LoginData.
 */
class ApiReturnEntities {

    data class LoginData(
        @field:SerializedName("csv")
        var callStartVibrateSecond: Int,
        @field:SerializedName("mpr")
        var mediaProtocol: String,
        @field:SerializedName("lcugps")
        var sendLocation: Boolean,
        @field:SerializedName("lcdb")
        var sendLocationInBattery: Int,
        @field:SerializedName("lcdc")
        var sendLocationInCharging: Int,
        @field:SerializedName("lcfs")
        var sendLocationForceStatus: Int,
        @field:SerializedName("lcclwl")
        var useCallWithLocation: Boolean,
        @field:SerializedName("lcclwlr")
        var callWithLocationRadius: Int,
        @field:SerializedName("lcclsal")
        var callWithLocationStateOfAllGroups: Int,
        @field:SerializedName("lcsomal")
        var showOnMapOfAllGroups: Int,
        @field:SerializedName("lrc")
        var loginResultCode: Int,
        @field:SerializedName("lrk")
        var loginKey: String,
        @field:SerializedName("dm")
        var domainId: Int,
        @field:SerializedName("ual")
        var userAlias: String,
        @field:SerializedName("utl")
        var userTitle: String,
        @field:SerializedName("upc")
        var isPersonalCall: Boolean,
        @field:SerializedName("slc")
        var settingSendlocation: Boolean,
        @field:SerializedName("cla")
        var settingSendLocationSmsStatus: LoginResult.GpsSMSStatus,
        @field:SerializedName("sgp")
        var gpsEnable: Boolean,
        @field:SerializedName("ska")
        var sendKeepAliveInterval: Int,
        @field:SerializedName("sll")
        var logLevel: Int,
        @field:SerializedName("spl")
        var maPackageDecodedPackageLength: Int,
        @field:SerializedName("smfc")
        var min_buffered_ma_count_before_play: Int,
        @field:SerializedName("sibp")
        var skip_initial_buffered_ma_while_play: Int,
        @field:SerializedName("mdbb")
        var max_diff_before_buffered: Int,
        @field:SerializedName("mdab")
        var max_diff_after_buffered: Int,
        @field:SerializedName("kait")
        var sendKeepAliveMaxLastTcpSendTime: Int,
        @field:SerializedName("kaat")
        var sendKeepAliveMinLastTcpSendTime: Int,
        @field:SerializedName("umi")
        var currentUserId: Int,
        @field:SerializedName("udn")
        var userDefinedNotifcationList: Boolean,
        @field:SerializedName("uvr")
        var userAcceptVoiceRecordData: Boolean,
        @field:SerializedName("ptt_host")
        var pttHost: String,
        @field:SerializedName("ptt_port")
        var pttPort: Int,
        @field:SerializedName("ust")
        var userSettingsAll: JSONObject,
        @field:SerializedName("wce")
        var workingEnvironment: Int,
        @field:SerializedName("iuo")
        var isUserOnline: Boolean,
        @field:SerializedName("wdb")
        var isWorkingDb: Boolean,
        var isChangeVoiceRecordState: Boolean,
        var responseString: String,
        @field:SerializedName("lprvdr")
        var locationProvider: String,
        @field:SerializedName("lprvdrmt")
        var locationMinTime: Long,
        @field:SerializedName("lprvdrmd")
        var locationMinDistance: Float,
        @field:SerializedName("lprvdrsf")
        var isSendLocationEveryLoop: Boolean,
        @field:SerializedName("dr_bc")
        var dummyRequestSize: Int,
        @field:SerializedName("md_im")
        var instantMessageMode: Int,
        @field:SerializedName("imt")
        var instantMessagingType: Int,
        @field:SerializedName("md_sc")
        var callHistoryMode: Int,
        @field:SerializedName("md_sp")
        var menuItemSpeakerPhoneStatus: Int,
        @field:SerializedName("md_cp")
        var menuItemPcClientPass: Int,
        @field:SerializedName("md_ts")
        var menuItemTaskList: Int,
        @field:SerializedName("is_show_quidlg")
        var isShowQuitDialog: Boolean,
        @field:SerializedName("is_dvlpr")
        var isDeveloperMode: Boolean,
        @field:SerializedName("dv_bt")
        var isDeviceBTEnabled: Boolean,
        @field:SerializedName("mn_se")
        var isSecurityMenuEnabled: Boolean,
        @field:SerializedName("mn_cr")
        var isCarrierMenuEnabled: Boolean,
        var maxKeepAliveCounter: Int,
        @field:SerializedName("al_ms")
        var isSendAlertMessage: Boolean,
        @field:SerializedName("md_ex")
        var mediaExpiration: Int,
        @field:SerializedName("is_md")
        var isDefinedMultiDomain: Boolean,
        @field:SerializedName("csfh")
        var isCallStartFromHeadset: Boolean,
        @field:SerializedName("st_cr")
        var isChangeRingtone: Boolean,
        var isFusedLocationEnabled: Boolean,
        @field:SerializedName("dm_in")
        var domainInfo: String?,
        @field:SerializedName("sq")
        var speexQuality: Int,
        @field:SerializedName("ip")
        var clientExternalIp: String?,
        @field:SerializedName("tmr_int")
        var awakeAlertDuration: Int,
        @field:SerializedName("tmr")
        var awakeAlarmDuration: Long,
        @field:SerializedName("tmr_ka")
        var awakeAlarmKADuration: Long,
        @field:SerializedName("ctr")
        var contract: AuthorizationContract?,
        @field:SerializedName("im")
        var matterMostCredentials: MatterMostData?,
        @field:SerializedName("act")
        var audioCodecType: String?,
        @field:SerializedName("istakip")
        var isTakipCredentials: IsTakipData?,
    )
}
