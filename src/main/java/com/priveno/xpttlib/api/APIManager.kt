/*
 * Builds one Retrofit client over an OkHttp stack and wraps endpoints of IAPI in methods that each
 * assemble a string-to-string field map and enqueue the call asynchronously. Construction runs
 * initializeSSLRetrofit, which sets timeouts and interceptors, creates the Retrofit instance and
 * publishes this object as the companion's instance; it then fills the shared companion map
 * staticFields with handset and platform values. Every request method sends staticFields plus its
 * own per-call map, and most also send the token property; userCommonGroups and the authorization
 * calls other than authorizationLogout send no token. Replies come back through
 * RetrofitGenericCallback, which turns both success and failure into one listener call taking a
 * throwable or a response.
 */
package com.priveno.xpttlib.api

import android.content.Context
import android.location.Location
import android.os.Build
import android.util.Base64
import com.priveno.xpttlib.Utils
import com.priveno.xpttlib.VodaxiGlobal
import com.priveno.xpttlib.XPttModule
import com.priveno.xpttlib.entities.UserAvatar
import com.priveno.xpttlib.module.R
import com.google.gson.Gson
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Constructing an instance changes the companion: it replaces instance and overwrites
 * staticFields, so a second construction drops any gsm, gcd or dmi values set earlier through the
 * setters.
 */
@Suppress("UNUSED_PARAMETER")
class APIManager(context: Context, apiUri: String) {
    /**
     * Assigned first thing in initializeSSLRetrofit; being lateinit, reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var httpClientBuilder: OkHttpClient.Builder
    lateinit var certificatePinner: CertificatePinner

    /**
     * The client is built before staticFields is replaced; both finish inside the constructor, so
     * any request method called afterwards sees the finished map and client.
     */
    init {
        initializeSSLRetrofit(context, apiUri)
        staticFields = getStaticFieldObject()
    }

    companion object {
        /**
         * Holds the most recently constructed APIManager; calling getInstance before any
         * construction throws UninitializedPropertyAccessException. The JvmName makes the getter
         * appear to Java as instance().
         */
        @get:JvmName("instance") lateinit var instance: APIManager
        fun getInstance() = instance
        /**
         * The same map object is passed to every request, so a change made through setGsm,
         * setCountryCode or setDomainId reaches all later calls. When hUtil supplies a handsetMap,
         * that map object itself is filled in and stored here, so changes through either reference
         * show in both.
         */
        var staticFields: MutableMap<String, String> = mutableMapOf()

        /**
         * Initialising the factory with a null KeyStore selects the platform's default trust
         * store; the method returns that factory's single X509TrustManager.
         */
        fun systemDefaultTrustManager(): X509TrustManager {
            try {
                val trustManagerFactory: TrustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers = trustManagerFactory.getTrustManagers()
                // Throws IllegalStateException unless there is exactly one trust manager and it is
                // an X509TrustManager, listing what was found.
                if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                    throw IllegalStateException(
                        "Unexpected default trust managers:" + Arrays.toString(
                            trustManagers))
                }
                return trustManagers[0] as X509TrustManager
            } catch (e: GeneralSecurityException) {
                // A GeneralSecurityException from getInstance or init comes out as an
                // AssertionError, which is an Error rather than an Exception, so catch (Exception)
                // blocks do not stop it.
                throw AssertionError()
            }
        }
    }

    private var gsm: String? = null

    /**
     * Updates both the private copy and the shared field map, so requests sent after this carry
     * the new "gsm" entry.
     */
    fun setGsm(t: String) {
        gsm = t
        staticFields["gsm"] = t
    }

    /**
     * Stored under "gcd" in the shared map; authorizationLogin also puts its own country argument
     * under the same key in its per-call map.
     */
    fun setCountryCode(t: String) {
        staticFields["gcd"] = t
    }

    fun setDomainId(t: String) {
        staticFields["dmi"] = t
    }

    /**
     * Each method reads token at the moment it is called, so a request carries whatever value the
     * property holds then, not a value captured at construction.
     */
    var token: String = ""

    /**
     * Assigned only inside the try block of initializeSSLRetrofit; if building Retrofit throws, it
     * stays unassigned and getClient fails with UninitializedPropertyAccessException.
     */
    private lateinit var client: Retrofit

    /**
     * Bundles two parameterless lambdas; onSuccess and onFail just invoke them.
     */
    class StatusCallback(val successListener: () -> Unit, val failListener: () -> Unit) {
        fun onSuccess() = successListener()
        fun onFail() = failListener()
    }

    /**
     * Retrofit calls onResponse for every HTTP reply, including 4xx and 5xx statuses, so the
     * listener gets (null, response) in those cases too and must check response.isSuccessful.
     * Network and conversion errors reach onFailure, which prints the stack trace and passes (t,
     * null).
     */
    class RetrofitGenericCallback<T>(val listener: (Throwable?, Response<T>?) -> Unit) : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) = listener.invoke(null, response)
        override fun onFailure(call: Call<T>, t: Throwable) {
            t.printStackTrace()
            listener.invoke(t, null)
        }
    }

    /**
     * Asks Retrofit for an IAPI proxy on each call rather than keeping one.
     */
    private fun getClient(): IAPI {
        return client.create(IAPI::class.java)
    }

    /**
     * lastSync goes out as its decimal string under "sld", e.g. 12345 becomes "12345"; the same
     * pattern is used by the other sync methods.
     */
    fun syncCheck(lastSync: Long, listener: (Throwable?, Response<ApiReturnEntities.SyncCheckSync>?) -> Unit) {
        val sld = mutableMapOf<String, String>().apply {
            this["sld"] = lastSync.toString()
        }
        getClient().syncCheck(staticFields, sld, token).enqueue(RetrofitGenericCallback(listener))
    }

    /**
     * Starts from hUtil's handsetMap when both are non-null, otherwise from an empty map, then
     * overwrites the fixed keys. The uuid and xreqid values are made once per call to this
     * function, that is once per construction, and then repeat on every request until the map is
     * rebuilt.
     */
    private fun getStaticFieldObject(): MutableMap<String, String> = VodaxiGlobal.getSingletonObject().hUtil.let {
        val retObject = it?.handsetMap ?: mutableMapOf()
        retObject["apl"] = "android"
        retObject["afw"] = Build.VERSION.RELEASE
        retObject["amd"] = Build.MODEL
        retObject["amr"] = Build.BRAND
        retObject["lfr"] = "99"
        retObject["uuid"] = UUID.randomUUID().toString()
        retObject["plt"] = "1"
        retObject["flavor"] = "-"
        retObject["pltfrm"] = "rpi3"
        Utils.getRandomString("r", 4).let { rand ->
            retObject["xreqid"] = rand
        }
        retObject["d"] = "dev"
        retObject["oper"] = "exampleoperator"
        retObject
    }

    fun syncUsers(lastSync: Long, listener: (Throwable?, Response<ApiReturnEntities.SyncUsersList>?) -> Unit) {
        getClient().syncUsers(staticFields,
            mutableMapOf<String, String>().apply {
                this["sld"] = lastSync.toString()
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    fun syncGroups(lastSync: Long, listener: (Throwable?, Response<ApiReturnEntities.SyncGroupsList>?) -> Unit) {
        getClient().syncGroups(staticFields,
            mutableMapOf<String, String>().apply { this["sld"] = lastSync.toString() },
            token = token).enqueue(RetrofitGenericCallback(listener))
    }

    /**
     * Adds paging to the sync: limit goes under "rlc" and page under "rcp", so limit 50 and page 2
     * send "50" and "2".
     */
    fun syncUserPictures(limit: Int, page: Int, lastSync: Long, listener: (Throwable?, Response<ApiReturnEntities.SyncUserPictureList>?) -> Unit) {
        getClient().syncUserPicures(staticFields,
            mutableMapOf<String, String>().apply {
                this["sld"] = lastSync.toString()
                this["rlc"] = limit.toString()
                this["rcp"] = page.toString()
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    fun syncGroupPictures(lastSync: Long, listener: (Throwable?, Response<ApiReturnEntities.SyncGroupPictureList>?) -> Unit) {
        getClient().syncGroupPictures(staticFields,
            mutableMapOf<String, String>().apply {
                this["sld"] = lastSync.toString()
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    fun syncUsersDeleted(lastSync: Long, listener: (Throwable?, Response<ApiReturnEntities.SyncDeletedUsersList>?) -> Unit) {
        getClient().syncUsersDeleted(staticFields,
            mutableMapOf<String, String>().apply {
                this["sld"] = lastSync.toString()
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    fun syncGroupsDeleted(lastSync: Long, listener: (Throwable?, Response<ApiReturnEntities.SyncDeletedGroupsList>?) -> Unit) {
        getClient().syncGroupsDeleted(staticFields,
            mutableMapOf<String, String>().apply {
                this["sld"] = lastSync.toString()
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    fun syncUsersLastStatus() {
    }

    fun syncGroupCounts() {
    }

    fun syncCallHistory(lastSync: Long, listener: (Throwable?, Response<ApiReturnEntities.SyncCallHistory>?) -> Unit) {
        getClient().syncCallHistory(staticFields,
            mutableMapOf<String, String>().apply {
                this["sld"] = lastSync.toString()
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    /**
     * Each optional Location attribute goes out as a flag, "1" or "0", plus a value field. The
     * value is filled even when the flag is "0", so only the flag tells a present reading from an
     * absent one. The provider name is sent under "spd" and the status integer under "uls".
     */
    fun sendLocation(status: Int, location: Location, traceId: String, listener: (Throwable?, Response<ApiReturnEntities.GenericAPIReturn>?) -> Unit) {
        getClient().sendLocation(staticFields,
            mutableMapOf<String, String>().apply {
                this["lat"] = location.latitude.toString()
                this["lon"] = location.longitude.toString()
                this["spd"] = location.provider
                this["lct"] = location.time.toString()
                this["lhac"] = if (location.hasAccuracy()) "1" else "0"
                this["lhacv"] = location.accuracy.toString()
                this["lhal"] = if (location.hasAltitude()) "1" else "0"
                this["lhalv"] = location.altitude.toString()
                this["lhbr"] = if (location.hasBearing()) "1" else "0"
                this["lhbrv"] = location.bearing.toString()
                this["lhsp"] = if (location.hasSpeed()) "1" else "0"
                this["lhspv"] = location.speed.toString()
                this["lcti"] = traceId
                this["uls"] = status.toString()
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    fun broadcastGroup() {
    }

    fun userSetAlias(name: String, listener: (Throwable?, Response<ApiReturnEntities.GenericUserReturn>?) -> Unit) {
        getClient().userSetAlias(staticFields,
            mutableMapOf<String, String>().apply {
                this["usa"] = name
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    fun userSetTitle(label: String, listener: (Throwable?, Response<ApiReturnEntities.GenericUserReturn>?) -> Unit) {
        getClient().userSetTitle(staticFields,
            mutableMapOf<String, String>().apply {
                this["ust"] = label
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    /**
     * Sends the avatar's metadata and its avatarData string in the same form map, with the numeric
     * size, width and height converted to decimal strings.
     */
    fun userSetPhoto(avatar: UserAvatar, listener: (Throwable?, Response<ApiReturnEntities.SetUserPhoto>?) -> Unit) {
        getClient().userSetPhoto(staticFields,
            mutableMapOf<String, String>().apply {
                this["mime"] = avatar.mimeType
                this["mddt"] = avatar.modificationDate
                this["size"] = avatar.size.toString()
                this["wdth"] = avatar.width.toString()
                this["hght"] = avatar.height.toString()
                this["path"] = avatar.path
                this["data"] = avatar.avatarData
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    fun userSetProhibit() {
    }

    fun userRemoveProhibit() {
    }

    fun userAddUser() {
    }

    /**
     * The push token is sent under the key "notification_token" together with the session token.
     */
    fun userSetFCMToken(fcmToken: String, listener: (Throwable?, Response<ApiReturnEntities.SetFCMTokenReturn>?) -> Unit) {
        getClient().userSetFCMToken(staticFields,
            mutableMapOf<String, String>().apply {
                this["notification_token"] = fcmToken
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    fun userCancelAddUser() {
    }

    fun userInvitationProcess() {
    }

    /**
     * A null provider is sent as the literal text "null", and location success goes out as "true"
     * or "false", unlike the "1"/"0" flags used by sendLocation.
     */
    fun userSendUrgentMessage(latitude: Double, longitude: Double, provider: String?,
                              locationTime: Long, isLocationSuccess: Boolean,
                              listener: (Throwable?, Response<ApiReturnEntities.GenericUserReturn>?) -> Unit) {
        getClient().userSendUrgentMessage(staticFields,
            mutableMapOf<String, String>().apply {
            this["lat"] = latitude.toString()
            this["lon"] = longitude.toString()
            this["spd"] = provider ?: "null"
            this["lcd"] = locationTime.toString()
            this["loc"] = if (isLocationSuccess) "true" else "false"
        }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    fun userGet() {
    }

    /**
     * The gsm parameter shadows the private gsm field; the argument is sent under "gtg", and no
     * token is attached.
     */
    fun userCommonGroups(gsm: String, listener: (Throwable?, Response<ApiReturnEntities.GroupSearch>?) -> Unit) {
        getClient().userCommonGroups(staticFields,
            mutableMapOf<String, String>().apply {
                this["gtg"] = gsm
            }).enqueue(RetrofitGenericCallback(listener))
    }

    fun userGetUsersAtLocation() {
    }

    fun userLocationsList() {
    }

    fun userRemoveLocation() {
    }

    fun userSaveLocation() {
    }

    fun groupGet() {
    }

    /**
     * With the defaults, "ipp" is "100" and "cpp" is "0"; a trailing lambda still binds to
     * listener when limit and page are omitted.
     */
    fun groupGetUsers(groupId: String, role: Int, limit: Int = 100, page: Int = 0, listener: (Throwable?, Response<ApiReturnEntities.GetGroupUsers>?) -> Unit) {
        getClient().groupGetUsers(staticFields,
            mutableMapOf<String, String>().apply {
                this["gid"] = groupId
                this["gur"] = role.toString()
                this["ipp"] = limit.toString()
                this["cpp"] = page.toString()
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    fun groupGetJoinableUsers() {
    }

    fun joinUsersToGroup() {
    }

    fun groupGetUsersAtLocation() {
    }

    fun groupInviteUsers() {
    }

    fun groupCancelJoin() {
    }

    fun groupInvitationProcess() {
    }

    fun groupJoin() {
    }

    fun groupQuit() {
    }

    fun groupSearch() {
    }

    fun groupClose() {
    }

    fun groupSetAlias() {
    }

    fun groupUpdateType() {
    }

    fun groupUpdatePassword() {
    }

    fun groupUpdateDescription() {
    }

    fun groupSetVolume() {
    }

    fun groupAddFavorite() {
    }

    fun groupRemoveFavorite() {
    }

    fun groupAddDefault() {
    }

    fun groupRemoveDefault() {
    }

    fun groupSetVoiceMode() {
    }

    fun groupSetRole() {
    }

    fun groupSetUserProhibit() {
    }

    fun groupRemoveUserProhibit() {
    }

    fun groupSetUserDisable() {
    }

    fun groupRemoveUserDisabled() {
    }

    fun groupRemoveUser() {
    }

    fun groupAdminInvitationProcess() {
    }

    fun uploadGroupPhoto() {
    }

    fun saveGroup() {
    }

    /**
     * Here "sid" carries a call id, while the authorization methods use the same key for a session
     * id.
     */
    fun callGetDetails(callId: String, limit: Int = 100, page: Int = 0, listener: (Throwable?, Response<ApiReturnEntities.GetCallDetail>?) -> Unit ) {
        getClient().callGetDetails(staticFields,
            mutableMapOf<String, String>().apply {
                this["sid"] = callId
                this["ipp"] = limit.toString()
                this["cpp"] = page.toString()
            }, token = token).enqueue(RetrofitGenericCallback(listener))
    }

    /**
     * The token parameter shadows the token property; its value goes only into the form field
     * "enc_token", and no session token is attached.
     */
    fun authorizationVerifyEnclosingApp(token: String, listener: (Throwable?, Response<ApiReturnEntities.AuthorizationVerifyEnclosingApp>?) -> Unit) {
        getClient().authorizationVerifyEnclosingApp(staticFields,
            mutableMapOf<String, String>().apply {
                this["enc_token"] = token
            }).enqueue(RetrofitGenericCallback(listener))
    }

    /**
     * Sends only the shared fields, so the per-user values it carries are those already placed in
     * staticFields, such as gsm, gcd or dmi set through the setters.
     */
    fun authorizationVerifyGsm(listener: (Throwable?, Response<ApiReturnEntities.AuthorizationVerifyGsm>?) -> Unit) {
        getClient().authorizationVerifyGsm(staticFields,
            mutableMapOf()).enqueue(RetrofitGenericCallback(listener))
    }

    fun authorizationVerifySms(sessionId: String, smsCode: String, listener: (Throwable?, Response<ApiReturnEntities.AuthorizationVerifySms>?) -> Unit) {
        getClient().authorizationVerifySms(staticFields,
            mutableMapOf<String, String>().apply {
                this["sid"] = sessionId
                this["cod"] = smsCode
            }).enqueue(RetrofitGenericCallback(listener))
    }

    fun authorizationDomainList(sessionId: String, listener: (Throwable?, Response<ApiReturnEntities.AuthorizationDomainList>?) -> Unit) {
        getClient().authorizationDomainList(staticFields,
            mutableMapOf<String, String>().apply {
                this["sid"] = sessionId
            }).enqueue(RetrofitGenericCallback(listener))
    }

    fun authorizationSetDomain(sessionId: String, listener: (Throwable?, Response<ApiReturnEntities.AuthorizationSetDomain>?) -> Unit) {
        getClient().authorizationSetDomain(staticFields,
            mutableMapOf<String, String>().apply {
                this["sid"] = sessionId
            }).enqueue(RetrofitGenericCallback(listener))
    }

    fun authorizationAcceptContract(contractVersion: String, listener: (Throwable?, Response<ApiReturnEntities.GenericUserReturn>?) -> Unit) {
        getClient().authorizationAcceptContract(staticFields,
            mutableMapOf<String, String>().apply {
                this["cvr"] = contractVersion
            }).enqueue(RetrofitGenericCallback(listener))
    }

    /**
     * The base map from getLoginRequestFieldObject is changed in place; its "ulp" entry is
     * replaced in both branches, "pttnext" when isFirst is true and "servc" otherwise. gsm, gcd
     * and dmi may appear in both staticFields and this per-call map.
     */
    fun authorizationLogin(gsm: String, country: String, domainId: String, domainName: String, isFirst: Boolean, listener: (Throwable?, Response<ApiReturnEntities.LoginData>?) -> Unit) {
        getClient().authorizationLogin(staticFields, getLoginRequestFieldObject(domainId, domainName).apply {
            this["gsm"] = gsm
            this["gcd"] = country
            this["dmi"] = domainId
            if (isFirst) {
                this["ulp"] = "pttnext"
            } else {
                this["ulp"] = "servc"
            }
        }).enqueue(RetrofitGenericCallback(listener))
    }

    /**
     * Supplies the fixed login fields and the domain name; its "ulp" entry is overwritten in every
     * case by authorizationLogin.
     */
    private fun getLoginRequestFieldObject(domainId: String, domainName: String): MutableMap<String, String> = mutableMapOf<String, String>().apply {
        this["gcf"] = "dssdk"
        this["apn"] = ""
        this["ulp"] = "exampleopmds"
        this["dmn"] = domainName
        this["flp"] = "1"
    }

    /**
     * Sends an empty per-call map, so the request carries only the shared fields and the current
     * token.
     */
    fun authorizationLogout(listener: (Throwable?, Response<ApiReturnEntities.GenericAPIReturn>?) -> Unit) {
        getClient().authorizationLogout(staticFields, mutableMapOf(), token = token).enqueue(RetrofitGenericCallback(listener))
    }

    private fun initializeSSLRetrofit(context: Context, apiUri: String) {

        // Reads time out after 5 seconds, connects and writes after 10, and OkHttp may retry the
        // request after a connection failure.
        httpClientBuilder = OkHttpClient.Builder()
            .readTimeout(5, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

        // OkHttp runs application interceptors in the order they are added, so this logger sees
        // the request before the X-Auth-Request header is added.
        httpClientBuilder.addInterceptor(logging);

        // Builds a fresh header value for each request: current epoch milliseconds, "_BIO_" and a
        // random UUID, Base64-encoded. A 13-digit time gives 13+5+36 = 54 bytes, which encode to
        // 72 characters. Base64.DEFAULT wraps lines and ends with a newline, and header values may
        // not contain newlines, so they are stripped.
        httpClientBuilder.addInterceptor(Interceptor {
            it.proceed(it.request().newBuilder()
                .addHeader("X-Auth-Request", "${Date().time}_BIO_${UUID.randomUUID()}"
                    .toByteArray().let { Base64.encode(it, Base64.DEFAULT).toString(Charsets.UTF_8).replace("\n", "") }).build())
        })

        // Copies the request unchanged; the log line is built only when logLevel differs from
        // "NONE", and "BODY" also appends the Gson serialisation of the request body.
        httpClientBuilder.addInterceptor(Interceptor {
            val original = it.request()
            val request = original.newBuilder().build()
            val logLevel = "NONE"
            if (logLevel != "NONE") {
                ("[${request.method.toUpperCase(Locale.getDefault())}] ".let { prefix ->
                    "${prefix}URI: ${request.url}".let {
                        if (logLevel == "BODY") "${it}BODY: ${Gson().toJson(request.body).toString()}" else it
                    }
                }).apply {
                    XPttModule.logD(this, "HTTP")
                }
            }
            it.proceed(request)
        })

        val client = httpClientBuilder
            .build()

        // Retrofit's baseUrl rejects a malformed URL, or one whose path does not end in "/", by
        // throwing. That exception is absorbed here, leaving the client field unassigned.
        try {
            client?.let {
                Retrofit.Builder()
                    .baseUrl(apiUri)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(it)
                    .build().let { retrofitClient -> this.client = retrofitClient }
            }
        } catch (ex: Exception) {
        }

        // Published whether or not the Retrofit client was assigned above.
        APIManager.instance = this
    }

    /**
     * Loads the certificate in raw resource "server", builds an SSLContext that trusts it, and
     * installs that context's socket factory into the builder with the system default trust
     * manager. If loading or parsing fails, the error is printed and the builder is left
     * unchanged.
     */
    private fun initSSLFactory(context: Context, builder: OkHttpClient.Builder) {
        var sslContext: SSLContext? = null
        try {
            val inputStream = context.resources.openRawResource(R.raw.server)
            sslContext = createCertificate(inputStream)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        sslContext?.let {
            val sslSocketFactory = it.socketFactory
            builder.sslSocketFactory(sslSocketFactory, APIManager.Companion.systemDefaultTrustManager())
        }
    }

    /**
     * Produces a TLS context whose only trust anchor is the one certificate read from the stream;
     * it is initialised with null key managers, so it offers no client certificate.
     */
    private fun createCertificate(trustedCertificateIS: InputStream): SSLContext {
        // Create a CertificateFactory to parse the certificate
        val certificateFactory = CertificateFactory.getInstance("X.509")
        var certificate: Certificate
        // The finally block closes the stream even when parsing throws, and the exception still
        // reaches the caller.
        try {
            certificate = certificateFactory.generateCertificate(trustedCertificateIS)
        } finally {
            trustedCertificateIS.close()
        }

        val keyStoreType = KeyStore.getDefaultType()
        val keyStore = KeyStore.getInstance(keyStoreType)
        // Loading with null arguments creates an empty in-memory store; setCertificateEntry throws
        // KeyStoreException on a store that was never loaded.
        keyStore.load(null, null)
        // The certificate is stored under the alias "ca" as a trusted entry, and the trust manager
        // factory below reads it from this store.
        keyStore.setCertificateEntry("ca", certificate)

        val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
        val tmf = TrustManagerFactory.getInstance(tmfAlgorithm)
        tmf.init(keyStore)

        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, tmf.trustManagers, SecureRandom())
        return sslContext
    }
}
