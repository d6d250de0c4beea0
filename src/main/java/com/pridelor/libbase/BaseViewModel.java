/*
 * Loads the remote app configuration and merges local feature switches into its comma-separated
 * hidden-function list. The result is published through appConfigLiveData. A skipped load, a null
 * config and a request error all end in showConfigError, which notifies
 * AppConfigUpdateCallBackManager of completion. Its listeners are therefore told the load finished
 * whether or not a config arrived.
 */
package com.pridelor.libbase;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.callback.AppConfigUpdateCallBackManager;
import com.pridelor.libbase.http.CommonApiService;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.OperationModelManager;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;

public class BaseViewModel extends AndroidViewModel {
    public static final String TAG = "BaseViewModel";
    /**
     * Static, so the last merged list is shared by every instance and outlives the view model that
     * built it.
     */
    public static String hiddenFunctions;
    /**
     * app相关配置
     */
    public MutableLiveData<AppConfigEntity> appConfigLiveData = new MutableLiveData<>();

   public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showMainPageEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mainPageVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();
    public boolean configLoading = false;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        QLog.logDebug(TAG,"BaseViewModel create");
    }

    public void loadAppConfig(Context context) {
        QLog.logDebug(TAG,"loadAppConfig");
        // While the trial is not finished, no request is made and completion is reported at once,
        // with no config posted.
        if(!OperationModelManager.getInstance().isTrialFinished()){
            QLog.logDebug(TAG,"当前处于试用模式 , 并且试用未过期");
            showConfigError();
            return;
        }
        QLog.logDebug(TAG,"loadAppConfig start");
        CommonApiService.getAppConfig(context, new ApiObserver<QApiResult<AppConfigEntity>, AppConfigEntity>(new AppConfigCallback<AppConfigEntity>() {
            @Override
            public void onSuccess(AppConfigEntity appConfig) {
                if(appConfig != null){
                    QLog.logDebug(TAG,"加载AppConfig成功" + appConfig.toString());
                    // The server value comes first, with null treated as empty. Local entries are
                    // then appended, each with a leading comma, so an empty server value yields a
                    // list that starts with a comma.
                    hiddenFunctions = appConfig.getHidesSwitch();
                    if(hiddenFunctions == null){
                        hiddenFunctions = "";
                    }

                    //添加本地配置
                    Application application = getApplication();
                    if (application != null) {
                        // Each feature switch set to false in resources adds its names. For
                        // example, a server value "a" with only the facefusion switch off gives
                        // "a,facefusion", then a comma and the default hide string.
                        if (!application.getResources().getBoolean(R.bool.facefusion_function_switch)) {
                            hiddenFunctions += ",facefusion";
                        }
                        if (!application.getResources().getBoolean(R.bool.login_function_switch)) {
                            hiddenFunctions += ",login,myLogin";
                        }
                        if (!application.getResources().getBoolean(R.bool.qq_group_function_switch)) {
                            hiddenFunctions += ",addGroup,myQQTeam";
                        }
                        hiddenFunctions +="," + application.getResources().getString(R.string.app_default_hide_function);
                    }
                    // The merged list is written back into the entity, so observers read it from
                    // the config itself.
                    appConfig.setHidesSwitch(hiddenFunctions);

                    // postValue may be called from any thread. If several posts happen before the
                    // main thread runs, observers receive only the last one.
                    appConfigLiveData.postValue(appConfig);
                }else {
                    showConfigError();
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.logDebug(TAG,"加载AppConfig失败" + e.getMessage());
                showConfigError();
            }
        }){});
    }

    public void showConfigError(){
        AppConfigUpdateCallBackManager.getInstance().notifyComplete();
    }

    public static String getTag() {
        return TAG;
    }

}
