/*
 * Holds the LiveData the My page header binds to, filled by the fragment on resume and by its
 * observers. hideSwitch and networkFlag start false and the avatar starts at ic_avatar until set.
 * title is read from resources once, in the constructor.
 */
package com.pridelor.libbase.login.ui.my;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.utils.ActivityUtils;

public class MyTopContainerViewModel extends AndroidViewModel {

    public MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();
    public MutableLiveData<VipInfoEntity> vipInfo = new MutableLiveData<>();
    public MutableLiveData<Boolean> hideSwitch = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> networkFlag = new MutableLiveData<>(false);
    public MutableLiveData<Integer> avatarRes = new MutableLiveData<>(R.mipmap.ic_avatar);
    public String title;

    public MyTopContainerViewModel(@NonNull Application application) {
        super(application);
        title = application.getResources().getString(R.string.my_top_login_title);
    }

    /**
     * Posts the cached entry at once, then asks the manager to refresh; the refreshed value
     * reaches vipInfo through the fragment's observer on the manager's LiveData.
     */
    public void refreshVip() {
        VipInfoEntity vipInfoNow = VipInfoManager.getInstance().getVipInfo();
        if (vipInfoNow != null) {
            vipInfo.postValue(vipInfoNow);
        }
        VipInfoManager.getInstance().refreshVipInfo();
    }

    public void loadUserInfo() {
        UserInfoBean bean = UserInfoManager.getInstance().getUserInfoBean();
        // A null bean leaves the last posted user info in place.
        if (bean != null) {
            userInfo.postValue(bean);
        }
    }

    public void refreshNetworkFlag() {
        // setValue applies synchronously and needs the main thread, which holds for the onResume
        // call; with no network the flag is false whatever isPayOpen says.
        if (ActivityUtils.isNoNetwork(getApplication())) {
            networkFlag.setValue(false);
        } else {
            networkFlag.setValue(new PayManager().isPayOpen());
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
