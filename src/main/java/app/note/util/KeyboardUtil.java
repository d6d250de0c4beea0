/*
 * Focuses a view and raises, tests or hides the soft keyboard through InputMethodManager.
 * showKeyboardIfHidden first asks isKeyboardActive. If the view is not the input method's current
 * target, it requests focus and posts showKeyboard 200 ms later on the main looper, so the
 * keyboard is requested after focus has taken effect.
 */
package app.note.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {


    /**
     * 显示并聚焦输入框
     */
    public static void requestFocusAndShowKeyboard(View requestFocusView, Context context) {
        // 步骤1：先请求焦点
        requestFocusView.requestFocus();

        // 步骤2：延迟 200ms 弹出软键盘
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Runs on the main looper after the delay, whatever thread made the call.
            showKeyboard(context,requestFocusView);
        }, 200L);
    }

    public static boolean isKeyboardActive(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // True only when this view is the input method's current target, not merely when some
        // keyboard is on screen.
        return imm.isActive(view);
    }

    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The no-argument isActive asks whether any view is the input target. Hiding uses the
            // window token, so any view attached to the window will do.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示输入法
     */
    public static void showKeyboard(Context context, View targetView) {
        // 获取输入法管理器
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 显示软键盘
            imm.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    public static void showKeyboardIfHidden(View editText) {
        if (editText == null) {
            return;
        }

        if (!isKeyboardActive(editText)) {
            requestFocusAndShowKeyboard(editText, editText.getContext());
        }
    }
}
