package com.galtetix.notelist.ui.page;

import app.log.AppContext;
import app.log.LogUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.example.zhouwei.library.CustomPopWindow;
import com.hjq.permissions.permission.base.IPermission;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditInputViewBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.ui.page.activity.EditorFunctionActivity;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.DensityUtils;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import notes.easy.android.mynotes.models.Attachment;

import app.dialog2.DialogUtils;
import permissions.PermissionCallback;
import permissions.PermissionHelper;
import perms.AppPermissions;
import picker.ImagePicker;
import app.veltarex.NotePrintAdapter;
import app.veltarex.PdfShareUtil;
import app.veltarex.SharePageLayout;
import app.settings.NotifyPermissionPrefs;
import utils.ClipboardUtils;
import app.crypto2.FileUtils;
import app.crypto2.NoteEventHelper;
import app.crypto2.ShareUtils;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public Note note = new Note();
    public FragmentEditNoteBinding binding;
    public CustomDialog currentDialog;
    public ViewEditInputViewBinding inputViewBinding;
    public CustomPopWindow popWindow;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public boolean imageDeleted = false;


    public Uri ringtoneUri;                          // 选择好的铃声
    public boolean isDirty = false;
    public boolean emojiPanelVisible = false; // emoji 面板是否显示
    public boolean autoSaveEnabled = true;
    public ActivityResultLauncher<Intent> imagePickerLauncher;

    public EditText contentEdit;

    public File cameraFile;

    public float density;

    public EditNoteAdapter editAdapter;


    public static final int REQUEST_CODE_PICK_IMAGE = 103;

    /**
     * Static, so the value is shared by all instances and outlives any one fragment.
     */
    public static boolean isCameraDenied = false;


    public CustomDialog loadingDialog;

    public boolean fontPopupShowing;

    public CategoryDataRefreshMessages categoryRefreshMessages;


    public final int fixedTag;


    /**
     * Static, so it is shared across instances.
     */
    public static boolean focusRequested = false;
    public Runnable pendingRunnable;


    /**
     * Static, so it is shared across instances.
     */
    public static boolean forceSelectionChange = false;

    public final void exportPdf2() {
        CustomDialog exportDialog = DialogUtils.createLoadingShareDialog(getContext());
        Drawable rootLayoutBackground = binding.rootLayout.getBackground();
        setRootBackground(true, rootLayoutBackground);
        // The export runs 100 ms later on the root layout's queue, after the background switch
        // above has had a chance to draw.
        binding.rootLayout.postDelayed(() -> {
            try {
                getCurrentNote(this).isDark = getNoteStyle(this).isDarkBg();

                // The millisecond stamp (yyyyMMdd_HHmmss_SSS, 19 characters) keeps two exports
                // within the same second from sharing a file name.
                String pdfName = FileUtils.getExportFileName(getExportContext(this)) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + ".pdf";
                String imageName = FileUtils.getExportFileName(getCallerActivity(this)) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + ".png";
                // A4 at 300 dpi in colour with no minimum margins, so all spacing comes from the
                // page layout.
                PrintAttributes attributes = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("pdf", "print", 300, 300))
                        .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS) // 关键：设为无边距
                        .build();

                PrintedPdfDocument pdfDocument = new PrintedPdfDocument(getHostActivity2(this), attributes);
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    File pdfFile = new File(AppContext.getApplication().getExternalFilesDir(null), pdfName);
                    if (!pdfFile.getParentFile().exists()) {
                        pdfFile.getParentFile().mkdirs();
                    }
                    pdfFile.createNewFile();

                    // MODE_TRUNCATE makes a reused file start empty instead of keeping old bytes
                    // past the new end.
                    parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);

                    SharePageLayout sharePageLayout = new SharePageLayout(pdfDocument);
                    sharePageLayout.setShareImage(true);

                    NotePrintAdapter.writeNoteToPdf(getPrintContext(this), pdfDocument, attributes, getCurrentNote(this), parcelFileDescriptor, new CancellationSignal(), getEditAdapter(this).getOperations(),sharePageLayout);

                    File imageFile = new File(AppContext.getApplication().getExternalFilesDir(null), imageName);
                    // The renderer's returned file is the one shared, not the path passed in.
                    imageFile = PdfShareUtil.renderPdfToPng(getRenderContext(this), pdfFile, imageFile, 1.5F, sharePageLayout.getBottomList());

                    ShareUtils.shareFile(getOwnerActivity(this), imageFile);
                    applyRootBackground(this, false, rootLayoutBackground);
                    if (exportDialog != null) {
                        exportDialog.dismiss();
                    }

                } catch (Exception ex) {
                    QLog.logError("note_share", "run: "+ex.getMessage());
                } finally {
                    // The document and the descriptor are closed whether or not writing succeeded.
                    // A failure on close is ignored.
                    pdfDocument.close();
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (IOException e) {

                        }
                    }
                }

            } catch (Exception e) {

            }
        }, 100);
    }

    /**
     * 滚动到光标位置，确保光标不被键盘遮挡
     */
    public final void scrollToCursor(int imeHeight, boolean animate) {
        RecyclerView rv = binding.rvNote;
        rv.stopScroll(); // 防止滚动冲突

        // 空指针保护
        if (contentEdit == null) {
            autoSaveEnabled = true;
            return;
        }

        Layout layout = contentEdit.getLayout();
        if (layout == null) {
            autoSaveEnabled = true;
            return;
        }

        // 获取光标在文字中的位置
        int selectionStart = contentEdit.getSelectionStart();
        int lineForCursor = layout.getLineForOffset(selectionStart);
        int cursorYInnerLine = layout.getLineBottom(lineForCursor);// 光标在当前行下面的位置

        // contentEdit 的布局容器必须是 View
        if (!(contentEdit.getParent() instanceof View)) {
            autoSaveEnabled = true;
            return;
        }

        // 获取 RecyclerView 当前位置
        int[] rvLocation = new int[2];
        rv.getLocationOnScreen(rvLocation);

        // 获取 contentEdit 在屏幕上的位置
        int[] childLocation = new int[2];
        contentEdit.getLocationOnScreen(childLocation);

        // 计算光标在 RecyclerView 上的位置
        int cursorYInRecyclerView = (childLocation[1] - rvLocation[1]) + cursorYInnerLine;
        // 获取键盘高度
        int keyboardHeight = imeHeight;
        // 获取 RecyclerView 可显示区域
        int visibleBottom = rv.getHeight() - keyboardHeight;
        // 确保 RecyclerView 的 padding bottom 正确
        if (rv.getPaddingBottom() != keyboardHeight) {
            // The bottom padding tracks the keyboard height so the last rows can scroll above the
            // keyboard. It is only reset when it differs, to avoid a needless relayout.
            rv.setPadding(rv.getPaddingLeft(), rv.getPaddingTop(), rv.getPaddingRight(), keyboardHeight);
        }
        // 光标在可见范围内则不处理
        if (cursorYInRecyclerView <= visibleBottom) {
            autoSaveEnabled = true;
            return;
        }
        // The scroll covers only the overflow below the visible bottom. A cursor at 1300 against a
        // bottom of 1200 scrolls 100 px, plus the 45 dp margin added below.
        int scrollDistance = cursorYInRecyclerView - visibleBottom;

        autoSaveEnabled = true;

        // 仅在需要时滚动
        if (animate) {
            rv.scrollBy(0, scrollDistance + DensityUtils.dp2px(45.0F));
        }

        if (emojiPanelVisible == true) {

            // Turning the cursor off and on again makes it redraw while the emoji panel is shown.
            contentEdit.setCursorVisible(false);
            contentEdit.setCursorVisible(true);
        }
    }

    /**
     * 恢复编辑视图焦点和光标
     */
    public final void focusEditView(View currentView, int position) {
        // A non-null view must be an EditText, since it is cast without a check. Moving the caret
        // to the end may fail, and that failure is ignored.
        if (currentView == null) return;
        currentView.setFocusableInTouchMode(true);
        currentView.setFocusable(true);
        currentView.requestFocus();
        ((EditText) currentView).setCursorVisible(true);
        ((InputMethodManager) OO.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(currentView, InputMethodManager.SHOW_IMPLICIT);
        editAdapter.setFocusedPosition(position);
        try {
            ((EditText) currentView).setSelection(((EditText) currentView).getText().length());
        } catch (Exception e) {

        }
    }

    /**
     * Splits into pieces of at most 5000 characters: 12000 characters give 5000, 5000 and 2000.
     * Null or empty input yields a one-element list holding that same input.
     */
    public final List<String> splitTextIntoChunks(String text) {
        List<String> chunks = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            // 防止空文本
            chunks.add(text);
            return chunks;
        }
        int length = text.length();
        for (int i = 0; i < length; i += 5000) {
            int end = Math.min(i + 5000, length);
            chunks.add(text.substring(i, end));
        }
        return chunks;
    }

    //  拍摄照片
    public final void requestCameraPermission() {
        List<IPermission> list = new ArrayList<>();
        list.add(AppPermissions.camera());

        if (PermissionHelper.isGranted(OO, list)) {

            takePhoto();

        } else {

            String permissionName = OO.getResources().getString(R.string.permission_camera_title);
            String permissionDesc = OO.getResources().getString(R.string.permission_camera_desc);
            // The explanation tip is shown only when the permission is not permanently denied.
            boolean isPermissionDeny = PermissionHelper.isDoNotAskAgain(OO, list);
            if (!isPermissionDeny)
                showProgressDialog(OO, permissionName, permissionDesc);
            PermissionHelper.with(OO).permission(AppPermissions.camera()).request(new PermissionCallback() {
                @Override
                public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                    if (!denied.isEmpty()) {
                        // 是否永久拒绝
                        boolean doNotAskAgain = PermissionHelper.isDoNotAskAgain(getHostActivity(EditNoteFragment.this), denied);
                        if (doNotAskAgain) {
                            handleContentUpdate(EditNoteFragment.this, permissionName, permissionDesc, granted);
                        } else {
                            dismissPermissionTip(getRootActivity(EditNoteFragment.this));
                        }
                        return;
                    }
                    refreshNoteList(EditNoteFragment.this);
                    dismissPermissionTip(getLinkedActivity(EditNoteFragment.this));

                }
            });


        }
    }

    // 准备加载视图（只初始化一次）
    public final ViewEditInputViewBinding getInputViewBinding() {

        // The stub is inflated on the first call and cached; later calls return the same binding.
        if (inputViewBinding == null) {
            inputViewBinding = (ViewEditInputViewBinding) inflateStub(binding.vsInputView);

        }
        return inputViewBinding;
    }

    public final void runWhenFocused(Runnable action) {
        // Does nothing once the fragment is detached, the binding is gone or the activity is
        // destroyed.
        if (!isAdded() || binding == null || getActivity() == null || getActivity().isDestroyed())
            return;

        EditText focusView = binding.noteFocus;
        if (focusView == null)
            return;
        focusView.requestFocus();

        // Posting lets the focus request settle before the action is handed on.
        focusView.post(() -> runWhenAttached(focusView, action));

    }

    public final void showNoteDetail() {

        // 创建布局
        View dialogView = LayoutInflater.from(OO).inflate(R.layout.dialog_note_detail, null);

        TextView noteSize = dialogView.findViewById(R.id.note_size);
        TextView createTime = dialogView.findViewById(R.id.create_time);
        TextView modifiedTime = dialogView.findViewById(R.id.modified_time);
        TextView wordsNum = dialogView.findViewById(R.id.words_num);

        CustomDialog dialog = new CustomDialog.Builder(OO)
                .setCustomView(dialogView)
                .setGravity(Gravity.CENTER)
                .setImmersiveBar(true)
                .setDark(isDarkBackground())
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_SMALL)
                .build();

        // A zero creation time means the note was never stored; the creation, modification and
        // display times all start at now.
        if (this.note.createdTime == 0) {
            this.note.createdTime = System.currentTimeMillis();
            this.note.syncLastModification = System.currentTimeMillis();
            this.note.showDate = this.note.createdTime;
        }

        createTime.setText(String.format("%s", dateFormat.format(new Date(this.note.createdTime))));
        modifiedTime.setText(String.format("%s", dateFormat.format(new Date(this.note.syncLastModification))));

        String noteNumber = binding.detailTopTextCount.getText().toString();

        // Falls back to "0字" when the counter is still empty.
        wordsNum.setText(TextUtils.isEmpty(noteNumber) ? "0字" : noteNumber);


        StringBuilder allText = new StringBuilder();
        long bytes = 0;

        // Assumes the adapter holds at least one operation and that the first is a RootOperation.
        // Its text comes from the model, while later editors are read from their live views.
        final RootOperation operation = (RootOperation) editAdapter.getOperations().get(0);
        allText.append(operation.getText());

        for (int i = 1; i < editAdapter.getOperations().size(); i++) {
            final RootOperation obj = (RootOperation) editAdapter.getOperations().get(i);
            if (obj instanceof EditorOperation || obj instanceof ToDoOperation) {
                // Rows whose view is not an RTEditText, including ones not currently found, add no
                // text to the count.
                View inputView = editAdapter.findItemView(i, R.id.rt_edit);
                if (inputView instanceof RTEditText) {
                    allText.append(((RTEditText) inputView).getText());
                }
            } else if (obj instanceof FileOperation) {
                String filePath = getOperationPath((FileOperation) obj);

                if (!TextUtils.isEmpty(filePath)) {
                    bytes += FileUtils.getFileSize(new File(filePath));
                }
            } else if (obj instanceof ImageOperation) {
                String filePath = ((ImageOperation) obj).getImagePath();
                if (!TextUtils.isEmpty(filePath)) {
                    bytes += FileUtils.getFileSize(new File(filePath));
                }
            }
        }

        // Size is UTF-8 bytes of the text plus the on-disk size of every attachment and image. For
        // example, each CJK character counts 3 bytes, so a two-character note with no files is 6
        // bytes.
        byte[] textBytes = allText.toString().getBytes(StandardCharsets.UTF_8);
        bytes += textBytes.length;

        noteSize.setText(FileUtils.formatFileSize(bytes));

        try {
            dialog.show2();
        } catch (Exception ignored) {
        }

    }

    public final void setOverlayEnabled(boolean enable) {
        if (enable) {
            binding.blockLayer.setVisibility(View.VISIBLE);
            binding.blockLayer.setFocusable(true);
            binding.blockLayer.setClickable(true);
            // While enabled, the layer takes all touches; a tap hides the keyboard and both
            // panels.
            binding.blockLayer.setOnClickListener(v -> {
                // 允許點背景關閉
                setKeyboardVisible(this, false);
                getStylePanelBinding(this).panelLayout.setVisibility(View.GONE);
                getFontSelectFontBinding(this).panelLayout.setVisibility(View.GONE);
            });
        } else {
            // Disabling hides the layer and drops its listener so touches reach the views below.
            binding.blockLayer.setVisibility(View.GONE);
            binding.blockLayer.setFocusable(false);
            binding.blockLayer.setClickable(false);
            binding.blockLayer.setOnClickListener(null);
        }
    }

    /**
     * Clears the dirty flag. If there is an editor its focus is prepared; otherwise only the
     * toolbar animates.
     */
    public final void resetEditState() {
        isDirty = false;
        fadeOutToolbar();
        if (contentEdit != null) {
            prepareEditorFocus();
        } else {
            animateToolbarTranslation();
        }
    }


    /**
     * Recordings hold an AudioItem and files an Attachment. Any other type returns an empty
     * string, which callers treat as having no file.
     */
    public final String getOperationPath(FileOperation fileOperation) {

        if (fileOperation.getRootType() == RootOperation.RECORD_TYPE) {

            return ((AudioItem) fileOperation.getFile()).path;

        } else if (fileOperation.getRootType() == RootOperation.FILE_TYPE) {

            return ((Attachment) fileOperation.getFile()).getPath();
        }

        return "";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 防御性检查
        if (OO == null || OO.isFinishing() || resultCode != Activity.RESULT_OK) {
            return;
        }

        // 根据请求码分发处理逻辑
        switch (requestCode) {
            // Request code 1 carries no data; the photo is read from cameraFile, set before
            // launching.
            case 1: // 拍照
                if (cameraFile != null) {
                    insertImages(Arrays.asList(cameraFile.getAbsolutePath()), false);
                }
                break;

            case 102: {
                imageDeleted = true;
                final ArrayList<Uri> mResults = new ArrayList<>();

                if (data != null) {
                    List<Uri> uris = ImagePicker.obtainResult(data);
                    if (uris != null && uris.size() > 0) {
                        mResults.addAll(uris);
                    }
                }
                handlePickedImages(data, false);
                break;
            }

            case 7: {


                Uri ringUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                LogUtils.warn("=========rington_uri====" + ringUri);
                if (ringUri != null) {

                    ringtoneUri = ringUri;
                    Intent ringIntent = new Intent();
                    // The chosen ringtone is passed on by broadcast as a string extra under the
                    // action galtetix.rington.choose.
                    ringIntent.putExtra("EXTRA_URI", ringtoneUri.toString());
                    ringIntent.setAction("galtetix.rington.choose");
                    OO.sendBroadcast(ringIntent);

                }
                break;
            }
            case REQUEST_CODE_PICK_IMAGE: {
                handleFilePicked(data);
                break;
            }
            // Any unlisted request code is treated as an image result with the second flag set.
            default:
                handlePickedImages(data, true);
                break;
        }


    }


    @Override
    public void onClick(View v) {



       if(OO ==null || OO.isFinishing()){

            return;
        }

        int id = v.getId();
        if (id == R.id.save_pic) {

            exportPdf2();


        } else if (id == R.id.text_only) {

            exportTextOnly();
        } else if (id == R.id.item_add_tag) {

            NoteEventHelper.postOtherEvent("标签");
            showTagDialog();

            popWindow.O〇0O8Oo();
        } else if (id == R.id.pdf_layout) {

            exportPdf();

            if (popWindow != null) {
                popWindow.O〇0O8Oo();
            }

        } else if (id == R.id.item_editor_setting_note) {

            Intent intent = new Intent(OO, EditorFunctionActivity.class);
            imagePickerLauncher.launch(intent);

            if (popWindow != null) {
                popWindow.O〇0O8Oo();
            }
        } else if (id == R.id.clClipboard) {
            // With no editor in focus, the last editor is focused first so the paste has a target.
            if(contentEdit==null){
                focusLastEditor();
            }
            if (contentEdit != null) {
                try {
                    QLog.logError("qnetnote", "点击了粘贴板clClipboard");
                    int cursor = contentEdit.getSelectionStart();         // 光标起始位置
                    int endCursor = contentEdit.getSelectionEnd();         // 光标结束位置
                    Editable text = contentEdit.getEditableText();         // 可编辑文本
                    CharSequence clipText = ClipboardUtils.getText(OO); // 从剪贴板获取文本
                    // An empty clip or a negative selection leaves the text untouched. Returning
                    // here also skips the dialog dismissal at the end.
                    if (clipText == null || clipText.length() == 0 || cursor < 0 || endCursor < 0) return;
                    // 替换文本（使用 replace 避免 setSpan）
                    int start = Math.min(cursor, endCursor);
                    int end = Math.max(cursor, endCursor);
                    text.replace(start, end, clipText);
                    // 设置光标到插入后的位置
                    contentEdit.setSelection(start + clipText.length());
                    // After a paste, the pending auto-save is cancelled and the date is hidden.
                    cancelAutoSave();
                    setDateVisible(false);
                } catch (Exception ex) {
                    QLog.logError("qnetnote", "使用粘贴板报错clClipboard：" + ex.getMessage());
                }
            }

        }

        // Every click that gets past the host check ends by closing the open dialog, if any.
        if (currentDialog != null && currentDialog.isVisible()) {
            currentDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.logDebug("EditNoteFragment", "onCreate");

        // Runs only while no ask time is recorded, that is while it is still zero.
        if (NotifyPermissionPrefs.getInstance().getLastAskTime() == 0) {
            NotifyPermissionPrefs.getInstance().markPermissionDenied();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delayed sync is requested after the fragment's own teardown.
        syncNoteDelayed();
    }


}
