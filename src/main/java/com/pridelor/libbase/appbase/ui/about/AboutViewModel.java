/*
 * Holds the LiveData that the about layout binds to, and builds the entry list from a string-array
 * resource. The constructor loads the entries without the ICP row and sets isCompactScreen from
 * the screen's proportions.
 */
package com.pridelor.libbase.appbase.ui.about;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.galtetix.notelist.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> isContentVisible = new MutableLiveData<>(true);
    public MutableLiveData<List<String>> entryList = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> isCompactScreen = new MutableLiveData<>(true);

    public AboutViewModel(@NonNull Application application) {
        super(application);
        loadEntries(false);
        // True when the screen is narrower than it is tall. For example, 1080 by 2340 gives true,
        // and a square screen gives false.
        isCompactScreen.setValue(ScreenUtils.getScreenWidth(getApplication()) < ScreenUtils.getScreenHeight(getApplication()));
    }

    /**
     * Keeps the resource order and drops only the ICP entry when the flag is false. The list is
     * posted even when empty. postValue lets any thread call this, and observers get the list
     * later on the main thread.
     */
    public void loadEntries(boolean isLoadIcpCode) {
        String[] entries = getApplication().getResources().getStringArray(R.array.array_about_fragment_entry_list);
        List<String> list = new ArrayList<>();
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                String entry = entries[i];
                if (getApplication().getResources().getString(R.string.about_fragment_text_icp).equals(entry)) {
                    if (isLoadIcpCode) {
                        list.add(entry);
                    }

                } else {
                    list.add(entry);
                }

            }
        }
        entryList.postValue(list);
    }
}
