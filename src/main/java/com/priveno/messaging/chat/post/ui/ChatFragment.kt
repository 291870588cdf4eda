/*
 * Shows the posts of one chat channel, or of one thread inside it when a parent id is passed, and
 * lets the user write, attach, select, copy and forward posts. onCreateView reads the arguments
 * and onViewCreated builds PostViewModel. getChannel then resolves the channel and hands it to
 * processChannel, which sets up the composer and the list adapter and starts observing posts.
 * onStart registers the EventBus subscriber and the download receiver, and onStop unregisters
 * both. The view model's selected count drives select mode, which changes the menu, the back
 * indicator and how back and home behave. Results from the location, gallery and file pickers come
 * back through onActivityResult and become vm.save calls.
 */
package com.priveno.messaging.chat.post.ui

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.priveno.messaging.chat.gallery.MessagingGalleryActivity
import com.priveno.messaging.chat.post.ui.viewholder.PostVHListener
import com.priveno.messaging.chat.util.pickLocation
import com.priveno.messaging.core.MessagingSdk
import com.priveno.messaging.core.androidservice.WebSocketService
import com.priveno.messaging.core.base.BackPress
import com.priveno.messaging.core.base.IMainActivity
import com.priveno.messaging.core.extensions.isSafe
import com.priveno.messaging.core.extensions.trim
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.models.Location
import com.priveno.messaging.core.models.PickedFile
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.eventbus.PostAddEvent
import com.priveno.messaging.core.util.FileUtil
import com.priveno.messaging.core.viewmodel.ViewModelProviderFactory
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.FragmentChatBinding
import com.zhihu.matisse.Matisse

import dagger.android.support.DaggerFragment

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Acts as the PostVHListener for list items and as a BackPress handler, so select mode can consume
 * a back press. The host activity must implement IMainActivity, or onAttach throws.
 */
class ChatFragment : DaggerFragment(), PostVHListener, BackPress {

    internal lateinit var binding: FragmentChatBinding

    /**
     * When non-null the fragment is in thread view: a different list background, a non-reversed
     * layout, no swipe-to-reply, reply presses ignored, and this id used as the fallback reply
     * target when saving.
     */
    internal var argParentId: String? = null
    /**
     * Starts as the navigation argument and is overwritten with the resolved channel's id in
     * processChannel; typing events are only sent while it is non-null.
     */
    private var argChannelId: String? = null
    /**
     * Only consulted when no channel id was passed, to open a direct channel with that user.
     */
    private var argUserId: String? = null
    internal lateinit var vm: PostViewModel
    /**
     * Guards observePosts so post observation is launched at most once; onStop sets it back to
     * false.
     */
    private var doesWeGetPost = false

    @Inject
    lateinit var providerFactory: ViewModelProviderFactory

    /**
     * A new receiver is created in every onStart and unregistered in onStop.
     */
    private var downloadBroadCastReceiver: BroadcastReceiver? = null
    /**
     * Stays null until getChannel resolves it; several handlers use channel!! and so assume it has
     * been resolved.
     */
    internal var channel: Channel? = null
    /**
     * The reply target, preferred over argParentId in every save; it is cleared after each
     * successful save in onActivityResult.
     */
    internal var replyId: String? = null
    internal lateinit var mainActivity: IMainActivity
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * True while the view model reports a non-zero selected count; it picks the menu resource and
     * changes how home and back act.
     */
    internal var selectMode: Boolean = false
    /**
     * Stops the scroll listener from asking for the next page on every scroll event; it is set to
     * false when a page is requested, and nothing in this class sets it back to true.
     */
    internal var nextPage = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatBinding.inflate(inflater, container, false)
        // Arguments are read here so they are ready before onViewCreated calls init,
        // initRecyclerView and getChannel.
        argParentId = arguments?.getString("parentId")
        argChannelId = arguments?.getString("channelId")
        argUserId = arguments?.getString("userId")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainActivity.exitFullScreen()

        // The view model must exist before any of the setup calls below, since each of them uses
        // vm.
        vm = ViewModelProvider(this, providerFactory).get(PostViewModel::class.java)
        init()
        initRecyclerView()
        // Channel resolution runs in a coroutine, so the adapter is attached only after this
        // returns, once the channel is known.
        getChannel()
        addListeners()
        vm.selectedCountObserver().observe(viewLifecycleOwner, object: Observer<Int> {
            override fun onChanged(t: Int?) {
                // A count of 0 leaves select mode; any other count, including null, enters it.
                selectMode = t != 0
                activity?.let {
                    if (it is AppCompatActivity) {
                        // The close icon is shown while selecting; null restores the default up
                        // indicator.
                        setBackIndicator(if (selectMode) R.drawable.ic_close_white else null)
                    }
                }
                // Trigger invalidate options menu to adjust menu buttons.
                this@ChatFragment.activity?.invalidateOptionsMenu()
            }

        })

        // Set to the argument id, which is null when the chat was opened by user id; onDestroyView
        // clears it again.
        MessagingSdk.activeChannelId = argChannelId
        activity?.invalidateOptionsMenu()
    }

    internal fun setBackIndicator(@DrawableRes s: Int?) {
        // Set the given drawable as home-as-up indicator, or reset it when null.
        (activity as? AppCompatActivity)?.supportActionBar?.let { actionBar ->
            s?.let {
                // context!! throws if the fragment is detached when this runs.
                actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(context!!, it))
            } ?: run {
                actionBar.setHomeAsUpIndicator(null)
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is rebuilt on each invalidateOptionsMenu, so it follows selectMode as it
        // changes.
        inflater.inflate(if (selectMode) R.menu.chat_page_select_mode else R.menu.chat_page, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.button_copy -> {
                // Copy and forward run on the IO dispatcher and receive the fragment itself.
                lifecycleScope.launch(Dispatchers.IO) {
                    vm.copySelectedPosts(this@ChatFragment)
                }
                return true
            }
            item.itemId == R.id.button_forward -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    vm.forwardSelectedPosts(this@ChatFragment)
                }

                return true
            }
            item.itemId == R.id.button_members -> {
                // If the channel is not resolved yet, the bundle carries a null channel id.
                findNavController().navigate(R.id.channelMemberListFragment, Bundle().apply { putString("channelId", channel?.id) })
                return true
            }
            // This branch has to come before the plain home branch, so that home clears the
            // selection instead of leaving the screen.
            item.itemId == android.R.id.home && selectMode -> {
                // Reset selected posts.
                vm.resetSelected()
                return true

            }
            item.itemId == android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroyView() {
        MessagingSdk.activeChannelId = null
        super.onDestroyView()
    }

    private fun addListeners() {
        binding.message.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                argChannelId?.let {
                    // Typing is reported after every text change, but only when a channel id is
                    // known and the websocket service exists.
                    if(WebSocketService.webSocket?.service != null ){
                        vm.typing(argChannelId!!, WebSocketService.webSocket?.service!!)
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        binding.attach.setOnClickListener {
            // The attachment panel toggles between the two motion states only for writable
            // channels; taps are ignored otherwise.
            if (channel?.isWritable == true) {
                if (binding.motionLayout.currentState == R.id.endPicker) {
                    binding.motionLayout.transitionToState(R.id.startPicker)
                }
                else {
                    binding.motionLayout.transitionToState(R.id.endPicker)
                }
            }
        }

        binding.send.setOnClickListener(SendClickListener(this))
        binding.galleryPicker.setOnClickListener(GalleryPickerClickListener(this))
        binding.cameraPicker.setOnClickListener(CameraPickerClickListener(this))
        binding.filePicker.setOnClickListener(FilePickerClickListener(this))
        binding.locationPicker.setOnClickListener {
            // The picker panel is collapsed first; if pickLocation returns null, nothing is
            // launched.
            binding.motionLayout.transitionToStart()
            activity?.let {
                val intent = pickLocation(it)
                if(intent != null) {
                    // The request code is the enum ordinal, which onActivityResult compares
                    // against.
                    startActivityForResult(intent, Requests.LocationPicker.ordinal)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IMainActivity) {
            mainActivity = context
        }
        else {
            // The lateinit mainActivity is used in onViewCreated and onStop, so a host without
            // IMainActivity is rejected here, before either runs.
            throw RuntimeException("$context must implement IMainActivity")
        }
    }

    override fun onStop() {
        // Mirrors the onMessagingFragmentStart call made in init.
        mainActivity.onMessagingFragmentStop(R.id.navigation_messaging_chat)
        EventBus.getDefault().unregister(this)
        doesWeGetPost = false
        // Skipped when onStart never created a receiver.
        if (downloadBroadCastReceiver != null) {
            activity?.unregisterReceiver(downloadBroadCastReceiver)
        }
        super.onStop()
    }

    private fun init() {
        mainActivity.onMessagingFragmentStart(R.id.navigation_messaging_chat)
        // A thread has its own background colour, separate from the main channel's.
        binding.postList.setBackgroundResource(if (argParentId == null) R.color.defaultChatBackground else R.color.chatsInThread)
    }

    private fun listenToDownloadBroadCasts() {

        downloadBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(p0: Context?, p1: Intent?) {
                p1?.let {
                    // The id defaults to -1 when the broadcast carries no download id.
                    val downloadId = it.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                    // A null status is ignored, and so is any status other than successful or
                    // failed.
                    vm.downloadStatus(downloadId)?.let { status ->
                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                vm.downloadCompleted(downloadId)
                            }

                            DownloadManager.STATUS_FAILED -> {
                                vm.downloadFailed(downloadId)
                            }
                        }
                    }
                }

            }

        }
        // Registered for download-complete broadcasts on every onStart.
        activity?.registerReceiver(
            downloadBroadCastReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    private fun initRecyclerView() {
        val handler = RecyclerViewHandler(this)
        context?.let {
            // A holder whose adapter position is NO_POSITION is ignored, so swipes on items being
            // removed do nothing.
            val letLambdaHelper: (RecyclerView.ViewHolder?, Int) -> Unit = swipe@{ viewHolder, _ -> if (viewHolder!!.adapterPosition == RecyclerView.NO_POSITION) return@swipe
                // The swiped post is looked up again with lastIndexOf, and the handler is only
                // invoked when it is still in the list.
                val post = (binding.postList.adapter as PostAdapter).currentList[viewHolder.adapterPosition]
                (binding.postList.adapter as PostAdapter).let { adapter ->
                    adapter.currentList.lastIndexOf(post).let { position ->
                        if (position != -1) {
                            handler.invoke(position)
                        }
                    }
                }
            }
            // Built only when a context is available, so itemTouchHelper can stay null; 0 and the
            // right-swipe direction are passed straight through.
            itemTouchHelper = ItemTouchHelper(
                PostRecyclerItemTouchHelper(
                    it,
                    0,
                    ItemTouchHelper.RIGHT,
                    letLambdaHelper
                )
            )
        }
        // Swipe-to-reply is attached only outside threads and only when the SDK feature flag is
        // on.
        if (argParentId == null && MessagingSdk.swipeToReplyFeature) {
            itemTouchHelper?.attachToRecyclerView(binding.postList)
        }
        binding.postList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItems = recyclerView.adapter?.itemCount ?: 0
                // Counts how far the last fully visible item is from the end of the list. Example:
                // 50 items with position 46 fully visible gives 4, which is below 5 and requests
                // the next page. If no item is fully visible the position is -1, giving 51, so
                // nothing is requested.
                val last =
                    totalItems - (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                if (totalItems != 0 && last < 5 && nextPage) {
                    nextPage = false
                    vm.nextPage()
                }
                // Every scroll event also marks the visible posts as seen.
                getVisibleItemsAndSeen()
            }
        })
    }

    /**
     * Walks the range of fully visible positions and calls vm.seen for each non-null post; when
     * either end is -1, meaning no item is fully visible, nothing is marked.
     */
    internal fun getVisibleItemsAndSeen() {
        val firstVisibleItem =
            (binding.postList.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItem =
            (binding.postList.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
        if (firstVisibleItem != null && lastVisibleItem != null && lastVisibleItem != -1 && firstVisibleItem != -1) {
            for (i in firstVisibleItem..lastVisibleItem) {

                (binding.postList.adapter as PostAdapter).let { adapter ->
                        val post = adapter.currentList[i]
                    post?.let{
                        vm.seen(it)
                    }
                }

            }
        }
    }

    private fun setRecyclerAdapter() {
        val context: Context? = context

        // Configuration whether is this post in threaded view or not.
        val isInThread = argParentId != null


        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, argParentId == null)
        // Needs channel to be set, which processChannel does just before calling this.
        binding.postList.adapter = PostAdapter(this, isInThread, channel!!)
        binding.postList.layoutManager = linearLayoutManager
        (binding.postList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // With the animator set to null, the list runs without any item animations.
        binding.postList.itemAnimator = null
    }

    /**
     * Resolution order: an existing channel is reused; otherwise the channel id is used; otherwise
     * the user id is used, but only if vm.getUserStatus returns non-null. In every other case the
     * coroutine returns, leaving no adapter and no observed posts.
     */
    private fun getChannel() {
        lifecycleScope.launch {
            if (channel == null) {
                val channel: Channel
                if (argChannelId != null) {
                    channel = vm.channel(argChannelId!!)
                } else {
                    if (argUserId != null) {
                        if (vm.getUserStatus(argUserId) != null) {
                            channel = vm.directChannel(argUserId!!)
                        } else {
                            return@launch
                        }
                    } else {
                        return@launch
                    }
                }
                processChannel(channel)
            } else {
                channel?.let { processChannel(it) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Starts the SDK service whenever a context is available.
        context?.let {
            MessagingSdk.startService(it)
        }
        // Paired with the unregister call in onStop, so onPostAdded only receives events while the
        // fragment is started.
        EventBus.getDefault().register(this)
        listenToDownloadBroadCasts()
    }

    /**
     * The order matters: channel must be stored before setRecyclerAdapter reads channel!!, and the
     * adapter must exist before posts are observed.
     */
    private fun processChannel(channel: Channel) {
        this.channel = channel
        argChannelId = channel.id
        // For read-only channels the input is disabled, the send background is removed, and the
        // message, attach and send views are faded to alpha 0.
        binding.message.isEnabled = channel.isWritable
        binding.sendLayoutBackground.visibility = if (channel.isWritable) View.VISIBLE else View.GONE
        binding.messageLayout.alpha = if (channel.isWritable) 1f else 0f
        binding.attach.alpha = if (channel.isWritable) 1f else 0f
        binding.send.alpha = if (channel.isWritable) 1f else 0f
        vm.viewChannel(channel.id)
        // Group channels pass null, so user status is fetched only for a direct channel's user.
        val idToCheck = if (channel.isGroup) null else channel.userId
        vm.getUserStatus(idToCheck)
        lifecycleScope.launch {
            vm.processChannelInBackground(this@ChatFragment, channel, idToCheck)
        }
        setRecyclerAdapter()
        observePosts()
    }

    private fun observePosts() {
        if (doesWeGetPost) {
            return
        }
        doesWeGetPost = true
        // Observation is launched only when isSafe() passes; the flag stays set even if it does
        // not.
        if (isSafe()) {
            // In a thread only the thread's posts are observed.
            lifecycleScope.launch {
                vm.observePostsAsync(this@ChatFragment)
            }
        }
    }

    internal fun scrollToEndWithAnimation() {
        // Position 0 is the newest post in the reversed layout.
        binding.postList.smoothScrollToPosition(0)
    }

    override fun onReplyButtonPress(postParentId: String) {
        // Ignored inside a thread; otherwise it navigates to the reply view for this channel and
        // parent post.
        if (argParentId == null) {
            val controller = findNavController()
            MessagingSdk.navigateChatToReplyFragment(controller, channel!!.id, postParentId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result returns early, leaving the message text and the scroll position
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == Requests.LocationPicker.ordinal) {
            data?.let {
                // Missing coordinates default to 0.0; the trimmed message text is sent together
                // with the location.
                vm.save(
                    channel!!.id,
                    binding.message.trim,
                    replyId ?: argParentId,
                    Location(
                        it.getDoubleExtra("latitude", 0.0),
                        it.getDoubleExtra("longitude", 0.0),
                        it.getStringExtra("location_address")
                    )
                )
                replyId = null
            }
        } else if (requestCode == Requests.GalleryPicker.ordinal) {
            data?.let {
                context?.let { ctx ->
                    val fileUri: Uri = Matisse.obtainResult(it).firstOrNull() ?: return
                    // A failure to copy the picked URI is logged and shown as a toast, and no post
                    // is saved.
                    val file: File? = try {
                        FileUtil.from(ctx, fileUri)
                    } catch (ex: Exception) {
                        Timber.w(ex, "URI: $fileUri")
                        Toast.makeText(ctx, ex.message, Toast.LENGTH_LONG).show()
                        null
                    }
                    file?.let { loadedFile: File ->
                        vm.save(
                            channel!!.id,
                            binding.message.trim,
                            replyId ?: argParentId,
                            null,
                            PickedFile(
                                loadedFile.name,
                                fileUri,
                                null,
                                ctx.contentResolver.getType(fileUri) ?: "",
                                loadedFile.absolutePath
                            )
                        )
                        replyId = null
                    }
                }
            }
        } else if (requestCode == Requests.FilePicker.ordinal) {
            data?.let {
                val uri: Uri? = it.data
                uri?.let { fileUri ->
                    context?.let { ctx ->
                        val opened: Pair<String, File>? = FileUtil.from2(ctx, fileUri)
                        opened?.let { loadedPair ->
                            vm.save(
                                channel!!.id,
                                binding.message.trim,
                                replyId ?: argParentId,
                                null,
                                PickedFile(
                                    loadedPair.first,
                                    fileUri,
                                    null,
                                    FileUtil.getMimeType(loadedPair.second) ?: "",
                                    loadedPair.second.absolutePath
                                )
                            )
                            replyId = null
                        } ?: run {
                            Toast.makeText(ctx, R.string.file_not_found, Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }
            }
        }
        // Reached after every OK result, even for an unknown request code, so the text box is
        // always cleared there.
        binding.message.setText("")
        lifecycleScope.launch {
            // The scroll waits 800 ms; because it runs on the lifecycle scope, it is cancelled if
            // the fragment is destroyed first.
            delay(800)
            scrollToEndWithAnimation()
        }
    }


    override fun onFilePress(post: Post) {
        vm.open(post)
    }

    override fun onLocationOrImageOrVideoPress(post: Post) {
        // A post with media opens the gallery; if it also has a location, the map intent below is
        // tried as well.
        if (post.hasImage || post.hasVideo) {
            MessagingGalleryActivity.start(context!!, post.channelId, post.realId)
        }
        post.location?.let {
            val gmmIntentUri: Uri =
                Uri.parse("geo:${it.latitude},${it.longitude}?q=${it.latitude},${it.longitude}()")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            val ctx = context
            if (ctx != null && mapIntent.resolveActivity(ctx.packageManager) != null) {
                startActivity(mapIntent)
                return
            }
            // Shown when no context is available or no installed app can handle the geo URI.
            Toast.makeText(context, "There is no app to run this action.", Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun onRetryPress(post: Post) {
        // The toast appears only when the view model reports that the upload was restarted.
        if (vm.retryUploading(post)) {
            Toast.makeText(context!!, R.string.chat_toast_start_uploading, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Fungsi dari listener yang menfollow dari interface  "PostVHListener" ini
     * digunakan untuk melakukan aksi seleksi dari chat pada saat "LongClick" itu di lakukan
     *
     **/
    override fun onMessageLongClick(post: Post): Boolean {
        // Toggles the post's selection; returning true consumes the long press.
        if (post.isSelected) {
            vm.deselect(post.id)
        } else {
            vm.select(post.id)
        }
        return true
    }

    /**
     * Fungsi dari listener yang menfollow dari interface  "PostVHListener" ini
     * digunakan untuk melakukan aksi seleksi dari chat pada saat click biasa itu di lakukan
     *   untuk mengecek apakah seleksi post sudah aktif atau tidak, jika sudah aktif klick biasa bisa neyeleksi, jika belum
     *   aktif maka click tersebut tidak mengeksekusi fungsi select dari view model.
     *
     ***/
    override fun onMessageClick(post: Post) {
        // Runs on the IO dispatcher and reads the count from the view model, not from selectMode.
        lifecycleScope.launch(Dispatchers.IO) {
            val selectedCount = vm.selectedCount()
            if (selectedCount != 0) {
                if (post.isSelected) {
                    vm.deselect(post.id)
                } else {
                    vm.select(post.id)
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it touches the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostAdded(event: PostAddEvent) {
        // Handle posts added to the current channel.
        if (channel?.id == event.channelId) {
            vm.viewChannel(event.channelId)

            // Adjust the recyclerview's position to bottom if it's almost reach the end of scrollable.
            binding.postList.computeScroll()
            // Example: offset 900, range 2000 and extent 1000 give scrollable 1000 and a
            // percentage of 90.
            val scrollOffset: Float = binding.postList.computeVerticalScrollOffset().toFloat()
            val scrollable: Float =
                binding.postList.computeVerticalScrollRange().toFloat() - binding.postList.computeVerticalScrollExtent()
            var scrollPercentage = 0f
            if (scrollable != 0f) {
                scrollPercentage = scrollOffset * 100f / scrollable
            }
            // The tolerance is 300 divided by the item count: with 30 items it is 10, so 90 + 10
            // reaches 100 and the new posts load. With 0 items the float division gives infinity,
            // so the condition is always met.
            if (scrollPercentage + (300f / (binding.postList.adapter as PostAdapter).itemCount) >= 100) {
                lifecycleScope.launch {
                    vm.loadPostsAfterAdd(this@ChatFragment)
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns true when back only cleared the selection, so the host does not also navigate
        // back.
        return if (selectMode) {
            vm.resetSelected()
            true
        } else {
            false
        }
    }
}
