/*
 * Shows a list of GroupModel rows in a RecyclerView, each with a title, an online count, a
 * picture, and message and PTT buttons. onCreateViewHolder inflates group_list_item, and
 * onBindViewHolder passes the item and its position to ViewHolder.bind, which fills the views,
 * wires the buttons and starts the picture load. Clicks go to the GroupItemClickListener given
 * through setClickListener. Each holder copies that listener when it is bound, so it should be set
 * before rows are bound, or the rows should be bound again afterwards.
 */
package com.caldetra.dijitalsaha.ptt.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.priveno.xpttlib.module.models.GroupModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.caldetra.dijitalsaha.R

class GroupListAdapter(items: List<GroupModel>): RecyclerView.Adapter<GroupListAdapter.ViewHolder>() {

    /**
     * Looks up the row's views once per holder and keeps the Glide target of the picture load in
     * flight, so a later bind of the same holder can cancel it.
     */
    inner class ViewHolder(val inView: View) : RecyclerView.ViewHolder(inView) {

        private val genericCard: MaterialCardView = inView.findViewById(tr.com.caldetra.dijitalsaha.R.id.genericCard)
        var onClickListener: com.caldetra.dijitalsaha.ptt.adapter.GroupListAdapter.GroupItemClickListener? = null

        var messageButton: MaterialButton = inView.findViewById(tr.com.caldetra.dijitalsaha.R.id.messageButton)
        var pttButton: MaterialButton = inView.findViewById(tr.com.caldetra.dijitalsaha.R.id.pttButton)

        var groupNameText: MaterialTextView = inView.findViewById(tr.com.caldetra.dijitalsaha.R.id.groupName)
        var groupOnlineCountText: MaterialTextView = inView.findViewById(R.id.groupOnlineCountText)
        var groupProfileImage: ImageView = inView.findViewById(tr.com.caldetra.dijitalsaha.R.id.groupProfileImage)
        var groupId: String? = null
        private var imageTarget: CustomTarget<Bitmap?>? = null

        fun bind(data: GroupModel, pos: Int) {
            groupNameText.text = data.title
            // Subtracts one for the current user and never goes below zero: 5 online gives "Siz +
            // 4", and 1 or 0 online gives "Siz + 0".
            groupOnlineCountText.text = "Siz + ${if (data.onlineUsersCount > 0) data.onlineUsersCount - 1 else 0}"

            // The listener is read from the adapter at bind time, so a listener set later reaches
            // this row only once it is bound again.
            onClickListener = mClickListener
            // The card itself takes no clicks here; only the two buttons and the picture report
            // clicks.
            genericCard.isClickable = false
            messageButton.visibility = View.VISIBLE
            messageButton.setOnClickListener {
                // pos is the adapter position captured at this bind, so the callback gets the
                // position the row had when it was last bound.
                onClickListener?.onMessageItemClick(inView, pos, data)
            }

            pttButton.visibility = View.VISIBLE
            pttButton.setOnClickListener {
                onClickListener?.onPttItemClick(inView, pos, data)
            }

            groupProfileImage.setOnClickListener {
                onClickListener?.onUserPhotoClick(inView, pos, data)
            }

            // Cancels the load started by this holder's previous bind before anything new is
            // shown; on the first bind imageTarget is still null.
            Glide.with(inView).clear(imageTarget)
            imageTarget = null
            // Only a non-null, non-empty URI starts a load. Otherwise the fallback drawable is set
            // at once, so a recycled row does not keep the previous group's picture.
            if(data.pictureUri != null && data.pictureUri!!.length > 0){
                imageTarget = Glide.with(inView).
                    asBitmap().
                        load(data.pictureUri).
                            centerCrop().
                                into(object : CustomTarget<Bitmap?>() {
                                    // The target is kept by this holder and cleared on the
                                    // next bind, so a slow load does not land on a recycled row.
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                                        groupProfileImage.setImageBitmap(resource)
                                    }

                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        // A failed load shows the same fallback drawable as a
                                        // missing URI.
                                        groupProfileImage.setImageResource(R.drawable.widget)
                                    }

                                    // Nothing is done on clear; the image set by the next bind
                                    // replaces whatever is shown.
                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                })
            }else{
                groupProfileImage.setImageResource(R.drawable.widget)
            }
        }
    }

    /**
     * Kept by reference, and both count and binding read it directly, so any change to a mutable
     * list passed in must be followed by the matching RecyclerView notify call.
     */
    private var mItems: List<GroupModel> = items
    private var mClickListener: GroupItemClickListener? = null

    override fun getItemCount(): Int {
        return mItems.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
         val view = LayoutInflater.from(parent.context).inflate(R.layout.group_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItems[position], position)
    }

    /**
     * Stores the listener that holders copy on their next bind.
     */
    fun setClickListener(itemClickListener: GroupItemClickListener) {
        mClickListener = itemClickListener
    }

    /**
     * Each callback receives the row view, the bind-time position and the bound group.
     */
    interface GroupItemClickListener {
        fun onItemClick(view: View, position: Int, group: GroupModel)

        fun onMessageItemClick(view: View, position: Int, group: GroupModel)

        fun onPttItemClick(view: View, position: Int, group: GroupModel)

        fun onUserPhotoClick(view: View, position: Int, group: GroupModel)

    }
}
