/*
 * Shows a list of statuses, each row with a label, an icon and a radio indicator, and passes a tap
 * on a row's card to the ItemClickListener set through setClickListener. The indicator only
 * reflects each item's isSelected, and this adapter never changes that value, so a new selection
 * shows only after the items are updated and the rows are bound again. The listener is copied into
 * a row when it is bound.
 */
package com.caldetra.dijitalsaha.ptt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.entities.AppStatusItem
import java.util.ArrayList

/**
 * StatusListAdapter
 * Durum listesini görselleştirmek için kullanılan adaptör sınıfı
 */
class StatusListAdapter(
    private val items: List<AppStatusItem> = ArrayList()
) : RecyclerView.Adapter<StatusListAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return this.items.size;
    }

    private var mClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).inflate(R.layout.status_list_item, parent, false)
        return ViewHolder(viewHolder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    inner class ViewHolder internal constructor(private val inView: View) :
        RecyclerView.ViewHolder(inView) {

        var onClickListener: ItemClickListener? = null

        fun bind(data: AppStatusItem, pos:Int) {

            inView.findViewById<MaterialTextView>(R.id.statusLabel).text = data.label
            // icon is used as a drawable resource id.
            inView.findViewById<ImageView>(R.id.statusIcon).setImageResource(data.icon)

            // The safe call skips the indicator when the inflated row has no view with this id.
            inView.findViewById<RadioButton>(R.id.statusSelectedIndicator)?.isChecked = data.isSelected

            onClickListener = mClickListener

            inView.findViewById<MaterialCardView>(R.id.statusItemCard).setOnClickListener {
                // Passes the tapped card view and the bound item; nothing is sent when no listener
                // was set before this row was bound.
                this.onClickListener?.onItemClick(it!!, data)
            }
        }

    }

    fun setClickListener(itemClickListener: ItemClickListener) {
        this.mClickListener = itemClickListener;
    }

    interface ItemClickListener {
        fun onItemClick(view: View, status: AppStatusItem)
    }
}
