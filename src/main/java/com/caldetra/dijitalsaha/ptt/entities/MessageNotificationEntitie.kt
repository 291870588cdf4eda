/*
 * Holds one push notification about a posted message, mapped to and from JSON by Gson. The
 * SerializedName annotations tie snake_case keys such as channel_id to these camelCase properties,
 * and unannotated properties such as sound use their own name as the key.
 */
package com.caldetra.dijitalsaha.ptt.entities

import com.google.gson.annotations.SerializedName

/**
 * Every property is mutable and only message is nullable. The data class gives equality, hashing
 * and copy over all twenty-one properties.
 */
data class MessageNotificationEntitie(
    @SerializedName("channel_name")
    var channelName: String,
    @SerializedName("device_id")
    var deviceId: String,
    @SerializedName("override_username")
    var overrideUserName: String,
    var sound: String,
    @SerializedName("sender_name")
    var senderName: String,
    @SerializedName("team_id")
    var teamId: String,
    var message: String? = null,
    @SerializedName("server_id")
    var serverId: String,
    var type: String,
    var version: String,
    var platform: String,
    @SerializedName("sender_id")
    var senderId: String,
    var badge: Int,
    @SerializedName("cont_ava")
    var contAva: Int,
    @SerializedName("post_id")
    var postId: String,
    @SerializedName("override_icon_url")
    var overrideIconUrl: String,
    @SerializedName("ack_id")
    var ackId: String,
    @SerializedName("root_id")
    var rootId: String,
    var category: String,
    @SerializedName("channel_id")
    var channelId: String,
    @SerializedName("from_webhook")
    var fromWebhook: String
)
