package com.galtetix.notelist.ui.page;

import app.note.util.EditorPerfReporter;
import app.note.util.OssResManager;
import support.PermissionUtils;
import checklist.RecyclerScrollHelper;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import com.example.zhouwei.library.CustomPopWindow;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.TitleOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditClipboardBinding;
import com.galtetix.notelist.databinding.ViewEditFabEditBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectColorBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteEditRequest;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.view.EditTimeView;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utilcode.util.DensityUtils;
import com.pridelor.libbase.utilcode.util.PathUtils;
import com.zhy.view.flowlayout.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import notes.easy.android.datamigrate.utils.HtmlToSpannedHelper;

import app.data.repository.CategoryRepository;

import qcom.zhouyou.http.exception.ApiException;

import converter.HtmlConverter;

import callback.HttpCallback;
import app.crypto2.FileUtils;
import app.crypto2.NoteEventHelper;
import richtext.util.EditorTextUtils;
import format.EditorFlags;
import paths.AppPaths;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public static final int REQUEST_CODE_PICK_IMAGE = 103;
    public static boolean globalFlag;
    public static boolean focusRequested;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public String contentSummary;
    public ClickProxy clickProxy;
    public Runnable pendingRunnable;
    public boolean isCategoryPop;
    public ViewEditFontSelectColorBinding fontSelectColorBinding;//字体颜色选择
    public boolean undoEnable;
    public NoteEditRequest noteEditRequest;
    public RecyclerScrollHelper viewModel;
    public File nextEditImg;
    public CustomPopWindow popWindow;
    public boolean hasPopOffset;
    public boolean redoEnable;
    public EditNoteAdapter mAdapter;
    public EditNoteStates states;
    public ActivityResultLauncher attachLauncher;
    public ViewEditFabEditBinding fabEditBinding;
    public FragmentEditNoteBinding binding;
    public RTManager rtManager;
    public boolean isReadOnly;
    public CategoryDataRefreshMessages categoryDataRefreshMessages;
    public String currentTag;
    public EditText contentEdit;
    public Note note = new Note();
    public List<Integer> searchIndices = new ArrayList<>();
    public Handler handler = new Handler();
    public HtmlConverter htmlConverter = new HtmlConverter();
    public boolean isDirty = false;
    public int currentPosition = 1;//当前输入框的位置

    // Measures every item's height; allMeasured runs once all items are measured.
    public void measureOperations(List<RootOperation> operations, Runnable allMeasured) {
        if (operations == null || operations.isEmpty() || note == null) return;

        final int totalItems = operations.size();
        // Counts down from the item count. Every branch below must report each item exactly once,
        // through runWhenAllReady or notifyMeasured, or allMeasured never runs.
        final AtomicInteger doneCount = new AtomicInteger(totalItems);
        int baseWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(32.0F);
        // Grid column width in px: the screen width minus 32dp, plus 10dp for each gap between
        // columns, split across imageMode columns. With a 1080px screen at density 3 and imageMode
        // 3: baseWidth = 1080 - 96 = 984, then (984 + 60) / 3 = 348. imageMode must be nonzero.
        int columnWidth = (baseWidth + DensityUtils.dp2px((note.imageMode - 1) * 10)) / note.imageMode;

        for (int i = 0; i < operations.size(); i++) {
            RootOperation op = operations.get(i);
            if (op instanceof TitleOperation || op instanceof EditorOperation || op instanceof ToDoOperation) {
                String text = op.getText();
                if (TextUtils.isEmpty(text)) {
                    // An empty item still takes up one line on screen, so a single space is
                    // measured instead of nothing.
                    text = " ";
                }
                Spanned spanned = HtmlToSpannedHelper.toSpanned(OO, text);
                SpannableStringBuilder words = new SpannableStringBuilder(spanned);
                int height = buildStaticLayout(words, 0, words.length(), baseWidth, 1.0f).getHeight();
                // To-do rows add their top and bottom padding plus 8dp to the text height.
                if (op instanceof ToDoOperation) {
                    height += OO.getResources().getDimensionPixelSize(R.dimen.editor_todo_padding_top);
                    height += OO.getResources().getDimensionPixelSize(R.dimen.editor_todo_padding_bottom);
                    height += DensityUtils.dp2px(8.0F);
                }
                viewModel.setItemHeight(i, height);
                runWhenAllReady(doneCount, allMeasured);
            } else if (op instanceof FileOperation) {
                int dividerSize = OO.getResources().getDimensionPixelSize(R.dimen.edit_note_divider_height) + OO.getResources().getDimensionPixelSize(R.dimen.edit_note_divider_margin_top) + OO.getResources().getDimensionPixelSize(R.dimen.edit_note_divider_margin_bottom);
                int fileSize = OO.getResources().getDimensionPixelSize(R.dimen.edit_note_file_height) + OO.getResources().getDimensionPixelSize(R.dimen.edit_note_file_margin_top) + OO.getResources().getDimensionPixelSize(R.dimen.edit_note_file_margin_bottom);
                int recordSize = OO.getResources().getDimensionPixelSize(R.dimen.edit_note_record_height) + OO.getResources().getDimensionPixelSize(R.dimen.edit_note_record_margin_top) + OO.getResources().getDimensionPixelSize(R.dimen.edit_note_record_margin_bottom);
                // Each height includes the item's top and bottom margins. Any type other than
                // divider or file is measured as a record.
                if (op.getType() == RootOperation.DIVIDER_TYPE) {
                    viewModel.setItemHeight(i, dividerSize);
                } else if (op.getType() == RootOperation.FILE_TYPE) {
                    viewModel.setItemHeight(i, fileSize);
                } else {
                    viewModel.setItemHeight(i, recordSize);
                }
                runWhenAllReady(doneCount, allMeasured);
            } else if (op instanceof ImageOperation) {
                // In grid mode every image cell is one column wide plus 10dp spacing. Nothing is
                // downloaded for these.
                if (note.imageMode != 1) {
                    int columnPx = DensityUtils.dp2px(10.0F) + columnWidth;
                    viewModel.setItemHeight(i, columnPx);
                    runWhenAllReady(doneCount, allMeasured);
                } else {
                    String imagePath = ((ImageOperation) op).getImagePath();
                    boolean isLocal = PathUtils.isLocalPath(imagePath);
                    String fileName = AppPaths.getFileName(imagePath);
                    // A remote image has to be downloaded before its height can be known. This
                    // item is reported later, from the callback, so allMeasured may run after this
                    // loop returns.
                    if (!isLocal) {
                        String remoteUrl = OssResManager.getInstance().getRemoteUrl(note.id, fileName);
                        final String localPath = imagePath;
                        final int position = i;
                        FileUtils.downloadImage(remoteUrl, localPath, new HttpCallback<String>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onError(ApiException e) {
                                // A failed download still gets a height and is still reported, so
                                // the countdown can finish.
                                EditNoteFragment.getViewModel(EditNoteFragment.this).setItemHeight(position, DensityUtils.dp2px(columnWidth));
                                EditorPerfReporter.getInstance().reportDownloadError(EditNoteFragment.this.getContext(),
                                        "" + EditNoteFragment.getNote(EditNoteFragment.this).id, remoteUrl, EditorPerfReporter.downloadImgType, e.getMessage());
                                EditNoteFragment.notifyMeasured(EditNoteFragment.this, doneCount, allMeasured);
                                // Removes the partial "<name>.download" file that sits next to the
                                // target path.
                                File file = new File(localPath).getParentFile();
                                if (file != null) {
                                    File temp = new File(file, fileName + ".download");
                                    temp.delete();
                                }
                            }

                            @Override
                            public void update(long progress, long total, boolean done) {
                            }

                            @Override
                            public void onComplete(String path) {
                                // Measures first, even when the path is empty or the file has zero
                                // bytes. Such a result is only reported, not retried.
                                EditNoteFragment.callMeasureImageHeight(EditNoteFragment.this, position, doneCount, allMeasured, path, columnWidth);
                                if (TextUtils.isEmpty(path) || FileUtils.getFileSize(new File(path)) == 0L) {
                                    EditorPerfReporter.getInstance().reportDownloadError(EditNoteFragment.this.getContext(),
                                            "" + EditNoteFragment.getNote(EditNoteFragment.this).id, remoteUrl, EditorPerfReporter.downloadSizeErrorType, EditorPerfReporter.downloadZeroSizeMessage);
                                }
                            }

                        });
                    } else {
                        measureImageHeight(i, doneCount, allMeasured, imagePath, columnWidth);
                    }
                }
            }
        }
    }

    public final ViewEditFabEditBinding getFabEditBinding() {
        // The stub is inflated on first use only. The click proxy is bound once, at that point.
        if (fabEditBinding == null) {
            fabEditBinding = inflateStub(binding.vsFabEdit);
            fabEditBinding.setClick(clickProxy);
        }
        return fabEditBinding;
    }

    public final void switchEditor() {
        // Opening the extra functions counts as an edit. The popup form is used when a pop offset
        // is active, the panel form otherwise.
        isDirty = true;
        if (hasPopOffset) {
            showMoreFunctionPop();
        } else {
            showMoreFunctionPanel();
        }
    }

    public final void handleAlarmSelection(CustomPopWindow popWindow) {
        popWindow.O〇0O8Oo();
        // Checks the permission before any alarm UI. An existing alarm opens its editor; with
        // none, a new time dialog starts in NORMAL mode.
        if (!PermissionUtils.hasPermission(getContext())) {
            String tips = getString(R.string.no_permission);
            Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
        } else if (note.alarm != null) {
            showEditAlarm();
        } else {
            showTimeDialog(EditTimeView.VIEW_TYPE.NORMAL, null);
        }
    }

    public void calculateTotalHeight() {
        try {
            // Clears previous heights so items that were removed do not stay in the total.
            viewModel.reset();
            measureOperations(mAdapter.o〇〇oo〇o(), new Runnable() {
                @Override
                public void run() {
                    EditNoteFragment.getViewModel(EditNoteFragment.this)
                            .setHeaderState(EditNoteFragment.getHeaderState(EditNoteFragment.this));
                    // The pop offset is added only after every item has been measured, so the
                    // scroll range includes the space the popup covers.
                    EditNoteFragment.getViewModel(EditNoteFragment.this)
                            .setTotalHeight(EditNoteFragment.getViewModel(EditNoteFragment.this).getTotalHeight()
                            + EditNoteFragment.getPopOffset(EditNoteFragment.this));
                    EditNoteFragment.getPopWindow(EditNoteFragment.this).O〇0O8Oo();
                }
            });
        } catch (Exception e) {
            // Measuring errors are reported and swallowed so the editor keeps running.
            CrashReportHelper.reportCaughtException(new NoteEditorException("calculatorTotalHeight报错: " + e.getMessage()));
        }
    }

    public final ViewEditFontSelectColorBinding getFontColorBinding() {
        if (fontSelectColorBinding == null) {
            fontSelectColorBinding = inflateStub(binding.vsFontSelectedLayoutColor);
        }
        return fontSelectColorBinding;
    }

    public final void insertImages(List<String> stringList, boolean isRedo) {
        // By default the images are appended after the last item. This holds when there is no
        // focused editor or currentPosition is out of range.
        int startPosition = mAdapter.o〇〇oo〇o().size();
        List<ImageOperation.InsertItem> rest = new ArrayList<>();
        String oriText = "";
        String currentText = "";
        String oriHtml = "";
        long editTextId = RootOperation.IdGenerator.next();
        // MAX_VALUE marks "not set". These are passed on unchanged when the images are not
        // inserted inside a text block.
        int selection = Integer.MAX_VALUE;
        int unReFocusPosition = Integer.MAX_VALUE;
        RootOperation.ParagraphStyle paragraphBean = null;
        if (contentEdit != null && currentPosition < mAdapter.o〇〇oo〇o().size()) {
            NoteEventHelper.postKeyEvent("ct_e_img");
            boolean onlyOne = false;
            RootOperation anchor = mAdapter.o〇〇oo〇o().get(currentPosition);
            editTextId = anchor.getEditId();
            if (anchor instanceof EditorOperation && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                String currentHtml = ((RTEditText) contentEdit).Oo(EditorFlags.HTML);
                oriHtml = currentHtml;
                int selectionStart = contentEdit.getSelectionStart();
                CharSequence lineText;
                // A cursor at offset 0 of a list item is handled as a split, not as an insert
                // above the block.
                if (selectionStart == 0 && (lineText = EditorTextUtils.getLineText(contentEdit.getText(), selectionStart)) instanceof Spanned) {
                    onlyOne = htmlConverter.toHtml((Spanned) lineText, EditorFlags.HTML).getHtml().contains("<li>");
                }
                paragraphBean = anchor.getParagraphStyle();
                // Cursor at the end: the editor is left intact and the images follow it.
                if (selectionStart == currentHtml.length()) {
                    startPosition = currentPosition + 1;
                    QLog.logError("qnetnote", "insertImagesView--插入图片----光标在文末");
                } else if (selectionStart != 0 || onlyOne) {
                    EditorTextUtils.LineInfo lineInfo = EditorTextUtils.getLineInfo((RTEditText) contentEdit);
                    // In an ordered list, the lines above plus the current line stay together
                    // above the images. Only the lines below move under them.
                    if (lineInfo.isOl) {
                        if (!TextUtils.isEmpty(lineInfo.textAbove)) {
                            QLog.logError("qnetnote", "insertImagesView--插入文件---Above: " + lineInfo.textAbove);
                            currentText = lineInfo.textAbove + lineInfo.currentLine;
                        } else {
                            currentText = lineInfo.currentLine;
                        }
                        QLog.logError("qnetnote", "insertImagesView--插入文件---Current: " + lineInfo.currentLine);
                        if (!TextUtils.isEmpty(lineInfo.textBelow)) {
                            QLog.logError("qnetnote", "insertImagesView--插入文件---below: " + lineInfo.textBelow);
                            oriText = lineInfo.textBelow;
                        } else {
                            oriText = "";
                            lineInfo.textBelow = "";
                        }
                        selection = contentEdit.getSelectionStart();
                        unReFocusPosition = currentPosition + 1;
                    } else {
                        selection = contentEdit.getSelectionStart();
                        // A blank current line is dropped. The text above stays, and the text
                        // below goes after the images.
                        if (EditorTextUtils.isBlankHtml(lineInfo.currentLine)) {
                            currentText = lineInfo.textAbove;
                            oriText = lineInfo.textBelow;
                        } else {
                            // Splits exactly at the cursor. Both halves are converted to HTML so
                            // their spans survive.
                            focusRequested = true;
                            CharSequence editStartText = contentEdit.getText();
                            CharSequence editCurrentText = editStartText.subSequence(0, contentEdit.getSelectionStart());
                            CharSequence editEndText = editStartText.subSequence(contentEdit.getSelectionStart(), editStartText.length());
                            currentText = htmlConverter.toHtml((Spanned) editCurrentText, EditorFlags.HTML).getHtml();
                            oriText = htmlConverter.toHtml((Spanned) editEndText, EditorFlags.HTML).getHtml();
                        }
                        unReFocusPosition = currentPosition + 1;
                    }
                    int editIndex = currentPosition;
                    mAdapter.oOo8O(editIndex);
                    QLog.logError("qnetnote", "insertImagesView--插入图片-----selectionStart: " + selectionStart + "---startText: " + currentText + "---endText: " + oriText);
                    long currentEditId = RootOperation.IdGenerator.next();
                    // The text before the split gets a fresh edit id at editIndex. It is recorded
                    // first in rest so the insertion can be replayed in order.
                    mAdapter.O〇0O8Oo(editIndex, new EditorOperation.Builder().position(editIndex).editTextId(currentEditId).text(currentText).paragraphStyle(paragraphBean).build());
                    rest.add(new ImageOperation.InsertItem(RootOperation.EDITOR_TYPE, editIndex, currentText, oriText, currentEditId));
                    // Images go directly after the kept first half.
                    startPosition = editIndex + 1;
                } else {
                    //在顶部
                    startPosition = currentPosition;
                    unReFocusPosition = startPosition;
                    selection = 0;
                }
            } else {
                startPosition = currentPosition + 1;
            }
        }
        QLog.logError("qnetnote", "insertImagesView--插入图片--pushImage---startPosition: " + startPosition + "---imageSize: " + stringList.size());
        List<RootOperation> imageOperationList = new ArrayList<>();
        long firstImageId = 0L;
        int unReFocusPositionEnd = startPosition;
        for (int i = 0; i < stringList.size(); i++) {
            long itemId = RootOperation.IdGenerator.next();
            // Only the first image's id is kept. It identifies the whole batch in the history
            // record below.
            firstImageId = i == 0 ? itemId : firstImageId;
            imageOperationList.add(new ImageOperation.Builder().position(unReFocusPositionEnd).itemId(itemId).editTextId(editTextId).imageType(ImageOperation.IMAGE_TYPE_ADD).path(stringList.get(i)).build());
            rest.add(new ImageOperation.InsertItem(RootOperation.IMAGES_TYPE, unReFocusPositionEnd, stringList.get(i), editTextId));
            unReFocusPositionEnd++;
        }
        // unReFocusPositionEnd is now one past the last image, so this start index equals
        // startPosition.
        mAdapter.O〇8O08OOo(unReFocusPositionEnd - imageOperationList.size(), imageOperationList);
        // 有文本
        if (!TextUtils.isEmpty(oriText)) {
            long currenEdit = RootOperation.IdGenerator.next();
            mAdapter.O〇0O8Oo(unReFocusPositionEnd, new EditorOperation.Builder().position(unReFocusPositionEnd).editTextId(currenEdit).text(oriText).paragraphStyle(paragraphBean).build());
            rest.add(new ImageOperation.InsertItem(RootOperation.EDITOR_TYPE, unReFocusPositionEnd, "", oriText, currenEdit));
        }
        final int endStart = unReFocusPositionEnd - imageOperationList.size();
        // Scrolling is posted so it runs after the adapter has laid out the new items.
        binding.rvNote.post(new Runnable() {
            @Override
            public void run() {
                EditNoteFragment.scrollToPosition(EditNoteFragment.this, endStart);
            }
        });
        if (!isReadOnly) {
            boolean lastPosition = false;
            // The note must end with an editor so the user can keep typing below the images.
            // withLastText records that one was added here.
            if (!(mAdapter.O80(mAdapter.o〇〇oo〇o().size() - 1) instanceof EditorOperation)) {
                lastPosition = true;
                long lastEditItemEditId = RootOperation.IdGenerator.next();
                rest.add(new ImageOperation.InsertItem(RootOperation.EDITOR_TYPE, mAdapter.o〇〇oo〇o().size(), "", "", lastEditItemEditId));
                addEditorOperation(new EditorOperation.Builder().editTextId(lastEditItemEditId).text("").hideHint(true).build());
            }
            // One ImageOperation describes the whole insertion. It holds the original HTML,
            // cursor, refocus position and every inserted item, in the order they were added to
            // rest.
            rtManager.O8O〇().o〇0〇8o〇(new ImageOperation.Builder().imageType(ImageOperation.IMAGE_TYPE_ADD).position(startPosition).itemId(firstImageId).editTextId(editTextId).selection(selection).unReFocusPosition(unReFocusPosition).startPosition(startPosition).oriText(oriHtml).withLastText(lastPosition).insertItems(rest).imageList(stringList).build());
            updateEditorState();
        }
    }

    /**
     * The static helpers below give anonymous callbacks access to fragment members.
     */
    public static void accessEnsureTrailingEditor(EditNoteFragment fragment) {
        fragment.ensureTrailingEditor();
    }

    public static AppCompatActivity getHostActivity(EditNoteFragment fragment) {
        return fragment.OO;
    }

    public static boolean onTagClick(EditText text, List list, View view, int i, FlowLayout layout) {
        // Puts the tapped tag's text into the field. Returning true marks the click as handled.
        text.setText((CharSequence) list.get(i));
        return true;
    }

    public static String setCurrentTag(EditNoteFragment fragment, String s) {
        fragment.currentTag = s;
        return s;
    }

    public static void accessRefreshItem(EditNoteFragment fragment, int i, boolean z) {
        fragment.refreshItem(i, z);
    }

    public static void accessToggleEditState(EditNoteFragment fragment, boolean z) {
        fragment.toggleEditState(z);
    }

    public static AppCompatActivity getActivityOf(EditNoteFragment fragment) {
        return fragment.OO;
    }

    public static void accessHandleTextResult(EditNoteFragment fragment, String s, String s1, List list) {
        fragment.handleTextResult(s, s1, list);
    }

    public static Handler getHandler(EditNoteFragment fragment) {
        return fragment.handler;
    }

    private void onPanelAnimationUpdate(ValueAnimator animator) {
        updateBottomPanel(getBottomPanelBinding().panelLayout);
    }

    public static ViewEditClipboardBinding accessClipboardBinding(EditNoteFragment fragment) {
        return fragment.getClipboardBinding();
    }

    public static EditNoteStates getStates(EditNoteFragment fragment) {
        return fragment.states;
    }

    public static List getSearchIndices(EditNoteFragment fragment) {
        return fragment.searchIndices;
    }

    public static class EditNoteStates extends StateHolder {
        /**
         * A new note starts in the "uncategorized" category until one is chosen.
         */
        public State<Category> category = new State<>(new Category(App.getInstance().getString(R.string.uncategorized)));//当前分类
        public State<Boolean> isEditable = new State<>(false);
        public LiveData<List<Category>> categories;//分类列表
        public State<Boolean> isLoading = new State<>(false);

        public State<List<String>> tagsState = new State<>(new ArrayList<>());
        public State<String> keywordState = new State<>("");

        public EditNoteStates() {
            // The category list is observed from the repository from construction on, so the
            // picker reflects later changes.
            categories = CategoryRepository.getInstance().observeCategories();
        }
    }
    public static final String KEY_GALLERY_FRAGMENT = "key_gallery_fragment";
}
