/*
 * Both fields have defaults, so a no-argument instance carries online and mention.
 */
package com.priveno.messaging.core.models.request

data class NotificationSettingPushStatusReq(
    val pushStatus: String = "online",
    val push: String = "mention"
)
