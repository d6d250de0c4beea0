/*
 * Shows the privacy consent dialog, choosing a layout and policy text by developer path and
 * turning two labels inside that text into links that open the privacy and terms pages in
 * BrowserActivity. The back key is swallowed and outside taps do not cancel, so the user leaves
 * only through the agree or not-agree buttons. Agree records the consent, notifies the
 * AgreeListener and dismisses, while not-agree first reveals a warning and finishes the host
 * activity only on a later tap. Touches on the agree button are logged and passed to
 * PrivacyReporter, and static timestamps keep when a view was created and when agree was tapped.
 */
package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.UrlConfig;
import com.pridelor.libbase.R;
import com.pridelor.libbase.advp.PrivacyReporter;
import com.pridelor.libbase.cache.PrivacyAgreeCache;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.OperationModelManager;

public class PrivacyPolicyDialog extends BaseDialogFragment {
    public static final String FS_KEY_1 = "ct_p_fs1";
    public static final String FS_KEY_2 = "ct_p_fs2";
    public AgreeListener agreeListener;
    public TextView agreeView;
    /**
     * Static, so the wall-clock time of the most recent agree tap outlives this dialog instance
     * and is shared by every instance.
     */
    public static long lastAgreeClickTime;
    public TextView updateTipView;
    /**
     * Static wall-clock time set each time any instance's view is created; it stays 0 until the
     * first one.
     */
    public static long lastViewCreatedTime = 0;
    /**
     * Event time of the latest ACTION_DOWN on the agree button, in the uptime base of
     * MotionEvent.getEventTime, read back on ACTION_UP to work out how long the press lasted.
     */
    public long touchDownTime = 0;
    /**
     * Returns true for KEYCODE_BACK on both its down and up events, and as a key listener a true
     * result consumes the event, so back cannot close the dialog; other keys fall through to
     * default handling.
     */
    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    /**
     * This accessor and the similar ones below return the activity field inherited from
     * BaseDialogFragment at the moment a click or redraw calls them, so they give the current host
     * rather than one captured when the span or listener was built.
     */
    public static FragmentActivity getPrivacyLinkActivity(PrivacyPolicyDialog dialog) {
        return dialog.activity;
    }

    public static FragmentActivity getPrivacyTextActivity(PrivacyPolicyDialog dialog) {
        return dialog.activity;
    }

    public static long getTouchDownTime(PrivacyPolicyDialog dialog) {
        return dialog.touchDownTime;
    }

    /**
     * Looks a string resource up by name in the app's own package; Resources.getIdentifier yields
     * 0 when no string of that name exists.
     */
    public static int getStringResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static FragmentActivity getTermsLinkActivity(PrivacyPolicyDialog dialog) {
        return dialog.activity;
    }

    public static FragmentActivity getUnderlineActivity(PrivacyPolicyDialog dialog) {
        return dialog.activity;
    }

    public static FragmentActivity getPrivacyClickActivity(PrivacyPolicyDialog dialog) {
        return dialog.activity;
    }

    /**
     * Stores the time and hands the same value back, so the assignment can sit inside an
     * expression.
     */
    public static long setTouchDownTime(PrivacyPolicyDialog dialog, long time) {
        dialog.touchDownTime = time;
        return time;
    }

    @Override
    public int getLayoutId() {
        // The developer_path string picks the layout: "/wind" selects dialog_privacy_policy_wind,
        // for example, and any value outside the five listed cases keeps the qnet layout.
        String developerPath = getString(R.string.developer_path);
        int layoutId = R.layout.dialog_privacy_policy_qnet;
        switch (developerPath) {
            case "/wind":
                layoutId = R.layout.dialog_privacy_policy_wind;
                break;
            case "/mabu":
                layoutId = R.layout.dialog_privacy_policy_mabu;
                break;
            case "/yanm":
                layoutId = R.layout.dialog_privacy_policy_yanm;
                break;
            case "/fingerpixel":
                layoutId = R.layout.dialog_privacy_policy_finger;
                break;
            case "/mengtuapp":
                layoutId = R.layout.dialog_privacy_policy_mengtu;
                break;
            default:
                break;
        }
        return layoutId;
    }


    @Override
    public boolean shouldCancelOnTouchOutside() {
        // Always false, so a tap outside the dialog never dismisses it.
        return false;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the mengtuapp case docks the dialog to the bottom at full screen width; this is
        // reapplied on every resume and skipped if the dialog or its window is not there yet.
        if (UrlConfig.isMengtuappDeveloper(activity)) {
            Dialog dialog = getDialog();
            if (dialog == null) return;
            Window window = dialog.getWindow();

            if (window == null) return;
            WindowManager.LayoutParams params = window.getAttributes();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;

            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lastViewCreatedTime = System.currentTimeMillis();
    }

    @Override
    public void onViewReady(View v, Bundle savedInstanceState) {
        // getDialog may be null, and then no back-key handling is installed.
        if (getDialog() != null) {
            getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        }


        // tv_content, tv_warn, tv_not_agree and tv_agree are used without null checks, so every
        // layout from getLayoutId must contain them; tv_privacy_update_tip alone is optional.
        TextView tvContent = v.findViewById(R.id.tv_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        setupPolicyText(v.getContext(), tvContent);

        TextView warnView = v.findViewById(R.id.tv_warn);

        TextView notAgreeView = v.findViewById(R.id.tv_not_agree);

        updateTipView = v.findViewById(R.id.tv_privacy_update_tip);
        if (updateTipView != null) {
            updateTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserActivity.launch(getPrivacyLinkActivity(PrivacyPolicyDialog.this), BrowserActivity.PRIVACY_URL);
                }
            });
        }

        notAgreeView.setOnClickListener(v1 -> onNotAgreeClicked(notAgreeView, warnView, v1));

        agreeView = v.findViewById(R.id.tv_agree);
        // Logs the touch details on the agree button and records size and pressure once
        agreeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN stores the press time and ACTION_UP logs the difference, so a down
                // at 1000 and an up at 1120 logs a duration of 120; other actions such as MOVE
                // only log the fields below.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        touchDownTime = event.getEventTime();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long touchUpTime = event.getEventTime();
                        QLog.logDebug("InputType", "duration: " + (touchUpTime - touchDownTime));
                        break;
                    }
                }
                float pressure = event.getPressure();
                float size = event.getSize();
                float x = event.getX();
                float y = event.getY();
                int toolType = event.getToolType(0);
                QLog.logDebug("InputType", "x: " + x);
                QLog.logDebug("InputType", "y: " + y);
                QLog.logDebug("InputType", "toolType: " + toolType);
                QLog.logDebug("InputType", "size: " + size);
                QLog.logDebug("InputType", "pressure: " + pressure);
                if (PrivacyReporter.width == -1f)
                    PrivacyReporter.setSize(size, pressure);
                // Returning false leaves the event unconsumed, so the view still handles it and
                // the click listener below still fires.
                return false;
            }
        });
        agreeView.setOnClickListener(view -> onAgreeClicked(view));
    }

    private void onAgreeClicked(View view) {
        // Timestamp, saved agreement and new-install flag are all set before the listener runs;
        // dismissAllowingStateLoss still closes the dialog if the host has already saved its
        // state.
        lastAgreeClickTime = System.currentTimeMillis();
        PrivacyAgreeCache.getInstance().recordAgreement();
        OperationModelManager.getInstance().setNewInstall(true);
        if (agreeListener != null) {
            agreeListener.onAgree();
        }
        dismissAllowingStateLoss();
    }

    /**
     * The refusal is keyed on the button text: while it reads pause_not_agree, a tap shows tv_warn
     * and relabels the button to dialog_privacy_think; the next tap no longer matches and finishes
     * the host unless it is already finishing or destroyed. A layout whose button starts with
     * other text finishes on the first tap.
     */
    private void onNotAgreeClicked(TextView notAgreeView, TextView warnView, View v) {
        String string = notAgreeView.getText().toString();
        if (getString(R.string.pause_not_agree).equals(string)) {
            warnView.setVisibility(View.VISIBLE);
            notAgreeView.setText(getString(R.string.dialog_privacy_think));
        } else {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public final void setupPolicyText(Context context, TextView tvContent) {
        String policyTxt;
        // The checks run in this order and the first match wins; anything unmatched falls back to
        // the qnet text.
        if (UrlConfig.isWindDeveloper(activity)) {
            policyTxt = getString(R.string.privacy_policy_text_wind);
        } else if (UrlConfig.isMabuDeveloper(activity)) {
            policyTxt = getString(R.string.privacy_policy_text_mabu);
        } else if (UrlConfig.isYanmDeveloper(activity)) {
            policyTxt = getString(R.string.privacy_policy_text_yanm);
        } else if (UrlConfig.isFingerpixelDeveloper(activity)) {
            policyTxt = getString(R.string.privacy_policy_text_finger);
        } else {
            policyTxt = getString(R.string.privacy_policy_text_qnet);
        }
        String privateString = context.getString(R.string.setting_private_index);
        int privateStringStart = policyTxt.indexOf(privateString);
        // A label missing from the text gives indexOf -1, clamped to 0, so its link then covers
        // the first label-length characters instead; for a 4-character label that is the range 0
        // to 4.
        if (privateStringStart < 0) {
            privateStringStart = 0;
        }
        String termsString = context.getString(R.string.setting_terms_of_service_index);
        int termsStringStart = policyTxt.indexOf(termsString);
        if (termsStringStart < 0) {
            termsStringStart = 0;
        }

        // Each label gets a ClickableSpan that opens its page plus an UnderlineSpan over the same
        // range whose updateDrawState paints color_privacy_primary_text_content, turns the
        // underline off and clears the background.
        SpannableString sp = new SpannableString(policyTxt);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.launch(getPrivacyClickActivity(PrivacyPolicyDialog.this), BrowserActivity.PRIVACY_URL);
            }
        }, privateStringStart, privateStringStart + privateString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getUnderlineActivity(PrivacyPolicyDialog.this), R.color.color_privacy_primary_text_content));
                ds.setUnderlineText(false);
                ds.bgColor = 0;
            }
        }, privateStringStart, privateStringStart + privateString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.launch(getTermsLinkActivity(PrivacyPolicyDialog.this), BrowserActivity.TERMS_URL);
            }
        }, termsStringStart, termsStringStart + termsString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getPrivacyTextActivity(PrivacyPolicyDialog.this), R.color.color_privacy_primary_text_content));
                ds.setUnderlineText(false);
                ds.bgColor = 0;
            }
        }, termsStringStart, termsStringStart + termsString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight color hides the highlight a pressed link would otherwise show.
        tvContent.setHighlightColor(context.getResources().getColor(R.color.transparent));
        tvContent.setText(sp);
        // LinkMovementMethod replaces the ScrollingMovementMethod set before this call; it extends
        // ScrollingMovementMethod, so the text still scrolls while the spans become tappable.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public String getPageName() {
        return "隐私政策弹窗";
    }

    /**
     * Called after the agreement has been recorded and just before the dialog dismisses itself.
     */
    public interface AgreeListener {
        void onAgree();
    }
}
