/*
 * Shows a channel list so the user can pick where to forward the posts passed in the "posts"
 * argument. The view model must exist before the title, adapter and observer are wired, because
 * they depend on it. A tap on a channel starts the forward in the view model and then goes
 * straight to that channel's chat.
 */
package com.priveno.messaging.chat.forward.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.priveno.messaging.chat.channel.ui.ChannelAdapter
import com.priveno.messaging.chat.channel.ui.ChannelItemListener
import com.priveno.messaging.core.base.IMainActivity
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.viewmodel.ViewModelProviderFactory
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.FragmentForwardBinding

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class ForwardFragment : DaggerFragment(), ChannelItemListener {
    @Inject
    lateinit var providerFactory: ViewModelProviderFactory
    private lateinit var vm: ForwardViewModel
    private lateinit var binding: FragmentForwardBinding
    private lateinit var posts: ArrayList<Post>
    private lateinit var mainActivity: IMainActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is kept for init(), so a host that is not IMainActivity fails here at attach
        // time rather than later.
        if (context is IMainActivity) {
            this.mainActivity = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The "posts" argument is required: if the arguments or the key are missing, casting null
        // to ArrayList throws.
        posts = arguments?.getParcelableArrayList<Post>("posts") as ArrayList<Post>
        binding = FragmentForwardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the three calls below, because observeChannels and later clicks use vm.
        vm = ViewModelProvider(this, providerFactory).get(ForwardViewModel::class.java)
        init()
        initRecyclerView()
        observeChannels()
    }

    private fun init() {
        mainActivity.changeTitle(R.string.title_forward)
        mainActivity.showTitle()
    }

    private fun initRecyclerView() = with(binding.channelList) {
        // The fragment is its own listener, so both row and avatar taps come back to onItemClick.
        adapter = ChannelAdapter(this@ForwardFragment)
        setHasFixedSize(true)
    }

    private fun observeChannels() {
        // Observes with the view lifecycle as owner, so a recreated view does not add a second
        // observer.
        vm.channelList.observe(viewLifecycleOwner, { list ->
            (binding.channelList.adapter as? ChannelAdapter)?.submitList(list)
        })
    }

    override fun onItemClick(channelId: String) {
        // forward launches its work and returns without waiting, so navigation does not block on
        // queueing.
        vm.forward(channelId, posts)
        // Popping up to and including the existing chat destination removes this screen and the
        // earlier chat, so back from the new chat skips both.
        findNavController().navigate(R.id.navigation_messaging_chat, Bundle().apply {
            putString("channelId", channelId)
        }, NavOptions.Builder()
            .setPopUpTo(R.id.navigation_messaging_chat, true)
            .build())
    }

    override fun onAvatarClick(channelId: String, userId: String?) {
        // Avatar taps behave like row taps; userId is ignored.
        onItemClick(channelId)
    }
}
