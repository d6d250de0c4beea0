/*
 * Provides the editor's highlight-color grid. It loads a background-color array once per process,
 * derives a translucent highlight color for each entry, and binds cells whose selection cover,
 * swatch tint and lock badge depend on position. The selection is kept in opaque background form,
 * but clicks send the translucent form to a lambda listener, or full transparency for the first
 * cell. normalizeColor turns a stored translucent value back into opaque form so the grid can
 * reopen with the right cell marked. The companion getters expose the same cached arrays without
 * needing an adapter.
 */
package com.galtetix.notelist.ui.page.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.pridelor.libbase.BaseApplication

class HighLightAdapter : RecyclerView.Adapter<HighLightAdapter.GridViewHolder> {
    private var context: Context? = null
    private var listener: ((String) -> Unit)? = null
    /**
     * Kept in opaque "#RRGGBB" form so it is compared with bgColors entries, not with
     * highlightColors.
     */
    private var selectedColor: String? = null

    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cancelView: ImageView
        private var selectedColorView: ImageView
        private var coverView: ImageView
        private var vipView: ImageView

        init {
            cancelView = itemView.findViewById(R.id.iv_cancel)
            selectedColorView = itemView.findViewById(R.id.selected_color)
            coverView = itemView.findViewById(R.id.selected_cover)
            vipView = itemView.findViewById(R.id.item_vip)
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

        fun getVip(): ImageView {
            return vipView
        }

        fun setVip(imageView: ImageView) {
            vipView = imageView
        }
    }

    constructor(context: Context?, selectColor: Int) {
        this.context = context
        // Drops the alpha byte, e.g. 0x7AFFEE00 gives "#FFEE00".
        selectedColor = String.format("#%06X", 0xFFFFFF and selectColor)
        initColors(context)
    }

    constructor(context: Context, selectColor: String?) {
        this.context = context
        // A value the listener received earlier, such as "#7AFFEE00", becomes "#FFEE00", so the
        // cell it came from shows as selected.
        selectedColor = normalizeColor(selectColor)
        initColors(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.hightlight_item, parent, false)
        return GridViewHolder(view)
    }

    fun setListener(listenr: (String) -> Unit) {
        listener = listenr
    }

    /**
     * Fills the shared arrays only while they are still null. The context is dereferenced only in
     * that case, so a null context works only after an earlier load.
     */
    fun initColors(context: Context?) {
        if (bgColors == null) {
            bgColors = context!!.resources.getStringArray(R.array.edit_font_bg_color)
        }
        // Built from bgColors, which the block above has already loaded; e.g. "#FFEE00" becomes
        // "#7AFFEE00".
        if (highlightColors == null) {
            // Highlight colors are the background colors with a 0x7A alpha, except the first one
            highlightColors = Array(
                bgColors!!.size
            ) { i ->
                if (i == 0) bgColors!![i] else "#7A" + bgColors!![i].substring(
                    1
                )
            }
        }
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        if (bgColors!![position].equals(selectedColor, true)) {
            holder.getCoverView().visibility = View.VISIBLE
        } else {
            holder.getCoverView().visibility = View.INVISIBLE
        }

        // The first cell uses a different cover shape from the colored cells.
        if (position == 0) {
            holder.getCoverView().setImageResource(R.drawable.shape_paint_selector_true)
        } else {
            holder.getCoverView().setImageResource(R.drawable.shape_paint_selector_true_highlight_item)
        }
        // When this resource flag is set, the cover is tinted with the cell's opaque color.
        if (BaseApplication.getInstance().resources.getBoolean(R.bool.editor_font_color_same)) {
            holder.getCoverView().setColorFilter(Color.parseColor(bgColors!![position]))
        }
        if (position == 0) {
            holder.cancelView.visibility = View.VISIBLE
            holder.getSelectedColorView().visibility = View.GONE
        } else {
            holder.cancelView.visibility = View.GONE
            holder.getSelectedColorView().visibility = View.VISIBLE
            holder.getSelectedColorView()
                .setColorFilter(Color.parseColor(bgColors!![position]))
        }
        // The first three cells never show the badge; from the fourth cell on, it appears unless
        // App.isFeatureEnabled() returns true.
        if (position >= 3 && !App.isFeatureEnabled()) {
            holder.getVip().visibility = View.VISIBLE
        } else {
            holder.getVip().visibility = View.GONE
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clicking the cell that is already selected sends nothing and skips the rebind.
                if (bgColors!![position].equals(selectedColor, true)) {
                    return
                }
                if (position == 0) {
                    if (listener != null) {
                        // The first cell sends fully transparent ARGB, which normalizeColor
                        // returns unchanged.
                        listener!!("#00000000")
                    }
                } else {
                    if (listener != null) {
                        // Other cells send the translucent ARGB form, not the opaque string used
                        // to tint the swatch.
                        listener!!(highlightColors!![position])
                    }
                }
                // Stores the opaque form so the comparison in the next bind finds this cell.
                selectedColor = bgColors!![position]
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int {
        return bgColors!!.size
    }

    companion object {
        /**
         * Loaded once per process and shared by every instance; later contexts never reload it.
         */
        private var bgColors: Array<String>? = null
        private var highlightColors: Array<String>? = null

        /**
         * Exposed to Java as a static method. It returns null for null and keeps full transparency
         * unchanged. Any nine-character value starting with '#' loses its two alpha digits, e.g.
         * "#7A3366CC" gives "#3366CC"; all other strings pass through as they are.
         */
        @JvmStatic
        fun normalizeColor(color: String?): String? {
            if (color == null) {
                return null
            }

            // 如果是透明色，直接返回
            if ("#00000000".equals(color, ignoreCase = true)) {
                return color
            }

            // 判断是否是 ARGB 格式：长度是 9 且以 '#' 开头
            if (color.startsWith("#") && color.length == 9) {
                // 去掉前两位 alpha（假设不是 00）
                return "#" + color.substring(3)
            } else {
                return color
            }
        }

        /**
         * Loads the array on first use and returns the cached one after that; this is the same
         * cache that initColors fills.
         */
        fun getBgColors(context: Context): Array<String>? {
            if (bgColors == null) {
                bgColors = context!!.resources.getStringArray(R.array.edit_font_bg_color)
            }

            return bgColors
        }

        /**
         * Calls getBgColors first so that bgColors is loaded before the lambda reads it.
         */
        fun getHighlightColors(context: Context): Array<String>? {
            if (highlightColors == null) {
                highlightColors = Array(
                    getBgColors(context)!!.size
                ) { i ->
                    if (i == 0) bgColors!![i] else "#7A" + bgColors!![i].substring(
                        1
                    )
                }
            }
            return highlightColors
        }
    }
}
