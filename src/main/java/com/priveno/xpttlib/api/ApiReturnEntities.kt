package com.priveno.xpttlib.api

import com.google.gson.annotations.SerializedName

/**
 * Nested classes are built only by Gson reflection, so the IDE sees no direct use of them.
 */
@Suppress("unused")
internal class ApiReturnEntities   {
    /**
     * Carries only the request code, so it can read any response whose body includes "rqc".
     */
    data class GenericAPIReturn(
        val rqc: Int
    )
    data class Country(
        @SerializedName("cis")val countryISOCode: String,
        @SerializedName("cds")val countryDesc: String,
        @SerializedName("cml")val countryMaxLength: Int = 0,
        @SerializedName("cgr")val countryRegex: String,
        @SerializedName("cmc")var countryMobileCountryCode: Int = 0,
        @SerializedName("cno")var countryNetworkCode: String
    )
    data class CountryList(
        @SerializedName("rqc")val requestCode: Int,
        @SerializedName("clt") val countryList: List<Country>
    )

    /**
     * Gson fills fields reflectively and ignores Kotlin nullability and defaults, so a key absent
     * from the response leaves a non-null String here as null at runtime.
     */
    data class Group(
        val id: String,
        @SerializedName("na") val name: String,
        @SerializedName("ugr") val userGroupRole: Int,
        @SerializedName("vl") val volumeLevel: Int,
        @SerializedName("um") val userMode: String,
        @SerializedName("gs") val isGroupMute: Boolean,
        @SerializedName("nc") val groupOnlineCount: Int,
        @SerializedName("gds") val groupDescription: String,
        @SerializedName("gps") val isPasswordRequired: Boolean,
        @SerializedName("nt") val usersCount: Int,
        @SerializedName("gca") val createdAt: Long,
        @SerializedName("gtt") val groupTalkType: String,
        @SerializedName("isAnonymous") val isAnonymous: Boolean,
        @SerializedName("isf") val isFavorite: Boolean,
        @SerializedName("isd") val isDefault: Boolean,
        @SerializedName("irqw") val isRequestWaiting: Boolean,
        @SerializedName("irsw") val isResponseWaiting: Boolean,
        @SerializedName("hp") val hasPicture: Boolean,
        @SerializedName("pt") val pictureUri: String?,
        @SerializedName("mid") var matterMostId: String?,
        @SerializedName("lsd") val lastSyncDate: Long)
}
