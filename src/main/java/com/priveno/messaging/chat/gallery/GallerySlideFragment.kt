/*
 * Holds the process-wide media cache that CacheDataSourceFactory reads and writes.
 */
package com.priveno.messaging.chat.gallery

import android.content.Context

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import java.io.File

private const val maxCacheSize: Long = 1000000000L
private const val maxFileSize: Long = 10000000L

var simpleCache: SimpleCache? = null

// Lazily creates the single SimpleCache instance shared by all media sources
fun getSimpleCache(context: Context): SimpleCache? {

    // Created once under the app cache dir's media folder, evicting least recently used data past
    // 1,000,000,000 bytes. Later calls return the same instance.
    if (simpleCache == null) {
        val evictor = LeastRecentlyUsedCacheEvictor(maxCacheSize)
        simpleCache = SimpleCache(File(context.cacheDir, "media"), evictor)
    }

    return simpleCache
}
