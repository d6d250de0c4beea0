/*
 * Maps this module's ten data-binding layouts to their binding classes for the androidx data
 * binding runtime. A layout resource id is first turned into a small local constant through
 * layoutIdMap. The root view's tag is then checked against the expected "layout/<name>_0" string
 * before the matching BindingImpl is built. getLayoutId goes the other way, from tag to resource
 * id, and convertBrIdToString names binding variable ids. Layouts of other modules are covered by
 * the mappers that collectDependencies returns.
 */
package com.pridelor.libbase.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.databinding.BindPhoneFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.BindPhoneRepeatBindDialogBindingImpl;
import com.pridelor.libbase.login.databinding.FragmentCropHeadBindingImpl;
import com.pridelor.libbase.login.databinding.FragmentPreviewHeadBindingImpl;
import com.pridelor.libbase.login.databinding.FragmentUpdateNameBindingImpl;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBindingImpl;
import com.pridelor.libbase.login.databinding.LogoutAccountFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.SafeCenterFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.UserInfoFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.VerifyOriPhoneFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 10, one per layout in alphabetical order of layout name. 0 is kept
   * free because SparseIntArray.get returns it for a missing key, meaning "not ours".
   */
  public static final int LAYOUT_BIND_PHONE_FRAGMENT = 1;

  public static final int LAYOUT_LOGIN_MY_FRAGMENT_TOP_CONTAINER = 6;

  public static final int LAYOUT_VERIFY_ORI_PHONE_FRAGMENT = 10;

  public static final int LAYOUT_LOGOUT_ACCOUNT_FRAGMENT = 7;

  public static final int LAYOUT_FRAGMENT_CROP_HEAD = 3;

  public static final int LAYOUT_BIND_PHONE_REPEAT_BIND_DIALOG = 2;

  public static final int LAYOUT_FRAGMENT_PREVIEW_HEAD = 4;

  public static final int LAYOUT_FRAGMENT_UPDATE_NAME = 5;

  public static final int LAYOUT_SAFE_CENTER_FRAGMENT = 8;

  public static final int LAYOUT_USER_INFO_FRAGMENT = 9;

  /**
   * Initial capacity 10 matches the number of layouts; the map is filled once when the class
   * loads.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(10);

  static {
    layoutIdMap.put(R.layout.bind_phone_fragment,LAYOUT_BIND_PHONE_FRAGMENT);
    layoutIdMap.put(R.layout.bind_phone_repeat_bind_dialog,LAYOUT_BIND_PHONE_REPEAT_BIND_DIALOG);
    layoutIdMap.put(R.layout.fragment_crop_head,LAYOUT_FRAGMENT_CROP_HEAD);
    layoutIdMap.put(R.layout.fragment_preview_head,LAYOUT_FRAGMENT_PREVIEW_HEAD);
    layoutIdMap.put(R.layout.fragment_update_name,LAYOUT_FRAGMENT_UPDATE_NAME);
    layoutIdMap.put(R.layout.login_my_fragment_top_container,LAYOUT_LOGIN_MY_FRAGMENT_TOP_CONTAINER);
    layoutIdMap.put(R.layout.logout_account_fragment,LAYOUT_LOGOUT_ACCOUNT_FRAGMENT);
    layoutIdMap.put(R.layout.safe_center_fragment,LAYOUT_SAFE_CENTER_FRAGMENT);
    layoutIdMap.put(R.layout.user_info_fragment,LAYOUT_USER_INFO_FRAGMENT);
    layoutIdMap.put(R.layout.verify_ori_phone_fragment,LAYOUT_VERIFY_ORI_PHONE_FRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the map gives 0 here, so the method skips the switch and returns
    // null for layouts this module does not own.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root view must carry the tag data binding writes on layout roots; an untagged root
      // cannot be identified, so this fails fast.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only the tag ending in _0. Example: a bind_phone_fragment root tagged
        // "layout/bind_phone_fragment_0" gets a BindPhoneFragmentBindingImpl; any other tag throws
        // IllegalArgumentException naming the layout and the tag received.
        case  LAYOUT_BIND_PHONE_FRAGMENT: {
          if ("layout/bind_phone_fragment_0".equals(tag)) {
            return new BindPhoneFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BIND_PHONE_REPEAT_BIND_DIALOG: {
          if ("layout/bind_phone_repeat_bind_dialog_0".equals(tag)) {
            return new BindPhoneRepeatBindDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone_repeat_bind_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_CROP_HEAD: {
          if ("layout/fragment_crop_head_0".equals(tag)) {
            return new FragmentCropHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crop_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_PREVIEW_HEAD: {
          if ("layout/fragment_preview_head_0".equals(tag)) {
            return new FragmentPreviewHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_UPDATE_NAME: {
          if ("layout/fragment_update_name_0".equals(tag)) {
            return new FragmentUpdateNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_name is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGIN_MY_FRAGMENT_TOP_CONTAINER: {
          if ("layout/login_my_fragment_top_container_0".equals(tag)) {
            return new LoginMyFragmentTopContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_my_fragment_top_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGOUT_ACCOUNT_FRAGMENT: {
          if ("layout/logout_account_fragment_0".equals(tag)) {
            return new LogoutAccountFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for logout_account_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFE_CENTER_FRAGMENT: {
          if ("layout/safe_center_fragment_0".equals(tag)) {
            return new SafeCenterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_center_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_INFO_FRAGMENT: {
          if ("layout/user_info_fragment_0".equals(tag)) {
            return new UserInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VERIFY_ORI_PHONE_FRAGMENT: {
          if ("layout/verify_ori_phone_fragment_0".equals(tag)) {
            return new VerifyOriPhoneFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for verify_ori_phone_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIdMap, since every mapped id has a case that
    // either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag, meaning no layout.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/user_info_fragment_0" gives R.layout.user_info_fragment, while
    // "layout/user_info_fragment_1" gives 0 because only _0 tags are registered.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Overload for layouts with several root views; a null or empty array returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here, so a mapped id whose first view is tagged still returns null; an
      // untagged first view still throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Two dependency mappers are returned: the androidx base adapters and libbase's own mapper, so
    // bindings defined there can also be resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids outside 0 to 3 return null, which is SparseArray.get's default.
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Binding variable ids: 0 is "_all", and 1 to 3 are the variable names click, entryAdapter and
   * vm.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "entryAdapter");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: each of the ten "_0" tags maps to its layout
   * resource id.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/bind_phone_fragment_0", com.pridelor.libbase.login.R.layout.bind_phone_fragment);
      sKeys.put("layout/bind_phone_repeat_bind_dialog_0", com.pridelor.libbase.login.R.layout.bind_phone_repeat_bind_dialog);
      sKeys.put("layout/fragment_crop_head_0", com.pridelor.libbase.login.R.layout.fragment_crop_head);
      sKeys.put("layout/fragment_preview_head_0", com.pridelor.libbase.login.R.layout.fragment_preview_head);
      sKeys.put("layout/fragment_update_name_0", com.pridelor.libbase.login.R.layout.fragment_update_name);
      sKeys.put("layout/login_my_fragment_top_container_0", com.pridelor.libbase.login.R.layout.login_my_fragment_top_container);
      sKeys.put("layout/logout_account_fragment_0", com.pridelor.libbase.login.R.layout.logout_account_fragment);
      sKeys.put("layout/safe_center_fragment_0", com.pridelor.libbase.login.R.layout.safe_center_fragment);
      sKeys.put("layout/user_info_fragment_0", com.pridelor.libbase.login.R.layout.user_info_fragment);
      sKeys.put("layout/verify_ori_phone_fragment_0", com.pridelor.libbase.login.R.layout.verify_ori_phone_fragment);
    }
  }
}
