/*
 * Shows a preview of a picked file with a caption field, and either sends it to a channel or goes
 * back. Arguments are read in onCreateView, and the PostViewModel is built later in onViewCreated
 * once the injected factory is available. The send handler then passes the file, the trimmed
 * caption, the channel and an optional parent to vm.save.
 */
package com.priveno.messaging.chat.camera.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.priveno.messaging.chat.post.ui.PostViewModel
import com.priveno.messaging.core.extensions.trim
import com.priveno.messaging.core.models.PickedFile
import com.priveno.messaging.core.viewmodel.ViewModelProviderFactory
import com.priveno.messaging.sdk.databinding.FragmentCameraPreviewBinding
import com.bumptech.glide.Glide
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class CameraPreviewFragment : DaggerFragment() {

    @Inject
    lateinit var providerFactory: ViewModelProviderFactory

    private lateinit var vm: PostViewModel

    private lateinit var binding: FragmentCameraPreviewBinding
    private lateinit var file: PickedFile
    private lateinit var channelId: String
    private var parentId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentCameraPreviewBinding.inflate(
            inflater, container, false
        )

        // The file and channelId arguments are required, so a missing one throws
        // NullPointerException while the view is created. A missing parentId just leaves the field
        // null.
        file = arguments?.getParcelable("file") ?: throw NullPointerException()
        channelId = arguments?.getString("channelId") ?: throw NullPointerException()
        parentId = arguments?.getString("parentId")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel is scoped to this fragment, so it does not outlive the fragment's
        // navigation entry.
        vm = ViewModelProvider(
            this,
            providerFactory
        )[PostViewModel::class.java]

        Glide.with(this)
            .load(file.uri)
            .into(binding.image)

        binding.back.setOnClickListener {
            activity?.onBackPressed()
        }

        // Navigation up runs as soon as vm.save returns, so this screen closes without showing any
        // outcome of the save.
        binding.send.setOnClickListener {
            vm.save(
                channelId = channelId,
                message = binding.caption.trim,
                parentId = parentId,
                file = file
            )
            findNavController().navigateUp()
        }
    }

}
