package com.galtetix.notelist.ui.page;

import app.crypto2.NoteEventHelper;
import app.note.util.ActivityStack;
import app.note.util.KeyboardUtil;
import common.ThemeAttrUtils;
import app.note.util.ViewAnimationHelper;
import app.note.util.VipManager;
import config.FeatureConfig;
import app.dialog2.DialogUtils;
import app.log.LogUtils;
import messages.NoteTrashMessage;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import com.example.zhouwei.library.CustomPopWindow;
import com.hjq.permissions.permission.base.IPermission;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.SidebarSelectNotesListActivity;
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.NoteShareDialog;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tech.gujin.toast.ToastUtil;

/**
 * Editor screen for a single note: reads the note from its arguments, builds the editing list, and
 * drives the "more" popup, the image-source dialog, the clipboard hint and sharing. It also
 * watches text changes and handles clicks.
 */
public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    public NoteBgBean noteBgBean;
    public long startTime;
    public CustomPopWindow morePopWindow;
    public NoteBgDialogFragment noteBgDialogFragment;
    public CustomDialog imageActionDialog;
    public int selectedIndex;
    public EditNoteAdapter editNoteAdapter;
    public int pendingFlags;
    public long noteTime;
    public EditNoteStates states;
    public RTManager rtManager;
    public CategoryDataRefreshMessages categoryRefreshMessages;
    public EditText focusedEditText;
    public Note currentNote = new Note();
    public boolean isEditMode = true;
    /*控制是否隐藏粘贴文本*/
    public Handler handler = new Handler();
    public boolean isContentHidden = false;
    public boolean isTodoEdit = false;
    /**
     * Posted by showClipboard and cancelled there too, so only one hide is pending at a time.
     */
    public Runnable hideClipboardRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.hideClipboardView(EditNoteFragment.this);
        }
    };
    public int focusPosition = 1;

    @NonNull
    public final Bundle readBundle() {
        QLog.logDebug("EditNoteFragment", "readBundle start");
        Bundle bundle = getArguments();
        if (bundle != null) {
            startTime = bundle.getLong("startTime");
            isTodoEdit = bundle.getBoolean("todo_edit", false);
            // A serialized note in the arguments wins; noteId is only consulted when "note" is
            // absent.
            if (bundle.getSerializable("note") != null) {
                QLog.logDebug("EditNoteFragment", "getSerializable note");
                currentNote = (Note) bundle.getSerializable("note");
            } else {
                QLog.logDebug("EditNoteFragment", "getNoteById");
                long noteId = bundle.getLong("noteId", 0L);
                QLog.logDebug("EditNoteFragment", "noteId : " + noteId);
                // With noteId 0 the cache is skipped and currentNote stays the empty Note from the
                // field initializer. The database lookup below then also does not run, because
                // currentNote is not null.
                if (noteId != 0L) {
                    // Look in the cached list data first, then fall back to the database
                    currentNote = NoteDataRequest.getInstance().getNoteFromCache(noteId);
                }

                // Reached when the cache has no entry for this id; the note is then read from the
                // database on the calling thread.
                if (currentNote == null) {
                    QLog.logDebug("EditNoteFragment", "mNote = null");
                    currentNote = NoteDataRequest.getInstance().getNoteByIdForceMainThread(noteId);
                    QLog.logDebug("EditNoteFragment", "getNoteByIdForceMainThread : " + currentNote);
                }
            }
            QLog.logDebug("EditNoteFragment", "getNote end");

            if (currentNote != null) {
                // The tags are copied into a new list, so changes made through states.tags do not
                // touch currentNote.tags.
                ArrayList tags = new ArrayList<>(currentNote.tags);
                states.tags.set(tags);
                states.showDateText.set(formatModifiedTime(getContext(), currentNote.showDate));
                NoteEventHelper.postSampleNoteOpenEvent(currentNote.id);
            }

            long time = bundle.getLong("note_time");
            // A positive note_time replaces the shown date and sets both showDate and the assigned
            // date. Zero or a missing key keeps the note's own showDate.
            if (time > 0L) {
                Calendar.getInstance().setTimeInMillis(time);
                noteTime = time;
                states.showDateText.set(formatModifiedTime(getContext(), time));
                Note note = currentNote;
                if (note != null) {
                    note.showDate = time;
                    note.setAssignDateTime(noteTime);
                }
            }
        }
        long catId = bundle.getLong("cateId", 0L);
        Category selectedCategory = App.getApp().getCategoryById(catId);
        // A category whose id is 1 never becomes the selected category; states.category then keeps
        // its previous value.
        if (selectedCategory != null && selectedCategory.getId() != 1L) {
            states.category.set(selectedCategory);
        }
        QLog.logDebug("EditNoteFragment", "readBundle end");
        return bundle;
    }

    public final void showPermissionDialog(String title, String desc, List<IPermission> grantedList) {
        DialogUtils.showPermissionDialog(getActivity(), isDarkBackground(),
                /*title*/title,
                /*content*/desc,
                /*sureTip*/mActivity.getResources().getString(R.string.permission_sure),
                /*cancelTip*/mActivity.getResources().getString(R.string.permission_later),
                /*view*/view -> onChooseCategories(grantedList, view),
                //取消按钮
                new CustomDialog.OnDismissListener() {
                    @Override
                    public void onDismiss2(CustomDialog customDialog) {
                        // Cancelling the dialog releases the pending helper; the confirm path goes
                        // to onChooseCategories instead.
                        EditNoteFragment.releasePendingHelper(EditNoteFragment.getPendingHost(EditNoteFragment.this));
                    }
                });
    }

    /**
     * Records the field and focus position first, then shows the keyboard with the cursor at the
     * end of the text.
     */
    public final void focusEdit(RTEditText editText, int focus) {
        if (editText != null) {
            KeyboardUtil.showKeyboard(editText, mActivity);
            focusedEditText = editText;
            focusPosition = focus;
            try {
                editText.setSelection(editText.getText().toString().length());
            } catch (Exception e) {
                // the selection may be out of range while the text changes
            }
        }
    }

    /**
     * Returns true for an empty array; any one permission not granted gives false.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String item : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, item) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void showMorePopWindow(View anchorView) {
        NoteEventHelper.onEvent("ct_e_mr");
        KeyboardUtil.hideKeyboard(anchorView);
        // The popup is right-aligned with the screen and shifted left by half the anchor width.
        // For example, screen 1080, popup width 600, anchor width 100 gives 1080 - 600 - 50 = 430.
        int halfWidth = anchorView.getWidth() / 2;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorY = location[1];
        int anchorHeight = anchorView.getHeight();
        int offsetX = (int) (ScreenUtils.getScreenWidth(this.mActivity)
                - getResources().getDimension(R.dimen.edit_note_more_pop_width)) - halfWidth;
        View contentView = LayoutInflater.from(this.mActivity).inflate(R.layout.dialog_edit_more, null);
        // Gravity 51 is Gravity.TOP | Gravity.LEFT, so the offsets count from the screen's
        // top-left. The y value places the popup just below the anchor's bottom edge.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this.mActivity).setView(contentView)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ViewAnimationHelper.animateOnDismiss(
                                EditNoteFragment.titleBarBindingOf(EditNoteFragment.this).moreButton, 200L);
                    }
                }).〇Ooo(false).setAnimationStyle(R.style.MorePopAnim).create()
                .showAtLocation(anchorView, 51, offsetX, anchorY + anchorHeight);
        // Kept in a field so the popup can be reached after this method returns.
        morePopWindow = popWindow;
        ViewAnimationHelper.animateOnShow(getTitleBarBinding().moreButton, 200L);

        TextView lockText = contentView.findViewById(R.id.item_dot_pupop_lock_tv);
        ImageView lockImage = contentView.findViewById(R.id.item_dot_pupop_lock_img);
        // Tinting depends on a resource flag; when it is false the lock row keeps its layout
        // colours.
        if (getResources().getBoolean(R.bool.editor_lock_tint)) {
            if (currentNote.noteParseBean.isCategoryLock) {
                int lockColor = ThemeAttrUtils.getAttrColor(this.mActivity, R.attr.edit_more_pop_lock_false);
                lockText.setTextColor(lockColor);
                ImageViewCompat.setImageTintList(lockImage, ColorStateList.valueOf(lockColor));
            } else {
                lockText.setTextColor(ThemeAttrUtils.getAttrColor(this.mActivity, R.attr.theme_text_primary));
                ImageViewCompat.setImageTintList(lockImage, null);
            }
        }

        ImageView lockVipImage = contentView.findViewById(R.id.lock_vip_img);
        if (VipManager.isVipLockEnabled() && !VipManager.isVip()) {
            lockVipImage.setVisibility(View.VISIBLE);
        } else {
            lockVipImage.setVisibility(View.GONE);
        }

        View addTagItem = contentView.findViewById(R.id.item_add_tag);
        View deleteItem = contentView.findViewById(R.id.item_delete_pupop_layout);
        addTagItem.setOnClickListener(this);
        deleteItem.setOnClickListener(new View.OnClickListener() {
            private void confirmDelete(View view) {
                NoteTrashMessage message = new NoteTrashMessage();
                message.note = EditNoteFragment.noteOf(EditNoteFragment.this);
                message.moveToTrash = true;
                EditNoteFragment.messengerOf(EditNoteFragment.this).send(message);
                ToastUtils.O8o0OO〇(EditNoteFragment.hostActivityOf(EditNoteFragment.this).getResources()
                        .getString(R.string.delete_note_tip));
            }

            @Override
            public void onClick(View v) {
                // Does nothing once the host activity is detached or finishing, so no dialog is
                // shown on a dead window.
                if (EditNoteFragment.attachedActivityOf(EditNoteFragment.this) != null
                        && !EditNoteFragment.ownerActivityOf(EditNoteFragment.this).isFinishing()) {
                    NoteEventHelper.onEvent("ct_e_del");
                    DialogUtils.showConfirmDialog(EditNoteFragment.deleteDialogContextOf(EditNoteFragment.this),
                            R.string.dialog_title_trash, R.string.dialog_content_trash, view -> confirmDelete(view));
                    // The popup closes as soon as the confirm dialog opens. The note is only sent
                    // to trash from confirmDelete, after the user confirms.
                    popWindow.dismiss();
                }
            }
        });

        contentView.findViewById(R.id.item_widget_layout)
                .setOnClickListener(v -> onWidgetItemClick(popWindow, v));

        TextView pinText = contentView.findViewById(R.id.item_dot_pupop_pin_tv);
        ImageView pinImage = contentView.findViewById(R.id.item_dot_pupop_pin_img);
        if (currentNote.isPinned) {
            pinText.setText(R.string.menu_unpin);
            pinImage.setImageResource(R.drawable.ic_pin_c_pin);
            ImageViewCompat.setImageTintList(pinImage, null);
        } else {
            ColorStateList pinTint = ColorStateList.valueOf(ThemeAttrUtils.getAttrColor(this.mActivity,
                    R.attr.blackToWhite_whiteToBlack_333));
            pinText.setText(R.string.menu_pin);
            pinImage.setImageResource(R.drawable.ic_pin_c);
            ImageViewCompat.setImageTintList(pinImage, pinTint);
        }

        View editorSettingItem = contentView.findViewById(R.id.item_editor_setting_note);
        TextView readingTitle = contentView.findViewById(R.id.item_reading_title);
        ImageView readingImage = contentView.findViewById(R.id.item_reading_image);
        editorSettingItem.setOnClickListener(this);
        if (isEditMode) {
            readingTitle.setText(getString(R.string.reading_mode));
            readingImage.setImageResource(R.drawable.ic_reading_mode);
        } else {
            readingTitle.setText(getString(R.string.editing_mode));
            readingImage.setImageResource(R.drawable.ic_note_exit_read);
        }

        ((ConstraintLayout) contentView.findViewById(R.id.item_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search view is built lazily on the first search and reused after that.
                if (EditNoteFragment.searchViewOf(EditNoteFragment.this) == null) {
                    EditNoteFragment.initSearchView(EditNoteFragment.this);
                }
                EditNoteFragment.searchBindingOf(EditNoteFragment.this).searchLayout.setVisibility(View.VISIBLE);
                popWindow.dismiss();
                EditNoteFragment.searchBindingOf(EditNoteFragment.this).searchEdit.requestFocus();
                KeyboardUtil.showKeyboard(EditNoteFragment.searchBindingOf(EditNoteFragment.this).searchEdit,
                        EditNoteFragment.searchBindingOf(EditNoteFragment.this).searchEdit.getContext());
                EditNoteFragment.editBindingOf(EditNoteFragment.this).rootLayout
                        .setBackgroundColor(ThemeAttrUtils.getAttrColor(EditNoteFragment.searchContextOf(EditNoteFragment.this),
                                R.attr.edit_search_bg));
                EditNoteFragment.editBindingOf(EditNoteFragment.this).toolbarLayout.setVisibility(View.GONE);
                NoteEventHelper.onEvent("ct_e_msr");
            }
        });
        setupMorePopItems(contentView);
        ((ConstraintLayout) contentView.findViewById(R.id.item_note_details)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditNoteFragment.showNoteInfo(EditNoteFragment.this);
                popWindow.dismiss();
                NoteEventHelper.onPageEvent("\u7b14\u8bb0\u4fe1\u606f");
                NoteEventHelper.onEvent("ct_e_inf");
            }
        });
        ((ConstraintLayout) contentView.findViewById(R.id.item_image_mode)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditNoteFragment.enterImageMode(EditNoteFragment.this);
                popWindow.dismiss();
                NoteEventHelper.onEvent("ct_e_imv");
            }
        });
        contentView.findViewById(R.id.item_favorite)
                .setOnClickListener(v -> onFavoriteClick(contentView, popWindow, v));
        contentView.findViewById(R.id.item_dot_pupop_pin).setOnClickListener(v -> onPinClick(popWindow, v));

        View archiveItem = contentView.findViewById(R.id.item_dot_pupop_layout1);
        // An already archived (starred) note gets no archive entry.
        if (currentNote.isStar) {
            archiveItem.setVisibility(View.GONE);
        }
        archiveItem.setOnClickListener(new View.OnClickListener() {
            private void archiveNote(CustomPopWindow window, View view) {
                // The flag is set before the id check. A note with id 0 is therefore marked only
                // in memory; no archive request is made and the changed flag stays as it was.
                EditNoteFragment.noteOf(EditNoteFragment.this).isStar = true;
                if (EditNoteFragment.noteOf(EditNoteFragment.this).getId() != 0L) {
                    ArrayList<Long> list = new ArrayList<>();
                    list.add(Long.valueOf(EditNoteFragment.noteOf(EditNoteFragment.this).getId()));
                    if (FeatureConfig.isNewArchiveEnabled()) {
                        NoteDataRequest.getInstance().archiveNotesAsync(list);
                    } else {
                        NoteDataRequest.getInstance().archiveNotes(list);
                    }
                    EditNoteFragment.setNoteChanged(EditNoteFragment.this, true);
                }
                if (EditNoteFragment.noteOf(EditNoteFragment.this).isStar) {
                    ToastUtil.oo0〇OO〇O8(R.string.note_archived);
                }
                window.dismiss();
                NoteEventHelper.onEvent("ct_e_arc");
            }

            @Override
            public void onClick(View v) {
                DialogUtils.showTipDialog(EditNoteFragment.archiveDialogContextOf(EditNoteFragment.this),
                        R.string.archive_content, view -> archiveNote(popWindow, view));
            }
        });

        ((LinearLayout) contentView.findViewById(R.id.item_reading_layout))
                .setOnClickListener(v -> onReadingModeClick(popWindow, v));
        contentView.findViewById(R.id.item_dot_pupop_reminder)
                .setOnClickListener(v -> onReminderClick(popWindow, v));
        // "Remove lock" is shown only when the note is locked and note locking is enabled in
        // settings. Otherwise the row offers to lock.
        if (currentNote.locked && SettingsHelper.isNoteLockEnable()) {
            lockText.setText(R.string.lock_remove);
            lockImage.setImageResource(R.drawable.ic_lock_c_lock);
        } else {
            lockText.setText(R.string.lock);
            lockImage.setImageResource(R.drawable.ic_lock_c);
        }
        contentView.findViewById(R.id.item_dot_pupop_lock)
                .setOnClickListener(v -> onLockClick(popWindow, lockText, v));
    }

    public final void initRecycleView() {
        long currentTimeMillis = System.currentTimeMillis();

        // The layout manager and adapter are created before the toolbar, listeners and content
        // load that follow. The scroll listener is attached after the content is loaded.
        initGridLayoutManager();
        initEditorAdapter();
        initToolBar();
        initItemDragHelper();
        initTodoListener();
        initItemsListener();
        loadContent(currentNote.content);
        initScrollListener();

        Log.e("EditNoteFragment", "initRecycleView: " + (System.currentTimeMillis() - currentTimeMillis));
    }

    public final String readNoteFromFile() {
        // Missing file gives null. An IOException gives whatever was read before it, possibly "".
        // readLine strips line breaks, so lines are joined with no separator. The text is decoded
        // with the platform default charset.
        File file = new File(App.getApp().getExternalFilesDir(null), "notenote.txt");
        if (!file.exists()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public final void showActionDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_action_img, null);
        ImageView cameraVipIcon = view.findViewById(R.id.iv_camera_vip_icon);
        ImageView photoVipIcon = view.findViewById(R.id.iv_photo_vip_icon);
        if (VipManager.isVipLockEnabled() && !VipManager.isVip()) {
            cameraVipIcon.setVisibility(View.VISIBLE);
            photoVipIcon.setVisibility(View.VISIBLE);
        } else {
            photoVipIcon.setVisibility(View.GONE);
            cameraVipIcon.setVisibility(View.GONE);
        }
        // Gravity 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, so this is a bottom sheet.
        imageActionDialog = new CustomDialog.Builder(mActivity).setGravity(81).setContentView(view)
                .setDarkMode(isDarkBackground()).setCancelable(true)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD).build().show();
        View cancelView = view.findViewById(R.id.menu_cancel);
        View takePhotoView = view.findViewById(R.id.action_take_photo);
        cancelView.setOnClickListener(v -> onCancelClick(v));
        takePhotoView.setOnClickListener(v -> onTakePhotoClick(v));
        view.findViewById(R.id.action_select_gallery)
                .setOnClickListener(v -> onSelectGalleryClick(v));
    }

    public void showClipboard(boolean isDark) {
        if (isDark) {
            getClipboardBinding().clipboardLayout.setBackgroundResource(R.drawable.shape_clipboard_text_bg_dark);
            getClipboardBinding().clipboardText.setTextColor(ContextCompat.getColor(App.getApp(), R.color.white_94alpha_f0fff));
        } else {
            getClipboardBinding().clipboardLayout.setBackgroundResource(R.drawable.shape_clipboard_text_bg);
            getClipboardBinding().clipboardText.setTextColor(ContextCompat.getColor(App.getApp(), R.color.black_80alpha_cc000));
        }
        setClipboardVisible(true);
        // Removing the pending hide before posting restarts the 4 s timer on each call. The hint
        // therefore disappears 4 s after the last call.
        handler.removeCallbacks(hideClipboardRunnable);
        handler.postDelayed(hideClipboardRunnable, 4000L);
    }

    public final void fadeOutToolbar() {
        // Fades out over 120 ms; updateTranslation runs only once the fade has finished.
        getMoreFunctionBinding2().toolbarContainer.animate()
                .alpha(0.0F).setDuration(120L).withEndAction(() -> updateTranslation()).start();
    }

    public final void insertTodo(int position) {
        EditNoteAdapter adapter = editNoteAdapter;
        // Nothing is inserted before the adapter exists.
        if (adapter == null) {
            return;
        }
        adapter.prepareInsert(position);
        ToDoOperation toDoOperation = new ToDoOperation.Builder()
                .todoType(ToDoOperation.TODO_TYPE_ADD)
                .position(position)
                .editTextId(RootOperation.IdGenerator.next())
                .text("")
                .completed(false)
                .build();
        // a new todo keeps the paragraph style of the todo above it
        RootOperation previousOperation = editNoteAdapter.getOperation(position - 1);
        if (previousOperation instanceof ToDoOperation) {
            toDoOperation.setParagraphStyle(((ToDoOperation) previousOperation).getParagraphStyle());
        }
        // The operation is inserted into the adapter before it is handed to the rich-text manager.
        editNoteAdapter.insertOperation(position, toDoOperation);
        rtManager.O8O〇().O〇0O8Oo(toDoOperation);
        QLog.logInfo("qnetnote", "\u63d2\u5165\u4ee3\u529e: position---" + position);
    }

    public final boolean isDarkBackground() {
        // A note background decides dark styling and overrides the app's dark mode; the app
        // setting applies only when none is set.
        NoteBgBean bean = noteBgBean;
        if (bean != null) {
            return bean.isDarkBg();
        }
        return App.getApp().isDarkMode();
    }

    public void shareNote() {
        Note note = currentNote;
        // A null note, empty content or hidden content shows a toast instead of the share dialog.
        if (note != null && !TextUtils.isEmpty(note.content) && !isContentHidden) {
            new NoteShareDialog(mActivity, currentNote, null).show();
            return;
        }
        ToastUtils.O8o0OO〇(mActivity.getResources().getString(R.string.share_empty_tip));
    }

    public final void openWidgetCustomize() {
        // getInt returns 0 when the key is absent, so 0 means no widget position and nothing
        // opens.
        int position = readBundle().getInt("select_widget_position");
        LogUtils.d("=========EXTRA_SELECT_WIDGET_POSITION=======" + position);
        if (position == 0) {
            return;
        }
        Intent intent = new Intent(mActivity, WidgetCustomizeActivity.class);
        intent.putExtra("select_widget_position", position);
        intent.putExtra("EXTRA_NOTE_ID", currentNote.getId());
        startActivity(intent);
        // The note-picker activity is finished after the customize screen starts, so back does not
        // return to it.
        ActivityStack.getInstance().finishActivity(SidebarSelectNotesListActivity.class);
    }
}
