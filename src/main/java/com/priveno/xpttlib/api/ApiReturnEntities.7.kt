package com.priveno.xpttlib.api

import com.priveno.xpttlib.entities.FusedLocationSettings
import com.priveno.xpttlib.entities.LoginResult
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class ApiReturnEntities {

    //#region API return data holder classes

    // This nested class keeps the login response data in typed fields
    class LoginData constructor(
        @field:SerializedName("utl")
        var userTitle: String,

        @field:SerializedName("upc")
        var isPersonalCall: Boolean = true,  // Kişisel İletişim Merkezi

        @field:SerializedName("slc")
        var settingSendlocation: Boolean = false, // İletişim Bilgilerimi Paylaş

        @field:SerializedName("cla")
        var settingSendLocationSmsStatus: LoginResult.GpsSMSStatus = LoginResult.GpsSMSStatus.INITIAL, // İletişim Bilgilerimi Paylaş İzni

        @field:SerializedName("sgp")
        var gpsEnable: Boolean = false, // GPS Aktif

        @field:SerializedName("ska")
        var sendKeepAliveInterval: Int = 30000,

        @field:SerializedName("sll")
        var logLevel: Int = 10, // Loglama seviyesi

        @field:SerializedName("spl")
        var maPackageDecodedPackageLength: Int = 15,
        @field:SerializedName("smfc")
        var min_buffered_ma_count_before_play: Int = 10,
        @field:SerializedName("sibp")
        var skip_initial_buffered_ma_while_play: Int = 4,
        @field:SerializedName("mdbb")
        var max_diff_before_buffered: Int = 10,
        @field:SerializedName("mdab")
        var max_diff_after_buffered: Int = 10,
        @field:SerializedName("kait")
        var sendKeepAliveMaxLastTcpSendTime: Int = 300,
        @field:SerializedName("kaat")
        var sendKeepAliveMinLastTcpSendTime: Int = 5,
        @field:SerializedName("umi")
        var currentUserId: Int = 0,
        @field:SerializedName("udn")
        var userDefinedNotifcationList: Boolean = false,
        @field:SerializedName("uvr")
        var userAcceptVoiceRecordData: Boolean = false,

        @field:SerializedName("ptt_host")
        var pttHost: String?,

        @field:SerializedName("ptt_port")
        var pttPort: Int = 443,

        @field:SerializedName("ust")
        var userSettingsAll: JSONObject,

        @field:SerializedName("wce")
        var workingEnvironment: Int = 1,

        @field:SerializedName("iuo")
        var isUserOnline: Boolean = false, // Kullanıcı gerçekten online mı?

        @field:SerializedName("wdb")
        var isWorkingDb: Boolean = false,

        var isChangeVoiceRecordState: Boolean = false,

        var responseString: String?,

        // Location provider değişkenleri
        @field:SerializedName("lprvdr")
        var locationProvider: String = "gps",

        @field:SerializedName("lprvdrmt")
        var locationMinTime: Long = 120000L,  // Minimum süre (ms)

        @field:SerializedName("lprvdrmd")
        var locationMinDistance: Float = 500.0f,  // Minimum uzaklık (m)

        // Konum gönderim değişkenleri
        @field:SerializedName("lprvdrsf")
        var isSendLocationEveryLoop: Boolean = false,

        // dummy request size değişkeni
        @field:SerializedName("dr_bc")
        var dummyRequestSize: Int = 3100,  // Boyut

        // instant message ayarları
        @field:SerializedName("md_im")
        var instantMessageMode: Int = 1,  // Mod

        @field:SerializedName("imt")
        var instantMessagingType: Int = 0,

        // call history ayarı
        @field:SerializedName("md_sc")
        var callHistoryMode: Int = 1,

        // MenuItemSpeakerPhone Status
        @field:SerializedName("md_sp")
        var menuItemSpeakerPhoneStatus: Int = 0,

        // MenuItem Pc Client Pass status
        @field:SerializedName("md_cp")
        var menuItemPcClientPass: Int = 1,

        // MenuItemTaskList status
        @field:SerializedName("md_ts")
        var menuItemTaskList: Int = 0,

        // Login olurken "Quit" butonunu göster/gösterme
        @field:SerializedName("is_show_quidlg")
        var isShowQuitDialog: Boolean = true,

        @field:SerializedName("is_dvlpr")
        var isDeveloperMode: Boolean = false, // develop modda mı ?

        @field:SerializedName("dv_bt")
        var isDeviceBTEnabled: Boolean = false,

        @field:SerializedName("mn_se")
        var isSecurityMenuEnabled: Boolean = false,

        @field:SerializedName("mn_cr")
        var isCarrierMenuEnabled: Boolean = false, // Taşıyıcı yetkileri

        var maxKeepAliveCounter: Int = 5,

        @field:SerializedName("al_ms")
        var isSendAlertMessage: Boolean = false,

        // Media
        @field:SerializedName("md_ex")
        var mediaExpiration: Int = 1,

        @field:SerializedName("is_md")
        var isDefinedMultiDomain: Boolean = false, // Multi Domain kullanılıyormu ?

        @field:SerializedName("csfh")
        var isCallStartFromHeadset: Boolean = true,  // Kulaklık veya bluetooth > Kulaklık ile aramayı başlat Kontrolu

        @field:SerializedName("st_cr")
        var isChangeRingtone: Boolean = false,  // Zil Sesi Değiştir

        @field:SerializedName("bt_tlk")
        var talkButtonCode: Int = 25,  // Kulaklık veya bluetooth > Konuşma tuşu

        @field:SerializedName("bt_vol")
        var volumeButtonCode: Int = 24,  // Kulaklık veya bluetooth > Volume '+' ve '-' Tuşu ile Wallkie Talkie

        @field:SerializedName("dm_nm")
        val domainName: String,

        // HTTP modüle modunu kullanmak için (var olan sosket yapısı) ptt_module adında yeni bir tagle karşılaştırma yapacağız.
        @field:SerializedName("ptt_module")
        var httpModule: String?,


        @field:SerializedName("flps")
        var fusedLocationSettings: FusedLocationSettings?,
        // FLPS settingsini kullanıyormuyuz. (Fused Location Provider API)
        var isFusedLocationEnabled: Boolean = false,  // FLPS aktif mi?

        // Queue Type
        @field:SerializedName("qtype")
        var queueType: String = "t",


        // Picture url
        @field:SerializedName("purl")
        var pictureUrl: String?,


        // keep_alive parametresi
        @field:SerializedName("kap")
        var keepAlivePrefix: String?,


        // Personel Grubuna katılmak için
        @field:SerializedName("pgi")
        var personalGroupID: Int = 0,


        @field:SerializedName("ilcsomal")
        var isShareLocation: Boolean = false
    )

}
