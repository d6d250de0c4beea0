/*
 * Holds the on/off state of the personalized-ad switch for data binding; it starts as true until
 * the fragment loads the stored setting.
 */
package com.pridelor.libbase.ui.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class IndividualityAdSettingViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> adSwitchEnabled = new MutableLiveData<>(true);

    public IndividualityAdSettingViewModel(@NonNull Application application) {
        super(application);
    }
}
