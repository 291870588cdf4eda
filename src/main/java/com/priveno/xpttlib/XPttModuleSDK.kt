/*
 * Gives a host app one entry point into a push-to-talk module: sign-up and login, local contact,
 * group, call, profile, settings and notification data, and starting and stopping PTT calls.
 * Builder creates the instance and sets every lateinit store and service client, so build must
 * finish before any other call. A successful first login writes the session into global app
 * variables and a JSON preference entry. loginSignedUpUser then reads that entry back, configures
 * apiManager and starts a thread that starts and binds AbkService. Call, status and volume methods
 * go through mService or mAudioManager and do nothing, or report failure, until binding or login
 * has set them.
 */
package com.priveno.xpttlib

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Handler
import android.os.Message
import android.util.Base64

import androidx.appcompat.app.AppCompatActivity

import com.priveno.xpttlib.api.APIManager
import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.entities.ModuleInfo
import com.priveno.xpttlib.entities.UserAvatar
import com.priveno.xpttlib.entities.XPttSettings
import com.priveno.xpttlib.helpers.SharedPreferencesObject
import com.priveno.xpttlib.helpers.SoundUtility
import com.priveno.xpttlib.module.events.CallEvent
import com.priveno.xpttlib.module.events.CallRecipient
import com.priveno.xpttlib.module.events.IncomingCallEvent
import com.priveno.xpttlib.module.models.IncomingCallModel
import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.module.models.SettingModel
import com.priveno.xpttlib.realm.RealmStore
import com.priveno.xpttlib.realm.entities.AppNotification
import com.priveno.xpttlib.realm.entities.Group
import com.priveno.xpttlib.realm.entities.User
import com.priveno.xpttlib.service.AuthService
import com.priveno.xpttlib.service.CallService
import com.priveno.xpttlib.service.GroupService
import com.priveno.xpttlib.service.ProfileService
import com.priveno.xpttlib.service.UserService
import com.google.gson.Gson
import com.mobiliva.usermodule.entities.ModuleDataClasses
import com.zallalio.kurentobioteknosdk.events.PttCallEvents

import java.io.ByteArrayOutputStream
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so instances come only from Builder.build, which sets realmStore,
 * apiManager and the five service clients; reading any of them first throws
 * UninitializedPropertyAccessException.
 */
class XPttModuleSDK private constructor() {


    /**
     * Holds the bearer token plus the domain id, country code and GSM that loginSignedUpUser
     * applies; later API calls depend on these being set.
     */
    private lateinit var apiManager: APIManager
    private lateinit var realmStore: RealmStore
    lateinit var loginAPI: AuthService
    internal lateinit var contactAPI: UserService
    lateinit var groupAPI: GroupService
    lateinit var callAPI: CallService
    internal lateinit var profileAPI: ProfileService
    /**
     * Stays null until createXPttSettings runs during first login or session restore;
     * initializeSignedUpUser reads domainId from it with a non-null assertion.
     */
    var xPttSettings: XPttSettings? = null
    /**
     * Shared by the three sign-up steps: step one stores the session id here and steps two and
     * three send it back.
     */
    internal var smsToken: String? = null




    var lastLoginResult: ApiReturnEntities.LoginData? = null
    var isCallStartedFromHeadset = false

    /**
     * The default no-op is replaced only through Builder.setIncomingCallListener;
     * onIncomingPttCall hands whatever is stored here to the service.
     */
    private var mIncomingCallListener: ((IncomingCallModel, Context) -> Unit) = {incomingCallModel, context -> }
    /**
     * These four listeners are kept on the SDK as well as on the service, so a value set while
     * mService is null is still held here.
     */
    internal var mReAuthorizationNeededListener: (() -> Unit) =  {}
    internal var mServiceLoginSuccessListener: ((ApiReturnEntities.LoginData?) -> Unit) =  {}
    internal var mGroupSyncListener: ((Long?) -> Unit) = { }
    internal var mUserSyncListener: ((Long?) -> Unit) = { }



    /**
     * Each setter stores the listener locally and, only if a service is bound, also on the
     * service's matching active field; with no service bound only the local copy changes.
     */
    fun setReAuthorizationListener(listener: () -> Unit) {
        mReAuthorizationNeededListener = listener
        mService?.activeReAuthorizationListener = listener
    }
    fun setServiceLoginSuccessListener(listener: (ApiReturnEntities.LoginData?) -> Unit) {
        mServiceLoginSuccessListener = listener
        mService?.activeServiceLoginSuccessListener = listener
    }
    fun setGroupSyncListener(listener: (Long?) -> Unit) {
        mGroupSyncListener = listener
        mService?.activeGroupSyncListener = listener
    }
    fun setUserSyncListener(listener: (Long?) -> Unit) {
        mUserSyncListener = listener
        mService?.activeUserSyncListener = listener
    }

    /**
     * The raw three-argument listener is wrapped in VerifyEnclosingAppTokenCallback, which turns
     * the service response into the listener's data and two flags.
     */
    fun verifyEnclosingAppToken(token: String, listener: (ApiReturnEntities.AuthorizationVerifyEnclosingAppData, Boolean, Boolean) -> Unit) {
        loginAPI?.verifyEnclosingToken(token, VerifyEnclosingAppTokenCallback(listener))
    }
    /**
     * Step one of sign-up: an error or a null result gives the listener (false, null, null);
     * success keeps the session id in smsToken and passes on the SMS code and its duration.
     */
    fun startSignUpFirstStep(gsm: String, country: String, listener: (Boolean, String?, Int?) -> Unit) {
        loginAPI?.verifyGsm(gsm, country, { result, isError ->
            if (isError || result == null) {
                listener(false, null, null)
            } else {
                smsToken = result.sessionId
                listener(true, result.smsCode, result.duration)
            }
        })
    }
    /**
     * Step two runs only after step one has stored smsToken; if it has not, nothing is sent and
     * the listener is never called. A failed check calls the listener with all nulls, while
     * success chains into step three with the same listener, so the caller receives a single final
     * answer.
     */
    fun startSignUpSecondStep(code: String, gsm: String, country: String, listener: (Boolean, String?, String?, String?, String?, Int?, String?) -> Unit) {
        if (smsToken != null) {
            loginAPI?.verifySms(smsToken!!, code, { result, isError ->
                if (isError) {
                    listener(false, null, null, null, null, null, null)
                } else {
                    startSignUpThirdStep(gsm, country, listener)
                }
            })
        }
    }
    /**
     * Calling this directly before step one has succeeded throws NullPointerException on smsToken;
     * StartSignUpThirdStepCallback gets this SDK, the listener, the country and the GSM to finish
     * the flow.
     */
    fun startSignUpThirdStep(gsm: String, country: String, listener: (Boolean, String?, String?, String?, String?, Int?, String?) -> Unit) {
        loginAPI?.getDomainList(smsToken!!, StartSignUpThirdStepCallback(this, listener, country, gsm))
    }
    /**
     * A refused login (no result, or one without login key or PTT host) gives the listener nulls.
     */
    fun initializeFirstLogin(gsm: String, country: String, domainId: String, domainName: String, context: AppCompatActivity, listener: (ApiReturnEntities.MatterMostData?, ApiReturnEntities.IsTakipData?) -> Unit) {
        // A HandsetUtil is placed on the global singleton before the login request, so it already
        // exists when the success path runs.
        val handsetUtil = HandsetUtil(context)
        VodaxiGlobal.getSingletonObject().hUtil = handsetUtil
        loginAPI?.login(gsm, country, domainId, domainName, true, { result ->
            if (result?.loginKey != null && result.pttHost != null) {
                lastLoginResult = result
                // The stored profile is edited in place and written back, so the picture, title,
                // alias and GSM survive restarts.
                SharedPreferencesObject.getProfile().apply {
                    image = result.pictureUrl
                    label = result.userTitle
                    name = result.userAlias
                    gsmNumber = gsm
                    SharedPreferencesObject.setProfile(this)
                }
                // This must run before initializeSignedUpUser, which reads xPttSettings.domainId
                // with a non-null assertion; a non-numeric domainId throws here, and this callback
                // has no catch around it.
                createXPttSettings(gsm, country, domainId)
                initializeSignedUpUser(context, gsm, country, result.loginKey!!, result.pttHost!!, result)
                // initializeSignedUpUser catches its own exceptions, so the listener receives the
                // credentials even when local setup failed partway.
                listener(result.matterMostCredentials, result.isTakipCredentials)
            } else listener(null, null)
        })
    }

    /**
     * Applies a fresh login: sets the API token, fills and saves the global app variables, seeds
     * the Realm profile, settings and app rows, then calls loginSignedUpUser, which reads the
     * saved variables back and starts the service. Returns the authorization data, or null if any
     * step threw, in which case the later steps are skipped.
     */
    private fun initializeSignedUpUser(context: AppCompatActivity, gsm: String, countryCode: String, token: String, serviceUri: String, loginData: ApiReturnEntities.LoginData): ModuleDataClasses.ModuleAuthorizationData? {
        var result: ModuleDataClasses.ModuleAuthorizationData? = null
        try {
            apiManager.token = Utils.ServiceTokenBearer + token
            val moduleInfo = ModuleInfo().also {
                it.host = loginData.pttHost
                it.port = loginData.pttPort
            }
            val appVariables = VodaxiGlobal.getSingletonObject().GetAppVariables()
            appVariables.apply {
                domainIdentifier = xPttSettings?.domainIdentifier
                lastLoginResult = loginData
                domainId = xPttSettings?.domainId!!
                gsmNumber = xPttSettings?.gsmNumber
                // The client id joins country code and GSM with an underscore, e.g. "90" and
                // "5550000000" give "90_5550000000"; the Realm profile and settings at 165 and 171
                // use the same form.
                clientId = String.format("%s_%s", xPttSettings?.countryCode, xPttSettings?.gsmNumber)
                domainName = loginData.domainName
                pttModule = moduleInfo
                this.countryCode = xPttSettings?.countryCode
                userAlias = loginData.userAlias
                personalGroupID = loginData.personalGroupID
            }
            VodaxiGlobal.getSingletonObject().SetAppVariables(appVariables)
            val sharedPreferencesManager = com.priveno.xpttlib.SharedPreferencesManager(context)
            // loginSignedUpUser at 174 loads the variables from this preference key, so this write
            // must come first or the restore finds stale or no data.
            sharedPreferencesManager.SetString(Utils.PREF_AREA_APP_VARIABLES_JSON, Gson().toJson(appVariables))
            VodaxiGlobal.getSingletonObject().GetAppVariables().isLoaded = true
            realmStore.profileRQS?.apply {
                fillWithSignUp(
                        "$countryCode" + "_" + "$gsm", gsm, loginData.currentUserId, xPttSettings!!.domainId,
                        loginData.domainName, loginData.personalGroupID, loginData.userAlias,
                        loginData.userTitle, loginData.pictureUrl, loginData.matterMostCredentials, loginData.isTakipCredentials)
            }
            realmStore.settingRQS?.initializeDefaultSettings(context.packageName, "${countryCode}_$gsm")
            val app = realmStore.appRQS?.fillWithSignUp(token, serviceUri)
            // A null appRQS makes app null and the assertion throws; the catch below logs it and
            // the method returns null without starting the service.
            result = ModuleDataClasses.ModuleAuthorizationData(gsm, countryCode, token, app!!.id, true)
            loginSignedUpUser(context)
        } catch (e: Exception) {
            log_e(e)
        }
        return result
    }

    /**
     * Restores a session from the JSON saved at login. If nothing parses from the stored value,
     * Gson yields null and the method does nothing, so no token is set, no settings are built and
     * no service starts. Otherwise it configures apiManager, publishes the variables globally,
     * captures the AudioManager, rebuilds xPttSettings and starts service binding on a background
     * thread. Any exception is logged and swallowed.
     */
    fun loginSignedUpUser(context: AppCompatActivity) {
        try {
            val handsetUtil = HandsetUtil(context)
            VodaxiGlobal.getSingletonObject().hUtil = handsetUtil
            val sharedPreferencesManager = com.priveno.xpttlib.SharedPreferencesManager(context)
            val jsonAppVariables = sharedPreferencesManager.GetString(Utils.PREF_AREA_APP_VARIABLES_JSON)
            val appVariables = Gson().fromJson<AppVariables>(jsonAppVariables, AppVariables::class.java)
            if (appVariables != null) {
                lastLoginResult = appVariables.lastLoginResult
                // The token is replaced only when a login key was saved; otherwise apiManager
                // keeps whatever token it already had.
                appVariables.lastLoginResult.loginKey?.let {
                    apiManager.token = Utils.ServiceTokenBearer + it
                }
                apiManager.setDomainId(appVariables.domainId.toString())
                apiManager.setCountryCode(appVariables.countryCode)
                apiManager.setGsm(appVariables.gsmNumber)
                VodaxiGlobal.getSingletonObject().SetAppVariables(appVariables)
                VodaxiGlobal.getSingletonObject().GetAppVariables().isLoaded = true
                // The volume getters return 0 and setAppVolumeLevel does nothing until this
                // assignment has run.
                mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                createXPttSettings(appVariables.gsmNumber, appVariables.countryCode, appVariables.domainId.toString())
                // Returns immediately; mService stays null until the binding thread and
                // mConnection have connected, so calls made right after login may report
                // SERVICE_NOT_CONNECTED.
                serviceStarterAndBinderThread(context)
            }
        } catch (e: Exception) {
            log_e(e)
        }
    }

    /**
     * Only a true result is logged; a failure or null result produces no callback or log.
     */
    fun registerApplicationFCMToken(token: String) {
        profileAPI.updateUserFCMToken(token) { result ->
            if (result?.result == true) {
                log_d("FCM Token set success")
            }
        }
    }

    fun getMainApp() = realmStore.appRQS?.getMainApp()
    fun getApp() = realmStore.appRQS?.getMainAppManaged()
    /**
     * The domain id is stored both as the original string and as an Int; toInt throws
     * NumberFormatException for a non-numeric value.
     */
    private fun createXPttSettings(gsm: String, country: String, domainId: String) {
        xPttSettings = XPttSettings().apply {
            gsmNumber = gsm
            countryCode = country
            domainIdentifier = domainId
            this.domainId = domainId.toInt()
        }
    }


    private var mAudioManager: AudioManager? = null


    /**
     * The flags below track the service lifecycle: mServiceBind is true while a binding is held,
     * mService is the bound instance, and mConnection receives this SDK so binding callbacks can
     * update these fields.
     */
    internal var isServiceAlreadyStarted = false
    internal var mService: AbkService? = null
    internal var mServiceBind = false
    internal val mConnection = ServiceConnectionImpl(this)

    /**
     * Compares the class name of each running service with AbkService's; Integer.MAX_VALUE puts no
     * cap on how many entries are checked.
     */
    internal fun isServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {

            if (AbkService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Starting and binding run in ServiceStarterAndBinderRunnable on a new thread, so the calling
     * thread is not blocked.
     */
    private fun serviceStarterAndBinderThread(context: Context) {
        val thread = Thread(ServiceStarterAndBinderRunnable(this, context))
        thread.start()
    }


    /**
     * The channel is saved to Realm as its name and set on the XPttModule global; only EARPHONE,
     * HANDSFREE and MUTED are also mapped to SettingsManager. A bound service then re-applies its
     * notification using its last status.
     */
    fun setSoundOutputChannel(mode: SoundUtility.OutputChannel) {

        realmStore.appRQS?.setSoundOutputChannel(mode.toString())
        XPttModule.soundOutputChannel = mode
        when (mode) {
            SoundUtility.OutputChannel.EARPHONE -> {
                SettingsManager.SetOutputChannel(Utils.OutputChannel.EARPHONE)
            }
            SoundUtility.OutputChannel.HANDSFREE -> {
                SettingsManager.SetOutputChannel(Utils.OutputChannel.HANDSFREE)
            }
            SoundUtility.OutputChannel.MUTED -> {
                SettingsManager.SetOutputChannel(Utils.OutputChannel.MUTED)
            }
            else -> {
            }
        }
        mService?.apply {
            notifierPublicApplier(lastStatus)
        }
    }
    /**
     * Resume and pause only flip serviceInSleep on a bound service; with no service both do
     * nothing.
     */
    fun mainActivityResume() {
        mService?.apply {
            serviceInSleep = false
        }
    }
    fun mainActivityPaused() {
        mService?.apply {
            serviceInSleep = true
        }
    }
    /**
     * Unbinds only when a binding is recorded and the service is set; mServiceBind is cleared even
     * when mService was already null.
     */
    fun mainActivityDestroy(context: AppCompatActivity) {
        if (mServiceBind) {
            mServiceBind = false
            if (mService != null) {
                context.unbindService(mConnection)
                mService = null
            }
        }
    }
    /**
     * Removes the saved app variables key from the lastSelectedObject preference file; it does not
     * touch the service, Realm data or the API token, and the listener runs even when removal
     * throws.
     */
    fun logoutSDK(context: AppCompatActivity, listener: () -> Unit) {
        try {
            val prefs = context.getSharedPreferences("lastSelectedObject", Context.MODE_PRIVATE)
            val edit = prefs.edit()
            edit.remove(Utils.PREF_AREA_APP_VARIABLES_JSON)
            edit.apply()
        } catch (E: Exception) {
            log_e("logout service error: ", E)
        }
        listener()
    }
    /**
     * serviceKilling is set before unbinding and stopping, so the service can tell this teardown
     * apart from other disconnects. The global publish source is completed whether or not a
     * service was bound, and the listener is skipped if that completion throws.
     */
    fun destroySDK(context: AppCompatActivity, listener: () -> Unit) {
        try {
            if (mServiceBind) {
                try {
                    mServiceBind = false
                    mService?.apply {
                        serviceKilling = true

                        context.unbindService(mConnection)
                        context.stopService(Intent(context, AbkService::class.java))
                        mService = null
                    }
                } catch (E: Exception) {
                    log_e("disconnect service error: ", E)
                }

            }
            VodaxiGlobal.getSingletonObject().intPublishSource.onComplete()
            listener()
        } catch (E: Exception) {
            log_e("disconnect service error: ", E)
        }
    }
    /**
     * Deletes everything in the module's Realm store; profile, settings, app, contact, group, call
     * and notification data are all gone until the next sync or login.
     */
    fun removeAllModuleData() {
        realmStore.deleteAll()
    }
    fun getContact(gsm: String) = realmStore?.userRQS?.getByGsm(gsm)
    /**
     * Delivers the current user once, then again on each Realm change through
     * ContactChangeListener; an unknown GSM gives a single null. This method never removes the
     * change listener.
     */
    fun observeContact(gsm: String, listener: (User?) -> Unit) {
        val user = realmStore?.userRQS?.getByGsm(gsm)
        if (user != null) {
            listener(user)
            user.addChangeListener(ContactChangeListener<User>(listener))
        } else {
            listener(null)
        }
    }
    fun getContactObject(gsm: String, listener: (User?) -> Unit) {
        listener(realmStore.userRQS?.getByGsm(gsm))
    }
    fun getContactById(id: String) = realmStore?.userRQS?.get(id)
    fun getContactByIdAsync(id: String) = realmStore?.userRQS?.getAsync(id)
    fun getContactByMattermostId(id: String) = realmStore?.userRQS?.getByMattermostId(id)
    fun getContactListWithFilter(stringParam: String = "", alphabeticOrder: Boolean, lastCallOrder: Boolean, statusOrder: Boolean, onlineFiltered: Boolean) = realmStore?.userRQS?.getByFilter(stringParam, alphabeticOrder, lastCallOrder, statusOrder, onlineFiltered)
    fun getGroup(id: String) = realmStore?.groupRQS?.get(id)
    fun getGroupByMattermostId(id: String) = realmStore?.groupRQS?.getByMattermostId(id)
    fun getGroupList() = realmStore?.groupRQS?.getAll()
    fun observeGroup(id: String, listener: (Group?) -> Unit) {
        val group = realmStore?.groupRQS?.get(id)
        if (group != null) {
            listener(group)
            group.addChangeListener(GroupChangeListener<Group>(listener))
        } else {
            listener(null)
        }
    }
    fun getGroupObject(id: String, listener: (Group?) -> Unit) {
        listener(realmStore.groupRQS?.get(id))
    }
    /**
     * The service response reaches the listener through GroupUsersListenerAdapter, which converts
     * it into a list of group users.
     */
    fun getGroupUsers(id: String, role: Int, listener: (List<ApiReturnEntities.GroupUser>) -> Unit) {
        groupAPI.getGroupUsers(id, role, GroupUsersListenerAdapter(listener))
    }
    fun getUserCommonGroups(gsm: String, listener: (List<ApiReturnEntities.GroupSearchListItem>) -> Unit) = contactAPI.getCommonGroups(gsm, listener)
    fun getGroupListWithFilter(stringParam: String = "", alphabeticOrder: Boolean, lastCallOrder: Boolean, statusOrder: Boolean, onlineFiltered: Boolean) = realmStore?.groupRQS?.getByFilter(stringParam, alphabeticOrder, lastCallOrder, statusOrder, onlineFiltered)
    fun getCall(id: String) = realmStore?.callRQS?.get(id)
    fun getCallUsers(id: String, listener: (List<ApiReturnEntities.CallDetailUser>) -> Unit) {
        callAPI.getCallDetail(id, CallUsersListenerAdapter(listener))
    }
    /**
     * Passing false for all five filters asks getByFilter for calls with no filter applied.
     */
    fun getCallList() = realmStore?.callRQS?.getByFilter(false, false, false, false, false)
    fun getCallListWithFilter(
            filterOnlyUser: Boolean,
            filterOnlyGroup: Boolean,
            filterOnlyMissed: Boolean,
            filterOnlyOutgoing: Boolean,
            filterOnlyIncoming: Boolean
    ) = realmStore?.callRQS?.getByFilter(filterOnlyUser, filterOnlyGroup, filterOnlyMissed, filterOnlyOutgoing, filterOnlyIncoming)

    fun getDefaultProfile() = realmStore?.profileRQS?.default
    fun getDefaultProfileUnManaged() = realmStore?.profileRQS?.defaultUnManaged
    /**
     * The bitmap is scaled to 400x400 without keeping its aspect ratio, PNG-encoded and
     * Base64-encoded into a UserAvatar.
     */
    fun updateProfilePhoto(path: String, bitmap: Bitmap, listener: (Boolean) -> Unit) {
        val avatar = UserAvatar()
        val newBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, false)
        // create a byte array output stream to hold the compressed image
        val byteArrayOutputStream = ByteArrayOutputStream()
        // compress the image to a PNG file with a quality of 50 and write it to the byte array output stream
        newBitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream)
        // convert the compressed image to base64
        val encodedImage: String = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        avatar.mimeType = "image/png"
        avatar.path = path
        avatar.size = bitmap.byteCount
        avatar.avatarData = encodedImage
        avatar.modificationDate = System.currentTimeMillis().toString()
        avatar.width = bitmap.width
        avatar.height = bitmap.height
        profileAPI?.updateUserPhoto(avatar) { result ->
            if (result != null) {
                getDefaultProfile()?.apply {
                    realmStore?.profileRQS?.updateManagedProfilePhoto(result.pictureUri, this)
                    listener(true)
                }
            } else {
                listener(false)
            }
        }
    }
    /**
     * Same pattern as the photo update: the server change comes first, then the local profile, and
     * the listener stays silent when there is no default profile.
     */
    fun updateProfileName(userName: String, listener: ((Boolean) -> Unit) = {}) {
        profileAPI?.updateUserName(userName) { result ->
            if (result != null) {
                getDefaultProfile()?.apply {
                    realmStore?.profileRQS?.updateManagedProfileName(userName, this)
                    listener(true)
                }
            } else {
                listener(false)
            }
        }
    }
    fun updateProfileLabel(userLabel: String, listener: ((Boolean) -> Unit) = {}) {
        profileAPI?.updateUserLabel(userLabel) { result ->
            if (result != null) {
                getDefaultProfile()?.apply {
                    realmStore?.profileRQS?.updateManagedProfileLabel(userLabel, this)
                    listener(true)
                }
            } else {
                listener(false)
            }
        }
    }
    fun updateProfileStatus(status: Int) {
        mService?.setStatus(status)
    }

    /**
     * Without a bound service the finisher runs at once with a null location; otherwise the
     * service's last known location reaches the finisher through SendUrgentSmsLocationForwarder.
     */
    fun sendUrgentSMS(listener: (Boolean, Boolean) -> Unit) {
        val finisher = SendUrgentSmsLocationHandler(this, listener)
        if (mService != null) {
            if (mService != null) {
                mService?.getLastKnownLocation(SendUrgentSmsLocationForwarder(finisher))
            }
        } else {
            finisher(null)
        }
    }
    /**
     * Needs both an unmanaged default profile and a bound service, otherwise the listener receives
     * SERVICE_NOT_CONNECTED. A user call passes the target id as the user and -1 as the group;
     * target.id must be non-null. Call events reach the listener through StartUserPttCallCallback.
     */
    fun startUserPttCall(target: PttTargetModel, listener: (PttCallEvents.Events) -> Unit) {
        val profile = getDefaultProfileUnManaged()
        if (profile != null && mService != null) {
            if (mService != null) {
                mService?.startOutgoingCall(target.id!!,
                        -1,
                        profile.domainId,
                        "",
                        profile.currentUserId,
                        44,
                        0,
                        null,
                        StartUserPttCallCallback(listener))
            }
        } else {
            listener(PttCallEvents.Events.SERVICE_NOT_CONNECTED)
        }
    }
    /**
     * The service first reports ENDED to its outgoing-call handling and then stops the call; with
     * no service both steps are skipped.
     */
    fun stopUserPttCall(target: PttTargetModel) {
        if (mService != null) {
            mService?.onStopOrFailOutgoingCall(PttCallEvents.Events.ENDED)
        }
        if (mService != null) {
            mService?.stopOutgoingCall(99)
        }
    }
    /**
     * A group call mirrors the user call with the roles swapped: an empty user id and the group id
     * parsed to Int, with -1 for the current user.
     */
    fun startGroupPttCall(target: PttTargetModel, listener: (PttCallEvents.Events) -> Unit) {
        val profile = getDefaultProfileUnManaged()
        if (profile != null && mService != null) {
            if (mService != null) {
                // target.id must parse as an Int and name must be non-null, or this throws before
                // the call starts.
                mService?.startOutgoingCall("", target.id!!.toInt(), profile.domainId, target.name!!, -1, 45, 0, null, StartGroupPttCallCallback(listener))
            }
        } else {
            listener(PttCallEvents.Events.SERVICE_NOT_CONNECTED)
        }
    }
    /**
     * Same two service calls in the same order as stopUserPttCall.
     */
    fun stopGroupPttCall(target: PttTargetModel) {
        if (mService != null) {
            mService?.onStopOrFailOutgoingCall(PttCallEvents.Events.ENDED)
        }
        if (mService != null) {
            mService?.stopOutgoingCall(99)
        }
    }

    fun pausePttCall() {
        mService?.silenceCurrentCall()
    }
    /**
     * The stored incoming-call listener is passed to the service together with the model; with no
     * service bound nothing is delivered.
     */
    fun onIncomingPttCall(model: IncomingCallModel, context: Context) {
        mService?.overrideIncomingPttCallListener(model, mIncomingCallListener)

    }
    /**
     * The service is given a HeadSetButtonPressListener that wraps the caller's listener.
     */
    fun onHeadSetButtonPress(target: PttTargetModel, listener: (PttCallEvents.Events, Boolean) -> Unit) {
        mService?.onMediaButtonReceivedFromService(HeadSetButtonPressListener(listener))
    }
    /**
     * Toggles a call for the selected target: start when no outgoing call is running, stop when
     * one is. USER targets start a user call and other types start a group call; both stop paths
     * use stopUserPttCall, whose service calls match stopGroupPttCall. With no selected target
     * nothing happens.
     */
    fun onMediaButtonReceivedFromService() {
        val target = XPttModule.selectedPttTarget
        if (target != null) {
            if (target.type == PttTargetModel.Types.USER) {
                if (!XPttModule.isOutgoingCall) {
                    startUserPttCall(target, MediaButtonUserCallNoopListener)
                } else {
                    stopUserPttCall(target)
                }
            } else {
                if (!XPttModule.isOutgoingCall) {
                    startGroupPttCall(target, MediaButtonGroupCallNoopListener)
                } else {
                    stopUserPttCall(target)
                }
            }
        }
    }
    /**
     * Both getters read the music stream and return 0 until loginSignedUpUser has set
     * mAudioManager.
     */
    fun getAppMaxVolumeLevel() = mAudioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
    fun getAppVolumeLevel() = mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
    /**
     * Flags 0 changes the music stream volume without showing the system volume UI.
     */
    fun setAppVolumeLevel(volume: Int) {
        mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    }
    fun getAppNotifySettings() = realmStore?.settingRQS?.soundSettings
    fun getAppVibrationSettings() = realmStore?.settingRQS?.vibrationSettings
    /**
     * Known keys first update the matching XPttModule flag, so the change takes effect without
     * reloading; every key is then saved to Realm. A null isEnabled on a known key throws before
     * the save.
     */
    fun setAppNotifySetting(settingModel: SettingModel) {
        when (settingModel.settingKey) {
            Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_OUTGOING_TALKING -> {

                XPttModule.canPlayOutgoingCallNotify = settingModel.isEnabled!!
            }
            Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_START_INCOMING_CALL_GROUP -> {


                XPttModule.canPlayIncomingGroupCallNotify = settingModel.isEnabled!!
            }
            Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_START_INCOMING_CALL_PERSONAL -> {

                XPttModule.canPlayIncomingPersonCallNotify = settingModel.isEnabled!!
            }
            Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_ERROR -> {

                XPttModule.canPlayErrorNotify = settingModel.isEnabled!!
            }
            Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_END_TALK -> {

                XPttModule.canPlayOutgoingCallEndNotify = settingModel.isEnabled!!
            }
        }
        realmStore?.settingRQS?.setSoundNotifySetting(settingModel)
    }
    /**
     * Same scheme for the two vibration keys: update the runtime flag, then persist; other keys
     * are only persisted.
     */
    fun setAppVibrationSetting(settingModel: SettingModel) {
        when (settingModel.settingKey) {
            Utils.SETTINGS_MANAGER_KEY_IS_VIBRATE_INCOMING_CALL -> {

                XPttModule.canVibrateIncomingCallNotify = settingModel.isEnabled!!
            }
            Utils.SETTINGS_MANAGER_KEY_IS_VIBRATE_OUTGOING_CALL -> {

                XPttModule.canVibrateOutgoingCallNotify = settingModel.isEnabled!!
            }
        }
        realmStore?.settingRQS?.setVibrationNotifySetting(settingModel)
    }
    /**
     * Notifications are saved asynchronously, so a read straight after this may not yet include
     * the new one.
     */
    fun saveNotification(n: AppNotification) {
        realmStore?.notificationRQS?.saveNotificationAsync(n)
    }
    fun getUnreadNotifications() = realmStore?.notificationRQS?.getNotificationsUnseen()
    fun getUnreadNotificationsByType(type: String): List<AppNotification>? = realmStore?.notificationRQS?.getNotificationsUnseenWithType(type)
    fun getUnreadNotificationsByTypeAsync(type: String) = realmStore?.notificationRQS?.getNotificationsUnseenWithTypeAsync(type)
    /**
     * Marks every unseen notification of the type as seen synchronously, whereas the by-id variant
     * below runs asynchronously.
     */
    fun setNotificationsSeenByType(type: String) {
        realmStore?.notificationRQS?.setNotificationsSeenWithType(type)
    }
    fun setNotificationSeenById(id: String) {
        realmStore?.notificationRQS?.setNotificationsSeenWithIdAsync(id)
    }



    /**
     * The logging overloads all end in Utils.d or Utils.e with the state direction and the module
     * part; they differ only in which package header they pass.
     */
    private fun log_d(message: String) {
        log_d(Utils.LOG_DIRECTION_STATE,
                Utils.LOG_DIRECTION_STATE,
                Utils.LOG_PART_MODULE,
                Utils.LOG_EMPTY_PACKAGE_HEADER,
                message
        )
    }
    private fun log_d(message: String, header: String) {
        log_d(Utils.LOG_DIRECTION_STATE,
                Utils.LOG_DIRECTION_STATE,
                Utils.LOG_PART_MODULE,
                header,
                message
        )
    }

    private fun log_d(direction: String, state: String, part: String, packageHeader: String, message: String) {
        Utils.d(
                direction,
                state,
                part,
                packageHeader,
                message
        )
    }

    private fun log_e(direction: String, state: String, part: String, packageHeader: String, message: String) {
        Utils.e(
                direction,
                state,
                part,
                packageHeader,
                message
        )
    }
    internal fun log_e(message: String) {
        log_e(Utils.LOG_DIRECTION_STATE,
                Utils.LOG_DIRECTION_STATE,
                Utils.LOG_PART_MODULE,
                Utils.LOG_EMPTY_PACKAGE_HEADER,
                message
        )
    }
    /**
     * An exception is logged as its stack trace rendered to a string.
     */
    private fun log_e(message: Exception) {
        log_e(Utils.toStringStackTraceElements(message))
    }
    internal fun log_e(message: String, e: Exception) {
        // The message and stack trace are joined with one space using the default locale.
        log_e(String.format(Locale.getDefault(), "%s %s", message, Utils.toStringStackTraceElements(e)))
    }


    /**
     * The no-argument Handler constructor ties the handler to the Looper of the thread that
     * creates it. Many message codes are accepted and ignored; only incoming calls and message
     * 1300 do work.
     */
    class MHandler(module: XPttModuleSDK) : Handler() {
        val module: XPttModuleSDK = module
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                6 -> {
                }
                Utils.HANDLER_PLAY_HEADSET_PLUG_NOTIFY, Utils.HANDLER_TASK_DESTROY, Utils.HANDLER_TASK_EXTRAMINATE, Utils.HANDLER_MESSAGE_SHOW_CALLING, Utils.HANDLER_MESSAGE_END_CALLING -> {
                }
                Utils.HANDLER_NEW_STATUS, Utils.HANDLER_PTT_CONNECTED, Utils.HANDLER_MEDIA_CONNECTED, 1004, Utils.HANDLER_GROUP_ROLE_CHANGED, Utils.HANDLER_RESET_FACTORY_SETTINGS, Utils.HANDLER_TASK_NEED_CONTRACT_AGREE, Utils.HANDLER_TASK_NOT_NEED_CONTRACT_AGREE -> {
                }
                // Builds an IncomingCallEvent from the message's keyed values and posts it on the
                // default EventBus. A non-empty "gr" value marks a group call with that id as
                // recipient, e.g. "12" gives to.id "12" and type GROUP; otherwise "to" becomes a
                // PERSON recipient.
                Utils.HANDLER_CALL_INCOMING -> {
                    if (msg.obj != null) {
                        val vodaxiAllData = msg.obj as VodaxiAllData
                        val toValue = vodaxiAllData.getValue("to")
                        val frValue = vodaxiAllData.getValue("fr")
                        val grValue = vodaxiAllData.getValue("gr")
                        val miValue = vodaxiAllData.getValue("mi")
                        val siValue = vodaxiAllData.getValue("si")
                        val callModel = IncomingCallEvent(siValue, miValue)
                        callModel.status = CallEvent.Status.BEGIN
                        callModel.fromId = frValue
                        if (grValue.isNotEmpty()) {
                            callModel.to.id = grValue
                            callModel.to.type = CallRecipient.CallRecipientType.GROUP
                        } else {
                            callModel.to.id = toValue
                            callModel.to.type = CallRecipient.CallRecipientType.PERSON
                        }
                        EventBus.getDefault().post(callModel)
                        if (!vodaxiAllData.getValue("gr").equals("")) {
                            vodaxiAllData.getValue("to").equals("")
                        }
                    }
                }
                Utils.HANDLER_SHOW_PAGE -> {
                    if (msg.obj != null) {
                        val payload: AbkService.ShowPagePayload = msg.obj as AbkService.ShowPagePayload

                    }
                }
                // Routes the message to the same start/stop toggle used for headset media buttons.
                1300 -> {
                    this.module.onMediaButtonReceivedFromService()
                }
            }
        }
    }

    /**
     * The instance is created when the Builder is constructed, and setIncomingCallListener writes
     * into it directly. build returns that same instance each time, so calling build again
     * replaces its stores and clients.
     */
    class Builder {
        private val buildObject: XPttModuleSDK
        private var appId: Int = 0
        private var userToken: String? = null
        private var isTest: Boolean = true
        private var apiUri: String = ""
        private var smsToken: String? = null
        init {
            buildObject = XPttModuleSDK()
        }
        fun setApiUri(uri: String) = apply { this.apiUri = uri }
        fun setAppId(id: Int) = apply { this.appId = id }
        fun setUserToken(token: String) = apply { this.userToken = token }
        fun setTest(test: Boolean) = apply { this.isTest = test }
        fun setIncomingCallListener(listener: (IncomingCallModel, Context) -> Unit) = apply { buildObject.mIncomingCallListener = listener }
        /**
         * Creates the Realm store for the app id and test flag, then the API manager for apiUri; a
         * user token, if given, is set as the bearer token before the service clients are created.
         */
        fun build(context: Context): XPttModuleSDK {
            val realm = RealmStore(context, appId, isTest)
            buildObject.realmStore = realm.apply {}
            buildObject.apiManager = APIManager(context, apiUri)
            userToken?.let {
                buildObject.apiManager.token = "bearer $it"
            }
            buildObject.loginAPI = AuthService()
            buildObject.contactAPI = UserService()
            buildObject.groupAPI = GroupService()
            buildObject.callAPI = CallService()
            buildObject.profileAPI = ProfileService()
            return buildObject
        }
    }

    /**
     * Starts a new Thread whose body is a MainThreadRunnable wrapping the lambda; the call returns
     * as soon as the thread starts.
     */
    class MainThreadRunner {
        fun runOnMainThread(runnable: () -> Unit = {}) {
            val thread = Thread(MainThreadRunnable(runnable))
            thread.start()
        }
    }

}
