/*
 * Stores a string list as one comma-joined column and splits it back on reading. A null or empty
 * column reads as a new empty list.
 */
package app.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class StringListConverter {
    
    @TypeConverter
    public List<String> fromString(String value) {
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        } else {
            // An element that contains a comma reads back as several elements, and split drops
            // trailing empty strings, so "a,b," reads back as two entries.
            List<String> stringList = Arrays.asList(value.split(","));
            // Three-entry lists get an empty fourth entry
            if (stringList.size() == 3) {
                ArrayList<String> stringListTemp = new ArrayList<>(stringList);
                stringListTemp.add("");
                return stringListTemp;
            }
            return stringList;
        }
    }
    
    @TypeConverter
    public String joinList(List<String> list) {
        return list.stream().collect(Collectors.joining(","));
    }
    
}
