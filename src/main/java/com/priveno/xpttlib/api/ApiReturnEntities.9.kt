package com.priveno.xpttlib.api

import com.priveno.xpttlib.entities.FusedLocationSettings
import com.priveno.xpttlib.entities.LoginResult
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Holder for the payloads the API returns. It has no state of its own; only the nested types
 * matter.
 */
class ApiReturnEntities {
    data class LoginData(@SerializedName("csv")
                         private var callStartVibrateSecond: Int,
                         @SerializedName("mpr")
                         private var mediaProtocol: String?,
                         @SerializedName("lcugps")
                         private var sendLocation: Boolean,
                         @SerializedName("lcdb")
                         private var sendLocationInBattery: Int,
                         @SerializedName("lcdc")
                         private var sendLocationInCharging: Int,
                         @SerializedName("lcfs")
                         private var sendLocationForceStatus: Int,
                         @SerializedName("lcclwl")
                         private var useCallWithLocation: Boolean,

        //Call with location area radius
                         @SerializedName("lcclwlr")
                         private var callWithLocationRadius: Int,

        //StateOfAllGroups value for call with location
                         @SerializedName("lcclsal")
                         private var callWithLocationStateOfAllGroups: Int,

        //Show on the map the all groups location item.
                         @SerializedName("lcsomal")
                         private var showOnMapOfAllGroups: Int,


                         @SerializedName("lrc")
                         private var loginResultCode: Int,
                         @SerializedName("lrk")
                         private var loginKey: String?,
                         @SerializedName("dm")
                         private var domainId: Int,
                         @SerializedName("ual")
                         private var userAlias: String?,
                         @SerializedName("utl")
                         private var userTitle: String?,
                         @SerializedName("upc")
                         private var isPersonalCall: Boolean,
                         @SerializedName("slc")
                         private var settingSendlocation: Boolean,
                         @SerializedName("cla")
                         private var settingSendLocationSmsStatus: LoginResult.GpsSMSStatus?,

        //GPS feature enable settings
                         @SerializedName("sgp")
                         private var gpsEnable: Boolean,

        //Keep-alive packet default sending interval
                         @SerializedName("ska")
                         private var sendKeepAliveInterval: Int,

        //Log level setting
                         @SerializedName("sll")
                         private var logLevel: Int,

        //Media Audio package decoded package length
                         @SerializedName("spl")
                         private var maPackageDecodedPackageLength: Int,

        //Min buffered Audio number before play
                         @SerializedName("smfc")
                         private var min_buffered_ma_count_before_play: Int,

        //Skip initial buffered Audio package while play
                         @SerializedName("sibp")
                         private var skip_initial_buffered_ma_while_play: Int,

        //Max difference before buffered
                         @SerializedName("mdbb")
                         private var max_diff_before_buffered: Int,

        //Max difference after buffered
                         @SerializedName("mdab")
                         private var max_diff_after_buffered: Int,

        //send keep-alive interval maximum last TCP send time
                         @SerializedName("kait")
                         private var sendKeepAliveMaxLastTcpSendTime: Int,

        //send keep-alive interval minimum last TCP send time
                         @SerializedName("kaat")
                         private var sendKeepAliveMinLastTcpSendTime: Int,

        //Current user id
                         @SerializedName("umi")
                         private var currentUserId: Int,

        //Is user defined notification list enabled
                         @SerializedName("udn")
                         private var userDefinedNotifcationList: Boolean,

        //Does user accept saving voice records
                         @SerializedName("uvr")
                         private var userAcceptVoiceRecordData: Boolean,

        //PTT server host
                         @SerializedName("ptt_host")
                         private var pttHost: String?,

        //PTT server port
                         @SerializedName("ptt_port")
                         private var pttPort: Int,

        //User settings all
                         @SerializedName("ust")
                         private var userSettingsAll: JSONObject?,

        //working environment
                         @SerializedName("wce")
                         private var workingEnvironment: Int,

        //is user connected to server
                         @SerializedName("iuo")
                         private var isUserOnline: Boolean,

        //is working db
                         @SerializedName("wdb")
                         private var isWorkingDb: Boolean,

        //can user change voice record state
                         private var isChangeVoiceRecordState: Boolean,
        //response string
                         private var responseString: String?,
        //Location manager will use this provider while getting location.
                         @SerializedName("lprvdr")
                         private var locationProvider: String?,

        //With this parameter we can determine the minimum time interval between location updates
                         @SerializedName("lprvdrmt")
                         private var locationMinTime: Long,

        //With this parameter we can determine the minimum distance between location updates
                         @SerializedName("lprvdrmd")
                         private var locationMinDistance: Float,

        //whether location is sent on every loop iteration
                         @SerializedName("lprvdrsf")
                         private var isSendLocationEveryLoop: Boolean,

        // Dummy request Byte Count
                         @SerializedName("dr_bc")
                         private var dummyRequestSize: Int,

        //Use MD_IM mode to enable/disable IM service
                         @SerializedName("md_im")
                         private var instantMessageMode: Int,

        //Instant messaging type
                         @SerializedName("imt")
                         private var instantMessagingType: Int,

        //Use MD_SC mode to enable/disable CallHistory service
                         @SerializedName("md_sc")
                         private var callHistoryMode: Int,

        //Use MD_SP mode to enable/disable SpeakerPhone (hands free speaking) service
                         @SerializedName("md_sp")
                         private var menuItemSpeakerPhoneStatus: Int,

        //Use MD_CP mode to enable/disable start PCClient (xPTT Client for PC) service
                         @SerializedName("md_cp")
                         private var menuItemPcClientPass: Int,

        //Use MD_TS mode to enable/disable TASK service
                         @SerializedName("md_ts")
                         private var menuItemTaskList: Int,

        //Is show quit dialog
                         @SerializedName("is_show_quidlg")
                         private var isShowQuitDialog: Boolean,

        //is developer mode
                         @SerializedName("is_dvlpr")
                         private var isDeveloperMode: Boolean,

        //Is device support BT
                         @SerializedName("dv_bt")
                         private var isDeviceBTEnabled: Boolean,

        //is security menu enabled
                         @SerializedName("mn_se")
                         private var isSecurityMenuEnabled: Boolean,

        //is carrier menu enabled
                         @SerializedName("mn_cr")
                         private var isCarrierMenuEnabled: Boolean,

                         private var maxKeepAliveCounter: Int, //Max keep-alive sending count

        //Is send alert message
                         @SerializedName("al_ms")
                         private var isSendAlertMessage: Boolean,

        //xMedia expiration
                         @SerializedName("md_ex")
                         private var mediaExpiration: Int,

        //define multi domain
                         @SerializedName("is_md")
                         private var isDefinedMultiDomain: Boolean,

        //Is call start from headset
                         @SerializedName("csfh")
                         private var isCallStartFromHeadset: Boolean,

        //Is change ringtone enabled
                         @SerializedName("st_cr")
                         private var isChangeRingtone: Boolean,

        //define talk button code
                         @SerializedName("bt_tlk")
                         private var talkButtonCode: Int,

        //define volume button code
                         @SerializedName("bt_vol")
                         private var volumeButtonCode: Int,

        //domain name
                         @SerializedName("dm_nm")
                         private val domainName: String?,

        //PTT http module
                         @SerializedName("ptt_module")
                         private var httpModule: String?,

        //fused location parameters
                         @SerializedName("flps")
                         private var fusedLocationSettings: FusedLocationSettings?,

        // if true we use FusedLocation Provider
                         private var isFusedLocationEnabled: Boolean,

        //queue_type parameter
                         @SerializedName("qtype")
                         private var queueType: String?,

                         @SerializedName("purl")
                         private var pictureUrl: String?,

                         @SerializedName("kap")
                         private var keepAlivePrefix: String?,

                         @SerializedName("pgi")
                         private var personalGroupID: Int,

        //Is share location enabled
                         @SerializedName("ilcsomal")
                         private var isShareLocation: Boolean) {

        // Hand-written replacement for the generated data class hash. It folds every field into
        // one Int in declaration order, using the usual multiply-by-31 pattern. Each new property
        // has to be added here by hand, or two objects that differ only in that property will hash
        // alike. The order of the lines changes the resulting number, so reordering them breaks
        // any hash kept from an earlier run.
        override fun hashCode(): Int {
            // Worked example: with callStartVibrateSecond = 3, mediaProtocol = null and
            // sendLocation = true, result goes 3, then 3*31+0 = 93, then 93*31+1 = 2884. Later
            // steps overflow and wrap silently in Int arithmetic; that is expected and harmless
            // for a hash.
            var result = callStartVibrateSecond.hashCode()
            // Null references contribute 0, so a null string and an empty string do not hash
            // alike; an empty string's hash is also 0, but it still takes part in the chain the
            // same way.
            result = result * 31 + (mediaProtocol?.hashCode() ?: 0)
            // Booleans are mapped to 1 or 0 here rather than through Boolean.hashCode(), so the
            // numbers differ from what a generated data class would produce.
            result = result * 31 + (if (sendLocation) 1 else 0)
            result = result * 31 + sendLocationInBattery.hashCode()
            result = result * 31 + sendLocationInCharging.hashCode()
            result = result * 31 + sendLocationForceStatus.hashCode()
            result = result * 31 + (if (useCallWithLocation) 1 else 0)
            result = result * 31 + callWithLocationRadius.hashCode()
            result = result * 31 + callWithLocationStateOfAllGroups.hashCode()
            result = result * 31 + showOnMapOfAllGroups.hashCode()
            result = result * 31 + loginResultCode.hashCode()
            result = result * 31 + (loginKey?.hashCode() ?: 0)
            result = result * 31 + domainId.hashCode()
            result = result * 31 + (userAlias?.hashCode() ?: 0)
            result = result * 31 + (userTitle?.hashCode() ?: 0)
            result = result * 31 + (if (isPersonalCall) 1 else 0)
            result = result * 31 + (if (settingSendlocation) 1 else 0)
            result = result * 31 + (settingSendLocationSmsStatus?.hashCode() ?: 0)
            result = result * 31 + (if (gpsEnable) 1 else 0)
            result = result * 31 + sendKeepAliveInterval.hashCode()
            result = result * 31 + logLevel.hashCode()
            result = result * 31 + maPackageDecodedPackageLength.hashCode()
            result = result * 31 + min_buffered_ma_count_before_play.hashCode()
            result = result * 31 + skip_initial_buffered_ma_while_play.hashCode()
            result = result * 31 + max_diff_before_buffered.hashCode()
            result = result * 31 + max_diff_after_buffered.hashCode()
            result = result * 31 + sendKeepAliveMaxLastTcpSendTime.hashCode()
            result = result * 31 + sendKeepAliveMinLastTcpSendTime.hashCode()
            result = result * 31 + currentUserId.hashCode()
            result = result * 31 + (if (userDefinedNotifcationList) 1 else 0)
            result = result * 31 + (if (userAcceptVoiceRecordData) 1 else 0)
            result = result * 31 + (pttHost?.hashCode() ?: 0)
            result = result * 31 + pttPort.hashCode()
            // The JSONObject contributes whatever its own hashCode returns; the code here does not
            // look inside it.
            result = result * 31 + (userSettingsAll?.hashCode() ?: 0)
            result = result * 31 + workingEnvironment.hashCode()
            result = result * 31 + (if (isUserOnline) 1 else 0)
            result = result * 31 + (if (isWorkingDb) 1 else 0)
            result = result * 31 + (if (isChangeVoiceRecordState) 1 else 0)
            result = result * 31 + (responseString?.hashCode() ?: 0)
            result = result * 31 + (locationProvider?.hashCode() ?: 0)
            result = result * 31 + locationMinTime.hashCode()
            // Float.hashCode uses the float's bit pattern, so 0.0f and -0.0f give different
            // results here.
            result = result * 31 + locationMinDistance.hashCode()
            result = result * 31 + (if (isSendLocationEveryLoop) 1 else 0)
            result = result * 31 + dummyRequestSize.hashCode()
            result = result * 31 + instantMessageMode.hashCode()
            result = result * 31 + instantMessagingType.hashCode()
            result = result * 31 + callHistoryMode.hashCode()
            result = result * 31 + menuItemSpeakerPhoneStatus.hashCode()
            result = result * 31 + menuItemPcClientPass.hashCode()
            result = result * 31 + menuItemTaskList.hashCode()
            result = result * 31 + (if (isShowQuitDialog) 1 else 0)
            result = result * 31 + (if (isDeveloperMode) 1 else 0)
            result = result * 31 + (if (isDeviceBTEnabled) 1 else 0)
            result = result * 31 + (if (isSecurityMenuEnabled) 1 else 0)
            result = result * 31 + (if (isCarrierMenuEnabled) 1 else 0)
            result = result * 31 + maxKeepAliveCounter.hashCode()
            result = result * 31 + (if (isSendAlertMessage) 1 else 0)
            result = result * 31 + mediaExpiration.hashCode()
            result = result * 31 + (if (isDefinedMultiDomain) 1 else 0)
            result = result * 31 + (if (isCallStartFromHeadset) 1 else 0)
            result = result * 31 + (if (isChangeRingtone) 1 else 0)
            result = result * 31 + talkButtonCode.hashCode()
            result = result * 31 + volumeButtonCode.hashCode()
            result = result * 31 + (domainName?.hashCode() ?: 0)
            result = result * 31 + (httpModule?.hashCode() ?: 0)
            result = result * 31 + (fusedLocationSettings?.hashCode() ?: 0)
            result = result * 31 + (if (isFusedLocationEnabled) 1 else 0)
            result = result * 31 + (queueType?.hashCode() ?: 0)
            result = result * 31 + (pictureUrl?.hashCode() ?: 0)
            result = result * 31 + (keepAlivePrefix?.hashCode() ?: 0)
            result = result * 31 + personalGroupID.hashCode()
            result = result * 31 + (if (isShareLocation) 1 else 0)
            // From here on, the hash also covers domainInfo, speexQuality, clientExternalIp, the
            // awake durations, contract, matterMostCredentials, audioCodecType and
            // isTakipCredentials. These are not constructor parameters, so they count toward the
            // hash but play no part in the generated equals or copy, which only see constructor
            // parameters.
            result = result * 31 + (domainInfo?.hashCode() ?: 0)
            result = result * 31 + speexQuality.hashCode()
            result = result * 31 + (clientExternalIp?.hashCode() ?: 0)
            result = result * 31 + awakeAlertDuration.hashCode()
            result = result * 31 + awakeAlarmDuration.hashCode()
            result = result * 31 + awakeAlarmKADuration.hashCode()
            result = result * 31 + (contract?.hashCode() ?: 0)
            result = result * 31 + (matterMostCredentials?.hashCode() ?: 0)
            result = result * 31 + (audioCodecType?.hashCode() ?: 0)
            result = result * 31 + (isTakipCredentials?.hashCode() ?: 0)
            return result
        }

        // Hand-written replacement for the generated toString. Fields appear in the same order as
        // in hashCode, and the extra non-constructor values come at the end. A new property must
        // be added here by hand to show up in the output.
        override fun toString(): String {
            // Every value is concatenated as is, including loginKey, pttHost and responseString,
            // with nulls printed as "null". Anywhere this string ends up, such as a log line, it
            // holds all of those values in full.
            return "LoginData(callStartVibrateSecond=" + callStartVibrateSecond + ", mediaProtocol=" + mediaProtocol +
                    ", sendLocation=" + sendLocation + ", sendLocationInBattery=" + sendLocationInBattery +
                    ", sendLocationInCharging=" + sendLocationInCharging + ", sendLocationForceStatus=" +
                    sendLocationForceStatus + ", useCallWithLocation=" + useCallWithLocation +
                    ", callWithLocationRadius=" + callWithLocationRadius + ", callWithLocationStateOfAllGroups=" +
                    callWithLocationStateOfAllGroups + ", showOnMapOfAllGroups=" + showOnMapOfAllGroups +
                    ", loginResultCode=" + loginResultCode + ", loginKey=" + loginKey + ", domainId=" + domainId +
                    ", userAlias=" + userAlias + ", userTitle=" + userTitle + ", isPersonalCall=" + isPersonalCall +
                    ", settingSendlocation=" + settingSendlocation + ", settingSendLocationSmsStatus=" +
                    settingSendLocationSmsStatus + ", gpsEnable=" + gpsEnable + ", sendKeepAliveInterval=" +
                    sendKeepAliveInterval + ", logLevel=" + logLevel + ", maPackageDecodedPackageLength=" +
                    maPackageDecodedPackageLength + ", min_buffered_ma_count_before_play=" +
                    min_buffered_ma_count_before_play + ", skip_initial_buffered_ma_while_play=" +
                    skip_initial_buffered_ma_while_play + ", max_diff_before_buffered=" + max_diff_before_buffered +
                    ", max_diff_after_buffered=" + max_diff_after_buffered + ", sendKeepAliveMaxLastTcpSendTime=" +
                    sendKeepAliveMaxLastTcpSendTime + ", sendKeepAliveMinLastTcpSendTime=" +
                    sendKeepAliveMinLastTcpSendTime + ", currentUserId=" + currentUserId +
                    ", userDefinedNotifcationList=" + userDefinedNotifcationList + ", userAcceptVoiceRecordData=" +
                    userAcceptVoiceRecordData + ", pttHost=" + pttHost + ", pttPort=" + pttPort + ", userSettingsAll=" +
                    userSettingsAll + ", workingEnvironment=" + workingEnvironment + ", isUserOnline=" + isUserOnline +
                    ", isWorkingDb=" + isWorkingDb + ", isChangeVoiceRecordState=" + isChangeVoiceRecordState +
                    ", responseString=" + responseString + ", locationProvider=" + locationProvider +
                    ", locationMinTime=" + locationMinTime + ", locationMinDistance=" + locationMinDistance +
                    ", isSendLocationEveryLoop=" + isSendLocationEveryLoop + ", dummyRequestSize=" + dummyRequestSize +
                    ", instantMessageMode=" + instantMessageMode + ", instantMessagingType=" + instantMessagingType +
                    ", callHistoryMode=" + callHistoryMode + ", menuItemSpeakerPhoneStatus=" +
                    menuItemSpeakerPhoneStatus + ", menuItemPcClientPass=" + menuItemPcClientPass +
                    ", menuItemTaskList=" + menuItemTaskList + ", isShowQuitDialog=" + isShowQuitDialog +
                    ", isDeveloperMode=" + isDeveloperMode + ", isDeviceBTEnabled=" + isDeviceBTEnabled +
                    ", isSecurityMenuEnabled=" + isSecurityMenuEnabled + ", isCarrierMenuEnabled=" +
                    isCarrierMenuEnabled + ", maxKeepAliveCounter=" + maxKeepAliveCounter + ", isSendAlertMessage=" +
                    isSendAlertMessage + ", mediaExpiration=" + mediaExpiration + ", isDefinedMultiDomain=" +
                    isDefinedMultiDomain + ", isCallStartFromHeadset=" + isCallStartFromHeadset +
                    ", isChangeRingtone=" + isChangeRingtone + ", talkButtonCode=" + talkButtonCode +
                    ", volumeButtonCode=" + volumeButtonCode + ", domainName=" + domainName + ", httpModule=" +
                    httpModule + ", fusedLocationSettings=" + fusedLocationSettings + ", isFusedLocationEnabled=" +
                    isFusedLocationEnabled + ", queueType=" + queueType + ", pictureUrl=" + pictureUrl +
                    ", keepAlivePrefix=" + keepAlivePrefix + ", personalGroupID=" + personalGroupID +
                    ", isShareLocation=" + isShareLocation + ", domainInfo=" + domainInfo + ", speexQuality=" +
                    speexQuality + ", clientExternalIp=" + clientExternalIp + ", awakeAlertDuration=" +
                    awakeAlertDuration + ", awakeAlarmDuration=" + awakeAlarmDuration + ", awakeAlarmKADuration=" +
                    awakeAlarmKADuration + ", contract=" + contract + ", matterMostCredentials=" +
                    matterMostCredentials + ", audioCodecType=" + audioCodecType + ", isTakipCredentials=" +
                    isTakipCredentials + ")"
        }
    }
}
