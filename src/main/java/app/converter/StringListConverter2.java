package app.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import app.note.util.TagUtils;

import java.util.List;

/**
 * Room converter for a note's tags: one comma-joined column, read back as a new mutable list
 * without empty entries (an empty list for a null column). Tags must not contain commas.
 */
public class StringListConverter2 {

    @TypeConverter
    public static List<String> fromString(String value) {
        return TagUtils.splitTags(value);
    }

    @TypeConverter
    public static String joinList(List<String> list) {
        return list == null ? null : TextUtils.join(",", list);
    }
}
