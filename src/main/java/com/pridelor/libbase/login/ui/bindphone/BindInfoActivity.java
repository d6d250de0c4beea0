/*
 * Shows which account the signed-in user is bound to, and lets them unbind a QQ or WEIXIN login or
 * start changing their phone number. launch passes the login kind as an enum name in the "type"
 * extra. refreshUi then picks the icons, title, button text, hint and shown name from that kind
 * and from the user record kept by UserInfoManager. A button click either blocks the unbind, asks
 * for confirmation before calling unbindThird, or asks the view model whether the phone may be
 * rebound. The view model answers through two LiveData fields, which observeViewModel handles and
 * then resets to null.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.http.entity.bean.CheckPhoneBindBean;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.dialog.UnbindConfirmDialog;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;
import app.log.DensityUtils;

import qcom.zhouyou.http.exception.ApiException;

public class BindInfoActivity extends BaseActivity {

    public static final String TAG = "BindInfoActivityTAG";

    // views
    public ShapeableImageView userIcon;
    public ImageView loginTypeIcon;
    public ImageView phoneDefaultIcon;
    public TextView hintView;
    public TextView userNameView;

    public TextView unbindButton;

    public BindInfoViewModel viewModel;

    // 区分手机号还是第三方
    public LOGIN_MEDIA loginMedia;

    /**
     * The enum name is stored so onCreate can rebuild the value with valueOf; a null loginMedia
     * throws NullPointerException at name().
     */
    public static void launch(Context context, LOGIN_MEDIA loginMedia) {
        Intent intent = new Intent(context, BindInfoActivity.class);
        intent.putExtra("type", loginMedia.name());
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qnet_bind_info_activity);
        initToolbar();

        ImmersionBar.with(this);

        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_userinfo, null));

        viewModel = getViewModel(BindInfoViewModel.class);

        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                // valueOf throws IllegalArgumentException for any string that is not a LOGIN_MEDIA
                // constant name.
                loginMedia = LOGIN_MEDIA.valueOf(type);
            }
        }

        // Observers are registered before the views are found; refreshUi runs last because it
        // needs both the views from initView and loginMedia.
        observeViewModel();

        initView();

        refreshUi();
    }

    public final void observeViewModel() {
        viewModel.unbindResult.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object result) {
                // Null is the reset value posted after each result is handled. Skipping it means a
                // result the view model keeps is not handled twice when LiveData redelivers its
                // latest value to a newly registered observer.
                if (result == null) {
                    return;
                }

                // 关闭loading
                hideUploading();

                if (result instanceof ApiException) {
                    ApiException exception = (ApiException) result;

                    // Code 637 gets the bind-phone prompt instead of a toast, and resets the
                    // result before returning.
                    if (exception.getCode() == 637) {
                        showUnbindThirdErrorDialog();
                        viewModel.unbindResult.postValue(null);
                        return;
                    } else {
                        ToastUtils2.postShort(BindInfoActivity.this, "unbind error code : " + exception.getCode() + " msg : " + exception.getMessage());
                    }

                } else {
                    // Any value that is not an ApiException counts as success; the toast shows
                    // only for QQ and WEIXIN, and the screen closes in every success case.
                    if (LOGIN_MEDIA.WEIXIN == loginMedia ||
                            LOGIN_MEDIA.QQ == loginMedia) {
                        ToastUtils2.postShort(BindInfoActivity.this, getResources().getString(R.string.unbind_success));
                    }

                    finish();
                }

                // Clears the handled result so it is not delivered again.
                viewModel.unbindResult.postValue(null);
            }
        });

        viewModel.checkBindResult.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object result) {
                if (result == null) {
                    return;
                }

                hideUploading();

                if (result instanceof ApiException) {
                    ApiException exception = (ApiException) result;
                    ToastUtils2.postShort(BindInfoActivity.this, "检查绑定失败 : " + exception.toString());
                } else if (result instanceof CheckPhoneBindBean) {
                    CheckPhoneBindBean bindBean = (CheckPhoneBindBean) result;
                    // If a rebind is allowed, the flow moves to VerifyPhoneActivity; otherwise a
                    // limit dialog shows the date returned by getNextRebindDate.
                    if (bindBean.isCanRebind()) {
                        QLog.logDebug(TAG, "可以换绑");

                        VerifyPhoneActivity.start(BindInfoActivity.this);
                    } else {
                        QLog.logDebug(TAG, "30天内多次换绑, 提示用户不能换绑");
                        UnbindConfirmDialog dialog = UnbindConfirmDialog.newChangeLimitInstance(bindBean.getNextRebindDate());
                        dialog.show(getSupportFragmentManager(), "UnbindConfirmDialog");
                    }
                }

                // Same reset as for unbindResult, so the check result is shown only once.
                viewModel.checkBindResult.postValue(null);
            }
        });
    }

    public final void initView() {
        userIcon = findViewById(R.id.iv_user_icon);
        phoneDefaultIcon = findViewById(R.id.iv_phone_default_icon);
        loginTypeIcon = findViewById(R.id.iv_login_type);
        userNameView = findViewById(R.id.tv_user_name);
        unbindButton = findViewById(R.id.tv_unbind);
        hintView = findViewById(R.id.tv_hint);

        // The bound phone is read from UserInfoManager on each click, so a phone bound on another
        // screen counts right away.
        unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 三方登陆未绑定手机号不能解绑
                if ((LOGIN_MEDIA.QQ == loginMedia || LOGIN_MEDIA.WEIXIN == loginMedia)
                        && TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfoBean().getPhone())) {
                    QLog.logDebug(TAG, "未绑定手机不能解绑第三方账号");

                    showUnbindThirdErrorDialog();
                    return;
                }

                // PHONE_VERIFICATION_CODE shows the loading view and then starts the rebind check;
                // a null or other loginMedia makes the click do nothing.
                if (LOGIN_MEDIA.QQ == loginMedia) {
                    showUnbindConfirmDilog("unbind_qq");
                } else if (LOGIN_MEDIA.WEIXIN == loginMedia) {
                    showUnbindConfirmDilog("unbind_wx");
                } else if (LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia) {
                    showUploading();
                    viewModel.checkPhoneBind();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        setLightStatusBarOn();

        // Re-reads UserInfoManager each time the screen returns, for example after
        // BindPhoneActivity, so a newly bound phone shows; on first start refreshUi runs both here
        // and in onCreate.
        refreshUi();
    }

    public final void refreshUi() {

        // Reached after finish() on a successful unbind, so a closing screen is not redrawn.
        if (isFinishing()) {
            return;
        }

        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();

        // 显示不同的样式
        if (LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia) {
            phoneDefaultIcon.setImageResource(R.mipmap.ic_bind_phone_default_icon);
            phoneDefaultIcon.setVisibility(View.VISIBLE);
            userIcon.setVisibility(View.GONE);
            loginTypeIcon.setVisibility(View.GONE);
        } else {
            phoneDefaultIcon.setVisibility(View.GONE);
            userIcon.setVisibility(View.VISIBLE);
            loginTypeIcon.setVisibility(View.VISIBLE);

            // For any other media, or null, the type icon keeps whatever image it had before.
            if (LOGIN_MEDIA.QQ == loginMedia) {
                loginTypeIcon.setImageResource(R.mipmap.ic_bind_info_qq);
            } else if (LOGIN_MEDIA.WEIXIN == loginMedia) {
                loginTypeIcon.setImageResource(R.mipmap.ic_bind_info_wx);
            }

            if (!TextUtils.isEmpty(userInfoBean.getThirdUserAvatar())) {
                // 圆角
                userIcon.setShapeAppearanceModel(userIcon.getShapeAppearanceModel().toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, DensityUtils.dp2px(this, 80.0f) >> 1)
                        .build());

                Glide.with(this).load(userInfoBean.getThirdUserAvatar()).into(userIcon);
            } else {
                userIcon.setImageResource(R.mipmap.ic_user_info_header_default);
            }
        }

        setToolbarTitle(LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia ?
                getResources().getString(R.string.bind_info_title_phone) :
                getResources().getString(R.string.bind_info_title_third));

        unbindButton.setText(LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia ?
                getResources().getString(R.string.bind_info_btn_text_phone) :
                getResources().getString(R.string.bind_info_btn_text_third));

        hintView.setText(LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia ?
                getResources().getString(R.string.bind_info_hint_phone) :
                getResources().getString(R.string.bind_info_hint_third));

        // Phone logins show getPhone as it is; third-party logins show the third-party name, or ""
        // when that name is empty.
        String userName = LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia ? userInfoBean.getPhone() : TextUtils.isEmpty(userInfoBean.getThirdUserName()) ? "" : userInfoBean.getThirdUserName();
        userNameView.setText(userName);
    }

    public final void showUnbindThirdErrorDialog() {
        QLog.logDebug(TAG, "showUnbindThirdErrorDialog");

        // Only WEIXIN and QQ map to a dialog type; any other loginMedia leaves unbindType null,
        // and the method returns without a dialog.
        String unbindType = null;
        if (LOGIN_MEDIA.WEIXIN == loginMedia) {
            unbindType = "only_wx";
        } else if (LOGIN_MEDIA.QQ == loginMedia) {
            unbindType = "only_qq";
        }

        if (TextUtils.isEmpty(unbindType)) {
            return;
        }

        UnbindConfirmDialog dialog = UnbindConfirmDialog.newInstance(unbindType);
        // Confirming opens BindPhoneActivity in "bind" mode, so the user can add the phone that
        // the unbind needs.
        dialog.setOnConfirmListener(() -> {
            // 填写手机号
            startBindPhone();
        });
        dialog.show(getSupportFragmentManager(), "UnbindConfirmDialog");
    }

    private void startBindPhone() {
        QLog.logDebug(TAG, "用户点击去绑定手机号");

        BindPhoneActivity.start(BindInfoActivity.this, "bind");
    }

    // 弹出解绑dialog
    public final void showUnbindConfirmDilog(String unbindType) {
        QLog.logDebug(TAG, "showUnbindConfirmDilog : " + unbindType);

        UnbindConfirmDialog dialog = UnbindConfirmDialog.newInstance(unbindType);
        // The unbind request is sent only after the user confirms in the dialog.
        dialog.setOnConfirmListener(this::onUnbindConfirmed);
        dialog.show(getSupportFragmentManager(), "UnbindConfirmDialog");
    }

    private void onUnbindConfirmed() {
        // The loading view shown here is hidden by the unbindResult observer when any result
        // arrives.
        showUploading();
        viewModel.unbindThird();
    }
}
