/*
 * Fills RecyclerView rows with call history entries: onCreateViewHolder inflates call_list_item,
 * and onBindViewHolder hands the item and its position to ViewHolder.bind, which sets the name,
 * optional subtitle, group indicator, avatar, date, duration and direction icon. Clicks on the
 * card, photo and detail button go to the CallItemClickListener given to setClickListener. Each
 * holder copies that listener when it is bound, so a listener set later reaches a row only after
 * it is rebound. The item list is fixed when the adapter is constructed.
 */
package com.caldetra.dijitalsaha.ptt.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priveno.xpttlib.module.models.CallHistoryModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R

internal class CallListAdapter constructor(
    private val items: List<CallHistoryModel> = arrayListOf()
): RecyclerView.Adapter<CallListAdapter.ViewHolder>()  {
    /**
     * Inner, so bind can read the adapter's mClickListener; imageTarget lives as long as the
     * holder, across its binds.
     */
    inner class ViewHolder(private val inView: View): RecyclerView.ViewHolder(inView) {
        private var imageTarget: CustomTarget<Bitmap>? = null

        fun bind(data: CallHistoryModel, pos: Int) = with(inView) {
            findViewById<MaterialTextView>(R.id.callerName).text = data.title

            // An empty subtitle hides the view with GONE, so the row collapses instead of leaving
            // a blank line.
            if (data.subtitle != "") {
                findViewById<MaterialTextView>(R.id.callerGroupName).text = data.subtitle
                findViewById<MaterialTextView>(R.id.callerGroupName).visibility = View.VISIBLE
            } else findViewById<MaterialTextView>(R.id.callerGroupName).visibility = View.GONE

            when (data.type) {
                CallHistoryModel.Type.GROUP -> {
                    findViewById<MaterialCardView>(R.id.groupCallIndicator).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<MaterialCardView>(R.id.groupCallIndicator).visibility = View.GONE
                }
            }

            // Load Avatar
            val picUri = data.pictureUri
            // The target is kept by this holder and cleared on the next bind, so a slow load for
            // an earlier item does not land on the rebound row.
            imageTarget?.let { Glide.with(itemView).clear(it) }
            // Loads pictureUri as a center-cropped bitmap into this target rather than directly
            // into the image view.
            imageTarget = Glide.with(itemView).asBitmap().load(picUri).centerCrop().into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    findViewById<CircularImageView>(R.id.callerProfilePhoto).setImageBitmap(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    findViewById<CircularImageView>(R.id.callerProfilePhoto).setImageResource(R.drawable.widget)
                }

                // Because nothing is reset here, the photo view keeps the previous bind's bitmap
                // until the new load succeeds or fails.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // Nothing held here that needs releasing
                }
            })
            data.time?.apply {
                // The threshold is 24*60*60*1000 = 86,400,000 ms. A call 3 hours ago shows only
                // "HH:mm", and one two days ago shows "dd/MM/yyyy HH:mm". A null time hides the
                // date view.
                findViewById<MaterialTextView>(R.id.callDate).text = if (System.currentTimeMillis() - toLong() < 24*60*60*1000) // If call occurred within the last day, then print only the time
                    CallHistoryModel.getFormattedDateForList(toLong(), "HH:mm")
                else
                    CallHistoryModel.getFormattedDateForList(toLong(), "dd/MM/yyyy HH:mm")

                findViewById<MaterialTextView>(R.id.callDate).visibility = View.VISIBLE
            } ?: run {
                findViewById<MaterialTextView>(R.id.callDate).visibility = View.GONE
            }

            // Duration is shown as is, followed by " sn", with no unit conversion.
            findViewById<MaterialTextView>(R.id.callDurationText).text = "${data.duration} sn"
            // The icon chosen from status is drawn at the left of the duration text.
            findViewById<MaterialTextView>(R.id.callDurationText).setCompoundDrawablesWithIntrinsicBounds(
                CallHistoryModel.getCallDirectionalIcon(
                    itemView.context,
                    data.status
                ), null, null, null)

            // The adapter's listener is copied here on every bind, so later calls to
            // setClickListener reach this row on its next bind.
            onClickListener = mClickListener
            findViewById<MaterialCardView>(R.id.genericCard).setOnClickListener {
                // pos is the position captured at bind time. It is not looked up again when the
                // click happens.
                onClickListener?.onItemClick(inView, pos, data)
            }
            findViewById<CircularImageView>(R.id.callerProfilePhoto).setOnClickListener {
                onClickListener?.onCallPhotoClick(inView, pos, data)
            }
            findViewById<MaterialButton>(R.id.showDetail).setOnClickListener {
              onClickListener?.onActionClick(inView, pos, data)
            }
        }
        var onClickListener: CallItemClickListener? = null
    }

    // allows clicks events to be caught
    private var mClickListener: CallItemClickListener? = null

    // implemented by the listener to respond to click events
    interface CallItemClickListener {
        fun onItemClick(view: View?, position: Int, call: CallHistoryModel)
        fun onCallPhotoClick(view: View, position: Int, call: CallHistoryModel)
        fun onActionClick(view: View?, position: Int, call: CallHistoryModel)
    }

    // Number of items
    override fun getItemCount(): Int = items.count()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.call_list_item,
                parent,
                false
            )
        )
    }

    /**
     * The position is passed through so the click callbacks can report it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    // allows clicks events to be caught
    fun setClickListener(itemClickListener: CallItemClickListener) {
        mClickListener = itemClickListener
    }
}
