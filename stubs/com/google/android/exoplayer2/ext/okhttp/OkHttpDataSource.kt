// Stand-in for ExoPlayer's OkHttp extension, which the registry does not serve: a data source that
// loads media over HTTP with the given OkHttp client, on top of the served ExoPlayer 2.14.2.
package com.google.android.exoplayer2.ext.okhttp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

/**
 * Extends only BaseDataSource and does not implement HttpDataSource, as ExoPlayer's
 * OkHttpDataSource does, so it has no request properties to set or clear, and getResponseHeaders
 * keeps DataSource's default empty map instead of the response's headers.
 */
class OkHttpDataSource(
    private val callFactory: Call.Factory,
    private val userAgent: String?,
    private val contentTypePredicate: ((String) -> Boolean)?
) : BaseDataSource(true) {

    private var dataSpec: DataSpec? = null
    private var response: Response? = null
    private var stream: InputStream? = null
    private var bytesRemaining = C.LENGTH_UNSET.toLong()
    private var opened = false

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        transferInitializing(dataSpec)
        val request = Request.Builder().url(dataSpec.uri.toString())
        dataSpec.httpRequestHeaders.forEach { (name, value) -> request.header(name, value) }
        userAgent?.let { request.header("User-Agent", it) }
        if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
            val last = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else "${dataSpec.position + dataSpec.length - 1}"
            request.header("Range", "bytes=${dataSpec.position}-$last")
        }
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) request.header("Accept-Encoding", "identity")
        val body = dataSpec.httpBody?.toRequestBody()
            ?: if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) ByteArray(0).toRequestBody() else null
        request.method(dataSpec.httpMethodString, body)

        // An IOException from the call leaves open unwrapped, while ExoPlayer's OkHttpDataSource
        // wraps it in an HttpDataSource.HttpDataSourceException.
        val response = callFactory.newCall(request.build()).execute()
        this.response = response
        if (!response.isSuccessful) {
            val headers = response.headers.toMultimap()
            val errorBody = response.body?.bytes() ?: ByteArray(0)
            closeResponse()
            throw HttpDataSource.InvalidResponseCodeException(response.code, response.message, headers, dataSpec, errorBody)
        }
        val contentType = response.body?.contentType()?.toString() ?: ""
        if (contentTypePredicate != null && !contentTypePredicate.invoke(contentType)) {
            closeResponse()
            throw HttpDataSource.InvalidContentTypeException(contentType, dataSpec)
        }
        val input = response.body!!.byteStream()
        stream = input
        // A server that ignores the Range header sends the whole resource: skip to the position.
        val skip = if (response.code == 200) dataSpec.position else 0L
        var skipped = 0L
        while (skipped < skip) {
            val n = input.skip(skip - skipped)
            if (n <= 0) {
                if (input.read() < 0) throw IOException("Unexpected end of data while skipping to ${dataSpec.position}")
                skipped++
            } else {
                skipped += n
            }
        }
        val bodyLength = response.body!!.contentLength()
        bytesRemaining = when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            bodyLength != -1L -> bodyLength - skip
            else -> C.LENGTH_UNSET.toLong()
        }
        opened = true
        transferStarted(dataSpec)
        return bytesRemaining
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
        val wanted = if (bytesRemaining == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesRemaining).toInt()
        val read = stream!!.read(buffer, offset, wanted)
        if (read == -1) return C.RESULT_END_OF_INPUT
        if (bytesRemaining != C.LENGTH_UNSET.toLong()) bytesRemaining -= read
        bytesTransferred(read)
        return read
    }

    override fun getUri(): Uri? = response?.request?.url?.toString()?.let { Uri.parse(it) } ?: dataSpec?.uri

    override fun close() {
        if (opened) {
            opened = false
            transferEnded()
        }
        closeResponse()
    }

    private fun closeResponse() {
        response?.close()
        response = null
        stream = null
    }
}
