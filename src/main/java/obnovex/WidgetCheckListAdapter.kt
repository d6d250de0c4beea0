package obnovex

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spannable
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.galtetix.notelist.R
import com.galtetix.notelist.data.bean.WidgetCheckListBean

/**
 * The checklist rows of the widget preview, drawn as the widget's own list draws them
 * (app.widget.CheckListWidgetFactory): status 1 is ticked and struck through. isCheckable is set
 * for a style with a content colour: light boxes and white text, else dark boxes and black text.
 */
class WidgetCheckListAdapter(val context: Context, val list: List<WidgetCheckListBean>) : BaseAdapter() {

    var fontSize: Float = 12f
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isCheckable: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_widget_checklist, parent, false)
        val item = list[position]
        val text = view.findViewById<TextView>(R.id.item_tv)
        if (item.status == 0) {
            text.text = item.text
        } else {
            val struck = SpannableString(item.text)
            struck.setSpan(StrikethroughSpan(), 0, item.text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            text.text = struck
        }
        text.setTextColor(if (isCheckable) Color.WHITE else Color.BLACK)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        view.findViewById<ImageView>(R.id.item_img).setImageResource(boxIcon(item.status != 0))
        return view
    }

    /** The box icon for the font size, in the same size steps as the widget's list. */
    private fun boxIcon(done: Boolean): Int = when {
        fontSize <= 10 -> if (done) R.drawable.ic_checkbox10sp else if (isCheckable) R.drawable.ic_checkbox_outline_light10sp else R.drawable.ic_checkbox_outline_dark10sp
        fontSize <= 18 -> if (done) R.drawable.ic_checkbox12_18sp else if (isCheckable) R.drawable.ic_checkbox_outline_light12_18sp else R.drawable.ic_checkbox_outline_dark12_18sp
        fontSize <= 26 -> if (done) R.drawable.ic_checkbox20_26sp else if (isCheckable) R.drawable.ic_checkbox_outline_light20_26sp else R.drawable.ic_checkbox_outline_dark20_26sp
        fontSize <= 34 -> if (done) R.drawable.ic_checkbox28_34sp else if (isCheckable) R.drawable.ic_checkbox_outline_light28_34sp else R.drawable.ic_checkbox_outline_dark28_34sp
        else -> 0
    }
}
