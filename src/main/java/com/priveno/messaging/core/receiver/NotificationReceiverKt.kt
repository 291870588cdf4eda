/*
 * Key that names the inline reply field in RemoteInput results.
 */
@file:JvmName("NotificationReceiverKt")

package com.priveno.messaging.core.receiver

const val KEY_TEXT_REPLY = "KEY_TEXT_REPLY"
