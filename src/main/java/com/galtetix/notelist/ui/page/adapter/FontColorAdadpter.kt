/*
 * Provides the font-color palette grid. Each entry of a string-array resource becomes a cell: the
 * first is a cancel cell, the last opens a custom color picker, and the rest are color swatches.
 * The selection is held as a color string and compared case-insensitively with each entry at bind
 * time, so a click stores the new string and rebinds every cell. The palette sits in a companion
 * field shared by all instances and is reloaded by each constructor.
 */
package com.galtetix.notelist.ui.page.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.pridelor.libbase.BaseApplication

class FontColorAdadpter : RecyclerView.Adapter<FontColorAdadpter.GridViewHolder> {
    private lateinit var context: Context
    /**
     * Holds "#RRGGBB" text when built from an Int, or the caller's string as given by the String
     * constructor.
     */
    private var selectedColor: String = ""
    private var listener: FontColorListener? = null
    /**
     * Value supplied by the creator and passed back unchanged in every listener call, so one
     * listener can tell several palettes apart.
     */
    private var type = 0

    constructor(context: Context, select: Int, type: Int) {
        this.context = context
        // Masks off the alpha byte and prints six uppercase hex digits, e.g. 0xFF1A2B3C becomes
        // "#1A2B3C", the form compared against palette entries in onBindViewHolder.
        selectedColor = String.format("#%06X", 0xFFFFFF and select)
        this.type = type
        loadColors(context)
    }


    constructor(context: Context, select: String, type: Int) {
        this.context = context
        var actuallyColor = select
        // Stored without normalization, so it matches a palette entry only if its digits and
        // length are the same, differing at most in case.
        selectedColor = actuallyColor
        this.type = type
        loadColors(context)
    }

    fun setListener(listenr: FontColorListener) {
        listener = listenr
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        val ss = FontColorAdadpter.colors!!
        if (ss[position].equals(selectedColor, true)) {
            holder.getCoverView().visibility = View.VISIBLE
        } else {
            holder.getCoverView().visibility = View.INVISIBLE
        }
        // Contrast color for the cancel cell: white on the dark theme, black otherwise.
        val colorD = if (SettingsHelper.ThemeSettings.isDarkTheme()) Color.parseColor(
            "#ffffff"
        ) else Color.parseColor("#000000")
        // The last item opens the custom color picker
        if (position == ss.size - 1) {
            holder.cancelView.setVisibility(View.GONE)
            holder.getSelectedColorView().setVisibility(View.VISIBLE)
            holder.getSelectedColorView().setImageResource(R.drawable.ic_color_view)
        } else if (position == 0) {
            // When this resource flag is set, the cancel cell switches to a selector shape and its
            // cover is tinted with the contrast color.
            if (BaseApplication.getInstance().resources.getBoolean(R.bool.editor_font_color_same)) {
                holder.cancelView.setImageResource(R.drawable.shape_paint_selector)
                holder.getCoverView().setColorFilter(colorD)
            }
            holder.cancelView.setVisibility(View.VISIBLE)
            holder.getSelectedColorView().setVisibility(View.GONE)
            holder.cancelView.setImageTintList(ColorStateList.valueOf(colorD))
        } else {
            holder.cancelView.setVisibility(View.GONE)
            holder.getSelectedColorView().setVisibility(View.VISIBLE)
            holder.getSelectedColorView().setColorFilter(Color.parseColor(ss[position]))
            // With the same flag set, the selection cover takes the swatch's own color.
            if (BaseApplication.getInstance().resources.getBoolean(R.bool.editor_font_color_same)) {
                holder.getCoverView().setColorFilter(Color.parseColor(ss[position]))
            }
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val ss = FontColorAdadpter.colors
                // Every cell except the last reports its palette string; the last cell only asks
                // for a custom color and passes no value.
                if (position != ss!!.size - 1) {
                    if (listener != null) {
                        listener!!.onColorSelected(ss[position], type)
                    }
                } else {
                    if (listener != null) {
                        listener!!.onCustomColor(type)
                    }
                }
                // The clicked cell's string becomes the selection, even for the custom-picker
                // cell, and notifyDataSetChanged rebinds all cells so the old cover hides and the
                // new one shows.
                selectedColor = ss[position]
                notifyDataSetChanged()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.fontcolor_item, parent, false)
        return GridViewHolder(view)
    }

    override fun getItemCount(): Int {
        return colors!!.size
    }

    /**
     * Only resets the stored value; visible covers change only on the next rebind, so a caller has
     * to notify the adapter itself.
     */
    fun clearSelection() {
        selectedColor = "0"
    }

    open class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cancelView: ImageView
        private var selectedColorView: ImageView
        private var coverView: ImageView

        init {
            cancelView = itemView.findViewById(R.id.iv_cancel)
            selectedColorView = itemView.findViewById(R.id.selected_color)
            coverView = itemView.findViewById(R.id.selected_cover)
        }

        fun setCoverView(imageView: ImageView) {
            coverView = imageView
        }

        fun getSelectedColorView(): ImageView {
            return selectedColorView
        }

        fun setSelectedColorView(imageView: ImageView) {
            selectedColorView = imageView
        }

        fun getCoverView(): ImageView {
            return coverView
        }

    }

    interface FontColorListener {
        fun onColorSelected(color: String?, type: Int)
        fun onCustomColor(type: Int)
        fun onCancel()
    }

    fun getListener(): FontColorListener? {
        return listener
    }

    companion object {
        /**
         * Shared by every instance in the process; its setter is private, so only loadColors
         * writes it.
         */
        var colors: Array<String>? = null
            private set
    }

    /**
     * Overwrites the shared palette each time, so every live instance uses the array from the most
     * recently passed context.
     */
    fun loadColors(context: Context) {
        FontColorAdadpter.colors = context.resources.getStringArray(R.array.edit_font_color)
    }
}
