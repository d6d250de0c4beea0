/*
 * Fragment that shows a grid of recommended emoji, forwards each pick to the supplied
 * EmojiListener, and can overlay a purchase prompt for pack content. Views are looked up lazily
 * and memoized in a map that is cleared when the view is destroyed. After the activity is created
 * it builds the adapter, toggles the prompt and sets the grid columns. The column count is
 * recomputed on configuration changes.
 */
package com.galtetix.notelist.ui.page

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.note.util.VipManager
import app.notes.style.EmojiListener
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.adapter.EmojiRecommendAdapter
import com.galtetix.notelist.util.ScreenUtils
import java.util.LinkedHashMap
import notes.easy.android.mynotes.models.EmojiBean
import notes.easy.android.mynotes.models.EmojiPack
import notes.easy.android.mynotes.models.views.PadWidthLimitFrameLayout

class EmojiRecommendFragment(
    val mContext: Context,
    val vipEnabled: Boolean,
    val addCateInterface: EmojiListener,
    val emojiList: List<EmojiBean>,
    val emojiPacks: List<EmojiPack>?,
    val packIndex: Int
) : Fragment() {

    private var adapter: EmojiRecommendAdapter? = null

    /**
     * Keyed by view id; only non-null lookups are stored.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    // Fits as many columns of the item width as the screen width allows
    fun updateGridColumns() {
        // Skips the work when no view exists yet or the recycler is absent.
        if (findCachedView(R.id.recommend_color_recycler) != null) {
            val displayMetrics = DisplayMetrics()
            val windowManager = mContext.getSystemService("window") as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            var itemWidth = resources.getDimensionPixelOffset(R.dimen.size_60dp)
            if (ScreenUtils.isTablet(App.instance)) {
                itemWidth = resources.getDimensionPixelOffset(R.dimen.size_72dp)
            }
            val padding = resources.getDimensionPixelOffset(R.dimen.size_16dp)
            // Example: 1080 px wide, 180 px items, 48 px padding gives (1080 - 48) / 180 = 5.73,
            // which rounds to 6 columns.
            val columns = Math.round((screenWidth - padding).toFloat() / itemWidth)
            (findCachedView(R.id.recommend_color_recycler) as RecyclerView).layoutManager =
                GridLayoutManager(
                    getContext(),
                    columns,
                    GridLayoutManager.VERTICAL,
                    false
                )
        }
    }

    /**
     * Runs after onCreateView, so findCachedView can reach the inflated views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initAdapter()
    }

    /**
     * After rotation or a resize the screen width changes, so the columns are recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateGridColumns()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_emoji, container, false)
    }

    /**
     * Stops stale views from a destroyed hierarchy being returned after the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        // The prompt stays visible only when vipEnabled is true, getVipStatus() is false and
        // isVip() is true. Otherwise it is hidden.
        if (!vipEnabled || VipManager.getVipStatus() || !VipManager.isVip()) {
            val vipView = findCachedView(R.id.vip_view) as PadWidthLimitFrameLayout?
            if (vipView != null) {
                vipView.visibility = View.GONE
            }
        }
    }

    /**
     * Returns null before the view exists or when the id is absent, and later calls retry the
     * search.
     */
    fun findCachedView(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) return cached
        val root = view ?: return null
        val view = root.findViewById<View>(id) ?: return null
        viewCache[id] = view
        return view
    }

    fun initAdapter() {
        // When vipEnabled is true, packIndex must be within emojiPacks, or get throws. A null list
        // yields no pack.
        val emojiPack = if (vipEnabled) emojiPacks?.get(packIndex) else null
        adapter = EmojiRecommendAdapter(mContext, emojiList, vipEnabled, emojiPack, object : EmojiRecommendAdapter.OnEmojiSelectListener {
            override fun onEmojiSelected(emoji: EmojiBean, isSelected: Boolean) {
                addCateInterface.onEmojiSelected(emoji, isSelected)
            }
        })
        if (!vipEnabled || VipManager.getVipStatus() || !VipManager.isVip()) {
            val vipView = findCachedView(R.id.vip_view) as PadWidthLimitFrameLayout?
            if (vipView != null) {
                vipView.visibility = View.GONE
            }
        }

        (findCachedView(R.id.vip_view) as PadWidthLimitFrameLayout?)?.setOnClickListener { view ->
            onVipViewClick(view)
        }

        (findCachedView(R.id.recommend_color_recycler) as RecyclerView?)?.adapter = adapter
        // Called last so the grid layout manager is attached once the adapter is set.
        updateGridColumns()
    }

    private fun onVipViewClick(view: View?) {
        VipManager.launchPurchase(mContext)
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
