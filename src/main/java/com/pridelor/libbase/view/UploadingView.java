package com.pridelor.libbase.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.pridelor.libbase.databinding.ViewUploadingBinding;

/**
 * Modal busy indicator: the view_uploading spinner in a transparent dialog that back and outside
 * taps cannot close.
 */
public class UploadingView extends Dialog {

    public UploadingView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ViewUploadingBinding.inflate(getLayoutInflater()).getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }
}
