/*
 * Every field defaults to null, and Gson maps avatarId to the key purpose and description to the
 * key header.
 */
package com.priveno.messaging.core.models.request

import com.google.gson.annotations.SerializedName

data class EditChannelReq(
        val displayName: String? = null,
        @SerializedName("purpose")
        val avatarId: String? = null,
        @SerializedName("header")
        val description: String? = null
)
