/*
 * Shows each value in fontSizes as a square card whose label is that number drawn at that size in
 * sp, and highlights the one at selectedPosition. The host moves the highlight with
 * setSelectedPosition, which redraws every card. Taps go out through the click listener as a
 * position and a Float size. darkMode picks the background of cards that are not selected.
 */
package com.galtetix.notelist.ui.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import java.util.Locale

class WidgetThemesFontSizeAdapter(val context: Context) :
    RecyclerView.Adapter<WidgetThemesFontSizeAdapter.ViewHolder>() {

    /**
     * Index into fontSizes; the default 2 selects 12. Only setSelectedPosition changes it.
     */
    private var selectedPosition = 2

    var darkMode = App.getInstance().isDarkTheme

    /**
     * Each entry is both the label text and the text size in sp of one card.
     */
    var fontSizes = listOf(10, 11, 12, 14, 16, 18, 20, 24, 28, 32, 34)

    private var onItemClickListener: ((position: Int, fontSize: Float) -> Unit)? =
        null

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    fun setOnItemClickListener(onClickListener: (position: Int, fontSize: Float) -> Unit): WidgetThemesFontSizeAdapter {
        this.onItemClickListener = onClickListener
        return this
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinds every card, since both the old and the new selected card must change background.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WidgetThemesFontSizeAdapter.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_widget_themes_font_size_adapter, parent, false)
        return ViewHolder(this, view)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(
        holder: WidgetThemesFontSizeAdapter.ViewHolder,
        position: Int
    ) {

        // Uses the system display density rather than the context's. At density 2.0 the 48 dp
        // square is 96 px wide.
        val density = Resources.getSystem().displayMetrics.density
        val size = Math.round(density * 48)

        val layoutParams = FrameLayout.LayoutParams(
            size,
            size
        )

        // The leading margin goes on the right side for right-to-left languages
        val isRightToLeft = isRtlLanguage(Locale.getDefault().language)
        // The first card gets 16 dp before it and the others get 8 dp. At density 3.0 these are 48
        // px and 24 px.
        val start = Math.round(density * (if (position == 0) 16 else 8))
        if (isRightToLeft) {
            layoutParams.setMargins(0, 0, start, 0)
        } else {
            layoutParams.setMargins(start, 0, 0, 0)
        }
        holder.itemLayout.layoutParams = layoutParams
        // The TextView textSize setter takes the value in sp.
        holder.textSizeView.textSize = fontSizes[position].toFloat()
        holder.textSizeView.text = fontSizes[position].toString()

        if (selectedPosition == position) {
            holder.selectedView.visibility = View.VISIBLE
            holder.itemLayout.setCardBackgroundColor(getColorCompat(context, R.color.bold_selected))
        } else {
            holder.selectedView.visibility = View.GONE
            holder.itemLayout.setCardBackgroundColor(
                getColorCompat(
                    context,
                    if (darkMode) R.color.color_FF27272A else R.color.color_0A001C30
                )
            )
        }

        // A tap only calls the listener and does not move the highlight itself.
        holder.itemLayout.setOnClickListener {
            onItemClickListener?.invoke(position, fontSizes[position].toFloat())
        }
    }

    fun getColorCompat(context: Context, colorRes: Int): Int {
        return ResourcesCompat.getColor(context.resources, colorRes, null)
    }

    override fun getItemCount(): Int {
        return fontSizes.size
    }

    fun onSelectionChanged(position: Int, view: View) {}


    fun isRtlLanguage(language: String): Boolean {
        // Compares only the bare language code, so only these three codes give right-to-left
        // margins.
        return language == "fa" || language == "ar" || language == "ur"
    }

    inner class ViewHolder(
        val adapter: WidgetThemesFontSizeAdapter, itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val itemLayout = itemView.findViewById<CardView>(R.id.item_layout)
        val textSizeView = itemView.findViewById<TextView>(R.id.text_size_tv)
        val selectedView = itemView.findViewById<View>(R.id.selected_view)
    }
}
