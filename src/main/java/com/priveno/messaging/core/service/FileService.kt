/*
 * Uploads a file to a channel as a multipart request through FileApi.add, with one part for the
 * file and a plain-text channel_id part. One overload sends a java.io.File with the stored user
 * token. The other turns a PostFile's uri into a local File via FileUtil and sends it with a token
 * the caller passes. Any exception while building the parts is logged and becomes a local HTTP 500
 * Response with an empty body, so no request is sent and callers see it like a server error.
 */
package com.priveno.messaging.core.service

import android.content.Context
import android.net.Uri
import com.priveno.messaging.core.apis.FileApi
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.models.PostFile
import com.priveno.messaging.core.models.PostType
import com.priveno.messaging.core.models.response.FileListResp
import com.priveno.messaging.core.util.FileUtil
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import timber.log.Timber

class FileService(
    private val fileApi: FileApi,
    private val userPref: UserPref
) {
    suspend fun uploadFile(
        channelId: String,
        file : File,
        contentType: String
    ): Response<FileListResp> {
        // The part's media type comes from the caller's contentType string; an unparsable string
        // yields a null type.
        val requestBody = file.asRequestBody(contentType.toMediaTypeOrNull())

        val partMap = try {
            mutableMapOf<String, RequestBody>().apply {
                // The part name carries the filename into the Content-Disposition header
                this["files\"; filename=\"${file.name}"] = requestBody
                this["channel_id"] = channelId.toRequestBody("text/plain".toMediaTypeOrNull())
            }
        } catch (e: Exception) {
            Timber.w(e)
            null
        }

        return if (partMap != null) {
            fileApi.add(userPref.token, partMap)
        } else {
            Response.error(500, "".toResponseBody())
        }

    }

    suspend fun uploadFile(
        context: Context,
        channelId: String,
        filePost: PostFile,
        token: String,
        contentType: String
    ): Response<FileListResp> {
        val partMap = try {
            // Throwing on a null File sends that case into the same catch, so it also ends in the
            // 500 response.
            val actualFile = compressAndGetFilePath(contentType, context, filePost) ?: throw Exception("File is null !!")
            // Here the part's type comes from the PostFile's mimeType, while contentType only
            // picks the branch in compressAndGetFilePath.
            val requestBody = actualFile.asRequestBody(filePost.mimeType.toMediaTypeOrNull())
                 mutableMapOf<String, RequestBody>().apply {
                // The part name carries the filename into the Content-Disposition header
                this["files\"; filename=\"${filePost.name}"] = requestBody
                this["channel_id"] = channelId.toRequestBody("text/plain".toMediaTypeOrNull())
            }
        } catch (e: Exception) {
            Timber.w(e)
            null
        }

        return if (partMap != null) {
            // Uses the token argument, not userPref.token.
            fileApi.add(token, partMap)
        } else {
            Response.error(500, "".toResponseBody())
        }

    }

    /**
     * Both branches parse the stored uri string and let FileUtil.from produce the File; any
     * exception is logged and null is returned.
     */
    private fun compressAndGetFilePath(contentType: String, context: Context, filePost: PostFile): File? {
        return try {
            when(contentType) {
                PostType.VIDEO.name -> {
                    val uri = Uri.parse(filePost.uri)
                    return FileUtil.from(context, uri)
                }
                else -> {
                    val uri = Uri.parse(filePost.uri)
                    return FileUtil.from(context, uri)
                }
            }
        } catch (e : Exception) {
            Timber.w(e)
            null
        }
    }

}
