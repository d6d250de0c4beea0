/*
 * Verifies the account's current phone number before it can be rebound: the user types a phone and
 * an SMS code, and the fragment asks BindPhoneViewModel to send a "rebind" code and later to
 * verify the pair. onInitView obtains the view models and reads the arguments, onViewCreated wires
 * the views, text watchers and LiveData observers, and ClickHandler is bound into the layout as
 * the click target. The smsCodeResult and bindResult observers ignore null and post null back
 * after handling, so each result is acted on once. A successful verification opens
 * BindPhoneActivity and finishes the host, and a per-second RxJava countdown relabels the send
 * button after a code is sent.
 */
package com.pridelor.libbase.login.ui.bindphone;

import watcher.PhoneChangeListener;
import watcher.PhoneTextWatcher;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.internal.TextWatcherAdapter;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.databinding.VerifyOriPhoneFragmentBinding;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.ToastUtils2;

import app.common.DataBindingConfig;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

import qcom.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

public class VerifyOriPhoneFragment extends BaseFragment {
    public static final String TAG = VerifyOriPhoneFragment.class.getSimpleName();
    public static final String VERIFY_ORI_TYPE = "verify_ori";
    /**
     * Argument key that onInitView reads into finishActivity; newInstance always sets it to true.
     */
    public static final String FINISH_ACTIVITY_KEY = "FINISH_ACTIVITY";
    public VerifyOriPhoneFragmentBinding binding;

    /**
     * Number of countdown ticks, one per second; with 60 the label runs from 60 down to 1.
     */
    public long countdownSeconds = 60;
    /**
     * Handle of the running countdown; startCountdown disposes it before starting a new one and
     * onDestroyView disposes it with the view.
     */
    public Disposable countdownDisposable;
    /**
     * When true, a back press finishes the whole host activity instead of running the default back
     * handling.
     */
    public boolean finishActivity;

    public BindPhoneViewModel bindPhoneViewModel;
    public LoginViewModel loginViewModel;
    public PhoneTextWatcher phoneWatcher;
    public AppCompatImageButton agreeButton;

    /**
     * Puts only FINISH_ACTIVITY into the arguments, so onInitView's getArguments() check always
     * passes for fragments built here.
     */
    public static VerifyOriPhoneFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(FINISH_ACTIVITY_KEY, true);
        VerifyOriPhoneFragment fragment = new VerifyOriPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the no-argument dialog, unlike the send-code path, which passes a login media value
     * through newInstance.
     */
    public final void showRepeatDialog() {
        new BindPhoneRepeatDialog().show(this.getChildFragmentManager(), "BindPhoneRepeatDialog");
    }

    @Override
    public boolean needBackCallback() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding's concrete type follows from the layout passed in createBindingConfig.
        binding = (VerifyOriPhoneFragmentBinding) this.getBinding();
        hideToolbarDivider();
        binding.toolbarBinding.rootLayout.setElevation(0);
        setupViews();
        observeResults();
    }

    @Override
    public String getPageName() {
        return "换绑手机页面";
    }

    public final void setupViews() {
        // The hint is only ever made visible here; when pay is disabled it keeps the layout's own
        // visibility.
        if (loginViewModel.isPayEnabled()) {
            binding.tvLoginHint.setVisibility(View.VISIBLE);
        }
        // Bound to the view lifecycle owner, so the observer is removed when the view is destroyed
        // and re-added on recreation.
        bindPhoneViewModel.phone.observe(this.getViewLifecycleOwner(), VerifyOriPhoneFragment::onPhoneChanged);
        setupToolbar();
        setupTextWatchers();
        agreeButton = binding.checkBox;
        // The click only flips the selected state; no other code in this class reads it.
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeButton.setSelected(!agreeButton.isSelected());
            }
        });
        // The tips text is filled only when a user is cached with a non-empty phone; otherwise the
        // layout text stays.
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getPhone())) {
                binding.tvTipsNumber.setText(getResources().getString(R.string.change_phone_desc, userInfoBean.getPhone()));
            }
        }
    }

    public void setupToolbar() {
        this.setBackgroundColorAll(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        this.setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        this.setToolbarTitle("");
        this.setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_code_login_close, null));
    }

    @SuppressLint("RestrictedApi")
    public final void setupTextWatchers() {
        // Kept in a field because the click handlers use its formatPhone to normalise the typed
        // number before any request.
        phoneWatcher = new PhoneTextWatcher();
        binding.etInputPhone.addTextChangedListener(phoneWatcher);
        phoneWatcher.setListener(new PhoneChangeListener() {
            @Override
            public void onPhoneChanged(String phone, boolean isEnabled) {
                // The clear-input icon appears only while the field has text, and the watcher's
                // enabled flag is forwarded to loading.
                binding.ivBack.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                bindPhoneViewModel.loading.postValue(isEnabled);
            }
        });
        binding.etInputVerification.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // True exactly when six characters are present, e.g. "12345" posts false and
                // "123456" posts true.
                bindPhoneViewModel.verifyInProgress.postValue(s.length() == 6);
            }
        });
    }

    public static void onPhoneChanged(String phone) {
        TextUtils.isEmpty(phone);
    }

    public final void observeResults() {
        // Both results arrive as plain Objects: an ApiException means failure, and any other
        // non-null value means success.
        bindPhoneViewModel.smsCodeResult.observe(this.getViewLifecycleOwner(), VerifyOriPhoneFragment.this::onSendCodeResult);
        bindPhoneViewModel.bindResult.observe(this.getViewLifecycleOwner(), VerifyOriPhoneFragment.this::onVerifyCodeResult);
    }

    /**
     * An instance is bound as BR.click in createBindingConfig, so the layout invokes these methods
     * on user clicks.
     */
    public class ClickHandler {

        public void onSendCodeClick() {
            // An empty formatted phone stops here with a toast and no request is sent.
            String phone = phoneWatcher.formatPhone(binding.etInputPhone.getText().toString().trim());
            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.postShort(getToastActivity(VerifyOriPhoneFragment.this), getString(R.string.error_phone_empty));
                return;
            }
            QLog.logDebug(getLogTag(), "onCountdownClick");
            // Marked busy before the request; onSendCodeResult clears it on error, and the
            // countdown clears it when it completes.
            bindPhoneViewModel.bindInProgress.postValue(true);
            // The phone is read and formatted a second time rather than reusing the local value
            // checked above.
            bindPhoneViewModel.sendVerificationCode(phoneWatcher.formatPhone(binding.etInputPhone.getText().toString().trim()), "rebind");
        }

        public void onBindPhoneClick() {
            QLog.logDebug(getLogTag(), "onBindPhoneClick");
            String phone = phoneWatcher.formatPhone(binding.etInputPhone.getText().toString().trim());
            String verificationCode = binding.etInputVerification.getText().toString().trim();
            // The phone is checked before the code, so only the first missing field is reported.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.postShort(getHostActivity(VerifyOriPhoneFragment.this), getString(R.string.error_phone_empty));
                return;
            }
            if (TextUtils.isEmpty(verificationCode)) {
                ToastUtils2.postShort(getDialogActivity(VerifyOriPhoneFragment.this), getString(R.string.error_phone_code_empty));
                return;
            }
            QLog.logDebug(getLogTag(), "验证原手机号");
            // The uploading view shown here is released in onVerifyCodeResult as soon as a
            // non-null result arrives.
            showUploading();
            bindPhoneViewModel.verifyRebindPhone(phone, verificationCode);
        }

        public void onClearPhoneClick() {
            binding.etInputPhone.setText("");
        }

        public void onUserAgreementClick() {
            openBrowserOf(VerifyOriPhoneFragment.this, BrowserActivity.TERMS_URL);
        }

        public void onPrivacyPolicyClick() {
            openBrowserOf(VerifyOriPhoneFragment.this, BrowserActivity.PRIVACY_URL);
        }
    }

    public static void openBrowserOf(VerifyOriPhoneFragment verifyOriPhoneFragment, String url) {
        verifyOriPhoneFragment.openBrowser(url);
    }

    public final void openBrowser(String url) {
        if (this.requireActivity() == null) {
            return;
        }
        BrowserActivity.launch(this.requireActivity(), url);
    }

    @Override
    public void handleBackPress() {
        // finishActivity comes from the arguments; fragments built by newInstance always take the
        // finish branch.
        if (finishActivity) {
            activity.finish();
        } else {
            super.handleBackPress();
        }
    }

    /**
     * Handles the send-code result: a non-exception value, or an ApiException with code 506, shows
     * the success toast and starts the countdown. Code 631 opens the repeat dialog, and any other
     * code shows the error text with the code appended, e.g. "... code : 500".
     */
    private void onSendCodeResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof ApiException) {
            // Cleared before branching; on the 506 branch startCountdown sets it back to true when
            // its timer subscribes.
            bindPhoneViewModel.bindInProgress.postValue(false);
            String message = this.getResources().getString(R.string.bind_phone_send_verification_code_error);
            int code = ((ApiException) result).getCode();
            message = message + " code : " + code;
            if (code == 506) {
                ToastUtils2.postLongIfAlive(getHostActivity(VerifyOriPhoneFragment.this), this.getResources().getString(R.string.bind_phone_request_verification_code_success));
                this.startCountdown();
            } else if (code == 631) {
                BindPhoneRepeatDialog.newInstance(LOGIN_MEDIA.PHONE_VERIFICATION_CODE)
                        .show(this.getChildFragmentManager(), "BindPhoneRepeatDialog");
            } else {
                ToastUtils2.postLongIfAlive(getHostActivity(VerifyOriPhoneFragment.this), message);
            }
        } else {
            ToastUtils2.postLongIfAlive(getHostActivity(VerifyOriPhoneFragment.this), this.getResources().getString(R.string.bind_phone_request_verification_code_success));
            this.startCountdown();
        }

        // Resetting to null makes a redelivered value, e.g. after the view is recreated, fall into
        // the null check instead of repeating the toast or countdown.
        bindPhoneViewModel.smsCodeResult.postValue(null);
    }

    private void onVerifyCodeResult(Object result) {
        if (result == null) {
            return;
        }
        // Released before branching, so every non-null outcome removes the uploading view started
        // by onBindPhoneClick.
        releaseUploadingView();
        if (result instanceof ApiException) {
            bindPhoneViewModel.bindInProgress.postValue(false);
            int code = ((ApiException) result).getCode();
            String message = this.getResources().getString(R.string.bind_phone_check_verification_code_error);
            // Code 502 shows the repeat dialog, resets bindResult to null and returns.
            if (code == 502) {
                showRepeatDialog();
                bindPhoneViewModel.bindResult.postValue(null);
                return;
            } else {
                message = message + " code : " + code;
                ToastUtils2.postLongIfAlive(getHostActivity(VerifyOriPhoneFragment.this), message);
            }
        } else {
            // On success the bind screen is opened with the "rebind" type and this activity is
            // finished, so back navigation does not return to verification.
            BindPhoneActivity.start(getHostActivity(VerifyOriPhoneFragment.this), "rebind");
            activity.finish();
        }

        // Same reset as in onSendCodeResult, so a stored result is not handled again when the view
        // is recreated.
        bindPhoneViewModel.bindResult.postValue(null);
    }

    @Override
    public DataBindingConfig createBindingConfig() {
        // Binds the current bindPhoneViewModel field as vm and a new ClickHandler as click for the
        // layout's expressions.
        return new DataBindingConfig(R.layout.verify_ori_phone_fragment, BR.vm, bindPhoneViewModel).addBindingParam(BR.click, new VerifyOriPhoneFragment.ClickHandler());
    }

    // Ticks once per second for countdownSeconds, showing the remaining time, then restores the send button text.
    public void startCountdown() {
        // Disposing a still-running timer stops two countdowns from writing the same label at
        // once.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // intervalRange(0, countdownSeconds, 0, 1s) emits 0 through countdownSeconds-1 immediately
        // and then once per second, and observeOn moves the label updates to the main thread.
        this.countdownDisposable = Flowable.intervalRange(0, countdownSeconds, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // The shown number is countdownSeconds minus the tick: ticks 0, 1, …, 59 display
                // 60, 59, …, 1.
                binding.tvVipLogin.setText(getResources().getString(R.string.verify_phone_countdown_hint, String.valueOf((VerifyOriPhoneFragment.this.countdownSeconds - aLong) + "")));
            }
        }).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) throws Exception {
                QLog.logDebug(getLogTag(), "doOnSubscribe");
                // Marks busy for the whole countdown; doOnComplete clears it and restores the
                // label, but a disposal before completion skips that block.
                bindPhoneViewModel.bindInProgress.postValue(true);
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                bindPhoneViewModel.bindInProgress.postValue(false);
                binding.tvVipLogin.setText(getResources().getString(R.string.bind_phone_request_verification_code));
            }
        }).subscribe();
    }

    @Override
    public void onInitView() {
        // bindPhoneViewModel and loginViewModel are scoped to this fragment, while
        // userInfoViewModel is shared through the host activity.
        bindPhoneViewModel = this.getOwnViewModel(BindPhoneViewModel.class);
        loginViewModel = this.getOwnViewModel(LoginViewModel.class);
        userInfoViewModel = this.getActivityViewModel(UserInfoViewModel.class);
        if (getArguments() != null) {
            String type = getStringArg("type");
            finishActivity = getBooleanArgValue(FINISH_ACTIVITY_KEY);
            // The phone LiveData is seeded with the "type" argument's value, which newInstance
            // does not put.
            bindPhoneViewModel.phone.setValue(type);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops ticks from writing to the binding after the view is gone.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only on first display.
        enableImmersive();
    }

    /**
     * The static getters below return the fragment's fields unchanged.
     */
    public static AppCompatActivity getHostActivity(VerifyOriPhoneFragment verifyOriPhoneFragment) {
        return verifyOriPhoneFragment.activity;
    }

    public UserInfoViewModel userInfoViewModel;

    public static VerifyOriPhoneFragmentBinding getBinding(VerifyOriPhoneFragment verifyOriPhoneFragment) {
        return verifyOriPhoneFragment.binding;
    }

    public static long getCountdownSeconds(VerifyOriPhoneFragment verifyOriPhoneFragment) {
        return verifyOriPhoneFragment.countdownSeconds;
    }

    public static AppCompatImageButton getAgreeButton(VerifyOriPhoneFragment verifyOriPhoneFragment) {
        return verifyOriPhoneFragment.agreeButton;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static AppCompatActivity getDialogActivity(VerifyOriPhoneFragment verifyOriPhoneFragment) {
        return verifyOriPhoneFragment.activity;
    }

    public static AppCompatActivity getToastActivity(VerifyOriPhoneFragment verifyOriPhoneFragment) {
        return verifyOriPhoneFragment.activity;
    }

    public static BindPhoneViewModel getBindPhoneViewModel(VerifyOriPhoneFragment verifyOriPhoneFragment) {
        return verifyOriPhoneFragment.bindPhoneViewModel;
    }

    public static PhoneTextWatcher getPhoneFormatter(VerifyOriPhoneFragment verifyOriPhoneFragment) {
        return verifyOriPhoneFragment.phoneWatcher;
    }
}
