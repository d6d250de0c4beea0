package com.pridelor.libbase.paylibrary.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.Objects;

import annotations.ExperimentalApi;

import app.market.ResourceResolver;

public class PayTipDialog extends AppCompatDialogFragment {

    public static PayTipDialog newInstance() {
        return new PayTipDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is styled before the view is returned: a transparent background and the
        // gravity from getGravity(), which subclasses can override.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getGravity());
            }
        }

        // The layout id comes from ResourceResolver by name, not from an R constant; the fragment
        // attaches the view itself, so attachToRoot is false.
        return inflater.inflate(ResourceResolver.getLayoutId(getContext(), "qnet_dialog_pay_tip"), container, false);
    }

    public int getGravity(){
        return Gravity.CENTER;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireNonNull throws if the fragment has no context at this point.
        view.findViewById(ResourceResolver.getId(Objects.requireNonNull(getContext()), "qnet_i_know")).setOnClickListener(v -> onKnowClick(v));
    }

    @Override
    public void show(@ExperimentalApi FragmentManager manager, String tag) {
        // mDismissed 为是否已取消的标志，mShownByMe 为是否已显示的标志
        try {
            // If any step of the removal or reflection throws, the exception is printed and the
            // add below still runs.
            manager.beginTransaction().remove(this).commit();
            final Class<?> cDialogFragment = Class.forName("androidx.fragment.app.DialogFragment");
            final Object objectDialogFragment = this;
            Field mDismissed = cDialogFragment.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(objectDialogFragment, false);
            Field mShownByMe = cDialogFragment.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(objectDialogFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Unlike a plain commit, this does not throw when the host's state has already been saved.
        ft.commitAllowingStateLoss();
    }

    private void onKnowClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Routing every dismiss through the state-loss variant lets the button close the dialog
        // after state is saved.
        dismissAllowingStateLoss();
    }
}
