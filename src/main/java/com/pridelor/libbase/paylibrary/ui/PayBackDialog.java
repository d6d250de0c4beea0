/*
 * Shows a centered dialog fragment with a transparent window background, inflated from a layout
 * that ResourceResolver finds by name at runtime. The layout has a close control and a price
 * control, and their clicks go to an OnPayBackListener supplied by the caller. onCreateView sets
 * up the dialog window before it inflates the view, and onViewCreated then wires the two click
 * handlers. show() removes the fragment and clears DialogFragment's private shown and dismissed
 * flags, so the same instance can be shown more than once. Subclasses can override the two hook
 * methods to change cancel-on-outside-touch and gravity.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.Objects;

import annotations.ExperimentalApi;

import app.market.ResourceResolver;

public class PayBackDialog extends AppCompatDialogFragment {
    /**
     * May be null; both click handlers then do nothing, and the dialog stays open because neither
     * handler dismisses it.
     */
    public OnPayBackListener listener;

    public static PayBackDialog newInstance21() {
        return new PayBackDialog();
    }

    /**
     * Hook read once in onCreateView; a subclass can return false so that touches outside the
     * dialog no longer cancel it.
     */
    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            Objects.requireNonNull(dialog);
            dialog.setCanceledOnTouchOutside(shouldCancelOnTouchOutside());
            Window window = getDialog().getWindow();
            if (window != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                window.setGravity(getGravity());
            }
        }
        // The layout is resolved by name at runtime, so qnet_dialog_pay_back must exist in the
        // app's resources or the lookup fails.
        return inflater.inflate(ResourceResolver.getLayoutResId(getContext(),"qnet_dialog_pay_back"), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireNonNull throws if the fragment is not attached to a context when the view is
        // created.
        view.findViewById(ResourceResolver.getIdResId(Objects.requireNonNull(getContext()),"qnet_pay_dialog_close")).setOnClickListener(this::onCloseClicked);
        ((TextView) view.findViewById(ResourceResolver.getIdResId(Objects.requireNonNull(getContext()),"qnet_tv_vip_price"))).setOnClickListener(this::onPayClicked);
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Removes this fragment first, then adds it again allowing state loss.
     */
    @Override
    public void show(@ExperimentalApi FragmentManager manager, String tag) {
        try {
            // Removing first lets show() be called on an instance that is already added, without a
            // duplicate-add error.
            manager.beginTransaction().remove(this).commit();
            Class cls = Class.forName("androidx.fragment.app.DialogFragment");
            Field dismissed = cls.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            // Sets DialogFragment's private flags by reflection so the fragment counts as never
            // shown; if the fields can't be found, the exception is printed and the add below
            // still runs.
            dismissed.set(this, false);
            Field shownByMe = cls.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss keeps the commit from throwing after the host has saved its state,
        // but the dialog may then not be restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Routed through the state-loss variant so a dismiss after onSaveInstanceState doesn't
        // throw.
        dismissAllowingStateLoss();
    }

    private void onCloseClicked(View v) {
        if (listener != null){
            listener.close();
        }
    }

    private void onPayClicked(View v) {
        if (listener != null){
            listener.onPay();
        }
    }

    public void setListener(OnPayBackListener listener) {
        this.listener = listener;
    }

    public interface OnPayBackListener {
        void close();
        void onPay();
    }
}
