/*
 * Shows the user's categories in a draggable list, with note counts beside each one, and lets the
 * user add, rename, recolor, delete and open a category. Each list emitted by the repository
 * passes through onCategoriesChanged, which builds a count map from a database query and then
 * gives both the map and the list to the adapter. The dataRefreshEnabled flag makes that path drop
 * updates while order or category writes are under way. The add and rename dialogs share one
 * layout and setupColorPicker, which leaves its choice in selectedColor for saveNewCategory to
 * read. Each write ends by sending a CategoryRefreshEvent through the application-scoped message
 * holder, and leaving the screen also starts a sync.
 */
package com.galtetix.notelist.ui.page;

import app.log.AppContext;
import common.DisplayUtils;
import app.log.ToastHelper;

import app.note.util.KeyboardUtil;
import app.note.util.MainThreadUtil;
import app.note.util.ParagraphUtil;
import app.note.util.UserSqlFilter;
import app.note.util.VipManager;

import app.sync.SyncTaskManager;

import app.sync2.CategorySyncHelper;

import app.data.repository.CategoryRepository;

import app.dialog2.DialogUtils;

import binding.BindingIds;

import event.CategoryRefreshEvent;

import reactive.RxUtils;

import app.common.DataBindingConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.example.zhouwei.library.CustomPopWindow;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.databinding.FragmentAddCategoryBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.dialog.CategoryLockVipDialog;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryListAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import app.log.DensityUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.gujin.toast.ToastUtil;

public class AddCategoryFragment extends BaseNoteFragment implements View.OnClickListener {
    /**
     * Created in onViewCreated. Drag moves reorder its items in place, and saveOrder and
     * saveNewCategory read those items back to write them to the database.
     */
    public CategoryListAdapter categoryAdapter;
    /**
     * Attached to the category list so items can be dragged in all four directions. Its swipe
     * flags are 0, so swiping is off.
     */
    public ItemTouchHelper itemTouchHelper;
    public static final String TAG = "AddCategoryFragment";
    public View placeholderView;
    /**
     * Read from the category_color boolean resource. It only decides whether the adapter gets a
     * color picker listener; setupColorPicker reads the same resource again itself.
     */
    public boolean colorPickerEnabled;
    /**
     * Written from background threads by saveOrder and saveNewCategory and read by the LiveData
     * observer, so volatile makes each write visible across those threads. While it is false,
     * onCategoriesChanged drops incoming lists instead of queuing them.
     */
    public volatile boolean dataRefreshEnabled = true;
    /**
     * -1 means no color has been chosen. Any other value is a key from
     * SettingsHelper.CategoryColor.activeColors, not a resolved color int.
     */
    public int selectedColor = -1;
    public CategoryDataRefreshMessages categoryRefreshMessages;
    /**
     * Set by onMove once a drag has moved an item. While true, saveNewCategory writes every
     * adapter item back through update before it inserts the new category.
     */
    public boolean listDirty = false;
    /**
     * Assigned in initViewModel. The binding config, the observer in onViewCreated and the
     * duplicate-name checks all read it, so it must be set before any of them runs.
     */
    public AddCategoryStates addCategoryStates;

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Binds the layout to the states object as its view model and passes a trigger object as
        // the click parameter, so a click bound to trigger() in the layout opens the add dialog.
        return new DataBindingConfig(R.layout.fragment_add_category, BindingIds.vm, addCategoryStates)
                .addBindingParam(BindingIds.click, new com.galtetix.notelist.ui.page.AddCategoryFragment.AddCategoryTrigger());
    }

    /**
     * An inner class rather than a static one, because trigger() needs this fragment instance to
     * call showAddDialog.
     */
    public class AddCategoryTrigger {
        public void trigger() {
            showAddDialog();
        }
    }

    public static class AddCategoryStates extends StateHolder {
        /**
         * Observed in onViewCreated. Its current value also serves as the list that new and
         * renamed names are checked against for duplicates.
         */
        public LiveData<List<Category>> categories = CategoryRepository.getInstance().observeCategories();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DataSdk.recordViewAsync(mActivity, "ct_page_category_edit");
        // Only decides whether the color picker listener below is installed.
        colorPickerEnabled = getResources().getBoolean(R.bool.category_color);
        categoryAdapter = new CategoryListAdapter(getActivity(), CategoryListAdapter.TYPE_EDIT);

        FragmentAddCategoryBinding addCategoryBinding = (FragmentAddCategoryBinding) getBinding();

        addCategoryBinding.toolbarLayout.setToolbarTitleColor(ParagraphUtil.resolveThemeColor(requireContext(), R.attr.image_tint_primary));
        addCategoryBinding.toolbarLayout.setOnToolbarClickListener(
                this::onBackClicked
        );
        categoryAdapter.setListener(new CategoryListAdapter.ItemActionListener() {
            @Override
            public void onItemEdit(int position, Category category) {
                // Editing needs a signed-in user. Without one, the login screen opens and no
                // category action follows.
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginActivity.startLogin(mActivity, "login");
                } else {
                    // When VipManager.isVip() is true but getVipStatus() is false, the lock dialog
                    // appears instead of the category action dialog.
                    if (VipManager.isVip() && !VipManager.getVipStatus()) {
                        CategoryLockVipDialog.newInstance().showDialog(getChildFragmentManager());
                    } else {
                        DialogUtils.onCategoryAction(getContext(), category, null);
                    }
                }
            }

            @Override
            public void onItemClick(int position, Category item) {
                // Opens the shared note list screen filtered to this category. It passes the id,
                // the display title and the CATEGORY list type as extras.
                Intent intent = new Intent(getActivity(), NoteListCommonActivity.class);
                intent.putExtra("cateId", item.getId());
                intent.putExtra("title", item.getName());
                intent.putExtra("type", Constants.NoteListType.CATEGORY.getValue());
                getActivity().startActivity(intent);
            }

            @Override
            public void onItemMoreClick(int position, Category category, View view) {
                showPopupMenu(view, category);
            }
        });
        addCategoryBinding.categoryRecycler.setAdapter(categoryAdapter);
        // Drag flags cover up, down, left and right so a grid or list layout can both reorder. The
        // 0 swipe flags mean onSwiped is never called.
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                QLog.logDebug("AddCategoryFragment", "clearView");
                // clearView runs whenever a held item is released, even if it never moved, so the
                // order is written after every drag. The writes go to a new thread so the DAO
                // calls stay off the main thread.
                new Thread(AddCategoryFragment.this::saveOrder).start();
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // ItemTouchHelper calls onMove for each step while the item passes its neighbours.
                // Returning true tells it that the adapter has already moved the item.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                categoryAdapter.onItemMove(fromPosition, toPosition);
                listDirty = true;
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                QLog.logDebug("AddCategoryFragment", "onSelectedChanged");
                // Vibrates for 100 ms when a drag begins. The null check matters because the
                // callback also fires with a null holder when the selection is cleared.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    if (viewHolder != null) {
                        Vibrator vibrator = (Vibrator) viewHolder.itemView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null && vibrator.hasVibrator()) {
                            vibrator.vibrate(100);
                        }
                    }
                }
            }
        };

        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(addCategoryBinding.categoryRecycler);

        RecyclerView.ItemAnimator itemAnimator = addCategoryBinding.categoryRecycler.getItemAnimator();
        // Turns off change animations so that items rebound after submitList update in place
        // without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        addCategoryBinding.toolbarLayout.setToolbarTitle(getString(R.string.title_categories));

        // Tied to the view's lifecycle, so updates stop arriving once the view is destroyed, even
        // if the fragment object lives on.
        addCategoryStates.categories.observe(getViewLifecycleOwner(), this::onCategoriesChanged);
        // Only the dismissal of the color picker triggers a refresh event; picking a color itself
        // does nothing here.
        if (colorPickerEnabled)
            categoryAdapter.setColorPickerListener(new CategoryListAdapter.ColorPickerListener() {
                @Override
                public void onColorPicked(int position) {
                }

                @Override
                public void onColorPickerDismissed() {
                    if (categoryRefreshMessages != null) {
                        categoryRefreshMessages.input(new CategoryRefreshEvent());
                    }
                }
            });
    }

    // Persists the current adapter order after a drag; list observation is paused meanwhile
    private synchronized void saveOrder() {
        // Lowering the flag makes the observer ignore the lists that these inserts trigger while
        // the loop runs, so a partly written order is not shown over the adapter's own order.
        dataRefreshEnabled = false;
        if (null != categoryAdapter) {
            List<Category> categoryList = categoryAdapter.getItems();
            if (null != categoryList) {
                for (Category category : categoryList) {
                    // Every item is written back through insert, whether or not its position
                    // changed.
                    CategoryRepository.getInstance().getCategoryDao().insert(category);
                }
            }
        }
        dataRefreshEnabled = true;
    }

    private void onBackClicked(View view) {
        // Posts the refresh event on the main thread before navigating, then starts a sync so the
        // edits made on this screen are uploaded.
        MainThreadUtil.runOnMainThread(() -> {
            categoryRefreshMessages.input(new CategoryRefreshEvent());
        });
        SyncTaskManager.getInstance().startSync();

        // Inside HomeActivity the screen is a navigation destination and is popped. In any other
        // host it is the whole activity, so the activity is finished.
        if (getActivity() instanceof HomeActivity) {
            nav().navigateUp();
        } else {
            Activity activity = getActivity();
            if (activity != null)
            {
                activity.finish();
            }
        }
    }

    private void onCategoriesChanged(List<Category> categories) {
        QLog.logDebug("AddCategoryFragment", "categoryList data changed : " + dataRefreshEnabled);
        // A list that arrives while writes are in progress is dropped. The adapter keeps what it
        // showed until the next emission.
        if (!dataRefreshEnabled) {
            return;
        }

        // The counts are worked out before anything reaches the adapter, and the map and list are
        // set together in onNext, so the counts shown always belong to the list shown.
        observeCategoryCounts(categories)
                .subscribe(new RxUtils.NoOpObserver<Map<Long, Integer>>() {
                    @Override
                    public void onNext(Map<Long, Integer> countMap) {
                        QLog.logDebug("AddCategoryFragment", "categoryList : " + categories.size());
                        categoryAdapter.setCountMap(countMap);
                        categoryAdapter.submitList(categories);
                    }
                });
    }

    public static Observable<Map<Long, Integer>> observeCategoryCounts(List<Category> categories) {
        // Wraps computeCategoryCounts in an observable built by RxUtils.fromEmitterIo. It emits
        // one map per list.
        return RxUtils.fromEmitterIo(emitter -> computeCategoryCounts(categories, emitter));
    }

    // Key 1 holds the total note count; other keys count notes per category id
    public static void computeCategoryCounts(List<Category> categories, ObservableEmitter<Map<Long, Integer>> emitter) {
        // For notes with category ids 5, 5, 0 and 7 and categories with ids 5 and 7, the map is
        // {1:4, 5:2, 7:1}. Notes with id 0 or with an id missing from the list count only toward
        // the total.
        Map<Long, Integer> countMap = new HashMap<>();
        List<SimpleNote> simpleNoteList = loadSimpleNotes();
        countMap.put(1L, simpleNoteList.size());
        for (SimpleNote simpleNote : simpleNoteList) {
            // The inner loop stops at the first matching category, and categories with no notes
            // get no entry in the map.
            for (Category c : categories) {
                if (simpleNote.categoryId == c.getId()) {
                    int count = countMap.getOrDefault(simpleNote.categoryId, 0);
                    countMap.put(simpleNote.categoryId, count + 1);
                    break;
                }
            }
        }
        emitter.onNext(countMap);
    }

    public static List<SimpleNote> loadSimpleNotes() {
        List<SimpleNote> simpleNoteList = new ArrayList<>();
        // The SQL is passed through UserSqlFilter.forCurrentUser before it runs. Only rows whose
        // isDeleted and isStar are both 0 are read.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(UserSqlFilter.forCurrentUser("SELECT id, title, createdTime, syncLastModification, categoryId FROM notes WHERE isDeleted = 0 AND isStar = 0"));
        // Runs synchronously on the caller's thread and opens the readable database there.
        SupportSQLiteDatabase db = AppDatabase.getInstance(AppContext.get()).getOpenHelper().getReadableDatabase();
        Cursor cursor = db.query(query);
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                // A NULL syncLastModification becomes 0, because Cursor.getLong on a NULL column
                // gives no reliable value.
                long lastModification = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                // A NULL categoryId becomes 0, which matches no category, so such notes count only
                // toward the total.
                long categoryId = cursor.isNull(cursor.getColumnIndexOrThrow("categoryId")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"));
                SimpleNote simpleNote = new SimpleNote();
                simpleNote.setId(id);
                simpleNote.setCreatedTime(createdTime);
                simpleNote.setTitle(title);
                simpleNote.setLastModification(lastModification);
                simpleNote.setCategoryId(categoryId);
                simpleNoteList.add(simpleNote);
            }
        } finally {
            // The cursor is closed in finally even if getColumnIndexOrThrow throws on a missing
            // column.
            cursor.close();
        }
        return simpleNoteList;
    }

    public final void showAddDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View view = inflater.inflate(R.layout.dialog_add_category, null);
        final CustomDialog dialog = new CustomDialog.Builder(getActivity()).setCustomView(view)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32).setWrapContent(true).build();
        dialog.show(getChildFragmentManager(), "CustomDialog");

        // Passing null resets selectedColor to -1 when the color feature is on, so a color left
        // over from an earlier dialog is not reused.
        setupColorPicker(view, null);
        //标签布局
        TagFlowLayout mFlowLayout = view.findViewById(R.id.flowlayout);
        String[] names = getResources().getStringArray(R.array.default_categories);
        //标签的文本列表
        List<String> mVals = new ArrayList<>(Arrays.asList(names));
        // Fills the tag row from the default_categories string array, with white text in the dark
        // theme and the darker resource color in the light theme.
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                final View tagView = LayoutInflater.from(getActivity()).inflate(R.layout.category_add_tag, null);
                TextView textView = tagView.findViewById(R.id.textView);
                textView.setText(name);
                if (App.getInstance().isDarkTheme()) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B3001C30));
                }
                return tagView;
            }
        });
        // 输入内容
        final EditText nameInput = view.findViewById(R.id.feedback_edit);

        TextView confirmView = view.findViewById(R.id.dialog_ok);
        TextView cancelView = view.findViewById(R.id.dialog_cancel);
        confirmView.setText(R.string.add);
        cancelView.setText(R.string.cancel);
        // Confirming runs the checks in onAddConfirmed. The dialog closes only if those checks
        // pass.
        confirmView.setOnClickListener(
                v -> onAddConfirmed(nameInput, dialog, v)
        );
        cancelView.setOnClickListener(
                v -> dismissDialogAction(dialog, v)
        );

        // Tapping a default tag replaces whatever is already in the name field with that tag's
        // text.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //默认标签点击打底（直接填充进名称文本框）
                nameInput.setText(mVals.get(position));
                return true;
            }
        });
    }

    public static void dismissDialogAction(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    private void onAddConfirmed(EditText nameInput, CustomDialog dialog, View v) {
        String categoryName = nameInput.getText().toString();
        if (TextUtils.isEmpty(categoryName)) {
            // An empty name shows a toast and leaves the dialog open so the user can correct it.
            ToastUtil.show(getActivity().getString(R.string.cate_empty_name));
            return;
        }
        // The duplicate check uses the last list emitted by LiveData and compares names exactly,
        // so with "Work" present, "work" is still accepted. If no list has arrived yet, the check
        // is skipped.
        List<Category> categories = addCategoryStates.categories.getValue();
        if (null != categories) {
            for (Category category : categories) {
                if (categoryName.equals(category.getName())) {
                    ToastUtil.show(getActivity().getResources().getString(R.string.category_name_repeat_tip));
                    return;
                }
            }
        }
        // The dialog closes before the save, and the refresh event is sent only when
        // saveNewCategory emits.
        dialog.dismiss();

        RxUtils.<Boolean>fromEmitterIo(emitter -> saveNewCategory(nameInput, emitter)).subscribe(new RxUtils.NoOpObserver<Boolean>() {
            @Override
            public void onNext(Boolean saved) {
                categoryRefreshMessages.input(new CategoryRefreshEvent());
            }
        });
    }

    private void saveNewCategory(EditText nameInput, ObservableEmitter<Boolean> emitter) {
        dataRefreshEnabled = false;
        // A pending drag order is written first, so the new category's order comes after a list
        // that is already up to date in the database.
        if (listDirty) {
            for (Category dc : categoryAdapter.getList()) {
                CategoryRepository.getInstance().getCategoryDao().update(dc);
            }
        }
        dataRefreshEnabled = true;
        // The name is read from the field again, not taken from the already checked string.
        Category newCategory = new Category(nameInput.getText().toString());
        long now = System.currentTimeMillis();
        // The current time in milliseconds serves as the id, the created time and the sync
        // modification time. For example, now = 1000 gives id 1000 with both times set to 1000.
        newCategory.setId(now);
        if (UserInfoManager.getInstance().isLogin())
        {
            // The user id is set only when someone is signed in. getMaxOrder below is called with
            // getOpenId either way.
            newCategory.setUserId(UserInfoManager.getInstance().getOpenId());
        }
        newCategory.setCreatedTime(now);
        newCategory.setSyncLastModification(now);
        // Puts the new category last. If the highest stored order is 4, the new one gets order 5.
        newCategory.setOrder(CategoryRepository.getInstance().getCategoryDao().getMaxOrder(UserInfoManager.getInstance().getOpenId()) + 1);

        // At -1 the Category keeps whatever color its constructor gave it.
        if (selectedColor != -1) {
            newCategory.setColor(selectedColor);
        }
        CategoryRepository.getInstance().getCategoryDao().insert(newCategory);
        emitter.onNext(true);
    }

    @Override
    public void initViewModel() {
        addCategoryStates = getFragmentScopeViewModel(AddCategoryStates.class);
        // Application-scoped, so the refresh events sent from here reach any other screen that
        // listens on the same holder.
        categoryRefreshMessages = getApplicationScopeViewModel(CategoryDataRefreshMessages.class);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public final void setupColorPicker(View view, final Category c) {
        // With the feature off, nothing is built and selectedColor keeps its current value.
        if (!getResources().getBoolean(R.bool.category_color)) return;
        if (c == null) {
            selectedColor = -1;
        } else {
            selectedColor = c.getColor();
        }
        final LinearLayout colorContainer = view.findViewById(R.id.color_container);
        // Each entry maps a color key to a color resource id. The key goes into the view tag and
        // into selectedColor, and the resource id is resolved to the actual color for the filter.
        LongSparseArray<Integer> colors = SettingsHelper.CategoryColor.activeColors;
        for (int i = 0; i < colors.size(); i++) {
            int colorId = colors.valueAt(i);
            int color = ContextCompat.getColor(mActivity, colorId);
            // The long key is narrowed to int, because both the tag check and selectedColor
            // compare it as an int.
            final int key = (int) colors.keyAt(i);
            View colorView = LayoutInflater.from(mActivity).inflate(R.layout.color_item, null);
            colorView.setTag(key);
            // The first swatch keeps its inflated layout parameters. Each later one is 20dp square
            // with a 26dp left margin.
            if (i != 0) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtils.dp2px(20), DensityUtils.dp2px(20));
                lp.leftMargin = DensityUtils.dp2px(26);
                colorView.setLayoutParams(lp);
            }
            final View selectView = colorView.findViewById(R.id.select_view);

            ImageView colorButton = colorView.findViewById(R.id.color_item);

            colorButton.setColorFilter(color);
            // A tap records the key, then updateColorSelection marks only that swatch. When
            // renaming, the key is also set on the category object, and renameCategory writes it
            // once the rename is confirmed.
            colorButton.setOnClickListener(v -> {
                selectedColor = key;
                selectView.setVisibility(View.VISIBLE);
                updateColorSelection(colorContainer);
                if (c != null) {
                    c.setColor(selectedColor);
                }
            });
            // The first swatch starts marked. With selectedColor at -1 the final update below is
            // skipped, so it stays marked.
            if (i == 0) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.GONE);
            }

            colorContainer.addView(colorView);
        }
        // For a category that already has a color, this moves the mark to the swatch whose tag
        // equals that key.
        if (selectedColor != -1) {
            updateColorSelection(colorContainer);
        }
    }

    public final void updateColorSelection(ViewGroup colorContainer) {
        for (int i = 0; i < colorContainer.getChildCount(); i++) {
            View box = colorContainer.getChildAt(i);
            View mark = box.findViewById(R.id.select_view);
            // Children without an Integer tag are not color swatches, so their mark is always
            // hidden.
            if (box.getTag() instanceof Integer) {
                int key = (int) box.getTag();
                mark.setVisibility(key == selectedColor ? View.VISIBLE : View.GONE);
            } else {
                mark.setVisibility(View.GONE);
            }
        }
    }

    public final void showPopupMenu(View view, final Category category) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup's x is the screen width minus 204dp minus half the anchor's width. On a
        // 1080px-wide screen at density 3 with a 96px-wide anchor, that is 1080 - 612 - 48 = 420.
        int offSetX = view.getWidth() / 2;
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        // The popup's top edge sits at the anchor's bottom edge in screen coordinates.
        y += view.getHeight();
        int x = ScreenUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(204.0F) - offSetX;
        View contentView = inflater.inflate(R.layout.dialog_category_popup_menu, null);
        // Created non-focusable, so it does not take focus away from the list.
        CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .setFocusable(false)
                .create()
                .showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
        contentView.findViewById(R.id.menu_draw_edit).setOnClickListener(
                v -> {
                    onEditClick(popupWindow, category, v);
                }
        );

        contentView.findViewById(R.id.menu_delete).setOnClickListener(
                v -> {
                    onDeleteClick(popupWindow, category, v);
                }
        );
    }

    private void onDeleteClick(CustomPopWindow popupWindow, Category category, View v) {
        // The popup closes before the confirmation dialog opens, so the two never show at the same
        // time.
        popupWindow.dissmiss();
        DialogUtils.showOneButtonDialog(getActivity(), R.string.delete_category_des, R.string.delete,
                dv -> onDeleteConfirmed(category, dv)
        );
    }

    private void onDeleteConfirmed(Category category, View v) {
        // The DAO delete runs through RxUtils.fromEmitterIo. The follow-up work in
        // onCategoryDeleted runs only after it emits.
        Observable<Boolean> observable = RxUtils.fromEmitterIo(emitter -> deleteCategory(category, emitter));
        observable.subscribe(new RxUtils.NoOpObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                onCategoryDeleted(category, aBoolean);
            }
        });
    }

    private void onCategoryDeleted(Category category, Boolean deleted) {
        // After the local row is gone, the id is also passed to NoteDataRequest.deleteCategory,
        // and the id as a string to the cloud delete sync.
        NoteDataRequest.getInstance().deleteCategory(category.getId());
        ArrayList<String> cloudIdList = new ArrayList<>();
        cloudIdList.add(String.valueOf(category.getId()));
        CategorySyncHelper.getInstance().syncDelete(cloudIdList);
        categoryRefreshMessages.input(new CategoryRefreshEvent());
        ToastHelper.show(getString(R.string.delete_success));
    }

    public static void deleteCategory(Category category, ObservableEmitter<Boolean> emitter) {
        CategoryRepository.getInstance().getCategoryDao().delete(category);
        // Emits true whenever delete returns. There is no path in this method that emits false.
        emitter.onNext(true);
    }

    private void onEditClick(CustomPopWindow popupWindow, final Category category, View v) {
        // Closes the popup before the rename dialog opens.
        popupWindow.dissmiss();
        showRenameDialog(category);
    }

    public final void showRenameDialog(final Category category) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Reuses the add dialog's layout but never fills its tag row, so no default names are
        // offered when renaming.
        final View view = inflater.inflate(R.layout.dialog_add_category, null);
        final CustomDialog dialog = new CustomDialog.Builder(getActivity()).setCustomView(view)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32).setWrapContent(true).build();
        dialog.show(getChildFragmentManager(), "CustomDialog");

        // Starts the selection at the category's stored color and lets swatch taps write straight
        // onto this category object.
        setupColorPicker(view, category);

        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.cate_rename_title);

        // 输入内容
        final EditText nameInput = view.findViewById(R.id.feedback_edit);

        nameInput.setText(category.getName());
        nameInput.requestFocus();
        // Focuses the field, which starts filled with the current name, and opens the keyboard so
        // the user can edit right away.
        KeyboardUtil.requestFocusAndShowKeyboard(nameInput, getActivity());
        TextView confirmView = view.findViewById(R.id.dialog_ok);
        TextView cancelView = view.findViewById(R.id.dialog_cancel);
        confirmView.setText(R.string.cate_rename);
        cancelView.setText(R.string.cancel);
        confirmView.setOnClickListener(
                v -> {
                    onRenameConfirmed(nameInput, category, dialog, v);
                }
        );
        cancelView.setOnClickListener(
                v -> {
                    dismissDialog(dialog, v);
                }
        );
    }

    public static void dismissDialog(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onRenameConfirmed(EditText nameInput, Category target, CustomDialog dialog, View v) {
        String categoryName = nameInput.getText().toString();
        if (TextUtils.isEmpty(categoryName)) {
            ToastUtil.show(getActivity().getString(R.string.cate_empty_name));
            return;
        }
        List<Category> categories = addCategoryStates.categories.getValue();
        if (categories != null) {
            for (Category category : categories) {
                if (categoryName.equals(category.getName())) {
                    // Skipping the category's own id lets the user keep the same name, for example
                    // to change only the color. A clash with any other category is rejected.
                    if (target.getId() != category.getId()) {
                        ToastUtil.show(getActivity().getResources().getString(R.string.category_name_repeat_tip));
                        return;
                    }
                }
            }
        }
        // The object is changed in place before the write: the resource name is cleared, the
        // modification time is updated and the new name is set, and update then stores all of it.
        target.setResourceName(null);
        target.updateLastModifiedTime();
        target.setName(nameInput.getText().toString());
        dialog.dismiss();
        RxUtils.<Boolean>fromEmitterIo(emitter -> renameCategory(target, emitter))
                .subscribe(new RxUtils.NoOpObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean renamed) {
                        onRenameFinished(renamed);
                    }
                });
        // This toast appears right after subscribing, without waiting for the update to emit.
        ToastUtil.show(getActivity().getString(R.string.cate_rename_toast));

    }

    private void onRenameFinished(Boolean renamed) {
        categoryRefreshMessages.input(new CategoryRefreshEvent());
    }

    public static void renameCategory(Category category, ObservableEmitter<Boolean> emitter) {
        // Writes the mutated object, including any color set by setupColorPicker, and then emits
        // true.
        CategoryRepository.getInstance().getCategoryDao().update(category);
        emitter.onNext(true);
    }

    @Override
    public void onBackPressed() {
        // Does the same refresh and sync as onBackClicked, but the base class's onBackPressed
        // handles the navigation itself.
        super.onBackPressed();
        MainThreadUtil.runOnMainThread(() -> {
            notifyRefresh();
        });
        SyncTaskManager.getInstance().startSync();
    }

    private void notifyRefresh() {
        categoryRefreshMessages.input(new CategoryRefreshEvent());
    }

}
