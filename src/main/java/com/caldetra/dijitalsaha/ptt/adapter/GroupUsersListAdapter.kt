/*
 * Shows the users of a group as RecyclerView rows, each with a name, an optional subtitle, a
 * picture and a status line whose text, color and icon come from UserModel helpers for the user's
 * status. onBindViewHolder hands each item and its position to ViewHolder.bind. The row for the
 * current user (isMe) is shown as "Siz" and takes no clicks. Card and picture clicks go to the
 * UserItemClickListener set through setClickListener, which a holder copies when it is bound.
 */
package com.caldetra.dijitalsaha.ptt.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.priveno.xpttlib.module.models.UserModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.caldetra.dijitalsaha.R

// İlgili gruba ait kullanıcıların listelendiği adapter
class GroupUsersListAdapter(private val items: List<UserModel> = mutableListOf<UserModel>()) :
    RecyclerView.Adapter<GroupUsersListAdapter.ViewHolder>() {

    /**
     * Looks up the views once per holder; imageTarget keeps the current picture load so the next
     * bind can cancel it.
     */
    inner class ViewHolder(val inView: View) : RecyclerView.ViewHolder(inView) {
        private val genericCard: MaterialCardView = inView.findViewById(tr.com.caldetra.dijitalsaha.R.id.genericCard)
        var onClickListener: com.caldetra.dijitalsaha.ptt.adapter.GroupUsersListAdapter.UserItemClickListener? = null

        val userProfileImage: ImageView = inView.findViewById(tr.com.caldetra.dijitalsaha.R.id.userProfileImage)
        private var imageTarget: CustomTarget<Bitmap?>? = null

        private val userName: MaterialTextView = inView.findViewById(tr.com.caldetra.dijitalsaha.R.id.userNameText)
        private val userLabel: MaterialTextView = inView.findViewById(tr.com.caldetra.dijitalsaha.R.id.userLabelText)
        private val userStatus: MaterialTextView = inView.findViewById(tr.com.caldetra.dijitalsaha.R.id.userStatus)

        fun bind(data: UserModel, pos: Int) {
            // The current user's row shows "Siz" instead of the stored name.
            userName.text = if (data.isMe) "Siz" else data.name

            //set group users labels or other info sub title
            if (data.subtitle != null && data.subtitle!!.length > 0){
                userLabel.setText(data.subtitle)
                userLabel.visibility = View.VISIBLE
            }else{
                // A null or empty subtitle hides the label with GONE, so it takes no space and a
                // recycled row does not show the previous user's subtitle.
                userLabel.visibility = View.GONE
            }

            // Cancels the previous bind's load. Unlike the group list, a new load is then started
            // even when pictureUri is null or empty, and what the row shows in that case is left
            // to Glide's callbacks.
            Glide.with(itemView).clear(imageTarget)
            imageTarget = Glide.with(itemView)
                .asBitmap()
                .load(data.pictureUri)
                .centerCrop()
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        userProfileImage.setImageBitmap(resource) // Output Bitmap published here
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        userProfileImage.setImageResource(R.drawable.widget)
                    }

                    // The view is left as is when the load is cleared, so until the new load
                    // finishes or fails, the row keeps showing its last image.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

            // The three UserModel lookups turn status into text, a color resource id and a
            // drawable resource id. The last two are passed to ContextCompat, so they must return
            // valid resource ids.
            userStatus.text = UserModel.getUserStatusText(data.status)
            userStatus.setTextColor(
            ContextCompat.getColor(
            inView.context,
            UserModel.getUserStatusColor(data.status)
              )
            )

            // eğer set edilirse textview in compound drawable bu olur
            userStatus.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
            inView.context,
            UserModel.getUserStatusIcon(data.status)
              ), null, null, null)

            // Copied at bind time, so a listener set after this bind reaches the row only when it
            // is bound again.
            onClickListener = mClickListener

            // Only other users' rows report card and photo clicks, each with the position captured
            // at this bind.
            if (!data.isMe) {
                genericCard.setOnClickListener {
                    onClickListener?.onItemClick(inView, pos, data)
                }

                userProfileImage.setOnClickListener {
                    onClickListener?.onUserPhotoClick(inView, pos, data)
                }

            } else {
                // recycled holders may still carry listeners from another user
                genericCard.setOnClickListener(null)
                userProfileImage.setOnClickListener(null)
            }
        }
    }

    /**
     * Starts as null. Until setClickListener is called, bound rows have no listener, and clicks
     * are dropped by the ?. calls.
     */
    private var mClickListener: UserItemClickListener? = null

    override fun getItemCount(): Int {
        // items is kept as passed; with the default empty list the adapter shows no rows.
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    fun setClickListener(itemClickListener: UserItemClickListener) {
        mClickListener = itemClickListener
    }

    /**
     * Each callback receives the row view, the bind-time position and the bound user; the current
     * user's row never triggers them.
     */
    interface UserItemClickListener {
        fun onItemClick(view: View, position: Int, user: UserModel)

        fun onUserPhotoClick(view: View, position: Int, user: UserModel)
    }
}
