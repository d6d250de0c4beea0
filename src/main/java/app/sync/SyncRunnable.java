/*
 * Bundles the arguments of one SyncHelper.uploadTask call so the upload can run later, on whatever
 * thread executes this Runnable.
 */
package app.sync;

import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import java.util.HashMap;
import java.util.List;

public final class SyncRunnable implements Runnable {
  public final SyncHelper task;
  public final List files;
  public final SyncUploadTaskInfo taskInfo;
  public final HashMap params;
  public final long timestamp;

  public SyncRunnable(SyncHelper task, SyncUploadTaskInfo taskInfo, HashMap params, long timestamp, List files) {
    this.task = task;
    this.taskInfo = taskInfo;
    this.params = params;
    this.timestamp = timestamp;
    this.files = files;
  }

  @Override
  public final void run() {
    // Passes the values captured at construction through unchanged, in the order uploadTask
    // expects.
    this.task.uploadTask(this.taskInfo, this.params, this.timestamp, this.files);
  }
}
