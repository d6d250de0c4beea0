/*
 * Shows a row of tag icons from drawable resource ids and marks one selected tag with an
 * indicator. Index 1 always carries a "new" badge. The selection changes when a row is tapped or
 * when a caller uses setSelectedIndex. Both paths rebind every row, because the rows for the old
 * and new selection both change.
 */
package com.galtetix.notelist.ui.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R

class EmojiSelectTagAdapter(
    private val context: Context,
    private var colorBgList: ArrayList<Int>,
    private var selectedIndex: Int,
    private val listener: OnTagSelectListener
) :
    RecyclerView.Adapter<EmojiSelectTagAdapter.ViewHolder>() {


    interface OnTagSelectListener {
        fun onTagSelected(position: Int)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.emojiImage.visibility = View.VISIBLE
        holder.emojiImage.setImageResource(colorBgList[position])
        holder.emojiText.visibility = View.GONE
        // The badge is tied to index 1 whatever drawable sits there; with fewer than two entries
        // no badge appears.
        if (position == 1) {
            holder.newBadge.visibility = View.VISIBLE
        } else {
            holder.newBadge.visibility = View.GONE
        }
        // Exactly one row shows the indicator while selectedIndex is in range.
        if (selectedIndex == position) {
            holder.indicator.visibility = View.VISIBLE
        } else {
            holder.indicator.visibility = View.GONE
        }

        holder.itemView.setOnClickListener { onTagClick(this@EmojiSelectTagAdapter, position, it) }
    }

    override fun getItemCount(): Int {
        return colorBgList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_emoji_tag_adapter, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emojiText: TextView = itemView.findViewById(R.id.txtEmoji)
        val emojiImage: ImageView = itemView.findViewById(R.id.imgEmoji)
        val indicator: View = itemView.findViewById(R.id.indicator)
        val newBadge: View = itemView.findViewById(R.id.item_new)
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
        // A full rebind is used because it is not known which row held the previous selection.
        notifyDataSetChanged()
    }

    companion object {
        private fun onTagClick(adapter: EmojiSelectTagAdapter, position: Int, view: View) {
            // The listener runs before the index changes. If it calls setSelectedIndex with
            // another value, the next line overwrites that with the tapped position.
            adapter.listener.onTagSelected(position)
            adapter.selectedIndex = position
            adapter.notifyDataSetChanged()
        }
    }
}
