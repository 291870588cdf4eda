/*
 * A single shared callback for login data that ignores the data and does nothing.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

internal object ServiceLoginSuccessNoopListener : (ApiReturnEntities.LoginData) -> Unit {
    override fun invoke(loginData: ApiReturnEntities.LoginData) {}
}
