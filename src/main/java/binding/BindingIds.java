package binding;

/**
 * Data-binding variable ids of the app's layouts (the role of a generated BR class).
 * The numbers follow the table in the app's DataBinderMapperImpl (_all 0, adapter 1, click 6,
 * item 10, noteWithSubItems 11, vm 12); the library bindings compare against them as plain
 * numbers (ViewType.VIEW_TYPE_12 for the view model, _6 for the click handler, _7 for the setting
 * adapter). A page and the binding it fills sometimes name the same
 * variable differently (the page passes vm, the binding reads homeVm or states), so those names
 * share one id. State changes arrive with field id _all, so categoryState and currentTags are 0.
 */
public class BindingIds {
  public static final int _all = 0;

  public static final int categoryState = _all;

  public static final int currentTags = _all;

  public static final int adapter = 1;

  public static final int click = 6;

  public static final int clickHandler = click;

  public static final int ToolbarClickListener = click;

  /** EditNoteFragment passes its ToolbarActions as viewModel; fragment_edit_note reads it as click. */
  public static final int viewModel = click;

  public static final int homeListener = click;

  public static final int item = 10;

  public static final int noteWithSubItems = 11;

  public static final int vm = 12;

  public static final int homeVm = vm;

  public static final int states = vm;

  public static final int States = vm;

  public static final int state = vm;

  public static final int data = vm;

  public static final int addCategoryStates = vm;

  public static final int drawerStates = vm;

  public static final int editNoteState = vm;

  public static final int noteStates = vm;

  public static final int searchStates = vm;

  public static final int settingStates = vm;

  public static final int bgAdapter = 13;

  public static final int category = 14;

  public static final int checkListAdapter = 15;

  public static final int colorAdapter = 16;

  public static final int fontSizeAdapter = 17;

  public static final int previewAdapter = 18;

  public static final int styleAdapter = 19;

  public static final int themesAdapter1 = 20;

  public static final int themesAdapter2 = 21;
}
