/*
 * Shows a dialog whose title and hint describe a repeated binding for one login media: WeChat,
 * phone code or QQ. newInstance stores the media's enum name in the arguments, and onViewCreated
 * reads it back to choose the texts after it looks up the two text views. The layout is data bound
 * to a BindPhoneRepeatViewModel and to a DismissListener that closes the dialog.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;

import app.common.DataBindingConfig;

public class BindPhoneRepeatDialog extends BaseDialogFragment {
    /**
     * Argument key whose value is a LOGIN_MEDIA constant name, as written by newInstance.
     */
    public static final String KEY_TYPE = "key_type";
    public TextView titleView;
    public TextView hintView;

    public static BindPhoneRepeatDialog newInstance(LOGIN_MEDIA media) {
        BindPhoneRepeatDialog dialog = new BindPhoneRepeatDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, media.name());
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Needs titleView and hintView to be set already, so it only works from onViewCreated on; any
     * media other than the three handled here keeps the layout's own texts.
     */
    public void updateMediaText(LOGIN_MEDIA media) {
        if (media == LOGIN_MEDIA.WEIXIN) {
            titleView.setText(activity.getResources().getString(R.string.bind_dialog_error_title_repeat_bind_wx));
            hintView.setText(activity.getResources().getString(R.string.bind_dialog_error_hint_repeat_bind_wx));
        } else if (media == LOGIN_MEDIA.PHONE_VERIFICATION_CODE) {
            titleView.setText(activity.getResources().getString(R.string.bind_dialog_error_title_repeat_bind_phone));
            hintView.setText(activity.getResources().getString(R.string.bind_dialog_error_hint_repeat_bind_phone));
        } else if (media == LOGIN_MEDIA.QQ) {
            titleView.setText(activity.getResources().getString(R.string.bind_dialog_error_title_repeat_bind_qq));
            hintView.setText(activity.getResources().getString(R.string.bind_dialog_error_hint_repeat_bind_qq));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        hintView = view.findViewById(R.id.tv_hint);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // valueOf needs the exact constant name, and newInstance stores media.name(), so a
            // dialog built there round-trips, e.g. QQ becomes "QQ" and then QQ again.
            updateMediaText(LOGIN_MEDIA.valueOf(bundle.getString(KEY_TYPE)));
        }
    }

    public BindPhoneRepeatViewModel viewModel;

    @Override
    public void initData() {
        viewModel = getViewModel(BindPhoneRepeatViewModel.class);
    }

    @Override
    public DataBindingConfig getBindingConfig() {
        // viewModel is read when this runs, so it is null here unless initData has already been
        // called.
        return new DataBindingConfig(R.layout.bind_phone_repeat_bind_dialog, BR.viewModel, viewModel)
                .addBindingParam(BR.listener, new DismissListener());
    }

    @Override
    public String getPageName() {
        return "绑定手机更换弹窗";
    }

    /**
     * Bound as the layout's listener variable; dismissAllowingStateLoss closes the dialog even
     * after the host has saved its state.
     */
    public class DismissListener {
        public void dismissDialog() {
            BindPhoneRepeatDialog.this.dismissAllowingStateLoss();
        }
    }

}
