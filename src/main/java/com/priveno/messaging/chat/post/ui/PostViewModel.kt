/*
 * Backs a chat screen with a channel, its posts and the signed-in user's actions on them. The
 * channel is found once: from the cached field, then from the local store, and for a direct chat
 * it is created through the repository. The list of posts is read from the repository through a
 * page counter. The channel and the other user are combined into a header status line. Outgoing
 * posts, seen marks, selection, downloads and upload retries go to the post service. The cached
 * channel, the page counter, the in-flight seen set and the typing timestamp live in the view
 * model for as long as it lives.
 */
package com.priveno.messaging.chat.post.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.priveno.messaging.chat.post.data.PostRepository
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.models.Location
import com.priveno.messaging.core.models.PickedFile
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.PostFile
import com.priveno.messaging.core.models.UploadStatus
import com.priveno.messaging.core.network.websocket.MatterMostService
import com.priveno.messaging.core.network.websocket.model.UserTypingAction
import com.priveno.messaging.core.network.websocket.model.data.UserTypingData
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostService
import com.priveno.messaging.core.service.user.UserService
import com.priveno.messaging.core.util.FileUtil
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.workmanager.UploadWorker
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * The services and the repository are injected. The view model only holds screen state and hands
 * the real work to them.
 */
class PostViewModel @Inject constructor(
    private val applicationContext: Context,
    private val userPref: UserPref,
    private val repository: PostRepository,
    private val service: PostService,
    private val channelService: ChannelService,
    private val userService: UserService
) : ViewModel() {

    /**
     * Once set, this channel is returned by getChannel whatever arguments are passed later.
     */
    private var channel: Channel?=null
    /**
     * The page count starts at 1. Each page stands for 20 posts in the limit that posts() passes
     * to the repository.
     */
    private var page = MutableLiveData(1)

    init {
        // Clears any selection left over from an earlier screen, so selection always starts empty.
        resetSelected()
    }
    fun nextPage() {
        // Raising the page makes the switchMap in posts() observe a larger limit. Moving from page
        // 2 to page 3 takes the limit from 40 to 60.
        page.postValue(page.value!!.plus(1))
    }

    fun getChannel(
        argChannelId: String?,
        argUserId: String?
    ): Flow<Channel?> {
        return flow {
            // The cached channel wins, so the arguments are ignored after the first successful
            // lookup.
            if (channel != null) {
                emit(channel)
                return@flow
            }

            // The local store is tried first, by channel id or by user id.
            var ch = getChannelFromDb(argChannelId, argUserId)
            ch?.let {
                channel = it
            } ?: run {
                // Only a user id can lead to creating a channel. With just a channel id that is
                // not stored, the flow emits null.
                if (argUserId != null) {
                    // Only the first result of the creation flow is used. Any status but SUCCESS
                    // with data leaves the channel null.
                    createAndGetChannel(argUserId!!).first().let { result ->
                        if (result.status == Result.Status.SUCCESS && result.data != null) {
                            channel = result.data
                        } else {
                            channel = null
                        }
                    }
                }
            }
            // Emits null when the channel was neither stored nor created.
            emit(channel)

        }
    }

    @OptIn(FlowPreview::class)
    fun posts(channelId: String, parentId: String? = null): Flow<List<Post>> {
        // A change of page swaps in a new repository query with limit page*20. parentId narrows
        // the list to one thread.
        val data=Transformations.switchMap(page) { repository.observePosts(channelId, it * 20, parentId) }
        // sample passes at most the latest list every 200 ms. distinctUntilChanged then drops
        // lists equal to the one just sent.
        return data.asFlow()
            .sample(200L)
            .distinctUntilChanged()
    }
    /**
     * Creation runs in viewModelScope, so it stops when the view model is cleared.
     */
    private fun createAndGetChannel(argUserId: String): Flow<Result<Channel>> {
        return repository.createAndGetChannel(
            viewModelScope,
            argUserId
        )
    }
    @OptIn(FlowPreview::class)
    fun observeChannelAndUser(channelId: String, userId: String?): Flow<Pair<Channel, String?>> {
       // With no user id, the user side is a flow of a single null, so combine can still emit for
       // each channel change.
       return channelService.get(channelId)
           .sample(200L)
           .distinctUntilChanged()
           .combine(userId?.let { service -> userService.observe(service).sample(200L).distinctUntilChanged() } ?: flow { emit(null) }) { channel, user ->
              return@combine channel to user
           }.transform{ combinedValue ->
               val statusText = when {
                   // Status is chosen in order: deleted channel, then someone typing, then the
                   // user's non-empty status title, else an empty string.
                   combinedValue.first.isDeleted -> applicationContext.getString(R.string.channel_deleted)
                   combinedValue.first.hasTyping -> combinedValue.first.getIsTyping(applicationContext) ?: ""
                   else -> when {
                       combinedValue.second != null -> when {
                           combinedValue.second!!.statusTitle(applicationContext)?.isNotEmpty() == true -> combinedValue.second!!.statusTitle(applicationContext)
                           else -> ""
                       }
                       else -> ""
                   }
               }
               // The user's image is written into the channel object itself before the pair is
               // emitted.
               combinedValue.first.userImage = combinedValue.second?.image
               return@transform emit(combinedValue.first to statusText)

           }

    }

    suspend fun getChannelFromDb(argChannelId: String?, argUserId: String?): Channel? {
        return channelService.get(argChannelId, argUserId)
    }

    /**
     * Holds ids whose seen call is in progress, so repeated binding of the same post sends only
     * one request at a time.
     */
    private val seenQueue = hashSetOf<String>()
    fun seen(post: Post) {
        val postId = post.realId
        // Only other people's posts that are not already SEEN are marked.
        if (!post.isMine && post.uploadStatus != UploadStatus.SEEN.name ) {
            if (!seenQueue.contains(postId)) {
                seenQueue.add(postId)
                viewModelScope.launch(Dispatchers.IO) {
                    service.seen(post.channelId, postId,post.parentId)
                    // The id is freed once the call returns, so the post can be marked again if
                    // its status is still not SEEN.
                    seenQueue.remove(postId)
                }
            }
        }
    }

    fun save(
        channelId: String,
        message: String,
        parentId:String?=null,
        location: Location?= null,
        file: PickedFile? = null
    )
            :Job {
        // Turns the picked file into the stored form. The extension is the second part of the name
        // split done by FileUtil.
        fun getFile(): PostFile? {
            return file?.let {
                PostFile(
                    extension = FileUtil.getFileNameAndExtension(file.name).second,
                    mimeType=file.mimeType?:"",
                    uri = file.uri.toString(),
                    name = file.name,
                    path = file.path

                )
            }
        }
       // This runs in its own scope rather than the view model's, so queuing a post is not
       // cancelled when the view model is cleared. It starts on the caller's thread, so the posts
       // are made and take their place in the queue in the order of the sends.
       return CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
            val postToSend = Post(
                channelId = channelId,
                message = message,
                parentId = parentId,
                location = location,
                file = getFile(),
                userId = userPref.userId
            )
            // The post goes to the service queue and is not sent here.
            service.addPostToQueue(applicationContext, postToSend)
        }
    }

    private fun triggerUploadWorker() {
        // The worker runs only while a network connection is up.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Create a OneTimeWorkRequest for UploadWorker
        val uploadWorkRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .setConstraints(constraints)
            .build()

        // Each call enqueues a new one-time request.
        WorkManager.getInstance(applicationContext).enqueue(uploadWorkRequest)

    }

    /**
     * This and the next two calls run in viewModelScope, so they are cancelled if the view model
     * is cleared.
     */
    fun downloadCompleted(id: Long) {
        viewModelScope.launch {
            service.downloadCompleted(id)
        }
    }

    fun downloadFailed(id: Long) {
        viewModelScope.launch {
            service.downloadFailed(id)
        }
    }

    fun open(post: Post) {
        viewModelScope.launch {
            service.open(post)
        }
    }

    /**
     * Read synchronously on the caller's thread.
     */
    fun downloadStatus(id: Long): Int? {
        return service.downloadStatus(id)
    }

    fun viewChannel(id: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            channelService.viewChannel(id)
        }
    }

    fun getUserStatus(userId: String?): Job? {
        // A null user id starts nothing and returns null.
        return userId?.let { userService.getUserStatus(viewModelScope, it) }
    }


    private var typingSentLastTime  = 0L

    fun typing(channelId: String, service: MatterMostService) {
        val now = Date().time
        // Sends at most one typing event per second. Keystrokes at t, t+400 and t+1200 ms send
        // events at t and t+1200.
        if (now - typingSentLastTime > 1000) {
            typingSentLastTime = now
            service.sendUserTyping(UserTypingAction(UserTypingData(channelId)))
        }
    }

    /**
     * The return value tells the caller whether a retry was started. Only posts with status FAILED
     * qualify.
     */
    fun retryUploading(post: Post): Boolean {
        if (post.uploadStatus == UploadStatus.FAILED.name) {
            viewModelScope.launch(Dispatchers.IO) {
                service.retryUploading(post.id)
                // The worker is enqueued after the service has reset the post, so it picks up the
                // retried upload.
                triggerUploadWorker()
            }
        }
        return  post.uploadStatus == UploadStatus.FAILED.name
    }


    /**
     * Selection is stored through the service rather than in the view model, and so are deselect
     * and resetSelected.
     */
    fun select(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            service.setSelected(id, true)
        }
    }

    fun deselect(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            service.setSelected(id, false)
        }
    }

    fun resetSelected() {
        viewModelScope.launch(Dispatchers.IO) {
            service.resetSelected()
        }
    }

    suspend fun selectedCount(): Int {
       return service.selectedCount()
    }
    fun selectedCountObserver(): LiveData<Int> {
        return service.selectedCountObserver()
    }

    suspend fun getAllSelectedPostMessages(): String {
        // Posts without a message are skipped. The selected messages "a" and "b" give "a\nb".
        return service.getAllSelectedPost().filter { it.hasMessage }.map { it.message }.joinToString("\n")
    }
    suspend fun getAllSelectedPosts(): List<Post> {
        return service.getAllSelectedPost()
    }

    suspend fun copySelectedPosts(fragment: ChatFragment) = fragment.copySelectedMessages()

    suspend fun forwardSelectedPosts(fragment: ChatFragment) = ForwardSelectedPosts(fragment).execute()

    /**
     * The stored channel; a channel not stored yet is looked for again after a channel sync.
     */
    suspend fun channel(channelId: String): Channel =
        withContext(Dispatchers.IO) {
            // After the channel sync, a channel that is still missing makes the !! throw.
            getChannelFromDb(channelId, null) ?: run {
                channelService.fetchAndUpdate()
                getChannelFromDb(channelId, null)!!
            }
        }

    /**
     * The direct channel with the user, created on the server when there is none yet.
     */
    suspend fun directChannel(userId: String): Channel = getChannel(null, userId).first()!!

    /**
     * These helpers hand the fragment to command objects or to fragment methods, and return what
     * those return.
     */
    suspend fun processChannelInBackground(fragment: ChatFragment, channel: Channel, userId: String?) =
        ObserveChannel(fragment, channel, userId).execute()

    suspend fun observePostsAsync(fragment: ChatFragment) = fragment.observePosts()

    suspend fun loadPostsAfterAdd(fragment: ChatFragment) = ScrollToEndAfterPostAdded(fragment).execute()


}
