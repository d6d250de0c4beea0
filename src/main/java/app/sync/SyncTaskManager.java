/*
 * Drives a sync run for the logged-in user. startSync checks login, that init has supplied a
 * Context, and the network; it then tells SyncListener objects the run started and fetches the
 * user's capacity. Usable space (server total minus the OSS used amount) is handed to every
 * registered SyncHelper, which is told to sync, and then listeners hear onFinish. The cache kept
 * by CapacityHelper decides whether tasks start at once on cached figures or wait for the fresh
 * calculation. init must be called before startSync or getContext.
 */
package app.sync;

import android.content.Context;

import ApiService.HttpClient;
import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;
import app.oss.OssServiceHelper;
import app.crypto2.FileUtils;
import app.util.ThreadPools;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.sync.http.entity.OssTokenBean;
import com.pridelor.sync.http.entity.UserCapacityBean;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

public class SyncTaskManager {
  public static final String TAG = "SyncTaskManager";
  public static Context appContext;
  /**
   * Copy-on-write, so a listener may add or remove listeners inside onStart or onFinish without
   * disturbing the loop that is calling them.
   */
  public final CopyOnWriteArrayList<SyncListener> listeners = new CopyOnWriteArrayList();

  /**
   * addTask keeps this list free of duplicates by equals, but setTasks replaces it with whatever
   * list is passed.
   */
  public ArrayList<SyncHelper> tasks = new ArrayList();

  public static SyncTaskManager getInstance() {
    return SyncTaskManagerHolder.getInstance();
  }

  public static void init(Context context) {
    appContext = context;
  }

  public static Context getContext() {
    if (appContext != null) {
      return appContext;
    }
    throw new NullPointerException("请先调用SyncTaskManager.init()方法");
  }

  /**
   * Static bridge that lets the anonymous callbacks below reach this instance's notifyFinish.
   */
  public static void finishSync(SyncTaskManager syncTaskManager) {
    syncTaskManager.notifyFinish();
  }

  /**
   * Each listener's Throwable is swallowed, so one failing listener cannot stop the rest from
   * hearing onFinish.
   */
  public final void notifyFinish() {
    for (SyncListener listener : listeners) {
      try {
        listener.onFinish();
      } catch (Throwable e) {
      }
    }
  }

  /**
   * Every task gets the same usable figure and is told to sync even when it is zero or negative;
   * in that case the empty-capacity listener is called first. The finish notice is queued on
   * ThreadPools.singleExecutor after the loop, so it runs on that executor's thread, not the
   * caller's.
   */
  public final void onCapacityUpdated(UserCapacityBean capacityBean) {
    final long usableCapacity = capacityBean.getUsableCapacity();
    QLog.logDebug(TAG, "userCapacity : " + capacityBean.getUsableCapacity());
    if (usableCapacity <= 0) {
      CapacityHelper.CapacityEmptyListener listener = CapacityHelper.getInstance().getCapacityEmptyListener();
      if (listener != null) {
        listener.onNoCapacity();
      }
    }
    for (SyncHelper task : tasks) {
      task.setUsableCapacity(usableCapacity);
      task.sync();
    }
    ThreadPools.singleExecutor.execute(new Runnable() {
      @Override
      public void run() {
        finishSync(SyncTaskManager.this);
      }
    });
  }


  /**
   * Nothing is notified when logged out, uninitialised or offline; offline only reports an
   * exception. After notifyStart, finish follows an HTTP error, a null bean, or each applyCapacity
   * call.
   */
  public void startSync() {
    if (UserInfoManager.getInstance().isLogin()) {
      if (!isInitialized()) {
        QLog.logDebug(TAG, "sdk 未初始化");
        return;
      }
      if (!FileUtils.isNetworkConnected(getContext())) {
        Exception exception = new Exception("isNetworkAvailable : 网络异常");
        CrashReportHelper.reportCaughtException(exception);
      } else {
        notifyStart();
        // 请求用户容量
        HttpClient.get("/api/v1/userCapacity").execute(new ApiObserver<QApiResult<UserCapacityBean>, UserCapacityBean>
          (new AppConfigCallback<UserCapacityBean>() {
            // 为 false 时表示没有容量缓存，需等容量计算完成后再执行任务
            public boolean firstFetch = true;

            @Override
            public void onError(ApiException apiException) {
              QLog.logDebug(TAG, "updateCapacity onError : " + apiException.getMessage());
              // 上传捕获的异常
              CrashReportHelper.reportCaughtException(apiException);
              //结束文件同步任务
              finishSync(SyncTaskManager.this);
            }

            @Override
            public void onSuccess(final UserCapacityBean userCapacityBean) {
              QLog.logDebug(TAG, "GET_USER_CAPACITY onSuccess");
              if (userCapacityBean != null) {
                // Cached total 0 is what marks the cache as empty, since missing keys decode as 0.
                final UserCapacityBean cachedCapacityBean = CapacityHelper.getInstance().getCachedCapacity();
                if (cachedCapacityBean == null || cachedCapacityBean.getCapacity() == 0) {
                  QLog.logDebug(TAG, "容量没有缓存 , 等待计算容量");
                  firstFetch = false;
                } else {
                  QLog.logDebug(TAG, "容量有缓存 , 直接使用缓存进行同步");
                  // With a cache, tasks run on the cached figures whether the OSS token request
                  // succeeds or fails; the calculation below then only refreshes the cache for the
                  // next run.
                  OssServiceHelper.getInstance().initOssToken(getContext(), new OssServiceHelper.TokenCallback() {
                    @Override
                    public void onError(Exception e) {
                      applyCapacity(SyncTaskManager.this, cachedCapacityBean);
                    }

                    @Override
                    public void onSuccess(OssTokenBean ossTokenBean) {
                      applyCapacity(SyncTaskManager.this, cachedCapacityBean);
                    }
                  });
                }
                // 获取使用容量大小
                OssServiceHelper.getInstance().calculateCapacityAsync(new OssServiceHelper.CapacityCallback() {
                  @Override
                  public void onCapacity(long useCapacity) {
                    // E.g. total 1000 with 400 used gives usable 600, which is saved, and passed
                    // to the tasks only when there was no cache.
                    long capacity = userCapacityBean.getCapacity();
                    long usableCapacity = capacity - useCapacity;
                    QLog.logDebug(TAG, "getUseCapacity onSuccess usableCapacity : " + usableCapacity);
                    UserCapacityBean capacityBean = new UserCapacityBean(capacity, useCapacity, usableCapacity);
                    CapacityHelper.getInstance().saveCapacity(capacityBean);
                    if (!firstFetch) {
                      QLog.logDebug(TAG, "第一次获取容量 , 执行task");
                      applyCapacity(SyncTaskManager.this, capacityBean);
                    }
                  }

                  @Override
                  public void onError(Exception e) {
                    QLog.logDebug(TAG, "getUseCapacity onError : " + e.getMessage());
                    // 上传捕获的异常
                    CrashReportHelper.reportCaughtException(e);
                    if (!firstFetch) {
                      QLog.logDebug(TAG, "第一次获取容量失败 , 执行task");
                      // Total, used and usable of 1 keep usable above zero, so the empty-capacity
                      // listener is skipped and tasks still sync.
                      applyCapacity(SyncTaskManager.this, new UserCapacityBean(1, 1, 1));
                    }
                  }
                });
              } else {
                QLog.logDebug(TAG, "userCapacityBean = null");
                finishSync(SyncTaskManager.this);
              }
            }
          }) {
        });
      }
    }
  }

  /**
   * Like notifyFinish, a Throwable from any listener is dropped so the others still hear onStart.
   */
  public final void notifyStart() {
    for (SyncListener listener : listeners) {
      try {
        listener.onStart();
      } catch (Throwable e) {
      }
    }
  }

  /**
   * Gives an empty string when logged out instead of asking for the open id.
   */
  public String getUserId() {
    if (UserInfoManager.getInstance().isLogin()) {
      return UserInfoManager.getInstance().getOpenId();
    }
    return "";
  }

  /**
   * True only once init has stored a Context; startSync stops before any request while this is
   * false.
   */
  public boolean isInitialized() {
    return appContext != null;
  }

  public static class SyncTaskManagerHolder {
    public static final SyncTaskManager INSTANCE = new SyncTaskManager();

    public static SyncTaskManager getInstance() {
      return INSTANCE;
    }
  }

  public void addListener(SyncListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  public void removeListener(SyncListener listener) {
    listeners.remove(listener);
  }

  public ArrayList<SyncHelper> getTasks() {
    return tasks;
  }

  public void setTasks(ArrayList<SyncHelper> tasks) {
    this.tasks = tasks;
  }

  public void addTask(SyncHelper task) {
    if (!tasks.contains(task)) {
      tasks.add(task);
    }
  }

  /**
   * Static bridge used by the callbacks in startSync to hand capacity to this instance's
   * onCapacityUpdated.
   */
  public static void applyCapacity(SyncTaskManager syncTaskManager, UserCapacityBean capacityBean) {
    syncTaskManager.onCapacityUpdated(capacityBean);
  }

  public interface SyncListener {
    void onStart();

    void onFinish();
  }
}
