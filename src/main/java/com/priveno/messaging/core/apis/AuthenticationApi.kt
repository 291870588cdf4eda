/*
 * Retrofit login endpoint: posts a LoginReq body and returns the User wrapped in a Response, with
 * no Authorization header.
 */
package com.priveno.messaging.core.apis

import com.priveno.messaging.core.models.User
import com.priveno.messaging.core.models.request.LoginReq

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthenticationApi {
    @POST("api/v4/users/login")
    suspend fun login(@Body body: LoginReq): Response<User>
}
