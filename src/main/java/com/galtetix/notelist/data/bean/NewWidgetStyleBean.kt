/*
 * Room entity stored in table "widgetsytle" that describes one widget's look for a note, covering
 * background pieces, fonts, colors, size, alpha and selection indices. Room ignores the defaulted
 * primary constructor and builds rows through the no-argument one. Serializable lets whole
 * instances be serialized.
 */
package com.galtetix.notelist.data.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Room maps rows by this exact table name, so renaming it needs a schema migration.
 */
@Entity(tableName = "widgetsytle")
class NewWidgetStyleBean @Ignore constructor(

    @PrimaryKey(autoGenerate = true)
    var widget_id: Int = 0,

    var note_id: Long = 0L,

    var bg_type: Int = 0,

    var title_bg: String = "",

    var bottom_bg: String = "",

    var bottom_bg_splicing_image: String = "",

    var center_bg: String = "",

    var center_bg_splicing_image: String = "",

    var font_name: String = "",

    var font_top_color: String = "",

    var font_content_color: String = "",

    var font_size: Int = 0,

    var bottom_corner_bg: String = "",

    var bottom_corner_bg_location: Int = 0,

    var alpha: Int = 0,

    var select_widget_position: Int = 0,

    var check_list_select_style: Int = 0
) : Serializable {

    // Constructor used by Room
    constructor() : this(0, 0L, 0, "", "", "", "", "", "", "", "", 0, "", 0, 0, 0, 0)

    companion object {
        const val MINIMUM_CHUNK_SIZE: Int = 262144
    }
}
