/*
 * Provides the base for note fragments, theming their views and sizing top_layout to the status
 * bar. Fragments that return true from isSyncEnabled and have a stub_sync_loading view get a
 * loading overlay. It is shown while a logged-in user is on a first login and the fragment is
 * resumed, and hidden otherwise. A SyncTaskManager listener is registered in onViewCreated and
 * removed in onDestroyView. It calls the same show and hide paths on sync start and finish, and
 * onResume and onHiddenChanged re-check the state.
 */
package com.galtetix.notelist.ui.page.activity;

import app.log.StartupHelper;

import app.note.util.MainThreadUtil;

import app.sync.SyncTaskManager;

import app.settings.FirstLoginStore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.kunminx.architecture.ui.page.BaseFragment;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.UserInfoManager;

/**
 * 放基础的功能
 */
public abstract class BaseNoteFragment extends BaseFragment {

    /**
     * loadingStub is inflated into loadingView at most once, because a ViewStub can be inflated
     * only once; both are reset for each new view.
     */
    public ViewStub loadingStub;
    public View loadingView;
    public SyncTaskManager.SyncListener syncWatcher;

    public void adjustTopLayout() {

    }

    /**
     * Subclasses return true to enable the sync loading overlay.
     */
    public boolean isSyncEnabled() {
        return false;
    }

    private void showLoadingView() {
        if (loadingView == null) {
            loadingView = loadingStub.inflate();
        }
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }

    }

    private void hideLoadingView() {
        if (loadingView != null) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows the overlay only when all three hold: logged in, a first login for this openId, and
     * resumed. It is posted through MainThreadUtil so it can also be called from sync callbacks.
     */
    public final void showLoadingIfSyncing() {
        if (UserInfoManager.getInstance().isLogin()) {
            String openId = UserInfoManager.getInstance().getOpenId();
            if (FirstLoginStore.getInstance().isFirstLogin(openId) && isResumed()) {
                MainThreadUtil.runOnMainThread(this::showLoadingView);
            }
        }
    }

    /**
     * Logged in with a first login goes to the show path; every other case hides.
     */
    public final void refreshSyncState() {
        if (UserInfoManager.getInstance().isLogin()) {
            String openId = UserInfoManager.getInstance().getOpenId();
            if (FirstLoginStore.getInstance().isFirstLogin(openId)) {
                showLoadingIfSyncing();
            } else {
                hideLoadingLater();
            }
        } else {
            hideLoadingLater();
        }
    }

    /**
     * When the fragment is not resumed nothing happens, and the overlay stays until the next
     * onResume or un-hide runs refreshSyncState.
     */
    public final void hideLoadingLater() {
        if (isResumed()) {
            MainThreadUtil.runOnMainThread(this::hideLoadingView);
        }
    }


    private void startSyncWatcher() {
        syncWatcher = new SyncTaskManager.SyncListener() {
            @Override
            public void onFinish() {
                hideLoadingLater();
            }

            @Override
            public void onStart() {
                showLoadingIfSyncing();
            }
        };
        SyncTaskManager.getInstance().addListener(syncWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener holds this fragment, so it is removed together with the view to stop
        // callbacks reaching a destroyed view.
        if (syncWatcher != null) {
            SyncTaskManager.getInstance().removeListener(syncWatcher);
            syncWatcher = null;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Wraps the activity in the chosen theme style and clones the inflater, so this fragment's
        // layout uses that style.
        int style = SettingsHelper.ThemeSettings.getThemeStyle();
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), style);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);

        return super.onCreateView(localInflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopLayout(view);
        if (isSyncEnabled()) {
            // A recreated view means a new stub, so the old inflated overlay must not be reused.
            loadingView = null;
            loadingStub = view.findViewById(R.id.stub_sync_loading);
            if (loadingStub != null) {
                startSyncWatcher();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again; the top layout and the sync overlay
        // are refreshed for it.
        if (!hidden) {
            adjustTopLayout();
            if (isSyncEnabled()) {
                refreshSyncState();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSyncEnabled()) {
            refreshSyncState();
        }
    }

    /**
     * Sets top_layout to the status bar height when present, as applyStatusBarHeight does for
     * activities.
     */
    public void initTopLayout(View view) {
        View topLayout = view.findViewById(R.id.top_layout);
        if (topLayout != null) {
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            layoutParams.height = StartupHelper.getStatusBarHeight();
            topLayout.setLayoutParams(layoutParams);
        }
    }
}
