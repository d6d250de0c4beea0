package com.galtetix.notelist.ui.page;

import app.note.util.ClickThrottle;
import app.note.util.EditorPerfReporter;
import app.note.util.FontResManager;
import app.note.util.KeyboardUtil;
import app.note.util.NoteCrypto;
import imagepicker.ImagePicker;
import app.crypto2.FileUtils;
import app.imageloader.GlideImageLoader;
import measure.ItemHeightStore;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.NoteResourceBean;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectFontBinding;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionPopBinding;
import com.galtetix.notelist.databinding.ViewEditSavingTextBinding;
import com.galtetix.notelist.databinding.ViewEditTagBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.record.PlayAudioDialog;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.DensityUtils;
import com.zhihu.matisse.MimeType;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hosts the note editor. The body is a list of RootOperation rows (text, to-do, image, file,
 * divider), and this fragment handles focus, layout measurement, panels and row clicks over it.
 */
public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public File cameraFile;
    public FragmentEditNoteBinding binding;
    public Note note = new Note();
    public EditNoteStates states;
    public ViewEditSavingTextBinding savingTextBinding;
    public ViewEditMoreFunctionPopBinding moreFunctionBinding;
    public EditNoteAdapter editAdapter;
    public CategoryDataRefreshMessages categoryRefreshMessages;
    public ToolbarActions viewModel;
    public ViewEditTagBinding tagBinding;
    public int bgId = 0;
    public EditText contentEdit;
    public boolean canEdit = true;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public int fontSizeIndex;
    public ItemHeightStore itemHeightStore;

    public Handler handler = new Handler();
    public boolean emojiPanelVisible = false;
    /**
     * Hides the tip shown by showTip. It is posted and removed by token, so this one instance must
     * be reused for every tip.
     */
    public Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            accessSavingTextBinding(EditNoteFragment.this).savingText.setVisibility(View.GONE);
        }
    };

    public boolean autoSaveEnabled = true;
    public NoteBgBean noteBg;
    public ViewEditFontSelectFontBinding fontFontBinding;

    /**
     * 检查并下载字体
     */
    public final void checkNoteFontDownload() {
        QLog.logError("qnetnote", "checkNoteFontIsDown");
        // Text rows are rebound only for fonts that actually finish downloading. A font that fails
        // keeps its current rendering, and the failure is reported.
        FontResManager.getInstance().checkNoteFontsDownloaded(note.content, new FontResManager.FontListCallback() {
            @Override
            public void onResult(List<FontBean> needDownloadFonts) {
                if (needDownloadFonts != null && !needDownloadFonts.isEmpty()) {
                    QLog.logError("qnetnote", "有需要下载的字体 : " + needDownloadFonts.size());
                    FontResManager.getInstance().downloadFonts(needDownloadFonts, new FontResManager.DownloadListener() {
                        @Override
                        public void onDownloadSuccess(FontBean fontBean) {
                            // Any row whose text contains the font name is rebound, so several
                            // rows can refresh for one font. Focus is then restored, because
                            // rebinding can drop it.
                            if (!getEditAdapter(EditNoteFragment.this).getData().isEmpty()) {
                                for (int i = 0; i < getEditAdapter(EditNoteFragment.this).getData().size(); i++) {
                                    RootOperation operation = getEditAdapter(EditNoteFragment.this).getData().get(i);
                                    if (!TextUtils.isEmpty(operation.getText()) && operation.getText().contains(fontBean.getFontName())) {
                                        getEditAdapter(EditNoteFragment.this).notifyItemChanged(i);
                                        getEditAdapter(EditNoteFragment.this).postDelayedFocus(true, getBinding(EditNoteFragment.this).rvNote);
                                        QLog.logError("qnetnote", "下载完一个字体并更新--position：" + i + "---name：" + fontBean.getFontName());
                                    }
                                }

                            }
                        }

                        @Override
                        public void onDownloadFailed(FontBean fontBean, Throwable error) {
                            QLog.logError("qnetnote", "字体下载失败: " + fontBean.getFontName());
                            // The note id is turned into a string here because the report takes
                            // text.
                            EditorPerfReporter.getInstance().reportDownloadError(getContext(), getCurrentNote(EditNoteFragment.this).id + "", fontBean.getFontName(), EditorPerfReporter.downloadFontType, error.getMessage());
                        }

                        @Override
                        public void updateDownloadProgress(FontBean fontBean, int progress) {
                        }
                    });

                }

            }
        });
    }

    /**
     * 从指定位置更新操作
     * @param startPosition 从该位置开始更新
     */
    public final void updateOperationsFrom(int startPosition) {
        // When ClickThrottle reports a repeat, the whole call is dropped, including its
        // startPosition. A later call with a smaller start does not merge with an earlier one.
        if (ClickThrottle.isRepeatView(88, 100)) {
            return;
        }

        // Runs after the pending layout pass. The size is read on every iteration, so rows added
        // before the post runs are included.
        binding.rvNote.post(new Runnable() {
            @Override
            public void run() {
                // 处理从指定位置开始的所有操作
                for (int i = startPosition; i < getEditAdapter(EditNoteFragment.this).getData().size(); i++) {
                    RootOperation operation = getEditAdapter(EditNoteFragment.this).getData().get(i);
                    applyEditorOperation(EditNoteFragment.this, operation, i);
                }
            }
        });
    }
    public final ViewEditFontSelectFontBinding getFontSelectBinding() {
        if (this.fontFontBinding == null) {
            this.fontFontBinding = (ViewEditFontSelectFontBinding) inflateStub(this.binding.vsFontSelectedLayoutFont);
        }
        return this.fontFontBinding;
    }

    public StaticLayout buildStaticLayout(CharSequence text, int start, int end, int lineWidth, float textSize) {
        TextPaint paint = new TextPaint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextSize(this.OO.getResources().getDimensionPixelSize(R.dimen.edit_note_text_normal_size));
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, start, end, paint, lineWidth);
        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        builder.setIncludePad(true);
        float dimensionPixelSize = this.OO.getResources().getDimensionPixelSize(R.dimen.edit_note_text_line_spacing);
        // The dimen is added as extra pixels per line, with the multiplier left at 1.0.
        builder.setLineSpacing(dimensionPixelSize, 1.0f);
        int sdkInt = Build.VERSION.SDK_INT;
        builder.setBreakStrategy(0);
        builder.setHyphenationFrequency(0);
        // setJustificationMode exists only from API 26 and setUseLineSpacingFromFallbacks only
        // from API 28, so older devices skip them.
        if (sdkInt >= 26) {
            builder.setJustificationMode(0);
        }
        if (sdkInt >= 28) {
            builder.setUseLineSpacingFromFallbacks(true);
        }
        return builder.build();
    }

    public void applyEmojiPanelHeight(int panelHeight) {
        autoSaveEnabled = false;
        emojiPanelVisible = true;
        // 平滑滚动到当前光标焦点位置
        RecyclerView recyclerView = binding.rvNote;
        // The bottom padding equals the panel height. With clip-to-padding off, the last rows can
        // scroll up above the panel while still drawing beneath it.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                panelHeight);
        scrollToCursor(panelHeight, true);
    }

    public final void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) OO.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(contentEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * 确保在最后有一个可编辑项
     */
    public final void ensureTrailingEditor() {
        // getItemOrNull returns null on an empty list, and null is not an EditorOperation. So an
        // empty note also gets one blank editor.
        RootOperation lastOperation = editAdapter.getItemOrNull(editAdapter.getData().size() - 1);
        if (!(lastOperation instanceof EditorOperation)) {
            EditorOperation operation = new EditorOperation.Builder().editTextId(RootOperation.IdGenerator.next()).text("").build();
            addEditorOperation(operation);
        }
    }

    public final void handleItemFocus(int position) {
        try {
            int adjustedPosition = position;
            List<RootOperation> items = editAdapter.getData();

            // 1. 优先处理文件/图片类型
            if (items.get(adjustedPosition).getType() == RootOperation.FILE_TYPE ||
                    items.get(adjustedPosition).getType() == RootOperation.IMAGES_TYPE) {

                View targetView = editAdapter.getViewByPosition(adjustedPosition, R.id.et_temporary2);
                if (targetView != null) {
                    targetView.performClick();
                }
                return; // 直接返回，不再处理其他逻辑
            }

            // 2. 处理 EditorOperation 特殊情况
            if (items.get(adjustedPosition).getType() == RootOperation.EDITOR_TYPE) {
                int prevPosition = adjustedPosition - 1;
                // 条件1: 前一个位置有效（>1 排除第一个位置）
                if (prevPosition > 1) {
                    adjustedPosition = prevPosition;
                }
            }

            // 3. 处理第一个位置的特殊逻辑
            if (adjustedPosition == 0 && editAdapter.getItemOrNull(adjustedPosition + 1) != null) {
                // 如果是第一个位置，且下一个位置不为空，则使用第二个位置
                adjustedPosition = 1;
                editAdapter.getItem(adjustedPosition).setSelection(0);
            }

            editAdapter.setFocusedPosition(adjustedPosition);
            editAdapter.notifyItemChanged(adjustedPosition);
        } catch (Exception e) {

        }
    }

    public void openImagePicker() {
        // Allows a single image only. The picked image arrives through the listener, and 102 is
        // the request code passed to forResult.
        ImagePicker.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .scaleThumbnail(0.85f)
                .imageEngine(new GlideImageLoader())
                .setOnSelectedListener((uriList, pathList) -> handleSelectedImages(uriList, pathList))
                .showSingleMediaType(true)
                .setOriginalEnable(false)
                .forResult(102);
    }

    public final ViewEditSavingTextBinding getSavingTextBinding() {
        if (this.savingTextBinding == null) {
            this.savingTextBinding = (ViewEditSavingTextBinding) inflateStub(this.binding.vsSavingText);
        }
        return this.savingTextBinding;
    }

    public final ViewEditMoreFunctionPopBinding getMoreFunctionBinding() {
        if (this.moreFunctionBinding == null) {
            this.moreFunctionBinding = (ViewEditMoreFunctionPopBinding) inflateStub(this.binding.vsMoreFunctionPop);
            // The states and click handler are bound only on first inflation. Assigning states or
            // viewModel later does not reach an already inflated view. The same applies to
            // getTagBinding.
            this.moreFunctionBinding.setNoteStates(this.states);
            this.moreFunctionBinding.setClickHandler(this.viewModel);
        }
        return this.moreFunctionBinding;
    }

    /**
     * 根据图片尺寸计算图片项的高度并记录，记录后通知等待计数
     */
    public final void measureImageItemHeight(int position, AtomicInteger waitCount, Runnable onAllReady, String path, int imageWidth) {
        // 只解码图片边界，不加载像素
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width and height. If the file can't be decoded, outWidth and outHeight
        // stay non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // An unreadable image is treated as a square as wide as the item. This also keeps outWidth
        // positive for the division below.
        if (outWidth <= 0 || outHeight <= 0) {
            outWidth = imageWidth;
            outHeight = outWidth;
        }
        // The raw height is capped at 10000 before scaling to imageWidth, then 10dp is added. For
        // a 2000x1000 image at width 1000, that gives 500 + 10dp. For 1000x30000 at width 500, it
        // gives 10000*500/1000 = 5000 + 10dp.
        int itemHeight = Math.round((float) Math.min(outHeight, 10000) * imageWidth / outWidth) + DensityUtils.dp2px(10.0f);
        itemHeightStore.setItemHeight(position, itemHeight);
        // Reached on every path, so the wait count always drops once per measured image, even for
        // unreadable files.
        markItemReady(waitCount, onAllReady);
    }

    public final void animateToolbarTranslation() {
        // 处理工具栏动画
        getMoreFunctionBinding2().moreFunctionPop.animate()
                .translationY(fontSizeIndex)
                .setDuration(200)
                .setUpdateListener(animation -> EditNoteFragment.this.onAnimationUpdate2(animation))
                .start();
    }
    /**
     * 将编辑器输入焦点设置到当前内容的最后一个 EditText（若存在）。
     * 逻辑：从列表尾部向前查找第一个 EditorOperation 或 ToDoOperation，
     * 如果其视图已经创建则直接 focus；否则滚动到该行并在下一帧再处理。
     */
    public final void focusLastEditor() {
        final RecyclerView recyclerView = binding.rvNote;

        // 从尾到头查找第一个可编辑项
        for (int i = editAdapter.getData().size() - 1; i >= 0; i--) {
            RootOperation item = editAdapter.getData().get(i);
            // Only the last editable row is targeted, because the loop breaks after the first hit
            // from the end. If the note has no editable row, nothing happens.
            if (item instanceof EditorOperation || item instanceof ToDoOperation) {
                // 如果视图已被 LayoutManager 回收或尚未绑定，尝试直接查询
                RTEditText editor = (RTEditText) editAdapter.getViewByPosition(i, R.id.rt_edit);
                // getViewByPosition returns null when the row is not bound. In that case the row
                // is scrolled into view first, and setupRichEditor runs on the next post.
                if (editor != null) {
                    focusEditText(editor,  i);
                } else {
                    // 视图未创建，先滚动使其可见，再在布局完成后处理
                    smoothScrollTo(i, 0f);
                    final int targetPos = i;

                    // 等待滚动后再处理
                    recyclerView.post(() -> setupRichEditor(targetPos));

                }
                break;
            }
        }
    }

    public final void showTip(String msg) {
        getSavingTextBinding().savingText.setVisibility(View.VISIBLE);
        getSavingTextBinding().savingText.setText(msg);

        // Removing first keeps a single pending hide. Each new tip restarts the 2000 ms timer, so
        // rapid tips stay visible until 2 s after the last one.
        handler.removeCallbacks(hideLoadingRunnable);
        handler.postDelayed(hideLoadingRunnable, 2000);
    }

    public final void showNoteDetailDialog() {
        CustomDialog customDialog = null;
        View layout = LayoutInflater.from(OO).inflate(R.layout.dialog_note_detail_time, null);
        TextView txtCreateTime = (TextView) layout.findViewById(R.id.create_time);
        TextView txtModifiedTime = (TextView) layout.findViewById(R.id.modified_time);
        customDialog = new CustomDialog.Builder(OO).setCustomView(layout).setGravity(Gravity.CENTER).setImmersiveBar(true)
                .setDark(isDarkBackground()).setStyle(CustomDialog.Style.STYLE_PADDING_32_SMALL).build();

        // A note that has never been saved has createdTime 0. It is stamped with the current time,
        // together with its modification and display times, so the dialog never shows the epoch.
        if (note.createdTime == 0) {
            note.createdTime = System.currentTimeMillis();
            note.syncLastModification = System.currentTimeMillis();
            note.showDate = note.createdTime;
        }
        String format = dateFormat.format(new Date(note.createdTime));
        txtCreateTime.setText(String.format("%s", format));

        String modifiedFormat = dateFormat.format(new Date(note.syncLastModification));
        txtModifiedTime.setText(String.format("%s", modifiedFormat));
        try {
            customDialog.show2();
        } catch (Exception ex) {

        }
    }

    public final ViewEditTagBinding getTagBinding() {
        if (this.tagBinding == null) {
            this.tagBinding = (ViewEditTagBinding) inflateStub(this.binding.vsTagLayout);

            this.tagBinding.setNoteStates(states);
        }
        return this.tagBinding;
    }

    public final void setupItemListeners() {
        this.editAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                // To-do rows are exempt from the repeat-click throttle, so quick toggles are not
                // swallowed.
                if (id != R.id.layout_todo && ClickThrottle.isRepeatClick(id)) {
                    return;
                }
                if (id == R.id.et_temporary1 || id == R.id.et_temporary2) {
                    // temporary1 和 temporary2 直接处理被点击的视图
                    handleItemClick(EditNoteFragment.this, view, position);
                } else if (id == R.id.view_stub_start) {
                    // start 点击转到 temporary1
                    View targetView = adapter.getViewByPosition(position, R.id.et_temporary1);
                    handleItemClick(EditNoteFragment.this, targetView, position);
                } else if (id == R.id.view_stub_end) {
                    // end 点击转到 temporary2
                    View targetView = adapter.getViewByPosition(position, R.id.et_temporary2);
                    handleItemClick(EditNoteFragment.this, targetView, position);
                } else if (id == R.id.layout_todo) {
                    // 待办项点击转到其编辑框
                    View rtEditView = adapter.getViewByPosition(position, R.id.rt_edit);
                    handleItemClick(EditNoteFragment.this, rtEditView, position);
                } else if (id == R.id.gridview_item_picture) {
                    // 打开图片浏览
                    KeyboardUtil.hideKeyboard(getTitleEditText(EditNoteFragment.this));
                    List<String> mImgList = new ArrayList<>();
                    List<RootOperation> operations = getEditAdapter(EditNoteFragment.this).getData();

                    // index is the position among images only, while indexOfParent is the adapter
                    // position. For rows [text, imageA, text, imageB], tapping position 3 gives
                    // index 1. If the same path appears twice, the last match wins.
                    int currentImgUrlIndex = 0;
                    int imageCount = 0;
                    for (RootOperation operationX : operations) {
                        if (operationX instanceof ImageOperation) {
                            String fImgUrl = ((ImageOperation) operationX).getImagePath();
                            // This assumes the tapped row is an ImageOperation, which holds
                            // because only image rows expose gridview_item_picture.
                            if (TextUtils.equals(fImgUrl, ((ImageOperation) operations.get(position)).getImagePath())) {
                                currentImgUrlIndex = imageCount;
                            }
                            mImgList.add(fImgUrl);
                            ++imageCount;
                        }
                    }
                    Bundle args = new Bundle();
                    args.putInt("index", currentImgUrlIndex);
                    args.putInt("indexOfParent", position);
                    args.putStringArrayList("list", new ArrayList<>(mImgList));
                    args.putLong("noteId", getCurrentNote(EditNoteFragment.this).id);
                    NavController navController = EditNoteFragment.this.〇o8OOoO0();
                    // Navigating only from editFragment keeps a second tap, arriving after the
                    // gallery is open, from running an action that does not belong to the current
                    // destination.
                    if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.editFragment) {
                        navController.navigate(R.id.action_editFragment_to_galleyFragment, args);
                    }


                } else if (id == R.id.file_layout) {
                    // 录音文件：打开播放对话框
                    if (adapter.getData().get(position) instanceof FileOperation) {
                        Object itemFile = ((FileOperation) adapter.getData().get(position)).getFile();
                        if (itemFile instanceof AudioItem) {
                            AudioItem currentAudio = (AudioItem) itemFile;
                            NoteResourceBean albumBean = new NoteResourceBean();
                            albumBean.setResourceType("audio");
                            File audioFile = new File((currentAudio.path));
                            albumBean.setFile(audioFile);
                            PlayAudioDialog playAudioDialog = new PlayAudioDialog(getContext());
                            playAudioDialog.show(new PlayAudioDialog.RecordActionInterface() {
                                @Override
                                public void onShare(NoteResourceBean data) {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    File currentFile = data.getFile();
                                    // For a logged-in user, the recording is passed through
                                    // NoteCrypto.decrypt with the user's open id before its share
                                    // URI is built.
                                    if (UserInfoManager.getInstance().isLogin()) {
                                        NoteCrypto.decrypt(currentFile, UserInfoManager.getInstance().getOpenId());
                                    }
                                    // The authority must match the FileProvider declared for this
                                    // package with the ".provider" suffix.
                                    Uri imgShareUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", currentFile);
                                    getContext().grantUriPermission(getContext().getPackageName(), imgShareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    FileUtils.shareOrOpen(getContext(), imgShareUri, true);
                                }

                                @Override
                                public void onDelete(NoteResourceBean data) {
                                    // The adapter position captured at open time is used, so it
                                    // refers to the row as it was when the dialog was shown.
                                    requestDeleteRecording(EditNoteFragment.this, position, playAudioDialog, currentAudio);
                                }

                                @Override
                                public void dismiss() {

                                }
                            }, albumBean);

                        }
                    }
                }
            }
        });

        this.editAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();

                // 判断长按的是否是可拖拽的视图
                if (id == R.id.layout
                        || id == R.id.gridview_item_picture
                        || id == R.id.file_layout
                        || id == R.id.ll_divider) {
                    if (isDragEnabled(EditNoteFragment.this) && getItemTouchHelper(EditNoteFragment.this) != null) {
                        getItemTouchHelper(EditNoteFragment.this).startDrag(getBinding(EditNoteFragment.this).rvNote.findContainingViewHolder(view));
                    }
                }

                // The long click is never reported as consumed, even when a drag starts.
                return false;
            }
        });
    }

}
