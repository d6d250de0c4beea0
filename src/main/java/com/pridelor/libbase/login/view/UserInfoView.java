/*
 * Header widget that shows the user's avatar and nickname and opens the login or profile page on
 * tap. initView inflates the layout, looks up the two views, then registers four process-wide
 * callbacks (app config, login success, logout, login-state logout) that all lead to
 * refreshUserInfo. App config can set hideLogin, which keeps the view on a placeholder and
 * disables taps. The callbacks are held by singletons and by a forever LiveData observer, so
 * release must be called when the view is discarded.
 */
package com.pridelor.libbase.login.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginStateManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginCallbackAdapter;
import com.pridelor.libbase.utilcode.util.ClickUtils;

public class UserInfoView extends ConstraintLayout {
    public ImageView avatarImage;
    public TextView nicknameView;

    /**
     * Set from the app config's hidesSwitch; while true the view shows a fixed welcome text and
     * ignores taps.
     */
    public boolean hideLogin;

    public Observer<AppConfigEntity> appConfigObserver;
    public LoginCallbackAdapter loginCallback;
    public LogoutManager.LogoutCallback loginListener;
    public LoginStateManager.LogoutListener userInfoListener;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Drops clicks rejected by ClickUtils and all clicks while login is hidden, otherwise routes
     * by the current login state.
     */
    private void onClickView(View view) {
        if (!ClickUtils.isValidClick(view)) return;
        if (hideLogin) return;
        if (UserInfoManager.getInstance().getUserInfoBean().isLogin()) {
            LoginManager.getInstance().startUserInfoPage(getContext());
        } else {
            LoginActivity.startLogin(getContext(), "login");
        }
    }

    /**
     * Recomputes both views from UserInfoManager on every call, so any callback can invoke it;
     * returns early if the views are not yet found.
     */
    public final void refreshUserInfo() {
        if (nicknameView == null) return;
        if (avatarImage == null) return;
        if (hideLogin) {
            avatarImage.setImageResource(R.mipmap.qnet_avatar_placeholder);
            nicknameView.setText("欢迎使用");
        } else {
            // Glide.with rejects a destroyed Activity, so the whole refresh is skipped once the
            // host activity is gone.
            if(avatarImage.getContext() instanceof Activity && ((Activity) avatarImage.getContext()).isDestroyed()) return;

            if (UserInfoManager.getInstance().getUserInfoBean().isLogin()) {
                // An empty icon URL falls back to the placeholder instead of starting a load.
                if(!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfoBean().getIconUrl())) {
                    Glide.with(avatarImage.getContext())
                            .load(UserInfoManager.getInstance().getUserInfoBean().getIconUrl())
                            .circleCrop()
                            .apply(new RequestOptions().placeholder(R.mipmap.qnet_avatar_placeholder))
                            .into(avatarImage);
                } else {
                    avatarImage.setImageResource(R.mipmap.qnet_avatar_placeholder);
                }
                nicknameView.setText(UserInfoManager.getInstance().getUserName());
            } else {
                avatarImage.setImageResource(R.mipmap.qnet_avatar_placeholder);
                nicknameView.setText("点击登录");
            }
        }
    }

    public final void registerListeners() {
        // observeForever keeps this observer active regardless of any lifecycle and delivers the
        // current config at once if one is set, so it must be removed in release.
        appConfigObserver = new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                if (appConfigEntity != null) {
                    String hidesSwitch = appConfigEntity.getHidesSwitch();
                    // Only a non-empty hidesSwitch changes the flag, by substring match:
                    // "ad,login" sets it true and "ad" sets it false; null or empty keeps the
                    // previous value.
                    if (!TextUtils.isEmpty(hidesSwitch)) {
                        //隐藏登录入口标识位login
                        hideLogin = hidesSwitch.contains("login");
                        refreshUserInfo();
                    }
                }
            }
        };
        ((BaseApplication) BaseApplication.getInstance())
                .getBaseViewModel()
                .appConfigLiveData
                .observeForever(appConfigObserver);

        // Login success, logout and login-state logout all trigger the same full refresh.
        loginCallback = new LoginCallbackAdapter() {
            @Override
            public void onSuccess(String token) {
                refreshUserInfo();
            }
        };
        LoginManager.getInstance().addLoginListener(loginCallback);

        loginListener = () -> refreshUserInfo();
        LogoutManager.getInstance().addLogoutCallback(loginListener);

        userInfoListener = () -> refreshUserInfo();
        LoginStateManager.getInstance().addLogoutListener(userInfoListener);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.qnet_view_user_info, this, true);
        //头像
        avatarImage = findViewById(R.id.iv_avatar);
        //昵称
        nicknameView = findViewById(R.id.tv_username);

        // Must follow the findViewById calls, because the config observer can call refreshUserInfo
        // synchronously during registration.
        registerListeners();

        setOnClickListener(this::onClickView);
    }

    /**
     * Unregisters each callback added by registerListeners; otherwise the singletons and LiveData
     * keep referencing this view after it leaves the screen.
     */
    public void release() {
        if (appConfigObserver != null) {
            ((BaseApplication) BaseApplication.getInstance())
                    .getBaseViewModel()
                    .appConfigLiveData
                    .removeObserver(appConfigObserver);
        }
        if (loginCallback != null) {
            LoginManager.getInstance().removeLoginListener(loginCallback);
        }
        if (loginListener != null) {
            LogoutManager.getInstance().removeLogoutCallback(loginListener);
        }
        if (userInfoListener != null) {
            LoginStateManager.getInstance().removeLogoutListener(userInfoListener);
        }
    }

    public ImageView getIvAvatar() {
        return avatarImage;
    }

    public TextView getTvNickname() {
        return nicknameView;
    }

    public void reload() {
        refreshUserInfo();
    }
}
