/*
 * Performs logout and offers a confirmation dialog in front of it. logout clears the stored user,
 * blanks the userId common HTTP header and calls PayManager.startGoPay. It then runs the one-off
 * callback, followed by every registered LogoutCallback. Both showLogoutDialog overloads only
 * build the confirmation UI, and its positive action runs that same logout. The singleton's
 * callback list is shared by every caller of getInstance.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.login.ui.dialog.DefaultConfirmDialog;
import com.pridelor.libbase.paylibrary.PayManager;

import java.util.ArrayList;

import qcom.zhouyou.http.model.HttpHeaders;

import ApiService.HttpClient;

public class LogoutManager {

    /**
     * Not synchronized. Nulls are filtered out when callbacks are added.
     */
    public ArrayList<LogoutCallback> logoutCallbacks = new ArrayList<>();

    public LogoutManager(){

    }

    public static class LogoutManagerHolder {
        public static final LogoutManager INSTANCE = new LogoutManager();

        public static LogoutManager getInstance() {
            return INSTANCE;
        }
    }

    public static LogoutManager getInstance() {
        return LogoutManagerHolder.getInstance();
    }

    public interface LogoutCallback{
        void onLogout();
    }

    /**
     * Duplicates are allowed and each copy is notified. removeLogoutCallback drops only the first
     * occurrence.
     */
    public void addLogoutCallback(LogoutCallback logoutCallback){
        if (logoutCallback != null) {
            logoutCallbacks.add(logoutCallback);
        }
    }

    public void removeLogoutCallback(LogoutCallback logoutCallback){
        if (logoutCallback != null) {
            logoutCallbacks.remove(logoutCallback);
        }
    }

    /**
     * Runs over a copy, so a callback may remove itself (as UserInfoActivity's does) while this
     * loop runs.
     */
    public void notifyLogout() {
        for (LogoutCallback item : new ArrayList<>(logoutCallbacks)) {
            if (item != null) {
                item.onLogout();
            }
        }
    }

    /**
     * 退出登录
     */
    public void logout(LogoutCallback callback) {
        // User info is cleared before the header reset and before any callback runs, so every
        // callback sees the logged-out state.
        UserInfoManager.getInstance().clearUserInfo();
        HttpHeaders httpHeaders = new HttpHeaders();
        // The userId common header is overwritten with an empty value instead of being removed, so
        // later requests carry a blank userId.
        httpHeaders.put("userId", "");
        HttpClient.getInstance().addCommonHeaders(
                httpHeaders);
        PayManager payManager = new PayManager();
        payManager.startGoPay();
        // The one-off callback runs before the registered ones. If the same object is also
        // registered, it runs twice.
        if(callback != null){
            callback.onLogout();
        }
        notifyLogout();
    }

    public void showLogoutDialog(Activity activity) {
        showLogoutDialog(activity, null);
    }

    public void showLogoutDialog(Activity activity, LogoutCallback callback) {
        // A null activity returns without showing a dialog and without logging out.
        if(activity == null) return;
        // AppCompat hosts get the DefaultConfirmDialog fragment through their support
        // FragmentManager. Any other Activity falls back to an AlertDialog.
        if(activity instanceof AppCompatActivity){
            DefaultConfirmDialog confirmDialog = DefaultConfirmDialog.newInstance();
            confirmDialog.setTitle2(activity.getResources().getString(R.string.login_exit_dialog_title));
            confirmDialog.setHint(activity.getResources().getString(R.string.login_exit_dialog_content));
            confirmDialog.setConfirmText(activity.getResources().getString(R.string.login_exit_dialog_sure_btn));
            confirmDialog.setConfirmTextColor(ContextCompat.getColor(activity, R.color.color_fe2b54));
            confirmDialog.setListener(() -> logoutFromDialog(callback));
            confirmDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), DefaultConfirmDialog.class.getSimpleName());
        } else {
            AlertDialog.Builder builder;
            // A boolean resource decides whether the custom login dialog style is applied.
            if(activity.getResources().getBoolean(R.bool.is_custom_dialog_style)) {
                builder = new AlertDialog.Builder(activity, R.style.LoginAlertDialogStyle);
            } else {
                builder = new AlertDialog.Builder(activity);
            }
            builder.setView(R.layout.qnet_abc_alert_dialog_material);
            builder.setMessage(activity.getResources().getString(R.string.out_login_dialog_title));
            // Back press or an outside tap closes the dialog without logging out, the same as
            // Cancel.
            builder.setCancelable(true);
            builder.setPositiveButton(activity.getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Logout runs before the dialog is dismissed, so callbacks fire while it is
                    // still showing.
                    logout(callback);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(activity.getResources().getString(R.string.dialog_text_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    private void logoutFromDialog(LogoutCallback callback) {
        logout(callback);
    }

}
