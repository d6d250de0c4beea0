/*
 * Shows tag names in a RecyclerView, each row with a per-tag count and an edit button, and reports
 * taps to an OnTagClickListener. The tag list is owned by the caller. The counts come from a
 * separate map, set by setTagCounts and looked up by tag name at bind time. A tap on the edit
 * button goes to onTagClick, and a tap on the row goes to onTagSelect. Both pass the displayed
 * text and the holder's current adapter position. moveItem reorders the list in place and tells
 * the RecyclerView about the move.
 */
package com.galtetix.notelist.ui.page.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R
import java.util.Collections

class TagAdapter(var activity: Activity, @JvmField var tags: List<String>?, var listener: OnTagClickListener?) :
    RecyclerView.Adapter<TagAdapter.ViewHolder>() {

    /**
     * Maps each tag name to its count. It must be set before the first bind, because
     * onBindViewHolder dereferences it with !! and throws while it is null.
     */
    @JvmField
    var tagCounts: Map<String, Int>? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.tag_item, viewGroup, false)
        return ViewHolder(view)
    }

    fun setTagCounts(tags: Map<String, Int>?) {
        tagCounts = tags
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val textView = viewHolder.getNameView()
        textView.text = tags?.get(i)
        // Both listeners read adapterPosition at tap time rather than capturing i, so a row
        // shifted by moveItem still reports its current index.
        viewHolder.getEditButton().setOnClickListener { v ->
            dispatchClick(
                textView, viewHolder.adapterPosition, v!!
            )
        }
        viewHolder.itemView.setOnClickListener { v -> dispatchSelect(textView, viewHolder.adapterPosition, v!!) }
        // A tag that is absent from the map shows 0.
        val count = tagCounts!!.getOrDefault(tags!![i], 0)
        ViewHolder.Companion.countViewOf(viewHolder).text = count.toString()
    }

    override fun getItemCount(): Int {
        return tags?.size ?: 0
    }

    private fun dispatchClick(view: TextView, position: Int, clickedView: View) {
        if (this.listener != null) {
            this.listener!!.onTagClick(view.text.toString(), position, clickedView)
        }
    }

    private fun dispatchSelect(view: TextView, position: Int, clickedView: View) {
        if (this.listener != null) {
            this.listener!!.onTagSelect(view.text.toString(), position)
        }
    }

    interface OnTagClickListener {
        fun onTagClick(tag: String, position: Int, view: View?)
        /**
         * Has an empty default body, so implementers only need to provide onTagClick.
         */
        fun onTagSelect(tag: String, position: Int) {}
    }

    fun setTags(tags: List<String>?) {
        this.tags = tags
        // Rebinding every row also picks up the current tagCounts, so call setTagCounts before
        // this to show new names and counts together.
        notifyDataSetChanged()
    }

    /**
     * Moves one element through a chain of adjacent swaps, shifting everything in between by one.
     * With [a,b,c,d], moving 1 to 3 swaps (1,2) then (2,3), giving [a,c,d,b]. Moving 3 to 1 swaps
     * (3,2) then (2,1), giving [a,d,b,c]. The list must be mutable at runtime, because
     * Collections.swap writes through it.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(
                    tags, i, i + 1
                )
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(tags, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    fun getTags(): List<String>? {
        return tags
    }

    /**
     * Looks up the name, edit-button and count views once in the inflated tag_item row and keeps
     * them for every later bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        private var nameView: TextView

        private var editButton: ImageView

        private var countView: TextView



        init {
            this.editButton = itemView.findViewById<View>(R.id.cate_edit) as ImageView
            this.countView = itemView.findViewById<View>(R.id.cate_numb) as TextView
            this.nameView = itemView.findViewById<View>(R.id.cate_name) as TextView
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getEditButton(): ImageView {
            return editButton
        }

        fun getCountView(): TextView {
            return this.countView
        }

        fun setEditButton(editButton: ImageView) {
            this.editButton = editButton
        }

        fun setNameView(nameView: TextView) {
            this.nameView = nameView
        }

        fun setCountView(countView: TextView) {
            this.countView = countView
        }

        companion object {
            fun countViewOf(holder: ViewHolder): TextView {
                return holder.countView
            }
        }
    }
}
