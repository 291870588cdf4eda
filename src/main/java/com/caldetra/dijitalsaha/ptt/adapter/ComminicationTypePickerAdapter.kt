package com.caldetra.dijitalsaha.ptt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldetra.dijitalsaha.R

/**
 * recyclerView is the list this adapter fills, and tapping an item scrolls it. Entries may be
 * null; a TextView shows null as empty text.
 */
class ComminicationTypePickerAdapter(
    private var context: Context,
    private var dataList: List<String?>,
    private var recyclerView: RecyclerView
) : RecyclerView.Adapter<ComminicationTypePickerAdapter.TextVH>() {

    class TextVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pickerTxt: TextView = itemView.findViewById<View>(R.id.communicationTypePickerItem) as TextView
    }

    /**
     * Inflate the layout when viewholder created
     * @param parent
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextVH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.communication_type_picker_item, parent, false)
        return TextVH(v)
    }

    /**
     * Bind the data to the viewholder
     * @param holder viewholder
     * @param position position of the data
     */
    override fun onBindViewHolder(holder: TextVH, position: Int) {
        // Bind data to the ViewHolder
        holder.pickerTxt.text = dataList[position]
        // Tapping an item smooth-scrolls the list so that item comes into view. position is the
        // value from this bind.
        holder.pickerTxt.setOnClickListener {
            recyclerView.smoothScrollToPosition(position)
        }
    }

    /**
     * @return item count
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Notify data change and reset the data
     * @param newData new data to the adapter
     */
    fun swapData(newData: List<String?>) {
        // The new list is kept by reference. notifyDataSetChanged rebinds every row, so each click
        // position stays current.
        this.dataList = newData
        notifyDataSetChanged()
    }

}
