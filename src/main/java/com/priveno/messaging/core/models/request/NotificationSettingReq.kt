/*
 * The default constructor builds a nested NotificationSettingPushStatusReq that carries its online
 * and mention defaults.
 */
package com.priveno.messaging.core.models.request

data class NotificationSettingReq(
    val notifyProps: NotificationSettingPushStatusReq = NotificationSettingPushStatusReq()
)
