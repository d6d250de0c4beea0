/*
 * Supplies an empty body for each LoginManager.LoginListener callback, so a subclass overrides
 * only the events it needs.
 */
package com.pridelor.libbase.login.adapter;

import com.pridelor.libbase.login.LoginManager;

public class LoginCallbackAdapter implements LoginManager.LoginListener {
    @Override
    public void onStart(String media) {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onSuccess(String token) {

    }
}
