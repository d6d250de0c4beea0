/*
 * Turns Android layout resource ids and view tags into binding objects for this module's
 * data-bound layouts. getDataBinder maps the R.layout id to a dense internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of two switch methods by blocks of fifty, and each
 * case builds its binding only if the root view's tag is the exact string expected for that
 * layout. getLayoutId goes the other way, from a tag string to the R.layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString names bindable property ids through InnerBrLookup.
 * collectDependencies lists the mappers of library modules, and every table is static and filled
 * once when its class initializes.
 */
package com.galtetix.notelist;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.databinding.ActivityAchievementBindingImpl;
import com.galtetix.notelist.databinding.ActivityCalendarBindingImpl;
import com.galtetix.notelist.databinding.ActivityCategorySettingsBindingImpl;
import com.galtetix.notelist.databinding.ActivityEditorFunctionBindingImpl;
import com.galtetix.notelist.databinding.ActivityHomeBindingImpl;
import com.galtetix.notelist.databinding.ActivityLockAppBindingImpl;
import com.galtetix.notelist.databinding.ActivityLockBindingImpl;
import com.galtetix.notelist.databinding.ActivityNotesCommonListBindingImpl;
import com.galtetix.notelist.databinding.ActivityNotesListBindingImpl;
import com.galtetix.notelist.databinding.ActivityNotifySettingBindingImpl;
import com.galtetix.notelist.databinding.ActivitySettingBindingImpl;
import com.galtetix.notelist.databinding.ActivitySettingOldBindingImpl;
import com.galtetix.notelist.databinding.ActivityTagSettingsBindingImpl;
import com.galtetix.notelist.databinding.ActivityThemeBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetCourseBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetCustomizeBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetDesktopSelectNotesListBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetSelectBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetSidebarSelectNotesListBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetTutorialBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetTutorialPadBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetTutorialPadLandBindingImpl;
import com.galtetix.notelist.databinding.ChecboxDetailContentBindingImpl;
import com.galtetix.notelist.databinding.DialogActionRecordBindingImpl;
import com.galtetix.notelist.databinding.FragmentAddCategoryBindingImpl;
import com.galtetix.notelist.databinding.FragmentCalendarBindingImpl;
import com.galtetix.notelist.databinding.FragmentEditNoteBindingImpl;
import com.galtetix.notelist.databinding.FragmentEditNoteTestBindingImpl;
import com.galtetix.notelist.databinding.FragmentFolderBindingImpl;
import com.galtetix.notelist.databinding.FragmentGalleryBindingImpl;
import com.galtetix.notelist.databinding.FragmentMainBindingImpl;
import com.galtetix.notelist.databinding.FragmentMineBindingImpl;
import com.galtetix.notelist.databinding.FragmentNavigationDrawerBindingImpl;
import com.galtetix.notelist.databinding.FragmentNoteListBindingImpl;
import com.galtetix.notelist.databinding.FragmentSearchBindingImpl;
import com.galtetix.notelist.databinding.FragmentSettingBindingImpl;
import com.galtetix.notelist.databinding.IncludeBubbleBindingImpl;
import com.galtetix.notelist.databinding.ItemCategoryTabBindingImpl;
import com.galtetix.notelist.databinding.ItemCatelogBindingImpl;
import com.galtetix.notelist.databinding.ItemGallyBindingImpl;
import com.galtetix.notelist.databinding.ItemNoteBindingImpl;
import com.galtetix.notelist.databinding.ItemTabAdapterBindingImpl;
import com.galtetix.notelist.databinding.ItemTagAdapterBindingImpl;
import com.galtetix.notelist.databinding.PopupWindowListBindingImpl;
import com.galtetix.notelist.databinding.PopwindowBgGuideBindingImpl;
import com.galtetix.notelist.databinding.SplashLayoutTestBindingImpl;
import com.galtetix.notelist.databinding.ToolbarMainBindingImpl;
import com.galtetix.notelist.databinding.ViewCategoryLockContainerBindingImpl;
import com.galtetix.notelist.databinding.ViewEditCategoryBindingImpl;
import com.galtetix.notelist.databinding.ViewEditClipboardBindingImpl;
import com.galtetix.notelist.databinding.ViewEditFabEditBindingImpl;
import com.galtetix.notelist.databinding.ViewEditFontSelectBindingImpl;
import com.galtetix.notelist.databinding.ViewEditFontSelectColorBindingImpl;
import com.galtetix.notelist.databinding.ViewEditFontSelectFontBindingImpl;
import com.galtetix.notelist.databinding.ViewEditInputViewBindingImpl;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionBindingImpl;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionPopBindingImpl;
import com.galtetix.notelist.databinding.ViewEditPopBgBindingImpl;
import com.galtetix.notelist.databinding.ViewEditSavingTextBindingImpl;
import com.galtetix.notelist.databinding.ViewEditSearchBindingImpl;
import com.galtetix.notelist.databinding.ViewEditTagBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layouts and bindable ids for one module. It keeps three parallel tables that must stay in
 * step for a layout to bind: the R.layout-to-internal map, the switch cases that test the tag and
 * build the binding, and the tag-to-R.layout map. Adding a layout to only one of them breaks the
 * round trip. A layout missing from the first table makes getDataBinder return null. A layout
 * missing from a switch also gives null, and a mismatched tag string throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 61 with no gaps, one per layout, in sorted order of layout
   * name. They start at 1 rather than 0 because SparseIntArray.get answers 0 for a missing key, so
   * 0 has to mean "not a layout of this module". getDataBinder relies on that with its
   * greater-than-zero test.
   */
  public static final int LAYOUT_ACTIVITYACHIEVEMENT = 1;

  /**
   * Each constant here is only a case label and a table value; the number carries no meaning
   * beyond its position in the sorted list.
   */
  public static final int LAYOUT_ACTIVITYCALENDAR = 2;

  public static final int LAYOUT_ACTIVITYCATEGORYSETTINGS = 3;

  public static final int LAYOUT_ACTIVITYEDITORFUNCTION = 4;

  public static final int LAYOUT_ACTIVITYHOME = 5;

  /**
   * activity_lock and activity_lock_app get separate numbers and separate tag strings. Exact
   * string comparison in the switch keeps one from ever matching the other's tag.
   */
  public static final int LAYOUT_ACTIVITYLOCK = 6;

  public static final int LAYOUT_ACTIVITYLOCKAPP = 7;

  public static final int LAYOUT_ACTIVITYNOTESCOMMONLIST = 8;

  public static final int LAYOUT_ACTIVITYNOTESLIST = 9;

  public static final int LAYOUT_ACTIVITYNOTIFYSETTING = 10;

  public static final int LAYOUT_ACTIVITYSETTING = 11;

  public static final int LAYOUT_ACTIVITYSETTINGOLD = 12;

  public static final int LAYOUT_ACTIVITYTAGSETTINGS = 13;

  public static final int LAYOUT_ACTIVITYTHEME = 14;

  public static final int LAYOUT_ACTIVITYWIDGETCOURSE = 15;

  public static final int LAYOUT_ACTIVITYWIDGETCUSTOMIZE = 16;

  public static final int LAYOUT_ACTIVITYWIDGETDESKTOPSELECTNOTESLIST = 17;

  public static final int LAYOUT_ACTIVITYWIDGETSELECT = 18;

  public static final int LAYOUT_ACTIVITYWIDGETSIDEBARSELECTNOTESLIST = 19;

  public static final int LAYOUT_ACTIVITYWIDGETTUTORIAL = 20;

  public static final int LAYOUT_ACTIVITYWIDGETTUTORIALPAD = 21;

  /**
   * The tutorial layouts for the three screen forms are distinct entries with their own binding
   * classes, not variants picked at runtime from one id.
   */
  public static final int LAYOUT_ACTIVITYWIDGETTUTORIALPADLAND = 22;

  public static final int LAYOUT_CHECBOXDETAILCONTENT = 23;

  public static final int LAYOUT_DIALOGACTIONRECORD = 24;

  public static final int LAYOUT_FRAGMENTADDCATEGORY = 25;

  public static final int LAYOUT_FRAGMENTCALENDAR = 26;

  public static final int LAYOUT_FRAGMENTEDITNOTE = 27;

  public static final int LAYOUT_FRAGMENTEDITNOTETEST = 28;

  public static final int LAYOUT_FRAGMENTFOLDER = 29;

  public static final int LAYOUT_FRAGMENTGALLERY = 30;

  public static final int LAYOUT_FRAGMENTMAIN = 31;

  public static final int LAYOUT_FRAGMENTMINE = 32;

  public static final int LAYOUT_FRAGMENTNAVIGATIONDRAWER = 33;

  public static final int LAYOUT_FRAGMENTNOTELIST = 34;

  public static final int LAYOUT_FRAGMENTSEARCH = 35;

  public static final int LAYOUT_FRAGMENTSETTING = 36;

  public static final int LAYOUT_INCLUDEBUBBLE = 37;

  public static final int LAYOUT_ITEMCATEGORYTAB = 38;

  public static final int LAYOUT_ITEMCATELOG = 39;

  public static final int LAYOUT_ITEMGALLY = 40;

  public static final int LAYOUT_ITEMNOTE = 41;

  public static final int LAYOUT_ITEMTABADAPTER = 42;

  public static final int LAYOUT_ITEMTAGADAPTER = 43;

  public static final int LAYOUT_POPUPWINDOWLIST = 44;

  public static final int LAYOUT_POPWINDOWBGGUIDE = 45;

  public static final int LAYOUT_SPLASHLAYOUTTEST = 46;

  public static final int LAYOUT_TOOLBARMAIN = 47;

  public static final int LAYOUT_VIEWCATEGORYLOCKCONTAINER = 48;

  public static final int LAYOUT_VIEWEDITCATEGORY = 49;

  public static final int LAYOUT_VIEWEDITCLIPBOARD = 50;

  /**
   * First number of the second block. (51 - 1) / 50 = 1 in getDataBinder, so this and every later
   * constant up to 61 route to getDataBinderSecondGroup rather than the first switch.
   */
  public static final int LAYOUT_VIEWEDITFABEDIT = 51;

  public static final int LAYOUT_VIEWEDITFONTSELECT = 52;

  public static final int LAYOUT_VIEWEDITFONTSELECTCOLOR = 53;

  public static final int LAYOUT_VIEWEDITFONTSELECTFONT = 54;

  public static final int LAYOUT_VIEWEDITINPUTVIEW = 55;

  public static final int LAYOUT_VIEWEDITMOREFUNCTION = 56;

  public static final int LAYOUT_VIEWEDITMOREFUNCTIONPOP = 57;

  public static final int LAYOUT_VIEWEDITPOPBG = 58;

  public static final int LAYOUT_VIEWEDITSAVINGTEXT = 59;

  public static final int LAYOUT_VIEWEDITSEARCH = 60;

  /**
   * Highest internal number. It matches the capacity of 61 given to both lookup tables, so the
   * tables hold every entry without growing.
   */
  public static final int LAYOUT_VIEWEDITTAG = 61;

  /**
   * Keys are R.layout resource ids, values are the internal numbers above. A SparseIntArray avoids
   * boxing int keys. Its get(key) with no default returns 0 when the key is absent, so any layout
   * not listed here reads as 0, and getDataBinder treats that as "not mine" and returns null.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(61);

  static {
    // The static block runs once, when the class is first initialized, before any lookup can run.
    // Each put pairs a resource id with its internal number. Listing a resource twice would keep
    // only the last value, and listing two resources with one number would send both to the same
    // switch case and the same tag test.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_achievement, LAYOUT_ACTIVITYACHIEVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_calendar, LAYOUT_ACTIVITYCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_category_settings, LAYOUT_ACTIVITYCATEGORYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_editor_function, LAYOUT_ACTIVITYEDITORFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_lock, LAYOUT_ACTIVITYLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_lock_app, LAYOUT_ACTIVITYLOCKAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_notes_common_list, LAYOUT_ACTIVITYNOTESCOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_notes_list, LAYOUT_ACTIVITYNOTESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_notify_setting, LAYOUT_ACTIVITYNOTIFYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_setting_old, LAYOUT_ACTIVITYSETTINGOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_tag_settings, LAYOUT_ACTIVITYTAGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_theme, LAYOUT_ACTIVITYTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_widget_course, LAYOUT_ACTIVITYWIDGETCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_widget_customize, LAYOUT_ACTIVITYWIDGETCUSTOMIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_widget_desktop_select_notes_list, LAYOUT_ACTIVITYWIDGETDESKTOPSELECTNOTESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_widget_select, LAYOUT_ACTIVITYWIDGETSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_widget_sidebar_select_notes_list, LAYOUT_ACTIVITYWIDGETSIDEBARSELECTNOTESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_widget_tutorial, LAYOUT_ACTIVITYWIDGETTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_widget_tutorial_pad, LAYOUT_ACTIVITYWIDGETTUTORIALPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.activity_widget_tutorial_pad_land, LAYOUT_ACTIVITYWIDGETTUTORIALPADLAND);
    // The layout name is used as it stands in the resource, the constant and the tag string. All
    // three must spell it the same way or the lookups fail to meet.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.checbox_detail_content, LAYOUT_CHECBOXDETAILCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.dialog_action_record, LAYOUT_DIALOGACTIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_add_category, LAYOUT_FRAGMENTADDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_edit_note, LAYOUT_FRAGMENTEDITNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_edit_note_test, LAYOUT_FRAGMENTEDITNOTETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_folder, LAYOUT_FRAGMENTFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_navigation_drawer, LAYOUT_FRAGMENTNAVIGATIONDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_note_list, LAYOUT_FRAGMENTNOTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.include_bubble, LAYOUT_INCLUDEBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.item_category_tab, LAYOUT_ITEMCATEGORYTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.item_catelog, LAYOUT_ITEMCATELOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.item_gally, LAYOUT_ITEMGALLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.item_note, LAYOUT_ITEMNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.item_tab_adapter, LAYOUT_ITEMTABADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.item_tag_adapter, LAYOUT_ITEMTAGADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.popup_window_list, LAYOUT_POPUPWINDOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.popwindow_bg_guide, LAYOUT_POPWINDOWBGGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.splash_layout_test, LAYOUT_SPLASHLAYOUTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.toolbar_main, LAYOUT_TOOLBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_category_lock_container, LAYOUT_VIEWCATEGORYLOCKCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_category, LAYOUT_VIEWEDITCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_clipboard, LAYOUT_VIEWEDITCLIPBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_fab_edit, LAYOUT_VIEWEDITFABEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_font_select, LAYOUT_VIEWEDITFONTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_font_select_color, LAYOUT_VIEWEDITFONTSELECTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_font_select_font, LAYOUT_VIEWEDITFONTSELECTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_input_view, LAYOUT_VIEWEDITINPUTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_more_function, LAYOUT_VIEWEDITMOREFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_more_function_pop, LAYOUT_VIEWEDITMOREFUNCTIONPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_pop_bg, LAYOUT_VIEWEDITPOPBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_saving_text, LAYOUT_VIEWEDITSAVINGTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_search, LAYOUT_VIEWEDITSEARCH);
    // Last entry. The sixty-one puts here correspond one to one with the constants and with the
    // sKeys entries in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetix.notelist.R.layout.view_edit_tag, LAYOUT_VIEWEDITTAG);
  }

  /**
   * Handles internal numbers 1 to 50. It returns a new binding for the matched layout when the
   * view's tag equals that layout's tag string, and throws IllegalArgumentException when the
   * number matches but the tag does not. It returns null for any number outside the cases. Callers
   * reach it through getDataBinder, which has already rejected a null tag, but it is public and
   * can be called directly.
   */
  public final ViewDataBinding getDataBinderFirstGroup(DataBindingComponent component, View view, int internalId, Object tag) {
    // A plain int switch on the dense numbers. Each case returns or throws inside its own braces,
    // so no case falls through into the next.
    switch(internalId) {
      case  LAYOUT_ACTIVITYACHIEVEMENT: {
        // The literal is the receiver of equals, so a null or non-String tag yields false instead
        // of a NullPointerException and falls to the throw below. Only the suffix "_0" is
        // accepted. A tag such as "layout/activity_achievement_1", or a different layout's tag, is
        // rejected here even though the layout id already matched.
        if ("layout/activity_achievement_0".equals(tag)) {
          // The binding is built from the caller's component and the root view. A new instance is
          // made on every call, and this method keeps no reference to it.
          return new ActivityAchievementBindingImpl(component, view);
        }
        // The message includes the received tag via string concatenation, so a null tag shows as
        // "null" and another object shows its toString text.
        throw new IllegalArgumentException("The tag for activity_achievement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALENDAR: {
        if ("layout/activity_calendar_0".equals(tag)) {
          return new ActivityCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCATEGORYSETTINGS: {
        if ("layout/activity_category_settings_0".equals(tag)) {
          return new ActivityCategorySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_category_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITORFUNCTION: {
        if ("layout/activity_editor_function_0".equals(tag)) {
          return new ActivityEditorFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_editor_function is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCK: {
        if ("layout/activity_lock_0".equals(tag)) {
          return new ActivityLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lock is invalid. Received: " + tag);
      }
      // The expected tag "layout/activity_lock_app_0" is not a prefix match of activity_lock's
      // tag. equals is exact, so a view tagged for one lock layout cannot build the other's
      // binding.
      case  LAYOUT_ACTIVITYLOCKAPP: {
        if ("layout/activity_lock_app_0".equals(tag)) {
          return new ActivityLockAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lock_app is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTESCOMMONLIST: {
        if ("layout/activity_notes_common_list_0".equals(tag)) {
          return new ActivityNotesCommonListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notes_common_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTESLIST: {
        if ("layout/activity_notes_list_0".equals(tag)) {
          return new ActivityNotesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notes_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFYSETTING: {
        if ("layout/activity_notify_setting_0".equals(tag)) {
          return new ActivityNotifySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notify_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGOLD: {
        if ("layout/activity_setting_old_0".equals(tag)) {
          return new ActivitySettingOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_old is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTAGSETTINGS: {
        if ("layout/activity_tag_settings_0".equals(tag)) {
          return new ActivityTagSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tag_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTHEME: {
        if ("layout/activity_theme_0".equals(tag)) {
          return new ActivityThemeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_theme is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIDGETCOURSE: {
        if ("layout/activity_widget_course_0".equals(tag)) {
          return new ActivityWidgetCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIDGETCUSTOMIZE: {
        if ("layout/activity_widget_customize_0".equals(tag)) {
          return new ActivityWidgetCustomizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_customize is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIDGETDESKTOPSELECTNOTESLIST: {
        if ("layout/activity_widget_desktop_select_notes_list_0".equals(tag)) {
          return new ActivityWidgetDesktopSelectNotesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_desktop_select_notes_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIDGETSELECT: {
        if ("layout/activity_widget_select_0".equals(tag)) {
          return new ActivityWidgetSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIDGETSIDEBARSELECTNOTESLIST: {
        if ("layout/activity_widget_sidebar_select_notes_list_0".equals(tag)) {
          return new ActivityWidgetSidebarSelectNotesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_sidebar_select_notes_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIDGETTUTORIAL: {
        if ("layout/activity_widget_tutorial_0".equals(tag)) {
          return new ActivityWidgetTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIDGETTUTORIALPAD: {
        if ("layout/activity_widget_tutorial_pad_0".equals(tag)) {
          return new ActivityWidgetTutorialPadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_tutorial_pad is invalid. Received: " + tag);
      }
      // As with the other pairs sharing a stem, "layout/activity_widget_tutorial_pad_land_0" and
      // "layout/activity_widget_tutorial_pad_0" are compared whole. A tag for the pad layout given
      // with this layout's resource id throws.
      case  LAYOUT_ACTIVITYWIDGETTUTORIALPADLAND: {
        if ("layout/activity_widget_tutorial_pad_land_0".equals(tag)) {
          return new ActivityWidgetTutorialPadLandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_tutorial_pad_land is invalid. Received: " + tag);
      }
      // Case 23 builds the checkbox-detail binding. The tag string and class name keep the
      // resource's own spelling, which is what the tag check compares against.
      case  LAYOUT_CHECBOXDETAILCONTENT: {
        if ("layout/checbox_detail_content_0".equals(tag)) {
          return new ChecboxDetailContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checbox_detail_content is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIONRECORD: {
        if ("layout/dialog_action_record_0".equals(tag)) {
          return new DialogActionRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_action_record is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDCATEGORY: {
        if ("layout/fragment_add_category_0".equals(tag)) {
          return new FragmentAddCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALENDAR: {
        if ("layout/fragment_calendar_0".equals(tag)) {
          return new FragmentCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITNOTE: {
        if ("layout/fragment_edit_note_0".equals(tag)) {
          return new FragmentEditNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_note is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITNOTETEST: {
        if ("layout/fragment_edit_note_test_0".equals(tag)) {
          return new FragmentEditNoteTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_note_test is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLDER: {
        if ("layout/fragment_folder_0".equals(tag)) {
          return new FragmentFolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGALLERY: {
        if ("layout/fragment_gallery_0".equals(tag)) {
          return new FragmentGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAIN: {
        if ("layout/fragment_main_0".equals(tag)) {
          return new FragmentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNAVIGATIONDRAWER: {
        if ("layout/fragment_navigation_drawer_0".equals(tag)) {
          return new FragmentNavigationDrawerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_navigation_drawer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTELIST: {
        if ("layout/fragment_note_list_0".equals(tag)) {
          return new FragmentNoteListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_note_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTING: {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new FragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEBUBBLE: {
        if ("layout/include_bubble_0".equals(tag)) {
          return new IncludeBubbleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_bubble is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYTAB: {
        if ("layout/item_category_tab_0".equals(tag)) {
          return new ItemCategoryTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATELOG: {
        if ("layout/item_catelog_0".equals(tag)) {
          return new ItemCatelogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_catelog is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGALLY: {
        if ("layout/item_gally_0".equals(tag)) {
          return new ItemGallyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gally is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTE: {
        if ("layout/item_note_0".equals(tag)) {
          return new ItemNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_note is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTABADAPTER: {
        if ("layout/item_tab_adapter_0".equals(tag)) {
          return new ItemTabAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tab_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTAGADAPTER: {
        if ("layout/item_tag_adapter_0".equals(tag)) {
          return new ItemTagAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tag_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWINDOWLIST: {
        if ("layout/popup_window_list_0".equals(tag)) {
          return new PopupWindowListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_list is invalid. Received: " + tag);
      }
      case  LAYOUT_POPWINDOWBGGUIDE: {
        if ("layout/popwindow_bg_guide_0".equals(tag)) {
          return new PopwindowBgGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popwindow_bg_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_SPLASHLAYOUTTEST: {
        if ("layout/splash_layout_test_0".equals(tag)) {
          return new SplashLayoutTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for splash_layout_test is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARMAIN: {
        if ("layout/toolbar_main_0".equals(tag)) {
          return new ToolbarMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCATEGORYLOCKCONTAINER: {
        if ("layout/view_category_lock_container_0".equals(tag)) {
          return new ViewCategoryLockContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_category_lock_container is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEDITCATEGORY: {
        if ("layout/view_edit_category_0".equals(tag)) {
          return new ViewEditCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_category is invalid. Received: " + tag);
      }
      // Case 50, the last one this method handles. Number 51 would compute (51 - 1) / 50 = 1 and
      // never reach this switch.
      case  LAYOUT_VIEWEDITCLIPBOARD: {
        if ("layout/view_edit_clipboard_0".equals(tag)) {
          return new ViewEditClipboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_clipboard is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is not one of 1 to 50. Through getDataBinder that cannot happen
    // for group 0, so null here only follows a direct call with an out-of-range number.
    return null;
  }

  /**
   * Returns a fresh list on each call holding one new mapper per dependent library module: the
   * androidx base-adapters mapper and nine library mappers. That makes ten entries, matching the
   * initial capacity of 10. The list is rebuilt each time, so callers may keep or change their
   * copy without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kunminx.architecture.DataBinderMapperImpl());
    result.add(new com.kunminx.binding_recyclerview.DataBinderMapperImpl());
    result.add(new com.kunminx.binding_state.DataBinderMapperImpl());
    result.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.appbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    result.add(new com.zhihu.matisse.DataBinderMapperImpl());
    result.add(new me.minetsh.imaging.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entry point for a single root view. It translates the resource id and insists on a tag only
   * when the layout belongs to this module. It then dispatches by block of fifty. Unknown layouts
   * get null without the view being inspected, so a view from another module's layout is never
   * checked for a tag here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId absent from the table yields 0, including ids of layouts that belong to other
    // modules or have no binding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be this module's, because the tag test
      // is what confirms that the inflated view really came from a data-bound layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag throws a RuntimeException before any switch runs. This is a different
        // exception type from the IllegalArgumentException thrown for a wrong but present tag.
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are split into groups of 50, each handled by its own method
      int group = (localizedLayoutId - 1) / 50;
      // Integer division by 50 picks the method. For example, number 1 gives 0 / 50 = 0, number 50
      // gives 49 / 50 = 0, number 51 gives 50 / 50 = 1, and number 61 gives 60 / 50 = 1. With 61
      // layouts only groups 0 and 1 occur. A 101st layout would compute group 2 and fall through
      // to null until a third branch exists.
      if (group == 0) {
        return getDataBinderFirstGroup(component, view, localizedLayoutId, tag);
      }
      if (group == 1) {
        return getDataBinderSecondGroup(component, view, localizedLayoutId, tag);
      }
    }
    // Null here means either the layout id is unknown to this mapper or its group has no branch.
    // In both cases no exception is thrown.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout resource id. A null tag returns 0 at once,
   * because HashMap accepts a null key and the check keeps that path explicit. An unknown tag also
   * gives 0, since the map returns null and the ternary turns that into 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Boxed Integer result. It must be checked for null before unboxing, or an unknown tag would
    // throw a NullPointerException on the return.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles internal numbers 51 to 61 with the same contract as getDataBinderFirstGroup. A
   * matching tag builds a new binding, a mismatched tag throws IllegalArgumentException with the
   * received value, and any number without a case returns null.
   */
  public final ViewDataBinding getDataBinderSecondGroup(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Case 51, the first number routed here by the (id - 1) / 50 = 1 split in getDataBinder.
      case  LAYOUT_VIEWEDITFABEDIT: {
        // As in the first group, the literal is the receiver of equals, so null or non-String tags
        // fail the test quietly and reach the throw.
        if ("layout/view_edit_fab_edit_0".equals(tag)) {
          return new ViewEditFabEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_fab_edit is invalid. Received: " + tag);
      }
      // The three font-select layouts are separate cases, 52 to 54, with distinct tags. A view
      // tagged "layout/view_edit_font_select_color_0" matches only case 53.
      case  LAYOUT_VIEWEDITFONTSELECT: {
        if ("layout/view_edit_font_select_0".equals(tag)) {
          return new ViewEditFontSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_font_select is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEDITFONTSELECTCOLOR: {
        if ("layout/view_edit_font_select_color_0".equals(tag)) {
          return new ViewEditFontSelectColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_font_select_color is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEDITFONTSELECTFONT: {
        if ("layout/view_edit_font_select_font_0".equals(tag)) {
          return new ViewEditFontSelectFontBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_font_select_font is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEDITINPUTVIEW: {
        if ("layout/view_edit_input_view_0".equals(tag)) {
          return new ViewEditInputViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_input_view is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEDITMOREFUNCTION: {
        if ("layout/view_edit_more_function_0".equals(tag)) {
          return new ViewEditMoreFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_more_function is invalid. Received: " + tag);
      }
      // view_edit_more_function and view_edit_more_function_pop are cases 56 and 57. Their tags
      // differ only by the "_pop" segment, and exact equality keeps them apart.
      case  LAYOUT_VIEWEDITMOREFUNCTIONPOP: {
        if ("layout/view_edit_more_function_pop_0".equals(tag)) {
          return new ViewEditMoreFunctionPopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_more_function_pop is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEDITPOPBG: {
        if ("layout/view_edit_pop_bg_0".equals(tag)) {
          return new ViewEditPopBgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_pop_bg is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEDITSAVINGTEXT: {
        if ("layout/view_edit_saving_text_0".equals(tag)) {
          return new ViewEditSavingTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_saving_text is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEDITSEARCH: {
        if ("layout/view_edit_search_0".equals(tag)) {
          return new ViewEditSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_search is invalid. Received: " + tag);
      }
      // Case 61, the highest number. Its entries in the other two tables are the final put in each
      // static block.
      case  LAYOUT_VIEWEDITTAG: {
        if ("layout/view_edit_tag_0".equals(tag)) {
          return new ViewEditTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_tag is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case here. Through getDataBinder, group 1 covers 51 to 99,
    // so 62 to 99 would land here if they ever appeared in the lookup.
    return null;
  }

  /**
   * Variant for layouts inflated into several root views. Null or empty arrays return null. For a
   * known layout it requires the first view to carry a tag and throws if it does not, but no
   * layout of this module has a case here. So every path ends in null or that exception, and
   * single-root binding goes through the other overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. The tag of any later view in the array is never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the field name for a bindable property id from InnerBrLookup. SparseArray.get gives
   * null for an id it does not hold, so any id outside 0 to 13 comes back as null rather than
   * throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the tag-string-to-R.layout map used only by getLayoutId. Keeping it in a nested class
   * means the HashMap is filled when the nested class is first used, which is on the first
   * getLayoutId call, not when the outer class loads.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Initial capacity 61 matches the number of entries. Keys are exactly the strings the switch
     * cases compare against, so a tag that passes getLayoutId also passes the matching case's
     * test, as long as the two stay in sync.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(61);

    static {
      // Each key pairs the "layout/<name>_0" tag with the resource id that
      // INTERNAL_LAYOUT_ID_LOOKUP maps back to an internal number. Following 715 and 204 together,
      // "layout/activity_achievement_0" goes to R.layout.activity_achievement, then to 1, then to
      // the first case of getDataBinderFirstGroup.
      sKeys.put("layout/activity_achievement_0", com.galtetix.notelist.R.layout.activity_achievement);
      sKeys.put("layout/activity_calendar_0", com.galtetix.notelist.R.layout.activity_calendar);
      sKeys.put("layout/activity_category_settings_0", com.galtetix.notelist.R.layout.activity_category_settings);
      sKeys.put("layout/activity_editor_function_0", com.galtetix.notelist.R.layout.activity_editor_function);
      sKeys.put("layout/activity_home_0", com.galtetix.notelist.R.layout.activity_home);
      sKeys.put("layout/activity_lock_0", com.galtetix.notelist.R.layout.activity_lock);
      sKeys.put("layout/activity_lock_app_0", com.galtetix.notelist.R.layout.activity_lock_app);
      sKeys.put("layout/activity_notes_common_list_0", com.galtetix.notelist.R.layout.activity_notes_common_list);
      sKeys.put("layout/activity_notes_list_0", com.galtetix.notelist.R.layout.activity_notes_list);
      sKeys.put("layout/activity_notify_setting_0", com.galtetix.notelist.R.layout.activity_notify_setting);
      sKeys.put("layout/activity_setting_0", com.galtetix.notelist.R.layout.activity_setting);
      sKeys.put("layout/activity_setting_old_0", com.galtetix.notelist.R.layout.activity_setting_old);
      sKeys.put("layout/activity_tag_settings_0", com.galtetix.notelist.R.layout.activity_tag_settings);
      sKeys.put("layout/activity_theme_0", com.galtetix.notelist.R.layout.activity_theme);
      sKeys.put("layout/activity_widget_course_0", com.galtetix.notelist.R.layout.activity_widget_course);
      sKeys.put("layout/activity_widget_customize_0", com.galtetix.notelist.R.layout.activity_widget_customize);
      sKeys.put("layout/activity_widget_desktop_select_notes_list_0", com.galtetix.notelist.R.layout.activity_widget_desktop_select_notes_list);
      sKeys.put("layout/activity_widget_select_0", com.galtetix.notelist.R.layout.activity_widget_select);
      sKeys.put("layout/activity_widget_sidebar_select_notes_list_0", com.galtetix.notelist.R.layout.activity_widget_sidebar_select_notes_list);
      sKeys.put("layout/activity_widget_tutorial_0", com.galtetix.notelist.R.layout.activity_widget_tutorial);
      sKeys.put("layout/activity_widget_tutorial_pad_0", com.galtetix.notelist.R.layout.activity_widget_tutorial_pad);
      sKeys.put("layout/activity_widget_tutorial_pad_land_0", com.galtetix.notelist.R.layout.activity_widget_tutorial_pad_land);
      sKeys.put("layout/checbox_detail_content_0", com.galtetix.notelist.R.layout.checbox_detail_content);
      sKeys.put("layout/dialog_action_record_0", com.galtetix.notelist.R.layout.dialog_action_record);
      sKeys.put("layout/fragment_add_category_0", com.galtetix.notelist.R.layout.fragment_add_category);
      sKeys.put("layout/fragment_calendar_0", com.galtetix.notelist.R.layout.fragment_calendar);
      sKeys.put("layout/fragment_edit_note_0", com.galtetix.notelist.R.layout.fragment_edit_note);
      sKeys.put("layout/fragment_edit_note_test_0", com.galtetix.notelist.R.layout.fragment_edit_note_test);
      sKeys.put("layout/fragment_folder_0", com.galtetix.notelist.R.layout.fragment_folder);
      sKeys.put("layout/fragment_gallery_0", com.galtetix.notelist.R.layout.fragment_gallery);
      sKeys.put("layout/fragment_main_0", com.galtetix.notelist.R.layout.fragment_main);
      sKeys.put("layout/fragment_mine_0", com.galtetix.notelist.R.layout.fragment_mine);
      sKeys.put("layout/fragment_navigation_drawer_0", com.galtetix.notelist.R.layout.fragment_navigation_drawer);
      sKeys.put("layout/fragment_note_list_0", com.galtetix.notelist.R.layout.fragment_note_list);
      sKeys.put("layout/fragment_search_0", com.galtetix.notelist.R.layout.fragment_search);
      sKeys.put("layout/fragment_setting_0", com.galtetix.notelist.R.layout.fragment_setting);
      sKeys.put("layout/include_bubble_0", com.galtetix.notelist.R.layout.include_bubble);
      sKeys.put("layout/item_category_tab_0", com.galtetix.notelist.R.layout.item_category_tab);
      sKeys.put("layout/item_catelog_0", com.galtetix.notelist.R.layout.item_catelog);
      sKeys.put("layout/item_gally_0", com.galtetix.notelist.R.layout.item_gally);
      sKeys.put("layout/item_note_0", com.galtetix.notelist.R.layout.item_note);
      sKeys.put("layout/item_tab_adapter_0", com.galtetix.notelist.R.layout.item_tab_adapter);
      sKeys.put("layout/item_tag_adapter_0", com.galtetix.notelist.R.layout.item_tag_adapter);
      sKeys.put("layout/popup_window_list_0", com.galtetix.notelist.R.layout.popup_window_list);
      sKeys.put("layout/popwindow_bg_guide_0", com.galtetix.notelist.R.layout.popwindow_bg_guide);
      sKeys.put("layout/splash_layout_test_0", com.galtetix.notelist.R.layout.splash_layout_test);
      sKeys.put("layout/toolbar_main_0", com.galtetix.notelist.R.layout.toolbar_main);
      sKeys.put("layout/view_category_lock_container_0", com.galtetix.notelist.R.layout.view_category_lock_container);
      sKeys.put("layout/view_edit_category_0", com.galtetix.notelist.R.layout.view_edit_category);
      sKeys.put("layout/view_edit_clipboard_0", com.galtetix.notelist.R.layout.view_edit_clipboard);
      // From here on the keys belong to layouts handled by getDataBinderSecondGroup. The map
      // itself is flat and has no notion of the split into groups.
      sKeys.put("layout/view_edit_fab_edit_0", com.galtetix.notelist.R.layout.view_edit_fab_edit);
      sKeys.put("layout/view_edit_font_select_0", com.galtetix.notelist.R.layout.view_edit_font_select);
      sKeys.put("layout/view_edit_font_select_color_0", com.galtetix.notelist.R.layout.view_edit_font_select_color);
      sKeys.put("layout/view_edit_font_select_font_0", com.galtetix.notelist.R.layout.view_edit_font_select_font);
      sKeys.put("layout/view_edit_input_view_0", com.galtetix.notelist.R.layout.view_edit_input_view);
      sKeys.put("layout/view_edit_more_function_0", com.galtetix.notelist.R.layout.view_edit_more_function);
      sKeys.put("layout/view_edit_more_function_pop_0", com.galtetix.notelist.R.layout.view_edit_more_function_pop);
      sKeys.put("layout/view_edit_pop_bg_0", com.galtetix.notelist.R.layout.view_edit_pop_bg);
      sKeys.put("layout/view_edit_saving_text_0", com.galtetix.notelist.R.layout.view_edit_saving_text);
      sKeys.put("layout/view_edit_search_0", com.galtetix.notelist.R.layout.view_edit_search);
      // Last of the 61 keys. A duplicate key above would silently replace an earlier value and
      // leave one layout unreachable by tag.
      sKeys.put("layout/view_edit_tag_0", com.galtetix.notelist.R.layout.view_edit_tag);
    }
  }

  /**
   * Holds the bindable-property-id-to-name table read by convertBrIdToString. Like
   * InnerLayoutIdLookup, it fills when first used, on the first convertBrIdToString call.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 14 matches the ids 0 to 13 put below, so the array does not grow during
     * initialization.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Id 0 is "_all", the name data binding uses for a change notice that covers every property,
      // as opposed to one named field.
      sKeys.put(0, "_all");
      // The remaining names follow in sorted order after "_all", each taking the next id, so the
      // id is the name's position in that list. For example, "adapterCB" sorts before
      // "adapterFont" and gets 4 against 5.
      sKeys.put(1, "adapter");
      sKeys.put(2, "adapter1");
      sKeys.put(3, "adapter2");
      sKeys.put(4, "adapterCB");
      sKeys.put(5, "adapterFont");
      sKeys.put(6, "click");
      sKeys.put(7, "entryAdapter");
      // Names keep their underscores as written. convertBrIdToString(8) returns "home_listener"
      // exactly, with no change of case.
      sKeys.put(8, "home_listener");
      sKeys.put(9, "home_vm");
      sKeys.put(10, "item");
      sKeys.put(11, "noteWithSubItems");
      sKeys.put(12, "vm");
      // Highest id, 13. Any larger id, or a negative one, is absent from the array and makes
      // convertBrIdToString return null.
      sKeys.put(13, "vmSearch");
    }
  }
}
