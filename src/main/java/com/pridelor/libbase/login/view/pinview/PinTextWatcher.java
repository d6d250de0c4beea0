/*
 * Keeps each PIN box holding only its newest input and moves focus along the row as the user
 * types. Each watcher is tied to one box by index. onTextChanged stores just the inserted text,
 * and afterTextChanged writes it back into the box. Unless the static ignoreChanges is set,
 * advanceFocus then moves on, and once every box holds text it passes the joined pin to
 * PinView.dispatchComplete while PinView.listener is set.
 */
package com.pridelor.libbase.login.view.pinview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

public class PinTextWatcher implements TextWatcher {
    /**
     * These flags are static, so they are shared by every watcher, and deleting is also set by
     * BackspaceKeyListener.
     */
    public static boolean deleting = false, ignoreChanges = false;

    public int index;
    public ArrayList<EditText> editTexts = new ArrayList<>();

    public boolean isFirst = false, isLast = false;
    public String currentText = "";
    public String pin = "";

    public PinTextWatcher(int pos, ArrayList<EditText> editTexts) {
        index = pos;
        this.editTexts.clear();
        this.editTexts.addAll(editTexts);
        if (pos == 0) {
            this.isFirst = true;
        } else if (pos == editTexts.size() - 1) {
            this.isLast = true;
        }
    }

    /**
     * 验证输入是否完成
     */
    public final boolean isAllFilled() {
        pin = "";
        for (EditText editText : this.editTexts) {
            pin = pin + editText.getText().toString();

            // Stops at the first blank or whitespace-only box, so pin holds the full code only
            // when this returns true.
            if (editText.getText().toString().trim().length() == 0) {
                return false;
            }

        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the inserted span is kept. Typing 7 into a box holding 3 gives start 1, count 1 and
        // currentText 7, which afterTextChanged then writes over the 3. A deletion has count 0 and
        // gives an empty string.
        currentText = s.subSequence(start, start + count).toString().trim();
    }

    //重新赋值是否触发输入监听
    public void setIgnoreChanges(boolean ignoreChange) {
        ignoreChanges = ignoreChange;
    }

    @Override
    public void afterTextChanged(Editable s) {
        //重新赋值变量
        String text = currentText;
        // The listener is detached while setText runs, since otherwise the write would call
        // afterTextChanged again and loop.
        editTexts.get(index).removeTextChangedListener(this);
        editTexts.get(index).setText(text);
        editTexts.get(index).setSelection(text.length());
        editTexts.get(index).addTextChangedListener(this);

        if (!ignoreChanges) {
            if (text.length() >= 1) {
                advanceFocus();
            }
        }
    }

    /**
     * 点击退格键监听
     */
    public final void onBackspace() {
        deleting = true;

        if (!isFirst) {
            // 如果不是第一个则跳到上一位置
            editTexts.get(index - 1).setFocusable(true);
            editTexts.get(index - 1).setText("");
            editTexts.get(index - 1).setFocusableInTouchMode(true);
            editTexts.get(index - 1).requestFocus();
        }
    }

    /**
     * 切换焦点
     */
    public final void advanceFocus() {
        /* C:切换焦点 */
        if (!isLast) {
            editTexts.get(index).setFocusable(false);
            editTexts.get(index + 1).requestFocus();
        }
        /* D:验证输入是否完成 */
        if (isAllFilled() && !ignoreChanges && PinView.listener != null) {
            PinView.dispatchComplete(pin);
        }
    }

}
