/*
 * Shows a centered agreement dialog. Its text has tappable links to the terms page and the privacy
 * page, plus a carrier agreement link when a carrier name is known and the type is not login. The
 * yes and no buttons report onAgree or onRefuse to the listener and then dismiss. onCreateDialog
 * inflates the layout, runs onViewReady to fill it, and sets the window 300 dp wide. The type
 * argument from newInstance is copied into the static currentType, so it carries over to later
 * dialogs created without one.
 */
package com.pridelor.libbase.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.utils.CarrierUtils;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.DisplayUtil;

public class AgreementDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = AgreementDialog.class.getSimpleName();
    public AgreementListener listener;
    public Dialog dialog;

    public static String typeLogin = "login";
    public static String typePhone = "phone";

    /**
     * Static, so all instances share it; it starts as typePhone and keeps the last non-empty type
     * any instance received.
     */
    public static String currentType = typePhone;

    public DismissListener dismissListener;

    public interface AgreementListener {
        void onRefuse();

        void onAgree();
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Wraps only the first occurrence of keyword; if keyword is absent, nothing is styled. content
     * must be the same text as spannable, or the offsets will not line up. Links are drawn in a
     * fixed blue without underline, and taps go to the given listener.
     */
    public final void setClickableSpan(SpannableString spannable, String content, String keyword,
                                  View.OnClickListener listener) {
        int start = content.indexOf(keyword);
        if (start < 0) {
            return;
        }
        int end = start + keyword.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4C87FD"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }
        };
        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        String type = getStringArgOrNull("type");
        if (!TextUtils.isEmpty(type)) {
            currentType = type;
        }
        String carrierName = CarrierUtils.getCarrierName();
        // True when no carrier name is available; the login wording, without the carrier link, is
        // then used.
        boolean ifCMCC = TextUtils.isEmpty(carrierName);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_yse);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        String agreement1 = getString(R.string.agreement_content1);
        String agreement2 = getString(R.string.agreement_content2);

        SpannableString spannable;
        String content;

        // Example: type "phone" with a known carrier builds the text from three agreement strings,
        // and agreement3 becomes a link to the carrier page. Type "login", or no carrier, uses
        // only the first two strings.
        if (typeLogin.equals(currentType) || ifCMCC) {
            content = getString(R.string.agreement_content_login, agreement1, agreement2);
            spannable = new SpannableString(content);
        } else {
            String agreement3 = getString(R.string.agreement_content3);
            content = getString(R.string.agreement_content, agreement1, agreement2, agreement3);
            spannable = new SpannableString(content);
            setClickableSpan(spannable, content, agreement3,
                    (v) -> openAgreement(carrierName, v));
        }

        // The terms and privacy links are added in both branches, after the optional carrier link.
        setClickableSpan(spannable, content, agreement1,
                this::onUserAgreementClick);

        setClickableSpan(spannable, content, agreement2,
                this::onPrivacyClick);

        if (null != tvContent) {
            tvContent.setText(spannable);
            // LinkMovementMethod is what makes taps on ClickableSpan register; the transparent
            // highlight hides the press color.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(Color.TRANSPARENT);
        }

        if (null != tvYes) {
            tvYes.setOnClickListener(this);
            // Only the login type changes the confirm label; for other types the label from the
            // layout stays.
            if (currentType.equals(typeLogin)) {
                tvYes.setText(getString(R.string.agreement_yes_goon));
            }
        }
        if (null != tvNo) {
            tvNo.setOnClickListener(this);
        }
        // onCreateDialog assigns dialog before it calls this method, so on that path the dialog is
        // made cancelable.
        if (dialog != null) {
            setCancelable(true);
        }
    }

    public final void openUrl(String url) {
        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.launch(requireActivity(),url);
    }

    @Override
    public String getPageName() {
        return "隐私协议弹窗";
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    public static AgreementDialog createInstance() {
        return new AgreementDialog();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }

    private void onUserAgreementClick(View view) {
        openUrl(BrowserActivity.TERMS_URL);
    }

    private void onPrivacyClick(View view) {
        openUrl(BrowserActivity.PRIVACY_URL);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The view is inflated and filled before setContentView. The width is applied afterwards
        // through the window's layout attributes.
        dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);
        requireActivity().getLayoutInflater();
        View inflate = LayoutInflater.from(requireContext()).inflate(getLayoutRes(), null);
        onViewReady(inflate, savedInstanceState);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DisplayUtil.dpToPx(activity, 300.0F);
        window.setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_no) {
            if (null != listener) {
                listener.onRefuse();
            }
        } else if (id == R.id.tv_yse) {
            if (null != listener) {
                listener.onAgree();
            }
        }
        dismissAllowingStateLoss();
    }

    public final int getLayoutRes() {
        return R.layout.dialog_login_agreement;
    }

    public AgreementDialog() {
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the type as a string argument, which onViewReady reads back with getStringArgOrNull.
     */
    public static AgreementDialog newInstance(String type) {
        AgreementDialog dialog = new AgreementDialog();
        dialog.putStringArg("type", type);
        return dialog;
    }

    /**
     * Reached only when the carrier name is non-empty, because only then is this link added. The
     * carrier is matched case-insensitively; if no name matches, url stays empty and openUrl is
     * still called.
     */
    private void openAgreement(String carrierName, View view) {
        String url = "";
        if (carrierName.equalsIgnoreCase(CarrierUtils.CARRIER_CT)) {
            url = CarrierUtils.CT_AGREEMENT_URL;

        } else if (carrierName.equalsIgnoreCase(CarrierUtils.CARRIER_CM)) {
            url = CarrierUtils.CM_PROTOCOL_URL;
        } else if (carrierName.equalsIgnoreCase(CarrierUtils.CARRIER_CU)) {
            url = CarrierUtils.CT_PROTOCOL_URL;

        }
        openUrl(url);
    }
}
