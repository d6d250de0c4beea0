/*
 * Turns the editor's operation list into stored note JSON, then saves, trashes or removes the note
 * and reports the outcome through the MVI dispatcher. Callers pass NoteSaveParams to saveNote,
 * which feeds onHandle. onHandle either trashes the note, removes an empty manual save, or builds
 * content with buildContentJson and hands it to runSaveInBackground. That path runs the private
 * saveNote inside an Rx emitter, which updates an existing note or prepares a new one before
 * NoteDataRequest persists it. Each completing path writes a Boolean into the params' result and
 * sends the params back as the dispatcher result.
 */
package com.galtetix.notelist.domain.request;

import app.log.LogUtils;

import app.note.util.EditorPerfReporter;
import app.note.util.NotePreviewUtil;

import model.NoteSaveParams;

import app.reminder.AlarmScheduler;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.TimeUtils;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.Attachment;

import app.sync2.NoteSyncHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reactive.RxUtils;

import app.crypto2.NoteEventHelper;

/**
 * Description: Note Save Request
 */
public class NoteEditRequest extends MviDispatcher<NoteSaveParams> {

    public static final String SAVE_TAG = "save_note_data";

    /**
     * Runs the private saveNote with already-built content; when the data layer's callback emits,
     * stores that value in saveRequest.result and sends the params out as the dispatcher result,
     * while currTime is the handling start used for timing.
     */
    public final void runSaveInBackground(final NoteSaveParams saveRequest, final JSONArray finalNoteJsonListLayout, final long currTime) {
        RxUtils.fromEmitterIo(new RxUtils.EmitterAction<Boolean>() {
            @Override
            public void emit(@NonNull ObservableEmitter<Boolean> emitter) {
                saveNote(saveRequest, finalNoteJsonListLayout, currTime, emitter);
            }
        }).subscribe(new RxUtils.NoOpObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                saveRequest.result = aBoolean;
                NoteEditRequest.this.sendResult(saveRequest);
            }
        });
    }

    /**
     * Fills the note from the content array and persists it; the emitter only receives a value
     * inside the NoteDataRequest callback, so the result waits for the store to finish. A non-zero
     * id means the note is updated in place, while id 0 means a new note that first gets its id,
     * dates, owner, sort positions and remembered background here.
     */
    private void saveNote(final NoteSaveParams saveRequest, final JSONArray finalNoteJsonListLayout, final long currTime, final ObservableEmitter<Boolean> emitter) {
        LogUtils.info("===insertData========");
        String content = finalNoteJsonListLayout.toString();
        Note data = saveRequest.note;
        data.content = content;
        data.previewJson = NotePreviewUtil.toPreviewJson(content); // 生成预览缓存
        if (data.id != 0) {
            QLog.logDebug("note_save", "修改笔记noteId: " + data.id);
            // syncLastModification moves on every save, but showDate only when contentUpdated is
            // set, so a save with contentUpdated false keeps the old shown date.
            data.syncLastModification = System.currentTimeMillis();
            if (saveRequest.contentUpdated) {
                data.showDate = System.currentTimeMillis();
            }
            // The second argument is the negation of autoSave; the callback emits true whatever
            // its success flag is.
            NoteDataRequest.getInstance().updateOrAddNoteAsync(data, !saveRequest.autoSave, (success, noteAfterSave) -> {
                QLog.logDebug(SAVE_TAG, "update id: " + data.id);
                emitter.onNext(true);
                EditorPerfReporter.getInstance().reportSaveTime(App.getInstance(), saveRequest.note.id + "", System.currentTimeMillis() - currTime);
            });
        } else {
            // 保存新笔记增加笔记埋点
            NoteEventHelper.postKeyEvent("ct_n_sv");
            NoteEventHelper.postAllNoteCountAsync();
            // A new note's id is the current time in milliseconds, which also makes it non-zero so
            // later saves of this note take the update branch.
            data.id = System.currentTimeMillis();
            QLog.logDebug("note_save", "新增笔记noteId: " + data.id);
            // A non-zero assigned date time becomes the creation time; otherwise the note is
            // created now.
            if (data.getAssignDateTime() != 0) {
                data.createdTime = data.getAssignDateTime();
            } else {
                data.createdTime = System.currentTimeMillis();
            }
            data.syncLastModification = System.currentTimeMillis();
            data.showDate = System.currentTimeMillis();
            if (UserInfoManager.getInstance().isLogin()) {
                data.userId = UserInfoManager.getInstance().getOpenId();
            }

            SettingsHelper.INSTANCE.getConfig().markWritten();
            // New notes get a fresh list sort position, and star or favorite positions only when
            // those flags are already set.
            NoteDataRequest.getInstance().resetNoteSort(data);
            if (data.isStar) {
                NoteDataRequest.getInstance().resetStarSort(data);
            }
            if (data.isFavorite) {
                NoteDataRequest.getInstance().resetFavoriteSort(data);
            }
            // With remember-background on, the new note's background is stored as a positional
            // list of bgPath (null becomes an empty string), stickyType, bgId and stickyColor, so
            // readers depend on that order.
            if (SettingConfig.isRememberBg()) {
                List<String> bgColorList = new ArrayList<>();
                bgColorList.add(data.bgPath == null ? "" : data.bgPath);
                bgColorList.add("" + data.stickyType);
                bgColorList.add("" + data.bgId);
                bgColorList.add("" + data.stickyColor);
                SettingsHelper.INSTANCE.getConfig().setBgColor((bgColorList));
            }
            NoteDataRequest.getInstance().updateOrAddNoteAsync(data, !saveRequest.autoSave, new NoteDataRequest.NoteResultCallback() {
                @Override
                public void onComplete(boolean success, Note noteAfterSave) {
                    QLog.logDebug(SAVE_TAG, "insert id: " + noteAfterSave.id);
                    emitter.onNext(true);
                    EditorPerfReporter.getInstance().reportSaveTime(App.getInstance(), saveRequest.note.id + "", System.currentTimeMillis() - currTime);
                }
            });
        }

        // Alarms are scheduled right after the asynchronous save is started, not in its callback,
        // using the note fields as set above.
        AlarmScheduler.scheduleNoteAlarms(data);
    }

    /**
     * Public entry point: input hands the params to the dispatcher, which calls onHandle with
     * them.
     */
    public void saveNote(NoteSaveParams saveRequest) {
        input(saveRequest);
    }

    /**
     * Shared completion for the delete paths: copies the flag into the params and sends them as
     * the result.
     */
    private void onSaveComplete(NoteSaveParams saveRequest, Boolean aBoolean) {
        saveRequest.result = aBoolean;
        sendResult(saveRequest);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        super.onStop(owner);
    }

    @Override
    public void onHandle(final NoteSaveParams saveRequest) {
        final long currTime = System.currentTimeMillis();
        // Delete request: the note is trashed by id in the background, and nothing is emitted for
        // id 0, since id 0 marks a note that saveNote has not yet given an id.
        if (saveRequest.isDelete) {
            RxUtils.fromEmitterIo(new RxUtils.EmitterAction<Boolean>() {
                @Override
                public void emit(@NonNull ObservableEmitter<Boolean> emitter) {
                    if (saveRequest.note.id != 0) {
                        ArrayList<Long> ids = new ArrayList<>();
                        ids.add(saveRequest.note.id);
                        NoteDataRequest.getInstance().trashNotes(ids, deletedIds -> {
                            emitter.onNext(true);
                            EditorPerfReporter.getInstance().reportDeleteTime(App.getInstance(), saveRequest.note.id + "", System.currentTimeMillis() - currTime);
                        });
                    }
                }
            }).subscribe(new RxUtils.NoOpObserver<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    onSaveComplete(saveRequest, aBoolean);
                }
            });
            // The result is sent immediately, without waiting for the trash callback.
            saveRequest.result = true;
            this.sendResult(saveRequest);
            return;
        }

        // With a null or empty operation list nothing is saved and no result is sent, only an
        // error log.
        if (saveRequest.operations != null && !saveRequest.operations.isEmpty()) {
            try {
                JSONArray noteJsonListLayout = buildContentJson(saveRequest.note, saveRequest.operations);
                // buildContentJson always appends an isContentEmpty marker object as the last
                // element, so the flag is read from there.
                boolean isContentEmpty = noteJsonListLayout.getJSONObject(noteJsonListLayout.length() - 1).getBoolean("isContentEmpty");
                // Only a manual save with no body content and an empty note title removes the
                // note; autosaves fall through and store the empty note.
                if (!saveRequest.autoSave && isContentEmpty && TextUtils.isEmpty(saveRequest.note.title)) {
                    // 内容为空：删除已存在的笔记
                    QLog.logError("qnetnote", "笔记数据为空");
                    RxUtils.fromEmitterIo(new RxUtils.EmitterAction<Boolean>() {
                        @Override
                        public void emit(@NonNull ObservableEmitter<Boolean> emitter) {
                            // The note is deleted from the cloud and locally only if the cache
                            // holds it; the emitted value is true either way, so an empty note
                            // with nothing stored still reports success.
                            Note oldNote = NoteDataRequest.getInstance().getNoteFromCache(saveRequest.note.id);
                            if (oldNote != null) {
                                ArrayList<Long> ids = new ArrayList<>();
                                ArrayList<String> cloudIds = new ArrayList<>();
                                ids.add(saveRequest.note.id);
                                cloudIds.add(String.valueOf(saveRequest.note.id));
                                NoteSyncHelper.getInstance().syncDelete(cloudIds);
                                NoteDataRequest.getInstance().removeNotes(ids);
                            }
                            emitter.onNext(true);
                        }
                    }).subscribe(new RxUtils.NoOpObserver<Boolean>() {
                        @Override
                        public void onNext(@NonNull Boolean aBoolean) {
                            onSaveComplete(saveRequest, aBoolean);
                        }
                    });
                    return;
                }
                noteJsonListLayout.remove(noteJsonListLayout.length() - 1);
                LogUtils.info(noteJsonListLayout.toString());
                runSaveInBackground(saveRequest, noteJsonListLayout, currTime);
            } catch (Exception e) {
                e.printStackTrace();
                QLog.logError("qnetnote", "saveData 异常: " + e.getMessage());
            }
        } else {
            QLog.logError(SAVE_TAG, "noteListLayout is null");
        }
    }

    /**
     * 生成笔记JSON
     *
     * @param originalNote  笔记基础字段(标题)
     * @param operationList 文档内容
     */
    @NonNull
    public static JSONArray buildContentJson(Note originalNote, List<RootOperation> operationList) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        Gson gson = new Gson();
        boolean isContentEmpty = true;
        String title = "";
        String attachTitle = "";
        boolean setNoTitle = true;
        boolean setDateTitle = true;
        boolean setRecordTitle = true;
        boolean setAttachTitle = true;

        for (int i = 0; i < operationList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            RootOperation operation = operationList.get(i);
            String text = operation.getText();

            // The first operation's text is only used to test for an empty title; it adds no entry
            // to the array and is not written into originalNote.title.
            if (i == 0) {
                title = text;
            } else {
                if (operation instanceof EditorOperation) {
                    jsonObject.put("type", "text");
                    jsonObject.put("insert", text);
                    operation.getParagraphStyle();
                    // Blank text lines still add an entry but do not count as content or change
                    // the title flags.
                    if (!TextUtils.isEmpty(text)) {
                        isContentEmpty = false;
                        setNoTitle = false;
                        setDateTitle = false;
                        setRecordTitle = false;
                        setAttachTitle = false;
                    }
                } else if (operation instanceof ToDoOperation) {
                    isContentEmpty = false;
                    setDateTitle = true;
                    setRecordTitle = false;
                    setAttachTitle = false;

                    ToDoOperation toDoOperation = (ToDoOperation) operation;
                    TodoItem todoItem = new TodoItem();
                    todoItem.setCompleted(toDoOperation.isCompleted());
                    todoItem.setDescription(text.replaceAll("</?(ol|ul|li)>", ""));
                    jsonObject.put("type", "todo");
                    jsonObject.put("insert", gson.toJson(todoItem));
                    operation.getParagraphStyle();

                } else if (operation instanceof ImageOperation) {
                    ImageOperation imageOperation = (ImageOperation) operation;
                    jsonObject.put("type", "image");
                    isContentEmpty = false;
                    setDateTitle = false;
                    setRecordTitle = false;
                    setAttachTitle = false;
                    jsonObject.put("insert", imageOperation.getImagePath());
                } else if (operation instanceof FileOperation) {
                    // Every file-type operation, divider included, counts as content and rules out
                    // the date title.
                    isContentEmpty = false;
                    setDateTitle = false;

                    FileOperation fileOperation = (FileOperation) operation;
                    if (fileOperation.getRootType() == RootOperation.FILE_TYPE) {
                        jsonObject.put("type", "attach");
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(Uri.class, new EditNoteFragment.UriTypeAdapter());
                        jsonObject.put("insert", builder.create().toJson(fileOperation.getFile()));
                        setAttachTitle = true;
                        setRecordTitle = false;
                        try {
                            String name = ((Attachment) fileOperation.getFile()).getName();
                            // The title drops only the last extension: "report.v2.pdf" gives
                            // "report.v2", while ".env" (dot at index 0) or a name without a dot
                            // stays whole.
                            int lastDotIndex = name.lastIndexOf(".");
                            if (lastDotIndex > 0) {
                                name = name.substring(0, lastDotIndex);
                            }
                            attachTitle = name;
                        } catch (Exception e) {

                        }
                    } else if (fileOperation.getRootType() == RootOperation.RECORD_TYPE) {
                        jsonObject.put("type", "audio");
                        jsonObject.put("insert", gson.toJson(fileOperation.getFile(), AudioItem.class));
                        setAttachTitle = false;
                        setRecordTitle = true;
                    } else if (fileOperation.getRootType() == RootOperation.DIVIDER_TYPE) {
                        jsonObject.put("type", "divider");
                        jsonObject.put("insert", "");
                    }
                }
            }
            // Entries left empty, such as index 0 or file operations of another root type, are not
            // added.
            if (jsonObject.length() == 0) {
                continue;
            }
            LogUtils.info(jsonObject.toString());
            jsonArray.put(jsonObject);
        }
        // Automatic titles apply only when the first operation's text is empty; the resource flag
        // chooses between the two naming rules.
        if (TextUtils.isEmpty(title)) {
            boolean setMagicTitle = BaseApplication.getAppContext().getResources().getBoolean(R.bool.mabu_title_rule);
            if (setMagicTitle) {
                if (!isContentEmpty) {
                    if (setDateTitle) {
                        originalNote.title = TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.getSafeDateFormat("yyyy年MM月dd日"));
                    } else if (setRecordTitle) {
                        originalNote.title = BaseApplication.getAppContext().getResources().getString(R.string.title_only_record);
                    } else if (setAttachTitle) {
                        if (!TextUtils.isEmpty(attachTitle)) {
                            originalNote.title = attachTitle;
                        } else {
                            setDefaultTitle(originalNote);
                        }
                    }
                }
            } else if (!isContentEmpty && setNoTitle) {
                setDefaultTitle(originalNote);
            }
        }
        // 记录笔记下最后一条是否为空
        JSONObject json = new JSONObject();
        json.put("isContentEmpty", isContentEmpty);
        jsonArray.put(json);
        return jsonArray;
    }

    public static void setDefaultTitle(Note originalNote) {
        // The default title is the no_title string followed by the note's creation time as
        // HH-mm-ss, e.g. 14-05-09 for a note created at 14:05:09.
        String currentTime = TimeUtils.millis2String(originalNote.createdTime, TimeUtils.getSafeDateFormat("HH-mm-ss"));
        originalNote.title = BaseApplication.getAppContext().getResources().getString(R.string.no_title) + currentTime;
    }
}
