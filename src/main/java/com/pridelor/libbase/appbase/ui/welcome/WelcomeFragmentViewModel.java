/*
 * Builds the welcome pages from two parallel array resources, one of colour resource ids and one
 * of icon resource ids, and publishes them through welcomeBeans. The other three LiveData fields
 * are event channels: child pages set them on clicks, and WelcomeFragmentDialog observes them and
 * resets them to null.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeBean;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragmentViewModel extends AndroidViewModel {


    public MutableLiveData<List<WelcomeBean>> welcomeBeans = new MutableLiveData<>();
    public MutableLiveData<Integer> finishEvent = new MutableLiveData<Integer>();
    public MutableLiveData<String> jumpEvent = new MutableLiveData<String>();
    public MutableLiveData<String> buttonAction = new MutableLiveData<String>();

    public WelcomeFragmentViewModel(@NonNull Application application) {
        super(application);

    }


    /**
     * Uses setValue, so it must run on the main thread. With three entries in each array, pages 0
     * and 1 get welcome_next_text, and page 2 gets welcome_complete_text plus the welcome video.
     */
    public void loadWelcomePages(int arrayBackgroundColorResId, int arrayBackgroundIconResId) {


        List<WelcomeBean> welcomeBeanList = new ArrayList<>();

        TypedArray bgColorTypedArray = getApplication().getResources().obtainTypedArray(arrayBackgroundColorResId);
        // The int array is used only to count entries; resource ids are read through the
        // TypedArrays.
        int[] arrayBackgroundColor = getApplication().getResources().getIntArray(arrayBackgroundColorResId);


        TypedArray arrayBackgroundIcon = getApplication().getResources().obtainTypedArray(arrayBackgroundIconResId);
        int[] arrayBackgroundIconResIds = getApplication().getResources().getIntArray(arrayBackgroundIconResId);

        // A length mismatch throws, here a NullPointerException, instead of building any pages.
        if (arrayBackgroundColor.length != arrayBackgroundIconResIds.length) {
            throw new NullPointerException("Welcome 配置length不对");
        }

        for (int i = 0; i < arrayBackgroundIconResIds.length; i++) {

            WelcomeBean welcomeBean = new WelcomeBean();
            if (i == arrayBackgroundIconResIds.length - 1) {

                welcomeBean.setBottomBtText(getApplication().getResources().getString(R.string.welcome_complete_text));
                welcomeBean.setVideoResId(R.raw.welcome_video);
            } else {

                welcomeBean.setBottomBtText(getApplication().getResources().getString(R.string.welcome_next_text));

            }
            // getResourceId returns 0 for an entry that is not a resource reference.
            welcomeBean.setBackgroundIconResId(arrayBackgroundIcon.getResourceId(i, 0));
            welcomeBean.setBackgroundColorResId(bgColorTypedArray.getResourceId(i, 0));

            welcomeBeanList.add(welcomeBean);
        }
        bgColorTypedArray.recycle();
        arrayBackgroundIcon.recycle();


        welcomeBeans.setValue(welcomeBeanList);
    }


}
