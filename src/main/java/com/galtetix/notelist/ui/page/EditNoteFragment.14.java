package com.galtetix.notelist.ui.page;

import app.log.LogUtils;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.example.zhouwei.library.CustomPopWindow;
import com.hjq.permissions.permission.base.IPermission;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.TitleOperation;
import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.PopwindowBgGuideBinding;
import com.galtetix.notelist.databinding.ViewEditCategoryBinding;
import com.galtetix.notelist.domain.request.NoteEditRequest;
import com.galtetix.notelist.ui.page.adapter.CategoryAdapter;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.adapter.NoteTagAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.DensityUtils;
import com.pridelor.libbase.utilcode.util.ToastUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import permission.PermissionCallback;
import permission.PermissionHelper;
import permissionlist.PermissionTypes;

public class EditNoteFragment extends BaseFragment
        implements TextWatcher, View.OnClickListener {
    public Runnable pendingTask;
    public ViewEditCategoryBinding categoryBinding;
    public int cursorPosition;
    public CategoryAdapter categoryAdapter;
    public NoteEditRequest noteEditRequest;
    public ActivityResultLauncher<Intent> imagePickerLauncher;
    public GridLayoutManager gridLayoutManager;
    public ItemTouchHelper itemTouchHelper;
    public NoteBgBean noteBg;
    public File cameraFile;
    public InputHelperView inputHelperView;
    public CustomPopWindow popWindow;
    public NoteBgDialogFragment noteBgDialog;
    public int baseBottomPadding;
    public EditNoteAdapter editAdapter;//编辑笔记适配器
    public NoteTagAdapter tagAdapter;
    public EditNoteStates states;
    public FragmentEditNoteBinding binding;
    public int bgIndex;
    public RTManager rtManager;
    public PopupWindow popupWindow;
    public int currentFontIndex;
    public Note note = new Note();
    public boolean canEdit = true;
    public boolean showLatest = false;
    /**
     * Auto-save always saves silently with the flag set to true.
     */
    public Runnable autoSaveRunnable = new Runnable() {
        @Override
        public void run() {
            saveSilently(EditNoteFragment.this, true);
        }
    };
    /**
     * Starts at 1, the first slot after the title. insertDivider treats 0 as the title slot.
     */
    public int currentPosition = 1;

    public final void setupItemDragHelper() {
        // 允许上下左右拖动，不支持侧滑
        ItemTouchHelper.SimpleCallback touchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                int type = viewHolder.getItemViewType();
                // Title and editor items never move. When the note cannot be edited, every item
                // gets zero flags and no drag can start.
                if (type == RootOperation.TITLE_TYPE || type == RootOperation.EDITOR_TYPE || !canEditNote(EditNoteFragment.this)) {
                    return makeMovementFlags(0, 0); // 不处理移动
                }

                return super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {

                // From and current are rewritten on every onMove step, so the adapter follows the
                // finger one swap at a time.
                setFromPosition(EditNoteFragment.this, source.getBindingAdapterPosition());
                setCurrentIndex(EditNoteFragment.this, target.getBindingAdapterPosition());

                // 检查拖动时交换的项
                if (getCurrentIndex(EditNoteFragment.this) == 0 || getCurrentIndex(EditNoteFragment.this) == getEditAdapter(EditNoteFragment.this).getItems().size() - 1) {
                    QLog.logError("qnetnote", "不能移动到标题之上，也不能移动到最后面");

                    return true;
                }

                getEditAdapter(EditNoteFragment.this).setMoving(true);

                // Record only the first source of this drag. Later onMove steps must not overwrite
                // the original start that clearView commits.
                if (getDraggedPosition(EditNoteFragment.this) == -1) {
                    setDraggedPosition(EditNoteFragment.this, getFromPosition(EditNoteFragment.this));
                }

                QLog.logError("qnetnote", "拖动了item" + "--swapItems---fromPosition：" + getFromPosition(EditNoteFragment.this) + "---toPosition: " + getCurrentIndex(EditNoteFragment.this));
                getEditAdapter(EditNoteFragment.this).moveItem(getFromPosition(EditNoteFragment.this), getCurrentIndex(EditNoteFragment.this));

                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only through the adapter, which receives this helper below.
                return false; // 禁用默认长按拖拽功能，使用手动触发

            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

                super.clearView(recyclerView, viewHolder);
                getEditAdapter(EditNoteFragment.this).setMoving(false);
                // Commit only when a drag was recorded and its final index differs from where it
                // began. Dropping on an unchanged slot just resets the drag state.
                if (getDraggedPosition(EditNoteFragment.this) != -1 && getDraggedPosition(EditNoteFragment.this) != getCurrentIndex(EditNoteFragment.this)) {
                    // Clamp the drop target between the title and the last item. For example, with
                    // 5 items a target of 4 becomes 3 and a target of 0 becomes 1.
                    if (getCurrentIndex(EditNoteFragment.this) == 0) setCurrentIndex(EditNoteFragment.this, 1);
                    if (getCurrentIndex(EditNoteFragment.this) == getEditAdapter(EditNoteFragment.this).getItems().size() - 1)
                        setCurrentIndex(EditNoteFragment.this, getEditAdapter(EditNoteFragment.this).getItems().size() - 2);

                    // The rich-text manager gets the original start and the final index, not the
                    // stepwise positions passed to moveItem.
                    getRtManager(EditNoteFragment.this).O8O〇().O〇o8ooOo〇(getDraggedPosition(EditNoteFragment.this), getCurrentIndex(EditNoteFragment.this));

                    refreshEditorList(EditNoteFragment.this);

                    setToPosition(EditNoteFragment.this, getCurrentIndex(EditNoteFragment.this));

                    swapItems(EditNoteFragment.this, getDraggedPosition(EditNoteFragment.this), getCurrentIndex(EditNoteFragment.this));

                    QLog.logError("qnetnote", "成功拖拽了数据" + "---fromPosition：" + getDraggedPosition(EditNoteFragment.this) + "---toPosition: " + getCurrentIndex(EditNoteFragment.this));

                }

                // Always reset to -1 so the next drag's first onMove records a fresh start
                // position.
                setDraggedPosition(EditNoteFragment.this, -1);

            }

            // Swipe directions are 0, so this is never reached.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 不需要实现侧滑功能
            }
        };

        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(binding.rvNote);
        editAdapter.setItemTouchHelper(itemTouchHelper);
    }

    public final void showBgGuidePopup() {
        // With the resource flag off the guide is never shown, but the config is still applied.
        if (!getResources().getBoolean(R.bool.edit_note_bg_tip)) {
            SettingsHelper.INSTANCE.getConfig().apply();
            return;
        }

        if (SettingsHelper.INSTANCE.getConfig().isBgGuideShown()) {
            return;
        }

        // The shown flag is stored and applied before the popup opens, so the guide appears at
        // most once even if the popup never gets dismissed normally.
        SettingsHelper.INSTANCE.getConfig().setBgGuideShown();
        SettingsHelper.INSTANCE.getConfig().apply();

        // Set to true while the guide is up. The popup's dismiss listener sets it back to false.
        if (inputHelperView != null) {
            inputHelperView.〇88O8008〇(true);
        }

        RecyclerView functionList =
                getInputViewBinding().rvFunction;
        int x = 0;
        int y = ScreenUtils.dpToPx(46);
        PopwindowBgGuideBinding popupBinding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(OO), R.layout.popwindow_bg_guide, null, false);
        popupBinding.setLifecycleOwner(getViewLifecycleOwner());
        popWindow =
                new CustomPopWindow.PopupWindowBuilder(OO)
                        .O〇o8ooOo〇(popupBinding.getRoot())
                        .〇00oOOo(
                                new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        getInputHelperView(EditNoteFragment.this).〇88O8008〇(false);
                                    }
                                })
                        .〇Ooo(true)
                        .O8〇oO8〇88()
                        .O8(functionList, Gravity.BOTTOM | Gravity.LEFT, x, y);

        final float startMargin =
                OO.getResources().getDimensionPixelSize(R.dimen.pad_size_function_start_margin);
        final float endMargin =
                OO.getResources().getDimensionPixelSize(R.dimen.pad_size_function_end_margin);

        final int width = DensityUtils.dp2px(46);
        float translationX;
        // Arrow offset for the fourth function slot. At density 1 with start 16px and end 8px,
        // split-equally gives 16+8+4*46+5 = 213px and the other layout gives 64+24+138+5 = 231px.
        if (getResources().getBoolean(R.bool.editor_fun_split_equally)) {
            translationX = startMargin + endMargin + width * 4 + DensityUtils.dp2px(5);
        } else {
            translationX = startMargin * 4 + endMargin * 3 + width * 3 + DensityUtils.dp2px(5);
        }

        popupBinding.guideDialogArrow.setTranslationX(translationX);
    }

    public final void submitCategories(List<Category> categories){
        // The adapter is created on first use and reused on later submissions.
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(OO);
        }

        // For any categoryId other than 1, the selected category is looked up in
        // states.categories, not in the list passed in. If nothing matches, states.category keeps
        // its previous value.
        if (note.categoryId != 1) {
            if (states.categories.getValue() != null) {
                for (Category category : states.categories.getValue()) {
                    if (category.getId() == note.categoryId) {
                        states.category.set(category);
                        break;
                    }
                }
            }
        }

        // Only visible categories reach the adapter, while the lookup above still searches the
        // full states list.
        List<Category> filteredCategories = categories.stream()
                .filter(EditNoteFragment::isCategoryVisible)
                .collect(Collectors.toList());

        categoryAdapter.submitList(filteredCategories);

    }

    public final void insertDivider() {
        if (currentPosition == 0) {

            ToastUtils.O8o0OO〇(getResources().getString(R.string.edit_tip_title_no_divider));

        }

        insertAttachment(null, RootOperation.DIVIDER_TYPE);

    }

    public final void setupSearchView() {
        getSearchBinding().clearButton.setOnClickListener(v -> {
                    getSearchViewBinding(EditNoteFragment.this).searchInput.setText("");
                    getSearchViewBinding(EditNoteFragment.this).clearButton.setVisibility(View.GONE);
                });

        getSearchBinding().searchButton.setOnClickListener(v -> {
            getBinding(EditNoteFragment.this).toolbarTop.setVisibility(View.VISIBLE);

            // The query is stored before reloadNote and the adapter reset, then cleared right
            // after them together with the edit content.
            setLastInput(EditNoteFragment.this, getSearchViewBinding(EditNoteFragment.this).searchInput.getText().toString().trim());

            getBinding(EditNoteFragment.this).topLayout.setBackgroundColor(Color.parseColor("#00000000"));

            reloadNote(EditNoteFragment.this);

            getEditAdapter(EditNoteFragment.this).setInSearchMode(false);
            getEditAdapter(EditNoteFragment.this).setInitializing(true, getBinding(EditNoteFragment.this).rvNote);

            setLastInput(EditNoteFragment.this, "");
            setEditContent(EditNoteFragment.this, "");

            // If indices were selected, only those rows are refreshed and the selection is
            // emptied. Otherwise the whole list is redrawn.
            if (getSelectedIndices(EditNoteFragment.this) != null && !getSelectedIndices(EditNoteFragment.this).isEmpty()) {
                for (Integer index : (List<Integer>) getSelectedIndices(EditNoteFragment.this)) {
                    getEditAdapter(EditNoteFragment.this).notifyItemChanged(index.intValue());
                }

                getSelectedIndices(EditNoteFragment.this).clear();
            } else {
                getEditAdapter(EditNoteFragment.this).notifyDataSetChanged();
            }
        });

        getSearchBinding().searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // The search action and the unspecified action both trigger a search. The query is
            // trimmed and lowercased, an empty query is ignored, and the event is consumed in
            // every case.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                String query = getSearchViewBinding(EditNoteFragment.this).searchInput.getText().toString().trim().toLowerCase();
                if (query.length() > 0) {
                    setLastInput(EditNoteFragment.this, query);
                    performSearch(EditNoteFragment.this, query);
                }

                return true;
            }

            return true;
        });

        getSearchBinding().searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.warn("onTextChanged() called with: s = [" + s + "], start = [" + start + "], before = [" + before + "], count = [" + count + "]");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing searches with the raw text, neither trimmed nor lowercased, unlike the
                // editor action path. Emptying the field only hides the clear button and starts no
                // search.
                if (s.toString().length() > 0) {
                    getSearchViewBinding(EditNoteFragment.this).clearButton.setVisibility(View.VISIBLE);
                    setLastInput(EditNoteFragment.this, s.toString());
                    performSearch(EditNoteFragment.this, getLastInput(EditNoteFragment.this));
                } else {
                    getSearchViewBinding(EditNoteFragment.this).clearButton.setVisibility(View.GONE);
                }
            }
        });

    }

    public void requestStoragePermission() {

//        如果已经有权限 直接放行

        List<IPermission> permissions = new ArrayList<>();
        // Both the storage permission and the media permission must be granted before the picker
        // opens directly.
        permissions.add(PermissionTypes.getStoragePermission());
        permissions.add(PermissionTypes.getMediaPermission());

        if (PermissionHelper.isGranted(OO, permissions)) {
            openImagePicker2();
            return;
        }

        // 如果没有权限 请求 媒体文件访问权限
        String permissionTitle = OO.getResources().getString(R.string.permission_storage_title);
        String permissionDesc = OO.getResources().getString(R.string.permission_storage_desc);

        // The explanation dialog is shown only while the request can still be prompted. After
        // "don't ask again" the request goes ahead without it.
        if (!PermissionHelper.isDoNotAskAgain(OO, permissions)) {
            showProgressDialog(OO, permissionTitle, permissionDesc);
        }

        PermissionHelper.with(OO)
                .permissions(permissions)
                .request(new PermissionCallback() {
                    @Override
                    public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> deniedList) {
                        // Any denial stops here. A permanent denial goes to handleContentUpdate
                        // and a normal denial releases the pending helper.
                        if (!deniedList.isEmpty()) {
                            if (PermissionHelper.isDoNotAskAgain(getActiveActivity(EditNoteFragment.this), deniedList)) {
                                handleContentUpdate(EditNoteFragment.this, permissionTitle, permissionDesc, granted);
                            } else {
                                releasePendingHelper(getBaseActivity(EditNoteFragment.this));
                            }
                            return;
                        }

                        // Reached only when every requested permission was granted.
                        onPermissionsGranted(EditNoteFragment.this);
                        releasePendingHelper(getAttachedActivity(EditNoteFragment.this));

                    }

                });
    }

    public void focusCurrentEditor() {
        // 获取当前可见的第一个项的位置
        if (gridLayoutManager == null) return;

        int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return;

        // 获取当前可见项的 RootOperation
        RootOperation firstOperation = editAdapter.getOperationAt(firstVisibleItemPosition);

        // 当第一个可见项是 TitleOperation 时，获取第二个项
        if (firstOperation instanceof TitleOperation) {
            // A visible title is skipped in favour of the item right after it.
            firstVisibleItemPosition += 1;
            firstOperation = editAdapter.getOperationAt(firstVisibleItemPosition);
        }

        // 如果当前可见项是 EditorOperation，提取 EditText 并确保在可见位置操作
        if (firstOperation instanceof EditorOperation) {
            View itemView = editAdapter.findViewAt(firstVisibleItemPosition, R.id.rt_edit);
            if (itemView instanceof EditText) {
                // 确保光标设置操作在 EditText 可见时执行
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        EditNoteFragment.this.moveCursorToVisibleLine((EditText) itemView);
                    }
                });
            }
        }
    }

}
