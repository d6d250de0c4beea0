/*
 * Shows and hides one shared progress dialog with a cancel button, transparent background and no
 * dimming. Both methods work through one static dialog field; show rebuilds the dialog when a
 * different Activity asks for it, and dismiss reports whether anything was visible to hide.
 */
package com.bytedance.android.openliveplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.pridelor.libbase.adlibrary.R;

public class LiveLoadingDialog {
    /**
     * Null until the first show with a non-null Activity, and set back to null when another
     * Activity takes over.
     */
    static Dialog loadingDialog;
    /**
     * Returns true only if the dialog existed and was showing; the field is kept for reuse.
     */
    public static boolean dismiss(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 显示progress dialog
     */
    public static void show(Activity ctx) {
        // A null Activity leaves all state untouched and shows nothing.
        if (null == ctx){
            return;
        }
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Built once per Activity; later calls for the same Activity just show it again.
        if (null != loadingDialog && loadingDialog.getOwnerActivity() != ctx) {
            Activity owner = loadingDialog.getOwnerActivity();
            // The old dialog is dismissed only while its owner is alive, then dropped either way.
            if (null != owner && !owner.isFinishing() && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        if (null == loadingDialog) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setCancelable(true);

            View root = ctx.getLayoutInflater().inflate(R.layout.live_init_progress_dialog, null);
            root.findViewById(R.id.live_progress_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


            builder.setView(root);
            loadingDialog = builder.create();
            loadingDialog.setOwnerActivity(ctx);
            if (null != loadingDialog.getWindow()){
                loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                loadingDialog.getWindow().setDimAmount(0.f);// 遮罩层的透明度
                loadingDialog.show();
                // Layout is set after show; 92 by 80 dp at density 2.0 gives 184 by 160 pixels,
                // with 0.5 added to round.
                loadingDialog.getWindow().setLayout((int) (92 * scale + 0.5f), (int) (80 * scale + 0.5f));
            }

        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }
}
