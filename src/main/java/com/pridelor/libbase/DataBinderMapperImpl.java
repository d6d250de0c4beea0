/*
 * Resolves data-binding classes for this module's layouts. A layout resource id is first mapped to
 * a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked
 * against the exact expected string before the matching BindingImpl is built. getLayoutId runs the
 * reverse direction, from tag to layout id, and convertBrIdToString maps binding variable ids to
 * names. collectDependencies lists further mappers for layouts this one does not cover.
 */
package com.pridelor.libbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.BaseItemSetBindingImpl;
import com.pridelor.libbase.databinding.BaseSettingFragmentBindingImpl;
import com.pridelor.libbase.databinding.ImagePreviewFragmentBindingImpl;
import com.pridelor.libbase.databinding.ImageSelectFragmentBindingImpl;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBindingImpl;
import com.pridelor.libbase.databinding.IndividualitySettingFragmentBindingImpl;
import com.pridelor.libbase.databinding.ItemImageSelectedBindingImpl;
import com.pridelor.libbase.databinding.ItemImageSelectorBindingImpl;
import com.pridelor.libbase.databinding.LayoutRejectBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not in this table.
   */
  public static final int LAYOUT_BASE_ITEM_SET = 1;

  public static final int LAYOUT_BASESETTINGFRAGMENT = 2;

  public static final int LAYOUT_IMAGEPREVIEWFRAGMENT = 3;

  public static final int LAYOUT_IMAGESELECTFRAGMENT = 4;

  public static final int LAYOUT_INCLUDEBASETOOLBAR = 5;

  public static final int LAYOUT_INDIVIDUALITYSETTINGFRAGMENT = 6;

  public static final int LAYOUT_ITEMIMAGESELECTED = 7;

  public static final int LAYOUT_ITEMIMAGESELECTOR = 8;

  public static final int LAYOUT_LAYOUTREJECT = 9;

  /**
   * The initial capacity matches the nine entries added in the static block; each layout id maps
   * to exactly one local constant.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_item_set, LAYOUT_BASE_ITEM_SET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_setting_fragment, LAYOUT_BASESETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_preview_fragment, LAYOUT_IMAGEPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_select_fragment, LAYOUT_IMAGESELECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_base_toolbar, LAYOUT_INCLUDEBASETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.individuality_setting_fragment, LAYOUT_INDIVIDUALITYSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_selected, LAYOUT_ITEMIMAGESELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_selector, LAYOUT_ITEMIMAGESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reject, LAYOUT_LAYOUTREJECT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a fresh list on each call. The first entry is the base-adapters mapper from the data
    // binding library, and the second is a mapper from the login package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layouts read as 0 and skip straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout whose root view carries no tag cannot be matched, so it throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASE_ITEM_SET: {
          // The tag must match exactly. Because equals is called on the literal, a non-null tag of
          // any other type or text fails the test and reaches the exception below.
          if ("layout/base_item_set_0".equals(tag)) {
            return new BaseItemSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_set is invalid. Received: " + tag);
        }
        case  LAYOUT_BASESETTINGFRAGMENT: {
          if ("layout/base_setting_fragment_0".equals(tag)) {
            return new BaseSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEPREVIEWFRAGMENT: {
          if ("layout/image_preview_fragment_0".equals(tag)) {
            return new ImagePreviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGESELECTFRAGMENT: {
          if ("layout/image_select_fragment_0".equals(tag)) {
            return new ImageSelectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBASETOOLBAR: {
          if ("layout/include_base_toolbar_0".equals(tag)) {
            return new IncludeBaseToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_base_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INDIVIDUALITYSETTINGFRAGMENT: {
          if ("layout/individuality_setting_fragment_0".equals(tag)) {
            return new IndividualitySettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for individuality_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGESELECTED: {
          if ("layout/item_image_selected_0".equals(tag)) {
            return new ItemImageSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGESELECTOR: {
          if ("layout/item_image_selector_0".equals(tag)) {
            return new ItemImageSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREJECT: {
          if ("layout/layout_reject_0".equals(tag)) {
            return new LayoutRejectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reject is invalid. Received: " + tag);
        }
      }
    }
    // Null covers layouts outside INTERNAL_LAYOUT_ID_LOOKUP; a listed layout either returns a
    // binding or throws above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unrecognized tags both give 0. For example, "layout/base_item_set_0" gives
    // R.layout.base_item_set, and any other string gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases here, a listed layout whose first view is tagged falls through to null; an
      // untagged first view still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Index 0 holds "_all"; the other entries are binding variable names keyed by their BR ids.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "entryAdapter");
      sKeys.put(3, "vm");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The keys equal the tag strings checked in getDataBinder. Keeping both tables in step lets
     * getLayoutId and getDataBinder agree on every layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/base_item_set_0", R.layout.base_item_set);
      sKeys.put("layout/base_setting_fragment_0", R.layout.base_setting_fragment);
      sKeys.put("layout/image_preview_fragment_0", R.layout.image_preview_fragment);
      sKeys.put("layout/image_select_fragment_0", R.layout.image_select_fragment);
      sKeys.put("layout/include_base_toolbar_0", R.layout.include_base_toolbar);
      sKeys.put("layout/individuality_setting_fragment_0", R.layout.individuality_setting_fragment);
      sKeys.put("layout/item_image_selected_0", R.layout.item_image_selected);
      sKeys.put("layout/item_image_selector_0", R.layout.item_image_selector);
      sKeys.put("layout/layout_reject_0", R.layout.layout_reject);
    }
  }
}
