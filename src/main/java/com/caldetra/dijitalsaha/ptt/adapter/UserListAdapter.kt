/*
 * Displays users as rows with a name, an optional subtitle, a photo loaded through Glide, and a
 * status text, colour and icon, and reports taps on the message button, the ptt button and the
 * photo to one UserItemClickListener. Data arrives through swapData, and ListAdapter's diffing,
 * with a UserModel instance as the item callback, decides which rows to rebind. Each ViewHolder
 * keeps the Glide target of its last photo request and clears it before starting a new one.
 */
package com.caldetra.dijitalsaha.ptt.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.priveno.xpttlib.module.models.UserModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R

/**
 * Adapter class for user list
 */
class UserListAdapter() : ListAdapter<UserModel, UserListAdapter.ViewHolder>(UserModel()) {
    private var mClickListener: UserItemClickListener? = null

    /**
     * submitList ignores a list that is the same instance as the current one, so the copy lets a
     * caller change a list and submit it again and still have it diffed.
     */
    fun swapData(data: List<UserModel>) {
        submitList(data.toMutableList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val viewHolder = LayoutInflater.from(parent.context).inflate(R.layout.user_list_item, parent, false)
        return ViewHolder(viewHolder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    inner class ViewHolder internal constructor(val inView: View) :
        RecyclerView.ViewHolder(inView) {

        var onClickListener: UserItemClickListener? = null

        /**
         * Target of the photo request started by the last bind, kept so the next bind can cancel
         * it; it is null when the last bound user had no picture.
         */
        private var photoTarget: CustomTarget<Bitmap>? = null

        fun bind(data: UserModel, pos:Int) {

            inView.findViewById<MaterialTextView>(R.id.userNameText).text = data.name
            // A null or empty subtitle hides the label with GONE, so it takes no space in the row.
            if( data.subtitle != null && data.subtitle!!.isNotEmpty() ){
                inView.findViewById<MaterialTextView>(R.id.userLabelText).text = data.subtitle
                inView.findViewById<MaterialTextView>(R.id.userLabelText).visibility = View.VISIBLE
            } else {
                inView.findViewById<MaterialTextView>(R.id.userLabelText).visibility = View.GONE
            }

            // Clearing the old request first keeps a slow load for the previous user from landing
            // on this recycled row after it shows another user.
            photoTarget?.let { Glide.with(itemView).clear(it) }
            photoTarget = null
            if( data.pictureUri != null && data.pictureUri!!.isNotEmpty() ){
                if (data.pictureUri!!.isNotEmpty()) {
                    photoTarget = Glide.with(itemView)
                        .asBitmap()
                        .load(data.pictureUri)
                        .centerCrop()
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                inView.findViewById<CircularImageView>(R.id.userProfileImage)
                                    .setImageBitmap(resource)
                            }

                            // A failed load shows the widget drawable, the same image used when
                            // the user has no picture.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                inView.findViewById<CircularImageView>(R.id.userProfileImage)
                                    .setImageResource(R.drawable.widget)

                            }

                            // Nothing is done when the request is cleared, so the last image stays
                            // until something else sets it.
                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                }  else {
                    inView.findViewById<CircularImageView>(R.id.userProfileImage)?.setImageResource(R.drawable.widget)

                }
            } else {
                inView.findViewById<CircularImageView>(R.id.userProfileImage)?.setImageResource(R.drawable.widget)

            }

            // The text, colour and icon all come from UserModel helpers keyed by status; the
            // colour and icon helpers return resource ids, which are resolved here against the
            // row's context.
            inView.findViewById<MaterialTextView>(R.id.userStatus).text = UserModel.getUserStatusText(data.status)
            inView.findViewById<MaterialTextView>(R.id.userStatus).setTextColor(ContextCompat.getColor(inView.context!!,UserModel.getUserStatusColor(data.status)))
            inView.findViewById<MaterialTextView>(R.id.userStatus).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(inView.context!!, UserModel.getUserStatusIcon(data.status)),null,null,null)

            //Element listener
            onClickListener = mClickListener

            // The card is set non-clickable, so only the three controls below report taps, each
            // through the listener copied into this holder at bind time.
            inView.findViewById<MaterialCardView>(R.id.genericCard)!!.isClickable = false
            inView.findViewById<MaterialButton>(R.id.messageButton)!!.visibility = View.VISIBLE
            inView.findViewById<MaterialButton>(R.id.messageButton)!!.setOnClickListener {
                // The position passed is the one captured at bind time, and the whole row view is
                // passed rather than the button.
                if( onClickListener != null ) { onClickListener!!.onMessageItemClick(inView!!, pos, data) }
            }

            inView.findViewById<MaterialButton>(R.id.pttButton)!!.visibility = View.VISIBLE
            inView.findViewById<MaterialButton>(R.id.pttButton)!!.setOnClickListener {
                if( onClickListener != null ) { onClickListener!!.onPttItemClick(inView!!, pos, data) }
            }

            inView.findViewById<CircularImageView>(R.id.userProfileImage)!!.setOnClickListener {
                if( onClickListener != null ) { onClickListener!!.onUserPhotoClick(inView!!, pos, data) }
            }
        }
    }

    /**
     * Only rows bound after this call pick up the new listener.
     */
    fun setClickListener(itemClickListener: UserItemClickListener) {
        mClickListener = itemClickListener;
    }

    interface UserItemClickListener {
        fun onItemClick(view: View, position: Int, userData: UserModel)
        fun onPttItemClick(view: View, position: Int, userData: UserModel)
        fun onMessageItemClick(view: View, position: Int, userData: UserModel)
        fun onUserPhotoClick(view: View, position: Int, userData: UserModel)
    }

}
