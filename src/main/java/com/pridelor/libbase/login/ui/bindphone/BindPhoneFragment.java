/*
 * Drives a phone-number screen that binds, rebinds or logs in with a number, using either a
 * one-key carrier token or an SMS code. The launch type from the arguments seeds viewModel.phone,
 * a LiveData that also serves as the view state: updateViewState redraws the layout on each
 * change, and the extra TYPE_CODE state switches to the PIN entry. Clicks go through ClickHandler,
 * which calls startOneKeyLogin or sends an SMS code. Results come back on smsCodeResult and
 * bindResult, whose observers react and then reset them to null. A 60-second RxJava countdown
 * keeps bindInProgress true so repeat taps open the code entry instead of resending, and a
 * LoginManager listener finishes the activity when a login succeeds.
 */
package com.pridelor.libbase.login.ui.bindphone;

import watcher.PhoneChangeListener;
import watcher.PhoneTextWatcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.internal.TextWatcherAdapter;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.AgreementDialog;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.databinding.BindPhoneFragmentBinding;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.dialog.OtherLoginDialog;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;
import com.pridelor.libbase.login.utils.OneKeyLoginManager;
import com.pridelor.libbase.login.utils.CarrierUtils;
import com.pridelor.libbase.login.view.pinview.PinCompleteListener;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.concurrent.TimeUnit;

import app.common.DataBindingConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

/**
 * Screen state lives in two places: the fixed launch type in type, and the changing view state in
 * viewModel.phone, which can also hold TYPE_CODE while the PIN entry is shown.
 */
public class BindPhoneFragment extends BaseFragment {
    /**
     * Argument key read in onInitView; when true, handleBackPress finishes the whole host activity
     * instead of deferring to the base class.
     */
    public static final String FINISH_ACTIVITY_KEY = "FINISH_ACTIVITY";
    public static final String TYPE_REBIND = "rebind";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_BIND = "bind";
    /**
     * Not a launch type but a view state: showCodeInput posts it into viewModel.phone to switch to
     * the PIN entry, and the toolbar navigation posts type back to leave it.
     */
    public static final String TYPE_CODE = "code";
    public static final String TAG = BindPhoneFragment.class.getSimpleName();
    public BindPhoneViewModel viewModel;
    public LoginViewModel loginViewModel;
    /**
     * Launch type from the arguments. Unlike viewModel.phone it does not change, so submitCode and
     * the code-state submit label use it to choose between login, rebind and bind.
     */
    public String type;
    public BindPhoneFragmentBinding binding;
    /**
     * Assigned from binding.backButton in setupViews; its selected flag is the agreement
     * acceptance that isAgreementSelected checks.
     */
    public AppCompatImageButton agreementCheckBox;
    public OneKeyLoginManager oneKeyLoginManager;
    public UserInfoViewModel userInfoViewModel;
    public PhoneTextWatcher phoneWatcher;
    public ClickHandler clickHandler;
    public boolean finishActivity;
    /**
     * Holds the running countdown so startCountdown can cancel a previous one and onDestroyView
     * can stop it.
     */
    public Disposable countdownDisposable;
    /**
     * Serves both as the number of ticks and as the first value shown: tick n displays 60 - n.
     */
    public long countdownSeconds = 60;
    /**
     * Kept so onDestroyView can remove the same listener instance that observeViewModels added.
     */
    public LoginManager.LoginListener loginCallback;

    /**
     * Called by the phone observer with each new view state; an empty or null state leaves the
     * layout unchanged.
     */
    private void updateViewState(String type) {
        if (!TextUtils.isEmpty(type)) {
            // Checked before TYPE_CODE, but the code state is excluded here so it always reaches
            // its own branch.
            if (!TYPE_CODE.equals(type) && (LoginManager.isInitialized() || TYPE_LOGIN.equals(type))) {
                binding.privacyText.setText(getString(R.string.text_message_code_login));
                binding.submitButton.setText(getString(R.string.login_title));
                binding.timerText.setVisibility(View.GONE);
                binding.pinView.setVisibility(View.GONE);
                binding.subtitleText.setVisibility(View.GONE);
                binding.mainLayout.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.codeLayout.setVisibility(View.VISIBLE);
                binding.hintText.setText(getString(R.string.text_message_code_login_tips));

                binding.submitButton.setText(getString(R.string.login_phone_btn));
            } else if (TYPE_CODE.equals(type)) {
                // Code state: mainLayout becomes INVISIBLE, so it keeps its space, while the
                // timer, subtitle and PIN view appear.
                binding.mainLayout.setVisibility(View.INVISIBLE);
                binding.codeLayout.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.GONE);
                binding.logoImage.setVisibility(View.GONE);
                binding.timerText.setVisibility(View.VISIBLE);
                binding.subtitleText.setVisibility(View.VISIBLE);
                binding.pinView.setVisibility(View.VISIBLE);
                // Chooses the label from this.type, the launch type, because the parameter in this
                // branch is always TYPE_CODE.
                if (this.type.equals(TYPE_BIND) || this.type.equals(TYPE_REBIND)) {
                    binding.submitButton.setText(getString(R.string.bind_phone_sure));
                } else {
                    binding.submitButton.setText(getString(R.string.login));
                }

                // Focuses the first PIN cell and opens the keyboard so the code can be typed at
                // once; onResume asks again if the keyboard is not visible.
                binding.pinView.requestPinFocus(0);
                KeyboardUtils.showSoftInput();
                // Submits as soon as the last PIN cell is filled. The state check drops a
                // completion that arrives after the view has left the code state.
                binding.pinView.setOnPinCompletionListener(new PinCompleteListener() {
                    @Override
                    public void onPinComplete(String smsCode) {
                        if (TYPE_CODE.equals(viewModel.phone.getValue())) {
                            // Reads the phone from the input box when the PIN completes,
                            // normalised by the watcher's formatPhone, rather than from a stored
                            // value.
                            String mobileNumber = phoneWatcher.formatPhone(binding.phoneInput.getText().toString().trim());
                            submitCode(mobileNumber, smsCode);
                        }
                    }
                });
                binding.privacyText.setText(getString(R.string.bind_phone_title_code));
                binding.hintText.setText(getString(R.string.bind_phone_title_code_tips));

                // Shows the trimmed input text as typed, not the formatPhone result, after a fixed
                // country prefix.
                String number = binding.phoneInput.getText().toString().trim();
                binding.subtitleText.setText("+ 86 " + number);

            } else {
                // Bind or rebind state when LoginManager is not initialized: only the title, hint
                // and submit label change, and rebind picks the update texts.
                binding.timerText.setVisibility(View.GONE);
                binding.subtitleText.setVisibility(View.GONE);
                binding.pinView.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.GONE);
                binding.codeLayout.setVisibility(View.GONE);
                binding.mainLayout.setVisibility(View.VISIBLE);
                binding.privacyText.setText(TYPE_REBIND.equals(type) ? R.string.update_phone_title : R.string.bind_phone_title);
                binding.hintText.setText(getString(TYPE_REBIND.equals(type) ? R.string.update_phone_title_tips : R.string.bind_phone_title_tips));
                binding.submitButton.setText(getString(TYPE_REBIND.equals(type) ? R.string.update_phone_btn : R.string.bind_phone_btn));
            }
        }

    }

    /**
     * Observer of smsCodeResult. Null means nothing new and is ignored, and null is also what is
     * posted at the end, so a later observer registration does not replay an old result.
     */
    private void onSendCodeResult(Object result) {
        if (result != null) {
            if (result instanceof ApiException) {
                // Any error first clears bindInProgress. Code 506 then starts the countdown, whose
                // doOnSubscribe sets it back to true.
                viewModel.bindInProgress.postValue(false);
                String normal = getResources().getString(R.string.bind_phone_send_verification_code_error);
                int code = ((ApiException) result).getCode();
                String errorMsg = normal + " code : " + code;
                if (code == 631) {
                    BindPhoneRepeatDialog.newInstance(LOGIN_MEDIA.PHONE_VERIFICATION_CODE).show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                }else if (code == 506) {
                    ToastUtils2.postLongIfAlive(activity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                    startCountdown();
                }else{
                    ToastUtils2.postLongIfAlive(activity, errorMsg);
                }
    

                
            } else {
                // On success the countdown starts and showCodeInput posts TYPE_CODE, which the
                // phone observer turns into the PIN layout.
                ToastUtils2.postLongIfAlive(activity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                startCountdown();
                showCodeInput();
            }
            viewModel.smsCodeResult.postValue(null);
        }

    }

    /**
     * Factory for a standalone screen: it adds FINISH_ACTIVITY as true on top of createArguments,
     * so leaving the screen finishes the host activity.
     */
    public static BindPhoneFragment newInstance(String type) {
        Bundle args = createArguments(type);
        args.putBoolean(FINISH_ACTIVITY_KEY, true);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Observer of bindResult. It releases the uploading view that bindPhone and the rebind path
     * showed before doing anything else.
     */
    private void onCheckCodeResult(Object result) {
        if (result == null) {
            return;
        }

        releaseUploadingView();
        if (result instanceof ApiException) {
            viewModel.bindInProgress.postValue(false);
            viewModel.bindResult.postValue(null);
            ApiException exception = ((ApiException) result);
            int code = exception.getCode();
            String errorMsg = getResources().getString(R.string.bind_phone_check_verification_code_error);
            // The 502, 633 and 631 branches return early; bindResult has already been reset above.
            if (code == 502) {
                showRepeatDialog();
                return;
            } else if (code == 633) {
                ToastUtils2.postLongIfAlive(activity,exception.getMessage());
                return;
            } else if (code == 631) {
                BindPhoneRepeatDialog.newInstance(LOGIN_MEDIA.PHONE_VERIFICATION_CODE).show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                return;
            } else {
                errorMsg += " code : " + code;
                ToastUtils2.postLongIfAlive(activity, errorMsg);
            }
        } else {
            // Success path: notifies LoginManager, stores a masked copy of the current input as
            // the user's phone, asks UserInfoViewModel to refresh, then leaves through
            // handleBackPress.
            LoginManager.getInstance().notifyLogoutSuccess();
            String maskPhoneNumber = CarrierUtils.maskPhoneNumber(phoneWatcher.formatPhone(binding.phoneInput.getText().toString().trim()));
            UserInfoManager.getInstance().setUserPhone(maskPhoneNumber);
            userInfoViewModel.refreshResultLiveData.postValue(true);
            handleBackPress();
        }
        // Reached by the success path and by the generic error case, so both leave bindResult null
        // for later observers.
        viewModel.bindResult.postValue(null);

    }

    /**
     * Builds the bundle read by onInitView through getStringArg("type").
     */
    public static Bundle createArguments(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        return args;
    }

    /**
     * Called from onViewCreated after setupViews. Both LiveData observers are tied to the view
     * lifecycle, so they stop with the view.
     */
    public final void observeViewModels() {
        viewModel.smsCodeResult.observe(getViewLifecycleOwner(), result -> onSendCodeResult(result));
        viewModel.bindResult.observe(getViewLifecycleOwner(), result -> onCheckCodeResult(result));
        // A new listener is added each time this runs, that is, once per view creation, and
        // removed in onDestroyView.
        LoginManager.getInstance().addLoginListener(loginCallback = new LoginManager.LoginListener() {
            @Override
            public void onStart(String configJson) {
            }

            @Override
            public void onSuccess(String loginToken) {
                // Closes the host activity on login success unless it is already finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable == null) {
                    return;
                }
                String msg = throwable.getMessage();
                // A token verification error message falls back to the SMS route through
                // onSendCodeClick; other errors are ignored here.
                if ("verifytokenerror".equals(msg)) {
                    clickHandler.onSendCodeClick();
                }
            }
        });
    }

    @Override
    public void handleBackPress() {
        // With FINISH_ACTIVITY set, back closes the whole activity; otherwise the base class
        // handles it.
        if (finishActivity) {
            activity.finish();
        } else {
            super.handleBackPress();
        }

    }

    /**
     * 初始化组件，并添加事件
     */
    public final void setupViews() {

        // Shows tipText only when paying is enabled; nothing here hides it again.
        if (loginViewModel.isPayEnabled()) {
            binding.tipText.setVisibility(View.VISIBLE);
        }
        // Each change of viewModel.phone redraws the layout, including the value set in onInitView
        // once the observer becomes active.
        viewModel.phone.observe(getViewLifecycleOwner(), type -> updateViewState(type));

        // Sets an initial login label; updateViewState may overwrite it when the observer runs.
        if (LoginManager.isInitialized() || TYPE_LOGIN.equals(viewModel.phone.getValue())) {
            binding.submitButton.setText(getString(R.string.login_title));
        }

        setupToolbar();
        setupPhoneInput();

        // The agreement toggle is the backButton view. Tapping it or the codeLayout row flips its
        // selected flag.
        agreementCheckBox = binding.backButton;
        agreementCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
            }
        });
        binding.codeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
            }
        });



    }

    /**
     * 启动倒计时功能
     * 使用RxJava实现60秒倒计时，每秒更新一次剩余时间显示
     * 在倒计时期间和结束后更新UI状态
     */
    public void startCountdown() {
        // Cancels any running countdown first, so a restart begins a fresh 60-second run instead
        // of running two timers.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // intervalRange(0, 60, 0, 1s) emits 0 right away, then 1 to 59 once per second, and
        // completes after 59. With countdownSeconds at 60 the text runs 60, 59 and so on down to
        // 1.
        countdownDisposable = Flowable.intervalRange(0, //起始值
                        countdownSeconds, //总数值
                        0, //一开始时间
                        1, //间隔
                        TimeUnit.SECONDS) //间隔时间单位
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //如果页面已销毁，则不再处理
                        if (isFinishingOrNull()) return;

                        binding.timerText.setText(getResources().getString(R.string.bind_phone_countdown_hint, String.valueOf(countdownSeconds - aLong)));
                        binding.timerText.setTextColor(ContextCompat.getColor(activity, R.color.color_login_count_down_code));
                    }
                })
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        QLog.logDebug(TAG, "doOnSubscribe");
                        // bindInProgress stays true for the whole countdown, which makes
                        // onSendCodeClick and startOneKeyLogin open the code entry instead of
                        // sending again.
                        viewModel.bindInProgress.postValue(true);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        //如果页面已销毁，则不再处理
                        if (isFinishingOrNull()) return;

                        // Completion re-enables sending and shows the retry text; a countdown
                        // disposed by onDestroyView or a restart does not reach this.
                        viewModel.bindInProgress.postValue(false);
                        binding.timerText.setText(getResources().getString(R.string.bind_phone_request_verification_code_retry));
                        binding.timerText.setTextColor(ContextCompat.getColor(activity, R.color.color_login_retry_code));
                    }
                })
                .subscribe(); // Subscribe
    }

    /**
     * 检查用户是否选择了同意协议或者登录窗,如果没有选择,则弹窗提示
     * 如果是重新绑定手机号或绑定手机号，则不需要选择协议
     * 
     * @return 是否已勾选协议
     */
    public final boolean isAgreementSelected() {
        //绑定手机号或重新绑定手机号 ,不需要协议 返回true
        if (TYPE_REBIND.equals(type) || TYPE_BIND.equals(type)) {
            return true;

        }

        // 判断是否选择协议按钮
        boolean selected = agreementCheckBox.isSelected();
        if (!selected) {
            // Shows the agreement dialog and still returns false. If the user agrees, the dialog
            // clicks submit again to retry.
            showAgreementDialog();
        }
        return selected;

    }

    /**
     * 开始一键登录流程
     * 1. 检查是否正在进行绑定过程
     * 2. 检查绑定类型是否为绑定或登录
     * 3. 启动一键登录验证流程
     */
    public final void startOneKeyLogin() {
        // A send in progress or a running countdown means a code is already on its way, so the
        // code entry is shown instead of starting the token flow.
        if (Boolean.TRUE.equals(viewModel.bindInProgress.getValue())) {
            showCodeInput();
            return;
        }
        // 绑定类型是绑定或登录
        if (TYPE_BIND.equals(viewModel.phone.getValue()) || TYPE_LOGIN.equals(viewModel.phone.getValue())) {
            // 一键登录token校验
            oneKeyLoginManager = new OneKeyLoginManager(activity);
            // Creates a new OneKeyLoginManager on each call and keeps it in the field, since the
            // callback uses it to hide the loading view.
            oneKeyLoginManager.startVerify(new TokenResultListener() {
                @Override
                public void onTokenSuccess(String token) {
                    //拿到token，提交到服务端验证
                    Log.d(TAG, "initVerify--onTokenSuccess");
                    oneKeyLoginManager.getAuthHelper().hideLoginLoading();
                    try {
                        JSONObject json = new JSONObject(token);
                        String code = json.optString("code");
                        String resultToken = json.optString("token");

                        // Only the exact code string together with a non-empty token goes ahead.
                        // Any other reply ends here without the SMS fallback that parse errors and
                        // onTokenFailed get.
                        if ("600000".equals(code) && !TextUtils.isEmpty(resultToken)) {
                            QLog.logDebug(TAG, "initVerify, 拿到token");
                            // The typed number goes with the token and an empty SMS code;
                            // submitCode uses the opposite pairing, a code with an empty token.
                            String mobileNumber = phoneWatcher.formatPhone(binding.phoneInput.getText().toString().trim());
                            // 手机号绑定
                            if (TYPE_BIND.equals(viewModel.phone.getValue())) {
                                bindPhone(mobileNumber, "", resultToken);
                            } else if (TYPE_LOGIN.equals(viewModel.phone.getValue())) {
                                // 手机号登录
                                loginByPhone(mobileNumber, "", resultToken);
                            }
                        }
                    } catch (JSONException e) {
                        QLog.logDebug(TAG, "initVerify 手机号验证失败 : " + e.getMessage());
                        e.printStackTrace();
                        // A malformed token reply falls back to the SMS route.
                        clickHandler.onSendCodeClick();
                    }
                }

                @Override
                public void onTokenFailed(String token) {
                    String errorMsg = OneKeyLoginManager.getErrorMessage(token);
                    Log.d(TAG, "onTokenFailed : " + token + "---errorMsg:" + errorMsg);
                    // Token failure also falls back to SMS, where onSendCodeClick checks
                    // bindInProgress and the agreement as usual.
                    clickHandler.onSendCodeClick();
                }
            });

        }
    }

    /**
     * 使用手机号码和验证码进行登录
     * @param mobileNumber 手机号码
     * @param smsCode 短信验证码
     * @param token 验证令牌
     */
    public final void loginByPhone(String mobileNumber, String smsCode, String token) {
        // Returns silently when the activity is gone, since the view model call is given the
        // activity.
        if (isFinishingOrNull()) return;
        QLog.logDebug(TAG, "手机号登录");
        // Passes LoginActivity.payActivity along with the activity; the callers send either a code
        // with an empty token or a token with an empty code.
        loginViewModel.loginWithPhoneCode(activity, LoginActivity.payActivity, mobileNumber, smsCode, token);
    }

    /**
     * 绑定手机号
     * @param mobileNumber 手机号码
     * @param smsCode 短信验证码
     * @param token 验证令牌
     */
    public final void bindPhone(String mobileNumber, String smsCode, String token) {//绑定手机号

        QLog.logDebug(TAG, "绑定手机号");
        // showUploading is paired with releaseUploadingView in onCheckCodeResult, which runs when
        // bindResult receives a value.
        showUploading();
        viewModel.bindPhone(mobileNumber, smsCode, token);
    }

    /**
     * 视图销毁时调用
     * 释放资源
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its callbacks do not touch the destroyed view binding.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // Removes the listener added in observeViewModels; without this, each recreated view would
        // leave another listener registered on LoginManager.getInstance().
        LoginManager.getInstance().removeLoginListener(loginCallback);

    }

    @Override
    public void onResume() {
        super.onResume();
        enableImmersive();
        // Only in the code state with the keyboard hidden: the keyboard is requested now and once
        // more 200 ms later, queued on the PIN view.
        if (TYPE_CODE.equals(viewModel.phone.getValue()) && !KeyboardUtils.isSoftInputVisible(activity)) {
            //如果此时软键盘没有打开
            binding.pinView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftInput();
                }
            }, 200);
            KeyboardUtils.showSoftInput();
        }
    }

    /**
     * 视图创建完成回调
     * 初始化视图绑定，设置标题栏，初始化组件，观察ViewModel
     * @param view Fragment的根视图
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = (BindPhoneFragmentBinding) getBinding();
        hideToolbarDivider();
        binding.toolbar.rootLayout.setElevation(0);
        // In the code state, navigation returns to the launch-type state and shows the logo again
        // instead of leaving; in any other state it acts as back.
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ("code".equals(viewModel.phone.getValue())) {
                    viewModel.phone.postValue(type);
                    binding.logoImage.setVisibility(View.VISIBLE);
                } else {
                    handleBackPress();
                }
            }
        });
        setupViews();
        observeViewModels();

    }

    @Override
    public String getPageName() {
        return "绑定手机页面";
    }

    @Override
    public boolean needBackCallback() {
        return true;
    }

    /**
     * 显示验证码输入界面
     * 调整输入框可见性并更新ViewModel状态
     */
    public final void showCodeInput() {
        // Clears any earlier digits, then posts TYPE_CODE. Because it is posted, updateViewState
        // runs later on the main thread, not inside this call.
        binding.pinView.clearPin();
        viewModel.phone.postValue(TYPE_CODE);

    }

    /**
     * 提交验证码
     * 根据不同的登录类型执行相应操作
     *
     * @param number  手机号码
     * @param smsCode 验证码
     */
    public final void submitCode(String number, String smsCode) {
        // Branches on the fixed launch type, not on the view state, which is TYPE_CODE when called
        // from the PIN flow. Any type other than login and rebind, bind included, goes to
        // bindPhone with an empty token.
        if (TYPE_LOGIN.equals(type)) {
            loginByPhone(number, smsCode, "");
        } else if (TYPE_REBIND.equals(type)) {//换绑手机号
            QLog.logDebug(TAG, "换绑手机号");
            showUploading();
            // Rebind shows the uploading view itself because it does not go through bindPhone.
            viewModel.rebindPhone(number, smsCode);
        } else {//绑定手机号
            bindPhone(number, smsCode, "");
        }
    }

    /**
     * 打开内置浏览器访问指定URL
     * @param url 要访问的网址
     */
    public final void openBrowser(String url) {
        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.launch(requireActivity(), url);
    }

    /**
     * 显示用户协议对话框
     * 用户同意后自动选中协议复选框
     */
    public final void showAgreementDialog() {
        //显示登录协议框
        AgreementDialog agreementDialog = AgreementDialog.createInstance();
        // Agreeing selects the checkbox and performs a submit click, so onBindPhoneClick runs
        // again and now passes the agreement check; refusing does nothing.
        agreementDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                agreementCheckBox.setSelected(true);
                binding.submitButton.performClick();
            }

            @Override
            public void onRefuse() {
            }
        });
        agreementDialog.show(activity.getSupportFragmentManager(), "AgreementDialog");
    }

    @Override
    public void onInitView() {
        // UserInfoViewModel is obtained through getActivityViewModel, unlike the other two;
        // onCheckCodeResult posts a refresh to it after a successful bind.
        viewModel = getOwnViewModel(BindPhoneViewModel.class);
        loginViewModel = getOwnViewModel(LoginViewModel.class);
        userInfoViewModel = getActivityViewModel(UserInfoViewModel.class);
        //取得界面传值
        if (getArguments() != null) {
            type = getStringArg("type");
            finishActivity = getBooleanArgValue(FINISH_ACTIVITY_KEY);

            // setValue stores the state at once on the calling thread, unlike the postValue calls
            // elsewhere.
            viewModel.phone.setValue(type);
        }

    }

    /**
     * 设置手机号输入框相关功能
     * 包括设置手机号格式化、内容变化监听等
     */
    @SuppressLint("RestrictedApi")
    public final void setupPhoneInput() {
        // Each call creates a new watcher and adds it to the input; the field is then used
        // throughout to normalise the typed number with formatPhone.
        phoneWatcher = new PhoneTextWatcher();
        binding.phoneInput.addTextChangedListener(phoneWatcher);
        phoneWatcher.setListener(new PhoneChangeListener() {
            @Override
            public void onPhoneChanged(String fullPhone, boolean formatString) {
                // logoImage shows only while the input is non-empty; the watcher's formatString
                // flag is forwarded to viewModel.loading.
                binding.logoImage.setVisibility(TextUtils.isEmpty(fullPhone) ? View.GONE : View.VISIBLE);
                viewModel.loading.postValue(formatString);
            }
        });
        binding.codeInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // verifyInProgress is true only at exactly 6 characters; 5 or 7 both give false.
                viewModel.verifyInProgress.postValue(s.length() == 6 ? true : false);
            }
        });
    }

    /**
     * 创建数据绑定配置
     * 设置布局资源、ViewModel和点击事件处理器
     *
     * @return DataBindingConfig 数据绑定配置
     */
    @Override
    public DataBindingConfig createBindingConfig() {
        // Creates clickHandler and hands it to the layout as the click variable, so layout clicks
        // reach ClickHandler; it binds whatever viewModel holds at this moment as vm.
        clickHandler = new ClickHandler();
        return new DataBindingConfig(R.layout.bind_phone_fragment, BR.vm, viewModel)
                .addBindingParam(BR.click, clickHandler);
    }

    /**
     * Targets of the layout's click bindings; each method works on the fragment's fields and
     * views.
     */
    public class ClickHandler {

        public void onOtherLoginClick() {
            // The dialog gets the current agreement state; choosing any login medium in it marks
            // the agreement as accepted here.
            OtherLoginDialog dialog = OtherLoginDialog.newInstance(agreementCheckBox.isSelected());
            dialog.setLoginListener(new OtherLoginDialog.OnLoginListener() {
                @Override
                public void onLoginMedia(LOGIN_MEDIA login_media) {
                    if (agreementCheckBox != null) {
                        agreementCheckBox.setSelected(true);
                    }
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "AgreementDialog");
        }

        public void onSendCodeClick() {
            //正在进行绑定中按钮置灰则切换到验证码输入界面
            if (Boolean.TRUE.equals(viewModel.bindInProgress.getValue())) {
                showCodeInput();
            } else {
                onCountdownClick();
            }
        }

        public void onCountdownClick() {
            QLog.logDebug(TAG, "onCountdownClick");
            if (!isAgreementSelected()) return;
            // Set before the request so repeated taps open the code entry instead of sending
            // twice; onSendCodeResult clears it on errors.
            viewModel.bindInProgress.postValue(true);
            String number = phoneWatcher.formatPhone(binding.phoneInput.getText().toString().trim());
            // The launch type goes with the number, and the reply comes back on smsCodeResult.
            viewModel.sendVerificationCode(number, type);
        }

        public void onBindPhoneClick() {
            QLog.logDebug(TAG, "onBindPhoneClick");
            if (!isAgreementSelected()) return;
            String phone = phoneWatcher.formatPhone(binding.phoneInput.getText().toString().trim());
            // Read before the empty-phone check, but only used in the code state.
            String code = binding.pinView.getText();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.postShort(activity, getString(R.string.error_phone_empty));
                return;
            }
            String phoneValue = viewModel.phone.getValue();
            // Order of checks: the code state submits the PIN, login-capable states try the
            // one-key token, rebind goes straight to SMS, and bind also tries the token first.
            if (TYPE_CODE.equals(phoneValue)) {
                submitCode(phone, code);
            } else if (LoginManager.isInitialized() || TYPE_LOGIN.equals(phoneValue)) {
                QLog.logDebug(TAG, "手机号登录");
                startOneKeyLogin();
            } else if (TYPE_REBIND.equals(phoneValue)) {//换绑手机号，重新验证
                QLog.logDebug(TAG, "换绑手机号");
                onSendCodeClick();
            } else {
                QLog.logDebug(TAG, "绑定手机号");
                startOneKeyLogin();
            }
        }

        public void onClearPhoneClick() {//清除输入的手机号码
            binding.phoneInput.setText("");
        }

        public void onUserAgreementClick() {
            openBrowser(BrowserActivity.TERMS_URL);
        }

        public void onPrivacyPolicyClick() {
            openBrowser(BrowserActivity.PRIVACY_URL);
        }

    }

    /**
     * 设置工具栏样式
     * 配置工具栏背景色、标题颜色和导航图标
     */
    public void setupToolbar() {
        setBackgroundColorAll(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setToolbarTitle("");
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_code_login_close, null));
    }

    public final void showRepeatDialog() {
        // Uses the no-argument constructor, unlike the code 631 cases, which pass
        // PHONE_VERIFICATION_CODE through newInstance.
        new BindPhoneRepeatDialog().show(getChildFragmentManager(), "BindPhoneRepeatDialog");
    }

    /**
     * 页面是否已不可用（Activity为空或正在关闭）
     */
    public final boolean isFinishingOrNull() {
        // Reads activity once so the null check and isFinishing act on the same reference; the
        // countdown callbacks and loginByPhone rely on this check.
        Activity current = activity;
        return current == null || current.isFinishing();
    }

}
