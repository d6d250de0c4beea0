/*
 * Converts between database column values and alarm data. Alarm lists are stored as JSON text
 * through Gson, and alarm type enums are stored by constant name. A null value passes through as
 * null in each direction.
 */
package app.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtetix.notelist.data.bean.AlarmBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Room type converters for alarm lists and alarm types.
 */
public class AlarmConverters {

    @TypeConverter
    public static String alarmsToJson(List<AlarmBean> alarms) {
        if (alarms == null) return null;
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<AlarmBean> type, which a plain
        // class literal would lose to erasure.
        Type type = new TypeToken<List<AlarmBean>>() {}.getType();
        return gson.toJson(alarms, type);
    }

    @TypeConverter
    public static List<AlarmBean> jsonToAlarms(String json) {
        if (json == null) return null;
        Gson gson = new Gson();
        Type type = new TypeToken<List<AlarmBean>>() {}.getType();
        return gson.fromJson(json, type);
    }

    @TypeConverter
    public static String alarmTypeToString(AlarmBean.AlarmType type) {
        return type == null ? null : type.name();
    }

    @TypeConverter
    public static AlarmBean.AlarmType stringToAlarmType(String value) {
        // valueOf throws IllegalArgumentException when the stored text matches no AlarmType
        // constant.
        return value == null ? null : AlarmBean.AlarmType.valueOf(value);
    }
}
