/*
 * Shows a confirm-or-cancel dialog whose title, hint, confirm label and confirm colour are set
 * through setters before it is displayed. onViewReady looks up the views, wires the buttons and
 * applies only the values that were set, so anything left empty keeps the layout's own text or
 * colour. Confirm runs the ConfirmListener, if any, and then closes the dialog; cancel only closes
 * it.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.R;

public class DefaultConfirmDialog extends BaseDialogFragment {
    /**
     * Read once in onViewReady, so setting them after the view is built does not change what is
     * shown.
     */
    public String title, hint, confirmText;
    public TextView confirmView, titleView, hintView, cancelView;
    /**
     * 0 means keep the layout colour, so a fully transparent colour (0x00000000) cannot be
     * applied.
     */
    public int confirmTextColor;
    public View centerLine;
    public ConfirmListener listener;

    public static DefaultConfirmDialog newInstance() {
        return new DefaultConfirmDialog();
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.tv_title);
        hintView = view.findViewById(R.id.tv_hint);
        cancelView = view.findViewById(R.id.tv_cancle);
        confirmView = view.findViewById(R.id.tv_sure);
        centerLine = view.findViewById(R.id.view_center_line);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Null and empty strings both count as unset here, e.g. setHint("") keeps the layout's
        // hint.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
        if (confirmTextColor != 0) {
            confirmView.setTextColor(confirmTextColor);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unbind_confirm;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
    public interface ConfirmListener {
        void onConfirm();
    }

    public void setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * Only fills the title field; onViewReady applies it when the view is built.
     */
    public void setTitle2(String title) {
        this.title = title;
    }
}
