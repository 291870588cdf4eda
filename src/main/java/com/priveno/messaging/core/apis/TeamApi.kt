/*
 * Lists the current user's teams with one authorized GET, returned as a Retrofit Response.
 */
package com.priveno.messaging.core.apis

import com.priveno.messaging.core.models.Team

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface TeamApi {
    @GET("api/v4/users/me/teams")
    suspend fun teams(
        @Header("Authorization") authorization: String
    ): Response<List<Team>>
}
