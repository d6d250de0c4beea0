/*
 * Settings screen for the note editor's defaults: text size, font, note background, toolbar
 * function order and image mode. onCreate reads each stored value from SettingsHelper into a field
 * and into the value text of its row. onClick sends each row tap to a dialog for that setting. The
 * dialog edits the matching field and writes it back to SettingsHelper on confirm or reset, then
 * refreshes the row text where it does so. Leaving through the back arrow or the system back key
 * first sets an OK result carrying the update_toast flag.
 */
package com.galtetix.notelist.ui.page.activity;

import app.common.DataBindingConfig;

import uihelper.ViewHelper;

import app.log.LogUtils;

import binding.BindingIds;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.utils.GridSpacingItemDecoration;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.NoteBgDialogFragment;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.SkipDraggingDividerDecoration;
import com.pridelor.libbase.data.DataSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import notes.easy.android.mynotes.models.EditBgModel;
import notes.easy.android.mynotes.models.NoteFunctionBean;
import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.easy.android.mynotes.models.adapter.FontAdapter;
import notes.easy.android.mynotes.models.adapter.FunctionBarAdapter;
import notes.easy.android.mynotes.models.adapter.FunctionBarMoveAdapter;
import notes.easy.android.mynotes.models.adapter.FunctionTextSizeAdapter;
import notes.easy.android.mynotes.models.views.NoteBgEditView;

import callback.AddCategoryInterface;

import editbg.EditBgRepository;

/**
 * Fields keep each setting's working value between opening a dialog and confirming it, so a text
 * size or font picked and then abandoned by dismissing is still preselected the next time that
 * dialog opens.
 */
public class EditorFunctionActivity extends BaseNoteActivity implements View.OnClickListener {
    /**
     * Replaced in onCreate by the stored size; the constant only covers the time before that.
     */
    public int defTextSize = SettingsHelper.EditorSettings.DEF_TEXT_SIZE;
    public TextView defFontView;
    public TextView defTextSizeView, imageModeView;
    public NoteBgEditView bgEditView;
    public FunctionBarAdapter functionBarAdapter;
    public FunctionBarMoveAdapter functionBarMoveAdapter;
    public List<NoteFunctionBean> functionList;
    public FontAdapter fontAdapter;
    /**
     * Read from stored settings in onCreate, changed by the font grid and written back by the font
     * dialog's reset and confirm buttons.
     */
    public int fontId = 0;
    /**
     * Selection index reported by the background dialog and handed back to it on the next open; it
     * starts at 0 and is never persisted.
     */
    public int bgIndex = 0;
    public NoteBgBean defaultBg;//默认背景
    /**
     * Id of the background shown in the row and preselected in the dialog; stays 0 when the stored
     * id matches no EditBgRepository model.
     */
    public int defBgId = 0;
    /**
     * Nothing in this class changes it from true; setUpdateResult sends it back to the caller.
     */
    public boolean updateToast = true;
    /**
     * Index of the radio currently checked in the image mode dialog, shared by its click handlers
     * and the save step.
     */
    public int imageModeIndex;

    @Override
    public void initViewModel() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_function);
        // Records a page view for analytics under this screen's key, off the calling thread as the
        // method name says.
        DataSdk.recordViewAsync(this, "ct_page_note_config_edit");
        TypedValue typedValue;
        typedValue = new TypedValue();
        // resolveRefs is true so typedValue.data holds the final colour value, not a reference to
        // another attribute.
        getTheme().resolveAttribute(R.attr.setting_bg, typedValue, true);
        ViewHelper.applyBackgroundColor(findViewById(R.id.view_top), typedValue.data);

        defTextSizeView = findViewById(R.id.tv_def_size_value);
        defTextSize = SettingsHelper.EditorSettings.getDefaultTextSize();
        defTextSizeView.setText(defTextSize + "");

        defFontView = findViewById(R.id.tv_def_font_value);
        fontId = SettingsHelper.EditorSettings.getDefaultFont();
        String fontName = SettingsHelper.EditorSettings.getFontDisplayName(fontId);
        defFontView.setText(fontName);

        bgEditView = findViewById(R.id.iv_def_bg_value);
        // The stored list follows the four-entry layout that onOkClicked writes: sticky type at 1,
        // background id at 2, sticky colour at 3; entries 1 and 2 must be numeric strings, since
        // Integer.valueOf throws NumberFormatException otherwise.
        List<String> bgList = SettingsHelper.INSTANCE.getConfig().getBgColor();
        if (bgList != null && bgList.size() == 4) {
            int bgId = Integer.valueOf(bgList.get(2));
            defaultBg = ResNoteBgManager.getInstance().getNoteBg(bgList.get(3), Integer.valueOf(bgList.get(1)), bgId);
            bgEditView.setNoteBg(defaultBg);
            // For a stored id of 5, defBgId becomes 5 only if some repository model has id 5; with
            // no match it keeps 0, though defaultBg is still built from id 5.
            for (EditBgModel bgBean : EditBgRepository.bgModels) {
                if (bgBean.getBgId() == bgId) {
                    defBgId = bgBean.getBgId();
                    break;
                }
            }
        } else {
            // A missing list or any size other than 4 falls back to the built-in default
            // background, and its id becomes defBgId.
            defaultBg = ResNoteBgManager.getDefaultBg();
            bgEditView.setNoteBg(defaultBg);
            defBgId = defaultBg.getId();
        }
        imageModeView = findViewById(R.id.tv_def_image_mode_value);
        imageModeView.setText(SettingsHelper.ImageMode.getSavedSubtitle());

        // When this boolean resource is true, the label, preview card and arrow of the background
        // row are all hidden, so that dialog cannot be opened.
        if (getResources().getBoolean(R.bool.setting_remember_bg)) {
            findViewById(R.id.tv_def_bg).setVisibility(View.GONE);
            findViewById(R.id.cv_def_bg).setVisibility(View.GONE);
            findViewById(R.id.iv_right3).setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only on a light theme are status bar icons switched to dark so they stay visible; a dark
        // theme keeps the default.
        if (!SettingsHelper.ThemeSettings.isDarkTheme()) {
            final Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Binds the same layout set in onCreate, with no extra binding parameters.
        return new DataBindingConfig(R.layout.activity_editor_function, BindingIds.viewModel, null);
    }

    @Override
    public String getToolbarTitle() {
        // Empty string, so no toolbar title is shown.
        return "";
    }

    @Override
    public void onClick(View v) {
        // Each row lists its label, value and arrow views, so a tap on any part of a row opens the
        // same dialog.
        int viewId = v.getId();
        if (viewId == R.id.tv_back) {
            // The result must be set before finish, otherwise the caller does not receive the
            // update_toast extra.
            setUpdateResult();
            finish();
        } else if (viewId == R.id.tv_def_size || viewId == R.id.tv_def_size_value || viewId == R.id.iv_right1) {
            showTextSizeDialog();
        } else if (viewId == R.id.tv_def_font || viewId == R.id.tv_def_font_value || viewId == R.id.iv_right2) {
            showFontDialog();
        } else if (viewId == R.id.tv_def_bg || viewId == R.id.iv_def_bg_value || viewId == R.id.iv_right3) {
            showBgDialog();
        } else if (R.id.tv_editor_fun == viewId || R.id.iv_right4 == viewId) {
            showFunctionDialog();
        } else if (viewId == R.id.tv_def_image_mode || viewId == R.id.iv_right_image_mode || viewId == R.id.tv_def_image_mode_value) {
            showImageModeDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, matching the back-arrow path.
        setUpdateResult();
        super.onBackPressed();
    }

    /**
     * Always RESULT_OK; the only data is the update_toast boolean.
     */
    public final void setUpdateResult() {
        Intent intent = new Intent();
        intent.putExtra("update_toast", updateToast);
        setResult(RESULT_OK, intent);
    }

    /**
     * Builds a bottom dialog with a horizontal list of size options; a tap changes only
     * defTextSize, and the value is saved and shown in the row only when confirmed.
     */
    public final void showTextSizeDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_def_txtsize, null);
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setCustomView(dialogView)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .build().show2();
        RecyclerView rvTextSize = dialogView.findViewById(R.id.rv_def_size);
        int[] fontSizeArray = SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS;
        FunctionTextSizeAdapter fontAdapter = new FunctionTextSizeAdapter(fontSizeArray, new FunctionTextSizeAdapter.OnFunctionClickListener() {
            @Override
            public void onClick(FunctionTextSizeAdapter adapter, int textSize) {
                defTextSize = textSize;
                adapter.notifyDataSetChanged();
            }
        });
        // Preselects the current working size, which may be an unconfirmed pick from an earlier
        // open.
        fontAdapter.setSelectTextSize(defTextSize);
        rvTextSize.setAdapter(fontAdapter);
        rvTextSize.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Reset saves the built-in size at once, even without confirm, but the row text keeps its
        // old value until confirm is pressed.
        dialogView.findViewById(R.id.iv_reset).setOnClickListener(view -> {
            SettingsHelper.EditorSettings.setDefaultTextSize(SettingsHelper.EditorSettings.DEF_TEXT_SIZE);
            defTextSize = SettingsHelper.EditorSettings.DEF_TEXT_SIZE;
            fontAdapter.setSelectTextSize(defTextSize);
            fontAdapter.notifyDataSetChanged();
        });
        dialogView.findViewById(R.id.iv_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves and shows whatever size is selected, then closes the dialog.
                SettingsHelper.EditorSettings.setDefaultTextSize(defTextSize);
                defTextSizeView.setText(defTextSize + "");
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a bottom dialog with a three-column font grid; fontId is updated on each tap and
     * persisted by reset or confirm.
     */
    public final void showFontDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_def_txtfont, null);
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setCustomView(dialogView)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .setDark(SettingsHelper.ThemeSettings.isDarkTheme())
                .setImmersiveBar(true)
                .build().show2();
        RecyclerView rvTextSize = dialogView.findViewById(R.id.rv_def_font);
        int[] fontSizeArray = SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS;
        // Kept in a field because the listener below refreshes the adapter through it.
        fontAdapter = new FontAdapter(this, fontId, new FontAdapter.FontSelectedListener() {
            @Override
            public void fontSelected(FontBean fontBean, int position) {
                // The picked font's id is stored, so reset (fontId = 0) picks the system font.
                fontId = position;
                fontAdapter.notifyDataSetChanged();
            }

            @Override
            public void fontFileApply(FontBean fontBean) {

            }
        });
        fontAdapter.setSelectFontId(fontId);
        rvTextSize.setAdapter(fontAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager( /* context = */ this, /* spanCount = */ 3);
        // Converts 10dp to pixels for the grid gaps; at density 2.0 this gives 20, and the int
        // cast drops any fraction.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10,
                getResources().getDisplayMetrics());
        rvTextSize.setLayoutManager(gridLayoutManager);
        // The RecyclerView is inflated fresh for each dialog, so each open adds exactly one
        // spacing decoration.
        rvTextSize.addItemDecoration(new GridSpacingItemDecoration(3, spacing, true));

        // Reset saves font 0 right away and updates both the row text and the grid selection.
        dialogView.findViewById(R.id.iv_reset).setOnClickListener(view -> {
            fontId = 0;
            SettingsHelper.EditorSettings.setDefaultFont(fontId);
            defFontView.setText(SettingsHelper.EditorSettings.getFontDisplayName(fontId));
            fontAdapter.setSelectFontId(fontId);
            fontAdapter.notifyDataSetChanged();
        });
        dialogView.findViewById(R.id.iv_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves the working font id, then reads its display name back for the row.
                SettingsHelper.EditorSettings.setDefaultFont(fontId);
                String fontName = SettingsHelper.EditorSettings.getFontDisplayName(fontId);
                defFontView.setText(fontName);
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the shared background picker; a colour pick only updates defaultBg and bgIndex, and
     * the setting is written only in onOkClicked.
     */
    public final void showBgDialog() {
        NoteBgDialogFragment dialogFragment = NoteBgDialogFragment.newInstance(false, 7L, SettingsHelper.ThemeSettings.isDarkTheme());
        // Preselects by both id and index so the picker can mark the current background.
        dialogFragment.setSelectedBg(defBgId, bgIndex);
        dialogFragment.setAddCategoryInterface(new AddCategoryInterface()  {
            @Override
            public void onOkClicked() {
                LogUtils.warn( "clickOkBtn");
                // Builds the four-entry list that onCreate parses: sticky type at 1, id at 2,
                // sticky colour at 3.
                List<String> bgList = new ArrayList<>();
                bgList.add("");
                // Reads defaultBg, which onColorSelected has replaced with the pick, so OK without
                // a pick saves the current background again.
                int bgId = defaultBg.getId();
                bgList.add(ResNoteBgManager.getInstance().getStickyType(bgId) + "");
                bgList.add(bgId + "");
                bgList.add(ResNoteBgManager.getInstance().getStickyColor(bgId) + "");
                SettingsHelper.INSTANCE.getConfig().setBgColor(bgList);
                bgEditView.setNoteBg(defaultBg);
                // Keeps defBgId in step so reopening the picker preselects the saved background.
                defBgId = bgId;
            }

            @Override
            public void onSelectBgDialogDismiss() {
                LogUtils.info( "selectBgDialogDismiss");
            }

            @Override
            public void onAbortColor() {
                LogUtils.warn( "abortColor");
            }

            @Override
            public void onCustomBgClick() {

            }

            @Override
            public void onCategoryManageClick() {

            }

            @Override
            public void onSortSelected(int sortIndex) {
                LogUtils.info( "sortSelect:" + sortIndex);
            }

            @Override
            public void onNewCategoryAdded(Category category) {
                LogUtils.info( "newCateAdded:" + category);
            }

            @Override
            public void onColorSelected(NoteBgBean bg, int selectIndex) {
                // Records the pick only in memory; nothing is persisted until onOkClicked.
                LogUtils.warn( "EditNoteFragment.colorSelected:" + bg + " selectIndex=" + selectIndex);
                bgIndex = selectIndex;
                defaultBg = bg;
            }

            @Override
            public void onChoosePicSource(int type) {
                LogUtils.warn( "choosePicSource");
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "312");
    }

    /**
     * Builds a dialog with a horizontal preview of the function bar above a vertical, draggable
     * list of the same entries; the order is saved by reset or confirm.
     */
    public final void showFunctionDialog() {
        // Reloaded from settings on every open, so reorders left unconfirmed in an earlier open
        // are dropped.
        functionList = SettingsHelper.EditorSettings.loadFunctionList();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_function_list, null);
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setCustomView(dialogView)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .setImmersiveBar(true)
                .setDark(SettingsHelper.ThemeSettings.isDarkTheme()).build().show2();
        RecyclerView rvFunctionList = dialogView.findViewById(R.id.rv_function_bar_show);
        // Both adapters are given the same list object, so a swap made while dragging is seen by
        // the preview bar too.
        functionBarAdapter = new FunctionBarAdapter(functionList, R.layout.item_note_function_show);
        rvFunctionList.setAdapter(functionBarAdapter);
        rvFunctionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RecyclerView rvFunctionMoveList = dialogView.findViewById(R.id.rv_function_bar_move);
        rvFunctionMoveList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        functionBarMoveAdapter = new FunctionBarMoveAdapter(functionList, null);
        rvFunctionMoveList.setAdapter(functionBarMoveAdapter);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.divider_color, typedValue, true);
        int dragBackgroundColor = typedValue.data;
        // Divider decoration for the draggable list, given the theme's divider colour.
        rvFunctionMoveList.addItemDecoration(new SkipDraggingDividerDecoration(dragBackgroundColor, LinearLayoutManager.VERTICAL));
        TypedValue typedValueBg = new TypedValue();
        getTheme().resolveAttribute(R.attr.theme_dialog_bg, typedValueBg, true);
        int dialogBgColor = typedValueBg.data;
        // Drag is allowed in all four directions; swipe flags are 0, so swiping never removes an
        // entry.
        ItemTouchHelper.SimpleCallback mCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            private RecyclerView.ViewHolder selectedHolder;

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Binding adapter positions index functionList directly because the adapter holds
                // that same list.
                int fromPosition = viewHolder.getBindingAdapterPosition();
                int toPosition = target.getBindingAdapterPosition();
                selectedHolder = viewHolder;
                // Marks the dragged row's view with a true tag; clearView resets it to false when
                // the drag ends.
                viewHolder.itemView.setTag(true);
                // Exchanges just the two entries: with [A, B, C], from 0 to 1 gives [B, A, C], and
                // notifyItemMoved animates that step.
                Collections.swap(functionList, fromPosition, toPosition);
                functionBarMoveAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    // Gives the lifted row the dialog background colour so it is opaque over the
                    // rows beneath it while dragging.
                    viewHolder.itemView.setBackgroundColor(dialogBgColor);
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Colour 0 is fully transparent, returning the dropped row to the list's own
                // background.
                viewHolder.itemView.setBackgroundColor(0);
                if (selectedHolder != null) {
                    selectedHolder.itemView.setTag(false);
                    selectedHolder = null;
                }
                // Posted so decorations are recomputed on the next frame, after the drop has been
                // laid out.
                rvFunctionMoveList.post(new Runnable() {
                    @Override
                    public void run() {
                        rvFunctionMoveList.invalidateItemDecorations();
                    }
                });
                // The preview bar is refreshed once per drop rather than on every onMove step.
                functionBarAdapter.notifyDataSetChanged();
            }
        };
        ItemTouchHelper touchHelper = new ItemTouchHelper(mCallback);
        touchHelper.attachToRecyclerView(rvFunctionMoveList);
        dialogView.findViewById(R.id.iv_reset).setOnClickListener(view -> resetFunctionBar(view));
        dialogView.findViewById(R.id.iv_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writes the current order; the dialog is closed only after saving.
                SettingsHelper.EditorSettings.saveFunctionList(functionList);
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
    }

    /**
     * Refills the shared list in place so both adapters keep their reference, then saves the
     * default order at once without closing the dialog.
     */
    private void resetFunctionBar(View view) {
        functionList.clear();
        functionList.addAll(SettingsHelper.EditorSettings.defaultFunctions);
        functionBarAdapter.notifyDataSetChanged();
        functionBarMoveAdapter.notifyDataSetChanged();
        SettingsHelper.EditorSettings.saveFunctionList(functionList);
    }

    /**
     * Shows one radio row per image mode label inside a setting dialog; the checked index is saved
     * as its label when OK is tapped.
     */
    public final void showImageModeDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_setting_item, null);
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setCustomView(dialogView)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setImmersiveBar(true)
                .setDark(SettingsHelper.ThemeSettings.isDarkTheme()).build();
        customDialog.show(getSupportFragmentManager(), "ImageModeDialog");
        TextView dialogTitle = dialogView.findViewById(R.id.tv_title);
        dialogTitle.setText(getResources().getString(R.string.image_mode_title));
        final List<String> imageModeLabels = SettingsHelper.ImageMode.LABELS;
        // Sets the field as well as the local, so the click handlers start from the stored choice.
        int savedIndex = imageModeIndex = SettingsHelper.ImageMode.getSavedIndex();
        final List<RadioButton> radios = new ArrayList<>();
        final LinearLayout imageModeLayout = dialogView.findViewById(R.id.ll_data);
        // Clears any views in the container so the rows built below are its only children.
        imageModeLayout.removeAllViews();
        for (int i = 0; i < imageModeLabels.size(); i++) {
            View itemView = inflater.inflate(R.layout.item_radiobutton, null);
            RadioButton radioButton = itemView.findViewById(R.id.radio);
            radioButton.setChecked(i == savedIndex);
            radioButton.setText(imageModeLabels.get(i));
            radios.add(radioButton);
            final int index = i;
            // With mode 1 checked, tapping row 2 unchecks radio 1, checks radio 2 and sets
            // imageModeIndex to 2, so exactly one radio stays checked.
            itemView.setOnClickListener(v -> {
                radios.get(imageModeIndex).setChecked(false);
                radios.get(index).setChecked(true);
                imageModeIndex = index;
            });
            imageModeLayout.addView(itemView);
        }
        TextView okButton = dialogView.findViewById(R.id.dialog_ok);
        TextView cancelButton = dialogView.findViewById(R.id.dialog_cancel);
        okButton.setText(R.string.ok);
        cancelButton.setText(R.string.cancel);

        // Saves only on OK; cancel and other dismissals leave the stored mode unchanged.
        okButton.setOnClickListener(view -> saveImageMode(imageModeLabels, customDialog, view));
        cancelButton.setOnClickListener(view -> dismissDialog(customDialog, view));
    }

    /**
     * Closes without saving, leaving the stored mode and the row text unchanged.
     */
    private void dismissDialog(CustomDialog customDialog, View view) {
        customDialog.dismiss();
    }

    /**
     * Saves the label string at the chosen index rather than the index itself, then rereads the
     * stored subtitle for the row.
     */
    private void saveImageMode(List<String> imageModeLabels, CustomDialog customDialog, View view) {
        SettingsHelper.ImageMode.saveMode(imageModeLabels.get(imageModeIndex));
        imageModeView.setText(SettingsHelper.ImageMode.getSavedSubtitle());
        customDialog.dismiss();
    }
}
