/*
 * Shows one post in the gallery as an image, or as a video streamed through the
 * token-authenticated cache once play is tapped. create packs the post and token as arguments, and
 * onCreateView reads them back. A player exists only between onResume and onPause: onResume
 * creates and binds it, the play click prepares a source, and onPause resets the views and
 * releases it. Taps are forwarded to the host, which must implement IGalleryActivity.
 */
package com.priveno.messaging.chat.gallery

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.priveno.messaging.core.models.Post
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.FragmentGallerySideBinding
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class GalleryFragment : Fragment() {

    private lateinit var post: Post
    private lateinit var token: String
    private lateinit var binding: FragmentGallerySideBinding

    // Gallery Activity Interface
    private lateinit var galleryActivity: IGalleryActivity

    private var player: SimpleExoPlayer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without IGalleryActivity makes attach throw, so galleryActivity is set before the
        // tap listeners from onViewCreated can fire.
        if(context is IGalleryActivity){
            galleryActivity = context
        } else {
            throw RuntimeException("$context must implement IGalleryActivity")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentGallerySideBinding.inflate(inflater, container, false)

        // Both arguments are required, so a fragment not built through create throws here.
        post = this.arguments?.getParcelable("post")!!
        token = this.arguments?.getString("token")!!

        binding.post = post
        // Every content type other than IMAGE gets a play button.
        binding.play.visibility = if (post.contentType == "IMAGE") View.GONE else View.VISIBLE

        binding.play.setOnClickListener {
            binding.play.visibility = View.GONE
            binding.image.visibility = View.GONE
            binding.playerView.visibility = View.VISIBLE

            // Uploaded posts stream from the server URL and others from their local URI. In both
            // cases file must be non-null.
            val uri = if(post.isUploaded) post.file!!.url else post.file!!.uri
            val mp4VideoUri = Uri.parse(uri)

            //Here we are using our instance of SimpleCache
            val dataSourceFactory = CacheDataSourceFactory(context!!, token)
            //This is the MediaSource representing the media to be played.
            val videoSource = ExtractorMediaSource(mp4VideoUri, dataSourceFactory, DefaultExtractorsFactory(), null, null)
            // When player is null, as between onPause and onResume, this call does nothing.
            // Passing true twice restarts the position and state.
            player?.prepare(videoSource, true, true)
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Restores the initial layout so a video shows its preview again after the user returns.
        binding.play.visibility = if (post.contentType == "IMAGE") View.GONE else View.VISIBLE
        binding.image.visibility = View.VISIBLE
        binding.playerView.visibility = View.GONE

        // Clearing the reference makes a later play tap a no-op instead of touching a released
        // player.
        if(player != null) {
            player?.stop()
            player?.release()
        }
        player = null

    }

    override fun onResume() {
        super.onResume()
        // A new player is built on each resume because onPause released the last one. With
        // playWhenReady set, playback starts as soon as a play tap prepares a source.
        player = ExoPlayerFactory.newSimpleInstance(
            context!!,
            DefaultRenderersFactory(context!!),
            DefaultTrackSelector(),
            DefaultLoadControl())
        binding.playerView.player = player
        player?.playWhenReady = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.playerView.setOnClickListener {
            galleryActivity.onFragmentTap()
        }
        binding.container.setOnClickListener {
            galleryActivity.onFragmentTap()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var res = false
        when {
            item.itemId == R.id.button_save -> {
                // The host must be MessagingGalleryActivity, or this cast throws when save is
                // chosen.
                val activity = activity as MessagingGalleryActivity
                activity.downloadFile(post)
                res = true
            }
            else -> {
                res = super.onOptionsItemSelected(item)
            }
        }

        return res
    }

    companion object {

        /**
         * Uses the same keys that onCreateView reads back.
         */
        fun create(post: Post, token: String): GalleryFragment {
            val bundle = Bundle()
            bundle.putParcelable("post", post)
            bundle.putString("token", token)

            val fragment = GalleryFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

}
