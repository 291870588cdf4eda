/*
 * Extends ConnectionManager, letting the base handling run first in each callback before
 * forwarding the event to an AbkService. A successful HTTP login sets the bearer token on the API
 * manager and configures location reporting from the login data. It also reports the session as
 * started, queues profile updates through MainThreadRunner and notifies the service's
 * login-success listener. A later onSuccess copies that token to the queue manager.
 * Re-authorization requests and kill-stops are relayed to the service in the same way.
 */
package com.priveno.xpttlib

import android.content.Context

import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.entities.XPttSettings
import com.priveno.xpttlib.managers.ConnectionManager

class LocalServiceConnectionManager(
    val service: AbkService,
    context: Context,
    serviceCallbacks: AbkService,
    settings: XPttSettings
) : ConnectionManager(context, serviceCallbacks, settings) {
    override fun onInitialized() {
        super.onInitialized()
        isStopped = false
    }

    override fun onHTTPLogin(
        sessionId: String,
        isSuccess: Boolean,
        loginResult: ApiReturnEntities.LoginData,
        loginDate: Long
    ) {
        super.onHTTPLogin(sessionId, isSuccess, loginResult, loginDate)
        service.log_d("HTP Login success alındı")
        // A failed login gets only the base handling and the log line; no token, location or
        // profile state changes.
        if (isSuccess) {
            // With loginKey "k", the token becomes ServiceTokenBearer followed by "k"; a null key
            // leaves the previous token in place.
            loginResult.loginKey?.let { service.apiManager?.token = Utils.ServiceTokenBearer + it }
            service.setLocationProvider(
                loginResult.locationProvider,
                loginResult.locationMinTime,
                loginResult.locationMinDistance,
                loginResult.isSendLocationEveryLoop
            )
            service.onConnectionStartSuccess(sessionId)
            AbkService.MainThreadRunner().runOnThread {
                service.realmStore.profileRQS?.updateProfileFromLogin(
                    loginResult.userAlias,
                    loginResult.userTitle,
                    loginResult.pictureUrl
                )
                service.realmStore.profileRQS?.updateIsTakipFromLogin(
                    loginResult.isTakipCredentials
                )
            }
            service.activeServiceLoginSuccessListener(loginResult)
        }
    }

    override fun onReAuthorizationNeeded(sessionId: String?) {
        super.onReAuthorizationNeeded(sessionId)
        service.log_e("***** Re Authorization Needed *****")
        service.activeReAuthorizationListener.invoke()
    }

    override fun onSuccess(sessionId: String, sessionCompletedAt: Long) {
        super.onSuccess(sessionId, sessionCompletedAt)
        try {
            // Copies the token set during onHTTPLogin; if apiManager is null, the queue manager's
            // loginKey becomes null.
            service.queueManager?.loginKey = service.apiManager?.token
            service.log_d("Connection manager success ${connectorTryCount}")
        } catch (e: Exception) {
            service.log_e(e)
        }
    }


    override fun onKillStop(sessionId: String) {
        super.onKillStop(sessionId)
        service.onConnectionsStopSuccessFully()
    }
}
