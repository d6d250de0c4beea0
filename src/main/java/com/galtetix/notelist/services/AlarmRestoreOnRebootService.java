/*
 * Queues restore work when the device reboots. On Android O and later the caller's intent is
 * queued as job work under JOB_ID. Earlier versions start this service directly, and onHandleWork
 * takes no action on the work it receives.
 */
package com.galtetix.notelist.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

public class AlarmRestoreOnRebootService extends JobIntentService {

    public static final int JOB_ID = 1;

    public static void enqueueRestore(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobIntentService.enqueueWork(context, AlarmRestoreOnRebootService.class,
                    JOB_ID, intent);

        } else {
            // Before Android O the caller's intent is not passed on; a new explicit intent naming
            // this service is started instead.
            context.startService(new Intent(context, AlarmRestoreOnRebootService.class));
        }
    }
    
    @Override
    public void onHandleWork(Intent intent) {
        // nothing to do here
    }
}
