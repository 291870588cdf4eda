/*
 * Turns a nullable verification result into the non-null form the listener expects, so the
 * listener always receives an object.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

/**
 * Hands the enclosing app token check to the listener; a failed check (no data) is passed as
 * empty data with the error flag set.
 */
internal class VerifyEnclosingAppTokenCallback(private val listener: (ApiReturnEntities.AuthorizationVerifyEnclosingAppData, Boolean, Boolean) -> Unit) :
    (ApiReturnEntities.AuthorizationVerifyEnclosingAppData?, Boolean, Boolean) -> Unit {
    override fun invoke(data: ApiReturnEntities.AuthorizationVerifyEnclosingAppData?, isError: Boolean, isCompleted: Boolean) {
        // Null data raises the error flag even when isError was false. isCompleted is passed
        // through unchanged.
        listener(data ?: ApiReturnEntities.AuthorizationVerifyEnclosingAppData("", "", "", "", ""), isError || data == null, isCompleted)
    }
}
