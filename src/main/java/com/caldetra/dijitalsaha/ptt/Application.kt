/*
 * Keeps the process-wide state of the app and passes each screen's request on to the PTT SDK, the
 * messaging SDK or SharedPreferences. Sign-in runs in a fixed order. loginModule sends the number,
 * then verifyModule or verifyModuleShortcut stores the sign-in, then startFirstLoginProcess logs
 * it into both services, and logoutApplication undoes all of it. The stored sign-in is one Gson
 * JSON string under a single preference key, and it is parsed again on every read of
 * authPreferences. The PTT target lives in XPttModule and is shared with the SDK, while the chosen
 * action and the dialog manager live here.
 */
package com.caldetra.dijitalsaha.ptt

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.constants.AppConstants
import com.caldetra.dijitalsaha.ptt.constants.AppDataClasses
import com.caldetra.dijitalsaha.ptt.support.NotificationHelper
import com.caldetra.dijitalsaha.ptt.ui.pttStack.pttDialog.PttDialogManager
import com.caldetra.dijitalsaha.ptt.ui.pttStack.pttTab.PttTabFragment
import com.caldetra.dijitalsaha.ptt.ui.pttStack.videoTab.VideoTabFragment
import com.caldetra.dijitalsaha.ptt.ui.pttStack.voiceTab.VoiceTabFragment
import com.google.gson.Gson
import com.priveno.messaging.core.MessagingSdk
import com.priveno.xpttlib.AbkService
import com.priveno.xpttlib.XPttModule
import com.priveno.xpttlib.XPttModuleSDK
import com.priveno.xpttlib.api.APIManager
import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.helpers.SoundUtility
import com.priveno.xpttlib.module.models.CallDetailUserModel
import com.priveno.xpttlib.module.models.GroupModel
import com.priveno.xpttlib.module.models.IncomingCallModel
import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.module.models.SettingModel
import com.priveno.xpttlib.module.models.UserModel
import com.priveno.xpttlib.realm.entities.Group
import com.priveno.xpttlib.realm.entities.Profile
import com.priveno.xpttlib.realm.entities.User
import com.zallalio.kurentobioteknosdk.events.PttCallEvents

/**
 * The app's facade over the PTT SDK (XPttModuleSDK, XPttModule) and the messaging SDK: session,
 * data, profile, PTT, settings and logging. MainApplication builds [xPttModuleSDK] at start.
 */
object Application {
    /**
     * Reading this before MainApplication.onCreate assigns it throws
     * UninitializedPropertyAccessException, and nearly every member below reads it.
     */
    lateinit var xPttModuleSDK: XPttModuleSDK
    /**
     * Set in MainApplication.onCreate before the SDK is built; preferences and authPreferences
     * read through it.
     */
    lateinit var appContext: Context
    /**
     * Created on the first incoming call in onIncomingPttCall and cleared in
     * mainActivityDestroying, so the next call builds it over the live activity.
     */
    var mPttDialogManager: PttDialogManager? = null
    /**
     * Filled by the first-login callback; on later logins it is rebuilt from the profile only
     * while it is still null, so an earlier value wins.
     */
    var isTakipCredentials: ApiReturnEntities.IsTakipData? = null
    /** The PTT SDK's incoming call listener (set in MainApplication) hands calls on to this one. */
    var incomingCallListener: (IncomingCallModel, Context) -> Unit = { _, _ -> }

    /**
     * The names must match SoundUtility.OutputChannel and XPttModule.soundOutputChannel, because
     * both conversions below go through valueOf by name, and a missing name throws
     * IllegalArgumentException.
     */
    enum class SoundMode { HANDSFREE, EARPHONE, MUTED }

    //region session
    private val preferences get() = appContext.getSharedPreferences(AppConstants.AppSPreferencesString, Context.MODE_PRIVATE)

    /** The stored sign-in (null when nobody is signed in); MainActivity routes on it. */
    val authPreferences: AppDataClasses.AppAuthorizationPreferencesData?
        get() = preferences.getString(AppConstants.APP_AUTH_PREFERENCES_OBJECT_KEY, null)
            ?.let { Gson().fromJson(it, AppDataClasses.AppAuthorizationPreferencesData::class.java) }

    /**
     * Passing null removes the key, so authPreferences then returns null and MainActivity opens
     * the sign-in screens. apply writes in the background, but the new value is readable at once.
     */
    fun updateAuthPreferences(data: AppDataClasses.AppAuthorizationPreferencesData?) {
        val editor = preferences.edit()
        if (data == null) editor.remove(AppConstants.APP_AUTH_PREFERENCES_OBJECT_KEY)
        else editor.putString(AppConstants.APP_AUTH_PREFERENCES_OBJECT_KEY, Gson().toJson(data))
        editor.apply()
    }

    /** First sign-up step: sends the GSM number; the listener gets (success, code validity in seconds). */
    fun loginModule(gsm: String, countryCode: String, listener: (Boolean, Int) -> Unit) {
        xPttModuleSDK.startSignUpFirstStep(gsm, countryCode, LoginModuleCallback(listener))
    }

    /** Checks the SMS code and picks the domain; on success the sign-in is stored. */
    fun verifyModule(code: String, gsm: String, countryCode: String, listener: (Boolean, Boolean, String, String) -> Unit) {
        // The sign-in is stored only when the call succeeds and a domainId comes back. domainId
        // must be a decimal integer string for toInt, and the GSM and country typed by the user
        // stand in when the server returns null.
        xPttModuleSDK.startSignUpSecondStep(code, gsm, countryCode) { success, g, country, domainId, domainName, appId, _ ->
            if (success && domainId != null) {
                updateAuthPreferences(AppDataClasses.AppAuthorizationPreferencesData(g ?: gsm, country ?: countryCode,
                    domainId.toInt(), xPttModuleSDK.smsToken ?: "", appId ?: 0, true, domainName ?: "", false, null))
            }
            // The listener is called even when nothing was stored. For example, success with a
            // null domainId gives (true, false, gsm, "").
            listener(success, !success, gsm, domainId ?: "")
        }
    }

    /** The enclosing app's user whose token the server verified last; it signs in without the SMS code. */
    private var enclosingAppUser: ApiReturnEntities.AuthorizationVerifyEnclosingAppData? = null

    /**
     * Shortcut sign-in of the enclosing app's verified user: the sign-in is stored from the verified
     * domain, as verifyModule stores it after the SMS code. (signed in, stored here, stored for this
     * GSM, failure).
     */
    fun verifyModuleShortcut(gsm: String, countryCode: String, listener: (Boolean, Boolean, Boolean, Boolean) -> Unit) {
        // Both strings must equal the last verified user exactly, so "90" against "+90" finds no
        // user.
        val user = enclosingAppUser?.takeIf { it.gsmNumber == gsm && it.countryCode == countryCode }
        user?.let {
            updateAuthPreferences(AppDataClasses.AppAuthorizationPreferencesData(gsm, countryCode, it.domainId.toInt(),
                xPttModuleSDK.smsToken ?: "", it.domainId.toInt(), true, it.domainName, false, null))
        }
        // A matching user gives (true, true, true, false); no match or no verified user gives
        // (false, false, false, true).
        val same = user != null
        listener(same, same, same, !same)
    }

    /**
     * A failed verification clears the remembered user, so a shortcut after it cannot sign in. The
     * listener still gets the raw values.
     */
    fun verifyEnclosingAppToken(token: String, listener: (ApiReturnEntities.AuthorizationVerifyEnclosingAppData?, Boolean, Boolean) -> Unit) {
        xPttModuleSDK.verifyEnclosingAppToken(token) { data, isError, isCompleted ->
            enclosingAppUser = if (isError) null else data
            listener(data, isError, isCompleted)
        }
    }

    /**
     * Logs the stored sign-in into the PTT service (first login when no profile is stored yet) and the
     * messaging service; the listener gets the own profile and the isTakip credentials.
     */
    fun startFirstLoginProcess(context: AppCompatActivity, listener: (Profile?, ApiReturnEntities.IsTakipData?) -> Unit) {
        // These listeners are set before any login call so that calls and sync events arriving
        // during login reach them. Each call replaces the earlier ones with ones bound to this
        // activity.
        incomingCallListener = InitializeApplicationIncomingCallCallback(context)
        xPttModuleSDK.setReAuthorizationListener(InitializeMediaServiceReauthorizationAction(context))
        xPttModuleSDK.setServiceLoginSuccessListener { it?.let { data -> InitializeMediaServiceLoginDataCallback(data) } }
        xPttModuleSDK.setUserSyncListener { InitializeMediaServiceUsersUpdater(it ?: 0L) }
        xPttModuleSDK.setGroupSyncListener { InitializeMediaServiceChannelsUpdater(it ?: 0L) }
        val auth = authPreferences
        // First-login path: a sign-in is stored but the SDK has no profile yet. When a profile
        // exists, or no sign-in is stored, the else branch runs.
        if (xPttModuleSDK.getDefaultProfile() == null && auth != null) {
            xPttModuleSDK.initializeFirstLogin(auth.gsm, auth.country, auth.domainId.toString(), auth.domainName, context) { mm, isTakip ->
                isTakipCredentials = isTakip
                // The messaging login runs only when both user and password came back, and its
                // result is ignored.
                mm?.let { if (it.user != null && it.password != null) MessagingSdk.login(context, it.user, it.password, it.teamId) { _, _, _ -> } }
                listener(xPttModuleSDK.getDefaultProfile(), isTakip)
            }
        } else {
            xPttModuleSDK.loginSignedUpUser(context)
            val profile = xPttModuleSDK.getDefaultProfile()
            // Credentials are rebuilt from the stored profile only when none are known in this
            // process yet.
            if (isTakipCredentials == null && profile != null)
                isTakipCredentials = ApiReturnEntities.IsTakipData(profile.isTakipIsActive, profile.isTakipUserId, profile.isTakipToken)
            listener(profile, isTakipCredentials)
        }
    }

    /** Drops the stored sign-in, the PTT session, its service and data, and the messaging session. */
    fun logoutApplication(context: AppCompatActivity, listener: () -> Unit) {
        // The sign-in is dropped first, so the next launch opens the sign-in screens even if a
        // later step never calls back. The chain then runs logoutSDK, destroySDK,
        // LogoutApplicationAction and the messaging logout, and the listener runs last.
        updateAuthPreferences(null)
        xPttModuleSDK.logoutSDK(context, LogoutMediaServiceCallback {
            disconnectMediaService(context, LogoutApplicationCallback {
                LogoutApplicationAction(context)()
                MessagingSdk.logout(context)
                listener()
            })
        })
    }

    fun disconnectMediaService(context: AppCompatActivity, listener: () -> Unit) {
        xPttModuleSDK.destroySDK(context, DisconnectMediaServiceCallback(listener))
    }

    fun closeAndExitApplication(context: AppCompatActivity, listener: () -> Unit) {
        xPttModuleSDK.destroySDK(context, CloseAndExitApplicationCallback(listener))
    }

    fun reAuthorizationNeeded(context: AppCompatActivity) {
        // runOnUiThread runs the runnable at once when already on the UI thread; otherwise it
        // posts it.
        context.runOnUiThread(ReAuthorizationNeededRunnable(context))
    }

    /**
     * Read from the APIManager singleton on each call, so it follows the current session.
     */
    fun getApplicationToken(): String = APIManager.instance.token

    fun setFcmToken(token: String) {
        // Only keeps the token locally; registerAppFCMToken is the call that hands it to the SDK.
        preferences.edit().putString("fcmToken", token).apply()
    }

    fun registerAppFCMToken(token: String) = xPttModuleSDK.registerApplicationFCMToken(token)

    fun appComeForeground() = xPttModuleSDK.mainActivityResume()
    fun appGoneBackground() = xPttModuleSDK.mainActivityPaused()
    fun mainActivityDestroying(context: AppCompatActivity) {
        // Cleared before the SDK is told, so no dialog keeps the destroyed activity.
        mPttDialogManager = null
        xPttModuleSDK.mainActivityDestroy(context)
    }

    fun sendIsTakipFinishBroadcast(context: Context) {
        // Receivers registered for this action are told to finish.
        context.sendBroadcast(Intent(AppConstants.ACTION_DIJITALSAHA_ACTIVITY_FINISH))
    }
    //endregion

    //region data
    val ownGsmNumber: String? get() = xPttModuleSDK.getDefaultProfileUnManaged()?.gsmNumber
    val app get() = xPttModuleSDK.getApp()

    fun getUser(id: String): UserModel? = UserModel.fromUser(xPttModuleSDK.getContactById(id))
    fun getUserById(id: String): UserModel? = getUser(id)
    fun getUserByMattermostId(id: String): UserModel? = UserModel.fromUser(xPttModuleSDK.getContactByMattermostId(id))
    fun getUserObject(id: String, listener: (User?) -> Unit) = listener(xPttModuleSDK.getContactById(id))
    fun getGroup(id: String): GroupModel? = GroupModel.fromGroup(xPttModuleSDK.getGroup(id))
    fun getGroupByMattermostId(id: String): GroupModel? = GroupModel.fromGroup(xPttModuleSDK.getGroupByMattermostId(id))
    fun getGroupObject(id: String, listener: (Group?) -> Unit) = xPttModuleSDK.getGroupObject(id, listener)

    fun getGroupUsers(id: String, role: Int, listener: (List<UserModel>) -> Unit) {
        // The SDK's list is copied into a mutable list for GetGroupUsersCallback, and a null
        // result reaches the listener as an empty list.
        xPttModuleSDK.getGroupUsers(id, role) { GetGroupUsersCallback { users -> listener(users.orEmpty()) }(it.toMutableList()) }
    }

    /**
     * Only the id, as a string, and the name as title are copied; every other GroupModel field
     * keeps its default.
     */
    fun getUserCommonGroups(gsm: String, listener: (List<GroupModel>) -> Unit) = xPttModuleSDK.getUserCommonGroups(gsm) { groups ->
        listener(groups.map { GroupModel().apply { id = it.id.toString(); title = it.name } })
    }

    fun getCallUsers(id: String, listener: (MutableList<CallDetailUserModel>?) -> Unit) {
        xPttModuleSDK.getCallUsers(id) { GetCallUsersCallback(listener)(it.toMutableList()) }
    }

    fun getUsersListWithFilter(stringParam: String, alphabeticOrder: Boolean, lastCallOrder: Boolean, statusOrder: Boolean, onlineFiltered: Boolean) =
        xPttModuleSDK.getContactListWithFilter(stringParam, alphabeticOrder, lastCallOrder, statusOrder, onlineFiltered)

    fun getGroupsListWithFilter(stringParam: String, alphabeticOrder: Boolean, lastCallOrder: Boolean, statusOrder: Boolean, onlineFiltered: Boolean) =
        xPttModuleSDK.getGroupListWithFilter(stringParam, alphabeticOrder, lastCallOrder, statusOrder, onlineFiltered)

    fun getCallListWithFilter(onlyUser: Boolean, onlyGroup: Boolean, onlyMissed: Boolean, onlyOutgoing: Boolean, onlyIncoming: Boolean) =
        xPttModuleSDK.getCallListWithFilter(onlyUser, onlyGroup, onlyMissed, onlyOutgoing, onlyIncoming)

    /** Asks the PTT service to sync the given items; done runs at once when the service is not bound. */
    private fun refresh(items: ArrayList<String>, done: () -> Unit) {
        // With no bound service nothing is synced and done runs synchronously.
        val service = xPttModuleSDK.mService ?: return done()
        service.syncHandle(AbkService.SyncTaskReq().apply { setSyncItems(items) }, done)
    }

    /**
     * These strings are the sync item keys sent to the service.
     */
    fun refreshUserListData(done: () -> Unit) = refresh(arrayListOf("user", "user_picture", "user_deleted"), done)
    fun refreshGroupListData(done: () -> Unit) = refresh(arrayListOf("group", "group_picture", "group_deleted"), done)
    fun refreshCallListData(done: () -> Unit) = refresh(arrayListOf("call_history"), done)

    fun getUnreadNotifications() = xPttModuleSDK.getUnreadNotifications()
    fun setNotificationsSeenByType(type: String) = xPttModuleSDK.setNotificationsSeenByType(type)
    fun cancelIsTakipNotifications() = NotificationHelper.cancelNotificationsWithType(1002)
    //endregion

    //region profile
    fun getAppProfile(): Profile? = xPttModuleSDK.getDefaultProfile()
    /**
     * Falls back to code 4 when there is no profile or it has no status.
     */
    fun getUserStatus(): UserModel.UserStatus = UserModel.convertToStatus(getAppProfile()?.status ?: 4)
    fun setUserStatus(status: Int) = xPttModuleSDK.updateProfileStatus(status)
    fun updateUserName(name: String, context: Context?) = xPttModuleSDK.updateProfileName(name)
    fun updateUserTitle(title: String, context: Context?) = xPttModuleSDK.updateProfileLabel(title)
    fun updateUserPhoto(resourceUri: String, bitmap: Bitmap, listener: (Boolean) -> Unit) =
        xPttModuleSDK.updateProfilePhoto(resourceUri, bitmap, listener)
    fun sendUrgentSMS(listener: (Boolean, Boolean) -> Unit) = xPttModuleSDK.sendUrgentSMS(SendUrgentSmsCallback(listener))
    //endregion

    //region ptt
    var selectedPttTarget: PttTargetModel?
        get() = XPttModule.selectedPttTarget
        set(value) { XPttModule.selectedPttTarget = value }
    /**
     * Reads the same XPttModule field as selectedPttTarget, so a change made through either, or by
     * the SDK, shows in both.
     */
    val pttTarget get() = selectedPttTarget
    /**
     * Kept only here and starts at PTT; the SDK does not see it.
     */
    var selectedPttAction = AppConstants.PTTACTIONS.PTT
    val pttAction get() = selectedPttAction
    val availableServices = listOf(AppConstants.PTTACTIONS.PTT, AppConstants.PTTACTIONS.VOICE, AppConstants.PTTACTIONS.VIDEO)

    /**
     * Any action other than VIDEO or VOICE opens the PTT tab, and each call builds a new fragment.
     */
    fun getActionFragment(action: AppConstants.PTTACTIONS): Fragment = when (action) {
        AppConstants.PTTACTIONS.VIDEO -> VideoTabFragment()
        AppConstants.PTTACTIONS.VOICE -> VoiceTabFragment()
        else -> PttTabFragment()
    }

    fun getPttActionIcon(action: AppConstants.PTTACTIONS): Int = when (action) {
        AppConstants.PTTACTIONS.VIDEO -> R.drawable.ptt_tab_video_call
        AppConstants.PTTACTIONS.VOICE -> R.drawable.ptt_tab_voice_call
        else -> R.drawable.ptt_tab_ptt_call
    }

    fun startPersonPTTCall(target: PttTargetModel?, listener: (PttCallEvents.Events) -> Unit) {
        // A null target is reported synchronously as NO_USER_SELECTED, and the SDK is not called.
        if (target == null) listener(PttCallEvents.Events.NO_USER_SELECTED) else xPttModuleSDK.startUserPttCall(target, listener)
    }

    fun startGroupPTTCall(target: PttTargetModel?, listener: (PttCallEvents.Events) -> Unit) {
        if (target == null) listener(PttCallEvents.Events.NO_USER_SELECTED) else xPttModuleSDK.startGroupPttCall(target, listener)
    }

    /**
     * A null target is ignored, with no event.
     */
    fun releasePersonPTTCall(target: PttTargetModel?) { target?.let { xPttModuleSDK.stopUserPttCall(it) } }
    fun releaseGroupPTTCall(target: PttTargetModel?) { target?.let { xPttModuleSDK.stopGroupPttCall(it) } }
    fun pausePTTCall(messageId: String?) = xPttModuleSDK.pausePttCall()

    fun onHeadsetButtonPress(listener: (PttCallEvents.Events, Boolean) -> Unit) {
        // With no selected target nothing happens and the listener is never called.
        selectedPttTarget?.let { xPttModuleSDK.onHeadSetButtonPress(it, listener) }
    }

    /** Shows an incoming call in the PTT dialog over the given activity. */
    fun onIncomingPttCall(context: AppCompatActivity, call: IncomingCallModel, liveContext: Context) {
        // Bound to the first activity that gets a call and kept until mainActivityDestroying.
        if (mPttDialogManager == null) mPttDialogManager = PttDialogManager(context)
        context.runOnUiThread(IncomingPttCallRunnable(call, liveContext))
    }

    /** The dialog's PTT button: the call's user or group becomes the target and the PTT tab opens. */
    fun handlePttDialogPttButton(target: PttTargetModel, context: Context) =
        openRoute(context, if (target.type == PttTargetModel.Types.GROUP) "groupPtt" else "userPtt", target.id)

    /** The dialog's info button: opens the profile of the call's user or group. */
    fun handlePttInfoButton(target: PttTargetModel, context: Context) =
        openRoute(context, if (target.type == PttTargetModel.Types.GROUP) "groupProfile" else "userProfile", target.id)

    /**
     * MainActivity hands this bundle on as "routeBundle". The page is one of groupPtt, userPtt,
     * groupProfile or userProfile.
     */
    private fun openRoute(context: Context, page: String, id: String?) {
        val startBundle = Bundle().apply { putString("targetPage", page); putString("id", id) }
        context.startActivity(Intent(context, MainActivity::class.java).putExtra("startBundle", startBundle))
    }
    //endregion

    //region settings
    val notifySettings: List<SettingModel> get() = SettingModel.fromSettingList(xPttModuleSDK.getAppNotifySettings().orEmpty())
    /**
     * A null list from the SDK becomes an empty one.
     */
    val vibrationSettings: List<SettingModel> get() = SettingModel.fromSettingList(xPttModuleSDK.getAppVibrationSettings().orEmpty())
    fun setNotifySetting(setting: SettingModel) = xPttModuleSDK.setAppNotifySetting(setting)
    fun setVibrationSetting(setting: SettingModel) = xPttModuleSDK.setAppVibrationSetting(setting)

    val appMaxVolumeLevel get() = xPttModuleSDK.getAppMaxVolumeLevel()
    /**
     * No clamping here; the value is passed to the SDK as given, and appMaxVolumeLevel gives its
     * upper end.
     */
    var appVolumeLevel: Int
        get() = xPttModuleSDK.getAppVolumeLevel()
        set(value) = xPttModuleSDK.setAppVolumeLevel(value)

    /**
     * Converts by enum name in both directions.
     */
    fun getApplicationSoundMode(): SoundMode = SoundMode.valueOf(XPttModule.soundOutputChannel.name)
    fun setApplicationSoundMode(mode: SoundMode) = xPttModuleSDK.setSoundOutputChannel(SoundUtility.OutputChannel.valueOf(mode.name))
    //endregion

    //region logging
    fun logD(message: String) = XPttModule.logD(message)
    /**
     * The log overloads pass straight on to XPttModule.
     */
    fun logE(message: String) = XPttModule.logE(message)
    fun logE(message: String, e: Exception) = XPttModule.logE(message, e)
    fun logE(e: Exception) = XPttModule.logE(e)
    //endregion
}
