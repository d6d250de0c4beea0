package com.galtetix.notelist.ui.page;

import app.note.util.ClickThrottle;
import app.note.util.KeyboardUtil;
import app.note.util.ParagraphUtil;

import effect.EditorEffect;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionBinding;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.adapter.CategoryAdapter;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.DensityUtils;
import com.pridelor.libbase.view.TopFloatingView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.repository.CategoryRepository;
import app.data.repository.SearchHistoryCache;

import org.apache.commons.lang3.ou3007u3007oou3007o_2;

import app.notes.style.FontSelectBean;
import formatter.DateFormatHelper;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    public static final String KEY_GALLERY_FRAGMENT = "key_gallery_fragment";
    public static TopFloatingView imeHelper;

    public EditNoteStates states;
    public Note note = new Note();

    public boolean canEdit = true;
    public FragmentEditNoteBinding binding;
    public EditText contentEdit;
    public ViewEditMoreFunctionBinding moreFunctionBinding2;
    public FontSelectBean counter = new FontSelectBean();

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public Handler handler = new Handler();
    public File cameraFile;
    public EditNoteAdapter editAdapter;
    public RTManager rtManager;
    public boolean imageDeleted = false;
    public boolean isFullscreen = false;
    public boolean isLocked = false;
    public boolean isPinnedView = false;
    public CategoryAdapter categoryAdapter;
    public PopupWindow popupWindow;

    public final void applyFontColor(final String colorText, String beforeText) {
        // Returns silently once the host activity is gone or finishing.
        if (OO == null || OO.isFinishing()) return;
        // An empty value and these two exact strings show the theme color in the preview and leave
        // counter.textColor unchanged.
        if (!TextUtils.isEmpty(colorText) && !TextUtils.equals("#1a1a1a", colorText) && !TextUtils.equals("#d9d9d9", colorText)) {
            getFontSelectBinding2().colorPreview.setBackgroundColor(Color.parseColor(colorText));
            if (counter != null) {
                counter.textColor = Color.parseColor(colorText);
            }
        } else {
            getFontSelectBinding2().colorPreview.setBackgroundColor(ParagraphUtil.resolveThemeColor(OO, R.attr.font_color_underline));
        }
        // The effect and its undo step are applied in both branches.
        getInputListener().setEffect(EditorEffect.FONT_COLOR, Color.parseColor(colorText));
        pushEffect(EditorOperation.EFFECT_TYPE_FONT_COLOR, beforeText);
    }

    /**
     * Records one undo step holding the text before and after the effect, then stores the new text
     * in the operation at currentPosition. beforeText must be captured before the effect is
     * applied. The edit text's tag must be a Long, or the cast fails.
     */
    public final void pushEffect(int effectType, String beforeText) {
        if (contentEdit == null) return;
        String afterText = getContentText();
        QLog.logError("EditNoteFragment", "pushEffectText--effectType=" + effectType);
        QLog.logError("EditNoteFragment", "pushEffectText: " + afterText);
        rtManager.O8O〇().〇oO00O(new EditorOperation.Builder()
                .editTextId((Long) contentEdit.getTag())
                .position(currentPosition)
                .editorType(EditorOperation.EDITOR_TYPE_EFFECT)
                .effectType(effectType)
                .selectStart(contentEdit.getSelectionStart())
                .selectEnd(contentEdit.getSelectionEnd())
                .beforeText(beforeText)
                .afterText(afterText)
                .editTimestamp(System.currentTimeMillis())
                .build());
         ((RootOperation) editAdapter.getOperations().get(currentPosition)).setText(afterText);
        refreshEditorState();
    }

    /**
     * Starts at 1, the same index loadContent reads its first editor view from.
     */
    public int currentPosition = 1;

    public final void loadContent(String note) {
        try {
            if (TextUtils.isEmpty(note)) {
                applyTitle(this.note.title);
                if (isPinnedView) {
                    insertTodoItem(1);
                }
                addEditorOperation(new EditorOperation.Builder()
                        .editTextId(RootOperation.IdGenerator.next())
                        .text("")
                        .build());

                // Posted so the adapter has laid out position 1 before its edit text is fetched as
                // contentEdit and the title gets the keyboard.
                binding.rvNote.post(new Runnable() {
                    @Override
                    public void run() {
                        EditNoteFragment fragment = EditNoteFragment.this;
                        setContentEditText(fragment, (EditText) getEditAdapter(fragment).getViewByPosition(1, R.id.rt_edit));
                        KeyboardUtil.showKeyboardIfHidden(getTitleEditText(EditNoteFragment.this));
                    }
                });
                // 更新文本
                binding.detailTopTextCount.setText(getResources().getString(R.string.editor_text_count, 0));
            } else {
                updateEditMode(true, !SettingConfig.isReadingShowIcon());
                loadNoteFromJson(note);
            }
        } catch (Exception e) {
            // Any failure while loading is only printed, and whatever state was set before it
            // stays.
            e.printStackTrace();
        }
    }

    public final void scheduleSave() {
        // Both flags are raised so a later syncNoteDelayed does run.
        isLocked = true;
        imageDeleted = true;
        // Each call drops every pending callback and message on this handler. Only the last call
        // in a burst saves, one second after it.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the save once the host activity is gone or finishing.
                if (getScreenActivity(EditNoteFragment.this) != null && !getHostActivity(EditNoteFragment.this).isFinishing()) {
                    setStatusText(EditNoteFragment.this, getString(R.string.saving));
                    saveData(true);
                    // The date banner, if showing, is hidden two seconds after the save starts.
                    if (clipboardBindingOf(EditNoteFragment.this).container.getVisibility() == View.VISIBLE) {
                        clipboardBindingOf(EditNoteFragment.this).container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clipboardBindingOf(EditNoteFragment.this).container.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }
            }
        }, 1000);

        // The flag is cleared before calculateTotalHeight runs, so the height is recomputed once
        // each time the flag is set.
        if (rtManager.O8O〇().〇oO) {
            rtManager.O8O〇().〇oO = false;
            calculateTotalHeight();
        }
    }

    /**
     * Normalises the range before use. With 5 operations, (7, 2) becomes 2..4 and (-1, 3) becomes
     * 0..3. Calls that ClickThrottle rejects return without touching anything.
     */
    public final void updateEditIdRange(int position, int positionEnd) {
        if (ClickThrottle.isRepeatView(89, 100)) return;
        List<RootOperation> operations = editAdapter.getOperations();
        int size = operations.size();

        if (position < 0) {
            position = 0;
        }
        if (positionEnd >= size) {
            positionEnd = size - 1;
        }

        if (position > positionEnd) {
            int temp = position;
            position = positionEnd;
            positionEnd = temp;
        }
        // If either end is an image, the range runs on to the last operation, so every item after
        // the image is reapplied too.
        if (operations.get(position) instanceof ImageOperation || operations.get(positionEnd) instanceof ImageOperation) {
            positionEnd = operations.size() - 1;
        }
        QLog.logError("qnetnote", "updateEditIdRange---safeFrom：" + position + "---safeTo: " + positionEnd);
        final int start = position;
        final int end = positionEnd;
        // The range is applied after the list's pending layout. The operations are read again at
        // that point, by index.
        binding.rvNote.post(new Runnable() {
            @Override
            public void run() {
                for (int i = start; i <= end; i++) {
                    RootOperation operation = getEditAdapter(EditNoteFragment.this).getOperations().get(i);
                    applyEditorOperation(EditNoteFragment.this, operation, i);
                }
            }
        });

    }

    public final void showTagDialog() {
        View dialogView = LayoutInflater.from(OO).inflate(R.layout.dialog_add_tags, null);
        CustomDialog customDialog = new CustomDialog.Builder(OO)
                .setImmersiveBar(true)
                .setDark(isDarkBackground())
                .setCustomView(dialogView)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setWrapContent(true)
                .build();

        customDialog.show(getChildFragmentManager(), "TagDialog");

        TagFlowLayout mFlowLayout = (TagFlowLayout) dialogView.findViewById(R.id.flowlayout);
        String strings = SearchHistoryCache.getInstance().getCurrentUserTags();
        // Tags are kept as one comma-separated string. When it is empty, no adapter is set and no
        // tags are shown.
        if (!TextUtils.isEmpty(strings)) {
            mFlowLayout.setAdapter(new TagAdapter<String>(Arrays.asList(strings.split(","))) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View tagView = LayoutInflater.from(getLifecycleActivity(EditNoteFragment.this)).inflate(R.layout.category_add_tag, null);
                    TextView tagTextView = tagView.findViewById(R.id.textView);
                    tagTextView.setText(s);
                    return tagView;
                }
            });
        }

        EditText etFeedback = dialogView.findViewById(R.id.feedback_edit);
        TextView tvSubmit = dialogView.findViewById(R.id.dialog_ok);
        TextView tvCancel = dialogView.findViewById(R.id.dialog_cancel);

        tvSubmit.setText(R.string.add);
        tvCancel.setText(R.string.cancel);

        tvSubmit.setOnClickListener(view -> addTagFromDialog(etFeedback, customDialog, view));
        tvCancel.setOnClickListener(view -> dismissDialog(customDialog, view));

        // The tag click handler receives the whole unsplit string along with the clicked position.
        mFlowLayout.setOnTagClickListener((view, position, parent) -> setTextFromTagList(etFeedback, strings, view, position, parent));
    }

    public final void setupKeyboardInsets() {
        // Lets list content draw into the padding area instead of being cut off at it.
        binding.rvNote.setClipToPadding(false);

        ViewCompat.setWindowInsetsAnimationCallback(
                binding.getRoot(),
                new WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {

                    private boolean imeVisible = false;

                    @Override
                    public void onEnd(@NonNull WindowInsetsAnimationCompat animation) {
                        WindowInsetsCompat root = ViewCompat.getRootWindowInsets(getBinding(EditNoteFragment.this).getRoot());
                        Insets ime = root.getInsets(WindowInsetsCompat.Type.ime());
                        imeVisible = ime.bottom > 0;
                        if (imeVisible) {
                            // The toolbar is set to the maximum height only when that height is
                            // known and the keyboard is not suppressed.
                            if (getImeMaxHeight(EditNoteFragment.this) > 0 && !isImeSuppressed(EditNoteFragment.this)) {
                                getBinding(EditNoteFragment.this).inputTools.setTranslationY(-getImeMaxHeight(EditNoteFragment.this));
                            }
                        }

                        // 键盘隐藏完成
                        if (ime.bottom == 0) {
                            if (!isImeSuppressed(EditNoteFragment.this)) {
                                // 回到初始位置
                                getBinding(EditNoteFragment.this).inputTools.setTranslationY(0f);
                            }
                        }
                        // 无论显示还是隐藏，结束后都重置标记
                        setSoftKeyboardOpen(EditNoteFragment.this, false);
                        setImeAnimating(EditNoteFragment.this, false);
                    }

                    @Override
                    public WindowInsetsCompat onProgress(
                            @NonNull WindowInsetsCompat insets,
                            @NonNull List<WindowInsetsAnimationCompat> animations) {
                        float imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;

                        // Heights above the known maximum are clamped to it. A maximum of 0 skips
                        // the clamp.
                        if (getImeMaxHeight(EditNoteFragment.this) > 0) {
                            if (imeBottom > getImeMaxHeight(EditNoteFragment.this)) {
                                imeBottom = getImeMaxHeight(EditNoteFragment.this);
                            }
                        }
                        // While the keyboard is showing, the toolbar is moved up by at least the
                        // threshold height. Once the real height reaches the threshold, the
                        // animating flag is cleared.
                        if (isImeVisible(EditNoteFragment.this)) {
                            float transY = Math.max(
                                    getImeHeightThreshold(EditNoteFragment.this),
                                    imeBottom                      // 实时键盘高度
                            );
                            if (imeBottom >= getImeHeightThreshold(EditNoteFragment.this)){
                                setImeAnimating(EditNoteFragment.this, false);
                            }
                            getBinding(EditNoteFragment.this).inputTools.setTranslationY(-transY);
                        } else if (isImeSuppressed(EditNoteFragment.this)) {
                            // 键盘隐藏中
                            float transY = Math.max(imeBottom, getMinTranslation(EditNoteFragment.this)
                            );
                            // Alpha fades from 1 to 0 as the keyboard grows to its maximum. With a
                            // maximum of 800 px and 200 px showing, alpha is 0.75 and the panel
                            // slides 7.5 dp up. Because of the clamp above, alpha never drops
                            // below 0.
                            float alpha = 1F;
                            if(getImeMaxHeight(EditNoteFragment.this) > 0){
                                 alpha = 1F - (imeBottom / getImeMaxHeight(EditNoteFragment.this));
                            }
                            getMoreBinding(EditNoteFragment.this).llMoreFunction.setAlpha(alpha);
                            // 当 alpha = 0 时，向上滑动 30dp；当 alpha = 1 时，位置为 0
                            float slideDistance = DensityUtils.dpToPx(30f) * (1F - alpha);
                            getMoreBinding(EditNoteFragment.this).llMoreFunction.setTranslationY(-slideDistance);
                            getBinding(EditNoteFragment.this).inputTools.setTranslationY(-transY);
                        }else {
                            // 正常状态：整条跟随键盘
                            float transY = imeBottom ;
                            getBinding(EditNoteFragment.this).inputTools.setTranslationY(-transY);
                        }
                        // Insets are returned unchanged so they keep propagating.
                        return insets;
                    }

                    @Override
                    public void onPrepare(@NonNull WindowInsetsAnimationCompat animation) {
                    }

                });

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> onApplyRootInsets(v, insets));
    }

    /**
     * Runs only after scheduleSave or toggleLock has raised one of these two flags. It posts on a
     * fresh Handler, so scheduleSave's removeCallbacksAndMessages on the shared handler never
     * cancels this sync.
     */
    public final void syncNoteDelayed() {
        if (!imageDeleted && !isFullscreen) {
            return;
        }
        QLog.logDebug("EditNoteFragment", "syncNote");
        new Handler().postDelayed(this::syncNote, 1000);
    }

    /**
     * The container is shown only when the formatted date is non-empty; otherwise its visibility
     * is left as it was.
     */
    public void setDateVisible(boolean visible) {
        if (visible) {
            getClipboardBinding().dateText.setText(DateFormatHelper.format(getContext()));
            if (TextUtils.isEmpty(getClipboardBinding().dateText.getText())) {
                return;
            }
            getClipboardBinding().container.setVisibility(View.VISIBLE);
        } else {
            getClipboardBinding().container.setVisibility(View.GONE);
        }
    }

    /**
     * The panel is made visible first so the return to full opacity and position 0 can be seen.
     * This undoes the fade and offset set while the keyboard hides.
     */
    public final void showMoreFunctionPanel() {
        getMoreFunctionBinding2().llMoreFunction.setVisibility(View.VISIBLE);
        getMoreFunctionBinding2().llMoreFunction.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(200)
                .setUpdateListener(this::onAnimationUpdate)
                .start();
    }

    public static class EditNoteStates extends StateHolder {
        /**
         * A note starts in a category named by the uncategorized string, with no tags and an empty
         * keyword.
         */
        public State<Category> category = new State<>(new Category(App.getInstance().getString(R.string.uncategorized)));
        public LiveData<List<Category>> categories = CategoryRepository.getInstance().observeCategories();
        public State<Boolean> isEditable = new State<>(false);
        public State<Boolean> isLoading = new State<>(false);
        public State<List<String>> tagsState = new State<>(new ArrayList<>());
        public State<String> keywordState = new State<>("");
    }

    /**
     * Unlocks only when the note is locked and the lock feature is on; in every other case it
     * locks. Storage changes only for a note with a nonzero id, and those branches set
     * isFullscreen so syncNoteDelayed runs.
     */
    public final void toggleLock(Note note, TextView view, SettingConfig settingConfig) {
        if (note.locked && SettingsHelper.isNoteLockEnable()) {
            note.locked = false;
            if (note.getId() != 0) {
                NoteDataRequest.getInstance().unlockNoteById(note.id);
                isFullscreen = true;
            }
            view.setText(R.string.lock);
            Toast.makeText(App.instance, R.string.unlock_success, Toast.LENGTH_SHORT).show();
        } else {
            note.locked = true;
            // The pattern takes precedence over the numeric code. If neither passes the check,
            // only the in-memory flag, the label and the toast change.
            if (ou3007u3007oou3007o_2.o〇〇(settingConfig.getPatternPassword())) {
                //如果设置了手势密码，使用手势密码
                note.pattern = settingConfig.getPatternPassword();
                if (note.getId() != 0) {
                    isFullscreen = true;
                    NoteDataRequest.getInstance().lockNoteWithPattern(note.id, note.pattern);
                }
            } else if (ou3007u3007oou3007o_2.o〇〇(settingConfig.getPwdCode())) {
                //否则使用数字密码
                note.latitude = Double.parseDouble(settingConfig.getPwdCode());
                if (note.getId() != 0) {
                    isFullscreen = true;
                    NoteDataRequest.getInstance().lockLatitudeNoteAsync(note.id, note.latitude);
                }
            }
            view.setText(R.string.lock_remove);
            Toast.makeText(App.instance, R.string.add_success, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when editing is off, no operation exists, the paragraph is end-aligned or
     * ParagraphUtil reports too little room. A paragraph without a style gets level 1, and the
     * change is recorded as 0 to 1.
     */
    public final void increaseIndent() {
        if (!canEdit) return;
        RootOperation operation = editAdapter.getOperation(currentPosition);
        if (operation == null) return;

        RootOperation.ParagraphStyle style = operation.getParagraphStyle();
        if (ParagraphUtil.isEndAligned(style)) return;

        int oldIndent = 0;
        if (style != null) {
            oldIndent = style.getIndentLevel();
            if (ParagraphUtil.isSpaceTight(operation, contentEdit, oldIndent))return;
            style.setIndentLevel(oldIndent + 1);
        } else {
            operation.setParagraphStyle(new RootOperation.ParagraphStyle(1));
        }
        if (contentEdit != null) {
            // The cursor position is stored on the operation before the item is rebound.
            operation.setSelection(contentEdit.getSelectionStart());
        }
        editAdapter.notifyItemChanged(currentPosition);
        rtManager.O8O〇().OoO08o(currentPosition, oldIndent, oldIndent + 1);
        refreshEditorState();
    }

    public void showCategoryPopup(View view, BaseFragment fragment) {
        // 设置PopupWindow的布局和宽高
        KeyboardUtil.hideKeyboard(contentEdit);
        // The popup and its listeners are built once and reused on later calls.
        if (popupWindow == null) {
            ViewDataBinding dataBinding = DataBindingUtil.inflate((LayoutInflater) OO.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.popup_window_list, null, false);
            dataBinding.setLifecycleOwner(getViewLifecycleOwner());
            View popupWindowView = dataBinding.getRoot();
            popupWindowView.findViewById(R.id.add_category_view).setOnClickListener(view1 -> onFragmentClick(fragment, view1));
            categoryAdapter.setOnItemClickListener((v, category1, position1) -> onCategoryChanged(v, category1, position1));
            RecyclerView listView = popupWindowView.findViewById(R.id.listView);
            listView.setAdapter(categoryAdapter);
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Posted so the item count is checked after the list is attached. Eight or more
            // categories cap the content at 420 dp.
            listView.post(() -> {
                LinearLayout linearLayout = popupWindowView.findViewById(R.id.ll_content);
                if (getCategoryAdapter(EditNoteFragment.this).getItemCount() >= 8) {
                    ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                    layoutParams.height = DensityUtils.dpToPx(420f);
                    linearLayout.setLayoutParams(layoutParams);
                }
            });
        }

        // The current category is marked selected on every call, not only when the popup is first
        // built.
        if (states != null && states.category != null && states.category.get() != null && !TextUtils.isEmpty(states.category.get().getName())) {
            categoryAdapter.setSelectedCategory(states.category.get());
            categoryAdapter.notifyDataSetChanged();
        }

        // A second call while the popup is showing closes it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The negative x offset shifts the popup left of the anchor by the 50 dp dimension.
            float mOffset = OO.getResources().getDimension(R.dimen.size_50dp);
            popupWindow.showAsDropDown(getCategoryBinding().categoryView, (int) -mOffset, 0);
        }
    }

}
