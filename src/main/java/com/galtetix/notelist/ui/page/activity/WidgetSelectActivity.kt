/*
 * Shows a grid of widget styles and sends a tap to one of three places, chosen by the "is_sidebar"
 * extra. In sidebar mode the last tile asks the launcher to pin a widget, and the other tiles open
 * SidebarSelectNotesListActivity. Outside sidebar mode every tile opens WidgetCustomizeActivity.
 * onCreate gets the binding, records the page view and runs initView. initView reads the flag
 * before it builds the adapter, because the adapter loads its icons for whichever mode is set.
 * Each tap turns the adapter's zero-based position into the one-based "select_widget_position"
 * extra.
 */
package com.galtetix.notelist.ui.page.activity

import binding.BindingIds
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.kunminx.architecture.ui.page.StateHolder
import com.galtetix.notelist.R
import com.galtetix.notelist.databinding.ActivityWidgetSelectBinding
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity
import com.galtetix.notelist.ui.page.adapter.WidgetSelectAdapter
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.galtetix.notelist.util.ScreenUtils
import com.pridelor.libbase.data.DataSdk
import app.common.DataBindingConfig
import java.util.Locale
import kotlin.math.roundToInt

class WidgetSelectActivity : BaseNoteActivity() {

    private lateinit var states: States
    private lateinit var binding: ActivityWidgetSelectBinding

    lateinit var pageTitle: String

    /**
     * One-based index of the tapped style, passed on as "select_widget_position".
     */
    private var selectedPosition = 1

    private var adapter: WidgetSelectAdapter? = null

    private var isSidebar = true

    /**
     * Nothing here reassigns it, so every launched screen receives "is_point_report" as true.
     */
    private var isPointReport = true

    private fun onAdapterItemClick(position: Int) {
        // Shifts to one-based, so the first tile (position 0) is sent as 1.
        selectedPosition = 1 + position

        Log.e("cccc", "init Adapter: $selectedPosition  $isSidebar")

        adapter?.let {
            if (isSidebar) {
                // With four icons, position 3 is the pin tile and positions 0 to 2 open the notes
                // picker.
                if (position == it.icons.size - 1) {
                    // The last item asks the launcher to pin the app's own function widget.
                    val manager = AppWidgetManager.getInstance(this)
                    val infoList = manager.installedProviders

                    for (provider in infoList) {
                        // Compares lowercased component names as a substring test, so a provider
                        // matches whatever the case of its class name.
                        if (!provider.provider.toString().isEmpty() && provider.provider.toString()
                                .lowercase(
                                    Locale.getDefault()
                                )
                                .contains(
                                    "com.galtetix.notelist.ui.widget.SelectFunctionWidgetProvider".lowercase(
                                        Locale.getDefault()
                                    )
                                )
                        ) {
                            // requestPinAppWidget exists only from API 26, so on older devices
                            // this tile does nothing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                AppWidgetManager.getInstance(this@WidgetSelectActivity.baseContext)
                                    .requestPinAppWidget(provider.provider.clone(), Bundle(), null)
                            }
                        }
                    }

                } else {
                    startActivity(
                        Intent(
                            this@WidgetSelectActivity,
                            SidebarSelectNotesListActivity::class.java
                        ).putExtra(
                            "select_widget_position", selectedPosition
                        ).putExtra("is_point_report", isPointReport)
                    )
                    overridePendingTransition(
                        R.anim.anim_activity_in, R.anim.anim_activity_static
                    )
                }
            } else {
                // Outside sidebar mode every tile, including the last, opens the customize screen.
                startActivity(
                    Intent(
                        this@WidgetSelectActivity, WidgetCustomizeActivity::class.java
                    ).putExtra("select_widget_position", selectedPosition)
                        .putExtra("is_point_report", isPointReport)
                )
            }
        }
    }

    private fun initAdapter() {
        adapter = WidgetSelectAdapter()
        adapter?.loadIcons(isSidebar)

        adapter?.setListener(WidgetSelectAdapter.OnWidgetClickListener { position ->
            onAdapterItemClick(position)
        })
        binding.recycleViewWidget.adapter = adapter
        initLayoutManager()
    }

    private fun readSidebarFlag() {
        intent?.let {
            // An absent extra, or a null intent, leaves sidebar mode on.
            isSidebar = it.getBooleanExtra("is_sidebar", true)
        }
    }

    private fun initLayoutManager() {
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val itemMaxWidth = resources.getDimensionPixelOffset(R.dimen.size_180dp)
        val itemPadding = resources.getDimensionPixelOffset(R.dimen.size_8dp)
        // Fits as many tiles of up to 180dp as the width allows after padding on both sides; at
        // 1080px and 3x density that gives (1080 - 48) / 540 = 1.91, which rounds to 2.
        val spanCount = ((1f * (screenWidth - 2 * itemPadding)) / itemMaxWidth).roundToInt()

        // A computed count of 0 or 1 is raised to 2, so the grid always has at least two columns.
        binding.recycleViewWidget.layoutManager =
            GridLayoutManager(
                this, if (spanCount > 1) spanCount else 2, LinearLayoutManager.VERTICAL, false
            )
    }

    fun initView() {
        // Must come before initAdapter, since loadIcons reads isSidebar.
        readSidebarFlag()

        initAdapter()
    }

    class States : StateHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * This cast holds only while getDataBindingConfig inflates activity_widget_select.
         */
        binding = getBinding() as ActivityWidgetSelectBinding
        DataSdk.recordViewAsync(this, "ct_page_widget")
        initView()

        /**
         * Theme id 5 skips the tinting, and isFitsSystemWindows also returns false for it.
         */
        if (SettingsHelper.ThemeSettings.getSavedThemeId() != 5) {
            tintBackButton()
        }
    }


    override fun getDataBindingConfig(): DataBindingConfig {
        // The layout's vm variable is bound to the application-scope WidgetTutorial.States, not to
        // this activity's States.
        return DataBindingConfig(
            R.layout.activity_widget_select, BindingIds.vm, getApplicationScopeViewModel(
                WidgetTutorial.States::class.java
            )
        )
    }

    override fun initViewModel() {
        states = getActivityScopeViewModel(States::class.java)
    }

    override fun isFitsSystemWindows(): Boolean {
        return SettingsHelper.ThemeSettings.getSavedThemeId() != 5
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.choose_widget_style)
    }
}
