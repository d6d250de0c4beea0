/*
 * Shows a row of solid colours and keeps one selected index, drawing a ring on that item only. The
 * starting selection comes from selectPosition through the init block. A tap reports the tapped
 * colour's int value to the listener, moves the selection to that row and rebinds every row so the
 * old ring is hidden. setSelectIndex changes the selection without refreshing, so the caller must
 * notify the adapter afterwards.
 */
package notes.easy.android.mynotes.models.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.view.SquareImageView

class ColorPickerAdapter(
    private val context: Context, private var colorList: List<Int>?,
    private var selectPosition: Int,
    private val listener: SelectColorDrawAdapterListener
) : RecyclerView.Adapter<ColorPickerAdapter.ViewHolder>() {
    /**
     * Adapter position of the ringed item; overwritten with selectPosition by the init block
     * below.
     */
    private var selectIndex = 0

    override fun getItemCount(): Int {
        return colorList?.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every rebind sets the ring to VISIBLE or GONE explicitly, so a recycled holder never
        // keeps a stale ring.
        if (selectIndex == holder.bindingAdapterPosition) {
            holder.itemRing.visibility = View.VISIBLE
        } else {
            holder.itemRing.visibility = View.GONE
        }
        val colorItem = colorList!![position]
        holder.colorView.setBackgroundColor(colorItem)
        // The position is read when the tap happens rather than captured at bind time, so the
        // colour reported matches the row's current place in the list.
        holder.itemView.setOnClickListener {
            listener.onSelectColorPosition(colorList!![holder.bindingAdapterPosition])
            selectIndex = holder.bindingAdapterPosition
            // A full refresh is needed because both the old and the new selected rows must be
            // redrawn.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_color_picker_layout, parent, false
        )
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRing: SquareImageView = itemView.findViewById(R.id.color_picker_ring)
        val colorView: SquareImageView = itemView.findViewById(R.id.item_color_solid)

        init {
            // The container is only looked up; the layout must provide it
            val container: View = itemView.findViewById(R.id.parent_container)
        }
    }

    /**
     * Only stores the index; nothing is redrawn until the adapter is notified.
     */
    fun setSelectIndex(index: Int) {
        selectIndex = index
    }

    init {
        selectIndex = selectPosition
    }

    interface SelectColorDrawAdapterListener {
        fun onSelectColorPosition(color: Int)
    }
}
