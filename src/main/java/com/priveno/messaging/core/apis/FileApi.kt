/*
 * Uploads files in one multipart POST, each map entry becoming a part named by its key.
 */
package com.priveno.messaging.core.apis

import com.priveno.messaging.core.models.response.FileListResp

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface FileApi {
    /**
     * JvmSuppressWildcards keeps RequestBody exact for Retrofit's type check.
     */
    @Multipart
    @POST("api/v4/files")
    suspend fun add(
        @Header("Authorization") authorization: String,
        @PartMap files: Map<String, @JvmSuppressWildcards RequestBody>
    ): Response<FileListResp>
}
