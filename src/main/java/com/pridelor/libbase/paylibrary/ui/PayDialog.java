/*
 * Bottom-anchored dialog fragment in which the user picks Alipay, WeChat or QR-code payment for
 * the VipInfo stored in its arguments. The choice is reported through OnPayListener. setVipInfo
 * has to run before the dialog is created, because onCreateDialog reads the price from the
 * arguments only once. onCreateDialog looks up views by resource name and wires the row and button
 * clicks. Three ImageButtons' selected states work as a single-choice group, and pay now reads
 * that state. show() and dismiss() clear DialogFragment's shown flags by reflection and allow
 * state loss, so the instance can be shown again.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pridelor.libbase.paylibrary.R;

import java.lang.reflect.Field;

import annotations.ExperimentalApi;

import app.market.ToastUtils;
import app.market.ResourceResolver;

public class PayDialog extends AppCompatDialogFragment {
    public final static int PAY_TYPE_ALI = 0;
    public final static int PAY_TYPE_WX = 1;
    public final static int PAY_TYPE_CODE = 2;

    /**
     * Bundle key for the serialized VipInfo; keeping it in the arguments lets it survive when the
     * fragment is re-created.
     */
    public final static String priceKey = "KEY_PRICE";
    public OnPayListener listener;

    public static PayDialog newInstance22() {
        return new PayDialog();
    }

    /**
     * Replaces any existing arguments; call this before showing, since onCreateDialog reads the
     * price from here.
     */
    public void setVipInfo(PayExecuteActivity.VipInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(priceKey, info);
        setArguments(bundle);
    }

    public final PayExecuteActivity.VipInfo getVipInfo() {
        Bundle bundle = getArguments();
        // Returns null when no arguments were set. The price text then keeps its layout value, and
        // pay now closes the dialog without calling the listener.
        return bundle != null ? (PayExecuteActivity.VipInfo) bundle.getSerializable(priceKey) : null;
    }

    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.Theme_Design_BottomSheetDialog);
        int layoutId =ResourceResolver.getLayoutResId(dialog.getContext(),"qnet_layout_pay_dialog");
        View view = View.inflate(getContext(), layoutId, null);
        TextView tvPrice = view.findViewById(ResourceResolver.getIdResId(view.getContext(),"qnet_dialog_tv_price"));
        int appString = ResourceResolver.getStringResId(view.getContext(),"qnet_pay_price");
        String price;
        PayExecuteActivity.VipInfo vipInfo = getVipInfo();
        if (vipInfo != null) {
            price = getString(appString, vipInfo.getPrice());
            SpannableString spannableString = new SpannableString(price);
            // Only the span [0,1) is set to 21 dp (true means the size is in dp), so only the
            // first character of the formatted price is enlarged.
            spannableString.setSpan(new AbsoluteSizeSpan(21, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
        }
        ImageButton ibAli = view.findViewById(ResourceResolver.getIdResId(view.getContext(),"qnet_ib_ali"));
        ImageButton ibWx = view.findViewById(ResourceResolver.getIdResId(view.getContext(),"qnet_ib_wx"));
        // WeChat starts selected, so pay now works even if the user never changes the choice.
        ibWx.setSelected(true);
        int llCodeIdInt = ResourceResolver.getIdResId(view.getContext(), "qnet_ll_code");
        int ibCodeIdInt = ResourceResolver.getIdResId(view.getContext(), "qnet_ib_code");
        int viewDividerIdInt = ResourceResolver.getIdResId(view.getContext(), "qnet_view_code_divider");
        ImageButton ibCodePay = view.findViewById(ibCodeIdInt);
        int llAliPayIdInt = ResourceResolver.getIdResId(view.getContext(), "qnet_ll_ali");
        // This boolean resource decides whether the QR-code row and its divider appear; the Alipay
        // and WeChat rows are always shown.
        boolean showAlipay = getContext().getResources().getBoolean(R.bool.show_qrcode_pay);
        View llCode = view.findViewById(llCodeIdInt);
        View viewDivider = view.findViewById(viewDividerIdInt);

        // The null checks let a layout leave out the QR-code row and its divider.
        if (llCode != null) {
            llCode.setVisibility(showAlipay ? View.VISIBLE : View.GONE);
            llCode.setOnClickListener(v -> selectCodePayLayout(ibCodePay, ibWx, ibAli, v));
        }

        if (viewDivider != null) {
            viewDivider.setVisibility(showAlipay ? View.VISIBLE : View.GONE);
        }

        // 点击整行选择支付方式
        view.findViewById(llAliPayIdInt).setOnClickListener(v -> selectAliPayLayout(ibAli, ibWx, ibCodePay, v));
        view.findViewById(ResourceResolver.getIdResId(view.getContext(),"qnet_ll_wx")).setOnClickListener(v -> selectWxPayLayout(ibWx, ibCodePay, ibAli, v));
        // 确保支付方式只能选择一种，也可通过按钮选中
        ibAli.setOnClickListener(v -> selectAliPayButton(ibAli, ibWx, ibCodePay, v));
        ibWx.setOnClickListener(v -> selectWxPayButton(ibWx, ibAli, ibCodePay, v));
        // vipInfo is captured once here, so a later setVipInfo call doesn't change what this
        // dialog reports.
        view.findViewById(ResourceResolver.getIdResId(dialog.getContext(),"qnet_tv_pay_now")).setOnClickListener(v -> onPayNowClicked(ibAli, vipInfo, ibWx, ibCodePay, view, v));

        view.findViewById(ResourceResolver.getIdResId(dialog.getContext(),"qnet_dialog_close")).setOnClickListener(this::onCloseClicked);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        Window window = dialog.getWindow();
        window.setGravity(getGravity());
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Widens the window to the full screen width; together with BOTTOM gravity it appears as a
        // bottom sheet.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        return dialog;
    }

    /**
     * Each select helper selects its first argument and clears the other two, whatever the
     * parameter names say. It does nothing if the first argument is already selected, so a click
     * never leaves no method chosen. For example, the Alipay row passes (ibAli, ibWx, ibCodePay),
     * so ibAli ends up as the only selected button.
     */
    public static void selectCodePayLayout(ImageButton imCode, ImageButton imWx, ImageButton imAli, View v){
        if (!imCode.isSelected()){
            imWx.setSelected(false);
            imAli.setSelected(false);
            imCode.setSelected(true);
        }
    }

    /**
     * Called with (ibWx, ibCodePay, ibAli): WeChat becomes the only selected button.
     */
    public static void selectWxPayLayout(ImageButton imCode, ImageButton imWx, ImageButton imAli, View v) {
        if (!imCode.isSelected()){
            imCode.setSelected(true);
            imWx.setSelected(false);
            imAli.setSelected(false);
        }
    }

    /**
     * Called with (ibWx, ibAli, ibCodePay); it has the same effect as the WeChat row handler.
     */
    public static void selectWxPayButton(ImageButton imCode, ImageButton imWx, ImageButton imAli, View v) {
        if (!imCode.isSelected()){
            imCode.setSelected(true);
            imWx.setSelected(false);
            imAli.setSelected(false);
        }
    }

    /**
     * Called with (ibAli, ibWx, ibCodePay): Alipay becomes the only selected button.
     */
    public static void selectAliPayButton(ImageButton imCode, ImageButton imWx, ImageButton imAli, View v){
        if (!imCode.isSelected()){
            imWx.setSelected(false);
            imAli.setSelected(false);
            imCode.setSelected(true);
        }
    }

    /**
     * Used by the Alipay row, with the same arguments as the Alipay button.
     */
    public static void selectAliPayLayout(ImageButton imCode, ImageButton imWx, ImageButton imAli, View v){
        if (!imCode.isSelected()) {
            imWx.setSelected(false);
            imAli.setSelected(false);
            imCode.setSelected(true);
        }
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Checks Alipay, then WeChat, then QR code, and the first selected one wins. Without a
     * listener nothing happens and the dialog stays open. If vipInfo is null the dialog closes
     * without calling the listener. The toast only appears when no button is selected.
     */
    private void onPayNowClicked(ImageButton ibAli, PayExecuteActivity.VipInfo vipInfo, ImageButton ibWX,
                                 ImageButton ibCode, View parent, View v) {
        if (listener != null) {
            if (ibAli.isSelected()) {
                if (vipInfo != null) listener.onPaySelected(PAY_TYPE_ALI, vipInfo);
                dismiss();
            } else if (ibWX.isSelected()) {
                if (vipInfo != null) listener.onPaySelected(PAY_TYPE_WX, vipInfo);
                dismiss();
            } else if (ibCode.isSelected()){
                if (vipInfo != null) listener.onPaySelected(PAY_TYPE_CODE, vipInfo);
                dismiss();
            }else {
                ToastUtils.showToast(parent.getContext(), getString(ResourceResolver.getStringResId(parent.getContext(),"qnet_please_select_pay_method")));
            }
        }
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Removes this fragment first, then adds it again allowing state loss.
     */
    @Override
    public void show(@ExperimentalApi FragmentManager manager, String tag) {
        // Removes the fragment first and resets DialogFragment's private shown and dismissed flags
        // by reflection, so this instance can be added again. Any reflection failure is printed
        // and the add still proceeds.
        try {
            manager.beginTransaction().remove(this).commit();
            Class cls = Class.forName("androidx.fragment.app.DialogFragment");
            Object obj = this;
            Field dismissed = cls.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(obj, false);
            Field shownByMe = cls.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant, so closing after onSaveInstanceState doesn't throw.
        dismissAllowingStateLoss();
    }

    public void setListener(OnPayListener listener) {
        this.listener = listener;
    }

    public interface OnPayListener {
        void onPaySelected(int type, PayExecuteActivity.VipInfo vipInfo);
    }
}
