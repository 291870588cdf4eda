package com.priveno.xpttlib.api

import com.google.gson.annotations.SerializedName

// Authorization verification and domain-list response models, which are nested
// data classes that Gson maps from API JSON.
class ApiReturnEntities {
    /**
     * The enrollment envelopes share this shape: a code and an is_retry flag, read from the JSON
     * object under the "enrollment" key.
     */
    data class AuthorizationVerifySmsData(
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean
    )

    data class AuthorizationVerifySms(
        @SerializedName("enrollment")
        val data: AuthorizationVerifySmsData
    )

    /**
     * Gson sets fields by reflection, so a key missing from the response leaves a non-null Kotlin
     * property null at runtime, and duration or isRetry become 0 or false.
     */
    data class AuthorizationVerifyGsmData(
        val code: String,
        val duration: Int,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("session_id")
        val sessionId: String,
        @SerializedName("sms_code")
        val smsCode: String
    )

    data class AuthorizationVerifyGsm(
        @SerializedName("enrollment")
        val data: AuthorizationVerifyGsmData
    )

    data class Domain(
        @SerializedName("domain_id")
        val id: Int,
        @SerializedName("domain_info")
        val info: String,
        @SerializedName("domain_name")
        val name: String
    )

    /**
     * An empty "list" array gives an empty domainList; a missing key leaves it null.
     */
    data class AuthorizationDomainListData(
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("list")
        val domainList: List<Domain>
    )

    data class AuthorizationDomainList(
        @SerializedName("enrollment")
        val data: AuthorizationDomainListData
    )

    data class AuthorizationContract(
        @SerializedName("uri")
        val contractUri: String,
        @SerializedName("version")
        val contractVersion: String
    )


    /**
     * Unlike Domain.id, which is an Int, domainId here is a String, so a JSON number is converted
     * to text on parse. Keep the two types apart when comparing or passing ids.
     */
    data class AuthorizationVerifyEnclosingAppData(
        val code: String,
        @SerializedName("gsm_number")
        val gsmNumber: String,
        @SerializedName("country_code")
        val countryCode: String,
        @SerializedName("domain_id")
        val domainId: String,
        @SerializedName("domain_name")
        val domainName: String
    )

    data class AuthorizationVerifyEnclosingApp(
        @SerializedName("enrollment")
        val data: AuthorizationVerifyEnclosingAppData
    )
}
