/*
 * Handles the delete key for one box in a row of PIN EditTexts. When delete is pressed down in a
 * box that is already empty, it clears the box before it and moves focus there, so backspace steps
 * back through the row.
 */
package com.pridelor.libbase.login.view.pinview;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

public class BackspaceKeyListener implements View.OnKeyListener {
    public int index;
    public ArrayList<EditText> editTexts = new ArrayList<>();

    /**
     * pos is this box's place in the list; the list is copied, so later changes to the caller's
     * list are not seen here.
     */
    public BackspaceKeyListener(int pos, ArrayList<EditText> editTexts) {
        index = pos;
        this.editTexts.clear();
        this.editTexts.addAll(editTexts);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 监听点击删除键
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            //如果点击删除键事件，则更改删除标志状态...
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                //如果被删除的EV为空
                if (editTexts.get(index).getText().toString().isEmpty()) {
                    /*设置删除标志，执行删除操作
                     * 如果不是第一个被删除的EV
                     */
                    if (index != 0) {
                        PinTextWatcher.deleting = true;
                        // advanceFocus in PinTextWatcher makes a filled box unfocusable, so the
                        // earlier box is made focusable again before requestFocus can land on it.
                        editTexts.get(index - 1).setFocusable(true);
                        editTexts.get(index - 1).setFocusableInTouchMode(true);
                        editTexts.get(index - 1).setText("");
                        editTexts.get(index - 1).requestFocus();
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still runs its own delete
        // handling.
        return false;
    }

}
