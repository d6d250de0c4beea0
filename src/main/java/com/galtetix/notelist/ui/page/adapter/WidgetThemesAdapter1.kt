package com.galtetix.notelist.ui.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.note.util.NoteWidgetHelper
import com.galtetix.notelist.R
import com.galtetix.notelist.data.bean.NewWidgetStyleBean
import java.util.Locale

/**
 * Shows widget theme previews as 48dp square tiles, highlights one selected tile and forwards tile
 * taps by position to an OnThemeClickListener. Callers chain setThemes and setClickListener after
 * construction. setThemes does not notify, while setSelectedPosition redraws every row. Each bind
 * sizes and spaces its tile in pixels from the system display density, mirrors the leading margin
 * for right-to-left languages and loads the theme's background images by resource name.
 */
class WidgetThemesAdapter1(val context: Context) : RecyclerView.Adapter<WidgetThemesAdapter1.ViewHolder>() {
    private var themes: List<NewWidgetStyleBean>? = null
    private var clickListener: OnThemeClickListener? = null
    /**
     * -1 means no tile is highlighted, since positions start at 0.
     */
    private var selectedPosition = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout = itemView.findViewById(R.id.item_layout)
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val vipImage: ImageView = itemView.findViewById(R.id.vip_img)
        val selectedView: View = itemView.findViewById(R.id.selected_view)
    }

    override fun getItemCount(): Int {
        return themes?.size ?: 0
    }

    fun setClickListener(listener: OnThemeClickListener) : WidgetThemesAdapter1 {
        clickListener = listener
        return this
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Converts dp to px with the system density. At density 2.0 the tile is 96px square, the
        // first tile's leading margin is 32px and later tiles get 16px.
        val widthInPx = Math.round(48f * Resources.getSystem().displayMetrics.density)
        val layoutParams = FrameLayout.LayoutParams(widthInPx, widthInPx)

        val startMarginInPx =  if (position == 0) {
            Math.round(16.0f * Resources.getSystem().displayMetrics.density)
        } else {
            Math.round(8.0f * Resources.getSystem().displayMetrics.density)
        }

        // In right-to-left locales the gap goes on the right, so it still sits on the side where
        // the list starts.
        if (isRtl()) {
            layoutParams.setMargins(0, 0, startMarginInPx, 0)
        } else {
            layoutParams.setMargins(startMarginInPx, 0, 0, 0)
        }
        holder.layout.layoutParams = layoutParams
        val item = themes!![position]

        item?.let {
            loadImage(holder.imageView, context, it.title_bg)
            loadImage(holder.imageView, context, it.bottom_bg)
            holder.vipImage.visibility = View.GONE
        }
        if (selectedPosition == position) {
            holder.selectedView.visibility = View.VISIBLE
        } else {
            holder.selectedView.visibility = View.GONE
        }
        // Reports the position bound here. The highlight moves only when setSelectedPosition is
        // called.
        holder.layout.setOnClickListener {
            clickListener?.onClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_widget_themes_adapter1, parent, false)
        return ViewHolder(view)
    }

    /**
     * Skips empty names, leaving whatever the ImageView already shows.
     */
    fun loadImage(imageView: ImageView, context: Context, resourceName: String) {
        if (resourceName.isNotEmpty()) {
            NoteWidgetHelper.setBackground(imageView, context, resourceName)
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun isRtl(): Boolean {
        val language = Locale.getDefault().language
        // Only the Persian, Arabic and Urdu language codes are treated as right-to-left here, so
        // any other locale gets its margin on the left.
        return "fa" == language || "ar" == language || "ur" == language
    }

    interface OnThemeClickListener {
        fun onClick(position: Int)
    }

    fun setThemes(themes: List<NewWidgetStyleBean>?): WidgetThemesAdapter1 {
        this.themes = themes
        return this
    }
}
