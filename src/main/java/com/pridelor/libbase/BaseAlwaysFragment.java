/*
 * Keeps a fragment's root view and its setup alive across view re-creation. The first onCreateView
 * result is cached and returned on later calls. onViewCreated runs the base setup and initViews
 * only once, and lazyInit2 runs only on the first onResume.
 */
package com.pridelor.libbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.qlog.QLog;

public abstract class BaseAlwaysFragment extends BaseFragment {

    // 标记视图是否完成了缓存和视图初始化，避免重复的onCreateView和initView
    public boolean viewInitialized;
    // 缓存rootView，避免重复创建和初始化的消耗
    public View cachedView;

    public boolean needLazyInit = true;

    /**
     * 懒加载/初始化操作
     */
    public void lazyInit2() {
        QLog.logDebug(getClass().getSimpleName(), "lazyInit()");
    }

    /**
     * 初始化视图
     */
    public abstract void initViews();

    @Override
    public void handleBackPress() {
        QLog.logDebug(getClass().getSimpleName(), "onBackPressed()");
        getNavController().navigateUp();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (cachedView == null) {
            // Only the first call inflates through BaseFragment; later calls ignore the inflater
            // and container.
            cachedView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return cachedView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needLazyInit) {
            lazyInit2();
            needLazyInit = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Guards super.onViewCreated as well as initViews, so the views are bound once per
        // fragment instance.
        if (!viewInitialized) {
            super.onViewCreated(view, savedInstanceState);
            // 初始化视图
            initViews();
            viewInitialized = true;
        }
    }

    @Override
    public String getPageName() {
        return "BaseAlwaysFragment";
    }

}
