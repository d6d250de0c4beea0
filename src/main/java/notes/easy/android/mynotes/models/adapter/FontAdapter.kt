/*
 * Lists fonts (FontBean), starting with the shared FontManager.FONTS list and replaced through
 * setData. Each row shows either a plain-text name or a preview bitmap read from assets, plus
 * badges for new, vip and not-yet-downloaded fonts. The selection is held as a fontId, so it
 * follows the font rather than its position. A tap either opens the purchase flow, selects a font
 * that is local or already downloaded, or starts a download through FontResManager. During the
 * download that row's progress bar is shown, and a successful download ends by selecting the font.
 * fontSelected stores the id, rebinds the rows and then notifies the listener.
 */
package notes.easy.android.mynotes.models.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.log.AppContext
import app.note.util.FontResManager
import app.note.util.VipManager
import com.onegravity.rteditor.fonts.FontManager
import com.galtetix.notelist.R
import com.galtetix.notelist.data.bean.FontBean
import com.galtetix.notelist.ui.page.helper.SettingsHelper.ThemeSettings
import com.pridelor.libbase.utils.ToastUtils2
import app.settings3.AppConfig
import notes.easy.android.mynotes.models.views.RoundProgressBar
import qcom.zhouyou.http.exception.ApiException
import java.io.IOException

 open class FontAdapter(
    private var mContext: Context?,
    fontId: Int,
    fontSelectedListener: FontSelectedListener?
) :
    RecyclerView.Adapter<FontAdapter.GridViewHolder>() {
    /**
     * Holds the same list object as FontManager.FONTS until setData swaps in a different one.
     */
    var list: MutableList<FontBean> = FontManager.FONTS
    /**
     * Rows are compared against this id, so the selection stays correct after the list is
     * reordered or replaced.
     */
    private var selectTextFontId = fontId
    private var fontSelectedListener: FontSelectedListener?
    private var progress = 0
    /**
     * Picks the horizontal item layout in onCreateViewHolder; only the secondary constructor sets
     * it, and it is false otherwise.
     */
    private var isHorizontal = false

    constructor(
        mContext: Context?, fontId: Int,
        fontSelectedListener: FontSelectedListener?, isHorizontal: Boolean
    ) : this(mContext, fontId, fontSelectedListener) {
        this.isHorizontal = isHorizontal
    }

    /**
     * Stores the new id, then calls notifyDataSetChanged so every row recomputes its isSelected
     * state, and only then calls the listener with the bean and its fontId.
     */
    private fun fontSelected(position: Int, data: FontBean) {
        selectTextFontId = data.fontId
        notifyDataSetChanged()
        if (fontSelectedListener != null) {
            fontSelectedListener!!.fontSelected(data, data.fontId)
        }
    }

    /**
     * Reads fontimage/<fileName> from the assets; use closes the stream. An IOException, such as a
     * missing file, gives null, and so does any stream that cannot be decoded.
     */
    fun getBitmapFromAssets(context: Context, fileName: String?): Bitmap? {
        val assetManager = context.assets
        return try {
            // 打开 assets 文件夹中的文件
            assetManager.open("fontimage/$fileName").use { inputStream ->
                // 从输入流中解码 Bitmap
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }

    fun getScreenWidth(context: Context): Int {
        return getDisplayMetrics(context).widthPixels
    }

    /**
     * Replaces the list and redraws; the selected font id is kept as it was.
     */
    fun setData(list: MutableList<FontBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        val itemData = list[holder.bindingAdapterPosition]
        holder.fontNameImage.isSelected = itemData.fontId == selectTextFontId
        holder.rootView.isSelected = itemData.fontId == selectTextFontId
        // The "new" badge shows when the font's name appears in AppConfig.FONT_FILE_NAMES.
        if (AppConfig.FONT_FILE_NAMES.contains(itemData.fontName)) {
            holder.fontNew.visibility = View.VISIBLE
        } else {
            holder.fontNew.visibility = View.GONE
        }
        // The vip badge uses the same three-part test as the click handler, which sends the user
        // to purchase instead of selecting.
        if (itemData.isVip && VipManager.isVip() && !VipManager.vipStatus) {
            holder.vip.visibility = View.VISIBLE
        } else {
            holder.vip.visibility = View.GONE
        }
        // The progress bar is reset to hidden on every bind, because holders are recycled between
        // fonts.
        holder.updateView.visibility = View.GONE
        holder.downloadLogo.visibility = if (itemData.isLocal || itemData.isDownload) View.GONE else View.VISIBLE
        // The entry named "xitong" shows its showFontName as text instead of a preview image.
        if ("xitong" == itemData.fontName) {
            holder.fontNameImage.visibility = View.GONE
            holder.font_name.visibility = View.VISIBLE
            holder.font_name.text = itemData.showFontName
        } else {
            holder.fontNameImage.visibility = View.VISIBLE
            holder.font_name.visibility = View.GONE
            val path = if (ThemeSettings.isDarkTheme()) itemData.fontAvataDark else itemData.fontAvata
            val bitmap = getBitmapFromAssets(AppContext.get(), path)
            // If no bitmap is decoded, the image view keeps whatever a recycled holder last
            // showed.
            if (bitmap != null) {
                holder.fontNameImage.setImageBitmap(bitmap)
            }
        }
        holder.root.setOnClickListener(View.OnClickListener {
            if (itemData.isVip && VipManager.isVip() && !VipManager.vipStatus) {
                VipManager.launchPurchase(mContext)
                return@OnClickListener
            }
            if (itemData.isLocal || itemData.isDownload) {
                fontSelected(holder.bindingAdapterPosition, itemData)
            } else {
                // A visible progress bar means a download from this row is already running, so the
                // tap only shows a toast and no second download starts.
                if (holder.updateView.visibility == View.VISIBLE) {
                    if (mContext != null) {
                        ToastUtils2.postShort(
                            mContext!!,
                            mContext!!.getString(R.string.tips_font_downloading)
                        )
                    }
                    return@OnClickListener
                }
                // The download icon is swapped for the progress bar before the request starts,
                // which makes the check above catch repeated taps.
                holder.downloadLogo.visibility = View.GONE
                holder.updateView.visibility = View.VISIBLE
                FontResManager.getInstance().downloadFont(itemData, object : FontResManager.DownloadListener {
                    // On success the row returns to its idle look, and the font from the callback
                    // is selected.
                    override fun onDownloadSuccess(data: FontBean) {
                        holder.downloadLogo.visibility = View.GONE
                        holder.updateView.setProgress(0)
                        holder.updateView.visibility = View.GONE
                        fontSelected(holder.bindingAdapterPosition, data)
                    }

                    // On failure the download icon comes back; an ApiException with code 100 gets
                    // the no-network message, and every other error gets the generic message
                    // followed by the throwable's message.
                    override fun onDownloadFailed(data: FontBean, throwable: Throwable) {
                        holder.downloadLogo.visibility = View.VISIBLE
                        holder.updateView.setProgress(0)
                        holder.updateView.visibility = View.GONE
                        if (throwable is ApiException) {
                            if (throwable.getCode() == 100) {
                                ToastUtils2.postShort(
                                    mContext, mContext!!.getString(
                                        R.string.exception_no_network
                                    )
                                )
                            } else {
                                ToastUtils2.postShort(
                                    mContext,
                                    mContext!!.getString(R.string.exception_download_font) + throwable.message
                                )
                            }
                        } else {
                            ToastUtils2.postShort(
                                mContext,
                                mContext!!.getString(R.string.exception_download_font) + throwable.message
                            )
                        }
                    }

                    // Progress is applied only while the bar is visible, so updates that arrive
                    // after a rebind has hidden it are ignored.
                    override fun updateDownloadProgress(data: FontBean, totalProgress: Int) {
                        if (holder.updateView.visibility == View.VISIBLE) {
                            holder.updateView.setProgress(totalProgress)
                        }
                    }
                })
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val view: View
        view = if (!isHorizontal) {
            LayoutInflater.from(mContext).inflate(R.layout.font_item, parent, false)
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.font_item_horizontal, parent, false)
        }
        return GridViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Only stores the id; rows keep their old selection state until the adapter is notified.
     */
    fun setSelectFontId(selectFontId: Int) {
        this.selectTextFontId = selectFontId
    }

    interface FontSelectedListener {
        fun fontSelected(fontBean: FontBean, fontId: Int)
        fun fontFileApply(fontBean: FontBean)
    }

    /**
     * root is just another name for rootView; both fields point to the R.id.rootView group.
     */
    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var vip: ImageView = itemView.findViewById(R.id.item_vip)
        var fontNew: ImageView = itemView.findViewById(R.id.item_new)
        var updateView: RoundProgressBar = itemView.findViewById(R.id.update_view)
        var downloadLogo: ImageView = itemView.findViewById(R.id.item_download)
        val font_name: TextView
        val root: View
            get() = rootView

        val rootView: ViewGroup
        val fontNameImage: ImageView

        init {
            rootView = itemView.findViewById(R.id.rootView)
            font_name = itemView.findViewById(R.id.font_name)
            fontNameImage = itemView.findViewById(R.id.font_name_image)
        }
    }


    /**
     * Runs after the property initializers and before the secondary constructor's body, which sets
     * isHorizontal.
     */
    init {
        this.fontSelectedListener = fontSelectedListener
    }
}
