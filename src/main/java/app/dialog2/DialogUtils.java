/*
 * Builds the app's dialogs and the long-press popup menu for notes, and carries out the note and
 * category actions those menus trigger. Most entry points inflate a layout, wrap it in a
 * CustomDialog, show it, and wire buttons so each one runs its callback before dismissing. Popup
 * actions first test whether the note or its category is locked while note locking is enabled. If
 * so, they open DialogLockFragment, and most of them replay the chosen action through
 * lockAndRunAction using the ACTION_ codes. Note writes go through the NoteDataRequest singleton,
 * category lock changes also update the database on an IO thread and then post a
 * SortChangedMessage, and the color picker keeps a ten-slot color history in preferences as a JSON
 * array.
 */
package app.dialog2;

import app.log.AppContext;

import app.note.util.ActivityStack;
import app.note.util.NoteCrypto;
import app.note.util.VideoSaver;
import app.note.util.VipManager;

import app.message.SortChangedMessage;
import event.HomeMessage;

import actions.FileActions;

import app.settings3.AppConstants;

import app.crypto2.FileUtils;
import app.crypto2.NoteEventHelper;

import app.sync2.NoteSyncHelper;

import app.bus.AppEventBus;

import app.lock.NoteLockManager;

import app.math.MathUtils;

import checklist.ScrollListener;

import reactive.RxUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.architecture.ui.page.BaseActivity;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.exception.NoteDeleteException;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.dialog.NoteLockVipDialog;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.page.activity.ThemeActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryListAdapter;
import com.galtetix.notelist.ui.page.adapter.FontColorAdadpter;
import com.galtetix.notelist.ui.page.adapter.RadioBtnAdapter;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.NoteShareDialog;
import com.galtetix.notelist.util.LoginPromptManager;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utilcode.util.PrefsHelper;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.adapter.ChooseColorAdapter;
import notes.easy.android.mynotes.models.adapter.ColorPickerAdapter;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONArray;

public class DialogUtils {
    /**
     * Tag shared by every debug log line written from these helpers.
     */
    public static final String TAG = "DialogUtils";

    // 操作类型：置顶、取消置顶、复制、移动、移到回收站、恢复、删除、取消归档
    public static final int ACTION_PIN = 1;
    public static final int ACTION_UNPIN = 2;
    public static final int ACTION_DUPLICATE = 3;
    public static final int ACTION_MOVE = 4;
    public static final int ACTION_TRASH = 5;
    public static final int ACTION_UNTRASH = 6;
    public static final int ACTION_DELETE = 7;
    public static final int ACTION_UNARCHIVE = 8;

    /**
     * Asks for the app lock credential and removes the lock from the note only when verification
     * succeeds. The switch-mode callback is empty, so that choice does nothing here. This is the
     * same flow as confirmUnlockNote, without a popup to dismiss.
     */
    public static void verifyNoteLock(Context context, Note note) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean isUnlock) {
                if (!isUnlock) {
                    return;
                }
                NoteLockManager.getInstance().unlockNote(context, note);
            }

            @Override
            public void onSwitchMode() {
            }
        });
        dialogLockFragment.showDialog(context, "322");
    }

    /**
     * Wraps the single note in a one-element list so the shared multi-note move flow can be
     * reused. No listener is passed, so nothing runs after the move beyond moveNotesToCategory's
     * own toast.
     */
    public static void moveNoteToCategories(Note note, List<Category> categoryList, Context context) {
        List<Note> notes = new ArrayList<>();
        notes.add(note);
        moveNotesDialog(notes, categoryList, context, null);
    }

    /**
     * Shows the dialog first and fills it afterwards. OK and Cancel are hidden, so tapping a row
     * is the only way to choose. Returns null without showing anything when context is null.
     */
    public static CustomDialog showCategoryPicker(Context context, String title, List<Category> categories, final PositiveSelectListener<Integer> listener) {
        if (context == null) return null;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recyclerview, null, false);
        CustomDialog pickerDialog = new CustomDialog.Builder(context).setCustomView(view).setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setOnDismissListener(dialog -> {})
                .build().show2();
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        RecyclerView content = (RecyclerView) view.findViewById(R.id.dialog_content);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        TextView btnOk = (TextView) view.findViewById(R.id.dialog_ok);
        TextView btnCancel = (TextView) view.findViewById(R.id.dialog_cancel);
        btnOk.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        CategoryListAdapter adapter = new CategoryListAdapter(context, CategoryListAdapter.TYPE_MOVE);
        content.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        content.setAdapter(adapter);
        content.setItemAnimator(null);
        adapter.submitList(categories);
        // A tap reports the row position, not the Category, so callers must map it back through
        // the same list they passed in. The dialog closes after the listener has run.
        adapter.setListener(new CategoryListAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int pos, Category category) {
                if (null != listener) {
                    listener.onSelect(pos);
                }
                if (pickerDialog != null) pickerDialog.dismiss();
            }
            @Override
            public void onItemEdit(int pos, Category category) {
            }
            @Override
            public void onItemMoreClick(int pos, Category category, View view) {
            }
        });
        return pickerDialog;
    }

    /**
     * Radio-list dialog that returns null on a null context. select is the position pre-checked in
     * the adapter, and showSelect is passed to the adapter along with the items. Both buttons hand
     * the currently checked position to their own listener and then dismiss; either listener may
     * be null.
     */
    public static final CustomDialog showSelectionDialog(Context context, String title, String okText, String cancelText, List<String> list, int select, boolean showSelect, final PositiveSelectListener<Integer> positiveListener, final NegativeSelectListener<Integer> negativeListener) {
        if (context == null) return null;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recyclerview, null, false);
        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        RecyclerView rvContent = (RecyclerView) view.findViewById(R.id.dialog_content);
        TextView btnOk = (TextView) view.findViewById(R.id.dialog_ok);
        TextView btnCancel = (TextView) view.findViewById(R.id.dialog_cancel);
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(okText)) {
            btnOk.setText(okText);
        }
        // An empty or null cancelText hides the Cancel button instead of keeping the layout's
        // default text.
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        RadioBtnAdapter adapter = new RadioBtnAdapter();
        // With a null list the adapter gets no items, yet the checked position is still set and
        // the dialog still shows.
        if (list != null) {
            adapter.setItems(list, showSelect);
        }
        adapter.setCheckedPosition(select);
        // The orientation argument 1 is RecyclerView.VERTICAL.
        rvContent.setLayoutManager(new LinearLayoutManager(context, 1, false));
        rvContent.setNestedScrollingEnabled(true);
        rvContent.setAdapter(adapter);
        rvContent.setItemAnimator(null);
        CustomDialog customDialog = new CustomDialog.Builder(context).setCustomView(view)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setOnDismissListener(new CustomDialog.OnDismissListener() {
                    @Override
                    public void onDismiss2(CustomDialog dialog) {
                    }
                })
                .build().show2();
        // Reads the checked position at click time, so it reflects the user's latest pick rather
        // than the initial select value.
        btnOk.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onSelect(adapter.getCheckedPosition());
            }
            customDialog.dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onSelect(adapter.getCheckedPosition());
            }
            customDialog.dismiss();
        });
        return customDialog;
    }

    public interface NegativeSelectListener<T> {
        void onSelect(T data);
    }

    public interface PositiveSelectListener<T> {
        void onSelect(T data);
    }

    /**
     * Chooses between two pickers through a boolean resource: the category list view when
     * category_color is true, otherwise a plain radio list of names. Either way the chosen index
     * goes to moveNotesToCategory first and to the optional listener second, so the listener sees
     * the notes already updated.
     */
    public static void moveNotesDialog(List<Note> notes, List<Category> categoryList, Context context, final PositiveSelectListener<Integer> listener) {
        final PositiveSelectListener<Integer> callback = new PositiveSelectListener<Integer>() {
            @Override
            public void onSelect(Integer integer) {
                moveNotesToCategory(integer, categoryList, notes);
                if (null != listener) {
                    listener.onSelect(integer);
                }
            }
        };
        if (context.getResources().getBoolean(R.bool.category_color)) {
            showCategoryPicker(context, context.getString(R.string.moveto), categoryList, callback);
        } else {
            // Names are added in list order, so a radio position indexes categoryList directly.
            ArrayList<String> names = new ArrayList<>();
            for (Category category : categoryList) {
                names.add(category.getName());
            }
            // Starts with -1 as the checked position. If the reported position is still negative,
            // moveNotesToCategory returns without changing anything.
            showSelectionDialog(context, context.getString(R.string.moveto), context.getString(R.string.ok), context.getString(R.string.cancel), names, -1, true, callback, null);
        }
    }

    /**
     * Null-safe front for the one-title dialog. Passing 0 as ok keeps the layout's own OK label.
     */
    public static void showOneTitleDialog(Context context, int title, View.OnClickListener onClickListener, CustomDialog.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }
        showOneTitleDialogWithListener(context, title, 0, onClickListener, onDismissListener);
    }

    /**
     * ok is a string resource id, and 0 keeps the layout text. The OK handler calls
     * onClickListener without a null check, so callers must supply one. Cancel only dismisses, and
     * onDismissListener is attached to the dialog, so it applies to both buttons.
     */
    public static void showOneTitleDialogWithListener(Context context, int title, int ok, final View.OnClickListener onClickListener, final CustomDialog.OnDismissListener onDismissListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_one_title, null);
        ((TextView) v.findViewById(R.id.dialog_title)).setText(title);
        if (ok != 0) {
            ((TextView) v.findViewById(R.id.dialog_ok)).setText(ok);
        }
        CustomDialog dialog = new CustomDialog.Builder(context).setCustomView(v)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setOnDismissListener(onDismissListener)
                .build().show2();
        v.findViewById(R.id.dialog_ok).setOnClickListener(okButton -> { onClickListener.onClick(okButton); dialog.dismiss(); });
        v.findViewById(R.id.dialog_cancel).setOnClickListener(cancelButton -> dialog.dismiss());
    }

    /**
     * Same layout as showOneTitleDialog but with no dismiss listener. listener is invoked
     * unconditionally on OK, so it must not be null.
     */
    public static void showOneButtonDialog(Context context, int titleResId, int btnResId, View.OnClickListener listener) {
        if (context == null) return;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_title, null);
        ((android.widget.TextView) view.findViewById(R.id.dialog_title)).setText(titleResId);
        if (btnResId != 0) {
            ((android.widget.TextView) view.findViewById(R.id.dialog_ok)).setText(btnResId);
        }
        CustomDialog dialog = new CustomDialog.Builder(context).setCustomView(view)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .build().show2();
        view.findViewById(R.id.dialog_ok).setOnClickListener(okButton -> { listener.onClick(okButton); dialog.dismiss(); });
        view.findViewById(R.id.dialog_cancel).setOnClickListener(cancelButton -> dialog.dismiss());
    }

    /**
     * Shorthand that keeps the default OK label by passing 0 as the button resource.
     */
    public static void showSingleDialog(Context context, int strId, View.OnClickListener okListener) {
        showOneButtonDialog(context, strId, 0, okListener);
    }

    /**
     * Confirmation dialog with a title and a body, both given as string resource ids. OK runs the
     * listener and then dismisses; Cancel only dismisses.
     */
    public static void showDefaultDialog(Context context, int title, int content, View.OnClickListener onClickListener, CustomDialog.OnDismissListener onDismissListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_custom_default, null);
        ((android.widget.TextView) v.findViewById(R.id.dialog_title)).setText(title);
        ((android.widget.TextView) v.findViewById(R.id.dialog_content)).setText(content);
        CustomDialog dialog = new CustomDialog.Builder(context).setCustomView(v)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setOnDismissListener(onDismissListener)
                .build().show2();
        v.findViewById(R.id.dialog_ok).setOnClickListener(okButton -> { onClickListener.onClick(okButton); dialog.dismiss(); });
        v.findViewById(R.id.dialog_cancel).setOnClickListener(cancelButton -> dialog.dismiss());
    }

    /**
     * Unlike the other confirmation dialogs, this one takes plain strings, can use the dark style
     * and closes on a touch outside. OK goes through runAndDismissPermission, which calls the
     * listener before dismissing.
     */
    public static void showPermissionDescDialog(Context context, boolean isDark, String title, String desc, String ok, String cancel, View.OnClickListener okListener, CustomDialog.OnDismissListener onDismissListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_permission_desc, null);
        ((TextView) v.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) v.findViewById(R.id.dialog_desc)).setText(desc);
        ((TextView) v.findViewById(R.id.dialog_ok)).setText(ok);
        ((TextView) v.findViewById(R.id.dialog_cancel)).setText(cancel);
        CustomDialog dialog = new CustomDialog.Builder(context).setCustomView(v)
                .setDark(isDark)
                .setCanceledOnTouchOutside2(true)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setOnDismissListener(onDismissListener)
                .build().show2();
        v.findViewById(R.id.dialog_ok).setOnClickListener(okButton -> runAndDismissPermission(okListener, dialog, okButton));
        v.findViewById(R.id.dialog_cancel).setOnClickListener(cancelButton -> dialog.dismiss());
    }

    /**
     * Shown through the fragment's child fragment manager under the tag ShareDialog rather than
     * through show2, so it follows that fragment. noteParseBean.images is cast to ArrayList and
     * then checked for emptiness, so it must be a non-null ArrayList.
     */
    public static void showShareDialog(Context context, Note note, BaseFragment baseFragment) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        CustomDialog dialog = new CustomDialog.Builder(context).setCustomView(view).setStyle(CustomDialog.Style.STYLE_PADDING_32).build();
        dialog.show(baseFragment.getChildFragmentManager(), "ShareDialog");
        boolean hasAudio = note.noteParseBean.hasAudio;
        ArrayList<String> images = (ArrayList<String>) note.noteParseBean.images;
        View.OnClickListener l = v -> shareNoteAction(dialog, note, baseFragment, v);
        view.findViewById(R.id.save_pic).setOnClickListener(l);
        view.findViewById(R.id.pdf_layout).setOnClickListener(l);
        view.findViewById(R.id.text_only).setOnClickListener(l);
        // Hides the recording-only option for notes without audio and the image-only option when
        // there are no images. Click listeners are still attached to the hidden views.
        if (!hasAudio) {
            view.findViewById(R.id.recording_only).setVisibility(View.GONE);
        }
        if (images.isEmpty()) {
            view.findViewById(R.id.img_only).setVisibility(View.GONE);
        }
        view.findViewById(R.id.img_only).setOnClickListener(l);
        view.findViewById(R.id.recording_only).setOnClickListener(l);
    }

    // Opens the editor with the share action that matches the clicked item
    public static void shareNoteAction(CustomDialog dialog, Note note, BaseFragment fragment, View view) {
        // Dismisses before navigating so the dialog is not left over the editor.
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("note", note);
        int id = view.getId();
        // Maps the clicked view id to the editor's action string; an id outside this chain yields
        // an empty string. The note travels as a Serializable under the key note.
        bundle.putString("action",
                id == R.id.save_pic ? "ACTION_SHARE_NOTE_IMAGE"
                : id == R.id.pdf_layout ? "ACTION_SHARE_NOTE_PDF"
                : id == R.id.text_only ? "ACTION_SHARE_NOTE_TEXT_ONLY"
                : id == R.id.img_only ? "ACTION_SHARE_NOTE_INSERT_IMAGE"
                : id == R.id.recording_only ? "ACTION_SHARE_NOTE_RECORD" : "");
        // Uses the fixed main-to-edit route, so the fragment's navigation graph must contain that
        // action.
        fragment.nav().navigate(R.id.action_mainFragment_to_editFragment, bundle);
    }

    /**
     * Routes the confirm tap into deleteNote; showSingleDialog keeps the default OK label.
     */
    public static void showDeleteConfirm(Note note, Context context) {
        showSingleDialog(context, R.string.notes_delete_single, view -> deleteNote(note, context, view));
    }

    /**
     * Same shape as showDefaultDialog but with no dismiss listener; confirm must be non-null
     * because OK calls it directly.
     */
    public static void showTrashConfirm(Context context, int title, int content, View.OnClickListener confirm) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_custom_default, null);
        ((android.widget.TextView) v.findViewById(R.id.dialog_title)).setText(title);
        ((android.widget.TextView) v.findViewById(R.id.dialog_content)).setText(content);
        CustomDialog dialog = new CustomDialog.Builder(context).setCustomView(v)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .build().show2();
        v.findViewById(R.id.dialog_ok).setOnClickListener(okButton -> { confirm.onClick(okButton); dialog.dismiss(); });
        v.findViewById(R.id.dialog_cancel).setOnClickListener(cancelButton -> dialog.dismiss());
    }

    /**
     * Asks for confirmation before a soft delete; the note is only marked, not removed.
     */
    public static void showTrashDialog(Note note, Context context) {
        showTrashConfirm(context, R.string.dialog_title_trash, R.string.dialog_content_trash,
                view -> moveNoteToTrash(note, context, view));
    }

    /**
     * Soft delete that marks the note deleted. The sync time and the deleted time come from one
     * clock reading, so they match exactly. A toast is posted first, and then the login prompt
     * manager runs its check.
     */
    public static void moveNoteToTrash(Note note, Context context, View view) {
        long currentTimeMillis = System.currentTimeMillis();
        note.isDeleted = 1;
        note.syncLastModification = currentTimeMillis;
        note.deletedTime = currentTimeMillis;
        NoteDataRequest.getInstance().updateOrAddNote(note);
        ToastUtils2.postShort(context, context.getString(R.string.text_note_trash));
        LoginPromptManager.getInstance(App.getInstance()).checkPrompt();
    }

    /**
     * Used when no PIN or pattern exists yet. The result callback unlocks the category by id and
     * shows a success toast. The switch-mode callback marks the category locked, stamps its sync
     * time, sends the id-based lock request and writes the row.
     */
    public static void promptCategoryPassword(final Context context, final Category category) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 1);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean isUnlock) {
                NoteDataRequest.getInstance().unlockCategory(category.getId());
                Toast.makeText(context, R.string.unlock_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSwitchMode() {
                category.setLocked(true);
                category.setSyncLastModification(System.currentTimeMillis());
                NoteDataRequest.getInstance().lockCategory(category.getId());
                // The database update runs on an IO thread. The sort message is posted only when
                // that task emits, so observers reload after the write.
                RxUtils.fromEmitterIo(emitter -> AppDatabase.getInstance(App.instance).categoryDao().update(category))
                        .subscribe((RxUtils.NoOpObserver<Object>) o -> AppEventBus.getInstance().post(new SortChangedMessage(Constants.SortType.SORT_TYPE_NONE)));
            }
        });
        dialogLockFragment.showDialog(context, "322");
    }

    /**
     * Dismisses the popup before the lock dialog opens so the two never overlap. Only a successful
     * verification unlocks the note.
     */
    public static void confirmUnlockNote(Context context, Note note, PopupWindow pop) {
        if (pop != null) {
            pop.dismiss();
        }
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean isUnlock) {
                if (!isUnlock) {
                    return;
                }
                NoteLockManager.getInstance().unlockNote(context, note);
            }

            @Override
            public void onSwitchMode() {
            }
        });
        dialogLockFragment.showDialog(context, "322");
    }

    /**
     * Note counterpart of promptCategoryPassword, used when no password is configured. The
     * switch-mode callback locks the note, while the result callback only shows a toast.
     */
    public static void setNoteLock(final Context context, final Note note) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 1);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean isUnlock) {
                Toast.makeText(context, R.string.unlock_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSwitchMode() {
                NoteLockManager.getInstance().lockNote(context, note);
            }
        });
        dialogLockFragment.showDialog(context, "322");
    }

    /**
     * Forces a black title on a white background whatever the theme. okListener must be non-null
     * because OK calls it directly, and ok 0 keeps the default label.
     */
    public static void showEditTitleDialog(Context context, int title, int ok, final View.OnClickListener okListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_one__edit_title, null);
        ((TextView) v.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) v.findViewById(R.id.dialog_title)).setTextColor(Color.BLACK);
        if (ok != 0) {
            ((TextView) v.findViewById(R.id.dialog_ok)).setText(ok);
        }
        v.setBackgroundColor(Color.WHITE);
        CustomDialog dialog = new CustomDialog.Builder(context).setCustomView(v).setStyle(CustomDialog.Style.STYLE_PADDING_32).build().show2();
        v.findViewById(R.id.dialog_ok).setOnClickListener(okButton -> { okListener.onClick(okButton); dialog.dismiss(); });
        v.findViewById(R.id.dialog_cancel).setOnClickListener(cancelButton -> dialog.dismiss());
    }

    /**
     * Builds the long-press popup for a note, and each row's handler dismisses it. Visibility is
     * decided in layers. Pin/unpin and lock/unlock come first from the note's state. Defaults for
     * the other rows follow, the list type then overrides them, and finally the popup is placed
     * below or above the anchor depending on free space.
     */
    public static void showNoteContextMenu(View v, Note note, Context context, List<Category> categories, Constants.NoteListType type, BaseFragment fragment) {
        // Popup width in pixels is 204dp plus 12dp, scaled by system density. At density 2.0 that
        // is 408 + 24 = 432 px; the height wraps the content.
        int diff = MathUtils.roundToInt(Resources.getSystem().getDisplayMetrics().density * 12);
        int height = MathUtils.roundToInt(Resources.getSystem().getDisplayMetrics().density * 204);
        View vg = LayoutInflater.from(context).inflate(R.layout.dialog_popup_menu_long_clilck, null);
        final PopupWindow pop = new PopupWindow(vg, height + diff, ViewGroup.LayoutParams.WRAP_CONTENT);

        View pin = vg.findViewById(R.id.pop_pin);
        pin.setOnClickListener(view -> pinNote(note, pop, context, view));
        View unpin = vg.findViewById(R.id.pop_unpin);
        unpin.setOnClickListener(view -> unpinNoteAction(note, pop, context, view));
        View lock = vg.findViewById(R.id.pop_lock);
        View unlock = vg.findViewById(R.id.pop_unlock);

        // Locking needs a logged-in user; otherwise the login screen opens and the popup closes.
        // When VipManager.isVip() is true but getVipStatus() is false, NoteLockVipDialog is shown
        // (only if the context is a FragmentActivity) and the popup closes. Otherwise
        // guardNoteAccess chooses between setting a password, verifying, or locking at once.
        final View.OnClickListener lockClick = view -> {
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginActivity.startLogin(context, "login");
                pop.dismiss();
                return;
            }
            if (VipManager.isVip() && !VipManager.getVipStatus()) {
                if (context instanceof FragmentActivity) {
                    NoteLockVipDialog.newInstance6().showDialog(((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager());
                }
                pop.dismiss();
                return;
            }
            guardNoteAccess(context, note, pop);
        };
        lock.setOnClickListener(lockClick);
        unlock.setOnClickListener(view -> confirmUnlockNote(context, note, pop));

        // A note whose category is locked shows neither lock row. A locked note shows only unlock,
        // and any other note shows only lock.
        if (note.noteParseBean.isCategoryLock) {
            setViewVisible(lock, false);
            setViewVisible(unlock, false);
        } else if (NoteLockManager.getInstance().isNoteLocked(note)) {
            setViewVisible(unlock, true);
            setViewVisible(lock, false);
        } else {
            setViewVisible(lock, true);
            setViewVisible(unlock, false);
        }

        View duplicate = vg.findViewById(R.id.pop_duplicate);
        duplicate.setOnClickListener(view -> copyNote(note, context, pop, view));
        View widget = vg.findViewById(R.id.pop_widget);
        View category = vg.findViewById(R.id.pop_category);
        category.setOnClickListener(view -> moveNoteToCategory(note, context, categories, pop, view));
        View share = vg.findViewById(R.id.pop_share);
        share.setOnClickListener(view -> shareNote(pop, note, context, view));
        View untrash = vg.findViewById(R.id.pop_untrash);
        untrash.setOnClickListener(view -> untrashNote(note, pop, context, view));
        View unarchive = vg.findViewById(R.id.pop_unarchive);
        unarchive.setOnClickListener(view -> unarchiveNote(note, context, pop, view));
        View delete = vg.findViewById(R.id.pop_delete);
        // Dismisses first. When the note and its category are unlocked, or locking is off, the
        // delete confirmation opens at once; otherwise it opens only after the lock is passed,
        // through action code 7 (ACTION_DELETE).
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QLog.logDebug(TAG, "note delete");
                pop.dismiss();
                // && binds before ||, so this reads as (note unlocked and category not locked) or
                // note lock disabled. The same test guards the other row handlers.
                if (!note.locked && !note.noteParseBean.isCategoryLock || !SettingsHelper.isNoteLockEnable()) {
                    deleteNoteRequest(note, context);
                } else {
                    QLog.logDebug(TAG, "note locked");
                    lockAndRunDirect(7, note, context);
                }
            }
        });
        View trash = vg.findViewById(R.id.pop_trash);
        trash.setOnClickListener(view -> trashNote(pop, note, context, view));
        View export = vg.findViewById(R.id.pop_export);
        // Pinned notes offer unpin and others offer pin, so the two are never visible together.
        if (!note.isPinned) {
            setViewVisible(pin, true);
            setViewVisible(unpin, false);
        } else {
            setViewVisible(pin, false);
            setViewVisible(unpin, true);
        }
        // Hides both lock rows when the note has a non-zero categoryId that NoteLockManager
        // reports as locked, overriding the choice above. Category 0 never triggers this.
        if (!(note.categoryId == 0 || !NoteLockManager.getInstance().isCategoryLocked(note.categoryId))) {
            setViewVisible(lock, false);
            setViewVisible(unlock, false);
        }
        // 默认显示/隐藏所有菜单项，后续根据类型调整
        setViewVisible(duplicate, true);
        setViewVisible(category, true);
        setViewVisible(share, true);
        setViewVisible(untrash, false);
        setViewVisible(unarchive, false);
        setViewVisible(delete, false);
        setViewVisible(trash, true);
        setViewVisible(export, false);

        switch (type) {
            case DEFAULT:
                setViewVisible(delete, false);
                setViewVisible(trash, true);
                break;
            // Archive hides pin, unpin, widget, category and share, and reveals unarchive.
            // Duplicate, trash and the lock rows keep their earlier visibility.
            case ARCHIVE:
                setViewVisible(pin, false);
                setViewVisible(unpin, false);
                pin.setVisibility(View.GONE);
                widget.setVisibility(View.GONE);
                category.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
                unarchive.setVisibility(View.VISIBLE);
                break;
            // Trash keeps only untrash and delete among the action rows. Unlock is not touched
            // here, so a locked note still offers it.
            case TRASH:
                setViewVisible(pin, false);
                setViewVisible(lock, false);
                setViewVisible(duplicate, false);
                setViewVisible(unpin, false);
                setViewVisible(widget, false);
                setViewVisible(category, false);
                setViewVisible(share, false);
                setViewVisible(untrash, true);
                setViewVisible(unarchive, false);
                setViewVisible(delete, true);
                setViewVisible(trash, false);
                setViewVisible(export, false);
                break;
        }
        // A background drawable is set so the popup draws with a transparent frame. Focusable lets
        // it receive input ahead of the screen beneath.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setTouchable(true);
        int[] location = new int[2];
        // Space above is the anchor's top on screen, and space below is the screen height minus
        // the anchor's bottom edge.
        v.getLocationOnScreen(location);
        int top = location[1];
        int bottom = ScreenUtils.getScreenHeight(context);
        int topSpace = top;
        int bottomSpace = bottom - (top + v.getHeight());
        // measure(0, 0) passes unspecified specs, which gives the content's natural height before
        // the popup is shown.
        vg.measure(0, 0);
        // Flips upward once less than half of the popup fits below the anchor. Example: screen
        // 2000, anchor top 1700, anchor height 200, popup 600. bottomSpace is 100 and 300 > 100,
        // so it opens above with y offset -(200 + 600) = -800. topSpace 1700 covers 600, so the
        // height stays; a taller popup would be clamped to topSpace.
        if (vg.getMeasuredHeight() / 2 > bottomSpace) {
            if (vg.getMeasuredHeight() > topSpace) {
                pop.setHeight(topSpace);
            }
            pop.showAsDropDown(v, 0, -(v.getHeight() + vg.getMeasuredHeight()), GravityCompat.END);
        } else {
            pop.showAsDropDown(v, 0, 0, GravityCompat.END);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden rows take no space and the popup shrinks to the
     * visible ones.
     */
    public static void setViewVisible(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlocked notes are copied at once. Locked ones go through the lock with ACTION_DUPLICATE,
     * whose branch also shows a duplicated toast. The popup closes in both branches.
     */
    public static void copyNote(Note note, Context context, PopupWindow popupWindow, View view) {
        QLog.logDebug(TAG, "copy note");
        if (!note.locked && !note.noteParseBean.isCategoryLock || !SettingsHelper.isNoteLockEnable()) {
            duplicateNote(note);
            popupWindow.dismiss();
        } else {
            QLog.logDebug(TAG, "note locked");
            lockAndRun(3, note, context);
            popupWindow.dismiss();
        }
    }

    /**
     * The copy's title is the localized copy string in square brackets followed directly by the
     * old title, with no space between them. The original is untouched, and the copy is inserted
     * as a new note.
     */
    public static void duplicateNote(Note note) {
        Note copy = note.copy();
        copy.title = "[" + AppContext.get().getString(R.string.copy) + "]" + note.title;
        NoteDataRequest.getInstance().insertNote(copy);
    }

    /**
     * Unarchiving maps to unstarNote, either at once or after the lock check with
     * ACTION_UNARCHIVE. The popup closes afterwards on both paths.
     */
    public static void unarchiveNote(Note note, Context context, PopupWindow pop, View view) {
        QLog.logDebug(TAG, "取消归档 : " + note.id);
        if (!note.locked && !note.noteParseBean.isCategoryLock || !SettingsHelper.isNoteLockEnable()) {
            unstarNote(note);
        } else {
            QLog.logDebug(TAG, "note locked");
            lockAndRun(8, note, context);
        }
        pop.dismiss();
    }

    /**
     * Unarchiving is stored as clearing isStar, with the last-modified time refreshed before the
     * write.
     */
    public static void unstarNote(Note note) {
        note.isStar = false;
        note.setLastModifiedTime(System.currentTimeMillis());
        NoteDataRequest.getInstance().updateOrAddNote(note);
    }

    /**
     * Locked notes go through lockAndRunAction with the category list, because ACTION_MOVE needs
     * it and lockAndRun would pass null.
     */
    public static void moveNoteToCategory(Note note, Context context, List<Category> categoryList, PopupWindow pop, View view) {
        QLog.logDebug(TAG, "note update category");
        NoteEventHelper.postKeyEvent("ct_lp_cat");
        if (!note.locked && !note.noteParseBean.isCategoryLock || !SettingsHelper.isNoteLockEnable()) {
            moveNoteToCategories(note, categoryList, context);
            pop.dismiss();
        } else {
            QLog.logDebug(TAG, "note locked");
            lockAndRunAction(4, note, context, categoryList);
            pop.dismiss();
        }
    }

    /**
     * Pins directly, or for a locked note closes the popup first and runs ACTION_PIN after
     * verification.
     */
    public static void pinNote(Note note, PopupWindow popupWindow, Context context, View view) {
        QLog.logDebug(TAG, "置顶");
        NoteEventHelper.postKeyEvent("ct_lp_pi");
        if (!note.locked && !note.noteParseBean.isCategoryLock || !SettingsHelper.isNoteLockEnable()) {
            pinNoteSynced(note);
            popupWindow.dismiss();
        } else {
            QLog.logDebug(TAG, "笔记加了锁");
            popupWindow.dismiss();
            lockAndRun(1, note, context);
        }
    }

    /**
     * Mirror of pinNote that uses ACTION_UNPIN.
     */
    public static void unpinNoteAction(Note note, PopupWindow popupWindow, Context context, View view) {
        QLog.logDebug(TAG, "取消置顶");
        if (!note.locked && !note.noteParseBean.isCategoryLock || !SettingsHelper.isNoteLockEnable()) {
            unpinNote(note);
            popupWindow.dismiss();
        } else {
            QLog.logDebug(TAG, "笔记加了锁");
            popupWindow.dismiss();
            lockAndRun(2, note, context);
        }
    }

    /**
     * Single-note wrapper, so the unpin write lives in one place.
     */
    public static void unpinNote(Note note) {
        List<Note> notes = new ArrayList<>();
        notes.add(note);
        unpinNotes(notes);
    }

    /**
     * Only pinned notes are written, so already-unpinned notes produce no update. Each written
     * note gets its own sync timestamp.
     */
    public static void unpinNotes(List<Note> notes) {
        for (Note note : notes) {
            if (note.isPinned) {
                note.isPinned = false;
                note.syncLastModification = System.currentTimeMillis();
                NoteDataRequest.getInstance().updateOrAddNote(note);
            }
        }
    }

    /**
     * Dismisses first; a locked note is restored through ACTION_UNTRASH only after verification.
     */
    public static void untrashNote(Note note, PopupWindow pop, Context context, View view) {
        QLog.logDebug(TAG, "note untrash");
        if (!note.locked && !note.noteParseBean.isCategoryLock || !SettingsHelper.isNoteLockEnable()) {
            pop.dismiss();
            restoreNote(note);
        } else {
            QLog.logDebug(TAG, "note locked");
            pop.dismiss();
            lockAndRun(6, note, context);
        }
    }

    /**
     * Reverses moveNoteToTrash by clearing the deleted flag and resetting deletedTime to 0, then
     * saves with a fresh modification time.
     */
    public static void restoreNote(Note note) {
        long currentTimeMillis = System.currentTimeMillis();
        note.isDeleted = 0;
        note.deletedTime = 0L;
        note.setLastModifiedTime(currentTimeMillis);
        NoteDataRequest.getInstance().updateOrAddNote(note);
    }

    /**
     * On both paths a NoteShareDialog is built with a null third argument and hideShareDialog is
     * called on it. For a locked note this happens only after a successful unlock through its own
     * lock dialog, not through the ACTION_ codes.
     */
    public static void shareNote(PopupWindow popupWindow, Note note, Context context, View view) {
        QLog.logDebug(TAG, "note share");
        popupWindow.dismiss();
        if (!note.locked && !note.noteParseBean.isCategoryLock || !SettingsHelper.isNoteLockEnable()) {
            new NoteShareDialog((Activity) context, note, null).hideShareDialog();
        } else {
            DialogLockFragment fragment = DialogLockFragment.newInstance(context, 4);
            fragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
                @Override
                public void onUnlockResult(boolean isUnlock) {
                    if (!isUnlock) {
                        return;
                    }
                    new NoteShareDialog((Activity) context, note, null).hideShareDialog();
                }

                @Override
                public void onSwitchMode() {
                }
            });
            fragment.showDialog(context, "322");
        }
    }

    /**
     * Dismisses before any dialog. Unlocked notes get the trash confirmation now and locked ones
     * after ACTION_TRASH verification, so every path asks before trashing.
     */
    public static void trashNote(PopupWindow popupWindow, Note note, Context context, View view) {
        NoteEventHelper.postKeyEvent("ct_lp_del");
        popupWindow.dismiss();
        if (!note.locked && !note.noteParseBean.isCategoryLock || !SettingsHelper.isNoteLockEnable()) {
            showTrashDialog(note, context);
        } else {
            lockAndRun(5, note, context);
        }
    }

    /**
     * Permanent removal, allowed only for notes already in the trash. A note with isDeleted 0 gets
     * an error toast and a caught-exception report instead. Otherwise the id is first sent as a
     * string for sync deletion, and then the local note is removed by its numeric id.
     */
    public static void deleteNote(Note note, Context context, View view) {
        QLog.logDebug(TAG, "删除 : " + note.id);
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(note.id);
        ArrayList<String> localIds = new ArrayList<>();
        localIds.add(String.valueOf(note.getId()));
        if (note.isDeleted == 0) {
            ToastUtils2.postShort(context, context.getString(R.string.text_note_delete_error));
            CrashReportHelper.reportCaughtException(new NoteDeleteException("noteId : " + note.id));
            return;
        }
        NoteSyncHelper.getInstance().syncDelete(localIds);
        NoteDataRequest.getInstance().removeNotes(ids);
        ToastUtils2.postShort(context, context.getString(R.string.text_note_delete));
    }

    /**
     * Three cases are handled. With no PIN and no pattern configured, setNoteLock asks the user to
     * create one. With the note already locked, verifyNoteLock unlocks it after a check. Otherwise
     * the note is locked at once without any prompt. The popup closes afterwards if one was given.
     */
    public static void guardNoteAccess(Context context, final Note note, PopupWindow pop) {
        SettingConfig settings = SettingsHelper.INSTANCE.getConfig();
        String pwd = settings.getPwdCode();
        String pattern = settings.getPatternPassword();
        if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(pattern)) {
            setNoteLock(context, note);
        } else if (NoteLockManager.getInstance().isNoteLocked(note)) {
            verifyNoteLock(context, note);
        } else {
            NoteLockManager.getInstance().lockNote(context, note);
        }
        if (pop != null) {
            pop.dismiss();
        }
    }

    /**
     * Same three-way choice for a category: set a password first, unlock after verification, or
     * lock through the lock dialog.
     */
    public static void onCategoryAction(Context context, Category category, PopupWindow popupWindow) {
        SettingConfig settings = SettingsHelper.INSTANCE.getConfig();
        String pwd = settings.getPwdCode();
        String pattern = settings.getPatternPassword();
        if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(pattern)) {
            promptCategoryPassword(context, category);
        } else if (category.isLocked()) {
            unlockCategory(context, category);
        } else {
            lockCategory(context, category);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Does nothing unless the context is a BaseActivity. The message goes to the activity-scoped
     * PageMessenger on the UI thread, so callers on other threads can use it.
     */
    public static void openMessengerOnUi(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).runOnUiThread(() -> {
                PageMessenger messenger = ((BaseActivity) context).getActivityScopeViewModel(PageMessenger.class);
                messenger.input(new HomeMessage(7));
            });
        }
    }

    /**
     * Each runAndDismiss helper calls the listener before dismissing, so the listener runs while
     * the dialog is still up. listener must not be null.
     */
    public static void runAndDismissOk(View.OnClickListener listener, CustomDialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    public static void runAndDismissContent(View.OnClickListener listener, CustomDialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    public static void runAndDismissBottom(View.OnClickListener listener, CustomDialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    public static void runAndDismissSimple(View.OnClickListener listener, CustomDialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    public static void runAndDismissListener(View.OnClickListener listener, CustomDialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    public static void runAndDismissPermission(View.OnClickListener listener, CustomDialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    /**
     * Returns the dialog already shown; the caller owns it and must dismiss it when loading ends.
     */
    public static final CustomDialog createLoadingShareDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading_share, null);
        return new CustomDialog.Builder(context).setCustomView(v).setGravity(Gravity.CENTER).setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD).build().show2();
    }

    /**
     * Same as the share loading dialog but with the attachment layout.
     */
    public static final CustomDialog createLoadingAffixDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading_affix, null);
        return new CustomDialog.Builder(context).setCustomView(v).setGravity(Gravity.CENTER).setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD).build().show2();
    }

    /**
     * Bottom-anchored menu of attachment actions. When a user is logged in, the file at the
     * attachment path is decrypted with the user's open id before any row is tapped. Every row
     * dismisses after its action; with a null fileActions the rows only close the menu.
     */
    public static final void showAffixActions(final Context context, Attachment attachment, final FileActions fileActions) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_affix, null);
        CustomDialog dialog = new CustomDialog.Builder(context).setCustomView(view).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD).build().show2();
        String localPath = attachment.getPath();
        if (UserInfoManager.getInstance().isLogin()) {
            NoteCrypto.decrypt(new File(localPath), UserInfoManager.getInstance().getOpenId());
        }
        // The download row appears only for MP4 files. It passes the file to VideoSaver.saveVideo
        // with the name Note and closes the menu right away. A toast follows on success, and
        // nothing happens on error.
        if (FileUtils.isMp4(localPath)) {
            view.findViewById(R.id.layout_download).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_download).setOnClickListener(v -> {
                VideoSaver.saveVideo(context, new File(localPath), "Note", new VideoSaver.SaveCallback() {
                    @Override
                    public void onSuccess(Uri uri) {
                        ToastUtils2.showShortSafe(context, context.getResources().getString(R.string.down_success));
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        }
        view.findViewById(R.id.view_layout).setOnClickListener(v -> {
            if (null != fileActions) {
                fileActions.open();
            }
            if (null != dialog) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.share_layout).setOnClickListener(v -> {
            if (null != fileActions) {
                fileActions.share();
            }
            if (null != dialog) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.delete_layout).setOnClickListener(v -> {
            if (null != fileActions) {
                fileActions.delete();
            }
            if (null != dialog) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.menu_cancel).setOnClickListener(v -> {
            if (null != dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The VIP badge is hidden when App.isFeatureEnabled() is true. The image, file and audio rows
     * call onScrollStart, onScrollChange and onScrollEnd on the listener respectively, then
     * dismiss; a null listener just closes the dialog.
     */
    public static final void showAddAffixDialog(Context context, final ScrollListener addAffixInterface) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_affix, null);
        View vipIcon = view.findViewById(R.id.vip_icon);
        if (App.isFeatureEnabled()) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
        }
        CustomDialog dialog = new CustomDialog.Builder(context).setCustomView(view).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD).build().show2();
        view.findViewById(R.id.add_img).setOnClickListener(v -> {
            if (null != addAffixInterface) {
                addAffixInterface.onScrollStart();
            }
            if (null != dialog) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.add_file).setOnClickListener(v -> {
            if (null != addAffixInterface) {
                addAffixInterface.onScrollChange();
            }
            if (null != dialog) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.add_audio).setOnClickListener(v -> {
            if (null != addAffixInterface) {
                addAffixInterface.onScrollEnd();
            }
            if (null != dialog) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.menu_cancel).setOnClickListener(v -> {
            if (null != dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Tip dialog in which confirm calls onLockingConfirmed before dismissing, while the close
     * button only dismisses. In a dark theme the picture is drawn at 88% opacity.
     */
    public static final void showSamsungCaseTips(Context context, final boolean isLocking, boolean isAutoLock, final LockingListener lockingInterface) {
        ViewGroup popupView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_samsung_case_tips, null);
        View determineTV = popupView.findViewById(R.id.lock_update_btn);
        ImageView picLock = (ImageView) popupView.findViewById(R.id.pic_lock);
        if (App.getInstance().isDarkTheme()) {
            picLock.setAlpha(0.88f);
        }
        final CustomDialog samsungDialog = new CustomDialog.Builder(context).setCustomView(popupView).setStyle(CustomDialog.Style.STYLE_PADDING_32_SMALL).build().show2();
        determineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lockingInterface != null) {
                    lockingInterface.onLockingConfirmed();
                }
                if (samsungDialog != null) {
                    samsungDialog.dismiss();
                }
            }
        });
        popupView.findViewById(R.id.locking_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (samsungDialog != null) {
                    samsungDialog.dismiss();
                }
            }
        });
    }

    /**
     * index is a position in categoryItems, and a negative index returns before any change.
     * Category id 1 is stored as 0, so picking it sets categoryId 0 on the notes. With drag
     * ordering on, the ids of notes not already in the selected category go into one batch update.
     * Otherwise every note gets fresh showDate and modified times and is saved one by one.
     */
    public static void moveNotesToCategory(int index, List<Category> categoryItems, List<Note> notes) {
        if (index < 0) {
            return;
        }
        long selectedCategoryId = categoryItems.get(index).getId();
        long newCategoryId = selectedCategoryId == 1 ? 0 : selectedCategoryId;
        if (AppConstants.isDragNoteEnabled()) {
            ArrayList<Long> ids = new ArrayList<>();
            for (Note note : notes) {
                if (note.categoryId != selectedCategoryId) {
                    ids.add(note.getId());
                }
            }
            NoteDataRequest.getInstance().updateNotesCategory(ids, newCategoryId);
        } else {
            for (Note note : notes) {
                note.categoryId = newCategoryId;
                note.showDate = System.currentTimeMillis();
                note.setLastModifiedTime(System.currentTimeMillis());
                NoteDataRequest.getInstance().updateOrAddNote(note);
            }
        }
        // The confirmation toast uses the application context and is skipped when the chosen
        // category's name is empty.
        String categoryName = categoryItems.get(index).getName();
        if (!TextUtils.isEmpty(categoryName)) {
            ToastUtils2.showShortSafe(BaseApplication.getContext(), BaseApplication.getContext().getResources().getString(R.string.move_category_tip, categoryName));
        }
    }

    /**
     * Alias used by lockAndRunAction's ACTION_PIN branch.
     */
    public static void pinNoteRequest(Note note) {
        pinNoteSynced(note);
    }

    /**
     * With drag ordering on, pinning goes through an id-based request that also updates the sort
     * order; otherwise the note's own fields are set and saved.
     */
    public static void pinNoteSynced(Note note) {
        if (AppConstants.isDragNoteEnabled()) {
            ArrayList<Long> ids = new ArrayList<>();
            ids.add(note.getId());
            NoteDataRequest.getInstance().pinNotesAndUpdateSort(ids);
        } else {
            List<Note> notes = new ArrayList<>();
            notes.add(note);
            pinNotes(notes);
        }
    }

    /**
     * Skips notes already pinned, so their pinnedTime keeps its first value. pinnedTime and the
     * sync time come from separate clock reads and can differ slightly.
     */
    public static void pinNotes(List<Note> notes) {
        for (Note note : notes) {
            if (!note.isPinned) {
                note.isPinned = true;
                note.pinnedTime = System.currentTimeMillis();
                note.syncLastModification = System.currentTimeMillis();
                NoteDataRequest.getInstance().updateOrAddNote(note);
            }
        }
    }

    /**
     * Aliases from here through deleteNoteRequest give lockAndRunAction one call per action code.
     */
    public static void unpinNoteSingle(Note note) {
        unpinNote(note);
    }

    public static void duplicateNoteDirect(Note note) {
        duplicateNote(note);
    }

    public static void moveNoteDirect(Note note, List<Category> categories, Context context) {
        moveNoteToCategories(note, categories, context);
    }

    public static void trashNoteRequest(Note note, Context context) {
        showTrashDialog(note, context);
    }

    public static void restoreNoteDirect(Note note) {
        restoreNote(note);
    }

    /**
     * Deleting always goes through the confirmation dialog, even right after a lock has been
     * passed.
     */
    public static void deleteNoteRequest(Note note, Context context) {
        showDeleteConfirm(note, context);
    }

    /**
     * Verifies the credential first. Only on success is the category marked unlocked and stamped,
     * the id-based unlock request sent, the row saved on an IO thread and a sort-changed message
     * posted after the save, followed by a success toast.
     */
    public static void unlockCategory(Context context, Category category) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean isUnlock) {
                if (!isUnlock) {
                    return;
                }
                category.setLocked(false);
                category.setSyncLastModification(System.currentTimeMillis());
                NoteDataRequest.getInstance().unlockCategory(category.getId());
                RxUtils.fromEmitterIo(emitter -> AppDatabase.getInstance(App.instance).categoryDao().update(category))
                        .subscribe((RxUtils.NoOpObserver<Object>) o -> AppEventBus.getInstance().post(new SortChangedMessage(Constants.SortType.SORT_TYPE_NONE)));
                Toast.makeText(context, R.string.unlock_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSwitchMode() {
            }
        });
        dialogLockFragment.showDialog(context, "322");
    }

    /**
     * Locks a category once the lock dialog reports a result. The database update and the id-based
     * lock request both run inside the IO task, and the sort-changed message follows it. The
     * dialog is opened with show2 instead of showDialog.
     */
    public static void lockCategory(Context context, Category category) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 25);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean isUnlock) {
                category.setLocked(true);
                category.setSyncLastModification(System.currentTimeMillis());
                RxUtils.fromEmitterIo(emitter -> {
                    AppDatabase.getInstance(App.instance).categoryDao().update(category);
                    NoteDataRequest.getInstance().lockCategory(category.getId());
                }).subscribe((RxUtils.NoOpObserver<Object>) o -> AppEventBus.getInstance().post(new SortChangedMessage(Constants.SortType.SORT_TYPE_NONE)));
            }

            @Override
            public void onSwitchMode() {
            }
        });
        dialogLockFragment.show2();
    }

    /**
     * Locks the note as soon as the lock dialog reports a result.
     */
    public static void lockNoteDialog(Context context, Note note) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 25);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean isUnlock) {
                NoteLockManager.getInstance().lockNote(context, note);
            }

            @Override
            public void onSwitchMode() {
            }
        });
        dialogLockFragment.show2();
    }

    /**
     * Central replay of a popup action after verification. actionType is one of the ACTION_
     * constants, and nothing runs on a failed check or an unknown code. categories is read only by
     * ACTION_MOVE, so other callers may pass null.
     */
    public static void lockAndRunAction(int actionType, Note note, Context context, List<Category> categories) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean isUnlock) {
                if (!isUnlock) {
                    return;
                }
                if (actionType == ACTION_PIN) {
                    pinNoteRequest(note);
                } else if (actionType == ACTION_UNPIN) {
                    unpinNoteSingle(note);
                } else if (actionType == ACTION_DUPLICATE) {
                    duplicateNoteDirect(note);
                    // Only this path shows the duplicated toast; copyNote's direct path copies
                    // silently.
                    Toast.makeText(context, R.string.notes_duplicated, Toast.LENGTH_SHORT).show();
                } else if (actionType == ACTION_MOVE) {
                    moveNoteDirect(note, categories, context);
                } else if (actionType == ACTION_UNTRASH) {
                    restoreNoteDirect(note);
                } else if (actionType == ACTION_TRASH) {
                    trashNoteRequest(note, context);
                } else if (actionType == ACTION_DELETE) {
                    deleteNoteRequest(note, context);
                } else if (actionType == ACTION_UNARCHIVE) {
                    unstarNote(note);
                }
            }

            @Override
            public void onSwitchMode() {
            }
        });
        dialogLockFragment.showDialog(context, "322");
    }

    /**
     * Passes a null category list, so it must not be used with ACTION_MOVE.
     */
    public static void lockAndRun(int actionType, Note note, Context context) {
        lockAndRunAction(actionType, note, context, null);
    }

    /**
     * Alias used by the delete row of the popup.
     */
    public static void lockAndRunDirect(int actionType, Note note, Context context) {
        lockAndRun(actionType, note, context);
    }

    /**
     * index is a position in the theme list from chooseTheme. The theme id is saved and category
     * colors refreshed before all activities are finished and the app restarted, so restarted
     * screens read the new theme. The theme event is posted last.
     */
    public static void applyThemeSelection(Integer index) {
        SettingsHelper.ThemeSettings.saveThemeId(SettingsHelper.ThemeSettings.themeIdAt(index));
        SettingsHelper.CategoryColor.refreshColors();
        ActivityStack.getInstance().finishAll();
        ActivityStack.getInstance().restartApp();
        NoteEventHelper.postThemeEvent();
    }

    /**
     * A boolean resource picks the screen. When dialog_select_theme is false, ThemeActivity opens.
     * When it is true, a radio list pre-checks the saved theme's index and applies the picked
     * index on OK; Cancel has no listener.
     */
    public static void chooseTheme(Activity context) {
        if (!context.getResources().getBoolean(R.bool.dialog_select_theme)) {
            Intent intent = new Intent(context, ThemeActivity.class);
            context.startActivity(intent);
        } else {
            List<String> themeList = Arrays.asList(context.getResources().getStringArray(R.array.theme_str_list));
            int themeId = SettingsHelper.ThemeSettings.indexOfTheme(SettingsHelper.ThemeSettings.getSavedThemeId());
            showSelectionDialog(context, context.getString(R.string.dialog_select_theme_title), context.getString(R.string.ok), context.getString(R.string.cancel), themeList, themeId, true, index -> applyThemeSelection(index), null);
        }
    }

    /**
     * Bottom-anchored color dialog with two grids: recent colors in five columns and the
     * color_picker_list palette in twelve columns. Both report the chosen color as a hex string
     * with 2 as the second argument, then dismiss. The dialog is built first and shown only after
     * both grids are wired.
     */
    public static void showColorPicker(Context context, FontColorAdadpter.FontColorListener listener, int currentColor) {
        View pickerView = LayoutInflater.from(context).inflate(R.layout.custom_color_picker_layout, null);
        CustomDialog customDialog = new CustomDialog.Builder(context)
                .setCustomView(pickerView)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .setCancelable2(false)
                .build();
        RecyclerView rvHistory = (RecyclerView) pickerView.findViewById(R.id.rv_choose_color);
        ImageView ivHistory = (ImageView) pickerView.findViewById(R.id.iv_choose_color);
        rvHistory.setLayoutManager(new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false));
        List<String> history = loadColorHistory();
        // The value -1 marks an empty history slot, and tapping one shows a tip while the dialog
        // stays open. A string that Color.parseColor rejects throws; the exception is caught and
        // reported, and the dialog stays open.
        ChooseColorAdapter historyAdapter = new ChooseColorAdapter(history, item -> {
            QLog.logInfo("palette", "ChooseColorAdapter选择的颜色为：" + item);
            try {
                if (TextUtils.equals(item, "-1")) {
                    ToastUtils2.showShortSafe(context, context.getResources().getString(R.string.choose_color_tip));
                    return;
                }
                ivHistory.setColorFilter(Color.parseColor(item));
                listener.onColorSelected(item, 2);
                customDialog.dismiss();
            } catch (Exception e) {
                CrashReportHelper.reportCaughtException(new NoteEditorException("ChooseColorAdapter选择的颜色为: "
                        + item + "----错误信息：" + e.getMessage()));
            }
        });
        rvHistory.setAdapter(historyAdapter);
        // Index 0 always exists because loadColorHistory returns at least ten entries. An empty
        // first slot uses the none_choose_color tint.
        if (TextUtils.equals(history.get(0), "-1")) {
            ivHistory.setColorFilter(context.getResources().getColor(R.color.none_choose_color));
        } else {
            ivHistory.setColorFilter(Color.parseColor(history.get(0)));
        }
        RecyclerView rvColorPicker = (RecyclerView) pickerView.findViewById(R.id.color_grid);
        ImageView ivCancel = (ImageView) pickerView.findViewById(R.id.cancel_font_color);
        ivCancel.setOnClickListener(v -> customDialog.dismiss());
        int[] colorArray = App.instance.getResources().getIntArray(R.array.color_picker_list);
        Integer[] colorObjects = ArrayUtils.toObject(colorArray);
        List<Integer> colorList = CollectionsKt.listOf(colorObjects);
        // A currentColor of 0 is looked up as -1 in the palette, and the index found is given to
        // the adapter as the initially marked swatch.
        int defaultColorIndex = InputHelperView.indexOfColor(currentColor == 0 ? -1 : currentColor, colorArray);
        // Palette picks also update the history: the in-memory list gets the hex at the front and
        // is trimmed back to ten, and then saveColorHistory stores it. With a null listener
        // nothing is reported or stored, but the dialog still closes.
        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(context, colorList, defaultColorIndex, color -> {
            if (listener != null) {
                String colorHex = InputHelperView.colorToHex(color);
                listener.onColorSelected(colorHex, 2);
                List<String> historyColors = historyAdapter.getColorList();
                historyColors.add(0, colorHex);
                if (historyColors.size() > 10) {
                    historyColors.remove(historyColors.size() - 1);
                }
                historyAdapter.notifyDataSetChanged();
                saveColorHistory(colorHex);
            }
            customDialog.dismiss();
        });
        rvColorPicker.setLayoutManager(new GridLayoutManager(context, 12, RecyclerView.VERTICAL, false));
        rvColorPicker.setAdapter(colorAdapter);
        customDialog.show2();
    }

    /**
     * Reads the JSON array stored under key_color_history, defaulting to an empty array.
     * Unparseable data is logged, and whatever was read before the failure is kept. Short lists
     * are padded with -1 up to ten, so with nothing stored the result is ten -1 entries; longer
     * stored lists are not trimmed.
     */
    public static List<String> loadColorHistory() {
        String historyStr = PrefsHelper.getInstance().getString("key_color_history", "[]");
        List<String> history = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(historyStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                history.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (history.size() < 10) {
            history.add("-1");
        }
        return history;
    }

    /**
     * Puts a color at the front of the stored history. A color already present returns early,
     * leaving the order as it was. With a ten-entry history, adding one makes eleven and the last
     * is dropped, so [a, -1 ×9] plus b becomes [b, a, -1 ×8]. Padding entries are saved too.
     */
    public static void saveColorHistory(String colorHex) {
        List<String> history = loadColorHistory();
        if (history.contains(colorHex)) return;
        history.add(0, colorHex);
        if (history.size() > 10) {
            history.remove(history.size() - 1);
        }
        JSONArray jsonArray = new JSONArray();
        for (String color : history) {
            jsonArray.put(color);
        }
        PrefsHelper.getInstance().put("key_color_history", jsonArray.toString());
    }

    /**
     * Callback for the tip dialog's confirm button, run before that dialog dismisses.
     */
    public interface LockingListener {
        void onLockingConfirmed();
    }
}
