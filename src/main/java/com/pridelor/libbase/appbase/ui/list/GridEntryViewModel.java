/*
 * Turns a pair of array resources into a list of BaseEntryBean items and publishes it, together
 * with grid layout values, through LiveData for the entry grid. Callers invoke loadEntries once
 * resource ids are known, and each call replaces the whole list.
 */
package com.pridelor.libbase.appbase.ui.list;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.bean.BaseEntryBean;

import java.util.ArrayList;
import java.util.List;

public class GridEntryViewModel extends AndroidViewModel {
    public MutableLiveData<List<BaseEntryBean>> entries;
    /**
     * Three columns unless changed; the margin fields below either start from a dimension resource
     * or have no initial value.
     */
    public MutableLiveData<Integer> spanCount = new MutableLiveData<>(3);
    public final MutableLiveData<Float> topBottomMargin;
    public final MutableLiveData<Float> leftRightMargin;
    public final MutableLiveData<Float> itemSpacing;
    public final MutableLiveData<Float> rowMargin;
    public final MutableLiveData<Boolean> loaded;


    public GridEntryViewModel(@NonNull Application application) {
        super(application);
        entries = new MutableLiveData<>();
        loaded=new MutableLiveData<>();

        topBottomMargin = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.base_grid_entry_margin_top_and_bottom));
        leftRightMargin = new MutableLiveData<>();
        itemSpacing = new MutableLiveData<>();
        // Uses the same dimension as topBottomMargin.
        rowMargin = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.base_grid_entry_margin_top_and_bottom));

    }

    public void loadEntries(int titleRes,int iconRes) {
        // 0 means the caller supplied no array, so the built-in title and icon arrays are used
        // instead.
        if(titleRes==0){
            titleRes= R.array.array_set_item_title;
        }
        if(iconRes==0){
            iconRes= R.array.array_set_item_icon;

        }
        final TypedArray icons = getApplication().getResources().obtainTypedArray(iconRes);

        final int[] priorities = getApplication().getResources().getIntArray(iconRes);

        final String[] itemNames = getApplication().getResources().getStringArray(titleRes);

        List<BaseEntryBean> entryBeans = new ArrayList<>();
        if (itemNames != null && itemNames.length > 0) {
            for (int i = 0; i < itemNames.length; i++) {
                final String itemName = itemNames[i];
                BaseEntryBean entryBean = new BaseEntryBean();
                // Titles decide the item count and extra titles get icon 0; with 5 titles and 3
                // icons, items at index 3 and 4 get 0.
                final int iconId = i < icons.length() ? icons.getResourceId(i, 0) : 0;
                entryBean.setPriority(iconId);
                entryBean.setName(itemName);
                entryBeans.add(entryBean);
            }
        }
        // postValue allows calling from any thread; observers receive the list on the main thread.
        entries.postValue(entryBeans);
        // The TypedArray is recycled only after every id has been read from it.
        icons.recycle();
    }
}
