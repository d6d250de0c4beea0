/*
 * Confirmation dialog whose texts depend on a type string: QQ or WX unbinding, "only" QQ or WX,
 * phone, or a change-limit notice that shows a time. A factory puts the type, and for the
 * change-limit case also the time, into the arguments. onViewCreated reads them back, and
 * updateViewsByType rewrites the title, hint and buttons inherited from DefaultConfirmDialog. The
 * confirm button then gets an UnbindConfirmClickListener built on this dialog, and
 * onConfirmListener is kept here for callers to set.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.R;

public class UnbindConfirmDialog extends DefaultConfirmDialog {
    /**
     * Argument keys that the factories write and onViewCreated reads back.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_TIME = "key_time";

    /**
     * Values stored under KEY_TYPE; each one selects one case of updateViewsByType.
     */
    public static final String TYPE_UNBIND_QQ = "unbind_qq";
    public static final String TYPE_UNBIND_WX = "unbind_wx";
    public static final String TYPE_ONLY_QQ = "only_qq";
    public static final String TYPE_ONLY_WX = "only_wx";
    public static final String TYPE_PHONE = "phone";
    public static final String TYPE_CHANGE_LIMIT = "changeLimit";

    /**
     * Both come from the arguments. time stays null for every type except change-limit, and both
     * stay null when no arguments are set.
     */
    public String type, time;

    /**
     * Set through setOnConfirmListener; this class only stores it.
     */
    public OnConfirmListener onConfirmListener;

    /**
     * time is later inserted into the hint text by updateViewsByType.
     */
    public static UnbindConfirmDialog newChangeLimitInstance(String time) {
        UnbindConfirmDialog dialog = new UnbindConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, TYPE_CHANGE_LIMIT);
        bundle.putString(KEY_TIME, time);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * KEY_TIME is left unset, so time reads back as null. A type outside the TYPE_ constants
     * matches no case and leaves the inherited texts as laid out.
     */
    public static UnbindConfirmDialog newInstance(String type) {
        UnbindConfirmDialog dialog = new UnbindConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unbind_confirm;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(KEY_TYPE);
            time = bundle.getString(KEY_TIME);
        }
        // Texts are set before the confirm click listener is attached.
        updateViewsByType();
        confirmView.setOnClickListener(new UnbindConfirmClickListener(this));
    }

    /**
     * Only the change-limit case changes the layout. It hides the cancel button and the center
     * divider and sets the confirm button's LinearLayout weight to 1, so the button takes the
     * freed row; this assumes its parent is a LinearLayout. The other cases only swap strings:
     * each ONLY_ or UNBIND_ pair shares a title and button texts and differs only in the QQ or WX
     * hint.
     */
    public final void updateViewsByType() {
        switch (type) {
            case TYPE_CHANGE_LIMIT:
                titleView.setText(R.string.unbind_third_confirm_title_phone_limit);
                // time fills the format argument of the hint, e.g. the value passed to
                // newChangeLimitInstance.
                hintView.setText(getString(R.string.unbind_third_confirm_hint_phone_limit, time));
                cancelView.setVisibility(View.GONE);
                centerLine.setVisibility(View.GONE);
                confirmView.setText(R.string.unbind_confirm_sure_phone_limit);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) confirmView.getLayoutParams();
                params.weight = 1;
                confirmView.setLayoutParams(params);
                break;
            case TYPE_PHONE:
                titleView.setText(R.string.unbind_third_confirm_title_phone);
                hintView.setText(R.string.unbind_third_confirm_hint_phone);
                cancelView.setText(R.string.unbind_only_cancel);
                confirmView.setText(R.string.unbind_confirm_sure_phone);
                break;
            case TYPE_ONLY_QQ:
                titleView.setText(R.string.unbind_third_only_title);
                hintView.setText(R.string.unbind_third_only_hint_qq);
                cancelView.setText(R.string.unbind_only_cancel);
                confirmView.setText(R.string.unbind_only_sure);
                break;
            case TYPE_ONLY_WX:
                titleView.setText(R.string.unbind_third_only_title);
                hintView.setText(R.string.unbind_third_only_hint_wx);
                cancelView.setText(R.string.unbind_only_cancel);
                confirmView.setText(R.string.unbind_only_sure);
                break;
            case TYPE_UNBIND_QQ:
                titleView.setText(R.string.unbind_third_confirm_title);
                hintView.setText(R.string.unbind_third_confirm_hint_qq);
                cancelView.setText(R.string.unbind_confirm_cancel);
                confirmView.setText(R.string.unbind_confirm_sure);
                break;
            case TYPE_UNBIND_WX:
                titleView.setText(R.string.unbind_third_confirm_title);
                hintView.setText(R.string.unbind_third_confirm_hint_wx);
                cancelView.setText(R.string.unbind_confirm_cancel);
                confirmView.setText(R.string.unbind_confirm_sure);
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
