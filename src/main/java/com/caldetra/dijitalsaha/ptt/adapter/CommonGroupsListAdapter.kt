/*
 * Lists groups in a RecyclerView, each row showing the group title and a round image loaded with
 * Glide. onBindViewHolder stores the position, the group and the current click listener on the
 * holder. The holder registers itself in init as the click handler of its whole row and passes
 * those stored values to UserItemClickListener.onItemClick when the row is tapped.
 */
package com.caldetra.dijitalsaha.ptt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priveno.xpttlib.module.models.GroupModel
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.mikhaellopez.circularimageview.CircularImageView
import com.caldetra.dijitalsaha.R

class CommonGroupsListAdapter(items: List<GroupModel>) :
    RecyclerView.Adapter<CommonGroupsListAdapter.ViewHolder>() {
    /**
     * Set once from the constructor argument in the init block; no method replaces it.
     */
    private var mItems: List<GroupModel>
    private var mClickListener: UserItemClickListener? = null

    fun setClickListener(itemClickListener: UserItemClickListener) {
        mClickListener = itemClickListener
    }

    /**
     * Inflate layout
     * @param viewGroup
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.common_group_list_item, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = mItems[position]
        // onClick reads these three fields, so each bind overwrites the values a recycled holder
        // kept from its previous row.
        holder.position = position
        holder.group = group
        // A listener set after this bind reaches the row only once it is bound again.
        holder.onClickListener = mClickListener
        holder.groupName.text = group.title
        // Load image
        Glide.with(holder.itemView).load("https://picsum.photos/300/300").centerCrop()
            .into(holder.groupImage)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    // parent activity will implement this method to respond to click events
    interface UserItemClickListener {
        fun onItemClick(view: View, position: Int, group: GroupModel)
    }

    inner class ViewHolder(private val inView: View) :
        RecyclerView.ViewHolder(inView), View.OnClickListener {
        internal var groupImage: CircularImageView
        internal var groupName: MaterialTextView
        internal lateinit var group: GroupModel
        internal var onClickListener: UserItemClickListener? = null
        internal var position = 0
        /**
         * Reports inView, the row this holder was created with, together with the position and
         * group from the last bind.
         */
        override fun onClick(view: View) {
            onClickListener?.onItemClick(inView, position, group)
        }

        init {
            groupImage = inView.findViewById(R.id.groupImage)
            groupName = inView.findViewById(tr.com.caldetra.dijitalsaha.R.id.groupName)
            inView.setOnClickListener(this)
        }
    }

    init {
        mItems = items
    }
}
