package com.galtetix.notelist.ui.page;

import common.ClipboardUtil;
import app.crypto2.DeviceInfo;
import app.crypto2.NoteEventHelper;
import app.imageloader.GlideImageLoader;
import app.log.LogUtils;
import model.NoteSaveParams;
import picker.ImagePicker;
import app.data.repository.CategoryRepository;
import selection.OnSelectedListener;
import app.note.util.EditorPerfReporter;
import app.note.util.KeyboardUtil;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.TitleOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditCategoryBinding;
import com.galtetix.notelist.databinding.ViewEditClipboardBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectColorBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteEditRequest;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.setpw.PwdSetDialog;
import com.pridelor.libbase.qlog.QLog;
import com.zhihu.matisse.MimeType;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import notes.easy.android.mynotes.models.Attachment;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 笔记编辑页面。
 */
public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    private static final String TAG = "EditNoteFragment";

    public EditNoteStates states;
    public ToolbarActions viewModel;

    public GridLayoutManager gridLayoutManager;
    public boolean isReadOnly;
    public boolean isLoading;
    /**
     * applyNoteBg sets this flag, and saveData passes it on as contentUpdated and returns it.
     */
    public boolean imageDeleted = false;
    public NoteEditRequest noteEditRequest;
    public NoteDataRefreshMessages noteRefreshMessages;
    public RTManager rtManager;
    public FragmentEditNoteBinding binding;
    public Note note = new Note();
    public ViewEditClipboardBinding clipboardBinding;
    public ViewEditCategoryBinding categoryBinding;
    public ViewEditFontSelectColorBinding fontColorBinding;
    public int cursorPosition;
    public EditNoteAdapter editAdapter;
    public CategoryDataRefreshMessages categoryRefreshMessages;
    public File cameraFile;
    /**
     * This flag is static, so it is shared by every instance. It is set true after the first load,
     * and no shown code sets it false again.
     */
    public static boolean isNoteLoaded;
    public long assignDateTime;


    /**
     * This builds the rich-text manager with its toolbar shown and this fragment's listener
     * attached. It also fetches the save request, the page states and both refresh message
     * holders, which saveData and note loading use later.
     */
    @Override
    public void o〇0〇8o〇() {
        categoryRefreshMessages = 〇O〇(CategoryDataRefreshMessages.class);
        //region 编辑器相关初始化
        RTApi rtApi = new RTApi(OO, new RTProxyImpl(OO), new RTMediaFactoryImpl(OO, true));
        rtManager = new RTManager(rtApi, null);
        rtManager.setToolbarVisibility(RTManager.ToolbarVisibility.SHOW);
        rtManager.OO880(new EditNoteFragmentListener(this));
        noteEditRequest = O〇0O8Oo(NoteEditRequest.class);
        states = 〇o08o(EditNoteStates.class);
        noteRefreshMessages = 〇O〇(NoteDataRefreshMessages.class);
        //endregion
    }


    /**
     * 保存笔记数据，返回内容是否已更新
     */
    public boolean saveData(boolean needRefresh) {
        QLog.logDebug(TAG, "saveData : " + needRefresh);
        onEmptyHook();
        final FragmentEditNoteBinding binding = (FragmentEditNoteBinding) 〇oO00O();
        NoteSaveParams q = new NoteSaveParams();
        q.autoSave = needRefresh;
        // With no note, a fresh Note carrying assignDateTime is saved instead. The tab-count event
        // is posted only for an existing note.
        if (note == null) {
            Note temp0 = new Note();
            temp0.setAssignDateTime(assignDateTime);
            q.note = temp0;
        } else {
            q.note = note;
            NoteEventHelper.postTabCountEvent("ct_e_tn", cursorPosition);
        }
        q.note.syncLastModification = System.currentTimeMillis();
        q.note.categoryId = states.category.get().getId();
        q.note.tags = states.tagsState.get();
        q.note.imageMode = note.imageMode;
        q.operations = editAdapter.getOperations();
        // The title is read from operation 0, so the adapter's first operation must be the title.
        q.note.title = ((RootOperation) q.operations.get(0)).getText();
        q.note.bgId = note.bgId;
        q.note.stickyType = note.stickyType;
        q.note.stickyColor = note.stickyColor;
        q.note.bgPath = note.bgPath;
        QLog.logDebug(TAG, "isUpdateNoteContent : " + this.imageDeleted);
        // The returned value is the same flag sent as contentUpdated. It is true once a background
        // has been applied through applyNoteBg.
        q.contentUpdated = this.imageDeleted;
        noteEditRequest.saveNote(q);
        return this.imageDeleted;
    }


    /**
     * @param itemNoteBg     设置的背景图
     * @param isSetNoteData 是否需要设置笔记的背景图
     */
    public final void applyNoteBg(NoteBgBean itemNoteBg, boolean isSetNoteData) {
        // Changing the background marks the note as changed for the next save, even when
        // isSetNoteData is false.
        imageDeleted = true;
        if (isSetNoteData) {
            applyBackground(itemNoteBg.isVip());
        }
        // The view background and the light or dark theme are always updated. applyBackground runs
        // only when the note's own data should change.
        binding.detailNoteBg.setNoteBg(itemNoteBg);
        applyTheme(itemNoteBg.isDarkBg());
    }

    public final void openImagePicker2() {
        // This allows up to 9 images with camera capture, and the result comes back under request
        // code 101. The selection listener only logs.
        ImagePicker.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(9)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageLoader())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(List<Uri> item1, List<String> paths) {
                        LogUtils.warn(item1.toString() + " " + paths);
                    }
                })
                .capture(true)
                .singleSelect(false)
                .copyImages(false)
                .forResult(101);
    }



    public final void showLockDialog(CustomPopWindow window, final TextView tvLock) {
        NoteEventHelper.postKeyEvent("ct_e_lck");
        window.O〇0O8Oo();
        SettingConfig config = SettingsHelper.INSTANCE.getConfig();
        // With neither a PIN nor a pattern set, a password must be created first. Once its dialog
        // finishes, the note style is reapplied whatever the outcome. With either one already set,
        // the lock is toggled at once.
        if (TextUtils.isEmpty(config.getPwdCode()) && TextUtils.isEmpty(config.getPatternPassword())) {
            // Pixel devices get the fragment dialog, and every other device gets PwdSetDialog.
            if (DeviceInfo.isPixelDevice()) {
                DialogLockFragment fragment = DialogLockFragment.newInstance(OO, 1);
                fragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
                    @Override
                    public void onUnlockResult(boolean success) {
                        applyNoteStyle(EditNoteFragment.this, getCurrentNote(EditNoteFragment.this), tvLock, config);
                    }

                    @Override
                    public void onSwitchMode() {
                        applyNoteStyle(EditNoteFragment.this, getCurrentNote(EditNoteFragment.this), tvLock, config);
                    }
                });
                fragment.show(getChildFragmentManager(), "322");
            } else {
                PwdSetDialog setDialog = new PwdSetDialog(OO, 1, new PwdSetDialog.UnlockStateListener() {
                    @Override
                    public void onUnlockResult(boolean success) {
                        applyNoteStyle(EditNoteFragment.this, getCurrentNote(EditNoteFragment.this), tvLock, config);
                    }

                    @Override
                    public void onPwdReset() {
                        applyNoteStyle(EditNoteFragment.this, getCurrentNote(EditNoteFragment.this), tvLock, config);
                    }
                });
                setDialog.showDialog();
            }
        } else {
            toggleLock(note, tvLock, config);
        }
    }


    /**
     * 获取标题编辑框
     */
    public final EditText getEditTitleView() {
        // The title editor is the rt_edit view at adapter position 0.
        if (editAdapter != null) {
            return (EditText) editAdapter.getViewByPosition(0, R.id.rt_edit);
        }
        QLog.logError("qnetnote", "getEditTitleView报错 adapter==null");
        // The fallback is a new EditText that is not in the layout. Callers get a non-null view,
        // but nothing typed into it is shown or saved.
        return new EditText(OO);
    }


    public final ViewEditClipboardBinding getClipboardBinding() {
        // A ViewStub can only be inflated once, so the binding is cached on first use.
        if (clipboardBinding == null) {
            clipboardBinding = inflateStub(binding.viewStubClipboard);
        }
        return clipboardBinding;
    }

    /**
     * This returns the adapter position of the child in the row containing y whose right edge is
     * the furthest right while still at or left of x. In that row, with right edges 100, 200 and
     * 300 and x = 250, it picks the child ending at 200. Any other layout manager fails the cast,
     * and a null manager or no matching child gives NO_POSITION.
     */
    public final int getChildPositionAt(RecyclerView recyclerView, float x, float y) {
        GridLayoutManager recyclerViewLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (recyclerViewLayoutManager == null)
            return RecyclerView.NO_POSITION;
        int childCount = recyclerView.getChildCount();
        float tempRight = Float.NEGATIVE_INFINITY;
        int position = RecyclerView.NO_POSITION;
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int childPosition = recyclerView.getChildAdapterPosition(child);
            // Children with no adapter position, such as views being removed, are ignored.
            if (childPosition != RecyclerView.NO_POSITION) {
                float top = child.getTop();
                float bottom = child.getBottom();
                if (bottom >= y && top <= y) {
                    float right = child.getRight();
                    if (right <= x) {
                        if (right > tempRight) {
                            tempRight = right;
                            position = childPosition;
                        }
                    }
                }
            }
        }
        return position;
    }


    public final void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, 103);
    }


    public final void clearSearch() {
        getSearchBinding().etSearch.setText("");
        // Focus and the keyboard are cleared only when the search field holds focus.
        if (getSearchBinding().etSearch.hasFocus()) {
            getSearchBinding().etSearch.clearFocus();
            KeyboardUtil.hideKeyboard(getSearchBinding().etSearch);
        }
        getSearchBinding().searchContainer.setVisibility(View.GONE);
    }

    public final ViewEditCategoryBinding getCategoryBinding() {
        if (categoryBinding == null) {
            // The state and category data are bound only at this first inflation.
            categoryBinding = inflateStub(binding.vsCategoryLayout);
            categoryBinding.setEditNoteState(states);
            categoryBinding.setCategoryData(viewModel);
        }
        return categoryBinding;
    }


    public final void handleFocusChange(boolean hasFocus) {
        // The clipboard is checked only when focus is gained.
        if (!hasFocus) {
            return;
        }

        SettingsHelper settingsHelper = SettingsHelper.INSTANCE;
        // The saved content is the last clipboard text already offered. The popup shows only for
        // new, different text, and that text is saved so the same clipboard is not offered twice.
        if (TextUtils.isEmpty(settingsHelper.getConfig().getContent())) {
            // 检查新的剪贴板内容是否为空
            if (TextUtils.isEmpty(ClipboardUtil.getClipboardText(getContext()))) {
                isLoading = false; // 新内容为空，无需加载
                return;
            } else {
                isLoading = true; // 新内容不为空，需要加载
                settingsHelper.getConfig().setContent(ClipboardUtil.getClipboardText(getContext()));
            }
        } else {
            // 检查新的剪贴板内容是否与保存的不同
            if (ClipboardUtil.getClipboardText(getContext()).equals(settingsHelper.getConfig().getContent())) {
                isLoading = false; // 内容相同，无需加载
            } else {
                isLoading = true; // 内容不同，需要加载
                settingsHelper.getConfig().setContent(ClipboardUtil.getClipboardText(getContext()));
            }
        }

        if(isLoading){
            showClipboard(isDarkBackground());
        }
    }


    public final void loadNoteFromJson(final String json) {
        isReadOnly = true;
        editAdapter.setInitializing(true);
        // Parsing runs on a new background thread and only the finished list is handed to the
        // adapter on the UI thread. Read-only and initializing stay set until the delayed step
        // below clears initializing. If parsing throws, the error is only logged and both flags
        // stay as they are.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray content = new JSONArray(json);
                    final long st = System.currentTimeMillis();
                    final List<RootOperation> operations = new ArrayList<>();
                    // The title always sits at index 0, so content item i gets position i + 1.
                    // Item 0 becomes position 1, item 4 becomes position 5.
                    operations.add(new TitleOperation(getCurrentNote(EditNoteFragment.this).title, RootOperation.IdGenerator.next()));
                    Gson gson = new Gson();
                    Gson uriGson = new GsonBuilder()
                            .registerTypeAdapter(Uri.class, new UriTypeAdapter())
                            .create();
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject op = (JSONObject) content.get(i);
                        String type = op.getString("type");
                        String insert = op.getString("insert");

                        boolean isEmptyEditor = false;
                        if ("text".equals(type)) {
                            // 夹在两张图片之间的空白文本不生成编辑框
                            if (TextUtils.isEmpty(insert.trim())) {
                                // For the first or last item, content.get(-1) or
                                // content.get(length) throws. The catch keeps the editor, so blank
                                // text at either end is never dropped.
                                try {
                                    JSONObject op1 = (JSONObject) content.get(i - 1);
                                    JSONObject op2 = (JSONObject) content.get(i + 1);
                                    String type1 = op1.getString("type");
                                    String type2 = op2.getString("type");
                                    if ("image".equals(type1) && "image".equals(type2)) {
                                        isEmptyEditor = true;
                                    }
                                } catch (Exception e) {
                                    isEmptyEditor = false;
                                }
                            }

                            // A skipped blank text still uses its index, and unknown types are
                            // ignored the same way, so positions can have gaps. For text, image,
                            // text, image, the blank text at index 2 is dropped and the positions
                            // run 1, 2, 4.
                            if (!isEmptyEditor) {
                                operations.add(new EditorOperation.Builder()
                                        .position(i + 1)
                                        .editTextId(RootOperation.IdGenerator.next())
                                        .text(insert)
                                        .build());
                            }
                        } else if ("audio".equals(type)) {
                            AudioItem audio = gson.fromJson(insert, AudioItem.class);
                            operations.add(new FileOperation.Builder()
                                    .position(i + 1)
                                    .rootType(RootOperation.RECORD_TYPE)
                                    .fileType(FileOperation.FILE_TYPE_ADD)
                                    .file(audio)
                                    .build());
                        } else if ("image".equals(type)) {
                            operations.add(new ImageOperation.Builder()
                                    .position(i + 1)
                                    .imageType(ImageOperation.IMAGE_TYPE_ADD)
                                    .path(insert)
                                    .build());
                        } else if ("todo".equals(type)) {
                            TodoItem item = TodoItem.parseJson(insert);
                            if (item != null) {
                                operations.add(new ToDoOperation.Builder()
                                        .position(i + 1)
                                        .editTextId(RootOperation.IdGenerator.next())
                                        .text(item.getDescription())
                                        .completed(item.isCompleted())
                                        .build());
                            }
                        } else if ("attach".equals(type)) {
                            Attachment attachment = uriGson.fromJson(insert, Attachment.class);
                            operations.add(new FileOperation.Builder()
                                    .position(i + 1)
                                    .rootType(RootOperation.FILE_TYPE)
                                    .fileType(FileOperation.FILE_TYPE_ADD)
                                    .file(attachment)
                                    .build());
                        } else if ("divider".equals(type)) {
                            operations.add(new FileOperation.Builder()
                                    .position(i + 1)
                                    .rootType(RootOperation.DIVIDER_TYPE)
                                    .fileType(FileOperation.FILE_TYPE_ADD)
                                    .build());
                        }
                    }
                    // The list always holds the title, so this branch always runs.
                    if (!operations.isEmpty()) {
                        // The content always ends in a text editor so the user can type after a
                        // trailing image, file or divider. Its position is the size before adding,
                        // which is its own index. Title plus one image gives size 2, so the new
                        // editor gets position 2.
                        if (!(operations.get(operations.size() - 1) instanceof EditorOperation)) {
                            operations.add(new EditorOperation.Builder()
                                    .position(operations.size())
                                    .editTextId(RootOperation.IdGenerator.next())
                                    .text("")
                                    .build());
                        }
                        // The post runs on the UI thread, and the fragment may have been detached
                        // or its activity closed while parsing ran. Both cases return without
                        // touching views or the adapter.
                        binding.rvNote.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                AppCompatActivity activity = getActivityCompat(EditNoteFragment.this);
                                if (activity == null || getEditActivity(EditNoteFragment.this).isFinishing()) {
                                    return;
                                }
                                final long loadTime = System.currentTimeMillis() - st;
                                // The duration is converted from milliseconds to seconds, so 1250
                                // ms is reported as 1.25.
                                double duration = loadTime / 1000.0;
                                Log.e("performance", "======loadTime=======" + duration + "秒");
                                EditorPerfReporter.getInstance().reportLoadTime(getContext(), "" + getCurrentNote(EditNoteFragment.this).id, duration);
                                getEditAdapter(EditNoteFragment.this).setOperations(operations);
                                setOptionsVisible(EditNoteFragment.this, true);
                                isNoteLoaded = true;
                                // Loading and initializing are cleared 100 ms after the operations
                                // are set, and only then is the total height measured.
                                getHandler(EditNoteFragment.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setLoading(EditNoteFragment.this, false);
                                        getEditAdapter(EditNoteFragment.this).setInitializing(false);
                                        calculateTotalHeight();
                                    }
                                }, 100);
                            }
                        });
                    }
                } catch (Exception e) {
                    QLog.logError("qnetnote", "parseNoteByJson报错：" + e.getMessage());
                }
            }
        });
    }


    public static class UriTypeAdapter extends TypeAdapter<Uri> {
        @Override
        public void write(JsonWriter out, Uri value) throws IOException {
            // A Uri is written as its string form, and a null Uri is written as JSON null.
            out.value(value == null ? null : value.toString());
        }

        @Override
        public Uri read(JsonReader in) throws IOException {
            // The string is turned back into a Uri with Uri.parse.
            String uriString = in.nextString();
            return uriString == null ? null : Uri.parse(uriString);
        }
    }


    public static class EditNoteStates extends StateHolder {

        public State<Boolean> isEditable = new State<>(false);
        public State<Boolean> isLoading = new State<>(false);
        public State<List<String>> tagsState = new State<>(new ArrayList<>());
        public State<String> keywordState = new State<>("");
        /**
         * New notes default to the "uncategorized" category, named from the string resource.
         */
        public State<Category> category = new State<>(new Category(
                App.getInstance().getString(R.string.uncategorized)));

        public LiveData<List<Category>> categories;

        public EditNoteStates() {
            // The category list is observed from the repository from construction onward.
            this.categories = CategoryRepository.getInstance().observeCategories();
        }
    }
}
