// Stand-in for ExoPlayer 2.11's ExtractorMediaSource, which the served ExoPlayer 2.14.2 no longer
// has: plays the media through 2.14.2's ProgressiveMediaSource and reports its load errors to the
// 2.11-style listener.
package com.google.android.exoplayer2.source

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.IOException

class ExtractorMediaSource(
    uri: Uri,
    dataSourceFactory: DataSource.Factory,
    extractorsFactory: ExtractorsFactory,
    eventHandler: Handler?,
    eventListener: EventListener?
) : CompositeMediaSource<Void>() {

    /** Told of each error while loading the media. */
    interface EventListener {
        fun onLoadError(error: IOException?)
    }

    private val source: MediaSource =
        ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri))

    init {
        if (eventHandler != null && eventListener != null) {
            addEventListener(eventHandler, object : MediaSourceEventListener {
                override fun onLoadError(
                    windowIndex: Int,
                    mediaPeriodId: MediaSource.MediaPeriodId?,
                    loadEventInfo: LoadEventInfo,
                    mediaLoadData: MediaLoadData,
                    error: IOException,
                    wasCanceled: Boolean
                ) = eventListener.onLoadError(error)
            })
        }
    }

    override fun getMediaItem(): MediaItem = source.mediaItem

    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
        super.prepareSourceInternal(mediaTransferListener)
        prepareChildSource(null, source)
    }

    override fun onChildSourceInfoRefreshed(id: Void?, mediaSource: MediaSource, timeline: Timeline) =
        refreshSourceInfo(timeline)

    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod =
        source.createPeriod(id, allocator, startPositionUs)

    override fun releasePeriod(mediaPeriod: MediaPeriod) = source.releasePeriod(mediaPeriod)
}
