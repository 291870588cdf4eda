/*
 * Converts a call's participant list from the API into call-detail models for a listener. Each
 * participant's gsmNumber is resolved to a stored contact or, failing that, to the default
 * profile, which is fetched once before the loop. Participants matching neither are dropped.
 */
package com.caldetra.dijitalsaha.ptt

import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.module.models.CallDetailUserModel
import com.priveno.xpttlib.module.models.UserModel

class GetCallUsersCallback(private val listener: (MutableList<CallDetailUserModel>?) -> Unit): (MutableList<ApiReturnEntities.CallDetailUser>?) -> Unit {
    override fun invoke(list: MutableList<ApiReturnEntities.CallDetailUser>?) {
        // A null list means the listener is never called, while an empty list still produces an
        // empty result.
        list?.let {
            val arrayList = ArrayList<CallDetailUserModel>()
            val defaultProfileUnManaged = Application.xPttModuleSDK.getDefaultProfileUnManaged()
            for (callDetailUser in it) {
                val contact = Application.xPttModuleSDK.getContactById(callDetailUser.gsmNumber)
                // Known contacts come first; otherwise the entry may be the user's own profile
                val userModel = if (contact != null) {
                    UserModel.fromUser(contact)
                } else {
                    // A number that is neither a contact nor the profile id becomes null here and
                    // is skipped below.
                    if (defaultProfileUnManaged?.id != callDetailUser.gsmNumber) {
                        null
                    } else {
                        UserModel.fromProfile(defaultProfileUnManaged)
                    }
                }
                if (userModel != null) {
                    arrayList.add(CallDetailUserModel.fromCallUser(callDetailUser, userModel))
                }
            }
            listener(arrayList)
        }
    }
}
