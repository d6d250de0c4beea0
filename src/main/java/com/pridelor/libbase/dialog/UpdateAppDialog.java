/*
 * Shows an app update notice whose text comes from the arguments, with a button that sends the
 * user to the market download. A focus argument, true when absent, marks a forced update: the
 * close icon is hidden and back is swallowed, leaving only the update button. Otherwise the close
 * icon dismisses the dialog and asks the base view model to show a config error.
 */
package com.pridelor.libbase.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;

import app.market.MarketUtils;

public class UpdateAppDialog extends BaseDialogFragment {
    public static final String ARGS_UPDATE_CONTENT_KEY = "arguments_update_content";
    public static final String ARGS_UPDATE_FOCUS_KEY = "arguments_update_focus";

    public static UpdateAppDialog newInstance() {
        return new UpdateAppDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_app;
    }

    @Override
    public void onViewReady(View v, Bundle savedInstanceState) {
        final String content = getStringArgOrNull(ARGS_UPDATE_CONTENT_KEY);
        // A missing focus argument counts as a forced update.
        final boolean focus = getBooleanArg(ARGS_UPDATE_FOCUS_KEY, true);

        TextView tvContent = v.findViewById(R.id.tv_update_content);
        ImageView ivClose = v.findViewById(R.id.iv_close);
        if (ivClose != null) {
            // ivClose is optional in the layout; when present it shows only for a non-forced
            // update.
            ivClose.setVisibility(focus ? View.GONE : View.VISIBLE);
            ivClose.setOnClickListener(view -> onCloseClicked(view));
        }
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvContent.setText(content);
        TextView updateView = v.findViewById(R.id.tv_update_button);
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update button does not dismiss the dialog, so a forced dialog is still shown
                // when the user returns from the market.
                MarketUtils.toMarketDownload(requireActivity());
            }
        });
        if (getDialog() != null) {
            // Outside taps never dismiss, forced or not.
            getDialog().setCanceledOnTouchOutside(false);
            // With focus false the lambda returns false for every key, leaving back to the
            // dialog's default cancel handling.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> focus && isBackKey(dialog, keyCode, event));
        }
    }

    private void onCloseClicked(View view) {
        // The dialog is dismissed first and the config error reported afterwards.
        dismissAllowingStateLoss();

        // The application-wide view model, the one every host (home too) observes the config through.
        getBaseViewModel().showConfigError();
    }

    /**
     * Consumes every back-key event, so back never dismisses a forced (focus) dialog.
     */
    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public String getPageName() {
        return "强制更新弹窗";
    }
}
