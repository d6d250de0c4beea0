/*
 * Bottom-anchored dialog that hosts layouts for setting and verifying a PIN or a pattern, plus a
 * security-question layout. It picks which to show from an integer lock mode and from the PIN and
 * pattern stored in SettingsHelper's config. newInstance puts the mode in the arguments, and
 * initView2 reads it back before initViews inflates the layout, chooses the starting layout and
 * wires every child listener. Child layouts hand off to each other by hiding one and showing
 * another. Final outcomes go to UnlockStateListener as onUnlockResult or onSwitchMode, usually
 * alongside dismissing the dialog.
 */
package com.galtetix.notelist.ui.page;

import app.note.util.FingerprintUtils;
import app.note.util.KeyboardUtil;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.setpw.QuestionLayout;
import com.galtetix.notelist.ui.view.setpw.SetPatternPwdLayout;
import com.galtetix.notelist.ui.view.setpw.SetPinPwdLayout;
import com.galtetix.notelist.ui.view.setpw.VerifyPatternPwdLayout;
import com.galtetix.notelist.ui.view.setpw.VerifyPinPwdLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DialogLockFragment extends CustomDialog {

    /**
     * Child layouts found in dialog_set_pwd by initViews; they are null until it runs, and every
     * later step assumes they were found.
     */
    public SetPinPwdLayout pinSetLayout;
    public VerifyPinPwdLayout pinVerifyLayout;
    public SetPatternPwdLayout setPatternLayout;
    public VerifyPatternPwdLayout patternVerifyLayout;
    public QuestionLayout questionLayout;
    public View closeImage;
    /**
     * Read from the "paramInt" argument in initView2; it stays 0 without arguments, which matches
     * no case in initViews, so the switch makes no layout visible.
     */
    public int lockMode;
    /**
     * Receives the outcome of every child callback, which call it without a null check, so
     * setUnlockStateListener must run before the dialog is used.
     */
    public UnlockStateListener unlockStateListener;

    /**
     * The mode goes into the arguments under "paramInt", where initView2 reads it; the context is
     * kept for show2 and for the child layouts' showUnlockView and setVerifyMode calls.
     */
    public static DialogLockFragment newInstance(Context context, int lockMode) {
        DialogLockFragment fragment = new DialogLockFragment();
        Bundle args = new Bundle();
        args.putInt("paramInt", lockMode);
        fragment.setArguments(args);
        fragment.setContext(context);
        return fragment;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void initView2(View rootView) {
        // lockMode has to be set before initViews runs, because the switch there picks the
        // starting layout from it.
        Bundle args = getArguments();
        if (args != null) {
            lockMode = args.getInt("paramInt");
        }
        this.style = Style.STYLE_PADDING_32_ONLY_PAD;
        this.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.onShowListener = null;
        initViews();
        super.initView2(rootView);
    }

    @Override
    public CustomDialog show2() {
        // Uses the context's class name as the tag passed to showDialog.
        showDialog(context, context.getClass().getName());
        return this;
    }

    public void initViews() {
        customView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_set_pwd, null, false);
        closeImage = customView.findViewById(R.id.dialog_set_pwd_close_img);
        pinSetLayout = customView.findViewById(R.id.pinSetPwdLayout);
        setPatternLayout = customView.findViewById(R.id.setPatternPwdLayout);
        pinVerifyLayout = customView.findViewById(R.id.changePinPwdLayout);
        patternVerifyLayout = customView.findViewById(R.id.verifyPatternPwdLayout);
        questionLayout = customView.findViewById(R.id.questionLayout);
        SettingsHelper settingsHelper = SettingsHelper.INSTANCE;
        // Chooses the starting layout: modes 2, 9, 10 and 21 through 25 all go to
        // showVerifyLayout, while 11 and 12 open the question layout directly in question modes 0
        // and 1.
        switch (this.lockMode) {
            case LockMode.MODE_NORMAL: {
                String pinPwd = SettingsHelper.INSTANCE.getConfig().getPwdCode();
                String patternPwd = SettingsHelper.INSTANCE.getConfig().getPatternPassword();
                // A stored PIN wins: with a PIN the PIN layout shows, otherwise the pattern layout
                // shows, whether or not a pattern is stored.
                if (!TextUtils.isEmpty(pinPwd)
                        || !TextUtils.isEmpty(patternPwd)) {
                    if (!TextUtils.isEmpty(pinPwd)) {
                        pinSetLayout.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(patternPwd)) {
                        setPatternLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    setPatternLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case LockMode.MODE_SETTINGS: {
                // Here the pattern wins when both are stored, the reverse of MODE_NORMAL; if
                // neither is stored, no branch runs and this switch makes no child layout visible.
                if (StringUtils.isNotEmpty(settingsHelper.getConfig().getPwdCode()) &&
                        StringUtils.isNotEmpty(settingsHelper.getConfig().getPatternPassword())) {
                    setPatternLayout.showUnlockView(context);
                } else if (StringUtils.isNotEmpty(settingsHelper.getConfig().getPwdCode())) {
                    pinSetLayout.showUnlockView(context);
                } else if (StringUtils.isNotEmpty(settingsHelper.getConfig().getPatternPassword())) {
                    setPatternLayout.showUnlockView(context);
                }
                break;
            }
            case LockMode.MODE_CREATE: {
                showVerifyLayout(LockMode.MODE_CREATE);
                break;
            }
            case 9: {
                showVerifyLayout(9);
                break;
            }
            case 10: {
                showVerifyLayout(10);
                break;
            }
            case 11: {
                // Question mode 0 is the one the PIN forget paths below use; mode 1 is used by the
                // pattern ones.
                questionLayout.setQuestionMode(0);
                break;
            }
            case 12: {
                questionLayout.setQuestionMode(1);
                break;
            }
            case 21: {
                showVerifyLayout(21);
                break;
            }
            case 22: {
                showVerifyLayout(22);
                break;
            }
            case LockMode.MODE_VERIFY_PATTERN_RESET: {
                showVerifyLayout(LockMode.MODE_VERIFY_PATTERN_RESET);
                break;
            }
            case 24: {
                showVerifyLayout(24);
                break;
            }
            case LockMode.MODE_CHANGE_QUESTION: {
                showVerifyLayout(LockMode.MODE_CHANGE_QUESTION);
                break;
            }
            default:
                break;
        }
        // Hides the keyboard for the close view's window, then closes without notifying
        // unlockStateListener.
        closeImage.setOnClickListener(v -> {
            KeyboardUtil.hideKeyboard(closeImage);
            dismiss();
        });
        // Verification results and fingerprint requests go to onUnlockResult and close the dialog;
        // forgetting the PIN or switching to pattern only swaps the visible layout.
        pinSetLayout.setOnPinSetPwdLayoutListener(new SetPinPwdLayout.OnPinSetPwdLayoutListener() {
            @Override
            public void onPasswordVerified(boolean success) {
                unlockStateListener.onUnlockResult(success);
                DialogLockFragment.this.dismiss();
            }

            @Override
            public void onFingerprintRequested() {
                // A fingerprint request is reported as a successful unlock, with no check in this
                // callback.
                unlockStateListener.onUnlockResult(true);
                DialogLockFragment.this.dismiss();
            }

            @Override
            public void onForgetPassword() {
                pinSetLayout.setVisibility(View.GONE);
                questionLayout.setQuestionMode(0);
            }

            @Override
            public void onPasswordEntered(String pin, boolean resetLockFingerprintProtection) {
                // When true ("Got it" on the result), the dialog closes and tells the listener the
                // passcode is set. Otherwise the entered PIN is handed to the question layout in
                // PIN-reset mode.
                if (resetLockFingerprintProtection) {
                    DialogLockFragment.this.dismiss();
                    unlockStateListener.onSwitchMode();
                } else {
                    pinSetLayout.setVisibility(View.GONE);
                    questionLayout.setPasswordMode(true).setPwdString(pin).show();
                }
            }

            @Override
            public void onChangeToPattern() {
                pinSetLayout.setVisibility(View.GONE);
                setPatternLayout.setVisibility(View.VISIBLE);
            }
        });
        // These pattern callbacks mirror the PIN ones, except that a verified pattern always
        // reports success.
        setPatternLayout.setSetPatternPwdListener(new SetPatternPwdLayout.PatternSetPwdListener() {
            @Override
            public void onPasswordVerified() {
                unlockStateListener.onUnlockResult(true);
                DialogLockFragment.this.dismiss();
            }

            @Override
            public void onChangeToPin() {
                setPatternLayout.setVisibility(View.GONE);
                pinSetLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPatternEntered(List<Integer> points, boolean resetLockFingerprintProtection) {
                if (resetLockFingerprintProtection) {
                    DialogLockFragment.this.dismiss();
                    unlockStateListener.onSwitchMode();
                } else {
                    setPatternLayout.setVisibility(View.GONE);
                    // Hands the drawn points to the question layout in pattern mode, the
                    // counterpart of the PIN branch above.
                    questionLayout.setPatternMode(true).setPattern(points).show();
                }
            }

            @Override
            public void onForgetPassword() {
                setPatternLayout.setVisibility(View.GONE);
                questionLayout.setQuestionMode(1);
            }
        });
        questionLayout.setOnQuestionLayoutListener(new QuestionLayout.QuestionLayoutListener() {
            @Override
            public void onQuestionPassed() {
                DialogLockFragment.this.dismiss();
                unlockStateListener.onSwitchMode();
                // The reset flag is written only when a fingerprint is available, and only after
                // the dialog is dismissed and the listener told.
                if (FingerprintUtils.isFingerprintAvailable()) {
                    SettingsHelper.INSTANCE.getConfig().setLockResetFlag(true);
                }
            }

            @Override
            public void onQuestionAnswered() {
                questionLayout.setVisibility(View.GONE);
                // Any failure while showing the passcode result is rethrown unchecked, so it
                // propagates out of this callback.
                try {
                    pinSetLayout.showPasscodeSetResult();
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onQuestionBack() {
                // Always returns to the pattern layout's setting view, whether the question step
                // was reached from the PIN side or the pattern side.
                questionLayout.setVisibility(View.GONE);
                setPatternLayout.showSetting();
            }
        });
    }

    /**
     * Verifies against the stored pattern if there is one, else the stored PIN; with neither, no
     * verify listener is set and nothing is shown. Each listener is attached before setVerifyMode,
     * so it is in place when the layout starts verifying.
     */
    public final void showVerifyLayout(int lockMode) {
        String patternPwd = SettingsHelper.INSTANCE.getConfig().getPatternPassword();
        if (!TextUtils.isEmpty(patternPwd)) {
            patternVerifyLayout.setVerifyListener(new VerifyPatternPwdLayout.VerifyListener() {
                @Override
                public void onForgetPwd() {
                    patternVerifyLayout.setVisibility(View.GONE);
                    questionLayout.setQuestionMode(1);
                }

                @Override
                public void onVerified(int lockMode) {
                    // This test reads the mode the layout passes back, while the next one reads
                    // the fragment's own field. Mode 9 ends with onSwitchMode, the listed modes
                    // report success, and any other mode, such as MODE_CREATE (2), hides the
                    // verify view and opens the pattern-setting layout.
                    if (lockMode == 9) {
                        DialogLockFragment.this.dismiss();
                        unlockStateListener.onSwitchMode();
                    } else if (DialogLockFragment.this.lockMode == 10 ||
                            DialogLockFragment.this.lockMode == 21 ||
                            DialogLockFragment.this.lockMode == 22 ||
                            DialogLockFragment.this.lockMode == LockMode.MODE_VERIFY_PATTERN_RESET ||
                            DialogLockFragment.this.lockMode == 24 ||
                            DialogLockFragment.this.lockMode == LockMode.MODE_CHANGE_QUESTION) {
                        // These modes only need the check itself to pass
                        unlockStateListener.onUnlockResult(true);
                        DialogLockFragment.this.dismiss();
                    } else {
                        patternVerifyLayout.setVisibility(View.GONE);
                        setPatternLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            patternVerifyLayout.setVerifyMode(context, lockMode);
        } else {
            String pinPwd = SettingsHelper.INSTANCE.getConfig().getPwdCode();
            if (!TextUtils.isEmpty(pinPwd)) {
                pinVerifyLayout.setVerifyListener(new VerifyPinPwdLayout.PinVerifyListener() {
                    @Override
                    public void onForgetPwd() {
                        pinVerifyLayout.setVisibility(View.GONE);
                        questionLayout.setQuestionMode(0);
                    }

                    @Override
                    public void onVerified(int lockMode) {
                        // Same routing as the pattern branch: mode 9 switches mode, the listed
                        // modes report success, and others such as 2 go on to set a pattern.
                        if (lockMode == 9) {
                            DialogLockFragment.this.dismiss();
                            unlockStateListener.onSwitchMode();
                        } else if (DialogLockFragment.this.lockMode == 10 ||
                                DialogLockFragment.this.lockMode == 21 ||
                                DialogLockFragment.this.lockMode == 22 ||
                                DialogLockFragment.this.lockMode == LockMode.MODE_VERIFY_PATTERN_RESET ||
                                DialogLockFragment.this.lockMode == 24 ||
                                DialogLockFragment.this.lockMode == LockMode.MODE_CHANGE_QUESTION) {
                            unlockStateListener.onUnlockResult(true);
                            DialogLockFragment.this.dismiss();
                        } else {
                            pinVerifyLayout.setVisibility(View.GONE);
                            setPatternLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                pinVerifyLayout.setVerifyMode(context, lockMode);
            }
        }
    }


    public void setUnlockStateListener(UnlockStateListener listener) {
        this.unlockStateListener = listener;
    }

    public void setDismissListener(CustomDialog.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * onUnlockResult carries the outcome of a check, while onSwitchMode is sent when a PIN or
     * pattern is set, when mode 9 verifies, or when the question step passes.
     */
    public interface UnlockStateListener {
        void onUnlockResult(boolean successful);

        void onSwitchMode();
    }

    public interface ResultListener {
        void onResult(boolean success);
    }


    /**
     * Named values for five of the modes; the others (9 to 12, 21, 22 and 24) appear only as
     * literals in initViews and showVerifyLayout.
     */
    public static class LockMode {
        public static final int MODE_NORMAL = 1;
        public static final int MODE_SETTINGS = 4;
        public static final int MODE_CREATE = 2;
        public static final int MODE_VERIFY_PATTERN_RESET = 23;
        public static final int MODE_CHANGE_QUESTION = 25;
    }

}
