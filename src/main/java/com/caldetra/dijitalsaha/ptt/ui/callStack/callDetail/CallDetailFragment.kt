/*
 * Shows one stored call: its caller, time, duration and direction icon, its participants, and a
 * player that streams the call's recording. onActivityCreated reads the call id from the arguments
 * and looks the call up in the Realm store. It then builds the player, fills the header, and
 * subscribes to changes so the header is redrawn when the stored call changes. The player and its
 * listener live in fields shared by initializePlayer, releaseExoPlayerWithError and onPause; a
 * load or playback error hides the controls and shows the unavailable panel. The change listener
 * is removed in onDestroy, and playback is stopped in onPause.
 */
package com.caldetra.dijitalsaha.ptt.ui.callStack.callDetail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priveno.xpttlib.module.models.CallDetailUserModel
import com.priveno.xpttlib.module.models.CallHistoryModel
import com.priveno.xpttlib.realm.RealmStore
import com.priveno.xpttlib.realm.entities.CallHistory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.MainApplication
import com.caldetra.dijitalsaha.ptt.adapter.CallUsersListAdapter
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment
import com.caldetra.dijitalsaha.ptt.unsafe.UnsafeOkHttp
import io.realm.RealmChangeListener
import java.io.IOException
import java.util.Timer

class CallDetailFragment : BaseFragment() {
    private var isReady: Boolean = false
    private var isPlaying: Boolean = false
    private var isToolbarShown = false
    /**
     * Live Realm object for the shown call, kept so its change listeners can be removed in
     * onDestroy.
     */
    private var subscribeCall: CallHistory? = null
    private var playerTimer: Timer? = null
    /**
     * Set only when a stored call is found and setup succeeds; otherwise it stays null, so every
     * use goes through a safe call.
     */
    private var exoPlayer:SimpleExoPlayer? = null
    private var exoPlayerListener: Player.EventListener? = null

    /**
     * Hides the activity's navigation view for this screen and applies window insets to the main
     * container and toolbar.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val nav = (activity as IGenericActivity).getNavView()
        nav?.visibility = View.GONE
        isToolbarShown = true

        val view = inflater.inflate(R.layout.fragment_call_detail, container, false)
        findAndAddInsetListener(
            view!!.findViewById(R.id.mainContainer),
            view.findViewById(R.id.toolbar)
        )

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val backButton: MaterialButton = view!!.findViewById(R.id.backButton)
        backButton.setOnClickListener {
            (activity as IGenericActivity).goUpView()
        }

        val args: Bundle? = this.arguments
        // Without a callId argument, or when the store has no call with that id, nothing below
        // runs: the screen keeps its layout defaults and has no player attached.
        val callID = args?.getString("callId", null)

        if (callID != null) {
            val mRealm = RealmStore.store
            subscribeCall = mRealm?.callRQS?.get(callID)

            if (subscribeCall != null) {
                initializePlayer(callID)

                // call is a var because the change listener below replaces it with a fresh model
                // on each update.
                var call: CallHistoryModel? = subscribeCall?.let { CallHistoryModel.fromCallHistory(it) }
                call?.let { updateUIWithCall(it) }

                // Refresh the screen whenever the stored call changes
                subscribeCall?.addChangeListener(RealmChangeListener<CallHistory> { _call ->
                    call = CallHistoryModel.fromCallHistory(_call)
                    // The view check matters because the view is destroyed before onDestroy
                    // removes this listener, and updateUIWithCall uses view!!.
                    if (view != null) call?.let { updateUIWithCall(it) }
                })

                // The participant list is hidden only for a call that is neither a group call nor
                // outgoing, such as an incoming one-to-one call. Every other call fetches its
                // participants by id and passes them to fillList.
                if (!subscribeCall!!.isGroupCall && !subscribeCall!!.isOutgoing) {
                    val callUsersHolder: LinearLayout = view!!.findViewById(R.id.callUsersList)
                    callUsersHolder.visibility = View.GONE
                }
                else {
                    Application.getCallUsers(callID) { callUsers ->
                        fillList(callUsers!!)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listeners here stops the Realm object from calling back into a fragment
        // that is gone.
        subscribeCall?.removeAllChangeListeners()
    }

    /**
     * Builds the player for the recording of callId. An OkHttp data source made with the
     * application token is wrapped in a DefaultDataSourceFactory and feeds an
     * ExtractorMediaSource. Its URL is the configured callDataUrl setting followed by
     * service/call/data/ and the id. Any exception during setup is only logged, which can leave
     * exoPlayer null and the controls as the layout defines them.
     */
    private fun initializePlayer(callId: String){
        try {
            val bandwidthMeter = DefaultBandwidthMeter()
            val extractorsFactory = DefaultExtractorsFactory()
            val trackSelectionFactory = AdaptiveTrackSelection.Factory()

            val okHttpClient = UnsafeOkHttp.getUnsafeOkHttpClient(Application.getApplicationToken())

            val dataSourceFactory = OkHttpDataSource(okHttpClient,
                                                    Util.getUserAgent(getContext()!!, getContext()!!.packageName),
                                                    null)

            // The handler only logs the message's arg1 and reports the message as handled.
            val handler = Handler{ message ->
                Application.logE("message: ${message.arg1}")
                return@Handler true
            }

            // The same OkHttpDataSource instance is returned for every data source request rather
            // than a new one each time.
            val okHttpDataSourceFactory = DataSource.Factory{dataSourceFactory }
            val defaultDataSourceFactory = DefaultDataSourceFactory(requireContext(), okHttpDataSourceFactory)

            val mediaSource = ExtractorMediaSource(Uri.parse(MainApplication.setting("callDataUrl", "https://calls.example/") + "service/call/data/" + callId),
                defaultDataSourceFactory,
                extractorsFactory,
                handler,
                object: ExtractorMediaSource.EventListener {
                    // Load errors from the source go down the same release path as player errors.
                    override fun onLoadError(error: IOException?) {
                        Application.logE("Exo player source error: ${error.toString()}")
                        releaseExoPlayerWithError()
                    }
                })

            exoPlayer = ExoPlayerFactory.newSimpleInstance(getContext()!!, DefaultTrackSelector(trackSelectionFactory))
            exoPlayer?.prepare(mediaSource)

            exoPlayerListener = object : Player.EventListener {
                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                    super.onTimelineChanged(timeline, reason)
                    // The seek bar's maximum follows the player's duration in milliseconds, so a
                    // 65-second recording gives 65000.
                    view?.findViewById<SeekBar>(R.id.seekBar)?.max = exoPlayer!!.duration.toInt()
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                    Application.logE("Exo player error: ${error.toString()}")
                    releaseExoPlayerWithError()
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    // On state 4 the player is stopped. On state 1 it is rewound to the start,
                    // paused and prepared again with the same source, keeping its state, so the
                    // recording can be played again from the controls.
                    if (playbackState == 4) {
                        exoPlayer?.stop()
                    } else if (playbackState == 1) {
                        exoPlayer?.seekTo(0L)
                        exoPlayer?.playWhenReady = false
                        exoPlayer?.prepare(mediaSource, true, false)
                    }
                }
            }

            exoPlayer?.addListener(exoPlayerListener!!)

            // view!! relies on the view existing, which holds because initializePlayer is called
            // only from onActivityCreated.
            val playerControls: PlayerControlView = view!!.findViewById(R.id.playerControls)
            playerControls.player = exoPlayer
            playerControls.visibility = View.VISIBLE

            // Keep the playback controls on screen instead of letting them auto-hide
            playerControls.addVisibilityListener { visibility ->
                if (visibility == View.GONE) {
                    view?.findViewById<PlayerControlView>(R.id.playerControls)?.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            Application.logE("MediaPlayer initialize error: ", e)
        }
    }

    /**
     * Swaps the controls container for the unavailable panel so the user sees that the recording
     * cannot be played; view?. lets this run even after the view is gone.
     */
    private fun releaseExoPlayerWithError() {
        exoPlayer?.release()
        exoPlayer?.removeListener(exoPlayerListener!!)
        view?.findViewById<LinearLayout>(R.id.playerControlsContainer)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.playerUnavailableContainer)?.visibility = View.VISIBLE
    }

    /**
     * Writes the model into the header views. It needs a live view, so callers check view first,
     * as the change listener does.
     */
    private fun updateUIWithCall(call: CallHistoryModel) {
        view!!.findViewById<MaterialTextView>(R.id.callerName).text = call.title
        view!!.findViewById<MaterialTextView>(R.id.callerTitle).text = call.subtitle
        // callerTitle is only ever set to visible here; an empty subtitle leaves its visibility as
        // the layout or an earlier update left it.
        if (call.subtitle.isNotEmpty()) {
            view!!.findViewById<MaterialTextView>(R.id.callerTitle).visibility = View.VISIBLE
        }

        // The time is converted to Long and formatted as dd/MM/yyyy HH:mm. With no time, the date
        // text keeps its previous value.
        call.time?.let {
            view!!.findViewById<MaterialTextView>(R.id.callDateText).text =
                CallHistoryModel.Companion.getFormattedDateForList(it.toLong(), "dd/MM/yyyy HH:mm")
        }

        // The duration is shown as the raw value plus the sn suffix, so 42 becomes "42 sn". The
        // direction icon for the call's status sits to its left.
        view!!.findViewById<MaterialTextView>(R.id.callDurationText).text = "${call.duration} sn"

        view!!.findViewById<MaterialTextView>(R.id.callDurationText).setCompoundDrawablesWithIntrinsicBounds(
            CallHistoryModel.Companion.getCallDirectionalIcon(context!!, call.status),
            null,
            null,
            null
        )

        // The picture is loaded as a bitmap into a custom target, so a failed load falls back to
        // R.drawable.widget. onLoadCleared does nothing, which leaves the last image in place.
        Glide.with(this)
            .asBitmap()
            .load(call.pictureUri)
            .centerCrop()
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    view!!.findViewById<CircularImageView>(R.id.callerProfileImage).setImageBitmap(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    view!!.findViewById<CircularImageView>(R.id.callerProfileImage).setImageResource(R.drawable.widget)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * An empty list hides the whole participants section. Otherwise the list gets a vertical
     * layout, an adapter with click handling and a count label, so three users give "3 Katılımcı".
     */
    private fun fillList(callUsers: List<CallDetailUserModel>) {
        if (callUsers.isNotEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.callUsersListView).layoutManager =
                LinearLayoutManager(context!!)
            val callUsersListAdapter = CallUsersListAdapter(callUsers)
            callUsersListAdapter.setClickListener(OnUserItemClick())
            view!!.findViewById<RecyclerView>(R.id.callUsersListView).adapter = callUsersListAdapter
            view!!.findViewById<MaterialTextView>(R.id.userCountIndicator).text =
                callUsers.size.toString() + " Katılımcı"
        } else {
            view!!.findViewById<LinearLayout>(R.id.callUsersList).visibility = View.GONE
        }
    }

    /**
     * A row click and a photo click both call Application.getUserById with the user's id, which
     * must be non-null.
     */
    private inner class OnUserItemClick : CallUsersListAdapter.UserItemClickListener {
        override fun onItemClick(view: View, position: Int, user: CallDetailUserModel) {
            Application.getUserById(user.id!!)
        }

        override fun onUserPhotoClick(view: View, position: Int, user: CallDetailUserModel) {
            Application.getUserById(user.id!!)
        }
    }

    /**
     * stop(true) stops playback and resets the player whenever the fragment leaves the foreground;
     * the player itself is not released here.
     */
    override fun onPause() {
        super.onPause()
        exoPlayer?.stop(true)
        isReady = false
    }
}
