package com.priveno.xpttlib.service

import com.priveno.xpttlib.api.APIManager
import com.priveno.xpttlib.api.ApiReturnEntities

/**
 * Holds the shared APIManager instance for the calls about other users.
 */
internal class UserService {
    private val api = APIManager.getInstance()

    /** The groups shared with the user of this GSM number; the listener gets nothing on failure. */
    fun getCommonGroups(gsm: String, listener: (List<ApiReturnEntities.GroupSearchListItem>) -> Unit) {
        api.userCommonGroups(gsm) { e, v ->
            v?.body()?.data?.groupList?.let(listener)
        }
    }
}
