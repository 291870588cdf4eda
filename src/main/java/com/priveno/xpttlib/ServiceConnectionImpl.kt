/*
 * Handles the bind result for the local AbkService. It hands the service instance to the SDK, then
 * copies the SDK's handler, listeners and login settings into the service. If the last login
 * allows both location sending and sharing, and both location permissions are granted, and the
 * provider reports enabled, it passes the login's provider, minimum time, minimum distance and
 * loop flag to setLocationProvider. On disconnect it clears the SDK's bound flag and service
 * reference.
 */
package com.priveno.xpttlib

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

import androidx.core.app.ActivityCompat

import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.module.models.IncomingCallModel

internal class ServiceConnectionImpl(private val sdk:XPttModuleSDK) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
        var compatService:AbkService
        var accessFineLocation:Boolean
        var accessCoarseLocation: Boolean
        val loginData: ApiReturnEntities.LoginData
        var isProvider: Int?
        try {
            // The binding and listener wiring happen before any early return, so they stay in
            // place even when location setup is skipped.
            sdk.mServiceBind = true
            sdk.mService = (iBinder as AbkService.LocalBinder).serverInstance
            sdk.mService?.serviceKilling = false
            sdk.mService?.serviceInSleep = false
            sdk.mService?.handler = XPttModuleSDK.MHandler(sdk)
            sdk.mService?.activeIncomingPttListener = { model: IncomingCallModel, ctx: Context ->
                this.sdk.onIncomingPttCall(model, ctx)
            }
            sdk.mService?.activeReAuthorizationListener = this.sdk.mReAuthorizationNeededListener
            sdk.mService?.activeServiceLoginSuccessListener = this.sdk.mServiceLoginSuccessListener
            sdk.mService?.activeGroupSyncListener = this.sdk.mGroupSyncListener
            sdk.mService?.activeUserSyncListener = this.sdk.mUserSyncListener
            var fusedLocationSettings =
                sdk.lastLoginResult?.fusedLocationSettings
            if (fusedLocationSettings != null) {
                sdk.mService?.fusedLocationSettings = fusedLocationSettings
            }
            // With no last login result, loginKey is set to null, provided the service and its
            // queueManager exist.
            sdk.mService?.queueManager?.loginKey = sdk.lastLoginResult?.loginKey
            // With no login result, or with location sending or sharing turned off, binding ends
            // here and no location provider is configured.
            loginData = sdk.lastLoginResult ?: return
            if (!loginData.sendLocation) return
            if (!loginData.isShareLocation) return
            compatService = sdk.mService ?: throw NullPointerException()
            // checkSelfPermission returns PERMISSION_GRANTED, which is 0. Both fine and coarse
            // location must be granted to continue.
            accessFineLocation =
                ActivityCompat.checkSelfPermission(
                    compatService,
                    "android.permission.ACCESS_FINE_LOCATION"
                ) == 0
            compatService = sdk.mService ?: throw NullPointerException()
            accessCoarseLocation =
                ActivityCompat.checkSelfPermission(
                    compatService,
                    "android.permission.ACCESS_COARSE_LOCATION"
                ) == 0
            if (!accessFineLocation) return
            if (!accessCoarseLocation) return
            // Setup continues only when isLocationProviderEnabled returns exactly 1. A null
            // result, for example when mService is null, also stops it.
            isProvider =
                sdk.mService?.isLocationProviderEnabled(loginData.locationProvider)
            if (isProvider == null) return
            if (isProvider != 1) return
        } catch (exc: java.lang.Exception) {
            sdk.log_e("service bind exception: ", exc)
            return
        }
        // This runs only after every check has passed, since each failing path returned.
        // Exceptions thrown by setLocationProvider are caught and not logged.
        try {
            sdk.mService?.setLocationProvider(
                loginData.locationProvider,
                loginData.locationMinTime,
                loginData.locationMinDistance,
                loginData.isSendLocationEveryLoop
            )
        } catch (exc2: java.lang.Exception) {
        }
    }

    /**
     * Resets the bound flag and clears mService, so later null-checks on mService see the service
     * as gone.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        sdk.mServiceBind = false
        sdk.mService = null
        sdk.log_e("Servisten unbind olundu")
    }


}
