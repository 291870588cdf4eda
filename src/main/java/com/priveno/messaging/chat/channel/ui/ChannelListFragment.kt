package com.priveno.messaging.chat.channel.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.priveno.messaging.core.MessagingSdk
import com.priveno.messaging.core.base.IMainActivity
import com.priveno.messaging.core.base.IScrollToTop
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.viewmodel.ViewModelProviderFactory
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.FragmentChannelListBinding
import dagger.android.support.DaggerFragment
import java.util.Locale
import javax.inject.Inject

/**
 * The chat tab: the user's channels with their last post and unread count, a search over their
 * names, and the button that opens the user list for a new direct chat.
 */
class ChannelListFragment : DaggerFragment(), IScrollToTop, ChannelItemListener {

    @Inject
    lateinit var providerFactory: ViewModelProviderFactory

    private lateinit var binding: FragmentChannelListBinding
    private lateinit var mainActivity: IMainActivity
    private lateinit var vm: ChannelListViewModel
    private var list: List<Channel> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = if (context is IMainActivity) context
        else throw RuntimeException("$context must implement IMainActivity.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChannelListBinding.inflate(inflater, container, false)
        binding.groupListSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterChannels(binding.groupListSearchEdit.text?.trim().toString())
            }
        })
        binding.listSearchButton.setOnClickListener {
            binding.searchField.visibility = View.VISIBLE
            binding.searchBar.visibility = View.GONE
            binding.groupListSearchEdit.requestFocus()
        }
        binding.closeSearchFieldButton.setOnClickListener {
            binding.groupListSearchEdit.setText("")
            binding.searchField.visibility = View.GONE
            binding.searchBar.visibility = View.VISIBLE
        }
        binding.fab.visibility = if (MessagingSdk.fabVisibility) View.VISIBLE else View.GONE
        binding.fab.setOnClickListener {
            MessagingSdk.navigateChannelListToUserListFragment(findNavController())
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm = ViewModelProvider(this, providerFactory).get(ChannelListViewModel::class.java)
        mainActivity.onMessagingFragmentStart(R.id.navigation_messaging_channel_list)
        with(binding.channelList) {
            layoutManager = LinearLayoutManager(context)
            adapter = ChannelAdapter(this@ChannelListFragment)
        }
        binding.loading.visibility = View.VISIBLE
        vm.channels.observe(viewLifecycleOwner) {
            binding.loading.visibility = View.GONE
            list = it
            filterChannels(binding.groupListSearchEdit.text?.trim().toString())
        }
        vm.refresh()
    }

    override fun onStop() {
        mainActivity.onMessagingFragmentStop(R.id.navigation_messaging_channel_list)
        super.onStop()
    }

    private fun filterChannels(query: String) {
        val queryTrimmed = query.lowercase(Locale.getDefault())
        (binding.channelList.adapter as? ChannelAdapter)?.submitList(
            if (queryTrimmed.isEmpty()) list
            else list.filter { it.realDisplayName.lowercase(Locale.getDefault()).contains(queryTrimmed) }
        )
    }

    override fun scrollToTop() {
        binding.channelList.smoothScrollToPosition(0)
    }

    override fun onItemClick(channelId: String) {
        MessagingSdk.navigateChannelListToChatFragment(findNavController(), channelId)
    }

    override fun onAvatarClick(channelId: String, userId: String?) {
        val channel = list.firstOrNull { it.id == channelId } ?: return
        MessagingSdk.onAvatarClickListener?.invoke(findNavController(), userId ?: channelId, channel.realDisplayName)
            ?: onItemClick(channelId)
    }
}
