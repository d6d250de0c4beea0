/*
 * Backs the settings list screen: it builds the row list from paired title and icon array
 * resources and keeps the style values the layout binds to. Each style value starts from a
 * resource default and can later be replaced by the fragment's setters. loadItems must run on the
 * main thread, because it publishes with setValue.
 */
package com.pridelor.libbase.ui.setting;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.bean.MyListBean;

import java.util.ArrayList;
import java.util.List;

import annotations.ExperimentalApi;

public class SettingViewModel extends AndroidViewModel {
    public final MutableLiveData<List<MyListBean>> items = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enabledFlag = new MutableLiveData<>();
    /**
     * Field initializers run right after super(application), so getApplication() already returns
     * the application here.
     */
    public MutableLiveData<Integer> leftIconVisibility = new MutableLiveData<>(getApplication().getResources().getInteger(R.integer.set_item_left_icon_visible));
    public MutableLiveData<Integer> dividerVisibility = new MutableLiveData<>(getApplication().getResources().getInteger(R.integer.set_divider_small_visible));
    public MutableLiveData<Float> titleTextSize = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_title_text_size));
    public MutableLiveData<Float> itemPadding = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_padding_dimen));
    public MutableLiveData<Float> dividerPadding = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_padding_divider_dimen));
    /**
     * Holds a color resource id, not a resolved color.
     */
    public MutableLiveData<Integer> backgroundColor = new MutableLiveData<>(R.color.color_set_background);
    public MutableLiveData<ColorStateList> titleColor = new MutableLiveData<>(ContextCompat.getColorStateList(getApplication(), R.color.color_set_title));

    public SettingViewModel(@NonNull @ExperimentalApi Application application) {
        super(application);
    }

    public void loadItems(int titleArrayRes, int iconArrayRes) {
        if (titleArrayRes == 0) {
            titleArrayRes = R.array.array_set_item_title;
        }
        if (iconArrayRes == 0) {
            iconArrayRes = R.array.array_set_item_icon;
        }
        TypedArray typedArray = getApplication().getResources().obtainTypedArray(iconArrayRes);
        // Used only for its length, which decides how many rows are built.
        int[] icon = getApplication().getResources().getIntArray(iconArrayRes);
        String[] title = getApplication().getResources().getStringArray(titleArrayRes);
        List<MyListBean> list = new ArrayList<>();
        // The title array must have at least as many entries as the icon array, or title[i]
        // throws; extra titles are ignored.
        for (int i = 0; i < icon.length; i++) {
            final MyListBean bean = new MyListBean();
            // An entry that is not a resource reference falls back to ic_set_about.
            int iconResId = typedArray.getResourceId(i, R.mipmap.ic_set_about);
            bean.setIcon(iconResId);
            bean.setTitle(title[i]);
            list.add(bean);
        }
        items.setValue(list);
        // Recycled only after every id has been read, because a TypedArray cannot be used after
        // recycle().
        typedArray.recycle();
    }

}
