/*
 * Runs a camera screen on the CameraView library. A tap takes a photo, a long press starts a
 * video, and a tap while the timer shows stops the recording. The click handlers set the
 * fragment's own busy flags, switch the camera mode and start the capture. The inner Listener gets
 * the library callbacks, clears those flags, drives the elapsed-time display, registers the saved
 * file with the media scanner and navigates to the preview screen with a PickedFile plus the
 * incoming channelId and parentId. onStart and onStop reset the shutter UI and stop any capture in
 * progress.
 */
package com.priveno.messaging.chat.camera.ui

import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.priveno.messaging.core.extensions.mimeType
import com.priveno.messaging.core.extensions.setAnimatedVectorDrawable
import com.priveno.messaging.core.extensions.setBackgroundAnimationDrawable
import com.priveno.messaging.core.extensions.setDebouncedOnClickListener
import com.priveno.messaging.core.extensions.startRotate
import com.priveno.messaging.core.extensions.toTimer
import com.priveno.messaging.core.extensions.toUri
import com.priveno.messaging.core.models.FileType
import com.priveno.messaging.core.models.PickedFile
import com.priveno.messaging.core.util.DirectoryHelper
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.FragmentCameraBinding
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.size.Size
import com.otaliastudios.cameraview.size.SizeSelectors
import java.util.Timer
import java.util.TimerTask

class CameraFragment : Fragment() {
    /**
     * Assigned in onCreateView, so every other member may only run after the view has been
     * created.
     */
    lateinit var binding: FragmentCameraBinding
    /**
     * A new Timer is made for each recording in startTimer and cancelled in onVideoRecordingEnd,
     * because a cancelled Timer cannot be scheduled again.
     */
    private var timer: Timer? = null

    /**
     * Fragment-level busy flags that block a second capture from starting. They are set by the
     * shutter handlers and cleared only in onPictureTaken and onVideoTaken.
     */
    private var isTakingVideo = false
    private var isTakingPicture = false

    /**
     * Start time in epoch milliseconds of the current capture. The recording timer subtracts it
     * from the current time, and onStart and onPictureTaken reset it to 0.
     */
    private var mCaptureTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Repeated taps within 2000 ms are ignored, so the back stack is popped once.
        binding.close.setDebouncedOnClickListener(2000L) {
            findNavController().popBackStack()
        }


        // Returning true consumes the long press, so the tap handler below is not also triggered.
        // If the library is already recording, the press is swallowed without doing anything.
        binding.capturePicture.setOnLongClickListener {
            if(binding.camera.isTakingVideo) return@setOnLongClickListener true
            if(!isTakingVideo && !isTakingPicture){
                // Set before captureVideo, so a tap arriving during the 500 ms start delay does
                // not also take a picture.
                isTakingVideo = true
                captureVideo()
                MediaPlayer.create(context!!, R.raw.record_video).start()
                binding.capturePicture.apply {
                    setAnimatedVectorDrawable(R.drawable.anim_shutter_record_video)
                }
            }
            return@setOnLongClickListener true
        }

        binding.capturePicture.setDebouncedOnClickListener(2000L) {
            // A visible timer means a recording is running, so this tap stops it and shows a
            // spinning loading shutter until onVideoTaken. When idle, the tap takes a photo
            // instead. Any other tap during a capture is ignored.
            if (binding.timer.visibility == View.VISIBLE) {
                binding.camera.stopVideo()
                binding.capturePicture.setImageResource(0)
                binding.capturePicture.setBackgroundAnimationDrawable(R.drawable.anim_shutter_loading)
                binding.capturePicture.startRotate(0.0f, -360.0f, 1200L, repeatCount = -1)
            } else if (!isTakingVideo && !isTakingPicture) {
                isTakingPicture = true
                MediaPlayer.create(context!!, R.raw.take_picture).start()
                binding.capturePicture.setBackgroundAnimationDrawable(R.drawable.anim_shutter_loading)
                binding.capturePicture.startRotate(0.0f, -360.0f, 1200L, repeatCount = -1)
                binding.capturePicture.setAnimatedVectorDrawable(R.drawable.anim_shutter_take_picture)
                capturePicture()
            }
        }

        binding.cameraSwitchButton.setDebouncedOnClickListener(2000L) {
            toggleCamera()
            binding.cameraSwitchButton.startRotate(0.0f, -180.0f, 1500L, AccelerateInterpolator())
        }

        // Limits the library's log output to errors. Passing this fragment as lifecycle owner lets
        // CameraView open and close the camera along with the fragment.
        CameraLogger.setLogLevel(CameraLogger.LEVEL_ERROR)
        binding.camera.setLifecycleOwner(this)
        binding.camera.addCameraListener(Listener())

    }

    /**
     * Called from onVideoRecordingStart. The task runs at once and then every 1000 ms on the
     * Timer's background thread. The text update is posted to the UI thread and is skipped when
     * the fragment has no activity.
     */
    private fun startTimer() {
        mCaptureTime = System.currentTimeMillis()
        binding.timer.visibility = View.VISIBLE
        binding.help.visibility = View.GONE
        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread(java.lang.Runnable {
                    binding.timer.text =
                        (System.currentTimeMillis() - mCaptureTime).toTimer()
                })
            }
        }, 0, 1000)
    }

    /**
     * Example: supported sizes 1280x720, 1920x1080 and 4032x3024 give 1920x1080, the smallest one
     * at least 1920 wide, so picture sizes are capped at width 1920. Nothing changes if the
     * options or the size list are null.
     */
    private fun setBestSizeForPicture() {
        binding.camera.cameraOptions?.let { options ->
            options.supportedPictureSizes?.toSet()?.let {
                val best = chooseBestResolution(it, 1920)
                binding.camera.setPictureSize(SizeSelectors.maxWidth(best.width))
            }
        }
    }

    /**
     * Uses the default threshold of 720, so the smallest supported video size at least 720 wide
     * becomes the width cap.
     */
    private fun setBestSizeForVideo() {
        binding.camera.cameraOptions?.let { options ->
            options.supportedVideoSizes?.toSet()?.let {
                val best = chooseBestResolution(it)
                binding.camera.setVideoSize(SizeSelectors.maxWidth(best.width))
            }
        }
    }


    /**
     * On API levels below 24, the legacy new-picture broadcast is also sent for the URI. On every
     * level, the media scanner is asked to index the path with the given MIME type, without a
     * completion callback.
     */
    fun addToGallery(uri: Uri, absolutePath: String, mimeType: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            requireActivity().sendBroadcast(
                Intent(
                    "android.hardware.action.NEW_PICTURE",
                    uri
                )
            )
        }
        MediaScannerConnection.scanFile(context, arrayOf(absolutePath), arrayOf(mimeType), null)
    }

    private fun capturePicture() {
        // Picture mode is set before the checks. The result arrives asynchronously in
        // Listener.onPictureTaken.
        binding.camera.mode = Mode.PICTURE
        if (binding.camera.mode == Mode.VIDEO) return
        if (binding.camera.isTakingPicture) return
        mCaptureTime = System.currentTimeMillis()
        binding.camera.takePicture()
    }

    private fun captureVideo() {
        binding.camera.mode = Mode.VIDEO
        if (binding.camera.mode == Mode.PICTURE) return
        if (binding.camera.isTakingPicture) return
        if (binding.camera.isTakingVideo) return
        // The Handler is bound to the calling main thread's looper. Recording into a new .mp4 file
        // from DirectoryHelper begins 500 ms later and fires onVideoRecordingStart.
        Handler().postDelayed({
            binding.camera.takeVideo(DirectoryHelper(context!!).createFile(".mp4")!!)
        }, 500)
    }

    /**
     * Switching lenses is skipped while the library is capturing a picture or a video.
     */
    private fun toggleCamera() {
        if (binding.camera.isTakingPicture) return
        if (binding.camera.isTakingVideo) return
        binding.camera.toggleFacing()
    }


    /**
     * A running recording is stopped and an open camera is closed before the fragment stops.
     */
    override fun onStop() {

        if (binding.camera.isTakingPicture) {
            binding.camera.close()
        }
        if (binding.camera.isTakingVideo) {
            binding.camera.stopVideo()
        }
        if (binding.camera.isOpened) {
            binding.camera.close()
        }
        super.onStop()
    }

    /**
     * Puts the shutter back in its idle look each time the fragment becomes visible. Library
     * sounds are turned off because the click handlers play their own clips through MediaPlayer.
     */
    override fun onStart() {
        super.onStart()
        binding.timer.visibility = View.GONE
        binding.help.visibility = View.VISIBLE
        binding.capturePicture.apply {
            animation = null
            mCaptureTime = 0
            setBackgroundResource(R.drawable.ic_shutter_default)
            setImageResource(0)
        }
        binding.camera.playSounds = false
    }

    companion object {
        // Smallest size (by width + height) at least threshold wide, otherwise the largest one.
        fun chooseBestResolution(
            sizes: Set<Size>,
            threshold: Int = 720
        ): Size {
            // Example with the default threshold: 640x480 (sum 1120) and 1280x720 (sum 2000) give
            // 1280x720. If no width reaches the threshold, the size with the largest sum is
            // returned. An empty set makes last() throw NoSuchElementException.
            val orderedSizes = sizes.sortedBy { it.width + it.height }
            return orderedSizes.firstOrNull { it.width >= threshold } ?: orderedSizes.last()
        }
    }

    inner class Listener : CameraListener() {
        /**
         * Runs each time the camera opens, so the size caps follow the options of the camera that
         * is currently open.
         */
        override fun onCameraOpened(options: CameraOptions) {
            super.onCameraOpened(options)
            setBestSizeForVideo()
            setBestSizeForPicture()
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            isTakingPicture = false
            val now = System.currentTimeMillis()
            // With no recorded start time, the start time is set to 300 ms before now. It is reset
            // to 0 at the end of this method, right after the asynchronous write has been
            // scheduled.
            if (mCaptureTime == 0L) mCaptureTime = now - 300
            val file = DirectoryHelper(context!!).createFile(".jpg")!!
            // The JPEG is written in the background. The callback can arrive after the fragment
            // has stopped, so it navigates only while the fragment is still at least STARTED and
            // the file was written.
            result.toFile(file) { pictureFile ->
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && pictureFile != null) {
                    val uri: Uri = pictureFile.toUri(context!!)
                    // An unknown MIME type becomes an empty string both in the scan request and in
                    // the PickedFile.
                    val mimeType: String = pictureFile.mimeType ?: ""
                    val absolutePath: String = pictureFile.absolutePath
                    addToGallery(uri, absolutePath, mimeType)
                    val args = Bundle()
                    // channelId and parentId are passed on from this fragment's arguments, and
                    // become null when absent.
                    args.putString("channelId", arguments?.getString("channelId"))
                    args.putString("parentId", arguments?.getString("parentId"))
                    val pickedFile = PickedFile(
                        name = pictureFile.name,
                        uri = uri,
                        type = FileType.Image,
                        mimeType = mimeType,
                        path = pictureFile.absolutePath
                    )
                    args.putParcelable("file", pickedFile)
                    findNavController().navigate(
                        R.id.action_cameraFragment_to_cameraPreviewFragment,
                        args
                    )
                }
            }

            mCaptureTime = 0
        }

        /**
         * The recording has already been saved to the file given in captureVideo, so only the busy
         * flag, the gallery scan and the navigation remain.
         */
        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            isTakingVideo = false
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                val uri: Uri = result.file.toUri(context!!)
                val mimeType = result.file.mimeType ?: ""
                addToGallery(uri, result.file.absolutePath, mimeType)
                val args = Bundle()
                args.putString("channelId", arguments?.getString("channelId"))
                args.putString("parentId", arguments?.getString("parentId"))
                val pickedFile = PickedFile(
                    name = result.file.name,
                    uri = uri,
                    type = FileType.Video,
                    mimeType = mimeType
                )
                args.putParcelable("file", pickedFile)
                findNavController().navigate(R.id.action_cameraFragment_to_cameraPreviewFragment, args)
            }
        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
            startTimer()
        }

        /**
         * Stops the ticking display and shows the help text again. The loading shutter set by the
         * stop tap stays until onStart resets it.
         */
        override fun onVideoRecordingEnd() {
            super.onVideoRecordingEnd()
            timer?.cancel()
            binding.timer.visibility = View.GONE
            binding.help.visibility = View.VISIBLE
        }
    }

}
