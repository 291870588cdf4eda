/*
 * Fetches the details of one call through the shared APIManager and hands the list of users in
 * that call to the listener.
 */
package com.priveno.xpttlib.service

import com.priveno.xpttlib.api.APIManager
import com.priveno.xpttlib.api.ApiReturnEntities

class CallService {
    private val api = APIManager.instance

    fun getCallDetail(callId: String, listener: (List<ApiReturnEntities.CallDetailUser>)->Unit) {
        api.callGetDetails(callId) { e, v ->
            v?.body()?.let {
                // The listener runs only when the body exists and callUsers is non-null.
                it.data.callUsers?.let {
                    listener(it)
                }
            }
        }
    }

}
