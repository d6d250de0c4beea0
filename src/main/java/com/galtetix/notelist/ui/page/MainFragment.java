/*
 * MainFragment runs the home note list screen and the screens that reuse it for other lists.
 * onViewCreated reads the arguments to pick a layout: a ViewPager2 with one page per category and
 * a tab strip above it, or a single NoteListFragment child for archive, favorite, trash, alarm,
 * calendar, tag and category lists. Toolbar buttons, the floating action button, the more popup
 * and the batch-edit controls turn user actions into NoteListSettingEvent codes on the
 * activity-scoped NoteListSettingMessages. Codes 7, 15, 16 and 17 come back on that same channel
 * and drive the batch-mode header and paging. Category lists arrive from CategoryManager and
 * CategoryDataRefreshMessages and feed both the tab adapter and the pager. A login prompt flow may
 * show a bottom dialog or a top banner, and the banner pushes the pager down while it is visible.
 */
package com.galtetix.notelist.ui.page;

import app.note.util.CategoryManager;
import manager.ChannelUtil;
import app.note.util.ClickThrottle;
import app.note.util.VipManager;

import event.ActionMessage;
import event.CategoryRefreshEvent;
import event.HomeMessage;
import event.NoteListSettingEvent;
import event.NoteRefreshEvent;

import app.sync.SyncTaskManager;

import binding.BindingIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.zhouwei.library.CustomPopWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.databinding.FragmentMainBinding;
import com.galtetix.notelist.domain.message.CalendarMessenger;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.message.HomeMessenger;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.message.NoteListSettingMessages;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.CalendarActivity;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.activity.SettingsActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryTabAdapter;
import com.galtetix.notelist.ui.page.adapter.NotesPagerAdapter;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.BatchActionItem;
import com.galtetix.notelist.ui.view.setpw.PwdSetDialog;
import com.galtetix.notelist.util.LoginPromptManager;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginCallbackAdapter;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.qlog.QLog;
import app.log.DensityUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import notes.easy.android.mynotes.models.ResNoteBgManager;

import app.sync2.UserConfigSyncHelper;

import app.dialog2.DialogUtils;

import app.common.DataBindingConfig;

import app.crypto2.NoteEventHelper;

import reactive.RxUtils;

import app.log.LogUtils;
import tools.NetworkUtils;

import bus.MessageBus;

/**
 * Relies on BaseNoteFragment for getBinding, mActivity, nav() and the fragment, activity and
 * application view-model scopes used throughout.
 */
public class MainFragment extends BaseNoteFragment {
    public static final String TAG = "MainFragment";

    /**
     * Fragment-scoped holder for sort type, show type and the selected category id. It is also
     * handed to the layout binding in getDataBindingConfig.
     */
    private MainStates states;
    /**
     * Replaced from the "type" argument in onViewCreated. Almost every layout and batch-mode
     * branch in this class switches on it.
     */
    public Constants.NoteListType noteListType = Constants.NoteListType.DEFAULT;

    private FragmentMainBinding binding;
    /**
     * Read from the "cateId" argument. Bundle.getLong gives 0 for a missing key, and openEditor
     * treats 0 as unset and falls back to states.categoryId.
     */
    public long categoryId;
    public String tag;
    /**
     * Read from "note_time". 0 when absent, and openEditor only takes its time-based paths when
     * this is above 0.
     */
    public long noteTime;
    private CategoryTabAdapter categoryTabAdapter;
    private NotesPagerAdapter pagerAdapter;
    public ViewActionHandler actionHandler;
    private PageMessenger pageMessenger;
    private CalendarMessenger calendarMessenger;
    private HomeMessenger homeMessenger;
    private NoteListSettingMessages noteListSettingMessages;
    private CategoryDataRefreshMessages categoryDataRefreshMessages;
    private NoteDataRefreshMessages noteDataRefreshMessages;


    /**
     * Passed to the layout as the click binding param, so layout expressions call these methods
     * directly; this fragment also calls them.
     */
    public class ViewActionHandler {

        /**
         * The id check stops navigation when another destination is on top. Calling an action that
         * the current destination does not define makes NavController throw
         * IllegalArgumentException.
         */
        public void openSearch() {
            NavController controller = NavHostFragment.findNavController(MainFragment.this);
            NavDestination currentDestination = controller.getCurrentDestination();
            if (currentDestination == null) return;
            if (currentDestination.getId() == R.id.mainFragment) {
                Bundle bundle = new Bundle();
                // Lets the search screen know whether it was opened from the archive list.
                bundle.putSerializable("isArchive", noteListType == Constants.NoteListType.ARCHIVE);
                controller.navigate(R.id.action_mainFragment_to_searchFragment,bundle);
            }
        }

        public void onMoreClick(View view) {
            showMorePopup(view);
        }

        /**
         * Runs as the confirm callback of confirmArchive. Code 5 is the same code sendBatchDelete
         * sends outside the archive list.
         */
        private void onBatchDeleteClick(View view) {
            NoteListSettingEvent settingEvent = new NoteListSettingEvent(5);
            noteListSettingMessages.input(settingEvent);
            setBatchMode(false);
        }

        /**
         * The label doubles as the toggle state. When it shows "select all" (as after entering
         * batch mode), the tap sends 6 and flips the label to cancel. Otherwise the tap resets the
         * label and sends 12. A later code 7 reply rewrites the label from its selectAll flag.
         */
        public void onSelectAllClick(View view) {
            QLog.logDebug(TAG, "selectAllClick");
            String allSelectText = getResources().getString(R.string.main_toolbar_all_select);
            if (!allSelectText.contentEquals(binding.tvAllSelect.getText())) {
                binding.tvAllSelect.setText(getResources().getString(R.string.main_toolbar_all_select));
                NoteListSettingEvent settingEvent = new NoteListSettingEvent(12);
                noteListSettingMessages.input(settingEvent);
            } else {
                binding.tvAllSelect.setText(getResources().getString(R.string.cancel_all_selected));
                NoteListSettingEvent settingEvent = new NoteListSettingEvent(6);
                noteListSettingMessages.input(settingEvent);
            }
        }

        /**
         * Each path starts EditNoteActivity with different extras, chosen from noteTime and the
         * list type.
         */
        public void openEditor(boolean isRealTodoEdit) {

            // Taps on the fab repeated within the ClickThrottle window are dropped, so the editor
            // is not started twice.
            boolean isFastDoubleEvent = ClickThrottle.isRepeatClick(R.id.note_fab);
            if(isFastDoubleEvent) return;

            if(noteTime > 0){
                if(noteListType == Constants.NoteListType.CALENDAR){
                    Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                    intent.putExtra("note_time", noteTime);
                    intent.putExtra("todo_edit", isRealTodoEdit);
                    startActivity(intent);
                }else{
                    // Example: a category list opened with cateId 5 passes 5. The default home has
                    // categoryId 0 and passes the id of the currently selected tab.
                    long cateId = categoryId != 0 ? categoryId : states.categoryId;
                    Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                    intent.putExtra("cateId", cateId);
                    startActivity(intent);
                }
                return;
            }

            long cateId = categoryId != 0 ? categoryId : states.categoryId;
            Intent intent = new Intent(getActivity(), EditNoteActivity.class);
            intent.putExtra("cateId", cateId);
            intent.putExtra("note_time", noteTime);
            intent.putExtra("todo_edit", isRealTodoEdit);
            startActivity(intent);
        }

        /**
         * Show type codes, as NoteListFragment and NoteAdapter read them, are 1 two-column grid,
         * 2 list and 3 title list. The state, the stored config, and the event 1 broadcast must all
         * carry the same code.
         */
        public void switchToListView() {
            states.showType = 1;
            SettingsHelper.INSTANCE.getConfig().setShowType(1);
            NoteListSettingEvent settingEvent = new NoteListSettingEvent(1);
            settingEvent.value = 1;
            noteListSettingMessages.input(settingEvent);
            // The icon only changes once the more popup has been built, because
            // refreshViewTypeIcon reads views captured in showMorePopup.
            refreshViewTypeIcon();
        }

        public void switchToGridView() {
            // Stores code 3. onResume and onViewTypeSelected both send stored code 3 to this
            // method.
            states.showType = 3;
            SettingsHelper.INSTANCE.getConfig().setShowType(3);
            NoteListSettingEvent settingEvent = new NoteListSettingEvent(1);
            settingEvent.value = 3;
            noteListSettingMessages.input(settingEvent);
            refreshViewTypeIcon();
        }

        public void switchToStaggeredView() {
            // Stores code 2. The easy toggle in the more popup calls this method when the current
            // code is 1.
            states.showType = 2;
            SettingsHelper.INSTANCE.getConfig().setShowType(2);
            NoteListSettingEvent settingEvent = new NoteListSettingEvent(1);
            settingEvent.value = 2;
            noteListSettingMessages.input(settingEvent);
            refreshViewTypeIcon();
        }

        public void confirmArchive() {
            // Confirming runs onBatchDeleteClick, which sends code 5 and restores the normal
            // header.
            DialogUtils.showSingleDialog(getContext(), R.string.notes_archive_confirem, this::onBatchDeleteClick);
        }

        public void openCalendar(){
            // The analytics key is posted before the calendar screen is started.
            NoteEventHelper.postKeyEvent("ct_tb_cal");
            Intent intent = new Intent(getActivity(), CalendarActivity.class);
            startActivity(intent);
        }

        /**
         * Sends code 4 and restores the toolbar. It does not hide the batch layout or the bottom
         * bar, so its callers do that.
         */
        public void deleteSelected() {
            QLog.logDebug(TAG, "deleteSelected");
            NoteListSettingEvent settingEvent = new NoteListSettingEvent(4);
            noteListSettingMessages.input(settingEvent);
            setBatchMode(false);
        }

        /**
         * Unlike the other batch actions, this goes through the application-scoped PageMessenger
         * as HomeMessage 3. On the default list the exitEdit button is wired to it.
         */
        public void sendBatchFavorite() {
            HomeMessage homeMessage = new HomeMessage(3);
            pageMessenger.input(homeMessage);
        }
    }

    /**
     * Creates the tab adapter and the click handler here, so both exist before onViewCreated
     * attaches the adapter and before any bound click arrives. The adapter binding param is set to
     * null.
     */
    @Override
    public DataBindingConfig getDataBindingConfig() {
        categoryTabAdapter = new CategoryTabAdapter(getActivity());
        actionHandler = new ViewActionHandler();
        return new DataBindingConfig(R.layout.fragment_main, BindingIds.vm, states)
                .addBindingParam(BindingIds.click, actionHandler)
                .addBindingParam(BindingIds.adapter,null);
    }

    @Override
    public boolean isSyncEnabled() {
        return true;
    }

    /**
     * The scopes decide who shares each channel. MainStates is per fragment. CalendarMessenger and
     * NoteListSettingMessages are shared only within the host activity. The page, home,
     * category-refresh and note-refresh messengers are shared app-wide.
     */
    @Override
    public void initViewModel() {
        states = getFragmentScopeViewModel(MainStates.class);
        pageMessenger = getApplicationScopeViewModel(PageMessenger.class);
        calendarMessenger = getActivityScopeViewModel(CalendarMessenger.class);
        homeMessenger = getApplicationScopeViewModel(HomeMessenger.class);
        noteListSettingMessages = getActivityScopeViewModel(NoteListSettingMessages.class);
        categoryDataRefreshMessages = getApplicationScopeViewModel(CategoryDataRefreshMessages.class);
        noteDataRefreshMessages = getApplicationScopeViewModel(NoteDataRefreshMessages.class);

        ResNoteBgManager.getInstance().checkIsReady();
    }

    public void initStatusBar() {
        // Dark status bar icons are used only when the theme is not dark.
        ImmersionBar.with(this).statusBarDarkFont(!SettingsHelper.ThemeSettings.isDarkTheme()).init();
    }

    /**
     * Views from the login banner stub, cached on first inflation. loginTipsView is cleared in
     * onDestroyView so the next view inflates its own stub.
     */
    private View loginTipsView;
    private ImageView labelImage;
    private TextView loginButton;
    private TextView hintTextView;
    private TextView hintTextView2;
    /**
     * Registered in observeViewModels and removed in onDestroyView, so each view has exactly one
     * listener.
     */
    private LoginCallbackAdapter loginCallback;
    /**
     * Only "type" is stored. The cateId, tag, note_time and title reads then give 0 or null.
     */
    public static MainFragment newInstance(Constants.NoteListType type) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt("type", type.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        QLog.logDebug("StartTimeTag","MainFragment onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QLog.logDebug("StartTimeTag","MainFragment onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The fab listeners are rewired only when the saved create-note mode differs from the one last
     * wired, which is held in viewType.
     */
    @Override
    public void onResume() {
        super.onResume();
        QLog.logDebug(TAG, "onResume");
        if (SettingsHelper.CreateNoteMode.getSavedMode() != viewType) {
            setupMenuListeners();
        }
        // Runs once per settings change, on HomeActivity only. The stored show type is applied
        // through the matching switch method, and then the flag is cleared. Example: config 3 and
        // state 2 call switchToGridView, while config 1 or any other value calls switchToListView.
        if (mActivity instanceof HomeActivity && SettingConfig.isRefreshHomeList()) {
            SettingsHelper helper = SettingsHelper.INSTANCE;
            if (!Objects.equals(helper.getConfig().getShowType(), states.showType)) {
                if (Objects.equals(helper.getConfig().getShowType(), Integer.valueOf(3))) {
                    actionHandler.switchToGridView();
                } else if (Objects.equals(helper.getConfig().getShowType(), Integer.valueOf(2))) {
                    actionHandler.switchToStaggeredView();
                } else {
                    actionHandler.switchToListView();
                }
            }
            SettingConfig.setRefreshHomeList(false);
        }
        // Paired with onSessionEnd in onPause, so LoginPromptManager sees each visible session.
        LoginPromptManager.getInstance(mActivity).onSessionStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        LoginPromptManager.getInstance(mActivity).onSessionEnd();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        QLog.logDebug(TAG, "onHiddenChanged : " + hidden);
        // When the fragment is shown again, the status bar and the VIP icon are refreshed, since
        // both may have changed while it was hidden.
        if (!hidden) {
            initStatusBar();
            updateVipVisibility();
        }
        AppCompatActivity activity = mActivity;
        // The drawer is enabled only while this fragment is visible on HomeActivity.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setDrawerEnabled(!hidden);
        }
    }

    @Override
    public void onDestroy() {
        // The isRegistered guard keeps unregister from running for a fragment that never
        // registered with MessageBus.
        if (MessageBus.getDefault().isRegistered(this)) {
            MessageBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QLog.logDebug("StartTimeTag","MainFragment onViewCreate start");
        // The arguments are read first because setupPageLayout, checkLoginPrompt, setBatchMode and
        // the batch views all branch on noteListType.
        binding = (FragmentMainBinding) getBinding();
        // 获取传递的参数
        Bundle args = getArguments();
        // With arguments, WIDGET uses the category pager and every other type, DEFAULT included,
        // loads a single child list. Without arguments, the pager is used and the type stays
        // DEFAULT.
        if (args != null) {
            noteListType = Constants.NoteListType.fromValue(args.getInt("type"));
            categoryId = args.getLong("cateId");
            tag = args.getString("tag");
            noteTime = args.getLong("note_time");
            QLog.logDebug(TAG, "noteListType : " + noteListType);
            if (noteListType == Constants.NoteListType.WIDGET) {
                showCategoryPager();
            } else {
                loadNoteListFragment();
            }
        }else{
            showCategoryPager();
        }

        // This boolean resource chooses between the inline batch layout (ll_batch_edit items) and
        // the inflated bottom bar with two buttons. It must be set before bindBatchViews.
        boolean batchEdit = getResources().getBoolean(R.bool.home_batch_edit);
        this.batchEditEnabled = batchEdit;

        this.binding.cateRecycler.setAdapter(this.categoryTabAdapter);
        // Id -2 marks the add-category entry that submitCategories appends. Tapping it opens the
        // add-category screen instead of selecting a page. Its name is still copied into
        // states.categoryName.
        this.categoryTabAdapter.setOnItemClickListener((position, category, selectPosition) -> {
            if (category.getId() != -2){
                this.states.categoryId = category.getId();
            }
            this.states.categoryName = category.getName();
            // 更新 ViewPager 当前页
            if (category.getId() != -2){
                // Moving the pager fires onPageSelected, which sets states.categoryId again from
                // the pager adapter and leaves batch mode.
                categoryTabAdapter.selectedPosition = selectPosition;
                categoryTabAdapter.notifyDataSetChanged();
                binding.vpPagerCategories.setCurrentItem(selectPosition);
            }else if(category.getId() == -2){
                NavDestination currentDestination = NavHostFragment.findNavController(this).getCurrentDestination();
                if (currentDestination == null) return;
                if (currentDestination.getId() == R.id.mainFragment) {
                    nav().navigate(R.id.action_mainFragment_to_addCategoryFragment);
                }

            }
        });

        binding.ivCategorySetting.setOnClickListener(v -> {
            // Navigates only while the fragment is attached and its parent is a NavHostFragment.
            if (!isAdded()) return;
            if (!(getParentFragment() instanceof NavHostFragment)) return;
            nav().navigate(R.id.action_mainFragment_to_addCategoryFragment);
        });
        // The states are seeded from the stored config so that onResume and the popup compare
        // against current values. dateOfToday holds the day of the month as text.
        states.sortType = SettingsHelper.INSTANCE.getConfig().getSortType();
        states.showType = SettingsHelper.INSTANCE.getConfig().getShowType();
        states.dateOfToday.set(String.valueOf(ChannelUtil.getDayOfMonth(new Date())));

        checkLoginPrompt();

        // frameworkMode is still 0 here, so this call leaves exitEdit visible. The block after the
        // frameworkMode read sets it again.
        setBatchMode(false);
        setupPageLayout();

        observeHomeEvents();
        observeViewModels();
        // Each category list that CategoryManager reports takes the same submitCategories path as
        // a refresh event.
        CategoryManager.getInstance().addCallback(new CategoryManager.CategoryCallback() {
            @Override
            public void onCategoriesLoaded(List<Category> list) {
                QLog.logDebug("StartTimeTag","CategoryPreloadManager onPreloadDone");
                submitCategories(list);
            }
        });

        // Only the default home asks for a category refresh. The answer returns through the
        // categoryDataRefreshMessages observer set up above.
        if (noteListType == Constants.NoteListType.DEFAULT) {
            CategoryRefreshEvent categoryRefreshEvent = new CategoryRefreshEvent();
            categoryDataRefreshMessages.input(categoryRefreshEvent);

        }

        binding.ivVip.setOnClickListener(v->{
            VipManager.launchPurchase(mActivity);
        });

        QLog.logDebug("StartTimeTag","MainFragment onViewCreate end");

        frameworkMode = getResources().getInteger(R.integer.home_framework_mode);
        // In mode 1 on the default list, exitEdit is hidden and the title gets 16dp of start
        // padding. Otherwise the title sits 2dp after the visible button.
        if (frameworkMode == 1 && noteListType == Constants.NoteListType.DEFAULT){
            binding.exitEdit.setVisibility(View.GONE);
            binding.toolbarTitle.setPadding(DensityUtils.dp2px(mActivity,16f),binding.toolbarTitle.getPaddingTop(),binding.toolbarTitle.getPaddingRight(),binding.toolbarTitle.getPaddingBottom());
        }else{
            binding.exitEdit.setVisibility(View.VISIBLE);
            binding.toolbarTitle.setPadding(DensityUtils.dp2px(mActivity,2f),binding.toolbarTitle.getPaddingTop(),binding.toolbarTitle.getPaddingRight(),binding.toolbarTitle.getPaddingBottom());
        }

        // bindBatchViews must follow the batchEditEnabled read. setListBottomPadding(false) then
        // reserves room for the bottom tab bar where the mode calls for it.
        bindBatchViews(view);
        setupMenuListeners();
        setListBottomPadding(false);

        reportPageStats();
    }

    /**
     * Reports a startup duration once. The time since the privacy agreement takes priority over
     * the time since app start, and each static field is reset to 0 so later views skip the
     * report. The current show type is then posted as a key event.
     */
    private void reportPageStats() {
        if (PrivacyPolicyDialog.lastAgreeClickTime != 0L) {
            NoteEventHelper.postPrivacyStartDuration(System.currentTimeMillis() - PrivacyPolicyDialog.lastAgreeClickTime);
            PrivacyPolicyDialog.lastAgreeClickTime = 0L;
        } else if (App.startTime != 0L) {
            NoteEventHelper.postAppStartDuration(System.currentTimeMillis() - App.startTime);
            App.startTime = 0L;
        }
        NoteEventHelper.postKeyEvent("ct_h_sh");
        int showType = SettingsHelper.INSTANCE.getConfig().getShowType();
        if (showType == 1) {
            NoteEventHelper.postKeyEvent("ct_vw_gd");
        } else if (showType == 2) {
            NoteEventHelper.postKeyEvent("ct_vw_ls");
        } else if (showType == 3) {
            NoteEventHelper.postKeyEvent("ct_vw_tt");
        }
    }

    /**
     * Navigation is skipped when the current destination already has the given id. Any exception
     * from navigate is caught and printed, so a failed navigation leaves the screen as it is.
     */
    private void navigateTo(@IdRes int destName) {
        NavController controller = nav();
        NavDestination currentDestination = controller.getCurrentDestination();
        if (currentDestination == null) return;
        if (currentDestination.getId() == destName) return;
        try {
            controller.navigate(destName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The create-note mode last wired into the fab. onResume compares it with the saved mode.
     */
    private int viewType;

    private void setupMenuListeners(){
        int savedMode = SettingsHelper.CreateNoteMode.getSavedMode();
        viewType = savedMode;
        if (savedMode == 2 || savedMode == 3){
            binding.noteFab.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 点击时
                    actionHandler.openEditor(viewType == 3);
                }
            });
        }else {
            binding.noteFab.setClosedOnTouchOutside(true);
            binding.noteFab.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 点击时
                    binding.noteFab.toggle(true);
                }
            });
            binding.fabList.setOnClickListener(v->{
                binding.noteFab.close(false);
                actionHandler.openEditor(true);
            });
            binding.fabAddNote.setOnClickListener(v->{
                binding.noteFab.close(false);
                actionHandler.openEditor(false);
            });
        }
    }

    /**
     * Observes only on HomeActivity, with the observer tied to the activity's lifecycle. Actions
     * not listed in the switch are ignored.
     */
    private void observeHomeEvents() {
        if (!(getActivity() instanceof HomeActivity)) {
            return;
        }
        homeMessenger.output((AppCompatActivity) getActivity(), new Observer<ActionMessage>() {
            @Override
            public void onChanged(ActionMessage homeEvent) {
                QLog.logDebug(TAG, "action : " + homeEvent.action);
                switch (homeEvent.action) {
                    case "action_widget_add_new_notes":
                        // Skipped when mainFragment is already at the destination with this id,
                        // and any navigation error is swallowed.
                        navigateTo(R.id.action_mainFragment_to_editFragment);
                        break;
                    case "action_widget_record":
                    case "action_widget_bg":
                        handleHomeEvent(homeEvent);
                        break;
                    case "ACTION_CLOSE_BATCH_MODE":
                        exitBatchMode();
                        break;
                    case "action_select":
                        // Widget selections carry a bundle with the widget bean and open that
                        // note.
                        handleWidgetEvent(homeEvent);
                        break;
                    case "action_notification_create_new":
                        NoteEventHelper.postKeyEvent("ct_ent_nf");
                        // Returns to the main list and opens an empty editor.
                        handleHomeEvent(homeEvent);
                        break;
                    case "action_notification_to_record":
                    case "action_notification_create_checklist":
                    case "action_notification_create_pics":
                        // Each of these notification entries posts the same entry key and then
                        // opens the editor with its own action string.
                        NoteEventHelper.postKeyEvent("ct_ent_nf");
                        handleHomeEvent(homeEvent);
                        break;
                    case "action_notification_to_setting":
                        // Settings opens as its own activity without popping back to the main
                        // list.
                        NoteEventHelper.postKeyEvent("ct_ent_nf");
                        Intent intent = new Intent(getContext(), SettingsActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Reply codes on the list channel: 15 leaves batch mode, 7 reports the selection, 16 enters
     * batch mode with paging locked and 17 unlocks paging.
     */
    private void observeViewModels() {
           /* 处理笔记列表相关事件 */
        noteListSettingMessages.output(this, new Observer<NoteListSettingEvent>() {
            @Override
            public void onChanged(NoteListSettingEvent settingEvent) {
                switch (settingEvent.type) {
                    case 15:
                        exitBatchMode();
                        break;
                    // Example: count 3 with selectAll false shows "3 " plus the notes_selected
                    // text and the select-all label. Every action control is marked selected, and
                    // the top item shows pin or unpin from the pinned flag.
                    case 7: {
                        Log.d(TAG, "选中数量变化 : " + settingEvent.count);
                        binding.tvSelectedCount.setText(settingEvent.count + " " + getString(R.string.notes_selected));
                        String allSelectedText = settingEvent.selectAll ? getResources().getString(R.string.cancel_all_selected) : getResources().getString(R.string.main_toolbar_all_select);
                        binding.tvAllSelect.setText(allSelectedText);
                        boolean hasSelected = settingEvent.count > 0;
                        if (leftButton != null) {
                            leftButton.setSelected(hasSelected);
                        }
                        if (rightButton != null) {
                            rightButton.setSelected(hasSelected);
                        }
                        setBatchItemsSelected(hasSelected);
                        updateTopButton(settingEvent.pinned);
                    }
                    break;
                    case 16:
                        // Swiping is blocked while a selection is active, because onPageSelected
                        // would otherwise exit batch mode.
                        binding.vpPagerCategories.setUserInputEnabled(false);
                        enterBatchMode();
                        break;
                    case 17:
                        binding.vpPagerCategories.setUserInputEnabled(true);
                        break;
                }
            }
        });

         /* 处理分类数据更新相关 */
        categoryDataRefreshMessages.output(this, observer -> onCategoriesLoaded(observer));

         /* 处理便签数据刷新消息 */
        noteDataRefreshMessages.output(this, new Observer<NoteRefreshEvent>() {
            @Override
            public void onChanged(NoteRefreshEvent noteDataRefreshEvent) {
                // In framework mode 1, every note refresh also asks for fresh categories.
                if (getResources().getInteger(R.integer.home_framework_mode) == 1) {
                    CategoryRefreshEvent categoryRefreshEvent = new CategoryRefreshEvent();
                    categoryDataRefreshMessages.input(categoryRefreshEvent);
                }
            }
        });

        loginCallback = new LoginCallbackAdapter() {
            @Override
            public void onSuccess(String loginType) {
                // A successful login removes the banner, which also suppresses it in
                // LoginPromptManager.
                hideLoginBanner();
            }
        };
        LoginManager.getInstance().addLoginListener(loginCallback);
    }

    /**
     * Events with null categories are ignored. Non-null lists are stored on App before they reach
     * the tabs and the pager.
     */
    private void onCategoriesLoaded(CategoryRefreshEvent event) {
        if (event.categories != null) {
            Log.d(TAG, "category load success");
            App.getInstance().setCategories(event.categories);
            submitCategories(event.categories);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener here matches the registration made for each view in
        // observeViewModels.
        if (loginCallback != null) {
            LoginManager.getInstance().removeLoginListener(loginCallback);
        }
        loginTipsView = null;
        // The old adapter goes with this view; its pages stay for the next view's adapter.
        binding.vpPagerCategories.setAdapter(null);
    }

    /**
     * The pager is hidden and a single list fills the container. The factory is chosen by type,
     * passing the category id, tag or time where the type needs one. replace keeps recreations
     * from stacking list fragments.
     */
    private void loadNoteListFragment() {
        binding.vpPagerCategories.setVisibility(View.GONE);
        binding.flSingleListContainer.setVisibility(View.VISIBLE);
        NoteListFragment fragment;
        if (Constants.NoteListType.CATEGORY == noteListType) {
            fragment = NoteListFragment.newInstanceWithCategory(noteListType, categoryId);
        } else if (Constants.NoteListType.TAG == noteListType) {
            fragment = NoteListFragment.newInstanceWithTag(noteListType, tag);
        } else if (Constants.NoteListType.CALENDAR == noteListType){
            fragment = NoteListFragment.newInstanceWithTime(noteListType,noteTime);
        } else {
            fragment = NoteListFragment.newInstance(noteListType);
        }
        getChildFragmentManager().beginTransaction()
                .replace(binding.flSingleListContainer.getId(), fragment)
                .commit();
    }

    /**
     * Returns early before the binding exists. On the default list the icon is hidden when payment
     * is closed and shown for a VIP; otherwise checkVipStatus decides. Every other list type hides
     * it.
     */
    private void updateVipVisibility() {
        if (binding == null) {
            return;
        }
        if (noteListType == Constants.NoteListType.DEFAULT) {
            if (!new PayManager().isPayOpen()) {
                binding.ivVip.setVisibility(View.GONE);
            } else if (VipInfoManager.getInstance().getVipInfo().isVip) {
                binding.ivVip.setVisibility(View.VISIBLE);
            } else {
                binding.ivVip.setVisibility(VipManager.checkVipStatus() ? View.VISIBLE : View.GONE);
            }
        } else if (binding.ivVip.getVisibility() != View.GONE) {
            binding.ivVip.setVisibility(View.GONE);
        }
    }

    /**
     * The default list gets the favorite action on exitEdit, and its calendar button and app-name
     * title come from resources. Other lists turn exitEdit into a back arrow and set their title
     * by type. The calendar list hides its whole toolbar and the fab. The widget list shows the
     * tabs but hides search, more and the fab. Any other type shows an optional "title" argument.
     */
    private void setupPageLayout() {
        updateVipVisibility();
        if(noteListType == Constants.NoteListType.DEFAULT){
            this.binding.exitEdit.setOnClickListener(this::onBatchFavoriteClick);
            binding.calendarView.setVisibility(getResources().getBoolean(R.bool.home_show_calendar_btn) ? View.VISIBLE : View.GONE);
            binding.toolbarTitle.setText(getResources().getBoolean(R.bool.home_show_app_name) ? getString(R.string.app_name) : "");
        }else {
            hideCategoryViews();
            binding.searchAction.setVisibility(View.GONE);
            binding.calendarView.setVisibility(View.GONE);
            this.binding.exitEdit.setImageResource(R.drawable.ic_arrow_back_24_black);
            this.binding.exitEdit.setOnClickListener(this::onBackClicked);
            if(noteListType == Constants.NoteListType.ARCHIVE){
                this.binding.toolbarTitle.setText(R.string.archive);
                this.binding.searchAction.setVisibility(View.VISIBLE);
            }else if(noteListType == Constants.NoteListType.FAVORITE){
                this.binding.toolbarTitle.setText(R.string.drawer_fav);
            }else if(noteListType == Constants.NoteListType.TRASH){
                this.binding.toolbarTitle.setText(R.string.trash);
            }else if(noteListType == Constants.NoteListType.ALARM){
                this.binding.toolbarTitle.setText(R.string.alarm);
            }else if(noteListType == Constants.NoteListType.CALENDAR){
                this.binding.noteFab.setVisibility(View.GONE);
                hideCalendarViews();
            }else if(noteListType == Constants.NoteListType.WIDGET){
                this.binding.toolbarTitle.setText(R.string.click_select_note);
                this.binding.searchAction.setVisibility(View.GONE);
                this.binding.moreAction.setVisibility(View.GONE);
                this.binding.cateRecycler.setVisibility(View.VISIBLE);
                this.binding.noteFab.setVisibility(View.GONE);
            }else {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    String title = bundle.getString("title");
                    if(title != null){
                        this.binding.toolbarTitle.setText(title);
                    }
                }
            }
        }
        // Cancel ends batch mode and also hides the bottom bar, which exitBatchMode leaves alone.
        this.binding.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitBatchMode();
                if (bottomBarView != null) {
                    bottomBarView.setVisibility(View.GONE);
                }
            }
        });
    }

    // 返回逻辑
    private void onBackClicked(View v) {
        // Back finishes the host activity instead of popping the navigation stack.
        this.getActivity().finish();
    }

    private void hideCalendarViews() {
        this.binding.toolbarTitle.setVisibility(View.GONE);
        this.binding.exitEdit.setVisibility(View.GONE);
        this.binding.moreAction.setVisibility(View.GONE);
        this.binding.searchAction.setVisibility(View.GONE);
    }

    private void hideCategoryViews() {
        this.binding.cateRecycler.setVisibility(View.GONE);
        this.binding.ivCategorySetting.setVisibility(View.GONE);
    }

    /**
     * handle action from home
     */
    public void handleHomeEvent(ActionMessage event) {
        // Pops back to mainFragment without removing it, so the editor opens over the main list. A
        // null event only pops.
        nav().popBackStack(R.id.mainFragment, false);
        if (event == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), EditNoteActivity.class);
        intent.putExtra("action", event.action);
        startActivity(intent);
    }

    /**
     * 处理widget事件
     * @param event
     */
    private void handleWidgetEvent(ActionMessage event) {
        // The bundle is read without a null check, so an ActionMessage sent with the
        // "action_select" action must carry one. A missing bean or a note id of 0 ends with no
        // editor opened.
        Bundle mBundle = event.bundle;
        mBundle.putString("action", event.action);
        NewWidgetStyleBean widgetStyleBean = (NewWidgetStyleBean) mBundle.getSerializable("widget_style_bean");
        if (widgetStyleBean == null) {
            LogUtils.verbose("=======Bean Is Null========");
            return;
        }
        LogUtils.warn("=======widgetIntent=========" + widgetStyleBean.getNote_id());
        long id = widgetStyleBean.getNote_id();
        if (id != 0) {
            MainFragment.loadNoteObservable(getContext(), id)
                    .subscribe((Note note) -> openNote(note));
        }
    }

    /**
     * A null note does nothing. A locked note, while note locking is enabled, opens only after the
     * password dialog (mode 4) reports success; a failed check returns silently.
     */
    private void openNote(Note note) {
        if (note != null) {
            // 如果笔记被锁定
            if (note.locked && SettingsHelper.isNoteLockEnable()) {
                // 弹出密码验证框
                PwdSetDialog lockActionDialog = new PwdSetDialog(this.getActivity(), 4, new PwdSetDialog.UnlockStateListener() {
                    @Override
                    public void onUnlockResult(boolean state) {
                        if (!state) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                        intent.putExtra("noteId", note.getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onPwdReset() {

                    }
                });
                lockActionDialog.showDialog();

            } else {
                // 如果笔记未被锁定，则直接打开编辑笔记活动
                Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                intent.putExtra("noteId", note.getId());
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the editor straight from the id, without the lock check that openNote makes.
     */
    public void openNoteById(long noteId){
        Intent intent = new Intent(getActivity(), EditNoteActivity.class);
        intent.putExtra("noteId", noteId);
        startActivity(intent);
    }

    /**
     * Filled by bindBatchViews only when batchEditEnabled is true; otherwise these stay null.
     */
    public LinearLayout batchLayout;

    public BatchActionItem typeItem;
    public BatchActionItem archiveItem;
    public BatchActionItem topItem;
    public BatchActionItem deleteItem;
    public BatchActionItem resetItem;
    public BatchActionItem unfavoriteItem;
    /**
     * Set only after the bottom-action stub is first inflated in updateBatchButtons.
     */
    private TextView leftButton;
    private TextView rightButton;
    private View bottomBarView;

    /**
     * Each item ignores clicks until setBatchItemsSelected marks it, which happens when a code 7
     * reply reports a count above 0. The codes sent are: type 13, archive through sendBatchDelete,
     * top 14, reset 9 and unfavorite 11.
     */
    private void bindBatchViews(View view) {
        if(batchEditEnabled){
            batchLayout = view.findViewById(R.id.ll_batch_edit);
            typeItem = view.findViewById(R.id.ll_type);
            archiveItem = view.findViewById(R.id.ll_archive);
            topItem = view.findViewById(R.id.ll_top);
            deleteItem = view.findViewById(R.id.ll_delete);
            resetItem = view.findViewById(R.id.ll_reset);
            unfavoriteItem = view.findViewById(R.id.ll_unfavorite);

            typeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!typeItem.isSelected()){
                        return;
                    }
                    noteListSettingMessages.input(new NoteListSettingEvent(13));
                    exitBatchMode();
                }
            });

            archiveItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!archiveItem.isSelected()){
                        return;
                    }
                    sendBatchDelete();
                    exitBatchMode();
                }
            });

            topItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!topItem.isSelected()){
                        return;
                    }
                    noteListSettingMessages.input(new NoteListSettingEvent(14));
                    exitBatchMode();
                }
            });

            deleteItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!deleteItem.isSelected()){
                        return;
                    }

                    // leftButton is null in this mode, so onLeftActionClick always calls
                    // deleteSelected. Only the layout is hidden afterward; exitBatchMode is not
                    // called.
                    onLeftActionClick();
                    setBatchLayoutVisible(false);
                }
            });

            resetItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!resetItem.isSelected()){
                        return;
                    }

                    sendBatchDone();
                    exitBatchMode();
                }
            });

            unfavoriteItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!resetItem.isSelected()){
                        return;
                    }

                    sendBatchRemove();
                    exitBatchMode();
                }
            });
        }
    }

    /**
     * Code 2 with checked false tells the lists to leave selection mode. This also runs on every
     * page change, so switching categories ends batch mode.
     */
    private void exitBatchMode() {
        setBatchMode(false);

        NoteListSettingEvent settingEvent = new NoteListSettingEvent(2);
        settingEvent.checked = false;
        noteListSettingMessages.input(settingEvent);

        setBatchLayoutVisible(false);
        setBatchItemsSelected(false);
    }

    /**
     * Does nothing when batch edit is disabled. Showing sends HomeMessage 11, drops the bottom
     * padding and hides the fab. Hiding sends HomeMessage 12 at once but posts the view changes to
     * run after the current frame. The fab then comes back on every list except calendar and
     * widget.
     */
    private void setBatchLayoutVisible(boolean visible) {
        if(batchEditEnabled){
            if (visible) {
                batchLayout.setVisibility(View.VISIBLE);
                pageMessenger.input(new HomeMessage(11));
                setListBottomPadding(true);
                this.binding.noteFab.setVisibility(View.GONE);
            } else {
                pageMessenger.input(new HomeMessage(12));
                batchLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        batchLayout.setVisibility(View.GONE);
                        setListBottomPadding(false);
                        if(noteListType != Constants.NoteListType.CALENDAR && noteListType != Constants.NoteListType.WIDGET){
                            MainFragment.this.binding.noteFab.setVisibility(View.VISIBLE);
                        }
                    }

                });
            }
        }
    }

    private int frameworkMode;
    /**
     * The bottom padding equals nav_bottom_tab only when anim is false, the mode resource is 1 and
     * the list is default. Every other case uses 0. Showing the batch layout passes true.
     */
    private void setListBottomPadding(boolean anim) {
        int mode = getResources().getInteger(R.integer.home_framework_mode);
        int paddingLeft = binding.constraintRoot.getPaddingLeft();
        int paddingTop = binding.constraintRoot.getPaddingTop();
        int paddingRight = binding.constraintRoot.getPaddingRight();
        if (!anim && mode == 1 && noteListType == Constants.NoteListType.DEFAULT) {
            int paddingBottom = getResources().getDimensionPixelSize(R.dimen.nav_bottom_tab);
            binding.constraintRoot.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }else {
            binding.constraintRoot.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        }
    }
    private boolean batchEditEnabled;
    /**
     * The widget list never enters batch mode. Entering hides the title, search, more and VIP,
     * shows "0 " plus the selected-count text, and hides the login banner, which also suppresses
     * it.
     */
    public void setBatchMode(boolean batchMode){

        if(noteListType == Constants.NoteListType.WIDGET){
            return;
        }

        if (batchMode) {
            this.binding.exitEdit.setVisibility(View.INVISIBLE);
            this.binding.toolbarTitle.setVisibility(View.GONE);
            this.binding.moreAction.setVisibility(View.GONE);
            this.binding.searchAction.setVisibility(View.GONE);
            this.binding.tvSelectedCount.setVisibility(View.VISIBLE);
            this.binding.tvAllSelect.setVisibility(View.VISIBLE);
            this.binding.tvCancle.setVisibility(View.VISIBLE);
            String selectCount = getString(R.string.notes_selected);
            binding.tvSelectedCount.setText("0 " + selectCount);
            binding.tvAllSelect.setText(getResources().getString(R.string.main_toolbar_all_select));

            binding.ivVip.setVisibility(View.GONE);
            hideLoginBanner();
        } else {
            // Leaving batch mode applies the same frameworkMode rule as onViewCreated, so exitEdit
            // stays hidden on the mode-1 default list.
            this.binding.exitEdit.setVisibility(View.VISIBLE);
            if (frameworkMode == 1 && noteListType == Constants.NoteListType.DEFAULT){
                this.binding.exitEdit.setVisibility(View.GONE);
            }
            this.binding.toolbarTitle.setVisibility(View.VISIBLE);
            this.binding.tvSelectedCount.setText("");
            this.binding.moreAction.setVisibility(View.VISIBLE);
            this.binding.searchAction.setVisibility(View.VISIBLE);
            this.binding.tvSelectedCount.setVisibility(View.GONE);
            this.binding.tvAllSelect.setVisibility(View.GONE);
            this.binding.tvCancle.setVisibility(View.GONE);

            // The same VIP rule as updateVipVisibility, but without the list-type check.
            if(!new PayManager().isPayOpen()){
                binding.ivVip.setVisibility(View.GONE);
            }else {
                if(VipInfoManager.getInstance().getVipInfo().isVip){
                    binding.ivVip.setVisibility(View.VISIBLE);
                }else {
                    binding.ivVip.setVisibility(VipManager.checkVipStatus() ? View.VISIBLE : View.GONE);
                }
            }

            // Restarts the login prompt session that was interrupted while the banner was hidden
            // for batch mode.
            LoginPromptManager.getInstance(mActivity).onSessionStart();
        }
    }

    private void submitCategories(List<Category> list) {
        // Copied so the caller's list is not changed. The -2 entry goes only to the tabs, and the
        // pager gets the original list without it.
        List<Category> categories = new ArrayList<>(list);
        Category 添加分类 = new Category("");
        添加分类.setId(-2L);
        categories.add(添加分类);
        categoryTabAdapter.submitList(categories, new Runnable() {
            @Override
            public void run() {
                categoryTabAdapter.refresh();
            }
        });
        initViewPager(list);
        // Example: with 4 categories and selectedPosition 2, the id at index 2 becomes current.
        // With selectedPosition 3, or with an empty list, the id is left unchanged.
        if (categoryTabAdapter.selectedPosition < list.size() - 1) {
            this.states.categoryId = list.get(categoryTabAdapter.selectedPosition).getId();
        }
    }

    /**
     * The pager adapter is created once per view; the new one takes over the pages from the
     * pager's saved state. Later category lists are posted to it so that they are not applied
     * while RecyclerView is laying out or drawing.
     */
    private void initViewPager(List<Category> list) {
        QLog.logDebug(TAG, "initViewPager categories " + list.size());
        if (binding.vpPagerCategories.getAdapter() == null) {
            // The pages are built as WIDGET for the widget list and as DEFAULT for every other
            // type.
            pagerAdapter = new NotesPagerAdapter(
                    MainFragment.this,
                    list, noteListType == Constants.NoteListType.WIDGET ? Constants.NoteListType.WIDGET : Constants.NoteListType.DEFAULT);
            binding.vpPagerCategories.setAdapter(pagerAdapter);
            // One page on each side stays alive, so switching to a neighbour does not rebuild its
            // list.
            binding.vpPagerCategories.setOffscreenPageLimit(1);
            binding.vpPagerCategories.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // A page change ends batch mode, hides the bottom bar and takes the category
                    // id from the pager adapter. It then marks and scrolls the matching tab.
                    exitBatchMode();
                    if (bottomBarView != null && bottomBarView.getVisibility() == View.VISIBLE) {
                        bottomBarView.setVisibility(View.GONE);
                    }
                    states.categoryId = pagerAdapter.getCategoryId(position);
                    QLog.logDebug(TAG, "currentSelectCategoryId : " + states.categoryId);
                    if (categoryTabAdapter != null) {
                        categoryTabAdapter.setSelectedPosition(position);
                        binding.cateRecycler.scrollToPosition(position);
                    }
                }
            });
        } else {
            // 使用 post 避免在 RecyclerView 计算或绘制时更新
            binding.vpPagerCategories.post(() -> updateCategories(list));
        }
    }

    private void updateCategories(List<Category> list) {
        QLog.logDebug(TAG, "setCategories");
        // pagerAdapter was assigned when this view's adapter was created, so it is not null here.
        pagerAdapter.setCategories(list);
        QLog.logDebug(TAG, "categoryTabAdapter SelectedPosition : " + categoryTabAdapter.selectedPosition);
    }

    /**
     * The selected state doubles as the enabled flag that every batch item's click handler checks.
     */
    private void setBatchItemsSelected(boolean selected) {
        if(batchEditEnabled){
            typeItem.setSelected(selected);
            archiveItem.setSelected(selected);
            topItem.setSelected(selected);
            unfavoriteItem.setSelected(selected);
            resetItem.setSelected(selected);
            deleteItem.setSelected(selected);
        }
    }

    private void updateTopButton(boolean allPin) {
        if(batchEditEnabled){
            // When every selected note is pinned, the top item changes to unpin.
            if (allPin) {
                topItem.getIcon().setImageResource(R.drawable.ic_batch_edit_top_cancel);
                topItem.getText().setText(getResources().getString(R.string.batch_edit_top_cancel));
            } else {
                topItem.getIcon().setImageResource(R.drawable.ic_batch_edit_top);
                topItem.getText().setText(getResources().getString(R.string.batch_edit_top));
            }
        }
    }

    private ImageView viewSelectIcon;
    private TextView viewSelectText;
    private void refreshViewTypeIcon() {
        // When the switch-status resource is off, the popup entry keeps its layout default.
        if (!getResources().getBoolean(R.bool.home_view_switch_status)) {
            return;
        }
        if (viewSelectIcon != null) {
            // Code 1 shows the list icon and text. Codes 2 and 3 show the grid icon and text.
            if (states.showType.intValue() == 1) {
                viewSelectIcon.setImageResource(R.drawable.ic_more_view_list);
                viewSelectText.setText(getResources().getString(R.string.view_with_list));
            } else if (states.showType.intValue() == 3 || states.showType.intValue() == 2) {
                viewSelectIcon.setImageResource(R.drawable.ic_more_gridview);
                viewSelectText.setText(getResources().getString(R.string.view_with_grid));
            }
        }
    }

    private void showViewTypeDialog(CustomPopWindow popWindow) {
        if (popWindow != null) {
            popWindow.dissmiss();
        }
        // The dialog index is code minus 1, so stored code 3 preselects index 2. The array order
        // must match codes 1 to 3.
        int type = SettingsHelper.INSTANCE.getConfig().getShowType();
        List<String> types = Arrays.asList(getResources().getStringArray(R.array.show_type_array));
        DialogUtils.showSelectionDialog(getActivity(), getString(R.string.view_show_type_title), getString(R.string.ok), getString(R.string.cancel), types, type - 1, true, this::onViewTypeSelected, null);
    }

    private void onViewTypeSelected(Integer index) {
        // This maps back from the index. Example: index 2 gives type 3, the title list. The switch
        // methods below store the config again and broadcast it.
        int type = index + 1;
        SettingsHelper.INSTANCE.getConfig().setShowType(type);
        if (type == 3) {
            actionHandler.switchToGridView();
        } else if (type == 2) {
            actionHandler.switchToStaggeredView();
        } else if (type == 1) {
            actionHandler.switchToListView();
        }
        // The change is posted as an analytics event after the lists have been told.
        NoteEventHelper.postListShowTypeEvent();
    }

    private void showCategoryPager() {
        this.binding.vpPagerCategories.setVisibility(View.VISIBLE);
        binding.flSingleListContainer.setVisibility(View.GONE);
    }

    private CustomPopWindow popWindow;

    /**
     * A new popup is built on each call, and popWindow is the field its item handlers dismiss.
     * Example: an anchor whose top is at 100px, 48px tall, with a y offset of 20px, gives a popup
     * top at 128px. The x position is the screen width minus a fixed offset.
     */
    public void showMorePopup(View view) {
        NoteEventHelper.postKeyEvent("ct_h_mr");

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        int height = view.getHeight();
        View popView = inflater.inflate(R.layout.dialog_popup_menu_more, null);
        int offsetX = ScreenUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.home_more_pop_x_offset);
        int offsetY = y + height - getResources().getDimensionPixelSize(R.dimen.home_more_pop_y_offset);

        popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(popView)
                .setFocusable(false)
                .setAnimationStyle(R.style.MorePopAnim)
                .create()
                .showAtLocation(view, Gravity.TOP | Gravity.LEFT, offsetX, offsetY);

        // Setup click listeners for the popup menu items
        popView.findViewById(R.id.pop_select).setOnClickListener(this::onSelectClick);
        // These views live in this popup only, so refreshViewTypeIcon updates them until the next
        // popup replaces them.
        viewSelectIcon = popView.findViewById(R.id.iv_view_select);
        viewSelectText = popView.findViewById(R.id.tv_view_select);
        refreshViewTypeIcon();

        popView.findViewById(R.id.pop_view_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteEventHelper.postKeyEvent("ct_h_lv");
                // Without the easy toggle flag, the full three-way dialog is shown. With it, grid
                // (code 1) switches to list, and list or title list switches to grid.
                if (!getResources().getBoolean(R.bool.change_note_view_type_easy)) {
                    // Handle the case when the easy view type is not allowed
                    showViewTypeDialog(popWindow);
                    return;
                }

                // Toggle between list and staggered grid view types
                if (states.showType.intValue() == 1) {
                    actionHandler.switchToStaggeredView();
                } else {
                    actionHandler.switchToListView();
                }

                // Dismiss the popup window
                popWindow.dissmiss();
            }
        });

        popView.findViewById(R.id.pop_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteEventHelper.postKeyEvent("ct_h_th");
                DialogUtils.chooseTheme(mActivity);
                popWindow.dissmiss();
            }
        });
        popView.findViewById(R.id.pop_sort).setOnClickListener(this::onSortClick);

        popView.findViewById(R.id.pop_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteEventHelper.postKeyEvent("ct_h_sy");
                popWindow.dissmiss();
                // Sync needs both a login and a network connection. syncPending is set before the
                // sync and the config upload start; without a login, the login screen opens
                // instead.
                if (UserInfoManager.getInstance().isLogin()) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils2.showResShort(mActivity, R.string.sync_tip_no_network);
                        return;
                    }
                    HomeActivity.syncPending = true;
                    ToastUtils2.showResShort(mActivity, R.string.sync_tip_start);
                    SyncTaskManager.getInstance().startSync();
                    UserConfigSyncHelper.getInstance().uploadUserConfig();
                } else {
                    ToastUtils2.showResShort(mActivity, R.string.sync_tip_no_Login);
                    LoginActivity.startLogin(mActivity, "login");
                }
            }
        });
    }

    /**
     * The preselected index is the SortType value, and onSortSelected maps the index back through
     * fromValue. The sort array order must therefore match the SortType values.
     */
    private void onSortClick(View v) {
        NoteEventHelper.postKeyEvent("ct_h_st");
        popWindow.dissmiss();
        List<String> sorts = Arrays.asList(getResources().getStringArray(R.array.sort_array));
        int type = SettingsHelper.INSTANCE.getConfig().getSortType().getValue();
        DialogUtils.showSelectionDialog(getActivity(), getString(R.string.sort_title), getString(R.string.ok), getString(R.string.cancel), sorts, type, true, this::onSortSelected, null);
    }

    /**
     * The popup is dismissed before batch mode starts, so it does not stay over the batch header.
     */
    private void onSelectClick(View v) {
        NoteEventHelper.postKeyEvent("ct_h_be");
        popWindow.dissmiss();
        enterBatchMode();
    }

    private void onSortSelected(Integer index) {
        Constants.SortType type = Constants.SortType.fromValue(index);
        SettingsHelper.INSTANCE.getConfig().setSortType(type);
        // Code 3 carries the new sort type so every list can re-sort. The config has already been
        // saved.
        NoteListSettingEvent settingEvent = new NoteListSettingEvent(3);
        settingEvent.sortType = type;
        noteListSettingMessages.input(settingEvent);
    }

    private void onBatchFavoriteClick(View view) {
        actionHandler.sendBatchFavorite();
    }

    /**
     * Code 2 with checked true puts the lists into selection mode. A code 16 reply from a list
     * also calls this method.
     */
    private void enterBatchMode() {
        setBatchLayoutVisible(true);

        NoteListSettingEvent settingEvent = new NoteListSettingEvent(2);
        settingEvent.checked = true;
        noteListSettingMessages.input(settingEvent);

        setBatchMode(true);
        updateBatchButtons(noteListType);
    }

    private void updateBatchButtons(Constants.NoteListType noteListType) {
        // Inline layout: trash shows reset and delete, with the delete label set to remove.
        // Favorite shows unfavorite, top and delete. Archive shows archive (labelled unarchive),
        // top and delete. Every other list shows type, top, archive and delete.
        if(batchEditEnabled){
            if(noteListType == Constants.NoteListType.TRASH){
                this.typeItem.setVisibility(View.GONE);
                this.topItem.setVisibility(View.GONE);
                this.archiveItem.setVisibility(View.GONE);
                this.unfavoriteItem.setVisibility(View.GONE);

                this.resetItem.setVisibility(View.VISIBLE);
                this.deleteItem.setVisibility(View.VISIBLE);

                deleteItem.getText().setText(getResources().getString(R.string.action_remove));
            }
            else if(noteListType == Constants.NoteListType.FAVORITE){

                this.typeItem.setVisibility(View.GONE);
                this.archiveItem.setVisibility(View.GONE);

                this.resetItem.setVisibility(View.GONE);

                this.unfavoriteItem.setVisibility(View.VISIBLE);
                this.topItem.setVisibility(View.VISIBLE);
                this.deleteItem.setVisibility(View.VISIBLE);
                deleteItem.getText().setText(getResources().getString(R.string.action_delete));
            }
            else if(noteListType == Constants.NoteListType.ARCHIVE){

                this.resetItem.setVisibility(View.GONE);
                this.unfavoriteItem.setVisibility(View.GONE);
                this.typeItem.setVisibility(View.GONE);

                this.archiveItem.setVisibility(View.VISIBLE);
                this.topItem.setVisibility(View.VISIBLE);
                this.deleteItem.setVisibility(View.VISIBLE);

                archiveItem.getText().setText(getResources().getString(R.string.action_unarchive));
                deleteItem.getText().setText(getResources().getString(R.string.action_delete));
            }
            else {

                this.resetItem.setVisibility(View.GONE);
                this.unfavoriteItem.setVisibility(View.GONE);

                this.typeItem.setVisibility(View.VISIBLE);
                this.topItem.setVisibility(View.VISIBLE);
                this.archiveItem.setVisibility(View.VISIBLE);
                this.deleteItem.setVisibility(View.VISIBLE);

                deleteItem.getText().setText(getResources().getString(R.string.action_delete));
                archiveItem.getText().setText(getResources().getString(R.string.action_archive));
            }
        }else {
            // Bottom-bar mode inflates the stub once and reuses its buttons. The labels and
            // listeners are set again on each entry because the list type picks them.
            if (leftButton == null) {
                ViewStub viewStub = binding.stubBottomActionLayout.getViewStub();
                bottomBarView = viewStub.inflate();
                leftButton = bottomBarView.findViewById(R.id.tv_left);
                rightButton = bottomBarView.findViewById(R.id.tv_right);
            }
            bottomBarView.setVisibility(View.VISIBLE);
            if (noteListType == Constants.NoteListType.TRASH) {
                leftButton.setText(getResources().getString(R.string.action_remove));
                rightButton.setText(getResources().getString(R.string.action_restore));
            } else if (noteListType == Constants.NoteListType.FAVORITE) {
                leftButton.setText(getResources().getString(R.string.action_delete));
                rightButton.setText(getResources().getString(R.string.action_unfavorite));
            } else if (noteListType == Constants.NoteListType.ARCHIVE) {
                leftButton.setText(getResources().getString(R.string.action_delete));
                rightButton.setText(getResources().getString(R.string.action_unarchive));
            } else {
                leftButton.setText(getResources().getString(R.string.action_delete));
                rightButton.setText(getResources().getString(R.string.action_archive));
            }
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftActionClick();
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored until a selection exists. Trash restores with 9 and favorite removes
                    // with 11. Archive and all other lists go through sendBatchDelete, which sends
                    // 10 for archive and 5 otherwise.
                    if (!rightButton.isSelected()) {
                        return;
                    }
                    if (noteListType == Constants.NoteListType.TRASH) {
                        sendBatchDone();
                    } else if (noteListType == Constants.NoteListType.FAVORITE) {
                        sendBatchRemove();
                    } else if (noteListType == Constants.NoteListType.ARCHIVE) {
                        sendBatchDelete();
                    } else {
                        sendBatchDelete();
                    }
                    bottomBarView.setVisibility(View.GONE);
                    setBatchMode(false);
                }
            });
        }
    }

    /**
     * With no bottom bar, the delete always runs. With one, it runs only when the left button is
     * marked selected, and then the bar is hidden.
     */
    private void onLeftActionClick() {
        if (leftButton == null || leftButton.isSelected()) {
            actionHandler.deleteSelected();
            if (leftButton != null) {
                bottomBarView.setVisibility(View.GONE);
            }
        }
    }

    private void sendBatchDelete() {
        // Code 10 only on the archive list and code 5 on every other list.
        NoteListSettingEvent settingEvent = noteListType == Constants.NoteListType.ARCHIVE ? new NoteListSettingEvent(10) : new NoteListSettingEvent(5);
        noteListSettingMessages.input(settingEvent);
    }

    private void sendBatchRemove() {
        NoteListSettingEvent settingEvent = new NoteListSettingEvent(11);
        noteListSettingMessages.input(settingEvent);
    }

    private void sendBatchDone() {
        NoteListSettingEvent settingEvent = new NoteListSettingEvent(9);
        noteListSettingMessages.input(settingEvent);
    }

    private void checkLoginPrompt() {
        // Only the default list prompts, and a logged-in user only gets the banner removed.
        if (noteListType != Constants.NoteListType.DEFAULT) return;

        if (UserInfoManager.getInstance().isLogin()) {
            hideLoginBanner();
            return;
        }


        // LoginPromptManager decides when a login is needed. Its type and banner callbacks may
        // arrive off the main thread, so the view work is moved with runOnUiThread.
        LoginPromptManager.getInstance(mActivity).setLoginRequiredListener(new LoginPromptManager.LoginRequiredListener() {
            @Override
            public void onLoginRequired() {
                LoginPromptManager loginPromptManager = LoginPromptManager.getInstance(mActivity);
                loginPromptManager.fetchPromptType(type -> handlePromptType(loginPromptManager, type));
            }

            private void handlePromptType(LoginPromptManager loginPromptManager, LoginPromptManager.PromptType type) {
                mActivity.runOnUiThread(() -> dispatchPromptType(type, loginPromptManager));
            }

            private void dispatchPromptType(LoginPromptManager.PromptType type, LoginPromptManager loginPromptManager) {
                switch (type) {
                    case DIALOG_1:
                        // Each dialog type is marked as shown before it appears, so the manager
                        // can track it across sessions.
                        loginPromptManager.markDialog1Shown();
                        showLoginDialog(type);
                        break;
                    case DIALOG_2:
                        loginPromptManager.markDialog2Shown();
                        showLoginDialog(type);
                        break;
                    case DIALOG_3:
                        loginPromptManager.markDialog3Shown();
                        showLoginDialog(type);
                        break;
                    case BANNER:
                        loginPromptManager.fetchBannerInfo(bannerInfo -> postBanner(bannerInfo));
                        break;
                    case NONE:
                        // NONE removes any banner still on screen.
                        hideLoginBanner();
                        break;
                    default:
                        break;
                }
            }

            private void postBanner(LoginPromptManager.BannerInfo bannerInfo) {
                mActivity.runOnUiThread(() -> showBanner(bannerInfo));
            }

            private void showBanner(LoginPromptManager.BannerInfo bannerInfo) {
                showLoginBanner(bannerInfo.text, bannerInfo.hintText, bannerInfo.level);
            }
        });
    }

    private void showLoginDialog(LoginPromptManager.PromptType prompt) {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_login_tips, null);
        // Anchored at the bottom; it can be cancelled with back but not by touching outside.
        CustomDialog dialog = new CustomDialog.Builder(mActivity)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setCustomView(dialogView)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(false)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .build()
                .show2();
        dialogView.findViewById(R.id.btn_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteEventHelper.postKeyEvent("ct_l_dn");
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startLogin(mActivity, "login");
                NoteEventHelper.postKeyEvent("ct_l_dy");
                dialog.dismiss();
            }
        });
        TextView titleView = dialogView.findViewById(R.id.tv_title);
        TextView descriptionView = dialogView.findViewById(R.id.tv_description);
        LoginPromptManager manager = LoginPromptManager.getInstance(mActivity);
        // DIALOG_2 and DIALOG_3 fill the description with the local note count once
        // fetchLocalNoteCount reports it. Every other type shows a fixed string.
        if (prompt != LoginPromptManager.PromptType.DIALOG_2 && prompt != LoginPromptManager.PromptType.DIALOG_3) {
            descriptionView.setText("\u5f53\u524d\u7b14\u8bb0\u5185\u5bb9\u4ec5\u4fdd\u5b58\u5728\u672c\u673a\uff0c\u767b\u5f55\u540e\u53ef\u81ea\u52a8\u540c\u6b65\u4e0e\u6062\u590d\uff0c\u6362\u624b\u673a\u4e5f\u4e0d\u4f1a\u4e22\u5931\u3002");
        } else {
            manager.fetchLocalNoteCount(new Consumer<Integer>() {
                @Override
                public void accept(Integer noteCount) {
                    descriptionView.setText("\u4f60\u5df2\u6709 " + noteCount
                            + " \u6761\u7b14\u8bb0\u4ec5\u4fdd\u5b58\u5728\u672c\u673a\uff0c\u5378\u8f7d\u5e94\u7528\u540e\u5c06\u65e0\u6cd5\u6062\u590d!");
                }
            });
        }
        // DIALOG_1 posts d1 and DIALOG_3 posts d2. Any other type, DIALOG_2 included, posts d3.
        if (prompt == LoginPromptManager.PromptType.DIALOG_1) {
            NoteEventHelper.postKeyEvent("ct_l_d1");
        } else if (prompt == LoginPromptManager.PromptType.DIALOG_3) {
            NoteEventHelper.postKeyEvent("ct_l_d2");
        } else {
            NoteEventHelper.postKeyEvent("ct_l_d3");
        }
        // When a banner is already on screen, its content is fetched again and redrawn on the main
        // thread.
        if (loginTipsView != null && loginTipsView.getVisibility() == View.VISIBLE) {
            manager.fetchBannerInfo(bannerInfo -> postLoginBanner(bannerInfo));
        }
    }

    private void postLoginBanner(LoginPromptManager.BannerInfo bannerInfo) {
        mActivity.runOnUiThread(() -> showBannerInfo(bannerInfo));
    }

    private void showBannerInfo(LoginPromptManager.BannerInfo bannerInfo) {
        showLoginBanner(bannerInfo.text, bannerInfo.hintText, bannerInfo.level);
    }

    private View loginTipsLayout;

    /**
     * The stub is inflated on the first call for each view, and later calls reuse the cached
     * views. While the banner is visible, the pager is anchored below it with a larger top margin.
     */
    private void showLoginBanner(String text, String hintText, LoginPromptManager.BannerLevel level) {
        if (loginTipsView == null) {
            ViewStub stub = binding.stubTopLoginTips.getViewStub();
            loginTipsView = stub.inflate();
            loginTipsLayout = loginTipsView.findViewById(R.id.cl_login_tips);
            labelImage = loginTipsView.findViewById(R.id.iv_label);
            loginButton = loginTipsView.findViewById(R.id.tv_login);
            hintTextView = loginTipsView.findViewById(R.id.tv_hint);
            hintTextView2 = loginTipsView.findViewById(R.id.tv_hint2);
            loginTipsView.setOnClickListener(this::onLoginClick);
            View closeButton = loginTipsView.findViewById(R.id.iv_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideLoginBanner();
                    LoginPromptManager.getInstance(mActivity).suppressBanner();
                    NoteEventHelper.postKeyEvent("ct_l_bn");
                }
            });
        }
        // Updates happen only when every cached banner view was found in the inflated layout.
        if(hintTextView!=null && hintTextView2!=null && loginTipsLayout!=null && labelImage!=null && loginButton!=null ){
            hintTextView.setText(text);
            hintTextView2.setText(hintText);
            loginTipsView.setVisibility(View.VISIBLE);

            // While the banner is visible, the pager top is anchored to the banner's bottom with
            // the larger margin. hideLoginBanner restores the anchor to the tab strip and the
            // normal margin.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.constraintRoot);
            constraintSet.connect(R.id.vp_pager_categories, ConstraintSet.TOP, R.id.cl_login_tips, ConstraintSet.BOTTOM);
            constraintSet.applyTo(binding.constraintRoot);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.vpPagerCategories.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.home_viewpager_margin_top_with_login_tips);
            binding.vpPagerCategories.setLayoutParams(layoutParams);
            // The three backgrounds must be GradientDrawables. Any exception, such as a failed
            // cast, leaves the existing colours. Levels 3, 10 and 20 each set their own colours
            // and post their key; any other level keeps the layout colours.
            try {
                GradientDrawable containerBg = (GradientDrawable) loginTipsLayout.getBackground();
                GradientDrawable labelBg = (GradientDrawable) labelImage.getBackground();
                GradientDrawable buttonBg = (GradientDrawable) loginButton.getBackground();
            if (level == LoginPromptManager.BannerLevel.LEVEL_3) {
                containerBg.setColor(Color.parseColor("#FFFFFF"));
                containerBg.setStroke(DensityUtils.dp2px(mActivity,1f), Color.parseColor("#F1C5AD"));
                labelBg.setColor(Color.parseColor("#FC6C16"));
                buttonBg.setColor(Color.parseColor("#FC6C16"));
                hintTextView2.setTextColor(Color.parseColor("#562D13"));
                NoteEventHelper.postKeyEvent("ct_l_b3");
            } else if (level == LoginPromptManager.BannerLevel.LEVEL_10) {
                containerBg.setColor(Color.parseColor("#F4FAFA"));
                containerBg.setStroke(DensityUtils.dp2px(mActivity,1f), Color.parseColor("#A2E5E1"));
                labelBg.setColor(Color.parseColor("#33CABC"));
                buttonBg.setColor(Color.parseColor("#33CABC"));
                hintTextView2.setTextColor(Color.parseColor("#4D4D4D"));
                NoteEventHelper.postKeyEvent("ct_l_b10");
            } else if (level == LoginPromptManager.BannerLevel.LEVEL_20) {
                containerBg.setColor(Color.parseColor("#F4FAFA"));
                containerBg.setStroke(DensityUtils.dp2px(mActivity,1f), Color.parseColor("#BACFFF"));
                labelBg.setColor(Color.parseColor("#2878FF"));
                buttonBg.setColor(Color.parseColor("#2878FF"));
                hintTextView2.setTextColor(Color.parseColor("#4D4D4D"));
                NoteEventHelper.postKeyEvent("ct_l_b20");
            }
            } catch (Exception e) {
            }
        }
    }

    private void onLoginClick(View view) {
        // The whole banner is the login tap target; only its close button does something else.
        AppCompatActivity activity = mActivity;
        if (activity != null) {
            LoginActivity.startLogin(activity, "login");
            NoteEventHelper.postKeyEvent("ct_l_by");
        }
    }


    private void hideLoginBanner() {
        // Does nothing unless the banner is visible. Each hide also suppresses the banner in
        // LoginPromptManager, so login success, batch mode and the NONE type all suppress it.
        if (loginTipsView != null && loginTipsView.getVisibility() == View.VISIBLE) {
            loginTipsView.setVisibility(View.GONE);

            // 恢复原来的约束
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.constraintRoot);
            constraintSet.connect(R.id.vp_pager_categories, ConstraintSet.TOP, R.id.cate_recycler, ConstraintSet.BOTTOM);
            constraintSet.applyTo(binding.constraintRoot);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.vpPagerCategories.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.home_viewpager_margin_top);
            binding.vpPagerCategories.setLayoutParams(layoutParams);

            // 更新状态：登录广告不再显示
            LoginPromptManager.getInstance(mActivity).suppressBanner();
        }
    }
    private static Observable<Note> loadNoteObservable(Context context, long id) {
        // The lookup runs inside the emitter that RxUtils.fromEmitterIo builds; the context is not
        // used.
        return RxUtils.fromEmitterIo(emitter -> emitNote(id, emitter));
    }

    private static void emitNote(long id, ObservableEmitter<Note> emitter) {
        Note note = NoteDataRequest.getInstance().getNoteByIdBlocking2(id);
        // A missing note completes without onNext, so openNote is never called for it.
        if (note != null) {
            emitter.onNext(note);
        }
        emitter.onComplete();
    }

    /**
     * Defaults used until onViewCreated seeds them from the config and the tabs: sort by modify
     * time descending, show type 2 and category id 1.
     */
    public static class MainStates extends StateHolder {
        public Constants.SortType sortType = Constants.SortType.SORT_TYPE_MODIFY_TIME_DESC;
        public Integer showType = 2;
        public long categoryId = 1;
        public String categoryName = "";
        public final State<Boolean> editMode = new State<>(false);
        public final State<String> dateOfToday = new State<>("");
    }


}
