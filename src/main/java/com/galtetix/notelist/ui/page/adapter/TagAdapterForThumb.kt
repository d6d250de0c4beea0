/*
 * Lists tag names as display-only items, prefixing each with "#", so "work" shows as "#work". The
 * list is fixed at construction, nothing here updates it or handles clicks, and each row's single
 * TextView is looked up once in its holder.
 */
package com.galtetix.notelist.ui.page.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R

class TagAdapterForThumb(private val context: Context, private var dataList: ArrayList<String>) :
    RecyclerView.Adapter<TagAdapterForThumb.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_tab_adapter_for_thumb, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.getItemText().text = "#" + dataList[position]
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemText: TextView = itemView.findViewById(R.id.item_btn)
        fun getItemText(): TextView {
            return itemText
        }
    }
}
