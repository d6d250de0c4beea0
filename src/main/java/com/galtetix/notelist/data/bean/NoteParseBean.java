package com.galtetix.notelist.data.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoteParseBean implements Serializable {
    public transient SpannableStringBuilder spannableStringBuilder;
    public transient SpannableStringBuilder titleSpannable;
    public List<String> images = new ArrayList<>();
    public boolean hasAudio = false;
    public String recordPath;
    public boolean hasMultiImages;
    public boolean isCategoryLock;
    public boolean hasAttach;
    public transient List<TodoItem> todoItemList = new ArrayList<>();
}
