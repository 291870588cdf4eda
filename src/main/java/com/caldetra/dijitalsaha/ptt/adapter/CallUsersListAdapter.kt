/*
 * Shows a list of call participants in a RecyclerView. Each row gets a name, an optional subtitle,
 * a call date, a listen-status icon, a profile picture loaded through Glide, and a status line
 * with its own text, colour and icon. onCreateViewHolder inflates a row, and onBindViewHolder
 * hands the item at that position to ViewHolder.bind, which fills every view. A listener given to
 * setClickListener is copied into each holder when it is bound and is told about taps on the card
 * and on the photo.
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
import com.priveno.xpttlib.module.models.CallDetailUserModel
import com.priveno.xpttlib.module.models.CallHistoryModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R

/**
 * The list is read directly on every count and bind, and nothing in the adapter replaces it or
 * notifies changes after construction; with no argument the adapter shows zero rows.
 */
class CallUsersListAdapter(private val items: List<CallDetailUserModel> = ArrayList()) : RecyclerView.Adapter<CallUsersListAdapter.ViewHolder>() {
    /**
     * Null until setClickListener is called; holders bound while it is null keep a null listener
     * and ignore taps until they are bound again.
     */
    private var mClickListener: UserItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inflate layout
     * @param viewGroup
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): CallUsersListAdapter.ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.call_users_list_item, viewGroup, false)
        return ViewHolder(v)
    }

    /**
     * Bind the user at the given position
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    // allows clicks events to be caught
    fun setClickListener(itemClickListener: UserItemClickListener) {
        mClickListener = itemClickListener
    }

    // parent activity will implement this method to respond to click events
    interface UserItemClickListener {
        fun onItemClick(view: View, position: Int, user: CallDetailUserModel)
        fun onUserPhotoClick(view: View, position: Int, user: CallDetailUserModel)
    }

    inner class ViewHolder(private val inView: View) : RecyclerView.ViewHolder(inView) {
        private var onClickListener: UserItemClickListener? = null
        /**
         * The Glide target of the last load started by this holder, kept so the next bind can
         * cancel it.
         */
        private var imageTarget: CustomTarget<Bitmap>? = null

        /**
         * Bind data to the view
         * @param data
         * @param pos
         */
        fun bind(data: CallDetailUserModel, pos: Int) {
            inView.findViewById<MaterialTextView>(R.id.userNameText).text = data.name

            // An empty subtitle hides the label with GONE so it takes no space; any other value is
            // shown.
            if (data.subtitle != "") {
                inView.findViewById<MaterialTextView>(R.id.userLabelText).text = data.subtitle
                inView.findViewById<MaterialTextView>(R.id.userLabelText).visibility = View.VISIBLE
            } else {
                inView.findViewById<MaterialTextView>(R.id.userLabelText).visibility = View.GONE
            }

            // Only a positive time is formatted as day/month/year; zero or a negative value hides
            // the date view.
            if (data.callTimeMs > 0L) {
                inView.findViewById<MaterialTextView>(R.id.calleeCallReceiveDate).text =
                    CallHistoryModel.getFormattedDateForList(data.callTimeMs, "dd/MM/yyyy")

                inView.findViewById<MaterialTextView>(R.id.calleeCallReceiveDate).visibility = View.VISIBLE
            } else {
                inView.findViewById<MaterialTextView>(R.id.calleeCallReceiveDate).visibility = View.GONE
            }

            // When the status is null the icon is not set, so the image view keeps whatever it
            // last showed.
            if (data.listenStatusV2 != null) {
                inView.findViewById<ImageView>(R.id.calleeCallStatus).setImageResource(
                    CallDetailUserModel.getCallStatusIcon(
                        data.listenStatusV2!!
                    )
                )
            }

            // Clearing the previous target cancels a load still running for the user this recycled
            // holder showed before, so that bitmap cannot land on the new row.
            imageTarget?.let { Glide.with(itemView).clear(it) }
            imageTarget = Glide.with(itemView).asBitmap().load(data.pictureUri).centerCrop()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        inView.findViewById<CircularImageView>(R.id.userProfileImage)
                            .setImageBitmap(resource)
                    }

                    // If the picture cannot be loaded, the widget drawable is shown in its place.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        inView.findViewById<CircularImageView>(R.id.userProfileImage)
                            .setImageResource(R.drawable.widget)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })

            // The text, colour and left-hand icon of the status line are all chosen from
            // data.status through CallDetailUserModel.
            inView.findViewById<MaterialTextView>(R.id.userStatus).text =
                CallDetailUserModel.getUserStatusText(data.status)
            inView.findViewById<MaterialTextView>(R.id.userStatus).setTextColor(
                ContextCompat.getColor(
                    inView.context,
                    CallDetailUserModel.getUserStatusColor(data.status)
                )
            )
            inView.findViewById<MaterialTextView>(R.id.userStatus)
                .setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(inView.context, CallDetailUserModel.getUserStatusIcon(data.status)),
                    null,
                    null,
                    null
                )
            // The adapter's listener is copied at bind time, so a listener set later reaches only
            // rows bound after that.
            onClickListener = mClickListener
            inView.findViewById<MaterialCardView>(R.id.genericCard).setOnClickListener {
                // The callback receives the whole row view rather than the card, along with the
                // position and item captured in this bind.
                onClickListener?.onItemClick(inView, pos, data)
            }

            inView.findViewById<CircularImageView>(R.id.userProfileImage).setOnClickListener {
                onClickListener?.onUserPhotoClick(inView, pos, data)
            }
        }
    }
}
