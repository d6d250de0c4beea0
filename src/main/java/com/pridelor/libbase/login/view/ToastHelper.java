/*
 * Shows short toast messages through one shared ToastView kept in static fields. create returns a
 * builder that collects the message and timings. show checks the activity, skips a message already
 * on screen, creates the single ToastView from the application context on first use, attaches it
 * to the given activity and displays it. Because the state is static, every caller in the process
 * shares and reuses the same view.
 */
package com.pridelor.libbase.login.view;

import android.app.Activity;

public class ToastHelper {
    public static String currentMessage = "";
    public static ToastView currentToast;


    public static String getCurrentMessage() {
        return currentMessage;
    }
    public static ToastView getCurrentToast() {
        return currentToast;
    }

    public static String setCurrentMessage(String message) {
        return currentMessage = message;
    }

    public static ToastView setCurrentToast(ToastView v) {
        return currentToast = v;
    }

    public static ToastBuilder create(Activity activity) {
        return new ToastBuilder(activity);
    }


    public static class ToastBuilder {
        public String message;
        public Activity activity;

        public long duration = 2000;

        public long animDuration = 300;

        public ToastBuilder(Activity activity) {
            this.activity = activity;
        }

        public ToastBuilder setAnimDuration(long animDuration) {
            this.animDuration = animDuration;
            return this;
        }

        public ToastBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ToastBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public void show() {
            if (null == activity || activity.isFinishing()) {
                return;
            }
            if (null == message) {
                return;
            }

            // The same text is ignored only while the toast is still showing; once it has hidden,
            // the same text shows again.
            if (message.equals(getCurrentMessage()) && null != getCurrentToast() && getCurrentToast().isShowing()) {
                return;
            }

            setCurrentMessage(message);

            if (null == getCurrentToast()) {
                // Created once and reused by all later calls; attachTo below binds it to whichever
                // activity is showing it now.
                setCurrentToast(new ToastView(activity.getApplication()));
            }

            getCurrentToast().attachTo(activity);
            getCurrentToast().setMessage(message, duration, animDuration);

            getCurrentToast().show();
        }
    }
}
