/*
 * Startup screen built on StartActivity. It logs timing, handles the privacy-policy hooks, and
 * assigns a random test group once the policy is agreed. startMainActivity then routes either to
 * data migration or to home, and both routes finish the splash so Back does not return to it.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galtetix.notelist.App;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.appbase.ui.start.StartActivity;
import com.pridelor.libbase.qlog.QLog;

import java.util.Random;

import notes.easy.android.datamigrate.db.DbHelper;
import notes.easy.android.datamigrate.utils.MigrationHelper;

import app.common.AppConfig;

public class SplashActivity extends StartActivity {

    public static final String START_TIME_TAG = "StartTimeTag";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.logDebug(START_TIME_TAG, "SplashActivity onCreate start");
        super.onCreate(savedInstanceState);
        QLog.logDebug(START_TIME_TAG, "SplashActivity onCreate end");
    }

    @Override
    public void showPrivacyPolicy() {
        if (AppConfig.getInstance().isShowPrivacy()) {
            // Zeroes App.startTime before the privacy dialog, when that dialog is configured to
            // show.
            App.startTime = 0L;
        }
        super.showPrivacyPolicy();
        QLog.logDebug(START_TIME_TAG, "showPolicyDialog");
    }

    @Override
    public void onPrivacyPolicyAgreed() {
        super.onPrivacyPolicyAgreed();
        Random rand = new Random();
        int draw = rand.nextInt(10);
        // nextInt(10) returns 0 to 9. Draws 0 to 4 give test group 1 and draws 5 to 9 give group
        // 2, an even split.
        boolean hit = draw < 5;
        QLog.logDebug(START_TIME_TAG, "onPrivatePolicyAgree hit : " + hit);
        SettingsHelper.INSTANCE.getConfig().setTestGroup(hit ? 1 : 2);
    }

    @Override
    public void startMainActivity() {
        QLog.logDebug(START_TIME_TAG, "SplashActivity startMainActivity");
        // If the legacy database has either a "categories" or a "notes" table, old data exists and
        // migration state decides the route.
        if (DbHelper.getInstance(this).isTableExists(DbHelper.getInstance(this).getWritableDatabase(), "categories")
                || DbHelper.getInstance(this).isTableExists(DbHelper.getInstance(this).getWritableDatabase(), "notes")) {
            // Home is reached only when the upgrade is confirmed and the migration has finished;
            // otherwise the migration screen opens.
            if (MigrationHelper.getInstance().isUpgradeSure() && MigrationHelper.getInstance().isMigrationFinish()) {
                QLog.logDebug(START_TIME_TAG, "数据已经迁移完成 进入首页");
                goToHome();
            } else {
                QLog.logDebug(START_TIME_TAG, "SplashActivity 进入数据升级页");
                goToDataMigration();
            }
        } else {
            QLog.logDebug(START_TIME_TAG, "SplashActivity 进入首页");
            goToHome();
        }
    }

    public final void goToDataMigration() {
        Intent intent = new Intent(this, DataMigrationActivity.class);
        startActivity(intent);
        finish();
    }

    public final void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
