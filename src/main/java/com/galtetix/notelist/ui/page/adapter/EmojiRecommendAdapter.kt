/*
 * Shows recommended emojis as a grid. Each cell is drawn either as an image or as its unicode
 * text, chosen by useImageMode. When emojiPack is non-null its list replaces emojiList for
 * counting, binding and clicks, and selections report fromPack as true. A tap first passes a VIP
 * check in image mode, then reports the chosen EmojiBean to the listener and rebinds every row.
 */
package com.galtetix.notelist.ui.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.note.util.VipManager
import com.galtetix.notelist.R
import notes.easy.android.mynotes.models.EmojiBean
import notes.easy.android.mynotes.models.EmojiPack

class EmojiRecommendAdapter(
    private val context: Context,
    private var emojiList: List<EmojiBean>,
    private var useImageMode: Boolean,
    private val emojiPack: EmojiPack?,
    private val listener: OnEmojiSelectListener
) :
    RecyclerView.Adapter<EmojiRecommendAdapter.ViewHolder>() {


    interface OnEmojiSelectListener {
        fun onEmojiSelected(emojiBean: EmojiBean, fromPack: Boolean)
    }

    override fun getItemCount(): Int {
        // A non-null pack takes over, so emojiList is ignored completely while a pack is set.
        return if (emojiPack == null) emojiList.size else emojiPack.emojiList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Holds the bound bean only in image mode; in text mode it is null.
        val emojiPackBean: EmojiBean? = if (useImageMode) {
            val bean: EmojiBean? = if (emojiPack == null) {
                emojiList[position]
            } else {
                // Pack entries are cast to EmojiBean, so the pack list must hold EmojiBean items.
                emojiPack.emojiList[position] as EmojiBean?
            }
            holder.emojiText.visibility = View.GONE
            bean?.showInImageView(holder.emojiImage)
            holder.emojiImage.visibility = View.VISIBLE
            bean
        } else {
            holder.emojiText.visibility = View.VISIBLE
            holder.emojiImage.visibility = View.GONE
            // Text mode shows only the unicode field; a null bean leaves the text null.
            holder.emojiText.text = (if (emojiPack == null) emojiList[position] else emojiPack.emojiList[position] as EmojiBean?)?.unicode
            null
        }

        holder.itemView.setOnClickListener {
            // A purchase screen opens instead of a selection only in image mode, when isVip() is
            // true and getVipStatus() is false; text mode never checks.
            if (useImageMode && VipManager.isVip() && !VipManager.getVipStatus()) {
                VipManager.launchPurchase(context)
            } else {
                if (emojiPack == null) {
                    // Plain-list picks report fromPack as false.
                    listener.onEmojiSelected(emojiList[position], false)
                } else {
                    if (!TextUtils.isEmpty(emojiPackBean?.iconName)) {
                        emojiPackBean?.iconName!!
                    }
                    // This is a non-null cast, so a null or non-EmojiBean pack entry throws here,
                    // whereas binding tolerated null.
                    listener.onEmojiSelected(emojiPack.emojiList[position] as EmojiBean, true)
                }
                // Rebinds every row, which also refreshes the position each click listener
                // captured.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_emoji_adapter, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emojiText: TextView = itemView.findViewById(R.id.emoji_text)
        val emojiImage: ImageView = itemView.findViewById(R.id.emoji_img)
        val rootLayout: View = itemView.findViewById(R.id.root_layout)
    }
}
