/*
 * Backs the navigation drawer, showing the device id, the user header, a storage capacity bar,
 * four note counts and a VIP row, and turning taps into screen launches or page messages.
 * `onViewCreated` fills each part once. It then registers listeners on the capacity, login,
 * logout, login-state and VIP singletons, and each listener redraws part of the drawer.
 * `onDestroyView` and `onDestroy` remove those listeners again. `getDataBindingConfig` hands over
 * the `states` field, so it relies on `initViewModel` having filled it first.
 */
package com.galtetix.notelist.ui.page;

import app.log.StartupHelper;

import app.note.util.VipManager;
import app.note.util.ParagraphUtil;

import event.HomeMessage;

import app.sync.CapacityHelper;

import binding.BindingIds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.LibraryInfo;
import com.galtetix.notelist.data.bean.NoteCountInfo;
import com.galtetix.notelist.data.config.Const;
import com.galtetix.notelist.databinding.FragmentNavigationDrawerBinding;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.domain.request.InfoRequester;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.CalendarActivity;
import com.galtetix.notelist.ui.page.activity.CategorySettingActivity;
import com.galtetix.notelist.ui.page.activity.NoteFavActivity;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.page.activity.NoteReminderActivity;
import com.galtetix.notelist.ui.page.activity.SettingsActivity;
import com.galtetix.notelist.ui.page.activity.TagSettingActivity;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.galtetix.notelist.ui.page.activity.about.AboutActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.LoginStateManager;
import com.pridelor.libbase.login.adapter.LoginCallbackAdapter;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.UserCapacityBean;

import java.util.ArrayList;
import java.util.List;

import app.data.repository.CategoryRepository;

import qcom.common.util.DeviceUuidFactory;

import app.market.MarketUtils;

import app.crypto2.NoteEventHelper;

import reactive.RxUtils;

import app.common.DataBindingConfig;

/**
 * Every listener is held in a field so the exact instance given to a singleton can be handed back
 * when it is removed.
 */
public class DrawerFragment extends BaseNoteFragment {
    public static final String TAG = "DrawerFragment";

    public FragmentNavigationDrawerBinding binding;
    public DrawerStates states;
    public InfoRequester infoRequester;
    public PageMessenger pageMessenger;
    public CapacityHelper.CapacityListener capacityListener;
    public LoginCallbackAdapter loginListener;
    public LogoutManager.LogoutCallback loginCallback;
    public LoginStateManager.LogoutListener logoutListener;
    public Observer<VipInfoEntity> vipObserver;

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Binds the layout to `states` under `BindingIds.data` and to a fresh `ClickHandler` under
        // `BindingIds.click`, which the layout's click bindings call.
        return new DataBindingConfig(R.layout.fragment_navigation_drawer, BindingIds.data, states)
                .addBindingParam(BindingIds.click, new ClickHandler());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what `onResume` reloads and registers on the user header and VIP label.
        binding.userInfoView.release();
        binding.vipLabel.unregisterObserver();
        // The VIP observer is also removed in `onDestroyView`; removing an observer that
        // `LiveData` no longer holds has no effect, so doing it twice is harmless.
        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipObserver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each null check skips a listener that `onViewCreated` never got to create. Removal keeps
        // the singletons from calling back into a fragment whose views are gone.
        if (capacityListener != null) {
            CapacityHelper.getInstance().removeListener(capacityListener);
        }
        if (loginListener != null) {
            LoginManager.getInstance().removeLoginListener(loginListener);
        }
        if (loginCallback != null) {
            LogoutManager.getInstance().removeLogoutCallback(loginCallback);
        }
        if (logoutListener != null) {
            LoginStateManager.getInstance().removeLogoutListener(logoutListener);
        }
        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipObserver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        QLog.logDebug(TAG, "onHiddenChanged : " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.logDebug(TAG, "onResume");
        // Runs on every resume, so the header reflects changes made while another screen was in
        // front.
        binding.userInfoView.reload();
        binding.vipLabel.registerObserver();
    }

    /**
     * Meant to be called by the host when the drawer opens. It returns early when the fragment has
     * no view, because the count update below writes into the binding.
     */
    public void onDrawerOpened() {
        QLog.logDebug(TAG, "onDrawerOpened");
        if (!isAdded() || getView() == null) {
            return;
        }
        NoteEventHelper.postKeyEvent("ct_tb_me");
        subscribeNoteCounts();
        CapacityHelper.getInstance().refreshCapacity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class builds the binding from `getDataBindingConfig`; here it is cast to the
        // generated type so the drawer's views can be reached by name.
        binding = (FragmentNavigationDrawerBinding) getBinding();
        initTopLayout(view);
        binding.logId.setText(new DeviceUuidFactory(mActivity).getUuidString());
        // Gives `LoginManager` a way to open the user info screen; a null context is silently
        // ignored.
        LoginManager.getInstance().setUserInfoPageStarter(context -> {
            if (context != null) {
                UserInfoActivity.launch(context);
            }
        });
        binding.userInfoView.getTvNickname()
                .setTextColor(ParagraphUtil.resolveThemeColor(mActivity, R.attr.blackToWhite_whiteToBlack));
        // Fills counts and capacity from current data before any listener is attached, so the
        // drawer is not blank until the first callback.
        subscribeNoteCounts();
        refreshCapacity();
        capacityListener = this::onCapacityChanged;
        CapacityHelper.getInstance().addListener(capacityListener);
        // After a successful login, fresh capacity is requested from the helper and the drawer is
        // redrawn from what is already cached.
        loginListener = new LoginCallbackAdapter() {
            @Override
            public void onSuccess(String loginType) {
                CapacityHelper.getInstance().refreshCapacity();
                DrawerFragment.this.refreshDrawer();
            }
        };
        LoginManager.getInstance().addLoginListener(loginListener);
        // Both the logout callback and the login-state logout listener just redraw, so the drawer
        // updates whichever manager reports the logout.
        loginCallback = DrawerFragment.this::refreshDrawer;
        LogoutManager.getInstance().addLogoutCallback(loginCallback);
        logoutListener = DrawerFragment.this::refreshDrawer;
        LoginStateManager.getInstance().addLogoutListener(logoutListener);
        // Sets the VIP row from current data before observing. `observeForever` is not tied to a
        // lifecycle, which is why the observer must be removed by hand.
        updateVipVisibility();
        vipObserver = new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity ignored) {
                DrawerFragment.this.updateVipVisibility();
            }
        };
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipObserver);
    }

    @Override
    public void initViewModel() {
        // `states` and `infoRequester` live with this fragment, while `pageMessenger` is shared
        // across the activity so home messages reach its other pages.
        states = getFragmentScopeViewModel(DrawerStates.class);
        infoRequester = getFragmentScopeViewModel(InfoRequester.class);
        pageMessenger = getActivityScopeViewModel(PageMessenger.class);
    }

    /**
     * When logged in, reads the cached capacity and clamps the used amount to the total, then
     * shows both in G above 1024 and otherwise in M. For example, 2048 total and 3000 used becomes
     * "2.00G" of "2.0G"; 500 and 120.5 gives "120.5M" of "500.0M", with progress 120 of 500
     * because of the int cast. Logged out, the whole bar is hidden.
     */
    public final void refreshCapacity() {
        QLog.logDebug(TAG, "refreshCapacity");
        // Stops when the fragment has left its activity, since `mActivity` resources are used
        // below.
        if (isDetached()) {
            QLog.logDebug(TAG, "refreshCapacity isDetached");
            return;
        }
        if (UserInfoManager.getInstance().isLoggedIn()) {
            UserCapacityBean info = CapacityHelper.getInstance().getCachedCapacity();
            float capacity = info.getCapacity();
            float used = info.getUseCapacity();
            if (used > capacity) {
                used = capacity;
            }
            String total = capacity >= 1024 ? String.format("%.1f", capacity / 1024) + "G" : capacity + "M";
            String useStr = used >= 1024 ? String.format("%.2f", used / 1024) + "G" : used + "M";
            binding.capacityText.setText(mActivity.getResources().getString(R.string.capacity_text, useStr, total));
            binding.capacityProgress.setMax((int) capacity);
            binding.capacityProgress.setProgress((int) used);
            binding.capacityContainer.setVisibility(View.VISIBLE);
        } else {
            binding.capacityContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the login and logout callbacks.
     */
    public void refreshDrawer() {
        refreshCapacity();
        subscribeNoteCounts();
    }

    @Override
    public void initTopLayout(View view) {
        View topLayout = view.findViewById(R.id.top_layout);
        if (topLayout != null) {
            ViewGroup.LayoutParams lp = topLayout.getLayoutParams();
            lp.height = StartupHelper.getStatusBarHeight();
            topLayout.setLayoutParams(lp);
        }
    }

    /**
     * Inner class so each handler can reach the fragment's binding, messenger and activity;
     * `onClick` tells taps apart by view id.
     */
    public class ClickHandler {
        public void onUserStateChanged() {
            // Forwards `Const.DRAWER_ACTION` to the page messenger through `performAction`.
            DrawerFragment.this.performAction(Const.DRAWER_ACTION);
        }

        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_user_icon) {
                QLog.logDebug(TAG, "点击登录");
                // A logged-out tap opens login with the "login" argument; a logged-in tap opens
                // the user info screen instead.
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    QLog.logDebug(TAG, "当前未登录");
                    LoginActivity.startLogin(mActivity, "login");
                    return;
                } else {
                    QLog.logDebug(TAG, "当前已登录");
                    UserInfoActivity.launch(mActivity);
                }
            } else if (id == R.id.all_notes) {
                pageMessenger.input(new HomeMessage(4));
            } else if (id == R.id.calendar_item) {
                // Opens the calendar, then posts message 4 after 200 ms, the same step
                // `dismissDrawer` performs.
                NoteEventHelper.postKeyEvent("ct_tb_cal");
                DrawerFragment.this.openActivity(CalendarActivity.class);
                binding.getRoot().postDelayed(() -> {
                    pageMessenger.input(new HomeMessage(4));
                }, 200);
            } else if (id == R.id.remind_notes) {
                DrawerFragment.this.openActivity(NoteReminderActivity.class);
            } else if (id == R.id.archive_notes) {
                // Archive and trash share one list screen and differ only in the "type" extra
                // taken from `Constants.NoteListType`.
                Intent intent = new Intent(DrawerFragment.this.getContext(), NoteListCommonActivity.class);
                intent.putExtra("type", Constants.NoteListType.ARCHIVE.getValue());
                startActivity(intent);
            } else if (id == R.id.trash_notes) {
                Intent intent = new Intent(DrawerFragment.this.getContext(), NoteListCommonActivity.class);
                intent.putExtra("type", Constants.NoteListType.TRASH.getValue());
                startActivity(intent);
            } else if (id == R.id.favorite_notes) {
                DrawerFragment.this.openActivity(NoteFavActivity.class);
            } else if (id == R.id.cate_layout) {
                DrawerFragment.this.openActivity(CategorySettingActivity.class);
            } else if (id == R.id.tag_layout) {
                DrawerFragment.this.openActivity(TagSettingActivity.class);
            } else if (id == R.id.widget) {
            } else if (id == R.id.settings) {
                // The settings, rate, feedback and about branches also send the delayed dismiss
                // message after launching.
                DrawerFragment.this.openActivity(SettingsActivity.class);
                dismissDrawer();
            } else if (id == R.id.layout_rate) {
                MarketUtils.toMarketDownload(mActivity);
                dismissDrawer();
            } else if (id == R.id.layout_feed) {
                BrowserActivity.launch(mActivity, BrowserActivity.FEEDBACK_URL);
                dismissDrawer();
            } else if (id == R.id.ll_about) {
                AboutActivity.launch(mActivity);
                dismissDrawer();
            }
        }
    }

    /**
     * Bound to the layout as `BindingIds.data`; its list starts empty rather than null.
     */
    public static class DrawerStates extends StateHolder {
        public final State<List<LibraryInfo>> libraryInfos = new State<>(new ArrayList<>());
    }

    /**
     * Queries the all, trash, star and favorite counts for the current user id inside an
     * `RxUtils.fromEmitterIo` emitter, emits them as one `NoteCountInfo`, and passes that to
     * `showNoteCounts`. Each call starts a new subscription.
     */
    public final void subscribeNoteCounts() {
        RxUtils.<NoteCountInfo>fromEmitterIo(emitter -> {
            NoteCountInfo counts = new NoteCountInfo();
            String uid = UserInfoManager.getInstance().getUserId();
            counts.all = CategoryRepository.getInstance().getNoteDao().countAll(uid);
            counts.trash = CategoryRepository.getInstance().getNoteDao().countTrash(uid);
            counts.star = CategoryRepository.getInstance().getNoteDao().countStar(uid);
            counts.favorite = CategoryRepository.getInstance().getNoteDao().countFavorite(uid);
            emitter.onNext(counts);
        }).subscribe(counts -> showNoteCounts(counts));
    }

    private void showNoteCounts(NoteCountInfo counts) {
        // The counts can arrive after the activity is finishing or the fragment has left it, so
        // the result is dropped then.
        if (mActivity == null || mActivity.isFinishing() || isDetached()) {
            return;
        }
        // All four labels are formatted with the same `R.string.all_note_count` pattern, each with
        // its own number.
        binding.allNoteCount.setText(mActivity.getResources()
                .getString(R.string.all_note_count, String.valueOf(counts.all)));
        binding.trashNoteCount.setText(mActivity.getResources()
                .getString(R.string.all_note_count, String.valueOf(counts.trash)));
        binding.starNoteCount.setText(mActivity.getResources()
                .getString(R.string.all_note_count, String.valueOf(counts.star)));
        binding.favoriteNoteCount.setText(mActivity.getResources()
                .getString(R.string.all_note_count, String.valueOf(counts.favorite)));
    }

    /**
     * With payments off the VIP row is always hidden. With payments on, a VIP user always sees it,
     * and anyone else sees it only when `VipManager.checkVipStatus` returns true.
     */
    public final void updateVipVisibility() {
        boolean payOpen = new PayManager().isPayOpen();
        if (!payOpen) {
            binding.vipContainer.setVisibility(View.GONE);
            return;
        }
        VipInfoEntity vipInfo = VipInfoManager.getInstance().getVipInfo();
        if (vipInfo.isVip) {
            binding.vipContainer.setVisibility(View.VISIBLE);
        } else {
            binding.vipContainer.setVisibility(VipManager.checkVipStatus() ? View.VISIBLE : View.GONE);
        }
    }

    public final void dismissDrawer() {
        // Posted on the root view with a 200 ms delay, so it runs after the click handler has
        // returned and any activity start has been requested.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                DrawerFragment.this.pageMessenger.input(new HomeMessage(4));
            }
        }, 200);
    }

    /**
     * The listener's argument is ignored; `refreshCapacity` rereads the helper's cached value.
     */
    private void onCapacityChanged(UserCapacityBean info) {
        refreshCapacity();
    }

    public final void performAction(int code) {
        pageMessenger.input(new HomeMessage(code));
    }

    public final void openActivity(Class<?> cls) {
        // An explicit intent with no extras; `getContext()` is null once the fragment is detached.
        Intent intent = new Intent(getContext(), cls);
        startActivity(intent);
    }
}
