/*
 * Plain ViewModel that holds a loaded flag and two LiveData holders, a counter and a title, for
 * observers to watch.
 */
package com.pridelor.libbase.appbase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AppBaseViewModel extends ViewModel {
    public boolean isLoaded = false;
    public final MutableLiveData<Integer> counterLiveData = new MutableLiveData<>();
    public MutableLiveData<String> titleLiveData = new MutableLiveData<>();


}
