package notes.easy.android.datamigrate.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListUtils {

    /**
     * 按 size 切割 list
     *
     * @param list 原 list
     * @param size 每个子 list 的大小
     * @return 切割后的 list 列表
     */
    public static <T> List<List<T>> partition(List<T> list, int size) {
        // Null or empty input gives an immutable empty list.
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        // A size of zero or less also gives an empty list, so the loop below never runs with a
        // non-positive step.
        if (size <= 0) {
            return Collections.emptyList();
        }
        // The capacity is the number of chunks rounded up: 10 items with size 3 give 4 chunks (3,
        // 3, 3, 1).
        List<List<T>> result = new ArrayList<>((list.size() + size - 1) / size);
        for (int i = 0; i < list.size(); i += size) {
            int end = Math.min(i + size, list.size());
            // Each chunk is copied, so it does not depend on the source list after this returns.
            List<T> sub = new ArrayList<>(list.subList(i, end));  // 子 list 大小 <= size
            result.add(sub);
        }
        return result;
    }
}
