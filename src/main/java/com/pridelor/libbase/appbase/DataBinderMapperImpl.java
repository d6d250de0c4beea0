/*
 * Maps this module's layouts to their generated data binding classes for the Android data binding
 * runtime. layoutIdByRes turns an R.layout id into a small local constant that drives the switch
 * in getDataBinder. InnerLayoutIdLookup maps a root view tag, such as "layout/item_about_0", back
 * to the R.layout id. Before building a binding, getDataBinder checks that the view's tag equals
 * the expected string. collectDependencies supplies three more mappers, and BrIdNames turns
 * binding variable ids into names.
 */
package com.pridelor.libbase.appbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.databinding.AboutFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.AppbaseDialogVideoEditSaveBindingImpl;
import com.pridelor.libbase.appbase.databinding.BaseItemEntryBindingImpl;
import com.pridelor.libbase.appbase.databinding.DialogCommonSaveBindingImpl;
import com.pridelor.libbase.appbase.databinding.EntryListFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.ItemAboutBindingImpl;
import com.pridelor.libbase.appbase.databinding.LayoutHomeMenuItemBindingImpl;
import com.pridelor.libbase.appbase.databinding.QnetAppbaseActivityMainBindingImpl;
import com.pridelor.libbase.appbase.databinding.TabFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.WelcomeChildFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.WelcomeFragmentDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout this mapper does not own, so no constant may be 0.
   */
  public static final int LAYOUT_ABOUTFRAGMENT = 1;

  public static final int LAYOUT_APPBASEDIALOGVIDEOEDITSAVE = 2;

  public static final int LAYOUT_BASEITEMENTRY = 3;

  public static final int LAYOUT_DIALOGCOMMONSAVE = 4;

  public static final int LAYOUT_ENTRYLISTFRAGMENT = 5;

  public static final int LAYOUT_ITEMABOUT = 6;

  public static final int LAYOUT_LAYOUTHOMEMENUITEM = 7;

  public static final int LAYOUT_QNETAPPBASEACTIVITYMAIN = 8;

  public static final int LAYOUT_TABFRAGMENT = 9;

  public static final int LAYOUT_WELCOMECHILDFRAGMENT = 10;

  public static final int LAYOUT_WELCOMEFRAGMENTDIALOG = 11;

  /**
   * Keyed by R.layout id. Adding a layout needs an entry here, a LAYOUT_ constant, a switch case
   * and a tag entry in InnerLayoutIdLookup, or that layout is not resolved by this mapper.
   */
  public static final SparseIntArray layoutIdByRes = new SparseIntArray(11);

  static {
    // Filled once when the class initializes, before any lookup can run.
    layoutIdByRes.put(R.layout.about_fragment, LAYOUT_ABOUTFRAGMENT);
    layoutIdByRes.put(R.layout.appbase_dialog_video_edit_save, LAYOUT_APPBASEDIALOGVIDEOEDITSAVE);
    layoutIdByRes.put(R.layout.base_item_entry, LAYOUT_BASEITEMENTRY);
    layoutIdByRes.put(R.layout.dialog_common_save, LAYOUT_DIALOGCOMMONSAVE);
    layoutIdByRes.put(R.layout.entry_list_fragment, LAYOUT_ENTRYLISTFRAGMENT);
    layoutIdByRes.put(R.layout.item_about, LAYOUT_ITEMABOUT);
    layoutIdByRes.put(R.layout.layout_home_menu_item, LAYOUT_LAYOUTHOMEMENUITEM);
    layoutIdByRes.put(R.layout.qnet_appbase_activity_main, LAYOUT_QNETAPPBASEACTIVITYMAIN);
    layoutIdByRes.put(R.layout.tab_fragment, LAYOUT_TABFRAGMENT);
    layoutIdByRes.put(R.layout.welcome_child_fragment, LAYOUT_WELCOMECHILDFRAGMENT);
    layoutIdByRes.put(R.layout.welcome_fragment_dialog, LAYOUT_WELCOMEFRAGMENTDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the three mappers added below: one from the data binding library and two from
    // other packages.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id maps to 0, skips the switch and ends in the null return at the bottom.
    int localizedLayoutId = layoutIdByRes.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, a root view with no tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTFRAGMENT: {
          // The tag must equal the string exactly: "layout/about_fragment_0" builds
          // AboutFragmentBindingImpl, and any other tag on this layout throws
          // IllegalArgumentException naming the tag received. Every case below follows the same
          // pattern.
          if ("layout/about_fragment_0".equals(tag)) {
            return new AboutFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBASEDIALOGVIDEOEDITSAVE: {
          if ("layout/appbase_dialog_video_edit_save_0".equals(tag)) {
            return new AppbaseDialogVideoEditSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appbase_dialog_video_edit_save is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEITEMENTRY: {
          if ("layout/base_item_entry_0".equals(tag)) {
            return new BaseItemEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONSAVE: {
          if ("layout/dialog_common_save_0".equals(tag)) {
            return new DialogCommonSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYLISTFRAGMENT: {
          if ("layout/entry_list_fragment_0".equals(tag)) {
            return new EntryListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUT: {
          if ("layout/item_about_0".equals(tag)) {
            return new ItemAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEMENUITEM: {
          if ("layout/layout_home_menu_item_0".equals(tag)) {
            return new LayoutHomeMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_QNETAPPBASEACTIVITYMAIN: {
          if ("layout/qnet_appbase_activity_main_0".equals(tag)) {
            return new QnetAppbaseActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qnet_appbase_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TABFRAGMENT: {
          if ("layout/tab_fragment_0".equals(tag)) {
            return new TabFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMECHILDFRAGMENT: {
          if ("layout/welcome_child_fragment_0".equals(tag)) {
            return new WelcomeChildFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_child_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMEFRAGMENTDIALOG: {
          if ("layout/welcome_fragment_dialog_0".equals(tag)) {
            return new WelcomeFragmentDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_fragment_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIdByRes, since each of the eleven local ids
    // has a case that returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown or null tag gives 0, and the ternary keeps a missing value from being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdByRes.get(layoutId);
    // For a known layout only the first view's tag is checked, and a missing tag throws; with a
    // tag present the method still returns null, because it has no case that builds a binding.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id outside 0 to 4.
    String tmpVal = BrIdNames.sKeys.get(localId);
    return tmpVal;
  }

  public static class BrIdNames {
    /**
     * Binding variable ids and their names; id 0, "_all", is the data binding id for every
     * variable at once.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "click");
      sKeys.put(3, "entryAdapter");
      sKeys.put(4, "vm");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Must list the same eleven layouts as layoutIdByRes, keyed by the exact tag strings that the
     * getDataBinder cases compare against.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/about_fragment_0", R.layout.about_fragment);
      sKeys.put("layout/appbase_dialog_video_edit_save_0", R.layout.appbase_dialog_video_edit_save);
      sKeys.put("layout/base_item_entry_0", R.layout.base_item_entry);
      sKeys.put("layout/dialog_common_save_0", R.layout.dialog_common_save);
      sKeys.put("layout/entry_list_fragment_0", R.layout.entry_list_fragment);
      sKeys.put("layout/item_about_0", R.layout.item_about);
      sKeys.put("layout/layout_home_menu_item_0", R.layout.layout_home_menu_item);
      sKeys.put("layout/qnet_appbase_activity_main_0", R.layout.qnet_appbase_activity_main);
      sKeys.put("layout/tab_fragment_0", R.layout.tab_fragment);
      sKeys.put("layout/welcome_child_fragment_0", R.layout.welcome_child_fragment);
      sKeys.put("layout/welcome_fragment_dialog_0", R.layout.welcome_fragment_dialog);
    }
  }
}
