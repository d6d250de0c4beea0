/*
 * Keeps the user's storage capacity figures, caching them in the default MMKV store under three
 * keys and pushing updates to registered CapacityListener objects. refreshCapacity works only
 * while logged in: it fetches the total from /api/v1/userCapacity, stores and broadcasts it, then
 * asks OssServiceHelper for the used amount and saves and broadcasts total, used and usable
 * together. getCachedCapacity reads the last saved figures back, clearCapacity zeroes them, and
 * SyncTaskManager reads both the cache and the empty-capacity listener held here.
 */
package app.sync;

import ApiService.HttpClient;
import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;
import app.oss.OssServiceHelper;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.sync.http.entity.UserCapacityBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

public class CapacityHelper {

  public static final String TAG = "CapacityHelper";
  public static final String KEY_CAPACITY = "capacity";
  public static final String KEY_USE_CAPACITY = "use_capacity";
  public static final String KEY_USABLE_CAPACITY = "usable_Capacity";

  /**
   * A plain ArrayList walked by for-each loops in the callbacks, so a listener must not add or
   * remove listeners inside onCapacity or the loop throws ConcurrentModificationException;
   * addListener drops null, and the loops skip null entries anyway.
   */
  public ArrayList<CapacityListener> listeners = new ArrayList<>();
  /**
   * Only stored and returned here; SyncTaskManager fetches it and calls onNoCapacity when usable
   * capacity is zero or below.
   */
  public CapacityEmptyListener capacityEmptyListener;

  public static CapacityHelper getInstance() {
    return CapacityHelperHolder.getInstance();
  }

  public void removeListener(CapacityListener listener) {
    if (listener != null) {
      listeners.remove(listener);
    }
  }

  public void addListener(CapacityListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  public CapacityEmptyListener getCapacityEmptyListener() {
    return capacityEmptyListener;
  }

  public void setCapacityEmptyListener(CapacityEmptyListener capacityEmptyListener) {
    this.capacityEmptyListener = capacityEmptyListener;
  }

  /**
   * Builds a new bean on each call; a key that was never written decodes as 0, so before any save
   * or after clearCapacity the bean has capacity 0, which SyncTaskManager.startSync treats as no
   * cache.
   */
  public UserCapacityBean getCachedCapacity() {
    long capacity = MMKV.defaultMMKV().decodeLong(KEY_CAPACITY, 0);
    long useCapacity = MMKV.defaultMMKV().decodeLong(KEY_USE_CAPACITY, 0);
    long usableCapacity = MMKV.defaultMMKV().decodeLong(KEY_USABLE_CAPACITY, 0);
    UserCapacityBean capacityBean = new UserCapacityBean(capacity, useCapacity, usableCapacity);
    return capacityBean;
  }

  /**
   * On full success listeners hear onCapacity twice: first with the server's bean, then with
   * total, used and usable once usage is computed. When logged out nothing happens, and on either
   * error the exception is only logged and reported, with no listener call.
   */
  public void refreshCapacity() {
    if (!UserInfoManager.getInstance().getUserInfoBean().isLogin()) {
      return;
    }

    QLog.logDebug(TAG, "updateCapacity");
    // 请求用户容量
    HttpClient.get("/api/v1/userCapacity").execute(new ApiObserver<QApiResult<UserCapacityBean>, UserCapacityBean>
      (new AppConfigCallback<UserCapacityBean>() {

        @Override
        public void onError(ApiException apiException) {
          QLog.logDebug(TAG, "updateCapacity onError : " + apiException.getMessage());
          // 上传捕获的异常
          CrashReportHelper.reportCaughtException(apiException);

        }

        @Override
        public void onSuccess(final UserCapacityBean bean) {
          QLog.logDebug(TAG, "GET_USER_CAPACITY onSuccess");
          if (bean != null) {
            QLog.logDebug(TAG, "GET_USER_CAPACITY : " + bean.toString());
            // Only the total is written here; the used and usable keys keep their previous values
            // until saveCapacity runs after the usage calculation.
            MMKV.defaultMMKV().encode(KEY_CAPACITY, bean.getCapacity());
            for (CapacityListener listener : listeners) {
              if (listener != null) {
                listener.onCapacity(bean);
              }
            }

            // 获取使用容量大小
            OssServiceHelper.getInstance().calculateCapacityAsync(new OssServiceHelper.CapacityCallback() {
              @Override
              public void onCapacity(long useCapacity) {
                QLog.logDebug(TAG, "OssServiceHelper.getInstance().getUseCapacity onSuccess");
                long capacity = bean.getCapacity();
                // Usable is the server total minus the used amount from OSS, e.g. 1000 minus 250
                // gives 750; it is negative when used exceeds the total.
                long usableCapacity = capacity - useCapacity;
                UserCapacityBean capacityBean = new UserCapacityBean(capacity, useCapacity, usableCapacity);
                saveCapacity(new UserCapacityBean(capacity, useCapacity, usableCapacity));
                for (CapacityListener listener : listeners) {
                  if (listener != null) {
                    listener.onCapacity(capacityBean);
                  }
                }

              }

              @Override
              public void onError(Exception e) {
                QLog.logDebug(TAG, "getUseCapacity error : " + e.getMessage());
                // 上传捕获的异常
                CrashReportHelper.reportCaughtException(e);
              }
            });
          }
        }
      }) {
    });
  }

  /**
   * Zeroing the total makes the next startSync treat capacity as uncached and wait for a fresh
   * calculation before running tasks.
   */
  public void clearCapacity() {
    MMKV.defaultMMKV().encode(KEY_CAPACITY, 0);
    MMKV.defaultMMKV().encode(KEY_USE_CAPACITY, 0);
    MMKV.defaultMMKV().encode(KEY_USABLE_CAPACITY, 0);
  }

  public void saveCapacity(UserCapacityBean capacityBean) {
    MMKV.defaultMMKV().encode(KEY_CAPACITY, capacityBean.getCapacity());
    MMKV.defaultMMKV().encode(KEY_USE_CAPACITY, capacityBean.getUseCapacity());
    MMKV.defaultMMKV().encode(KEY_USABLE_CAPACITY, capacityBean.getUsableCapacity());
  }

  /**
   * The holder class is initialised on the first getInstance call, so the JVM builds INSTANCE
   * once, lazily.
   */
  public static class CapacityHelperHolder {
    public static final CapacityHelper INSTANCE = new CapacityHelper();

    public static CapacityHelper getInstance() {
      return INSTANCE;
    }
  }

  public interface CapacityListener {
    void onCapacity(UserCapacityBean capacityBean);
  }

  public interface CapacityEmptyListener {
    void onNoCapacity();
  }


}
