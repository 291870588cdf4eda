package com.priveno.xpttlib.api

import com.priveno.xpttlib.entities.FusedLocationSettings
import com.priveno.xpttlib.entities.LoginResult
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Namespace only. The nested data classes are not inner, so they can be created and deserialized
 * without an instance of this class.
 */
class ApiReturnEntities {

    /**
     * Wraps the payload that the server sends under the "call" key. The property is non-null in
     * Kotlin, but a response without "call" still produces an instance whose data is null.
     */
    data class GetCallDetail(
        @SerializedName("call")
        val data: GetCallDetailData
    )

    /**
     * Holds the "istakip" part of the login response. If "is_active" is missing, isActive reads as
     * false rather than failing. The id and token are nullable, so callers must handle an active
     * entry whose id or token is absent.
     */
    data class IsTakipData(
        @SerializedName("is_active")
        val isActive: Boolean,
        @SerializedName("istakip_id")
        val isTakipId: String?,
        @SerializedName("pass_token")
        val isTakipToken: String?,
    )

    data class MatterMostData(
        val user: String?,
        @SerializedName("pass")
        val password: String?,
        @SerializedName("team_id")
        val teamId: String?,
        @SerializedName("user_id")
        val userId: String?,
    )

    data class LoginData constructor(

        /**
         *  Device vibrate second
         */
        @SerializedName("csv")
        var callStartVibrateSecond: Int,

        /**
         * İletişimi sağlamak için kabul edilen protokol türü
         *
         * Protocol type
         */
        @SerializedName("mpr")
        var mediaProtocol: String,

        /**
         * Kullanıcı için konumunun alınıp alınmayacağını belirtir
         */
        @SerializedName("lcugps")
        var sendLocation: Boolean,

        /**
         * Send location in battery level
         */
        @SerializedName("lcdb")
        var sendLocationInBattery: Int,

        /**
         * Send location in charging
         */
        @SerializedName("lcdc")
        var sendLocationInCharging: Int,

        /**
         * Send location force status
         */
        @SerializedName("lcfs")
        var sendLocationForceStatus: Int,

        /**
         * Call with location
         */
        @SerializedName("lcclwl")
        var useCallWithLocation: Boolean,

        /**
         * Call with location radius
         */
        @SerializedName("lcclwlr")
        var callWithLocationRadius: Int,

        /**
         * Call with location state for all groups
         */
        @SerializedName("lcclsal")
        var callWithLocationStateOfAllGroups: Int,

        /**
         * Show on map state for all groups.
         */
        @SerializedName("lcsomal")
        var showOnMapOfAllGroups: Int,

        /**
         * Kimlik doğrulama sonuç kodunu içerir
         *
         * Authorization result code
         */
        @SerializedName("lrc")
        var loginResultCode: Int,

        /**
         * Login session key
         */
        @SerializedName("lrk")
        var loginKey: String?,

        /**
         * Kullanıcının bulunduğu domain id
         *
         * Domain ID in which the logged in user lives
         */
        @SerializedName("dm")
        var domainId: Int,

        /**
         * Kullanıcı takma isim
         *
         * User alias
         */
        @SerializedName("ual")
        var userAlias: String,

        /**
         * Kullanıcı unvanı
         *
         * User title
         */
        @SerializedName("utl")
        var userTitle: String,

        @SerializedName("upc")
        private var isPersonalCall: Boolean,

        @SerializedName("slc")
        private var settingSendlocation: Boolean,

        @SerializedName("cla")
        private var settingSendLocationSmsStatus: LoginResult.GpsSMSStatus,

        /**
         * Is gps enable
         */
        @SerializedName("sgp")
        private var gpsEnable: Boolean,

        /**
         *  keep alive send interval
         */
        @SerializedName("ska")
        private var sendKeepAliveInterval: Int,

        /**
         *  Log level
         */
        @SerializedName("sll")
        private var logLevel: Int,

        /**
         *  The length of the digital package to be decoded in the application
         */
        @SerializedName("spl")
        private var maPackageDecodedPackageLength: Int,

        /**
         *  Minimum wait for play buffer with ma count before play
         */
        @SerializedName("smfc")
        private var min_buffered_ma_count_before_play: Int,

        /**
         * skip initial buffered ma packets while play
         */
        @SerializedName("sibp")
        private var skip_initial_buffered_ma_while_play: Int,

        /**
         *  Max difference before buffered
         */
        @SerializedName("mdbb")
        private var max_diff_before_buffered: Int,

        /**
         *  Max difference after buffered
         */
        @SerializedName("mdab")
        private var max_diff_after_buffered: Int,

        @SerializedName("kait")
        private var sendKeepAliveMaxLastTcpSendTime: Int,

        @SerializedName("kaat")
        private var sendKeepAliveMinLastTcpSendTime: Int,

        /**
         *  Kullanıcı id
         *
         *  user id
         */
        @SerializedName("umi")
        private var currentUserId: Int,

        /**
         *  User defined notification link list
         */
        @SerializedName("udn")
        private var userDefinedNotifcationList: Boolean,

        /**
         *  User accept voice record
         */
        @SerializedName("uvr")
        private var userAcceptVoiceRecordData: Boolean,

        /**
         * PTT host
         */
        @SerializedName("ptt_host")
        private var pttHost: String?,

        /**
         * PTT Port
         */
        @SerializedName("ptt_port")
        private var pttPort: Int,

        /**
         *  Kullanıcının tüm sistem ayarlarını içeriher
         */
        @SerializedName("ust")
        private var userSettingsAll: JSONObject,

        @SerializedName("wce")
        private var workingEnvironment: Int,

        /**
         * Kullanıcının login sonrası online olup olmadığını belirtir
         *
         * Is user online
         */
        @SerializedName("iuo")
        private var isUserOnline: Boolean,

        /**
         * working mode
         */
        @SerializedName("wdb")
        private var isWorkingDb: Boolean,

        /**
         * Voice mode değişti mi
         *
         * change voice mode
         */
        private var isChangeVoiceRecordState: Boolean,

        /**
         * Login sonucunda gelene response String olarak tutuyoruz
         */
        private var responseString: String?,

        /**
         * Location provider
         */
        @SerializedName("lprvdr")
        private var locationProvider: String,

        /**
         * LocationUser provider time
         */
        @SerializedName("lprvdrmt")
        private var locationMinTime: Long,

        /**
         * LocationUser provider min distance
         */
        @SerializedName("lprvdrmd")
        private var locationMinDistance: Float,

        /**
         * LocationUser provider check boolean
         */
        @SerializedName("lprvdrsf")
        private var isSendLocationEveryLoop: Boolean,

        /**
         * custom size of dummy request message
         */
        @SerializedName("dr_bc")
        private var dummyRequestSize: Int,

        /**
         * Instant message mode
         */
        @SerializedName("md_im")
        private var instantMessageMode: Int,

        /**
         * Instant messagin type
         */
        @SerializedName("imt")
        private var instantMessagingType: Int,

        /**
         * Call History mode
         */
        @SerializedName("md_sc")
        private var callHistoryMode: Int,

        /**
         * speakerPhonePermission
         */
        @SerializedName("md_sp")
        private var menuItemSpeakerPhoneStatus: Int,

        /**
         * pcClientPermission
         */
        @SerializedName("md_cp")
        private var menuItemPcClientPass: Int,

        @SerializedName("md_ts")
        private var menuItemTaskList: Int,

        /**
         * Quit diaog message is show?
         */
        @SerializedName("is_show_quidlg")
        private var isShowQuitDialog: Boolean,

        @SerializedName("is_dvlpr")
        private var isDeveloperMode: Boolean,

        /**
         * Is cihaz bluetooth aktif cihaz
         */
        @SerializedName("dv_bt")
        private var isDeviceBTEnabled: Boolean,

        /**
         * Is Securtiy Menu Enabled
         */
        @SerializedName("mn_se")
        private var isSecurityMenuEnabled: Boolean,

        /**
         * Is Carrier Menu Enabled
         */
        @SerializedName("mn_cr")
        private var isCarrierMenuEnabled: Boolean,

        private var maxKeepAliveCounter: Int,

        /**
         * Is send alert message enable
         */
        @SerializedName("al_ms")
        private var isSendAlertMessage: Boolean,

        /**
         * Media Expiration
         */
        @SerializedName("md_ex")
        private var mediaExpiration: Int,

        /**
         * Is defined multi domain on system?
         */
        @SerializedName("is_md")
        private var isDefinedMultiDomain: Boolean,

        /**
         * Audio player and head set ile call started from head set
         */
        @SerializedName("csfh")
        private var isCallStartFromHeadset: Boolean,

        /**
         * Ring tone change option
         */
        @SerializedName("st_cr")
        private var isChangeRingtone: Boolean,

        /**
         * Talk button code
         */
        @SerializedName("bt_tlk")
        private var talkButtonCode: Int,

        /**
         * Volume button code
         */
        @SerializedName("bt_vol")
        private var volumeButtonCode: Int,

        /**
         * Domain name
         */
        @SerializedName("dm_nm")
        private val domainName: String?,

        /**
         * Http module
         */
        @SerializedName("ptt_module")
        private var httpModule: String?,

        /**
         * Fused location settings
         */
        @SerializedName("flps")
        private var fusedLocationSettings: FusedLocationSettings?,

        private var isFusedLocationEnabled: Boolean,

        /**
         * Queue type
         */
        @SerializedName("qtype")
        private var queueType: String,

        /**
         * Picture url
         */
        @SerializedName("purl")
        private var pictureUrl: String?,

        /**
         * Keep alive package prefix string
         */
        @SerializedName("kap")
        private var keepAlivePrefix: String?,

        /**
         * User personal group id
         */
        @SerializedName("pgi")
        private var personalGroupID: Int,

        /**
         * User send location to all gorup
         *
         */
        @SerializedName("ilcsomal")
        private var isShareLocation: Boolean,

        /**
         * Domain info
         */
        @SerializedName("dm_in")
        private var domainInfo: String?,

        /**
         * speex quality value
         */
        @SerializedName("sq")
        private var speexQuality: Int,

        /**
         * clietn external ip
         */
        @SerializedName("ip")
        private var clientExternalIp: String?,

        /**
         * awake alert time
         */
        @SerializedName("tmr_int")
        private var awakeAlertDuration: Int,

        /**
         * awake alarm time
         */
        @SerializedName("tmr")
        private var awakeAlarmDuration: Long,
        /**
         * awake ka alarm time
         */
        @SerializedName("tmr_ka")
        private var awakeAlarmKADuration: Long,

        /**
         *  Sözleşme bilgileri
         */
        @SerializedName("ctr")
        private var contract: AuthorizationContract?,


        /**
         *  Matter most credentials
         */
        @SerializedName("im")
        private var matterMostCredentials: MatterMostData?,


        /**
         *  audio codec type
         */
        @SerializedName("act")
        private var audioCodecType: String?,

        /**
         * is takip
         */
        @SerializedName("istakip")
        private var isTakipCredentials: IsTakipData?
    )



}
