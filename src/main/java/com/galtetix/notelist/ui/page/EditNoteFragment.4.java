package com.galtetix.notelist.ui.page;

import app.log.AppContextHolder;
import app.log.LogUtils;
import app.note.util.VipManager;
import app.note.util.KeyboardUtil;
import app.note.util.ParagraphUtil;

import app.permission.OnPermissionCallback;
import app.permission.PermissionHelper;
import app.perms.Permissions;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import com.hjq.permissions.permission.base.IPermission;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditClipboardBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectBinding;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionBinding;
import com.galtetix.notelist.databinding.ViewEditPopBgBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.MaterialIconSpan;
import com.galtetix.notelist.ui.view.SearchHighlightSpan;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.DensityUtils;
import com.pridelor.libbase.utilcode.util.ToastUtils;
import io.reactivex.disposables.Disposable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.minetsh.imaging.IMGEditActivity;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.EmojiBean;

import reactive.RxUtils;

import app.dialog2.DialogUtils;
import app.notes.style.EmojiListener;

import app.crypto2.AssetDrawables;
import app.crypto2.FileUtils;
import app.crypto2.NoteEventHelper;

import app.converter.AttachingFileListener;
import app.converter.AttachingFileTask;
import app.notes.list.ListType;
import app.picker.PickerResult;
import app.storage.StorageUtils;

public class EditNoteFragment extends BaseFragment implements  View.OnClickListener, TextWatcher {
    public FragmentEditNoteBinding binding;
    public Note note = new Note();
    public int bgId = 0;
    public EditNoteAdapter editAdapter;
    public Handler handler = new Handler();
    public EditNoteStates states;
    public Runnable pendingRunnable;
    // true while the cursor is being moved programmatically
    public boolean isContentChanged;
    public boolean isMoreFunctionPop = false;
    public boolean isMoreFunctionShowing;
    public boolean isEditStatePending = false;
    public boolean isDirty = false;

    public InputHelperView inputHelperView;

    public long lastModifiedTime;

    public File cameraFile;
    public int fontSizeIndex;
    public float currentFontIndex;
    public boolean fontPopupShowing;
    public boolean isPreviewMode;
    public CustomDialog loadingDialog;
    public CategoryDataRefreshMessages categoryRefreshMessages;
    public ActivityResultLauncher<Intent> imagePickerLauncher;

    public boolean hasPopOffset;
    public int popOffset;
    public EditText contentEdit;

    public ViewEditClipboardBinding clipboardBinding;
    public ViewEditPopBgBinding popBgBinding;
    public ViewEditFontSelectBinding fontSelectBinding;
    public ViewEditMoreFunctionBinding moreFunctionBinding2;

    public final ViewEditPopBgBinding getPopBgBinding() {
        if (popBgBinding == null) {
            ViewStubProxy stub = binding.vsPopBg;
            popBgBinding = inflateStub(stub);
        }
        return popBgBinding;
    }

    public final ViewEditFontSelectBinding getFontSelectBinding2() {
        if (fontSelectBinding == null) {
            ViewStubProxy stub = binding.vsFontSelectedLayout;
            fontSelectBinding = inflateStub(stub);
        }
        return fontSelectBinding;
    }

    public final ViewEditMoreFunctionBinding getMoreFunctionBinding2() {
        if (moreFunctionBinding2 == null) {
            ViewStubProxy stub = binding.vsMoreFunction;
            moreFunctionBinding2 = inflateStub(stub);
            // The menu is set up only on first inflation, and later calls return the cached
            // binding.
            setupMoreFunctionMenu(moreFunctionBinding2.rvMoreFunction);
        }
        return moreFunctionBinding2;
    }

    public final void logEditDuration() {
        NoteEventHelper.postKeyEvent("ct_e_sh");
        // The time is reported only once per set timestamp. Set at 10,000 and read at 13,500, it
        // posts 3,500 ms and resets to 0, while the key event is posted every time.
        if (this.lastModifiedTime != 0L) {
            long diff = System.currentTimeMillis() -  this.lastModifiedTime;
            NoteEventHelper.postNoteClickEvent(diff);
            lastModifiedTime = 0L;
        }
    }

    public void onEmojiDialogDismissed() {
        this.isDirty = false;
        this.refreshEditor();
    }

    // Refreshes an image item and clears its focus-keeping flag once the list has laid out
    public final void notifyOperationChanged(RootOperation operation, int position) {
        if (!(operation instanceof EditorOperation) && !(operation instanceof ToDoOperation)
                && operation instanceof ImageOperation) {
            editAdapter.notifyItemChanged(position);
            if (operation.isStayCurrentFocus()) {
                // The flag is cleared in a posted task, not at once, so it is still set while the
                // change notified above is handled.
                binding.rvNote.post(new Runnable() {
                    @Override
                    public void run() {
                        operation.setStayCurrentFocus(false);
                    }
                });
            }
        }
    }

    public final void showEmojiDialog() {
        DialogEmojiFragment dialogEmojiFragment = DialogEmojiFragment.newInstance(isDarkBackground());
        dialogEmojiFragment.setAddCateListener(new EmojiListener() {
            @Override
            public void onReset() {
                LogUtils.warn("emojiDialogDismiss() called");
                EditNoteFragment.this.onEmojiDialogDismissed();
            }

            @Override
            public void onEmojiSelected(EmojiBean emojiBean, boolean is) {
                try {
                    // With no span text the emoji is inserted as plain unicode at the selection
                    // start. Otherwise a MaterialIconSpan is inserted.
                    if (TextUtils.isEmpty(emojiBean.createEmojiSpan())){
                        Editable editableText = EditNoteFragment.getRtManager(EditNoteFragment.this).O8o0OO〇()
                                .getEditableText();
                        if (editableText != null) {
                            editableText.insert(
                                    EditNoteFragment.getRtManager(EditNoteFragment.this).O8o0OO〇().getSelectionStart(),
                                    emojiBean.getUnicode());
                        }
                    }else {
                        MaterialIconSpan emojiSpan = emojiBean.createEmojiSpan2();
                        EditNoteFragment.getRtManager(EditNoteFragment.this)
                                .O800〇008O(EditNoteFragment.getRtManager(EditNoteFragment.this).O8o0OO〇(), emojiSpan);
                    }

                    NoteEventHelper.postKeyEvent("ct_e_emj");
                    LogUtils.warn("selectEmoji() called with: emojiBean = [" + emojiBean + "], z2 = [" + is + "]");
                }catch (Exception e){

                }

            }
        });

        dialogEmojiFragment.setSelectedIndex(0);
        dialogEmojiFragment.show(getChildFragmentManager(),"226");

        // show() only commits a fragment transaction, so the dialog view does not exist yet. The
        // 300 dp panel height is applied 100 ms later, converted to pixels for the current
        // density.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditNoteFragment.this.applyEmojiPanelHeight(DensityUtils.dpToPx(300.0F));
            }
        }, 100L);
    }

    public final void requestRecordAudioPermission() {
        List<IPermission> list = new ArrayList<>();
        list.add(Permissions.recordAudio());
        if (PermissionHelper.isGranted(mActivity, list)) {
            showAudioRecordDialog();
        } else {
            String title = mActivity.getResources().getString(R.string.permission_mic_title);
            String desc = mActivity.getResources().getString(R.string.permission_mic_desc,
                    mActivity.getResources().getString(R.string.app_name));

            // The explanation dialog is shown only when the permission is not permanently denied.
            if (!PermissionHelper.hasPermanentDenied(mActivity, list)) {
                showProgressDialog(mActivity,title,desc);
            }
            PermissionHelper.with(mActivity)
                    .permission(Permissions.recordAudio())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onPermissionResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                            // Only a permanent denial passes title, desc and the granted list to
                            // handleContentUpdate. A plain denial and a grant both end in
                            // releasePendingHelper, and the grant saves first.
                            if (!denied.isEmpty()) {
                                boolean doNotAskAgain = PermissionHelper.hasPermanentDenied(
                                        EditNoteFragment.getRequestActivity(EditNoteFragment.this), denied);
                                if (doNotAskAgain) {
                                    EditNoteFragment.handleContentUpdate(EditNoteFragment.this, title, desc, granted);
                                } else {
                                    EditNoteFragment.releasePendingHelper(
                                            EditNoteFragment.getBoundActivity(EditNoteFragment.this));
                                }
                            } else {
                                EditNoteFragment.saveNote(EditNoteFragment.this);

                                EditNoteFragment.releasePendingHelper(
                                        EditNoteFragment.getHostActivity(EditNoteFragment.this));
                            }
                        }
                    });
        }
    }

    public final void takePhoto() {
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, so the internal
            // files dir is used instead.
            File pictureDir = AppContextHolder.getContext().getExternalFilesDir(null);
            if (pictureDir == null) {
                pictureDir = AppContextHolder.getContext().getFilesDir();
            }
            File captureImageFile = StorageUtils.getAvailableFile(
                    pictureDir,
                    "CAPTURED_IMAGE.jpeg",
                    false
            );
            // If no name is available, the file is named with the current time in milliseconds
            // plus ".jpg".
            if (captureImageFile == null) {
                captureImageFile = new File(pictureDir, System.currentTimeMillis() + ".jpg");
            }
            // The field is assigned before creation succeeds, so it is set even when the toast
            // path is taken.
            cameraFile = captureImageFile;

            pictureDir.mkdirs();
            // createNewFile returns false when the file already exists, and that case also ends at
            // the toast.
            if (pictureDir.exists() && captureImageFile.createNewFile()) {
                // The authority must match the one the FileProvider is registered under, which
                // here is the package name plus ".provider". With EXTRA_OUTPUT the camera writes
                // the full image to this Uri, and request code 1 identifies the result.
                Uri fileUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider",
                        captureImageFile);
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, fileUri), 1);
            } else {
                Toast.makeText(mActivity, "Can't take picture without an sdcard", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
        }
    }

    public final void handleFilePicked(@Nullable Intent data) {
        Activity activity = mActivity;
        // The early return happens before the loading dialog is created, so there is nothing to
        // dismiss.
        if (activity == null || activity.isFinishing() || data == null) {
            return;
        }

        Uri fileUri = data.getData();
        CustomDialog loading = DialogUtils.createLoadingAffixDialog(activity);

        new AttachingFileTask(
                this,
                fileUri,
                AssetDrawables.getFileName(activity, fileUri),
                new AttachingFileListener() {
                    @Override
                    public void onAttachmentSuccess(Attachment attachment) {
                        // The loading dialog is dismissed first, so the size-rejection path, the
                        // success path and the failure callback all close it.
                        loading.dismiss();

                        long maxSizeInMegabytes = 300L;
                        // Integer division truncates both steps, so only whole mebibytes count.
                        // 315,000,000 bytes gives 307,617 KiB and then 300 MiB, which is not over
                        // the limit and is accepted. 301 MiB (315,621,376 bytes) is rejected.
                        long sizeInMegabytes = (attachment.getSize() / 1024L) / 1024L;
                        if (sizeInMegabytes > maxSizeInMegabytes) {
                            ToastUtils.showShort(
                                    EditNoteFragment.getToastActivity(EditNoteFragment.this).getResources().getString(
                                            R.string.edit_tip_max_file,
                                            (int) maxSizeInMegabytes
                                    )
                            );
                            return;
                        }

                        attachment.setMime_type("file/*");
                        attachment.setNoteId(EditNoteFragment.getCurrentNote(EditNoteFragment.this).id);
                        FileUtils.getUriExtension(attachment.getUri());
                        EditNoteFragment.this.insertAttachment(attachment, RootOperation.FILE_TYPE);
                        EditNoteFragment.resetEditor(EditNoteFragment.this);
                    }

                    @Override
                    public void onAttachmentFailure(Attachment attachment) {
                        loading.dismiss();
                    }
                }
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void highlightSearchMatch(EditText editText,int startIndex, int endIndex) {
        if (editText == null){
            return;
        }

        Spannable spannable = editText.getText();
        String text = spannable.toString();
        // Both indices must lie within 0..length with start not after end, or setSpan throws.
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the highlight.
        spannable.setSpan(new SearchHighlightSpan(ParagraphUtil.resolveThemeColor(editText.getContext(),
                R.attr.search_high_light)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        QLog.logError("search","\u9ad8\u4eae--start\uff1a"+startIndex+"---end: "+endIndex+"---string: "+text);
    }

    public final void showMoreFunctionPop() {
        isMoreFunctionShowing = true;
        getMoreFunctionBinding2().llMoreFunction.setVisibility(View.VISIBLE);
        // The view is made VISIBLE at alpha 0 with no translation, so it takes layout space but
        // shows nothing until its alpha is raised.
        getMoreFunctionBinding2().llMoreFunction.setAlpha(0.0F);
        getMoreFunctionBinding2().llMoreFunction.setTranslationY(0.0F);
        KeyboardUtil.hideKeyboard(contentEdit);
    }

    // insertIntoNote: add the picked images to the note, otherwise edit the first one as the background
    public final void onImagesPicked(@Nullable Intent intent, boolean insertIntoNote) {
        if (intent != null) {
            List list = PickerResult.obtainPaths(intent);
            RxUtils.create(emitter -> copyImagesToFiles(list, emitter))
                    .subscribe(new RxUtils.SimpleObserver<List<String>>() {
                        @Override
                        public void onNext(List<String> paths) {
                            // An empty result is ignored, and only the first path is used for the
                            // background edit.
                            if (paths.size() == 0) {
                                return;
                            }
                            if (insertIntoNote) {
                                EditNoteFragment.insertPickedImages(EditNoteFragment.this, paths, false);
                            } else {
                                EditNoteFragment.setStubId(EditNoteFragment.this, new File(paths.get(0)).getName());
                                Intent editIntent = new Intent(EditNoteFragment.getIntentActivity(EditNoteFragment.this),
                                        IMGEditActivity.class);
                                String imagePath = paths.get(0);
                                // The source and save path are the same file, so the edited image
                                // replaces the copied one.
                                editIntent.putExtra("IMAGE_URI", Uri.fromFile(new File(imagePath)));
                                editIntent.putExtra("IMAGE_SAVE_PATH", imagePath);
                                editIntent.putExtra("IS_BG", true);
                                editIntent.putExtra("THEME_STYLE", SettingsHelper.Companion.getThemeStyle());
                                EditNoteFragment.getImageEditLauncher(EditNoteFragment.this).launch(editIntent);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {}
                    });
        }
        // The dialog is dismissed right after subscribe returns, whether or not an intent was
        // given, and without waiting for onNext.
        BaseDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void onMoreFunctionSelected(int functionId) {
        String functionName = "?";

        if (functionId == 10) {
            functionName = "\u66f4\u591a-\u56fe\u7247";
            // Images, camera and file share this gate. When isVip() is true but getVipStatus() is
            // false, the purchase screen opens and the method returns early, so the menu stays
            // open and no event is posted.
            if (VipManager.isVip() && !VipManager.getVipStatus()) {
                VipManager.launchPurchase(mActivity);
                return;
            }
            requestStoragePermission();
        } else if (functionId == 11) {
            functionName = "\u66f4\u591a-\u62cd\u7167";
            if (VipManager.isVip() && !VipManager.getVipStatus()) {
                VipManager.launchPurchase(mActivity);
                return;
            }
            requestCameraPermission();
        } else if (functionId == 12) {
            functionName = "\u66f4\u591a-\u5f55\u97f3";
            getInputListener().startRecording();
        } else if (functionId == 13) {
            functionName = "\u66f4\u591a-\u6587\u4ef6";
            if (VipManager.isVip() && !VipManager.getVipStatus()) {
                VipManager.launchPurchase(mActivity);
                return;
            }
            getInputListener().insertFile();
        } else if (functionId == 15) {
            functionName = "\u66f4\u591a-\u5206\u5272\u7ebf";
            getInputListener().insertDivider();
        } else if (functionId == 14) {
            functionName = "\u66f4\u591a-\u65f6\u95f4\u6233";
            getInputListener().insertTimestamp();
        } else if (functionId == 2) {
            functionName = "\u66f4\u591a-\u65e0\u5e8f\u5217\u8868";

            inputHelperView.setBulletImageBtn(!inputHelperView.〇0oo0〇o());
            getInputListener().setListType(ListType.BULLET, inputHelperView.〇0oo0〇o());

            // After the bullet toggle, the number button is switched off, so this path never
            // leaves both list buttons active.
            inputHelperView.setNumberImageBtn(false);
        } else if (functionId == 3) {
            functionName = "\u66f4\u591a-\u6709\u5e8f\u5217\u8868";

            inputHelperView.setNumberImageBtn(!inputHelperView.Oo〇());
            getInputListener().setListType(ListType.NUMBER, inputHelperView.Oo〇());

            inputHelperView.setBulletImageBtn(false);
        }

        // Unknown ids fall through with the name "?", but the menu is still closed and the event
        // still posted.
        setMoreFunctionVisible(false);
        NoteEventHelper.postMoreFunctionEvent(functionName);
    }

    public final <T extends ViewDataBinding> T inflateStub(ViewStubProxy stubProxy) {
        // A ViewStub can only be inflated once, so it is inflated only when the proxy reports it
        // is not yet. The cast to T is unchecked, and a caller expecting the wrong binding type
        // fails with ClassCastException at its assignment.
        if (!stubProxy.isInflated()) {
            stubProxy.getViewStub().inflate();
        }
        return (T) stubProxy.getBinding();
    }

    // Places the cursor at the first line of the EditText that is visible inside the note list
    public void moveCursorToVisibleLine(EditText editText) {
        try {
            Layout layout = editText.getLayout();
            // getLayout is null until the view has been laid out once, and then the cursor is left
            // where it is.
            if (layout == null) return;

            isContentChanged = true;

            int[] location = new int[2];
            binding.rvNote.getLocationOnScreen(location);
            int recyclerViewY = location[1]+binding.rvNote.getPaddingTop();
            int[] editTextLocation = new int[2];
            editText.getLocationOnScreen(editTextLocation);
            int editTextY = editTextLocation[1]+editText.getPaddingTop();

            int targetIntY = Math.max(0, recyclerViewY - editTextY);
            int intY = targetIntY + editText.getScrollY() + DensityUtils.dpToPx(10.0F);

            int line = layout.getLineForVertical(intY);
            int offset = layout.getLineStart(line);

            int maxLength = editText.getText().length();
            // The line start can't exceed the text length, but the clamp keeps setSelection from
            // throwing if it ever did.
            int safeOffset = Math.min(offset, maxLength);
            editText.setSelection(safeOffset);

            KeyboardUtil.showKeyboardIfHidden(editText);

            isContentChanged = false;
        }catch (Exception e){}

    }

    public final void animatePopIn(final View target) {
        int currentFontIn = 0;
        // The offset only applies when hasPopOffset is set and popOffset is positive. With
        // popOffset 120 the view starts at translationY -80 (40 px below) and ends at -120.
        currentFontIn = (!hasPopOffset || popOffset <= 0) ? 0 : popOffset ;
        final float offsetY = currentFontIn ;
        target.setScaleX(0f);
        target.setScaleY(0f);
        target.setTranslationY(40 - offsetY);
        target.setAlpha(0f);
        target.setVisibility(View.VISIBLE);

        // Width and height are 0 before layout, so the pivot is set in a posted task. The
        // bottom-right pivot makes the view grow out of that corner.
        target.post(new Runnable() {
            @Override
            public void run() {
                target.setPivotX(target.getWidth());
                target.setPivotY(target.getHeight());
                target.animate()
                        .translationY(-offsetY)
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(250)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .start();
            }
        });
    }

    // Runs the action once every awaited task has counted down
    public final void runWhenAllReady(AtomicInteger remainingCount, Runnable onAllReady) {
        // decrementAndGet hands each value to exactly one caller, so the action runs once, on the
        // call that reaches 0. If the counter starts at 0 or gets more calls than it was set for,
        // it goes negative and the action never runs.
        int left = remainingCount.decrementAndGet();
        if (left == 0) {
            onAllReady.run();
        }
    }

    public final void bindFavoriteItem(View item) {
        TextView label = item.findViewById(R.id.item_fav_tv1);
        ImageView icon = item.findViewById(R.id.item_fav_img1);
        if (note.isFavorite) {
            label.setText(R.string.remove_from_fav);
            icon.setImageResource(R.drawable.ic_baseline_star_24);
        } else {
            label.setText(R.string.add_to_fav);
            icon.setImageResource(R.drawable.ic_baseline_star_border_24);
            // The tint is set only in this branch, so a favorite item keeps whatever tint the view
            // already had.
            icon.setImageTintList(ColorStateList.valueOf(ParagraphUtil.resolveThemeColor(mActivity,
                    R.attr.blackToWhite_whiteToBlack_333)));
        }
    }

    public final void updateEditorMode() {
        prepareEditorMode();

        if (this.isEditStatePending) {
            resetEditState();
        } else {
            switchEditor();
        }
    }

    public final void applyConfigVisibility() {
        // The state update runs 500 ms later on the list's queue. The boolean resources below can
        // differ per configuration qualifier.
        binding.rvNote.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditNoteFragment.updateEditorState(EditNoteFragment.this);
            }
        }, 500L);
        isMoreFunctionPop = getResources().getBoolean(R.bool.editor_more_fun_pop);
        if (isMoreFunctionPop){
            getInputViewBinding().moreFunctionLayout.setVisibility(View.GONE);
        }

        isPreviewMode = getResources().getBoolean((R.bool.edit_note_text_count_ui));
        if (isPreviewMode){
            binding.viewTextCount.setVisibility(View.GONE);
            getCategoryBinding().categoryLayout.setVisibility(View.GONE);
        }
    }

    public final void prepareEditorFocus() {
        currentFontIndex = fontSizeIndex;
        this.fontPopupShowing = true;
        contentEdit.requestFocus();
        // The keyboard is requested 50 ms after focus so the focus change is handled first.
        handler.postDelayed(this::showSoftKeyboard, 50L);
    }
}
