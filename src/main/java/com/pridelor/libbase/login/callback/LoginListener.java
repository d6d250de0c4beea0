/*
 * Callbacks a login flow reports to, tagged by login medium and an int request type; onCancel and
 * onFinish carry no request type.
 */
package com.pridelor.libbase.login.callback;

import com.pridelor.libbase.login.config.LOGIN_MEDIA;

import java.util.Map;

public interface LoginListener {
    void onStart(LOGIN_MEDIA loginMedia, int requestType);

    void onComplete(LOGIN_MEDIA loginMedia, int requestType, Map<String, String> data);

    void onError(LOGIN_MEDIA loginMedia, int requestType, Throwable error);

    void onCancel(LOGIN_MEDIA loginMedia);

    void onFinish();
}
