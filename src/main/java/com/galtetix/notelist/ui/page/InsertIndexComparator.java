/*
 * Orders to-do insert items by ascending insert index; Integer.compare is used instead of
 * subtraction, so indexes far apart cannot overflow the result.
 */
package com.galtetix.notelist.ui.page;

import com.onegravity.rteditor.bean.ToDoOperation;

import java.util.Comparator;

public class InsertIndexComparator implements Comparator<ToDoOperation.InsertItem> {
    public final OperationConvertRunnable owner;

    public InsertIndexComparator(OperationConvertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ToDoOperation.InsertItem t1, ToDoOperation.InsertItem t2) {
        return Integer.compare(t1.getInsertIndex(), t2.getInsertIndex());
    }
}
