/*
 * Builds ExoPlayer data sources that read media through one shared disk cache. Misses are fetched
 * over HTTP with the token as the Authorization header and written back into that cache.
 */
package com.priveno.messaging.chat.gallery

import android.content.Context

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util

class CacheDataSourceFactory(val context: Context, token: String) : DataSource.Factory {

    private val defaultDatasourceFactory: DefaultDataSourceFactory

    init {
        val userAgent = Util.getUserAgent(context, "messaging")
        val bandwidthMeter = DefaultBandwidthMeter()

        val httpDataSourceFactory = DefaultHttpDataSourceFactory(
            userAgent,
            bandwidthMeter
        )

        // The token is sent unchanged as the header value on every upstream request from this
        // factory.
        httpDataSourceFactory.defaultRequestProperties.set("Authorization", token)

        defaultDatasourceFactory = DefaultDataSourceFactory(context, bandwidthMeter, httpDataSourceFactory)
    }

    override fun createDataSource(): DataSource {
        // Both cache arguments come from getSimpleCache, so reads and writes use one instance. The
        // sink stores data in files of at most 10,000,000 bytes. The flags make reads wait on a
        // locked entry and fall back to the network on cache errors.
        return CacheDataSource(
            getSimpleCache(this.context)!!, defaultDatasourceFactory.createDataSource(),
            FileDataSource(), CacheDataSink(getSimpleCache(context)!!, 10000000L),
            CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null
        )
    }

}
