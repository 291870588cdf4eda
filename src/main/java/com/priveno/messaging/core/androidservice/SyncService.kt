/*
 * Runs a background sync of the user, channels and posts as a lifecycle-aware Android service.
 * Callers start it through the companion helpers, which put a SyncMode into the intent.
 * onStartCommand lets only one sync run at a time through a flag shared across instances, then
 * launches startSyncing in lifecycleScope. startSyncing first calls syncUserAndChannel; in All
 * mode it then pages posts for each channel, links replies to their parent content and stops the
 * service. onDestroy clears the flag so a later start can sync again.
 */
package com.priveno.messaging.core.androidservice

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.models.PostParent
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostService
import com.priveno.messaging.core.service.user.UserService
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

class SyncService : LifecycleService() {

    @Inject
    lateinit var channelService: ChannelService

    @Inject
    lateinit var postService: PostService

    @Inject
    lateinit var userService: UserService

    private enum class SyncMode {
        All, Channel
    }

    companion object {
        private const val modeArg = "mode"

        /**
         * Kept in the companion so every instance sees it; it is set in isRunning() and cleared
         * only in onDestroy.
         */
        private var isRunning: Boolean = false

        fun startSyncAll(context: Context?) {
            context?.let { cxt ->
                Intent(cxt, SyncService::class.java).let {
                    // The enum is Serializable, and onStartCommand reads it back with
                    // getSerializableExtra.
                    it.putExtra(modeArg, SyncMode.All)
                    cxt.startService(it)
                }
            }
        }
        fun startSyncChannels(context: Context?) {
            context?.let { cxt ->
                Intent(cxt, SyncService::class.java).let {
                    it.putExtra(modeArg, SyncMode.Channel)
                    cxt.startService(it)
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Timber.d("==> onStartCommand ${SyncService::class.simpleName}")

        // A start that arrives during a running sync returns without launching another;
        // START_NOT_STICKY means the system will not recreate the service after it is killed.
        if (isRunning()) {
            return START_NOT_STICKY
        }

        Timber.d("==> onStartCommand RUN RUN RUN")
        val mode = intent?.getSerializableExtra(modeArg) as SyncMode

        lifecycleScope.launch {
            startSyncing(mode)
        }

        return START_NOT_STICKY
    }

    // Returns true if a sync is already running, otherwise marks a sync as running.
    @Synchronized
    private fun isRunning(): Boolean {
        return if (!isRunning) {
            isRunning = true
            false
        } else {
            true
        }
    }

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
        Timber.d("==> onCreate ${SyncService::class.simpleName}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting here, after stopSelf ends the sync, lets the next start pass the isRunning()
        // check.
        isRunning = false
        Timber.d("==> onDestroy ${SyncService::class.simpleName}")
    }

    private suspend fun startSyncing(mode: SyncMode) {
        syncUserAndChannel()
        // Channel mode stops after the user and channel refresh without touching posts.
        if (mode == SyncMode.Channel) {
            Timber.d("==> stop get messages")
            stopSelf()
            return
        }
        val channels: List<Channel> = channelService.list()
        // An empty post store selects the first-load path, and any stored post selects the
        // catch-up path.
        val isTotallyEmpty = postService.isTotallyEmpty()
        if (isTotallyEmpty) { // first load
            fetchPostsForFirstTime(channels)
        } else { // re-fetch posts
            fetchPosts(channels)
        }
        Timber.d("==> stop get messages")
        stopSelf()
    }


    private suspend fun fetchPosts(channels: List<Channel>) {
        Timber.d("==> start get messages for not first time")

        // If fewer posts are stored than realMsgCount, pages are fetched from page 0 until one
        // contains the realId of the newest stored post. For example, with 20 stored and 25 real,
        // only the gap is fetched.
        for (channel in channels) {
            val count = postService.count(channel.id, channel.lastPostAt)
            if (count < channel.realMsgCount) {
                val lastPost = postService.getLastPost(channel.id)
                fetchChannelsPosts(channel, 0, lastPost?.realId, false)
            }
            Timber.d("==================")
        }

        Timber.d("======================================================")
        Timber.d("==> start double check")
        // Channels still short after the first pass are fetched again from page 0 with no stop id,
        // so paging continues until an empty page.
        for (channel in channels) {
            val count = postService.count(channel.id, channel.lastPostAt)
            val rCount = channel.msgCount
            Timber.d("==> ${channel.realDisplayName} ${channel.id}: count: $count, rCount: $rCount")
            if (count < channel.realMsgCount) {
                fetchChannelsPosts(channel)
            }
        }
    }

    private suspend fun fetchPostsForFirstTime(channels: List<Channel>){
        Timber.d("==> start get messages for first time")
        // Page 0 of every channel is loaded first, so each channel has its newest posts before the
        // deeper pass from page 1 runs until an empty page.
        for(channel in channels) {
            val page = 0
            fetchChannelsPosts(
                channel,
                page,
                onlyOnce = true
            )
        }

        for (channel in channels) {
            val page = 1
            fetchChannelsPosts(
                channel,
                page
            )
        }
        Timber.d("======================================================")
    }

    private suspend fun fetchChannelsPosts(
        channel: Channel,
        startPage: Int = 0,
        afterId: String? = null,
        onlyOnce: Boolean = false
    ) {
        // Used only in the log message; the page size is decided by fetchAndUpdate.
        val limit = 10
        var page = startPage

        // Paging stops on an empty page, on a page containing afterId, or after one page when
        // onlyOnce is set. Because page++ is a post-increment, a request for page 0 logs page 1.
        do {
            val ids = postService.fetchAndUpdate(
                channel.id,
                page++
            ).firstOrNull() ?: emptyList()
            Timber.d("==> ${channel.id}-${page}: $limit messages fetched")
        } while (!(ids.isEmpty() || afterId?.let { ids.contains(it) } ?: false || onlyOnce))

        // After a full pass, a shortfall is recorded as a delta. For example, msgCount 50 with 45
        // stored gives a delta of 5.
        if (afterId == null && !onlyOnce) {
            val count = postService.count(channel.id, channel.lastPostAt)
            if (channel.msgCount > count) {
                channelService.setTotalMsgCountDelta(channel.id, channel.msgCount - count)
            }
        }

        // Walks every stored post of the channel, not only the new ones, and copies each reply's
        // parent content into a PostParent; replies whose parent is not stored are skipped.
        val posts = postService.getByChannel(channel.id)
        posts.forEach { post ->
            if (post.parentId != null) {
                postService.get(post.parentId!!)?.let { parentPost ->
                    val postParent = PostParent(
                        parentPost.contentType,
                        parentPost.message,
                        parentPost.thumbnail,
                        userId = parentPost.userId
                    )
                    postService.setParent(post.id, postParent)
                }
            }
        }

    }

    private suspend fun syncUserAndChannel() {
        Timber.d("==> start sync user")
        // Channel sync is started from the block passed to userService.fetchAndUpdate, so it runs
        // only when that block is invoked.
        userService.fetchAndUpdate {
            Timber.d("==> end sync user")

            Timber.d("==> start sync channel")
            channelService.fetchAndUpdate()
            Timber.d("==> end sync channel")
        }
    }

}
