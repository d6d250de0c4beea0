package com.galtetix.notelist.ui.page;

import app.log.AppContext;
import app.log.LogUtils;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditSearchBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.adapter.NoteTagAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.AudioRecordDialog;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.DensityUtils;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.dialog2.DialogUtils;
import app.crypto2.FileUtils;
import app.crypto2.ShareUtils;
import app.veltarex.NotePrintAdapter;
import app.veltarex.SharePageLayout;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public ViewEditSearchBinding searchBinding;
    public GridLayoutManager gridLayoutManager;
    public File cameraFile;
    public InputHelperView inputHelperView;
    public CustomDialog loadingDialog;
    public EditNoteAdapter editAdapter;
    public NoteTagAdapter tagAdapter;
    public int fontSizeIndex;
    public FragmentEditNoteBinding binding;
    public RTManager rtManager;
    public boolean isReadOnly;
    public CategoryDataRefreshMessages categoryRefreshMessages;
    public Note note = new Note();

    public int columnCount = 2;  //默认2列

    public boolean isActivityPaused = false;
    public int fontIndex = 0;
    public final int presetValue;

    public final void setupGridLayout() {
        // The span count comes from the note's imageMode, replacing the default of 2 each time the
        // grid is rebuilt.
        columnCount = note.imageMode;
        GridLayoutManager localManager = new GridLayoutManager(OO, columnCount) {
            @Override
            public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent,
                                                         @NonNull View child,
                                                         @NonNull Rect rect,
                                                         boolean immediate,
                                                         boolean focusedChildVisible) {

                // While the scroll lock is on, refuse focus-driven scroll requests so the list
                // stays put instead of jumping to the focused child.
                if (isScrollLocked(EditNoteFragment.this)) {
                    return false;
                }
                return super.requestChildRectangleOnScreen(parent, child, rect,
                        immediate, focusedChildVisible);
            }

            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is allowed only while isAutoSave(...) returns true and the
                // base manager would also allow it.
                return isAutoSave(EditNoteFragment.this) && super.canScrollVertically();
            }
        };
        gridLayoutManager = localManager;
        // 图片占1/columnCount，其余类型占满一行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Images take one span and every other item takes the full row. With columnCount
                // 2, two images share a row and text sits alone.
                return getEditAdapter(EditNoteFragment.this).getItemViewType(position) == RootOperation.IMAGES_TYPE ? 1 : getColumnCount(EditNoteFragment.this);
            }
        });
        binding.rvNote.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // In read-only mode, edits neither schedule a save nor log the undo stack.
        if (isReadOnly) {
            return;
        }
        RTEditText rt = rtManager.O8o0OO〇();
        // With no current editor there is nothing to save.
        if (rt == null) return;
        scheduleSave();

        int undoSize = rtManager.O8O〇().o0o8〇(rt).size();
        LogUtils.warn("undo size = " + undoSize);
    }

    public final void exportPdf() {
        CustomDialog loadingDialog = DialogUtils.createLoadingShareDialog(getContext());
        // Keep the original background so it can be handed back once the export finishes.
        final Drawable bg = binding.rootLayout.getBackground();
        setRootBackground(true, bg);
        // The export runs on the UI thread 500 ms after setRootBackground.
        binding.rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Millisecond precision keeps two exports within the same second from getting the
                // same file name.
                String fileName = FileUtils.getExportFileName(getExportContext(EditNoteFragment.this)) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + ".pdf";
                // A4 page at 300 dpi in colour, with no minimum margins.
                final PrintAttributes attr = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("pdf", "print", 300, 300))
                        .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build();
                PrintedPdfDocument mDocument = new PrintedPdfDocument(getPrintContext(EditNoteFragment.this), attr);
                ParcelFileDescriptor descriptor = null;
                try {
                    // Record the current background's darkness on the note before it is written,
                    // so the PDF uses the same mode.
                    getCurrentNote(EditNoteFragment.this).isDark = getNoteBg(EditNoteFragment.this).isDarkBg();
                    // The file goes in the app-specific external files directory. The FileProvider
                    // authority built below must match the provider declared for the package.
                    File downloads = new File(AppContext.getApplication().getExternalFilesDir(null), fileName);
                    if (!downloads.getParentFile().exists()) {
                        downloads.getParentFile().mkdirs();
                    }
                    downloads.createNewFile();
                    // Truncate so a file with the same name is overwritten rather than appended
                    // to.
                    descriptor = ParcelFileDescriptor.open(downloads, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                    SharePageLayout pageLayout = new SharePageLayout(mDocument);
                    NotePrintAdapter.writeNoteToPdf(getWriteContext(EditNoteFragment.this), mDocument, attr, getCurrentNote(EditNoteFragment.this), descriptor, new CancellationSignal(), getEditAdapter(EditNoteFragment.this).getExecutor(), pageLayout);
                    ShareUtils.sharePdf(FileProvider.getUriForFile(getHolderActivity(EditNoteFragment.this), getTargetActivity(EditNoteFragment.this).getPackageName() + ".provider", downloads), getPageActivity(EditNoteFragment.this));
                } catch (Exception e) {
                } finally {
                    // Close the document and descriptor whether the write succeeded or threw.
                    mDocument.close();
                    if (descriptor != null) {
                        try {
                            descriptor.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // This runs after the finally block, so the background is restored on both success
                // and failure.
                setLoadingVisible(EditNoteFragment.this, false, bg);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, 500);
    }

    public final void adjustPanelOffset(View panel) {
        // 计算原始偏移量
        float originalOffset = fontSizeIndex - panel.getTranslationY();

        // 移动容器
        binding.inputTools.setTranslationY(-originalOffset);
    }

    /**
     * 创建富文本编辑框
     */
    @NonNull
    public final RTEditText createEditText() {
        RTEditText rt = (RTEditText) LayoutInflater.from(OO).inflate(R.layout.item_rte_edit, null);
        // Hint and text colours follow the note background so text stays readable.
        if (isDarkBackground()) {
            rt.setHintTextColor(Color.parseColor("#5CFFFFFF"));
            rt.setTextColor(Color.parseColor("#d9d9d9"));
        } else {
            rt.setHintTextColor(Color.parseColor("#3D000000"));
            rt.setTextColor(Color.parseColor("#1a1a1a"));
        }
        // fontIndex is a one-shot id: a nonzero value is used once and then cleared. Otherwise the
        // id is the current time cast to int, which keeps only the low 32 bits and can be
        // negative.
        int id = fontIndex;
        if (fontIndex != 0) {
            fontIndex = 0;
        } else {
            id = (int) System.currentTimeMillis();
        }
        rt.setId(id);
        QLog.logError("acmenote", "createRtEditText--id:" + rt.getTag());
        rtManager.Ooo(rt, true);
        LogUtils.info("insertEditText() called");
        // Every created editor reports to this fragment, so typing in any block reaches
        // afterTextChanged.
        rt.addTextChangedListener(this);
        return rt;
    }

    public final void showAudioRecordDialog() {
        AudioRecordDialog recordDialog = new AudioRecordDialog(OO);
        // The dialog is not cancelable, so it closes only through the save or delete callbacks.
        CustomDialog dialog = new CustomDialog.Builder(OO)
                .setCancelable2(false)
                .setCustomView(recordDialog)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .setImmersiveBar(true)
                .setDark(isDarkBackground())
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .build();
        recordDialog.setChildInterface(new AudioRecordDialog.RecordListener() {
            @Override
            public void onRecordSaved(AudioItem audioItem) {
                dialog.dismiss();
                // The dialog is dismissed either way. The recording is inserted only if its file
                // is actually on disk.
                if (new File(audioItem.path).exists()) {
                    insertRecordingFrom(EditNoteFragment.this, audioItem);
                    resetEditor(EditNoteFragment.this);
                }
            }

            @Override
            public void onDelete() {
                dialog.dismiss();
            }
        });
        dialog.show2();
    }

    public final void updateFontSelectPointer(boolean isHighLight) {
        int[] location = new int[2];
        if (isHighLight) {
            getFontSelectBinding2().highlightView.getLocationOnScreen(location);
        } else {
            getFontSelectBinding2().normalView.getLocationOnScreen(location);
        }
        int x = location[0];
        // Place the pointer 15 dp left of the chosen view's screen x. For example, x = 200 px at
        // density 2 gives 200 − 30 = 170.
        x = x - DensityUtils.dp2px(15.0F);
        getFontColorBinding().pointer.setTranslationX(x);
        getFontColorBinding().pointer.setImageResource(SettingsHelper.ThemeSettings.isDarkTheme() ? R.drawable.ic_edit_note_select_font_polygon_black : R.drawable.ic_edit_note_select_font_polygon_white);
    }

    public final void applyTheme(boolean darkBg) {
        // Skip theming when there is no host activity or it is finishing.
        if (OO == null || OO.isFinishing()) return;
        if (darkBg) {
            getCategoryBinding().categoryTitle.setTextColor(ContextCompat.getColor(OO, R.color.white));
            binding.contentUndo.setColorFilter(Color.WHITE);
            binding.contentRedo.setColorFilter(Color.WHITE);
            int H99White = Color.parseColor("#5CFFFFFF");
            binding.detailTopTime.setTextColor(ContextCompat.getColor(OO, R.color.white_67alpha_abfff));
            binding.viewTextCount.setBackgroundColor(ContextCompat.getColor(OO, R.color.white_67alpha_abfff));
            binding.detailTopTextCount.setTextColor(ContextCompat.getColor(OO, R.color.white_67alpha_abfff));
            binding.editDate.setImageResource(R.drawable.ic_edit_date_white);
            binding.pinAction.setImageResource(R.drawable.ic_share2_white);
            binding.exitEdit.setImageResource(R.drawable.ic_edit_save_white);
            binding.moreAction.setImageResource(R.drawable.ic_more_white);
            applyColorScheme(H99White, Color.parseColor("#d9d9d9"), true);
            getCategoryBinding().categoryIcon.setImageResource(R.drawable.ic_category_white);
            getCategoryBinding().categoryArrow.setImageResource(R.drawable.ic_arrow_drop_down_white);
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)    // 状态栏文字浅色
                    .init();
        } else {
            getCategoryBinding().categoryTitle.setTextColor(ContextCompat.getColor(OO, R.color.color_B3001C30));
            binding.contentUndo.setColorFilter(Color.BLACK);
            binding.contentRedo.setColorFilter(Color.BLACK);
            int topLayoutColor = Color.parseColor("#3D000000");
            binding.detailTopTime.setTextColor(ContextCompat.getColor(OO, R.color.color_B3001C30));
            binding.viewTextCount.setBackgroundColor(ContextCompat.getColor(OO, R.color.color_B3001C30));
            binding.detailTopTextCount.setTextColor(ContextCompat.getColor(OO, R.color.color_B3001C30));
            binding.editDate.setImageResource(R.drawable.ic_edit_date_blue);
            binding.pinAction.setImageResource(R.drawable.ic_share2_black);
            binding.exitEdit.setImageResource(R.drawable.ic_edit_save);
            binding.moreAction.setImageResource(R.drawable.ic_more_black);
            applyColorScheme(topLayoutColor, Color.parseColor("#1a1a1a"), false);
            getCategoryBinding().categoryIcon.setImageResource(R.drawable.ic_category_blue);
            getCategoryBinding().categoryArrow.setImageResource(R.drawable.ic_arrow_drop_down_blue);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)    // 状态栏文字深色
                    .init();
        }
        // The adapters and helper view may not exist yet, so each one is updated only if present.
        if (editAdapter != null) {
            editAdapter.setDarkMode(darkBg);
            editAdapter.postDelayedFocus(true, binding.rvNote);
        }
        if (tagAdapter != null) {
            tagAdapter.setDarkMode(darkBg);
        }
        if (inputHelperView != null) {
            inputHelperView.setDark(darkBg);
        }
        // The note remembers the last theme applied, which the PDF export later overwrites from
        // the background.
        note.isDark = darkBg;
    }

    public final void onOperationCompleted() {
        LogUtils.info("Completed");
        setDateVisible(false);
    }

    public final ViewEditSearchBinding getSearchBinding() {
        // The search stub is inflated on first access and its binding is cached, since a ViewStub
        // can be inflated only once.
        if (searchBinding == null) {
            searchBinding = inflateStub(binding.vsSearch);
        }
        return searchBinding;
    }
}
