/*
 * Shows the current user's tags as a reorderable list with a note count per tag, and lets the user
 * add, rename, delete and drag-sort tags. The tag names live in States.tagList. reloadTags fills
 * it from a comma-separated string, and the observer set up in onCreate counts tag usage on an IO
 * thread before passing the list and counts to the adapter. Add, rename and delete run on IO
 * through RxUtils.fromEmitterIo and mark local changes for sync. Rename and delete also rewrite
 * the affected notes, and all three end in reloadTags, which makes the observer refresh the
 * screen. The field states is assigned in initViewModel and read by getDataBindingConfig and
 * onCreate, so it must be set before either of them runs.
 */
package com.galtetix.notelist.ui.page.activity;

import app.log.AppContext;
import app.log.DensityUtils;
import app.log.LogUtils;
import app.log.ToastHelper;
import app.dialog2.DialogUtils;
import reactive.RxUtils;
import app.data.repository.SearchHistoryCache;
import app.sync2.UserSyncConfig;
import app.note.util.KeyboardUtil;
import app.note.util.TagUtils;
import utils.ThemeUtils;
import app.note.util.UserSqlFilter;

import app.common.DataBindingConfig;
import binding.BindingIds;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.example.zhouwei.library.CustomPopWindow;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.bean.Tag;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.databinding.ActivityTagSettingsBinding;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.adapter.TagAdapter;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.gujin.toast.ToastUtil;

/**
 * Tag Settings Page
 */
public class TagSettingActivity extends BaseNoteActivity implements View.OnClickListener {

    /**
     * Log tag for the QLog debug lines written in renameTagTask.
     */
    public static final String TAG = "TagSettingActivity";

    /**
     * Stays null until onCreate casts getBinding(); setupDragSort and showTags depend on it being
     * set.
     */
    public ActivityTagSettingsBinding binding;
    public States states;
    public TagAdapter tagAdapter;

    public ItemTouchHelper itemTouchHelper;
    /**
     * -1 means no drag is in progress; onMove sets it on the first move of a drag and clearView
     * resets it.
     */
    public int dragStartPosition = -1;
    /**
     * From and to positions of the most recent onMove; clearView compares dragToPosition with
     * dragStartPosition to decide whether to save.
     */
    public int dragFromPosition;
    public int dragToPosition;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.sider_tag);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Binds states as vm and a ClickHandler as click, so the layout's back and add actions
        // reach ClickHandler.
        return new DataBindingConfig(R.layout.activity_tag_settings, BindingIds.vm, states)
                .addBindingParam(BindingIds.click, new ClickHandler());
    }

    @Override
    public void initViewModel() {
        states = getActivityScopeViewModel(States.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter starts empty and gets its data only from showTags once the first counts
        // arrive.
        tagAdapter = new TagAdapter(this, new ArrayList<>(), new TagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(String tag, int position, View v) {
                // The tag name is taken from states.tagList at the clicked position, not from the
                // tag argument, so that list's order decides which tag the menu acts on.
                showTagPopupMenu(v, states.tagList.getValue().get(position));
            }

            @Override
            public void onTagSelect(String tag, int position) {
                tag = states.tagList.getValue().get(position);
                // Opens the shared note list in tag mode, with the tag used as both filter and
                // title.
                Intent intent = new Intent(TagSettingActivity.this, NoteListCommonActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("title", tag);
                intent.putExtra("type", Constants.NoteListType.TAG.getValue());
                startActivity(intent);
            }
        });

        binding = (ActivityTagSettingsBinding) getBinding();
        binding.toolbarLayout.setToolbarTitleColor(ThemeUtils.getAttrColor(this, R.attr.image_tint_primary));
        binding.categoryRecycler.setAdapter(tagAdapter);
        // Each new list value starts a fresh count query, and showTags runs only when the counts
        // arrive, so the empty view, counts and names are updated together.
        states.tagList.observe(this, tagList -> {
            loadTagCounts(tagList).subscribe(new RxUtils.NoOpObserver<Map<String, Integer>>() {
                @Override
                public void onNext(Map<String, Integer> tagCounts) {
                    showTags(tagList, tagCounts);
                }
            });
        });
        // Runs after the observer is registered; postValue delivers the first list on the main
        // thread, which starts the first count.
        reloadTags();
        // Must follow the binding assignment, because it attaches the touch helper to
        // categoryRecycler.
        setupDragSort();
    }

    public final void showTagPopupMenu(View anchor, String tagName) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int width = anchor.getWidth() / 2;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int y = location[1];
        int height = anchor.getHeight();

        // This is the popup's x offset: screen width minus 204dp minus half the anchor width. For
        // example, a 1080px screen at density 3 with a 400px anchor gives 1080 - 612 - 200 =
        // 268px.
        int menuWidth = ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(204.0F) - width;

        // Inflated with no parent because it becomes the popup's own content.
        View contentView = inflater.inflate(R.layout.dialog_category_popup_menu, null);

        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(false)
                .create();

        // placed by its top-left corner, just below the anchor
        popWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP
                , menuWidth, y + height);

        contentView.findViewById(R.id.menu_draw_edit).setOnClickListener(view -> {
            showRenameDialog(tagName);
            popWindow.dissmiss();
        });

        // The popup closes before the confirm dialog opens. On confirm, the removal runs on IO and
        // the success toast appears at once, without waiting for the notes to be written.
        contentView.findViewById(R.id.menu_delete).setOnClickListener(view -> {
            popWindow.dissmiss();
            DialogUtils.showSingleDialog(TagSettingActivity.this
                    , R.string.delete_tag, v -> {
                        RxUtils.fromEmitterIo(emitter ->
                                removeTagFromNotes(tagName, emitter)).subscribe();
                        popWindow.dissmiss();
                        ToastHelper.show(getString(R.string.delete_success));
                    });
        });
    }

    /**
     * Reload whole tag list based on current user
     */
    public final void reloadTags() {
        // Tags are stored as one comma-separated string, so "work,home" becomes [work, home], and
        // null or empty gives an empty list that shows the empty layout.
        String tagStr = SearchHistoryCache.getInstance().getCurrentUserTags();
        if (TextUtils.isEmpty(tagStr)) {
            states.tagList.postValue(new ArrayList<>());
        } else {
            // Arrays.asList gives a fixed-size list, so the posted value cannot have items added
            // or removed.
            List<String> tagList = Arrays.asList(tagStr.split(","));
            states.tagList.postValue(tagList);
        }
    }

    /**
     * Shows the empty layout only for an empty list. Counts are handed over before the names.
     */
    private void showTags(List<String> tagList, Map<String, Integer> tagCount) {
        if (tagList.isEmpty()) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
        }
        tagAdapter.setTagCounts(tagCount);
        tagAdapter.setTags(tagList);
    }

    /**
     * Removes a tag and strips it from every note that carries it.
     *
     * @param tagName tag name
     */
    private void removeTagFromNotes(String tagName, ObservableEmitter<Object> emitter) {
        // Removes the tag from the stored tag list first, then flags the change for sync, and only
        // then loads the notes to strip it from.
        TagUtils.removeTag(tagName);
        UserSyncConfig.getInstance().markLocalChanged();
        // This is a blocking read; the method runs on the IO thread started in the delete confirm
        // handler.
        List<Note> notes = NoteDataRequest.getInstance().getNotesByTagBlocking2(tagName);
        List<Note> notesChanged = new ArrayList<>();
        for (Note note : notes) {
            // The note's list is copied and replaced rather than changed in place. remove(Object)
            // drops only the first matching entry, and only notes where something was removed get
            // written back.
            List<String> tags = new ArrayList<>(note.tags);
            boolean removed = tags.remove(tagName);
            note.tags = tags;
            if (removed) {
                notesChanged.add(note);
            }
        }
        // reloadTags runs after the write whatever success reports, which refreshes the list and
        // counts.
        NoteDataRequest.getInstance().updateNotesAsync(notesChanged, true, new NoteDataRequest.ResultCallback() {
            @Override
            public void onComplete(boolean success) {
                reloadTags();
            }
        });
    }

    /**
     * Lets the user reorder tags by dragging and saves the new order.
     */
    public final void setupDragSort() {
        // Drag is allowed in all four directions and swipe flags are 0, so items can be dragged
        // but never swiped away.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.DOWN | ItemTouchHelper.UP
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                dragFromPosition = viewHolder.getBindingAdapterPosition();
                dragToPosition = target.getBindingAdapterPosition();

                // Records where the dragged item started, only on the first onMove of the drag.
                if (dragStartPosition == -1) {
                    dragStartPosition = dragFromPosition;
                }

                //更新
                tagAdapter.moveItem(dragFromPosition, dragToPosition);
                return true;
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                //应该是拖动完成才会到此处
                if (dragStartPosition != -1 && dragStartPosition != dragToPosition
                        && tagAdapter != null) {
                    // Persists the adapter's current order under the logged-in user's open id.
                    TagUtils.saveTags(tagAdapter.getTags(), UserInfoManager.getInstance().getOpenId());
                }
                dragStartPosition = -1;
                // Runs on every clearView, including ones where nothing was saved.
                UserSyncConfig.getInstance().markLocalChanged();
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };

        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.categoryRecycler);

    }

    /**
     * Runs on IO. Emitting the tag is what triggers the subscriber's onNext, which reloads the
     * list and shows the toast.
     */
    private void addTagTask(String tag, ObservableEmitter<Object> emitter) {
        TagUtils.addTag(tag);
        UserSyncConfig.getInstance().markLocalChanged();
        emitter.onNext(tag);
    }

    public final void renameTagWithDialog(String tag, EditText nameTv, Context context, CustomDialog dialog) {
        // An empty name shows a toast and leaves the dialog open for another try.
        if (TextUtils.isEmpty(nameTv.getText().toString())) {
            ToastUtil.show(context.getString(R.string.cate_empty_name));
            return;
        }

        String newName = nameTv.getText().toString();
        // The dialog closes before the duplicate check, so a name already in the list closes it
        // with only a debug log. Submitting the unchanged name skips that check and still goes
        // through the rename.
        dialog.dismiss();
        if (!newName.equals(tag) && states.tagList.getValue().contains(newName)) {
            LogUtils.debug("tag name数据库已存在");
            return;
        }
        // The rename runs on IO, and the toast is shown right away without waiting for it to
        // finish.
        RxUtils.fromEmitterIo(emitter -> renameTagTask(tag, newName, emitter)).subscribe();

        ToastUtil.show(context.getString(R.string.cate_rename_toast));
    }

    private void renameTagTask(String oldTag, String newTag, ObservableEmitter<Object> emitter) {
        // Renames the tag in the stored list, flags the change for sync, and then rewrites the
        // notes that carry the old name.
        TagUtils.renameTag(oldTag, newTag);
        UserSyncConfig.getInstance().markLocalChanged();
        List<Note> notes = NoteDataRequest.getInstance().getNotesByTagBlocking2(oldTag);
        List<Note> notesChanged = new ArrayList<>();
        for (Note note : notes) {

            if (note.tags.contains(oldTag)) {
                // Unlike removal, this changes note.tags in place. indexOf and set replace only
                // the first occurrence of the old name.
                List<String> tags = note.tags;
                int index = tags.indexOf(oldTag);
                tags.set(index, newTag);

                QLog.logDebug(TAG, "更新标签note：" + note.id);
                notesChanged.add(note);
            }
        }
        QLog.logDebug(TAG, "更新标签结束");
        // reloadTags runs once the write finishes, which posts the renamed list and recounts.
        NoteDataRequest.getInstance().updateNotesAsync(notesChanged, true, new NoteDataRequest.ResultCallback() {
            @Override
            public void onComplete(boolean success) {
                reloadTags();
            }
        });
    }

    public Observable<Map<String, Integer>> loadTagCounts(List<String> tagList) {

        // Runs the count on an IO thread and emits a single map.
        return RxUtils.fromEmitterIo(emitter -> countTagUsage(tagList, emitter));
    }

    /**
     * Counts how many notes carry each tag.
     *
     * @param tagList tagList
     */
    private void countTagUsage(List<String> tagList, ObservableEmitter<Map<String, Integer>> emitter) {
        // Tags used by no note get no entry, so the map may hold fewer keys than tagList. For tags
        // [a, b] and notes tagged [a] and [a, b], the result is a=2, b=1.
        Map<String, Integer> result = new HashMap<>();

        // Read only the columns needed, not the note content
        List<SimpleNote> notes = loadSimpleNotesWithTags();

        for (SimpleNote note : notes) {
            // Every tag is checked against every note, so the work grows with notes times tags.
            for (String tag : tagList) {
                if (note.tags.contains(tag)) {
                    int count = result.getOrDefault(tag, 0);
                    result.put(tag, count + 1);
                }
            }
        }
        emitter.onNext(result);
    }

    /**
     * Loads lightweight notes of the current user that have tags set.
     */
    public final List<SimpleNote> loadSimpleNotesWithTags() {
        List<SimpleNote> simpleNotes = new ArrayList<>();
        // Only notes with a non-null, non-empty tags column are read, and UserSqlFilter limits the
        // query to the current user.
        String string = "SELECT id, title, createdTime, syncLastModification, categoryId,tags FROM notes WHERE tags IS NOT NULL AND tags != ''";
        SimpleSQLiteQuery query =
                new SimpleSQLiteQuery(
                        UserSqlFilter.forCurrentUser(string));

        // This is a blocking query on the readable database, so it is called only from
        // countTagUsage on the IO thread.
        SupportSQLiteDatabase db = AppDatabase.getInstance(
                AppContext.get()).getOpenHelper().getReadableDatabase();

        Cursor cursor = db.query(query);
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                // A null syncLastModification or categoryId becomes 0.
                long sync = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification"))
                        ? 0
                        : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));

                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                long categoryId = cursor.isNull(cursor.getColumnIndexOrThrow("categoryId"))
                        ? 0
                        : cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"));
                String tags = cursor.getString(cursor.getColumnIndexOrThrow("tags"));

                SimpleNote note = new SimpleNote();
                note.setId(id);
                note.setCreatedTime(createdTime);
                note.setTitle(title);
                note.setLastModification(sync);
                note.setCategoryId(categoryId);
                note.setTags(tags);

                simpleNotes.add(note);
            }
        } finally {
            // The cursor is closed even if a column lookup throws.
            cursor.close();
        }

        return simpleNotes;
    }

    /**
     * The dialog closes when tapped outside. The text field takes focus and the keyboard opens as
     * soon as it shows.
     */
    public final void showAddTagDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_tags, null);
        final CustomDialog dialog = new CustomDialog.Builder(this)
                .setCustomView(view)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setCancelable2(true)
                .build();

        dialog.show(getSupportFragmentManager(), "TagDialog");
        TagFlowLayout mFlowLayout = view.findViewById(R.id.flowlayout);
        EditText nameTv = view.findViewById(R.id.feedback_edit);
        nameTv.requestFocus();
        KeyboardUtil.requestFocusAndShowKeyboard(nameTv, this);

        TextView confirmBn = view.findViewById(R.id.dialog_ok);
        TextView cancelBn = view.findViewById(R.id.dialog_cancel);
        confirmBn.setText(R.string.add);
        cancelBn.setText(R.string.cancel);
        confirmBn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(nameTv.getText().toString())) {
                ToastUtil.show(getString(R.string.name_general));
                return;
            }
            dialog.dismiss();
            String tag = nameTv.getText().toString();
            // The duplicate check is an exact, case-sensitive match against the current list.
            if (states.tagList.getValue().contains(tag)) {
                LogUtils.debug("tag name数据库已存在");
                return;
            } else {

                RxUtils.fromEmitterIo(emitter ->
                                addTagTask(tag, emitter))
                        .subscribe(new RxUtils.NoOpObserver<Object>() {
                            @Override
                            public void onNext(Object uri) {
                                reloadTags();
                                ToastUtil.show(getString(R.string.add_tag_success));
                            }
                        });
            }

        });

        cancelBn.setOnClickListener(v -> dialog.dismiss());

        mFlowLayout.setOnTagClickListener((tagView, position, parent) -> {
            // Tapping a suggestion copies its name into the text field; the flow layout's items
            // are expected to be Tag objects.
            nameTv.setText(((Tag) mFlowLayout.getAdapter().getItem(position)).getName());
            return true;
        });

    }

    /**
     * Same dialog pattern as adding a tag, but with the field pre-filled with the current name.
     * The dialog is not made cancelable here.
     */
    public final void showRenameDialog(String tagName) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_category, null);
        final CustomDialog dialog = new CustomDialog.Builder(this)
                .setCustomView(view)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .build();

        dialog.show(getSupportFragmentManager(), "CustomDialog");
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.cate_rename_title);
        EditText nameTv = view.findViewById(R.id.feedback_edit);
        nameTv.setText(tagName);
        nameTv.requestFocus();
        KeyboardUtil.requestFocusAndShowKeyboard(nameTv, this);

        TextView confirmBn = view.findViewById(R.id.dialog_ok);
        TextView cancelBn = view.findViewById(R.id.dialog_cancel);
        confirmBn.setText(R.string.cate_rename);
        cancelBn.setText(R.string.cancel);
        confirmBn.setOnClickListener(e -> {
            // Validation, the duplicate check and the rename all happen in renameTagWithDialog.
            renameTagWithDialog(tagName, nameTv, this, dialog);
        });

        cancelBn.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Left empty; the page's clicks arrive through ClickHandler and the adapter listener instead.
     */
    @Override
    public void onClick(View view) {

    }

    public static class States extends StateHolder {
        /**
         * One list shared by the count observer, the position lookups in the adapter listener, and
         * the duplicate checks in both dialogs.
         */
        public MutableLiveData<List<String>> tagList = new MutableLiveData<>();
    }

    /**
     * Bound as click in getDataBindingConfig; back closes the page and add opens the add-tag
     * dialog.
     */
    public class ClickHandler {
        public void onBackClick() {
            finish();
        }

        public void onAddClick() {
            showAddTagDialog();
        }
    }
}
