/*
 * Measures a checklist entry from its laid-out item texts rather than from the inherited height
 * field.
 */
package com.onegravity.rteditor.bean;

import android.text.StaticLayout;

import com.galtetix.notelist.data.bean.TodoItem;

import java.util.ArrayList;
import java.util.List;

public class ShareCheckList extends ShareEntry {

    public List<TodoItem> checkList = new ArrayList<>();
    public List<StaticLayout> checkStaticLayoutList = new ArrayList<>();
    public float startPadding;
    public float marginItem = 0;


    /**
     * Adds every layout's height, then marginItem for each gap between items, then both margins.
     * For example, three layouts of 40 with marginItem 8 give 120 + 16 plus the margins, and an
     * empty list gives only the margins.
     */
    @Override
    public float getTotalHeight() {
        float contentHeight = 0;
        if (checkStaticLayoutList.size() > 0) {
            for (int i = 0; i < checkStaticLayoutList.size(); i++) {
                contentHeight += checkStaticLayoutList.get(i).getHeight();
            }
            contentHeight += (checkStaticLayoutList.size() - 1) * marginItem;
        }
        return marginTop + marginBottom + contentHeight;
    }
}
