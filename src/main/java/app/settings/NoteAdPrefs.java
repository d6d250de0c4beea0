/*
 * Persists a time and a count under two fixed keys in the default MMKV instance, with no logic
 * beyond reading and writing, so callers decide how the two values relate.
 */
package app.settings;

import com.tencent.mmkv.MMKV;

public class NoteAdPrefs {
    public NoteAdPrefs() {
    }

    public final String timeKey = "save_note_ad_time";
    public final String countKey = "save_note_ad_count";



    public long getTime() {
        // Both getters return 0 until the matching setter has stored a value.
        return MMKV.defaultMMKV().decodeLong(timeKey, 0);
    }

    public int getCount() {
        return MMKV.defaultMMKV().decodeInt(countKey, 0);
    }

    public void setCount(int count) {
        MMKV.defaultMMKV().encode(countKey, count);
    }

    public void setTime(long time) {
        MMKV.defaultMMKV().encode(timeKey, time);
    }



    // 单例持有类
    public static class NoteAdPrefsHolder {
        public static final NoteAdPrefs instance = new NoteAdPrefs();

        // 静态工厂方法获取实例
        public static NoteAdPrefs getInstance() {
            return instance;
        }
    }

    /**
     * Returns the single instance created when the holder class is first loaded.
     */
    public static NoteAdPrefs getInstance() {
        return NoteAdPrefsHolder.getInstance();
    }

}
