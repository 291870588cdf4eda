/*
 * Wraps the profile calls on the shared APIManager (alias, title, photo, push token and urgent
 * message) and hands the parsed response to a callback. Most methods pass on only a present body
 * and drop HTTP errors and exceptions, so their listener may never run. The urgent-message call is
 * the one method that also reports failures to its listener, as false.
 */
package com.priveno.xpttlib.service

import com.priveno.xpttlib.api.APIManager
import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.entities.UserAvatar

internal class ProfileService {
    private val api = APIManager.getInstance()

    /**
     * The listener runs only when the response has a body. The exception `e` and any error body
     * are ignored.
     */
    fun updateUserName(userName: String, listener: (ApiReturnEntities.GenericUserReturn) -> Unit) {
        api.userSetAlias(userName) { e, response ->
            response?.body()?.let { listener(it) }
        }
    }

    fun updateUserLabel(userLabel: String, listener: (ApiReturnEntities.GenericUserReturn) -> Unit) {
        api.userSetTitle(userLabel) { e, response ->
            response?.body()?.let { listener(it) }
        }
    }

    fun updateUserPhoto(userAvatar: UserAvatar, listener: (ApiReturnEntities.SetUserPhotoData?) -> Unit) {
        api.userSetPhoto(userAvatar) { e, response ->
            val data = response?.body()?.data
            // A missing body is passed on as null; only an explicit "error" code is swallowed
            if (data?.code != "error") {
                listener(data)
            }
        }
    }

    fun updateUserFCMToken(token : String, listener: (ApiReturnEntities.SetFCMTokenReturn) -> Unit) {
        api.userSetFCMToken(token) { e, response ->
            response?.body()?.let { listener(it) }
        }
    }

    fun sendUserUrgentSMS(latitude: Double,
                          longitude: Double,
                          provider: String?,
                          locationTime: Long,
                          isLocationSuccess: Boolean,
                          listener: (Boolean) -> Unit) {
        // The three checks below are separate, not else-if. When none of them matches, the
        // listener is not called, for example with a bodiless success and no exception.
        api.userSendUrgentMessage(latitude, longitude, provider, locationTime, isLocationSuccess) { e, response ->
            val data = response?.body()?.data
            if (data != null) {
                // The result is true only for the exact code "success". Any other code, such as
                // "error", gives false.
                listener(data.code == "success")
            }
            if (response?.errorBody() != null) {
                listener(false)
            }
            if (e != null) {
                listener(false)
            }
        }
    }
}
