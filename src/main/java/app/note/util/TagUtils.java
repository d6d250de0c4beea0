/*
 * Keeps tags as one comma-terminated string per user in SearchHistoryCache, such as "work,home,".
 * Each change reads that string and splits it into a list without empty pieces. It then edits the
 * list and writes it back joined, with a comma after every tag. The plain methods use the current
 * user's string, and the ForUser variants take an explicit userId. A tag that itself contains a
 * comma is split into several tags on the next read.
 */
package app.note.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.data.repository.SearchHistoryCache;

public class TagUtils {
    public static void addTag(String tag) {
        // Blank or whitespace-only tags are ignored, but an accepted tag is stored untrimmed.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(tag.trim())) {
            return;
        }
        String allTag = SearchHistoryCache.getInstance().getCurrentUserTags();
        if (TextUtils.isEmpty(allTag)) {
            SearchHistoryCache.getInstance().saveCurrentUserTags(tag + ",");
        } else {
            List<String> list = splitTags(allTag);
            if (!list.contains(tag)) {
                allTag += tag + ",";
                SearchHistoryCache.getInstance().saveCurrentUserTags(allTag);
            }
        }
    }

    public static void renameTag(String oldTag, String newTag) {
        if (TextUtils.isEmpty(newTag) || TextUtils.isEmpty(newTag.trim())) {
            return;
        }
        String allTag = SearchHistoryCache.getInstance().getCurrentUserTags();
        if (!TextUtils.isEmpty(allTag)) {
            List<String> list = splitTags(allTag);
            // set keeps the list size unchanged, so iteration continues. Each match looks up the
            // first remaining oldTag, so every occurrence is replaced.
            for (String tag : list) {//替换旧标签
                if (tag.equals(oldTag)) {
                    list.set(list.indexOf(oldTag), newTag);
                }
            }
            // The string is saved even when oldTag was not found, which still rewrites it in
            // normalised form.
            allTag = joinTags(list);
            SearchHistoryCache.getInstance().saveCurrentUserTags(allTag);//保存新标签
        }
    }

    public static void saveTags(List<String> tags, String userId) {
        // An empty list leaves the stored tags unchanged rather than clearing them.
        if (tags == null || tags.isEmpty()) return;
        String allTags = joinTags(tags);
        SearchHistoryCache.getInstance().saveTagsForUser(allTags, userId);
    }

    public static String joinTags(List<String> tags) {
        if (tags == null || tags.isEmpty()) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (String tag : tags) {
            // isEmpty is true for null as well as "", so both kinds of entry are dropped.
            if (!TextUtils.isEmpty(tag)) {
                stringBuilder.append(tag).append(",");
            }
        }
        return stringBuilder.toString();
    }

    public static void addTagForUser(String tag, String userId) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(tag.trim())) {
            return;
        }
        String allTag = SearchHistoryCache.getInstance().getTagsForUser(userId);
        if (TextUtils.isEmpty(allTag)) {
            SearchHistoryCache.getInstance().saveTagsForUser(tag + ",", userId);
        } else {
            List<String> list = splitTags(allTag);
            if (!list.contains(tag)) {
                allTag += tag + ",";
                SearchHistoryCache.getInstance().saveTagsForUser(allTag, userId);
            }
        }
    }

    public static void removeTag(String tag) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(tag.trim())) {
            return;
        }
        String allTag = SearchHistoryCache.getInstance().getCurrentUserTags();
        if (!TextUtils.isEmpty(allTag)) {
            List<String> list = splitTags(allTag);
            // Only the first occurrence is removed, and nothing is saved when the tag was absent.
            if (list.remove(tag)) {
                SearchHistoryCache.getInstance().saveCurrentUserTags(joinTags(list));
            }
        }
    }

    public static List<String> splitTags(String tags) {
        if (TextUtils.isEmpty(tags)) return new ArrayList<>();
        // split drops trailing empty pieces, and the loop drops inner ones, so "a,,b," becomes [a,
        // b].
        String[] array = tags.split(",");
        List<String> result = new ArrayList<>(array.length);
        for (String tag : array) {
            if (!TextUtils.isEmpty(tag)) {
                result.add(tag);
            }
        }
        return result;
    }
}
