/*
 * Shows the progress of a four-digit code as four slots, each a text field with an image behind it
 * and an underline, where inputIndex is the slot the next digit goes into. setPassword masks
 * entry: the new digit is shown for 200 ms and then replaced by a dot, while addDigit writes a
 * digit that stays visible. deleteDigit steps back one slot, and resetInput and resetWithError
 * clear all slots, the latter with red dots and red underlines. Each slot update cancels that
 * slot's pending clear task so a late timer cannot overwrite the new state.
 */
package com.galtetix.notelist.ui.view.setpw;

import app.note.util.ParagraphUtil;
import app.settings3.AppConstants;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtetix.notelist.R;

import java.util.ArrayList;
import java.util.List;

// 显示密码输入控件，一共4位
public class PasswordInputShowView extends LinearLayout {
    public TextView passwordText1;
    public TextView passwordText2;
    public TextView passwordText3;
    public TextView passwordText4;
    public View line1;
    public View line2;
    public View line3;
    public View line4;
    public ImageView passwordImage1;
    public ImageView passwordImage2;
    public ImageView passwordImage3;
    public ImageView passwordImage4;
    public List<TextView> passwordTexts = new ArrayList<>();
    public List<ImageView> passwordImages = new ArrayList<>();
    /**
     * One Runnable per slot, kept so that removeCallbacks receives the very instance that was
     * posted; each one blanks its slot's text and shows the filled dot.
     */
    public List<Runnable> clearTasks = new ArrayList<>();
    /**
     * Next slot to fill, from 0 to 4 through these methods; 4 means all slots are used, and -1
     * marks a delete on an empty entry, which the next input turns back into 0.
     */
    public int inputIndex = 0;

    // 定义清空数据的点位
    private void clearDigit1() {
        // Runs 200 ms after setPassword shows a digit in the first slot, hiding it behind the
        // filled dot; the other three clear methods do the same for their slots.
        passwordText1.setText(null);
        passwordImage1.setImageResource(R.drawable.shape_input_round);
    }

    private void clearDigit2() {
        passwordText2.setText(null);
        passwordImage2.setImageResource(R.drawable.shape_input_round);
    }

    private void clearDigit3() {
        passwordText3.setText(null);
        passwordImage3.setImageResource(R.drawable.shape_input_round);
    }

    private void clearDigit4() {
        passwordText4.setText(null);
        passwordImage4.setImageResource(R.drawable.shape_input_round);
    }


    public PasswordInputShowView(Context context) {
        this(context, null);
    }

    public PasswordInputShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_password_input, this);
        setOrientation(LinearLayout.HORIZONTAL);

        passwordText1 = view.findViewById(R.id.tv_password_1);
        passwordText2 = view.findViewById(R.id.tv_password_2);
        passwordText3 = view.findViewById(R.id.tv_password_3);
        passwordText4 = view.findViewById(R.id.tv_password_4);
        line1 = view.findViewById(R.id.tv_line_1);
        line2 = view.findViewById(R.id.tv_line_2);
        line3 = view.findViewById(R.id.tv_line_3);
        line4 = view.findViewById(R.id.tv_line_4);
        passwordImage1 = view.findViewById(R.id.iv_password_1);
        passwordImage2 = view.findViewById(R.id.iv_password_2);
        passwordImage3 = view.findViewById(R.id.iv_password_3);
        passwordImage4 = view.findViewById(R.id.iv_password_4);

        // Created once here and not per call, because removeCallbacks matches by instance and a
        // new lambda would not cancel the one already posted.
        Runnable clearTask1 = () -> clearDigit1();
        Runnable clearTask2 = () -> clearDigit2();
        Runnable clearTask3 = () -> clearDigit3();
        Runnable clearTask4 = () -> clearDigit4();

        // 初始化元素
        passwordTexts.add(passwordText1);
        passwordTexts.add(passwordText2);
        passwordTexts.add(passwordText3);
        passwordTexts.add(passwordText4);

        passwordImages.add(passwordImage1);
        passwordImages.add(passwordImage2);
        passwordImages.add(passwordImage3);
        passwordImages.add(passwordImage4);

        clearTasks.add(clearTask1);
        clearTasks.add(clearTask2);
        clearTasks.add(clearTask3);
        clearTasks.add(clearTask4);

        // Must come after the lists are filled, since it loops over them to set the blank state
        // and the normal underline color.
        resetInput();
    }

    // 设置密码输入
    public synchronized void addDigit(String digit) {
        if (inputIndex == -1) {
            inputIndex = 0;
        }

        if (inputIndex < 0) {
            return;
        }

        // Once all four slots are filled the digit is dropped and inputIndex stays at 4.
        if (inputIndex < passwordTexts.size()) {
            TextView digitText = passwordTexts.get(inputIndex);
            ImageView digitImage = passwordImages.get(inputIndex);
            // Transparent image plus plain text leaves the digit visible, and no clear task is
            // posted, so unlike setPassword the digit is never masked.
            digitImage.setImageResource(R.drawable.shape_input_transparent);
            digitText.setText(digit);
            // Cancels a clear task still pending from an earlier setPassword on this slot, which
            // would otherwise hide this digit later.
            digitText.removeCallbacks(clearTasks.get(inputIndex));
            inputIndex++;
        }
    }

    public void setLineState(boolean withError) {
        if (withError) {
            line1.setBackgroundColor(getResources().getColor(R.color.red_FF5785));
            line2.setBackgroundColor(getResources().getColor(R.color.red_FF5785));
            line3.setBackgroundColor(getResources().getColor(R.color.red_FF5785));
            line4.setBackgroundColor(getResources().getColor(R.color.red_FF5785));
        } else {
            if (AppConstants.isBianqianApp()) {
                line1.setBackgroundColor(ParagraphUtil.resolveThemeColor(getContext(), R.attr.follow_theme));
                line2.setBackgroundColor(ParagraphUtil.resolveThemeColor(getContext(), R.attr.follow_theme));
                line3.setBackgroundColor(ParagraphUtil.resolveThemeColor(getContext(), R.attr.follow_theme));
                line4.setBackgroundColor(ParagraphUtil.resolveThemeColor(getContext(), R.attr.follow_theme));
            } else {
                line1.setBackgroundColor(getResources().getColor(R.color.color_FF62A2F8));
                line2.setBackgroundColor(getResources().getColor(R.color.color_FF62A2F8));
                line3.setBackgroundColor(getResources().getColor(R.color.color_FF62A2F8));
                line4.setBackgroundColor(getResources().getColor(R.color.color_FF62A2F8));
            }
        }
    }

    // 密码错误输入
    public synchronized void resetWithError() {
        // Unlike resetInput, every slot keeps a red dot and the underlines turn red; they stay red
        // until setLineState(false) runs, for example through resetInput, since setPassword and
        // addDigit never touch them.
        for (int i = 0; i < passwordTexts.size(); i++) {
            // 设置红色圆点背景
            passwordImages.get(i).setImageResource(R.drawable.shape_input_round_red);
            // 设置内容为空
            passwordTexts.get(i).setText(null);
            passwordTexts.get(i).removeCallbacks(clearTasks.get(i));
        }

        inputIndex = 0;
        setLineState(true);
    }

    public synchronized void setPassword(String orgStr) {
        if (inputIndex == -1) {
            inputIndex = 0;
        }

        if (inputIndex < 0) {
            return;
        }

        // A fifth digit is ignored and inputIndex is not advanced, so it never goes past 4.
        if (inputIndex >= passwordTexts.size()) {
            return;
        }

        // Example with inputIndex 1 and input 7: slot 0 shows a dot, slot 1 shows 7, slots 2 and 3
        // are blank, and inputIndex becomes 2; after 200 ms slot 1 turns into a dot.
        for (int i = 0; i < passwordTexts.size(); i++) {
            TextView passwordText = passwordTexts.get(i);
            ImageView passwordImage = passwordImages.get(i);

            // 当前点之后的，都要替换成空白图片
            if (i > inputIndex) {
                passwordImage.setImageResource(R.drawable.shape_input_transparent);
                // 设置内容为空
                passwordText.setText(null);
                // 把延时取消
                passwordText.removeCallbacks(clearTasks.get(i));
            }
            // 当前点之前的，都要替换成目标图片
            else if (i < inputIndex) {
                passwordImage.setImageResource(R.drawable.shape_input_round);
                // 设置内容为空
                passwordText.setText(null);
                // 把延时取消
                passwordText.removeCallbacks(clearTasks.get(i));
            } else {
                // 当前点要置空，才能进行覆盖
                passwordImage.setImageDrawable(null);
                // 设置当前点文字
                passwordText.setText(orgStr);
                // 把前一个延时取消
                passwordText.removeCallbacks(clearTasks.get(i));
                // 设置200毫秒时执行清空文字
                passwordText.postDelayed(clearTasks.get(i), 200);
            }

        }

        inputIndex++;
    }

    // 删除密码输入
    public synchronized void deleteDigit() {
        // Decrementing first makes inputIndex the slot to erase: from 2 it becomes 1, so slot 1
        // and all after it turn blank while slot 0 keeps its dot.
        inputIndex--;

        // Deleting with nothing entered leaves -1 instead of going further negative, so repeated
        // deletes do nothing and the next input restarts at slot 0.
        if (inputIndex < 0) {
            inputIndex = -1;
            return;
        }

        if (inputIndex >= passwordTexts.size()) {
            return;
        }

        // 更新数字和背景
        for (int i = 0; i < passwordTexts.size(); i++) {
            TextView digitText = passwordTexts.get(i);
            ImageView digitImage = passwordImages.get(i);

            // 删除位置以及后面的都显示为空白背景
            if (i >= inputIndex) {
                // Blanking also cancels the slot's pending clear task; otherwise a digit deleted
                // within 200 ms would come back as a dot in an empty slot.
                digitImage.setImageResource(R.drawable.shape_input_transparent);
                // 设置内容为空
                digitText.setText(null);
                // 把延时取消
                digitText.removeCallbacks(clearTasks.get(i));
            } else {
                // Earlier slots lose any digit still shown, including one written by addDigit, and
                // display the dot.
                digitImage.setImageResource(R.drawable.shape_input_round);
                // 设置内容为空
                digitText.setText(null);
                // 把延时取消
                digitText.removeCallbacks(clearTasks.get(i));
            }
        }
    }

    /**
     * Returns every slot to the blank look, cancels pending clear tasks, restarts at slot 0 and
     * restores the normal underline color, which also undoes the red from resetWithError.
     */
    public synchronized void resetInput() {
        for (int i = 0; i < passwordTexts.size(); i++) {
            // 重置为未输入的背景图片
            passwordImages.get(i).setImageResource(R.drawable.shape_input_transparent);
            // 设置内容为空
            passwordTexts.get(i).setText(null);
            // 把延时取消
            passwordTexts.get(i).removeCallbacks(clearTasks.get(i));
        }

        inputIndex = 0;
        setLineState(false);
    }
}
