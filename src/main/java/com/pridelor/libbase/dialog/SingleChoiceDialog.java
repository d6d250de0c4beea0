/*
 * Shows a MaterialDialog listing strings from the fragment arguments with one item preselected,
 * and closes as soon as the user taps an item. The tapped item's text goes to the ChoiceListener,
 * while the cancel button, or an outside tap unless disabled, closes it without any callback.
 */
package com.pridelor.libbase.dialog;

import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;

import java.util.ArrayList;
import java.util.Arrays;

public class SingleChoiceDialog extends BaseDialogFragment {
    public static final String ARGS_ARRAY_KEY = "ARGUMENTS_ARRAY";
    public static final String ARGS_TITLE_KEY = "ARGUMENTS_TITLE";
    public static final String ARGS_INDEX_KEY = "ARGUMENTS_INDEX";
    public static final String TAG10 = SingleChoiceDialog.class.getSimpleName();

    public ChoiceListener choiceListener;
    /**
     * Defaults to true; shouldCancelOnTouchOutside returns it.
     */
    public boolean cancelOnOutside = true;

    public static SingleChoiceDialog newInstance() {
        return new SingleChoiceDialog();
    }

    public void setCancelOnOutside(boolean cancelOnOutside) {
        this.cancelOnOutside = cancelOnOutside;
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    public String getPageName() {
        return "单选框弹窗";
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The title may be null and the index falls back to 0, which preselects the first item;
        // the array argument must be present, since Arrays.asList would throw on a null array.
        final String title = getStringArgOrNull(ARGS_TITLE_KEY);
        final String[] array = getStringArrayArg(ARGS_ARRAY_KEY);
        final int index = getIntArgOrZero(ARGS_INDEX_KEY);

        MaterialDialog dialog = new MaterialDialog(requireContext(), MaterialDialog.getDEFAULT_BEHAVIOR())
                .title(0, title);

        // The index is the initial selection, and false lets a tap deliver the choice at once
        // instead of waiting for a positive button; the lambda returns null because it implements
        // a Kotlin function returning Unit.
        DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, new ArrayList<>(Arrays.asList(array)), null, index, false, -1, -1,
                (materialDialog, position, text) -> {
                    if (choiceListener != null) {
                        // The listener gets the item text, not its position, so two items with the
                        // same text cannot be told apart.
                        choiceListener.onChoiceSelected(text.toString());
                    }
                    dismiss();
                    return null;
                }).negativeButton(0, getString(R.string.dialog_text_cancel), null);

        return dialog;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return cancelOnOutside;
    }

    public interface ChoiceListener {
        void onChoiceSelected(String selected);
    }
}
