/*
 * Shows widget theme previews as 104dp square tiles built from up to three layered background
 * images, with a new-item badge on the first four tiles and a highlight on the selected one.
 * setThemes and setClickListener return the adapter for chaining. selectedPosition starts at -1,
 * meaning none, and setSelectedPosition redraws all rows. defaultThemes picks a regional theme
 * list from the device country code and falls back to the global list.
 */
package com.galtetix.notelist.ui.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.crypto2.DeviceInfo
import app.note.util.NoteWidgetHelper
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.constants.WidgetStyleDefaults
import com.galtetix.notelist.data.bean.NewWidgetStyleBean
import java.util.Locale

class WidgetThemesAdapter2(val context: Context) : RecyclerView.Adapter<WidgetThemesAdapter2.ViewHolder>() {
      private var themes:List<NewWidgetStyleBean>? = null
      private var clickListener: OnThemeClickListener? = null
      private var selectedPosition = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout
        val bottomBgImage: ImageView
        val titleBgImage: ImageView
        val bottomCornerImage: ImageView
        val vipImage: ImageView
        val newFlagImage: ImageView
        val selectedView: View

        init {
            layout = itemView.findViewById(R.id.item_layout)
            titleBgImage = itemView.findViewById(R.id.title_bg_img)
            bottomBgImage = itemView.findViewById(R.id.bottom_bg_img)
            bottomCornerImage = itemView.findViewById(R.id.bottom_corner_bg)
            vipImage = itemView.findViewById(R.id.vip_img)
            newFlagImage = itemView.findViewById(R.id.new_flag)
            selectedView = itemView.findViewById(R.id.selected_view)
        }
    }

    override fun getItemCount(): Int {
        return if (themes != null)  themes!!.size else 0
    }

    fun setClickListener(listener: OnThemeClickListener): WidgetThemesAdapter2 {
        clickListener = listener

        return this
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // leftMargin and rightMargin act as the first tile's and the later tiles' leading gaps,
        // not as left and right sides. At density 3.0 the tile is 312px square, the first gap is
        // 48px and later gaps are 24px.
        val columnWidth = Math.round(104f * Resources.getSystem().displayMetrics.density)
        val params = FrameLayout.LayoutParams(columnWidth, columnWidth)
        val leftMargin =  Math.round(16.0f * Resources.getSystem().displayMetrics.density)
        val rightMargin =  Math.round(8.0f * Resources.getSystem().displayMetrics.density)

        // Right-to-left languages put the margin on the right side instead of the left
        if (position == 0) {
            params.setMargins(
                if ("fa" == Locale.getDefault().language || "ar" == Locale.getDefault().language || "ur" == Locale.getDefault().language) 0 else leftMargin,
                0,
                if ("fa" == Locale.getDefault().language || "ar" == Locale.getDefault().language || "ur" == Locale.getDefault().language) leftMargin else 0,
                0
            )
        } else {
            params.setMargins(
                if ("fa" == Locale.getDefault().language || "ar" == Locale.getDefault().language || "ur" == Locale.getDefault().language) 0 else rightMargin,
                0,
                if ("fa" == Locale.getDefault().language || "ar" == Locale.getDefault().language || "ur" == Locale.getDefault().language) rightMargin else 0,
                0
            )
        }

        // The bounds check keeps a bind past the end of the themes list from throwing.
        if (themes != null && position < themes!!.size) {
            val item = themes!![position]
            // TextUtils.isEmpty is true for both null and empty, and setBackgroundResource(0)
            // clears the background. Together they stop a recycled holder from keeping the
            // previous theme's image for a layer that this theme lacks.
            if (!TextUtils.isEmpty(item.bottom_bg)) {
                NoteWidgetHelper.setBackground(holder.bottomBgImage, context, item.bottom_bg)
            } else {
                holder.bottomBgImage.setBackgroundResource(0)
            }

            if (!TextUtils.isEmpty(item.bottom_corner_bg)) {
                NoteWidgetHelper.setBackground(holder.bottomCornerImage, context, item.bottom_corner_bg)
            } else {
                holder.bottomCornerImage.setBackgroundResource(0)
            }

            if (!TextUtils.isEmpty(item.title_bg)) {
                NoteWidgetHelper.setBackground(holder.titleBgImage, context, item.title_bg)
            } else {
                holder.titleBgImage.setBackgroundResource(0)
            }

            holder.vipImage.visibility = View.GONE
        }

        holder.layout.layoutParams = params
        // The badge depends only on the index: positions 0 to 3 show it, whatever those themes
        // are.
        if (position < 4) {
            holder.newFlagImage.visibility = View.VISIBLE
        } else {
            holder.newFlagImage.visibility = View.GONE
        }


        if (selectedPosition == position) {
            holder.selectedView.visibility = View.VISIBLE
        } else {
            holder.selectedView.visibility = View.GONE
        }

        // Captures the position bound here, which is what the RecyclerView lint check flags and
        // the annotation suppresses. The highlight itself changes only through
        // setSelectedPosition.
        holder.layout.setOnClickListener { v: View? ->
            if (clickListener != null) {
                clickListener!!.onClick(position)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_widget_themes_adapter2, parent, false)
        return ViewHolder(view)
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }


    interface OnThemeClickListener {
        fun onClick(position: Int)
    }

    /**
     * Computed again on each read. Country code "br" returns getBrThemes(). A null or empty code,
     * or any code other than "id", "br" or "us", falls through to getGlobalThemes(). Matching is
     * exact, so "BR" also gets the global list.
     */
    val defaultThemes: List<NewWidgetStyleBean>
        get() {
            val countryCode = DeviceInfo.getCountryCode(App.instance)
            if (!TextUtils.isEmpty(countryCode) && countryCode != null) {
                when (countryCode) {
                    "id" -> return WidgetStyleDefaults.getIdThemes()
                    "br" -> return WidgetStyleDefaults.getBrThemes()
                    "us" -> return WidgetStyleDefaults.getUsThemes()
                }
            }
            return WidgetStyleDefaults.getGlobalThemes()
        }

      /**
       * Stores the list without notifying, so the caller must trigger a redraw, for example
       * through setSelectedPosition.
       */
      fun setThemes(themes: List<NewWidgetStyleBean>?): WidgetThemesAdapter2 {
        this.themes = themes
        return this
          }
}
