/*
 * Shows a blank transparent activity that starts a target activity without transition animations
 * and then closes itself. start packs the target class into the intent, onCreate reads it back and
 * defers the launch with View.post, and launchTarget starts the target, lets SplashAdManager show
 * its VIP page if needed, then finishes.
 */
package com.pridelor.libbase.appbase.ui.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.appbase.ad.SplashAdManager;

public class EmptyActivity extends AppCompatActivity {

    public static void start(Context context, Class<? extends Activity> targetActivity) {
        Intent activityIntent = new Intent(context, EmptyActivity.class);
        // Class is Serializable, so it travels as an extra and is read back in onCreate with
        // getSerializableExtra.
        activityIntent.putExtra("target_class", targetActivity);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(activityIntent);
        // overridePendingTransition needs an Activity; other contexts only get the no-animation
        // flag.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    private void launchTarget(Class targetActivity) {
        startActivity(new Intent(EmptyActivity.this, targetActivity));
        SplashAdManager.getInstance().showVipPageIfNeeded(EmptyActivity.this);
        // Finishing removes this blank screen from the back stack, and the zero transition
        // suppresses its exit animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = new View(this);
        contentView.setBackgroundColor(Color.TRANSPARENT);

        setContentView(contentView);


        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Class targetActivity = (Class) intent.getSerializableExtra("target_class");
        if (targetActivity == null) {
            return;
        }

        // Posting runs the launch after onCreate has returned, when the view's queued message is
        // handled.
        contentView.post(() -> {
            launchTarget(targetActivity);
        });


    }
}
