/*
 * Drives the "mine" tab of the home screen: the signed-in user's storage usage, the VIP badge,
 * note counts and a menu of links to other screens. onViewCreated looks up the views and fills
 * them once. It then registers listeners with the capacity, login, logout, login-state and sync
 * singletons and with the VIP LiveData, and each listener leads into one of the refresh methods.
 * onDestroyView removes those same instances again. Note counts are read from the note DAO through
 * RxUtils.fromEmitterIo and written to the binding when the result is delivered, while clicks from
 * the layout go through one ClickListener that either starts an activity or posts a HomeMessage.
 */
package com.galtetix.notelist.ui.page;

import app.note.util.VipManager;
import app.note.util.ParagraphUtil;

import event.HomeMessage;

import app.sync.SyncTaskManager;
import app.sync.CapacityHelper;

import com.pridelor.libbase.login.BR;

import app.common.DataBindingConfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.LibraryInfo;
import com.galtetix.notelist.data.bean.NoteCountInfo;
import com.galtetix.notelist.databinding.FragmentMineBinding;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.NoteFavActivity;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.page.activity.SettingsActivity;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.galtetix.notelist.ui.page.activity.about.AboutActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginCallbackAdapter;
import com.pridelor.libbase.login.LoginStateManager;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.ClickHelper;
import com.pridelor.sync.http.entity.UserCapacityBean;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import app.data.repository.CategoryRepository;

import app.market.MarketUtils;

import reactive.RxUtils;

public class MineFragment extends BaseNoteFragment {
  public static final String TAG = "MineFragment";
  /**
   * Assigned in onViewCreated, so every method that touches the binding or the view fields below
   * needs onViewCreated to have run first.
   */
  public FragmentMineBinding binding;
  /**
   * The capacity views sit inside userInfoView and are looked up by id rather than reached through
   * the generated binding.
   */
  public ProgressBar capacityProgress;
  public TextView capacityText;
  public ConstraintLayout capacityContainer;
  public ImageView vipIcon;
  public Observer<VipInfoEntity> vipObserver;

  /**
   * Each listener is kept in a field so onDestroyView can pass the very same instance to the
   * matching remove call; a fresh lambda there would not match the registered one.
   */
  public CapacityHelper.CapacityListener capacityListener;

  public LoginCallbackAdapter loginListener;

  public LogoutManager.LogoutCallback vipChangeListener;
  public LoginStateManager.LogoutListener userChangeListener;

  public SyncTaskManager.SyncListener syncListener;


  /**
   * getDataBindingConfig hands this to the layout as BR.state, so initViewModel must already have
   * set it when the config is built.
   */
  public States states;
  public PageMessenger messenger;

  @Override
  public DataBindingConfig getDataBindingConfig() {
    // A new ClickListener is bound as BR.click; the layout's click handlers call its onClick.
    return new DataBindingConfig(R.layout.fragment_mine, BR.state, states)
        .addBindingParam(BR.click, new ClickListener());
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding = (FragmentMineBinding) getBinding();
    capacityText = binding.userInfoView.findViewById(R.id.tv_capacity_text_u);
    capacityProgress = binding.userInfoView.findViewById(R.id.pb_capacity_u);
    capacityContainer = binding.userInfoView.findViewById(R.id.cl_capacity_container);
    vipIcon = binding.vipLabelView.findViewById(R.id.iv_vip_icon);

    // Lets LoginManager open the user info screen through this fragment's code; a null context is
    // ignored instead of launching.
    LoginManager.getInstance().setUserInfoPageStarter(new LoginManager.UserInfoPageStarter() {
      @Override
      public void startPage(Context context) {
        if (context != null) {
          UserInfoActivity.launch(context);
        }
      }
    });
    // The colour comes from a theme attribute, so the nickname follows the light or dark theme in
    // use.
    binding.userInfoView.getTvNickname().setTextColor(ParagraphUtil.resolveThemeColor(mActivity, R.attr.blackToWhite_whiteToBlack));

    // Fills counts and capacity before any listener is registered, so the first display does not
    // wait for an event.
    refreshNoteCounts();
    refreshCapacity();

    capacityListener = capacity -> onCapacityChanged(capacity);
    CapacityHelper.getInstance().addListener(capacityListener);

    // On login it asks CapacityHelper to fetch again, then refresh shows whatever is cached now;
    // the new figure arrives later through capacityListener.
    loginListener = new LoginCallbackAdapter() {
      @Override
      public void onSuccess(String loginType) {
        CapacityHelper.getInstance().refreshCapacity();
        refresh();
      }
    };
    LoginManager.getInstance().addLoginListener(loginListener);

    // Both logout hooks call refresh, which hides the capacity row and note row and reloads counts
    // for the current openId.
    vipChangeListener = () -> refresh();
    LogoutManager.getInstance().addLogoutCallback(vipChangeListener);

    userChangeListener = () -> refresh();
    LoginStateManager.getInstance().addLogoutListener(userChangeListener);

    refreshVipVisibility();
    vipObserver = new Observer<VipInfoEntity>() {
      @Override
      public void onChanged(VipInfoEntity vipInfoEntity) {
        refreshVipVisibility();
      }
    };
    // observeForever is not tied to the lifecycle, so onDestroyView has to remove this observer.
    VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipObserver);

    updateNicknameLayout();

    // The theme is read only here, so the arrow icons keep the look they had when the view was
    // created.
    if (SettingsHelper.ThemeSettings.isDarkTheme()) {
      binding.rightIcon1.setImageResource(R.drawable.ic_mine_right_dark);
      binding.rightIcon2.setImageResource(R.drawable.ic_mine_right_dark);
      binding.rightIcon3.setImageResource(R.drawable.ic_mine_right_dark);
      binding.rightIcon4.setImageResource(R.drawable.ic_mine_right_dark);
    } else {
      binding.rightIcon1.setImageResource(R.drawable.ic_mine_right);
      binding.rightIcon2.setImageResource(R.drawable.ic_mine_right);
      binding.rightIcon3.setImageResource(R.drawable.ic_mine_right);
      binding.rightIcon4.setImageResource(R.drawable.ic_mine_right);
    }

    adjustTopLayout();

    // Reload the note counts once a sync has finished
    syncListener = new SyncTaskManager.SyncListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onFinish() {
        // Sync can finish after the fragment is detached, and then the count query is skipped.
        if (!isDetached()) {
          refreshNoteCounts();
        }
      }
    };
    SyncTaskManager.getInstance().addListener(syncListener);
  }

  @Override
  public void initViewModel() {
    states = getFragmentScopeViewModel(States.class);

    //页面消息管理器
    messenger = getActivityScopeViewModel(PageMessenger.class);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every return to the page so user info and the VIP label pick up changes made on
    // other screens.
    binding.userInfoView.reload();

    binding.vipLabelView.refresh();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // When tabs are switched by hiding and showing fragments, onResume does not fire, so counts
    // are reloaded here each time the page becomes visible again.
    if (!hidden) {
      refreshNoteCounts();
    }
  }

  @Override
  public void onDestroyView() {
    CapacityHelper.getInstance().removeListener(capacityListener);
    LoginManager.getInstance().removeLoginListener(loginListener);
    LogoutManager.getInstance().removeLogoutCallback(vipChangeListener);
    LoginStateManager.getInstance().removeLogoutListener(userChangeListener);
    SyncTaskManager.getInstance().removeListener(syncListener);
    // vipObserver is null only if onViewCreated never reached its assignment.
    if (vipObserver != null) {
      VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipObserver);
    }
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // These views are released in onDestroy, which runs after onDestroyView, so the binding field
    // is still set here.
    binding.userInfoView.release();
    binding.vipLabelView.unregisterObserver();
  }

  @Override
  public void adjustTopLayout() {
    super.adjustTopLayout();
    // Only acts while the home activity shows tab index 3; the status bar gets dark text when a
    // non-default style is used or the saved theme id equals 1.
    if (mActivity instanceof HomeActivity && ((HomeActivity) mActivity).getCurrentTabIndex() == 3) {
      ImmersionBar.with(this)
          .statusBarDarkFont(!SettingsHelper.ThemeSettings.isUsingDefaultStyle() || SettingsHelper.ThemeSettings.getSavedThemeId() == 1)
          .init();
    }
  }

  /**
   * The bean passed in is ignored; refreshCapacity reads the cached value again instead.
   */
  private void onCapacityChanged(UserCapacityBean capacity) {
    refreshCapacity();
  }


  public final void refreshCapacity() {
    QLog.logDebug("MineFragment", "refreshCapacity");
    if (isDetached()) {
      QLog.logDebug("MineFragment", "refreshCapacity isDetached");
      return;
    }
    if (UserInfoManager.getInstance().isLogin()) {
      UserCapacityBean userCapacity = CapacityHelper.getInstance().getCachedCapacity();
      QLog.logDebug("MineFragment", "userCapacity : " + userCapacity.toString());
      float capacityNum = userCapacity.getCapacity();
      float usedCapacityNum = userCapacity.getUseCapacity();
      // Clamping keeps the progress bar within its max and stops the text from showing more used
      // than available.
      if (usedCapacityNum > capacityNum) {
        usedCapacityNum = capacityNum;
      }

      String capacity;
      String usedCapacity;
      // Values are treated as megabytes. For example, capacity 2048 gives "2.0G", used 1536 gives
      // "1.50G", and used 300 stays below 1024 and, as a float, gives "300.0M"; String.format uses
      // the default locale's decimal mark.
      if (capacityNum >= 1024) {
        capacity = String.format("%.1f", capacityNum / 1024) + "G";
      } else {
        capacity = capacityNum + "M";
      }
      if (usedCapacityNum >= 1024) {
        usedCapacity = String.format("%.2f", usedCapacityNum / 1024) + "G";
      } else {
        usedCapacity = usedCapacityNum + "M";
      }

      capacityText.setText(mActivity.getResources().getString(R.string.capacity_text, usedCapacity, capacity));

      // The bar works in whole megabytes, so max 2048 with progress 1536 fills three quarters of
      // it.
      capacityProgress.setMax((int) capacityNum);
      capacityProgress.setProgress((int) usedCapacityNum);
      capacityContainer.setVisibility(View.VISIBLE);
    } else {
      capacityContainer.setVisibility(View.GONE);
    }

  }

  @Override
  public boolean isSyncEnabled() {
    return true;
  }

  public final void refreshVipVisibility() {
    // With payment switched off, the VIP container is hidden whatever the user's status; vipIcon
    // is made visible only in this branch.
    if (new PayManager().isPayOpen()) {
      vipIcon.setVisibility(View.VISIBLE);
      boolean isVip = com.pridelor.libbase.libvipinfo.VipInfoManager.getInstance().getVipInfo().isVip;
      if (isVip) {
        binding.vipContainer.setVisibility(View.VISIBLE);
      } else {
        // When the VIP info does not mark the user as VIP, VipManager.checkVipStatus decides
        // whether the container still shows.
        boolean vip = VipManager.checkVipStatus();
        binding.vipContainer.setVisibility(vip ? View.VISIBLE : View.GONE);
      }
    } else {
      binding.vipContainer.setVisibility(View.GONE);
    }
  }

  public final void refreshNoteCounts() {
    // The lambda cast to NoOpObserver serves as the value handler, so each emitted NoteCountInfo
    // goes to showNoteCounts.
    RxUtils.<NoteCountInfo>fromEmitterIo(emitter -> queryNoteCounts(emitter))
        .subscribe((RxUtils.NoOpObserver<NoteCountInfo>) noteCountInfo -> showNoteCounts(noteCountInfo));
  }

  /**
   * Static and free of view access, so it can run wherever RxUtils schedules it; all four counts
   * are scoped to the current user's openId.
   */
  public static void queryNoteCounts(ObservableEmitter<NoteCountInfo> emitter) {
    NoteCountInfo noteCountInfo = new NoteCountInfo();
    String userId = UserInfoManager.getInstance().getOpenId();
    noteCountInfo.all = CategoryRepository.getInstance().getNoteDao().getAllCount(userId);
    noteCountInfo.trash = CategoryRepository.getInstance().getNoteDao().getTrashCount(userId);
    noteCountInfo.star = CategoryRepository.getInstance().getNoteDao().getStarCount(userId);
    noteCountInfo.favorite = CategoryRepository.getInstance().getNoteDao().getFavoriteCount(userId);
    emitter.onNext(noteCountInfo);
  }

  private void showNoteCounts(NoteCountInfo noteCountInfo) {
    // The result arrives after the query, by which time the activity may be finishing or the
    // fragment detached, so the views are only touched when neither has happened.
    if (mActivity != null && !mActivity.isFinishing() && !isDetached()) {
      binding.allNoteCountText.setText(String.valueOf(noteCountInfo.all));
      binding.archiveCountText.setText(String.valueOf(noteCountInfo.star));
      binding.favoriteNoteCountText.setText(String.valueOf(noteCountInfo.favorite));
    }
  }

  /**
   * Called by the login and logout hooks to bring capacity, counts and the nickname layout up to
   * date together.
   */
  public void refresh() {
    refreshCapacity();
    refreshNoteCounts();
    updateNicknameLayout();
  }

  public static class States extends StateHolder {
    /**
     * Starts as an empty list.
     */
    public final State<List<LibraryInfo>> libraries = new State<>(new ArrayList<>());
  }


  /**
   * Starts the given activity with a plain Intent built from the fragment's context.
   */
  public final void openActivity(Class<?> clazz){
    Intent intent = new Intent(getContext(), clazz);
    startActivity(intent);
  }

  /**
   * An inner class so it can reach mActivity, messenger and the fragment's startActivity.
   */
  public class ClickListener {
    public void onClick(View v) {
      // Returns early for any click that ClickHelper rejects.
      if (!ClickHelper.isValidClick(v)) {
        return;
      }
      int viewId = v.getId();
      // Tapping the avatar opens login when signed out and the user info screen when signed in.
      if (viewId == R.id.iv_user_icon) {
        QLog.logDebug("MineFragment", "点击登录");
        if (!UserInfoManager.getInstance().isLogin()) {
          QLog.logDebug("MineFragment", "当前未登录");
          LoginActivity.startLogin(mActivity, "login");
        } else {
          QLog.logDebug("MineFragment", "当前已登录");
          UserInfoActivity.launch(mActivity);
        }
      } else if (viewId == R.id.ll_use_day) {
        // Both this item and the all-notes item post the same HomeMessage to the activity-scoped
        // messenger for the home activity to act on.
        messenger.input(new HomeMessage(13));
      } else if (viewId == R.id.ll_archive) {
        Intent intent = new Intent(getContext(), NoteListCommonActivity.class);
        // The list screen is told which kind of list to show through the "type" extra.
        intent.putExtra("type", Constants.NoteListType.ARCHIVE.getValue());
        startActivity(intent);
      } else if (viewId == R.id.all_notes) {
        messenger.input(new HomeMessage(13));
      } else if (viewId == R.id.favorite_notes) {
        openActivity(NoteFavActivity.class);
      } else if (viewId == R.id.iv_setting || viewId == R.id.tv_setting) {
        openActivity(SettingsActivity.class);
      } else if (viewId == R.id.iv_rate || viewId == R.id.tv_rate) {
        MarketUtils.jumpToComment(mActivity);
      } else if (viewId == R.id.iv_feed || viewId == R.id.tv_feed) {
        QLog.logError("notelog", "进入意见反馈");
        BrowserActivity.launch(mActivity, BrowserActivity.FEEDBACK_URL);
      }
      else if (viewId == R.id.iv_about || viewId == R.id.tv_about){
        AboutActivity.launch(mActivity);
      }
    }
  }

  /**
   * Signed in, the note row shows and the nickname sits near the top at bias 0.15; signed out, the
   * row is hidden and the nickname is centred at 0.5.
   */
  public final void updateNicknameLayout() {
    ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) binding.userInfoView.getTvNickname().getLayoutParams();
    if (UserInfoManager.getInstance().isLogin()) {
      binding.noteLayout.setVisibility(View.VISIBLE);
      constraintLayoutParams.verticalBias = 0.15f;
    } else {
      binding.noteLayout.setVisibility(View.GONE);
      constraintLayoutParams.verticalBias = 0.5f;
    }
    // The changed params are set back on the view so the new bias takes effect.
    binding.userInfoView.getTvNickname().setLayoutParams(constraintLayoutParams);
  }
}
