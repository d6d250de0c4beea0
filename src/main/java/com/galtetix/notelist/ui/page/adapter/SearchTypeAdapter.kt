/*
 * Shows a fixed row of search filter types as icon-and-title cells and reports the chosen type's
 * key to an optional listener. Three parallel lists hold titles, keys and icons by index, and
 * getItemCount hides the last index unless App.isFeatureEnabled() returns true. On phones each
 * cell is sized from the shorter screen side and the current item count; on tablets it has a fixed
 * size.
 */
package com.galtetix.notelist.ui.page.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.util.ScreenUtils
import kotlin.math.min

class SearchTypeAdapter(private val context: Context, private val typeSelectedListener: TypeSelectedListener?) : RecyclerView.Adapter<SearchTypeAdapter.ViewHolder>() {
    /**
     * titleIds, typeKeys and iconIds are read with the same index, so an entry added to one must
     * be added to the other two at the same place.
     */
    private val titleIds: MutableList<Int> = ArrayList<Int>()
    private val typeKeys: MutableList<String> = ArrayList<String>()
    private val iconIds: MutableList<Int> = ArrayList<Int>()

    interface TypeSelectedListener {
        fun onTypeSelected(typeKey: String)
    }

    init {
        titleIds.add(R.string.checklist)
        titleIds.add(R.string.search_types_pic)
        titleIds.add(R.string.reminders_title_case)
        titleIds.add(R.string.search_types_recordings)
        titleIds.add(R.string.search_types_recordings)

        typeKeys.add("Checklist")
        typeKeys.add("images")
        typeKeys.add("reminders")
        typeKeys.add("recordings")
        typeKeys.add("affix")

        iconIds.add(R.drawable.ic_checklist_svg)
        iconIds.add(R.drawable.ic_add_pic_black)
        iconIds.add(R.drawable.ic_alarm_svg)
        iconIds.add(R.drawable.ic_voice_svg)
        iconIds.add(R.drawable.ic_affix_svg2)
    }

    /**
     * Reads the holder's position at click time rather than at bind time; with a null listener the
     * click does nothing.
     */
    private fun onItemClicked(holder: ViewHolder, view: View) {
        typeSelectedListener?.onTypeSelected(typeKeys.get(holder.bindingAdapterPosition))
    }

    override fun getItemCount(): Int {
        // The last type is only shown when the feature is enabled
        if (App.isFeatureEnabled()) {
            return iconIds.size
        } else {
            return iconIds.size - 1
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Tablets get a fixed 58dp square, whatever the item count.
        if (ScreenUtils.isTablet(context)) {
            val params = holder.getRootLayout()!!.layoutParams
            params.width = ScreenUtils.dpToPx(58)
            params.height = ScreenUtils.dpToPx(58)
        } else {
            val params = holder.getRootLayout()!!.layoutParams
            // Splits the shorter screen side, minus 48dp, among the cells with integer division.
            // For example, a 1080px side and a 144px margin give (1080 - 144) / 4 = 234px for four
            // cells. Using the shorter side keeps the size the same in both orientations.
            params.width =
                (min(ScreenUtils.screenWidth(), ScreenUtils.screenHeight()) - ScreenUtils.dpToPx(48))/itemCount
            // Height copies width so each cell is square.
            params.height = params.width
        }
        // Icon and title come from the same index, so the two lists stay paired per cell.
        holder.getTypeImage().setImageResource(iconIds.get(holder.bindingAdapterPosition))
        holder.getTitleView().setText(titleIds.get(holder.bindingAdapterPosition))
        holder.itemView.setOnClickListener { view -> this.onItemClicked(holder, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_search_type, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val typeImage: ImageView = itemView.findViewById(R.id.type_img)
        private val typeName: TextView = itemView.findViewById(R.id.type_name)
        private val rootLayout: View = itemView.findViewById(R.id.root_layout)

        fun getTypeImage(): ImageView {
            return typeImage
        }

        fun getTitleView(): TextView {
            return typeName
        }

        fun getRootLayout(): View {
            return rootLayout
        }
    }
}
