package com.galtetix.notelist.constants

import com.galtetix.notelist.data.bean.NewWidgetStyleBean

/**
 * The widget theme catalogue the customize screen offers. The screen indexes the lists of one
 * group together (the row it shows, the style it saves, the style it previews), so those hold the
 * same styles in the same order. Each call builds new beans, as the saved one is changed before it
 * is stored. Backgrounds are drawable names, colours "#RRGGBB".
 */
object WidgetStyleDefaults {

    private val backgrounds = listOf(
        "ic_widget_bg_theme_19", "ic_widget_bg_theme_20", "ic_widget_bg_theme_31",
        "style_01", "style_02", "style_03", "style_04", "style_05"
    )

    private fun style(bottomBg: String, titleBg: String = "", textColor: String = "", cornerBg: String = "") =
        NewWidgetStyleBean(
            title_bg = titleBg, bottom_bg = bottomBg, font_top_color = textColor,
            font_content_color = textColor, bottom_corner_bg = cornerBg
        )

    /** One background colour each. */
    private fun plain(textColor: String = "") = backgrounds.map { style(it, textColor = textColor) }

    /** Each background under a title bar of another colour, with dark and with white text. */
    private fun titled() = backgrounds.indices.flatMap { i ->
        val title = backgrounds[(i + 3) % backgrounds.size]
        listOf(style(backgrounds[i], title), style(backgrounds[i], title, "#FFFFFF"))
    }

    /** Each background with a corner piece of another colour. */
    private fun cornered(textColor: String) =
        backgrounds.indices.map { i -> style(backgrounds[i], textColor = textColor, cornerBg = backgrounds[(i + 5) % backgrounds.size]) }

    // widget types 1, 2, 5, 6
    fun adapterThemes1() = plain()
    fun extraWidgetStyles() = plain()
    fun extraActivityStyles() = plain()
    fun defaultStyles() = titled()
    fun group1WidgetStyles() = titled()

    // widget types 3, 4
    fun group2AdapterThemes1() = plain("#FFFFFF")
    fun altWidgetStyles() = plain("#FFFFFF")
    fun altActivityStyles() = plain("#FFFFFF")
    fun group2AdapterThemes2() = cornered("")
    fun group2WidgetStyles() = cornered("")
    fun group2ActivityStyles() = cornered("")

    // widget types 7, 8
    fun group3AdapterThemes1() = plain()
    fun alt2WidgetStyles() = plain()
    fun alt2ActivityStyles() = plain()
    fun group3AdapterThemes2() = cornered("#FFFFFF")
    fun group3WidgetStyles() = cornered("#FFFFFF")
    fun group3ActivityStyles() = cornered("#FFFFFF")

    // by country; no country has its own styles here
    fun brStyles() = defaultStyles()
    fun idStyles() = defaultStyles()
    fun usStyles() = defaultStyles()
    fun getBrThemes() = defaultStyles()
    fun getIdThemes() = defaultStyles()
    fun getUsThemes() = defaultStyles()
    fun getGlobalThemes() = defaultStyles()
}
