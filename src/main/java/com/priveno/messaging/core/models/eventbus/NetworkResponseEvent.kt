/*
 * Bundles a Result.Status with a nullable message, a server-error flag and an optional code that
 * defaults to null.
 */
package com.priveno.messaging.core.models.eventbus

import com.priveno.messaging.core.data.Result

data class NetworkResponseEvent(val status: Result.Status, val message: String?, val serverError: Boolean, val code:Int? = null)
