/*
 * Counts down once and, when time runs out, closes the given login dialog and cancels that
 * dialog's timer field; each tick does nothing.
 */
package com.pridelor.libbase.login;

import android.os.CountDownTimer;

public class LoginCountDownTimer extends CountDownTimer {

    private final LoginDialog dialog;

    public LoginCountDownTimer(LoginDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        dialog.dismissPopup();
        dialog.timer.cancel();
    }
}
