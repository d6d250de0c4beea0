/*
 * Holds the tab titles and icon resource ids, read once from array resources when the model is
 * built, plus a visibility flag that starts true and that hide turns false.
 */
package com.pridelor.libbase.appbase.ui.tab;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;

public class TabViewModel extends AndroidViewModel {

    public final MutableLiveData<Boolean> visible = new MutableLiveData<>(true);

    public int[] iconIds;
    public String[] titles;

    public TabViewModel(@NonNull Application application) {
        super(application);
        titles = application.getResources().getStringArray(R.array.array_bottom_tab_title);
        TypedArray typedArray = application.getResources().obtainTypedArray(R.array.array_bottom_tab_icon);
        if (typedArray != null) {
            iconIds = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                // An entry that is not a resource reference becomes -1; iconIds stays null only
                // when no typed array is returned.
                iconIds[i] = typedArray.getResourceId(i, -1);
            }
            typedArray.recycle();
        }

    }

    public MutableLiveData<Boolean> getVisible() {
        return visible;
    }

    public String[] getTitles() {
        return titles;
    }

    public int[] getIconIds() {
        return iconIds;
    }

    public void hide() {
        // postValue hands false to observers later on the main thread.
        visible.postValue(false);
    }
}
