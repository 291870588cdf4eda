/*
 * Wraps a single deviceId string in a data class with value equality.
 */
package com.priveno.messaging.core.models.request

data class AttachDeviceIdReq(val deviceId: String)
