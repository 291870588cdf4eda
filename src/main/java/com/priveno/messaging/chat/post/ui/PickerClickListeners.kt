/*
 * Click handlers for the three buttons of the chat's attachment panel. Each first runs the panel's
 * motion layout back to its start state and then starts its picker. The gallery and file pickers
 * are launched in the fragment's lifecycle scope, so they are cancelled when that lifecycle ends.
 * The camera is reached through navigation, with the channel id and the parent id as arguments.
 */
package com.priveno.messaging.chat.post.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.priveno.messaging.chat.util.pickFile
import com.priveno.messaging.chat.util.pickFromGallery
import com.priveno.messaging.sdk.R
import kotlinx.coroutines.launch

/**
 * The gallery button of the picker panel: closes the panel and opens the picture and video picker,
 * whose result comes back to the fragment as Requests.GalleryPicker.
 */
internal class GalleryPickerClickListener(private val fragment: ChatFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.motionLayout.transitionToStart()
        // When the fragment is detached, activity is null, so the click only closes the panel.
        val activity = fragment.activity ?: return
        fragment.lifecycleScope.launch { pickFromGallery(activity, fragment) }
    }
}

/**
 * The file button of the picker panel: closes the panel and opens the document picker, whose
 * result comes back as Requests.FilePicker.
 */
internal class FilePickerClickListener(private val fragment: ChatFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.motionLayout.transitionToStart()
        val activity = fragment.activity ?: return
        fragment.lifecycleScope.launch {
            // When pickFile gives no intent, nothing is started; otherwise the result comes back
            // with the ordinal of Requests.FilePicker as its request code.
            pickFile(activity)?.let { fragment.startActivityForResult(it, Requests.FilePicker.ordinal) }
        }
    }
}

/**
 * The camera button of the picker panel: closes the panel and opens the camera screen for the
 * open channel and thread.
 */
internal class CameraPickerClickListener(private val fragment: ChatFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.motionLayout.transitionToStart()
        // Without a loaded channel the panel still closes, but no screen opens.
        val channel = fragment.channel ?: return
        fragment.findNavController().navigate(R.id.action_navigation_messaging_chat_to_cameraFragment, Bundle().apply {
            putString("channelId", channel.id)
            // An open reply wins over the thread the screen was opened for; when both are null,
            // parentId is null.
            putString("parentId", fragment.replyId ?: fragment.argParentId)
        })
    }
}
