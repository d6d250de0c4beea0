package com.pridelor.libbase.login.view.pinview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of one-digit boxes for the SMS code. Focus moves on as each box is filled and back on
 * delete; when every box holds a digit the completion listener gets the whole code.
 */
public class PinView extends LinearLayout {
    public static final int PIN_LENGTH = 6;

    /**
     * Static, as PinTextWatcher reads it: the last listener set on any PinView still attached.
     */
    public static PinCompleteListener listener;

    private PinCompleteListener ownListener;

    public final ArrayList<EditText> editTexts = new ArrayList<>();

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < PIN_LENGTH; i++) {
            EditText editText = new EditText(context);
            editText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTexts.add(editText);
            addView(editText);
        }
        // The watchers copy the list, so they are made once every box exists.
        for (int i = 0; i < PIN_LENGTH; i++) {
            editTexts.get(i).addTextChangedListener(new PinTextWatcher(i, editTexts));
            editTexts.get(i).setOnKeyListener(new BackspaceKeyListener(i, editTexts));
        }
    }

    public static void dispatchComplete(String pin) {
        if (listener != null) {
            listener.onPinComplete(pin);
        }
    }

    public void setOnPinCompletionListener(PinCompleteListener pinCompleteListener) {
        ownListener = pinCompleteListener;
        listener = pinCompleteListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener == null && ownListener != null) {
            listener = ownListener;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (listener != null && listener == ownListener) {
            listener = null;
        }
        super.onDetachedFromWindow();
    }

    public void requestPinFocus(int index) {
        EditText editText = editTexts.get(index);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /** Empties every box and puts the focus back on the first. */
    public void clearPin() {
        for (EditText editText : editTexts) {
            editText.setText("");
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        }
        requestPinFocus(0);
    }

    /** The digits entered so far. */
    public String getText() {
        StringBuilder pin = new StringBuilder();
        for (EditText editText : editTexts) {
            pin.append(editText.getText().toString().trim());
        }
        return pin.toString();
    }
}
