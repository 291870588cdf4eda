/*
 * Shows a searchable list of users and, depending on the "type" argument, either opens a chat with
 * the tapped user or adds that user to a channel. The view model's user LiveData fills a local
 * unfiltered copy, and every change to that copy or to the search text re-runs filterUsers, which
 * submits a filtered copy to the UserAdapter. The host activity must implement IMainActivity,
 * which receives start and stop notices and sets the title. Adding a member observes a new
 * LiveData per tap that drives one shared loading dialog.
 */
package com.priveno.messaging.chat.user.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.priveno.messaging.core.MessagingSdk
import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.base.IMainActivity
import com.priveno.messaging.core.base.IScrollToTop
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.database.AppDatabase
import com.priveno.messaging.core.extensions.showKeyBoard
import com.priveno.messaging.core.models.User
import com.priveno.messaging.core.util.showAlertDialog
import com.priveno.messaging.core.util.showLoadingDialog
import com.priveno.messaging.core.viewmodel.ViewModelProviderFactory
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.FragmentUserListBinding
import dagger.android.support.DaggerFragment
import java.util.Locale
import javax.inject.Inject

class UserListFragment : DaggerFragment(), IScrollToTop, UserVHListener {

    /**
     * Only the names are used, compared with the "type" string argument; any other value,
     * including null, opens a chat instead.
     */
    enum class Type {OPEN_CHANNEL, ADD_MEMBER}

    @Inject lateinit var db: AppDatabase
    @Inject lateinit var config: UserPref
    @Inject lateinit var providerFactory: ViewModelProviderFactory
    @Inject lateinit var channelApi: ChannelApi

    private lateinit var binding: FragmentUserListBinding
    private lateinit var mainActivity: IMainActivity
    private lateinit var vm: UserListViewModel
    private var type: String? = null
    private var channelId: String? = null

    val data: List<User> = mutableListOf()
    /**
     * Unfiltered copy of the latest users; filterUsers always reads from it, so a shorter query
     * can widen the results again without refetching.
     */
    private var list: MutableList<User> = mutableListOf()
    /**
     * Created lazily by showLoading and reused for later requests.
     */
    var loading: AlertDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time, since init and onStop call mainActivity without a check.
        mainActivity = if (context is IMainActivity) context
        else throw RuntimeException("$context must implement IMainActivity.")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View
    {
        binding = FragmentUserListBinding.inflate(inflater, container, false)

        binding.groupListSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field's text rather than s; it is trimmed here and lowercased and
                // trimmed again inside filterUsers.
                filterUsers(binding.groupListSearchEdit.text?.trim().toString())
            }
        })

        binding.listSearchButton.setOnClickListener {
            binding.searchField.visibility = View.VISIBLE
            binding.searchBar.visibility = View.GONE
            binding.groupListSearchEdit.requestFocus()
            activity?.let {
                it.showKeyBoard()
            }
        }

        binding.closeSearchFieldButton.setOnClickListener {
            // Clearing the text also fires onTextChanged, so the empty filter runs once from the
            // watcher and once from the call below.
            binding.groupListSearchEdit.setText("")
            binding.searchField.visibility = View.GONE
            binding.searchBar.visibility = View.VISIBLE
            filterUsers("")
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before the recycler and observer are set up, so onClick always sees these values.
        type = arguments?.getString("type")
        channelId = arguments?.getString("channelId")
        vm = ViewModelProvider(this, providerFactory).get(UserListViewModel::class.java)
        init()
        initRecycler()
        // Must follow initRecycler: filterUsers looks up the adapter with as?, and without a
        // UserAdapter the cast yields null and the list is dropped.
        listenToUser()
    }

    override fun onStop() {
        // Pairs with the start notice sent from init with the same destination id.
        mainActivity.onMessagingFragmentStop(R.id.navigation_messaging_user_list)
        super.onStop()
    }

    private fun init() {
        mainActivity.onMessagingFragmentStart(R.id.navigation_messaging_user_list)
        mainActivity.changeTitle(R.string.title_contact)
    }

    override fun scrollToTop() {
        binding.userList.smoothScrollToPosition(0)
    }

    private fun initRecycler() {
        with(binding.userList) {
            layoutManager = LinearLayoutManager(context)
            adapter = UserAdapter(listener = this@UserListFragment)
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    private fun listenToUser() {
        vm.users.observe(viewLifecycleOwner, Observer {
            // Results whose data is null leave the current list and adapter unchanged.
            it.data?.let { users ->
                list.clear()
                list.addAll(users)
                // Re-applies the current search text so fresh data shows up already filtered.
                filterUsers(binding.groupListSearchEdit.text?.trim().toString())
            }
        })
    }

    // Shows users whose display name, e-mail, first or last name contains the query.
    private fun filterUsers(query: String) {
        // Matching ignores case, e.g. "Ann" becomes "ann" and matches a firstName "Joanne"; null
        // fields never match.
        val queryTrimmed = query.lowercase(Locale.getDefault()).trim()
        if(queryTrimmed.isNotEmpty()) {
            (binding.userList.adapter as? UserAdapter)?.submitList(
                list.filter {
                    listOf(
                        it.displayName, it.email, it.firstName, it.lastName
                    ).any { field ->  field?.lowercase(Locale.getDefault())?.contains(queryTrimmed) == true }
                }
            )
        } else {
            (binding.userList.adapter as? UserAdapter)?.submitList(list.toList())
        }
    }

    override fun onClick(user: User) {
        if(type == Type.ADD_MEMBER.name) {
            // Without a channelId the tap does nothing.
            channelId?.let { id ->
                vm.addMember(id, user.id).observe(viewLifecycleOwner, Observer {
                    when(it.status) {
                        Result.Status.SUCCESS -> {
                            hideLoading()
                            // On success the screen closes and returns to the previous
                            // destination.
                            findNavController().popBackStack()
                        }

                        Result.Status.LOADING -> {
                            showLoading()
                        }

                        Result.Status.ERROR -> {
                            hideLoading()
                            showAlertDialog(requireContext(),
                                title = getString(R.string.dialog_title_error),
                                message = it.message ?: ""
                            )
                        }
                    }
                })
            }
        } else {
            MessagingSdk.navigateUserListToChatFragment(
                navController = findNavController(),
                userId        = user.id
            )
        }
    }

    override fun onAvatarClick(userId: String) {
        // Nothing happens when MessagingSdk has no avatar listener set; the third argument is
        // always an empty string here.
        MessagingSdk.onAvatarClickListener?.invoke(
            findNavController(), userId, ""
        )
    }

    /**
     * Removing does nothing in this list.
     */
    override fun onRemoveClick(user: User) {}

    private fun showLoading() {
        // Needs an attached context; when detached no dialog is created and show is skipped.
        if(loading == null) { context?.let { loading = showLoadingDialog(it) } }
        loading?.show()
    }

    private fun hideLoading() {
        // The instance is kept, so later loads reuse the same dialog.
        loading?.dismiss()
    }
}
