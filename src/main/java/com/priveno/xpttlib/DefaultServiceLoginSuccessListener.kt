/*
 * Singleton function that accepts an ApiReturnEntities.LoginData value and does nothing with it.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

internal object DefaultServiceLoginSuccessListener : (ApiReturnEntities.LoginData) -> Unit {
    override fun invoke(loginData: ApiReturnEntities.LoginData) {}
}
