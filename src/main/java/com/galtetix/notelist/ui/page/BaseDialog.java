/*
 * Provides a base for dialog fragments that fill the screen width, sit centered and draw a
 * subclass-supplied layout. onAttach stores the context, onCreate falls back to the host activity
 * if none was stored, and onDetach clears it again. onCreateView strips the title bar, applies
 * status-bar settings, inflates getLayoutId() and passes the root to initView2 before choosing an
 * animation style. onStart then sizes and dims the window. Showing and dismissing both use
 * state-loss-tolerant transactions, so a call made after the host has saved its state is still
 * carried out.
 */
package com.galtetix.notelist.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialog extends DialogFragment {

    /**
     * onStart subtracts this value from 1, so the default .3 gives a window dimAmount of 0.7.
     */
    public static final float DEFAULT_DIM_AMOUNT = .3f;

    public View rootView;
    public Context context;

    /**
     * Shows the dialog with the FragmentManager of the given context.
     * The context must be a FragmentActivity; otherwise the failure is only logged.
     */
    public void showDialog(Context context, String tag) {
        // A null context is silently ignored. A context that is not a FragmentActivity makes the
        // cast throw, and the exception is caught and logged instead of propagated.
        if (context != null) {
            try {
                show(((FragmentActivity) context).getSupportFragmentManager(), tag);
            } catch (Exception e) {
              e.printStackTrace();
                Log.i("BaseDialog", "context is not a FragmentActivity's child class");
            }
        }

    }

    @Override
    public void dismiss() {
        // This skips dialogs that were never added or are already detached.
        // dismissAllowingStateLoss lets the dismissal go through after the host has saved its
        // state.
        if (isAdded() && getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context from onAttach is kept when present; the activity is used only if it is still
        // null.
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The title feature must be requested before the dialog's content is set, which is why
        // this runs here and not in onStart.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        if (shouldUseTranslucentStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        window.setStatusBarColor(Color.TRANSPARENT);

        // attachToRoot is false because the dialog attaches the returned view itself. rootView is
        // assigned before initView2, so subclasses can use either the field or the argument.
        rootView = inflater.inflate(getLayoutId(), container, false);

        initView2(rootView);

        // The style is written into the window's attributes object; onStart later reads and
        // re-sets those same attributes, so the style carries over.
        if (shouldUseWindowAnimations()) window.getAttributes().windowAnimations = getWindowAnimationStyle();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing this drops the reference to the host while detached; onCreate fills it again on
        // the next creation.
        this.context = null;
    }

    /**
     * Subclasses override this to change dimming. onStart uses 1 minus this value, so returning
     * 0.1 gives a dimAmount of 0.9.
     */
    public float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window setup is skipped when no Dialog exists.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.dimAmount = 1 - getDimAmount();
            window.setAttributes(wl);
            // A transparent background removes the default dialog frame, so only the inflated
            // layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    /**
     * Adds the dialog through a transaction committed with state loss allowed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // On any exception, a second transaction first removes this fragment and then adds it
            // again. If that also fails, the error is only printed.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
          e.printStackTrace();
            try {
                // Retry after removing this dialog first
                manager.beginTransaction().remove(this).add(this, tag).commitAllowingStateLoss();
            } catch (Exception e1) {
              e1.printStackTrace();
            }
        }
    }

    /**
     * The layout ID of the child class
     */
    public abstract int getLayoutId();

    /**
     * onCreateView calls this with the freshly inflated root, before the animation style is
     * applied; subclasses bind their views here.
     */
    public abstract void initView2(View root);

    /**
     * Whether to use the initialization method of translucent status bar
     */
    public boolean shouldUseTranslucentStatusBar() {
        // When true, FLAG_TRANSLUCENT_STATUS is added; the status bar is made transparent either
        // way.
        return true;
    }

    /**
     * Whether the dialog uses window animations
     */
    public boolean shouldUseWindowAnimations() {
        // When this returns false, getWindowAnimationStyle is never consulted.
        return true;
    }

    /**
     * Styles that specify dialog exit and entry animations
     */
    public int getWindowAnimationStyle() {
        // This value is assigned to the window's windowAnimations attribute in onCreateView.
        return 2131951854;
    }

}
