/*
 * Shows migration progress while MigrationHelper migrates data, and treats a database holding
 * neither a "categories" nor a "notes" table as having nothing to migrate. onCreate either goes to
 * HomeActivity at once, or registers a throttled progress listener and a finish listener on the
 * MigrationHelper singleton; onDestroy removes both. The upgrade-sure flag lives in that
 * singleton, so a tap on the sure button is still seen when the finish callback fires later.
 * HomeActivity can be opened from three places: the check in onCreate, the button, or the finish
 * callback.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.qlog.QLog;

import notes.easy.android.datamigrate.db.DbHelper;
import notes.easy.android.datamigrate.utils.MigrationHelper;

public class DataMigrationActivity extends BaseActivity{

    public  static  final  String TAG="DataMigrate";

    public MigrationHelper.MigrationProgressListener progressListener;
    public MigrationHelper.MigrationFinishListener finishListener;

    /**
     * Called through finishListener. It only navigates if the user has already confirmed;
     * otherwise the sure button stays, and its click handler then sees isMigrationFinish true and
     * goes home.
     */
    private void  onMigrationFinished(){
        QLog.logDebug(TAG, "迁移完成回调");

        //如果显示进度条时候用户以及确定进入新版本了 ，直接跳转到首页
        if (MigrationHelper.getInstance().isUpgradeSure()){
            QLog.logDebug(TAG, "进入首页");
            Intent intent=new Intent(DataMigrationActivity.this, HomeActivity.class);
            startActivity(intent);
            //开启首页后关闭当前页
            finish();
        }
        //如果显示进度条时候用户还以为确定进入新版本, 等待用户点击
        else {
            QLog.logDebug(TAG, "等待用户点击开始新版本");
        }
    }


    @Override
    public void  onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_migration);
        setLightStatusBarOn();
        setStatusBarViewColor(getColor(R.color.white));

        final ProgressBar progressBar= (ProgressBar) findViewById(R.id.pb_progress);
        final TextView progressText= (TextView) findViewById(R.id.tv_progress_content);
        final TextView sureButton= (TextView) findViewById(R.id.tv_sure);

        //打开评价页
        findViewById(R.id.tv_evaluate).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.launch(DataMigrationActivity.this, BrowserActivity.FEEDBACK_URL);
            }
        });

        //设置页面初始化显示数据
        //如果点击过去就隐藏
        if (MigrationHelper.getInstance().isUpgradeSure()){
            QLog.logDebug(TAG, "已经点击过开始新版本");
            // The flag lives in the singleton, so a new instance of this screen created while
            // migration is still running does not ask for confirmation again.
            sureButton.setVisibility(View.GONE);
        }
        //如果没点击过就显示
        else{
            QLog.logDebug(TAG, "为点击过开始新版本");
            sureButton.setVisibility(View.VISIBLE);
        }

        //点击开始新版本
        sureButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QLog.logDebug(TAG, "setUpgradeSure true");
                // The flag is set before the check, so a finish callback that arrives after this
                // tap navigates by itself.
                MigrationHelper.getInstance().setUpgradeSure(true);
                //如果用户点击开始时候未移动完成就等待
                if (!MigrationHelper.getInstance().isMigrationFinish()
                        && (DbHelper.getInstance(DataMigrationActivity.this).isTableExists(
                                DbHelper.getInstance(DataMigrationActivity.this).getWritableDatabase(),
                                                "categories")
                            || DbHelper.getInstance(DataMigrationActivity.this).isTableExists(
                                DbHelper.getInstance(DataMigrationActivity.this).getWritableDatabase(),
                            "notes"))){
                    QLog.logDebug(TAG, "点击开始新版本 , 未迁移完成等待");
                    // Hides the button and waits; onMigrationFinished opens the home screen once
                    // migration completes.
                    sureButton.setVisibility(View.GONE);
                }
                //如果加载过程中用户已经点击开始新版 或者 迁移完成则直接进入
                else {
                    // Reached when migration is finished or when neither table exists, meaning
                    // nothing is left to migrate.
                    QLog.logDebug(TAG, "点击开始新版本 , 并且已经迁移完成进入首页");
                    Intent intent=new Intent(DataMigrationActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        //根据 已点击开始新版本 并且 已迁移完成或者无迁移数据 直接跳转到首页
        if ((MigrationHelper.getInstance().isUpgradeSure()
                && MigrationHelper.getInstance().isMigrationFinish())
            || ((!DbHelper.getInstance(this).isTableExists(
                DbHelper.getInstance(this).getWritableDatabase(),
                    "categories")
            && !DbHelper.getInstance(this).isTableExists(
                DbHelper.getInstance(this).getWritableDatabase(),
                    "notes")))) {
            // Goes home at once if the user confirmed and migration finished, or if neither old
            // table exists, in which case no confirmation is needed.
            QLog.logDebug(TAG, "已经迁移完成直接进入首页");
            Intent intent=new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
        //如果未处理则设置监听
        else {
            QLog.logDebug(TAG, "未迁移完成设置监听");
            //创建进度监听
            progressListener=new MigrationHelper.MigrationProgressListener(){
                // Time of the last progress event that was shown. Later calls on the same listener
                // read it to throttle updates.
                public long lastUpdateTime=0;

                private void updateProgress(ProgressBar bar, long finishedCount, long totalCount, TextView textView) {
                    // Runnables posted by onProgress can still run after finish(), so views are
                    // left alone once the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    bar.setProgress((int)finishedCount);
                    // Percent from counts: 30 of 120 gives 30 * 100 / 120 = 25, shown as "25%",
                    // and the bar is left at that percentage.
                    int progress=(int) (finishedCount * 100.0F / totalCount);
                    textView.setText(progress+"%");
                    bar.setProgress(progress);
                }
                @Override
                public void onProgress(long totalCount, final long finishedCount) {
                    long currentTimeMillis=System.currentTimeMillis();
                    // Drops events that come within 50 ms of the last shown one; events at 1000,
                    // 1030 and 1060 ms update the screen only at 1000 and 1060.
                    if (currentTimeMillis-lastUpdateTime<50L){
                        return;
                    }
                    lastUpdateTime=currentTimeMillis;
                    // Views are touched only on the UI thread, whatever thread reports progress.
                    runOnUiThread(() -> {
                        //当前界面不是活动的默认为后台不进行UI更新
                        updateProgress(progressBar,finishedCount,totalCount,progressText);
                    });
                }
            };
            //创建完成监听
            finishListener= () -> onMigrationFinished();

            //注册监听
            MigrationHelper.getInstance().addMigrationProgressListener(progressListener);
            // The singleton holds both listeners until onDestroy removes them.
            MigrationHelper.getInstance().addMigrationFinishListener(finishListener);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        //注销监听
       MigrationHelper.getInstance().removeMigrationFinishListener(finishListener);
       // On the path that went straight home, neither listener field was ever assigned, so null is
       // passed here.
       MigrationHelper.getInstance().removeMigrationProgressListener(progressListener);
    }


}
