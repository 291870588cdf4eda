/*
 * Binds each notification setting to a row with its label and an enabled checkbox, and forwards
 * row taps and checkbox changes to the one ItemClickListener set through setClickListener. The
 * adapter never changes the list it is given, and each ViewHolder copies the listener when it is
 * bound, so a listener set after rows are shown reaches them only when they are bound again.
 */
package com.caldetra.dijitalsaha.ptt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priveno.xpttlib.module.models.SettingModel
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import com.caldetra.dijitalsaha.R
import java.util.ArrayList

/**
 * NotifySettingsListAdapter
 * Bildirim ayarları listesinin gösterilmesini
 * sağlayan adaptör sınıfı
 */
class NotifySettingsListAdapter(
    private val items: List<SettingModel> = ArrayList()
) : RecyclerView.Adapter<NotifySettingsListAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return this.items.size;
    }

    private var mClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).inflate(R.layout.notify_setting_list_item, parent, false)
        return ViewHolder(viewHolder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    inner class ViewHolder internal constructor(private val inView: View) :
        RecyclerView.ViewHolder(inView) {

        var onClickListener: ItemClickListener? = null

        fun bind(data: SettingModel, pos:Int) {

            // Both settingName and isEnabled must be non-null, because the !! here and below
            // throws for a setting missing either value; the label text comes from SettingModel's
            // lookup by name.
            inView.findViewById<MaterialTextView>(R.id.notifySettingLabelView).text = SettingModel.getSettingLabelFromName(data.settingName!!)
            val cb = inView.findViewById<MaterialCheckBox>(R.id.notifySettingEnableCheck)
            // A recycled row still has the previous setting's listener, so it is removed before
            // isChecked is set; otherwise setting the state would report a change for the old
            // setting.
            cb.setOnCheckedChangeListener(null)
            cb.isChecked = data.isEnabled!!

            onClickListener = mClickListener

            inView.findViewById<MaterialCardView>(R.id.notifySettingItemCard).setOnClickListener {

                this.onClickListener?.onItemClick(it!!, data)

            }

            // Registered only after the state is set, so binding the row does not fire it.
            inView.findViewById<MaterialCheckBox>(R.id.notifySettingEnableCheck).setOnCheckedChangeListener { buttonView, isChecked ->
                this.onClickListener?.onItemChangeEnable(buttonView!!, isChecked, data)
            }
        }

    }

    fun setClickListener(itemClickListener: ItemClickListener) {
        this.mClickListener = itemClickListener;
    }

    interface ItemClickListener {
        fun onItemClick(view: View, setting: SettingModel)
        fun onItemChangeEnable(view: View, enabled: Boolean, setting: SettingModel)
    }
}
