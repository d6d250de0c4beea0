/*
 * Lists reminder times, stored as strings of epoch milliseconds, and shows each one as a formatted
 * date followed by the time. The optional listener hears about row taps directly. It hears about
 * deletes only after the user confirms the remove dialog, and after that the adapter rebinds every
 * row from alarmList. When the listener is null, taps and confirmations do nothing beyond the
 * rebind.
 */
package com.galtetix.notelist.ui.page.adapter

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.DialogUtils
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.DateFormatHelper

internal class AlarmAdapter(
    private val context: Context, private val alarmList: MutableList<String>,
    private val listener: OnAlarmActionListener?
) :
    RecyclerView.Adapter<AlarmAdapter.ViewHolder>() {

    interface OnAlarmActionListener {
        fun onAlarmRemoved(timeAlarm: String)
        fun onAlarmClicked(timeAlarm: String)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeLayout: View = itemView.findViewById(R.id.time_layout)
        val alarmTime: TextView = itemView.findViewById(R.id.alarm_time)
        val alarmDelete: ImageView = itemView.findViewById(R.id.alarm_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_alarm_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // toLong throws NumberFormatException if an entry is not a plain number, so every string
        // must hold epoch milliseconds.
        val timeAlarm: String = alarmList[position]
        val timeHour = DateUtils.formatDateTime(
            context, timeAlarm.toLong(), DateUtils.FORMAT_SHOW_TIME
        )
        val date = DateFormatHelper.formatDate(timeAlarm.toLong())
        // Two spaces separate the date from the time.
        holder.alarmTime.text = """$date  $timeHour"""
        // The click handlers capture the string bound to this row, not its position, so the
        // callback always gets that row's value.
        holder.timeLayout.setOnClickListener { onItemClick(this@AlarmAdapter, timeAlarm, it) }
        holder.alarmDelete.setOnClickListener { showRemoveDialog(this@AlarmAdapter, timeAlarm) }
    }

    override fun getItemCount(): Int {
        return alarmList.size
    }

    private fun showRemoveDialog(
        adapter: AlarmAdapter, timeAlarm: String
    ) {
        // The callback runs only when the user confirms. The full rebind afterwards re-reads
        // alarmList, so a removal the listener makes on the same list object appears at once.
        DialogUtils.showSingleDialog(adapter.context, R.string.remove_reminder) {
            adapter.listener?.onAlarmRemoved(timeAlarm)
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        private fun onItemClick(
            adapter: AlarmAdapter, timeAlarm: String, view: View
        ) {
            adapter.listener?.onAlarmClicked(timeAlarm)
        }
    }
}
