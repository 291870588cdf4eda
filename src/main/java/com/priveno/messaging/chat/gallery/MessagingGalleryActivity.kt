/*
 * Shows a channel's images and videos as swipeable full-screen pages, opening at the post named in
 * the launch intent. onCreate reads the channel and post ids that start() puts in the intent and
 * loads the media posts through PostService. It then attaches a GalleryAdapter that creates one
 * GalleryFragment per post. Taps on a page come back through onFragmentTap and toggle the action
 * bar, and the save menu item is passed to the fragment on screen. A receiver registered in
 * onCreate and removed in onDestroy shows a toast when a DownloadManager download finishes and
 * reports the outcome to PostService.
 */
package com.priveno.messaging.chat.gallery

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.service.post.PostService
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.ActivityGalleryBinding
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessagingGalleryActivity : AppCompatActivity(), IGalleryActivity, HasAndroidInjector {
    /**
     * Created and registered in subscribeDownload; it stays null until then, which is what
     * unSubscribeDownload checks.
     */
    private var downloadBroadCastReceiver: BroadcastReceiver? = null

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    var binding: ActivityGalleryBinding? = null

    lateinit var channelId: String
    private lateinit var postId: String

    @Inject
    lateinit var postService: PostService

    @Inject
    lateinit var userPref: UserPref
    /**
     * Filled once in onCreate and handed to GalleryAdapter as its backing list, so its order sets
     * the page positions.
     */
    val posts = mutableListOf<Post>()

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onDestroy() {
        unSubscribeDownload()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so postService, userPref and androidInjector are
        // set before anything uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        subscribeDownload()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Both extras are required: start() always sets them, and a missing one throws here.
        channelId = intent.getStringExtra("channelId")!!
        postId = intent.getStringExtra("postId")!!

        // Runs in the lifecycle's context, so loading is cancelled when the activity is destroyed.
        CoroutineScope(lifecycleScope.coroutineContext).launch {
            posts.addAll(postService.getAllImagesAndVideos(channelId))

            // indexOfFirst gives -1 when no loaded post has the requested realId, for example when
            // the list is empty.
            val index = posts.indexOfFirst { it.realId == postId }

            // Short wait before attaching the adapter and jumping to the selected post
            delay(300L)
            // The adapter is created only after posts is filled. setCurrentItem with smoothScroll
            // false jumps straight to the page without animating through the earlier ones.
            withContext(coroutineContext) {
                binding?.viewPager?.adapter = GalleryAdapter(this@MessagingGalleryActivity, posts, userPref.token)
                binding?.viewPager?.adapter?.notifyDataSetChanged()
                binding?.viewPager?.setCurrentItem(index, false)
            }
        }

        // The coroutine reads binding only after it has suspended in delay, by which point this
        // assignment has run on the main thread.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery)
        // Marks the action bar as shown, so the first tap hides it.
        mVisible = true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.gallery, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.button_save -> {
                // FragmentStateAdapter tags each fragment "f" plus its item id, which by default
                // is its position, so this finds the page on screen. If no fragment is found, the
                // click is still reported as handled.
                binding?.viewPager?.let { pager ->
                    supportFragmentManager.findFragmentByTag("f" + pager.currentItem)
                }?.onOptionsItemSelected(item)
                true
            }

            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Tracks whether the action bar is meant to be visible; toggle calls hide or show based on it.
     */
    private var mVisible: Boolean = false
    private val mHideHandler = Handler()
    /**
     * Posted by show and cancelled by hide, so a hide soon after a show keeps the bar hidden.
     */
    private val mShowPart2Runnable = Runnable {
        // Delayed display of UI elements

        supportActionBar?.show()
    }

    private fun toggle() {
        if (mVisible) {
            hide()
        } else {
            show()
        }
    }

    private fun hide() {
        // Hide UI first
        supportActionBar?.hide()
        mVisible = false

        // Cancel any pending delayed display of UI elements
        mHideHandler.removeCallbacks(mShowPart2Runnable)
    }

    @SuppressLint("InlinedApi")
    private fun show() {
        // Show the system bar
        binding?.viewPager?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        mVisible = true

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    override fun onFragmentTap() {
        toggle()
    }

    /**
     * Calls PostService.download off the main thread. true means a new download began and false
     * means the file already exists. The toast text is chosen from that result before switching to
     * Main to show it.
     */
    fun downloadFile(post: Post) {
        CoroutineScope(Dispatchers.IO).launch {
            val downloadStarted = postService.download(post)
            val token = if (downloadStarted)
                getString(R.string.download_started)
            else
                getString(R.string.download_file_already_exists)

            withContext(Dispatchers.Main) {
                Toast.makeText(this@MessagingGalleryActivity, token, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun subscribeDownload() {
        downloadBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                CoroutineScope(Dispatchers.IO).launch {
                    // EXTRA_DOWNLOAD_ID falls back to -1 when it is absent; the elvis return fires
                    // only when the intent itself is null.
                    val downloadId = intent?.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID,
                            -1
                    ) ?: return@launch
                    // A null status ends handling, and any status other than successful or failed
                    // is ignored.
                    val status = postService.downloadStatus(downloadId)
                            ?: return@launch
                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            // The toast is shown in the lifecycle's context, then PostService is
                            // told the outcome back on IO.
                            withContext(lifecycleScope.coroutineContext) {
                                Toast.makeText(
                                        this@MessagingGalleryActivity,
                                        R.string.download_completed,
                                        Toast.LENGTH_LONG
                                ).show()
                            }
                            postService.downloadCompleted(downloadId)
                        }

                        DownloadManager.STATUS_FAILED -> {
                            withContext(lifecycleScope.coroutineContext) {
                                Toast.makeText(
                                        this@MessagingGalleryActivity,
                                        R.string.download_failed,
                                        Toast.LENGTH_LONG
                                ).show()
                            }
                            postService.downloadFailed(downloadId)
                        }
                    }
                }
            }
        }

        // Receives DownloadManager's completion broadcast for any download; postService supplies
        // the status for each id.
        registerReceiver(downloadBroadCastReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    private fun unSubscribeDownload() {
        // The guard covers a destroy that happens before subscribeDownload has run.
        if (downloadBroadCastReceiver != null) {
            unregisterReceiver(downloadBroadCastReceiver)
        }
    }

    companion object {

        /**
         * Sets the two extras that onCreate requires.
         */
        fun start(context: Context, channelId: String, postId: String) {
            val intent = Intent(context, MessagingGalleryActivity::class.java)
            intent.putExtra("channelId", channelId)
            intent.putExtra("postId", postId)
            context.startActivity(intent)
        }

        /**
         * Milliseconds before the action bar reappears in show().
         */
        private const val UI_ANIMATION_DELAY = 300
    }

    /**
     * Builds one GalleryFragment per post and passes the same token to each; page positions match
     * the order of the posts list.
     */
    class GalleryAdapter(activity: FragmentActivity, private val posts: List<Post>, private val token: String) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return posts.size
        }

        override fun createFragment(position: Int): Fragment {
            return GalleryFragment.create(
                    posts[position],
                    token
            )
        }

    }

}
