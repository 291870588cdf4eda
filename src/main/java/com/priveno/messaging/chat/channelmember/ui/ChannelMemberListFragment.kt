/*
 * Lists one channel's members, removes a member on request, and opens the user list in add-member
 * mode from the floating button. The channel id comes from the fragment arguments and goes to
 * ChannelMemberListViewModel, whose members LiveData decides which of the progress view, list or
 * error message is shown. A removal observes its own LiveData, shows a progress dialog while it
 * runs, and on success reloads the list.
 */
package com.priveno.messaging.chat.channelmember.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.priveno.messaging.chat.user.ui.UserAdapter
import com.priveno.messaging.chat.user.ui.UserListFragment
import com.priveno.messaging.chat.user.ui.UserVHListener
import com.priveno.messaging.core.base.IMainActivity
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.User
import com.priveno.messaging.core.util.showAlertDialog
import com.priveno.messaging.core.util.showLoadingDialog
import com.priveno.messaging.core.viewmodel.ViewModelProviderFactory
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.FragmentChannelMemberListBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class ChannelMemberListFragment : DaggerFragment(), UserVHListener {
    @Inject
    lateinit var providerFactory: ViewModelProviderFactory

    private lateinit var binding: FragmentChannelMemberListBinding

    private lateinit var mainActivity: IMainActivity

    private lateinit var vm: ChannelMemberListViewModel

    @Inject
    lateinit var userPref: UserPref

    /**
     * Progress dialog created on the first removal and reused for later ones; it stays null until
     * then.
     */
    var loading: AlertDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement IMainActivity, because init uses it to set the title; any other
        // host fails at once.
        mainActivity = when (context) {
            is IMainActivity -> context
            else -> throw RuntimeException("$context must implement IMainActivity.")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentChannelMemberListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: init creates vm and sets channelId before observeMembers subscribes,
        // because the members switchMap asserts that channelId is not null when it runs.
        init()
        initRecycler()
        observeMembers()

        binding.fab.setOnClickListener {
            val navController = findNavController()
            val data = Bundle()
            // The user list screen gets the add-member mode by enum name, plus this channel's id,
            // which is null if no channelId argument was passed.
            data.putString("type", UserListFragment.Type.ADD_MEMBER.name)
            data.putString("channelId", vm.channelId)
            navController.navigate(R.id.action_channelMemberListFragment_to_navigation_messaging_user_list, data)
        }
    }

    private fun init() {
        mainActivity.changeTitle(R.string.title_channel_member_list)
        vm = ViewModelProvider(this, providerFactory).get(ChannelMemberListViewModel::class.java)
        vm.channelId = arguments?.getString("channelId")
        vm.refreshUsers()
    }

    private fun initRecycler() {
        binding.userList.apply {
            layoutManager = LinearLayoutManager(this.context)
            val userId = userPref.userId
            // The adapter gets the signed-in user's id from UserPref and reports row events back
            // to this fragment through UserVHListener.
            adapter = UserAdapter(true, userId, listener = this@ChannelMemberListFragment)
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
        }
    }

    private fun observeMembers() {
        vm.members.observe(viewLifecycleOwner) {
            // Each state leaves exactly one of the message, loading and list views visible.
            when (it.status) {
                Result.Status.SUCCESS -> {
                    binding.message.visibility = View.GONE
                    binding.loading.visibility = View.GONE
                    binding.userList.visibility = View.VISIBLE
                    (binding.userList.adapter as UserAdapter).submitList(it.data)
                }
                Result.Status.LOADING -> {
                    binding.message.visibility = View.GONE
                    binding.userList.visibility = View.GONE
                    binding.loading.visibility = View.VISIBLE
                }
                Result.Status.ERROR -> {
                    binding.loading.visibility = View.GONE
                    binding.userList.visibility = View.GONE
                    binding.message.visibility = View.VISIBLE
                    // serverError picks the server wording; any other failure is reported as a
                    // network problem.
                    if (it.serverError) {
                        binding.message.text = getString(R.string.channel_members_error_server)
                    } else {
                        binding.message.text = getString(R.string.channel_members_error_network)
                    }
                }
            }
        }
    }

    override fun onRemoveClick(user: User) {
        // Without a channel id the tap is ignored; each tap observes a new LiveData tied to the
        // view lifecycle.
        vm.channelId?.let { channelId ->
            vm.deleteMember(channelId, user.id).observe(viewLifecycleOwner) {
                when (it.status) {
                    Result.Status.SUCCESS -> {
                        hideLoading()
                        // Sets the reload trigger again, so the members are fetched anew without
                        // the removed one.
                        vm.refreshUsers()
                    }
                    Result.Status.LOADING -> showLoading()
                    // A null error message shows the dialog with an empty body.
                    Result.Status.ERROR -> {
                        hideLoading()
                        context?.let { context ->
                            showAlertDialog(context, getString(R.string.dialog_title_error), it.message ?: "")
                        }
                    }
                }
            }
        }
    }

    private fun showLoading() {
        // The dialog is built once; if no context is attached at that moment, nothing is shown.
        if (loading == null) {
            context?.let {
                loading = showLoadingDialog(it)
            }
        }

        loading?.show()
    }

    private fun hideLoading() {
        loading?.dismiss()
    }

    override fun onClick(user: User) {

    }

    override fun onAvatarClick(userId: String) {

    }

}
