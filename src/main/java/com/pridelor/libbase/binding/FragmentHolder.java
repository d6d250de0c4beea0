/*
 * Each construction overwrites one static field, so every reader sees only the most recently held
 * fragment.
 */
package com.pridelor.libbase.binding;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

/**
 * 提供给DataBinding绑定时使用的Fragment
 */
public class FragmentHolder {
    @SuppressLint("StaticFieldLeak")
    public static Fragment fragment;

    public FragmentHolder(Fragment fragment) {
        FragmentHolder.fragment = fragment;
    }
}
