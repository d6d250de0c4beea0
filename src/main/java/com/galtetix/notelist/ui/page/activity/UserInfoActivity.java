/*
 * Shows the user info screen, forwards activity results to LoginManager and closes itself on
 * logout. It registers one listener with LoginStateManager and one callback with LogoutManager in
 * onCreate and removes both in onDestroy, so a logout signalled through either manager finishes
 * the screen.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.LoginStateManager;

public class UserInfoActivity extends BaseActivity implements ShowAdTagInterface {

   /**
    * Starts the screen with no extras, so nothing is passed in.
    */
   public static void launch(Context context) {
      Intent intent = new Intent(context, UserInfoActivity.class);
      context.startActivity(intent);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Results go to LoginManager after the base class has handled them.
      LoginManager.onActivityResult(this, requestCode, resultCode, data);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.qnet_scaff_user_info_activity);
      initToolbar();
      LoginStateManager.getInstance().addLogoutListener(logoutListener);
      LogoutManager.getInstance().addLogoutCallback(callback);
   }

   @Override
   public void onDestroy() {
      // Unregisters before super.onDestroy so the singletons stop holding this activity.
      LoginStateManager.getInstance().removeLogoutListener(logoutListener);
      LogoutManager.getInstance().removeLogoutCallback(callback);
      super.onDestroy();
   }

   private LoginStateManager.LogoutListener logoutListener = new LoginStateManager.LogoutListener() {
      @Override
      public void onLogout() {
         // The isFinishing check turns a second logout signal, or one that arrives during finish,
         // into a no-op; each hook also unregisters itself before finishing.
         if (!isFinishing()) {
            LoginStateManager.getInstance().removeLogoutListener(this);
            finish();
         }
      }
   };
   private LogoutManager.LogoutCallback callback = new LogoutManager.LogoutCallback() {
      @Override
      public void onLogout() {
         if (!isFinishing()) {
            LogoutManager.getInstance().removeLogoutCallback(this);
            finish();
         }
      }
   };
}
