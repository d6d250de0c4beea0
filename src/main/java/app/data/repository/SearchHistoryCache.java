/*
 * Stores search history and tag strings in the default MMKV store. History is one comma-terminated
 * string under SEARCH_HISTORY_KEY: saveSearchKeyword appends to it, and getSearchHistory splits it
 * back through TagUtils. Tags are stored under TAGS_KEY plus a user id, and fall back to the bare
 * TAGS_KEY when no one is logged in or no id is given. That bare key is the same entry the
 * global-tag methods use. One shared instance is exposed through the nested holder.
 */
package app.data.repository;

import android.text.TextUtils;

import app.note.util.TagUtils;

import com.pridelor.libbase.login.UserInfoManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryCache {

    public final static String SEARCH_HISTORY_KEY = "data_search_history";
    public final String TAGS_KEY = "data_tags";

    public SearchHistoryCache() {

    }

    /**
     * Example: stored "a,b," with keyword "c" becomes "a,b,c,", while "b" again leaves it
     * unchanged. The keyword is stored untrimmed.
     */
    public void saveSearchKeyword(String keyWord) {

        // The plain emptiness check runs first so that a null keyword never reaches trim().
        if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(keyWord.trim())) {

            String searchKeywords = MMKV.defaultMMKV().decodeString(SEARCH_HISTORY_KEY, "");
            if (!TextUtils.isEmpty(searchKeywords)) {

                List<String> tags = TagUtils.splitTags(searchKeywords);
                if (!tags.contains(keyWord)) {
                    searchKeywords += keyWord + ",";
                    MMKV.defaultMMKV().encode(SEARCH_HISTORY_KEY, searchKeywords);
                }
            } else {

                searchKeywords = keyWord + ",";
                MMKV.defaultMMKV().encode(SEARCH_HISTORY_KEY, searchKeywords);
            }
        }
    }

    public String getTags() {
        return getCurrentUserTags();
    }

    /**
     * Example: logged-in user 42 reads "data_tags42". A logged-out user reads "data_tags", so
     * these are the same tags getGlobalTags returns.
     */
    public String getCurrentUserTags() {

        String currentUserTagsKey = TAGS_KEY;
        if (UserInfoManager.getInstance().isLogin()) {

            currentUserTagsKey += UserInfoManager.getInstance().getUserId();
        }

        return MMKV.defaultMMKV().decodeString(currentUserTagsKey, "");
    }

    /**
     * A null or empty userId writes to the bare key, overwriting the global tags.
     */
    public void saveTagsForUser(String tags, String userId) {

        String currentUserTagsKey = TAGS_KEY;
        if (!TextUtils.isEmpty(userId)) {

            currentUserTagsKey += userId;
        }

        MMKV.defaultMMKV().encode(currentUserTagsKey, tags);
    }

    public String getTagsForUser(String userId) {

        String currentUserTagsKey = TAGS_KEY;
        if (!TextUtils.isEmpty(userId)) {

            currentUserTagsKey += userId;
        }

        return MMKV.defaultMMKV().decodeString(currentUserTagsKey, "");
    }

    public List<String> getSearchHistory() {

        String searchHistoryStr = MMKV.defaultMMKV().decodeString(SEARCH_HISTORY_KEY, "");
        // A missing or cleared entry yields a new empty list rather than splitting an empty
        // string.
        return TextUtils.isEmpty(searchHistoryStr)
                ? new ArrayList<>() : TagUtils.splitTags(searchHistoryStr);
    }

    public void saveCurrentUserTags(String tags) {

        String currentUserTagsKey = TAGS_KEY;
        if (UserInfoManager.getInstance().isLogin()) {

            currentUserTagsKey += UserInfoManager.getInstance().getUserId();
        }

        MMKV.defaultMMKV().encode(currentUserTagsKey, tags);
    }

    public static class InstanceHolder {

        public final static SearchHistoryCache INSTANCE = new SearchHistoryCache();

        public static SearchHistoryCache getInstance() {

            return INSTANCE;
        }
    }

    public static SearchHistoryCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getGlobalTags() {
        return MMKV.defaultMMKV().decodeString(TAGS_KEY, "");
    }

    public void clearSearchHistory() {
        // The key is overwritten with an empty string rather than removed, which getSearchHistory
        // reads as no history.
        MMKV.defaultMMKV().encode(SEARCH_HISTORY_KEY, "");
    }

    public void saveGlobalTags(String tags) {
        MMKV.defaultMMKV().encode(TAGS_KEY, tags);
    }
}
