package model;

import com.galtetix.notelist.data.bean.Note;

import java.util.List;

/**
 * A search page request to SearchRequest, sent back with the page's notes.
 */
public class SearchQuery {
    public static final int LOAD_REFRESH = 0;
    public static final int LOAD_MORE = 1;
    // searchType 0 searches by keyword alone.
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_TAG = 2;

    public String keyword;
    public int loadType;
    public int searchType;
    public long categoryId;
    public String tag;
    public int start;
    public int end;
    public List<Note> notes;
}
