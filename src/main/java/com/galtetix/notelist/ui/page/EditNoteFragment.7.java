package com.galtetix.notelist.ui.page;

import app.binding.BindingIds;
import app.crypto2.NoteEventHelper;
import app.editor.EditorFlags;
import app.log.LogUtils;
import app.note.util.FontResManager;
import app.rte.RteStyleKey;
import checklist.RecyclerScrollHelper;
import util.NumberUtils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditCategoryBinding;
import com.galtetix.notelist.databinding.ViewEditInputViewBinding;
import com.galtetix.notelist.ui.page.adapter.CategoryAdapter;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.adapter.HighLightAdapter;
import com.galtetix.notelist.ui.page.adapter.NoteTagAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.utilcode.util.DensityUtils;
import java.io.File;
import java.util.List;
import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.easy.android.mynotes.models.adapter.FontAdapter;

/**
 * 编辑笔记页面，基于 RTEditor 的富文本编辑实现，支持字体、粗体、高亮、缩进等样式
 */
public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    // ========== 数据绑定与视图模型 ==========
    public ToolbarActions viewModel;
    public ViewEditCategoryBinding categoryBinding;
    public ViewEditInputViewBinding inputViewBinding;
    public CategoryAdapter categoryAdapter;
    public GridLayoutManager gridLayoutManager;
    public NoteBgBean noteBg;    // 当前笔记的背景配置
    public RecyclerScrollHelper editCallback;
    public float density;
    public File cameraFile;
    public InputHelperView inputHelperView;  // 输入辅助视图，管理字体、字号等样式
    public NoteBgDialogFragment noteBgDialog;
    public CustomDialog currentDialog;
    public int focusPosition;
    public EditNoteAdapter editAdapter;   // 编辑项适配器
    public NoteTagAdapter tagAdapter;
    public EditNoteStates states;
    public CustomDialog loadingDialog;
    public FragmentEditNoteBinding binding;   // 主布局绑定（fragment_edit_note.xml）
    public RTManager rtManager;    // RTEditor 富文本管理器
    public int bgIndex;
    public boolean fontPopupShowing;
    public PopupWindow popupWindow;
    public boolean isReadOnly;
    public EditText contentEdit;  // 当前正在编辑的文本框
    public Note note = new Note();    // 当前编辑的笔记对象
    public int bgId = 0; // 笔记背景 ID
    public boolean canEdit = true;     // 是否允许编辑
    public boolean fontToolbarInitialized = false;  // 字体工具栏监听是否已设置
    public int currentPosition = 1;  // 当前操作位置索引

    /**
     * 设置字体工具栏各按钮的点击监听
     */
    public final void initFontSelectListeners() {
        // The flag is set before any listener is attached, so it reads true as soon as this method
        // starts.
        fontToolbarInitialized = true;
        getFontSelectBinding().fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 颜色面板可见时先隐藏，与字体面板互斥显示
                if (EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorPanel.getVisibility() == View.VISIBLE) {
                    EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorPanel.setVisibility(View.GONE);
                }
                // 切换字体面板的显示状态
                boolean show;
                // The font panel works as a toggle: a tap while it is visible hides it, any other
                // tap shows it.
                if (EditNoteFragment.fontSelectFontBindingOf(EditNoteFragment.this).fontPanel.getVisibility() == View.VISIBLE) {
                    EditNoteFragment.fontSelectFontBindingOf(EditNoteFragment.this).fontPanel.setVisibility(View.GONE);
                    show = false;
                } else {
                    show = true;
                }
                // 显示面板时使用选中背景，隐藏时背景透明
                EditNoteFragment.fontSelectBindingOf(EditNoteFragment.this).fontAnchor
                        .setBackgroundResource(show ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
                // When hiding there is nothing more to do; the arrow, keyboard call and list are
                // only set up when the panel opens.
                if (!show) {
                    return;
                }
                EditNoteFragment.setKeyboardVisible(EditNoteFragment.this, true);
                // 计算箭头位置，箭头指向字体锚点按钮（向右偏移 2dp）
                int[] location = new int[2];
                EditNoteFragment.fontSelectBindingOf(EditNoteFragment.this).fontAnchor.getLocationOnScreen(location);
                // The arrow is placed from the anchor's on-screen x plus 2dp. For example, an
                // anchor at 300px on a 3.0 density screen gives 306px. The result is used as a
                // translation, so it is correct only while the panel itself starts at the screen's
                // left edge.
                int arrowX = location[0] + DensityUtils.dp2px(2.0F);
                EditNoteFragment.fontSelectFontBindingOf(EditNoteFragment.this).fontArrow.setTranslationX(arrowX);
                // 根据暗色/亮色主题设置箭头资源
                EditNoteFragment.fontSelectFontBindingOf(EditNoteFragment.this).fontArrow
                        .setImageResource(SettingsHelper.ThemeSettings.isDarkTheme()
                        ? R.drawable.ic_edit_note_select_font_polygon_black
                        : R.drawable.ic_edit_note_select_font_polygon_white);
                EditNoteFragment.fontSelectFontBindingOf(EditNoteFragment.this).fontPanel.setVisibility(View.VISIBLE);
                // 在字体列表中定位到当前字体
                int currFontId = !TextUtils.isEmpty(EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).fontName)
                        ? EditNoteFragment.inputHelperViewOf(EditNoteFragment.this)
                        .〇o08o(EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).fontName) : 0;
                // 水平滚动的字体列表
                EditNoteFragment.fontSelectFontBindingOf(EditNoteFragment.this).fontRecycler
                        .setLayoutManager(new LinearLayoutManager(EditNoteFragment.activityOf(EditNoteFragment.this),
                        LinearLayoutManager.HORIZONTAL, false));
                // A new adapter is built each time the panel opens. It gets the current font id,
                // or 0 when no font name has been recorded.
                EditNoteFragment.fontSelectFontBindingOf(EditNoteFragment.this).fontRecycler
                        .setAdapter(new FontAdapter(EditNoteFragment.this.getContext(), currFontId,
                        new FontAdapter.FontSelectedListener() {
                    @Override
                    public void fontSelected(FontBean fontBean, int fontId) {
                        // Font, bold and highlight styles only reach an RTEditText; a tap while a
                        // plain EditText has focus changes nothing.
                        if (EditNoteFragment.contentEditOf(EditNoteFragment.this) instanceof RTEditText) {
                            // The style tag is read before applyStyle runs, so the editor
                            // operation receives the tag as it was before this change.
                            String tag = ((RTEditText) EditNoteFragment.contentEditOf(EditNoteFragment.this))
                                    .Oo(EditorFlags.STYLE_TAG);
                            String fontName = fontBean.getFontName();
                            // 从资源管理器加载字体文件
                            Typeface typeface = FontResManager.getInstance().getTypeface(fontName);
                            com.onegravity.rteditor.fonts.u3007O8 font = new com.onegravity.rteditor.fonts.u3007O8(fontName,
                                    typeface);
                            EditNoteFragment.styleApplierOf(EditNoteFragment.this)
                                    .applyStyle(RteStyleKey.TYPEFACE, font);
                            EditNoteFragment.applyEditorOperation(EditNoteFragment.this, EditorOperation.EFFECT_TYPE_TYPEFACE, tag);
                            NoteEventHelper.postKeyEvent("ct_e_fnt_f");
                        }
                    }

                    @Override
                    public void fontFileApply(FontBean fontBean) {
                        LogUtils.info(fontBean.toString());
                    }
                }, true));
            }
        });
        // 切换粗体效果
        getFontSelectBinding().boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EditNoteFragment.contentEditOf(EditNoteFragment.this) instanceof RTEditText) {
                    String tag = ((RTEditText) EditNoteFragment.contentEditOf(EditNoteFragment.this))
                            .Oo(EditorFlags.STYLE_TAG);
                    // The bold state is flipped first so the button background, the applied style
                    // and the event check all use the new value.
                    EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).bold = !EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).bold;
                    EditNoteFragment.fontSelectBindingOf(EditNoteFragment.this).boldLayout
                            .setBackgroundResource(EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).bold
                            ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
                    EditNoteFragment.styleApplierOf(EditNoteFragment.this)
                            .applyStyle(RteStyleKey.BOLD,
                            EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).bold);
                    EditNoteFragment.applyEditorOperation(EditNoteFragment.this, EditorOperation.EFFECT_TYPE_BOLD, tag);
                    // The event is posted only when bold is turned on, not when it is turned off.
                    if (EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).bold) {
                        NoteEventHelper.postKeyEvent("ct_e_fnt_b");
                    }
                }
            }
        });
        getFontSelectBinding().italicButton.setOnClickListener(view -> onItalicClick(view));
        getFontSelectBinding().underlineButton.setOnClickListener(view -> onUnderlineClick(view));
        getFontSelectBinding().strikethroughButton.setOnClickListener(view -> onStrikethroughClick(view));
        // 平板上固定工具栏宽度
        if (ScreenUtils.isPad(getContext())) {
            // The width is set on the existing layout params; it takes effect at the next layout
            // pass.
            getFontSelectBinding().fontSelectLayout.getLayoutParams().width = ScreenUtils.dp2px(488);
        }
        // 文字背景高亮
        getFontSelectBinding().highlightButton.setOnClickListener(new View.OnClickListener() {
            public HighLightAdapter highLightAdapter;

            private void applyHighlightColor(String color) {
                if (EditNoteFragment.contentEditOf(EditNoteFragment.this) == null) {
                    return;
                }
                String tag = ((RTEditText) EditNoteFragment.contentEditOf(EditNoteFragment.this))
                        .Oo(EditorFlags.STYLE_TAG);
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
                // the adapter must supply values such as "#RRGGBB".
                EditNoteFragment.fontSelectBindingOf(EditNoteFragment.this).highlightColorView.setBackgroundColor(Color.parseColor(color));
                EditNoteFragment.styleApplierOf(EditNoteFragment.this)
                        .applyStyle(RteStyleKey.BG_COLOR, Color.parseColor(color));
                EditNoteFragment.applyEditorOperation(EditNoteFragment.this, EditorOperation.EFFECT_TYPE_BGCOLOR, tag);
                NoteEventHelper.postKeyEvent("ct_e_fnt_g");
            }

            @Override
            public void onClick(View v) {
                // 颜色面板已按背景色模式显示时，再次点击则收起
                if (EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorPanel.getVisibility() == View.VISIBLE
                        && "BG".equals(EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorRecycler.getTag())) {
                    // The color panel is shared with the text color button. It closes here only if
                    // it is already showing highlight colors; in any other state it is switched to
                    // highlight mode below.
                    EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorPanel.setVisibility(View.GONE);
                    return;
                }
                if (EditNoteFragment.fontSelectFontBindingOf(EditNoteFragment.this).fontPanel.getVisibility() == View.VISIBLE) {
                    EditNoteFragment.fontSelectFontBindingOf(EditNoteFragment.this).fontPanel.setVisibility(View.GONE);
                }
                EditNoteFragment.setColorPanelShowing(EditNoteFragment.this, true);
                EditNoteFragment.setKeyboardVisible(EditNoteFragment.this, true);
                EditNoteFragment.fontSelectBindingOf(EditNoteFragment.this).textColorLayout.setBackgroundResource(R.color.transparent);
                // The "BG" tag records that the shared color list now holds highlight colors. The
                // check at the top of onClick depends on this tag.
                EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorRecycler.setTag("BG");
                EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorPanel.setVisibility(View.VISIBLE);
                // A new adapter is built on every open. When there is no style state, the
                // preselected color is 0.
                highLightAdapter = new HighLightAdapter(EditNoteFragment.this.getContext(),
                        EditNoteFragment.fontStyleStateOf(EditNoteFragment.this) != null
                        ? EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).highlightColor : 0);
                // 所有颜色排成一行
                EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorRecycler
                        .setLayoutManager(new GridLayoutManager(EditNoteFragment.this.getContext(), highLightAdapter.getItemCount()));
                EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorRecycler.setAdapter(highLightAdapter);
                // The listener is attached after the adapter is set; every pick goes through
                // applyHighlightColor and is recorded as a background color operation.
                highLightAdapter.setOnColorSelectedListener(color -> applyHighlightColor(color));
            }
        });
        getFontSelectBinding().decreaseSizeButton.setOnClickListener(view -> onDecreaseFontSizeClick(view));
        getFontSelectBinding().increaseSizeButton.setOnClickListener(view -> onIncreaseFontSizeClick(view));
        getFontSelectBinding().textColorButton.setOnClickListener(view -> onTextColorClick(view));
    }

    /**
     * 初始化编辑器默认字号和字体
     */
    public final void initDefaultFont() {
        int fontSize = NumberUtils.parseInt(SettingsHelper.EditorSettings.getDefaultTextSize());
        // Only a positive size is applied. Otherwise the helper view and editor keep the size they
        // already have.
        if (fontSize > 0) {
            inputHelperView.setFontSize(fontSize);
            getStyleApplier().applyStyle(RteStyleKey.FONT_SIZE, fontSize);
        }
        int defaultFontId = SettingsHelper.EditorSettings.getDefaultFontId();
        // A font id chosen in this session (non-zero) wins over the saved default font id.
        String fontName = SettingsHelper.EditorSettings.getFontName(inputHelperView.getChangedFontID() != 0 ? inputHelperView.getChangedFontID() : defaultFontId);
        OO.getResources().getAssets();
        Typeface typeface = FontResManager.getInstance().getTypeface(fontName);
        com.onegravity.rteditor.fonts.u3007O8 font = new com.onegravity.rteditor.fonts.u3007O8(fontName, typeface);
        getStyleApplier().applyStyle(RteStyleKey.TYPEFACE, font);
        inputHelperView.setFont(font);
    }

    /**
     * 切换编辑/阅读模式
     */
    public final void setEditMode(boolean onViewCreate, boolean canEdit) {
        this.canEdit = canEdit;
        editAdapter.setCanEdit(canEdit);
        rtManager.o〇88(canEdit);
        if (canEdit) {
            binding.editToolsLayout.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            getFabEditBinding().fabEdit.setVisibility(View.GONE);
            binding.backButton.setImageResource(R.drawable.ic_edit_save);
        } else {
            binding.editToolsLayout.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
            getFabEditBinding().fabEdit.setVisibility(View.VISIBLE);
            binding.backButton.setImageResource(R.drawable.ic_back_black);
            if (noteBg.isDarkBg()) {
                binding.backButton.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            }
        }
        // The font toolbar is hidden only on later mode switches. During view creation it is left
        // as it is.
        if (!onViewCreate) {
            getFontSelectBinding().fontSelectLayout.setVisibility(View.GONE);
            setFontSelectShowing(false);
        }
        // A full refresh makes every item rebind with the new canEdit value.
        editAdapter.notifyDataSetChanged();
    }

    @Override
    public u3007u3007800.O8u3007oO8u300788_2 o8o0() {
        // The view model is created here because it is passed into the binding config on the next
        // line, which would otherwise get a null value.
        viewModel = new ToolbarActions();
        return new u3007u3007800.O8u3007oO8u300788_2(R.layout.fragment_edit_note, BindingIds.state,
                states).O8〇oO8〇88(BindingIds.viewModel, viewModel)
                .O8〇oO8〇88(BindingIds.adapter, categoryAdapter);
    }

    public final void initEditAdapter() {
        (editAdapter = new EditNoteAdapter(note.id, rtManager, gridLayoutManager, editCallback)).setImageMode(note.imageMode);
        binding.editRecycler.setAdapter(editAdapter);
        // With no item animator, item changes such as notifyItemChanged from the indent code are
        // applied without animation.
        binding.editRecycler.setItemAnimator(null);
    }

    /**
     * 减少当前段落的缩进级别
     */
    public final void decreaseIndent() {
        // In read-only mode the indent level is never changed.
        if (canEdit) {
            RootOperation operation = editAdapter.getOperation(currentPosition);
            if (operation != null) {
                RootOperation.ParagraphStyle paragraphStyle = operation.getParagraphStyle();
                // The level never drops below 0. A paragraph with no style, or already at level 0,
                // is left as it is.
                if (paragraphStyle != null && paragraphStyle.getIndentLevel() > 0) {
                    int indentLevel = paragraphStyle.getIndentLevel();
                    // The old level is kept so both values can be passed to the undo manager. For
                    // example, going from 2 to 1 passes (position, 2, 1).
                    int newLevel = indentLevel - 1;
                    paragraphStyle.setIndentLevel(newLevel);
                    TextView view = contentEdit;
                    if (view != null) {
                        // The caret position is stored on the operation before the item is rebound
                        // by notifyItemChanged.
                        operation.setSelection(view.getSelectionStart());
                    }
                    editAdapter.notifyItemChanged(currentPosition);
                    rtManager.O8O〇().OoO08o(currentPosition, indentLevel, newLevel);
                    updateIndentStatus();
                }
            }
        }
    }

    /**
     * 初始化笔记背景，新笔记使用配置中的默认背景
     */
    public final void initNoteBg() {
        if (note.id == 0L) {
            List<String> list = SettingsHelper.INSTANCE.getConfig().getDefaultNoteBg();
            // Only a config entry with exactly 4 items is used, in this order: background path,
            // sticky type, background id, sticky color. Any other size falls through to the note's
            // own fields.
            if (list != null && list.size() == 4) {
                note.bgPath = list.get(0);
                // Integer.parseInt and Integer.valueOf throw NumberFormatException if the config
                // holds non-numeric text in slots 1 or 2.
                note.stickyType = Integer.parseInt(list.get(1));
                note.bgId = Integer.valueOf(list.get(2));
                note.stickyColor = list.get(3);
                ResNoteBgManager instance = ResNoteBgManager.getInstance();
                Note current = note;
                int stickyType = current.stickyType;
                // stickyType 为 10 时按颜色取背景，否则按背景路径
                NoteBgBean bean = noteBg = instance.getNoteBg(stickyType == 10 ? current.stickyColor : current.bgPath,
                        stickyType, current.bgId);
                binding.noteBgView.setNoteBg(bean);
                return;
            }
        }
        ResNoteBgManager instance = ResNoteBgManager.getInstance();
        Note current = note;
        int stickyType = current.stickyType;
        NoteBgBean bean = noteBg = instance.getNoteBg(stickyType == 10 ? current.stickyColor : current.bgPath, stickyType,
                current.bgId);
        binding.noteBgView.setNoteBg(bean);
        // The bgId field takes its value from the resolved background bean, not from note.bgId.
        bgId = noteBg.getId();
        updateDarkBg(noteBg.isDarkBg());
    }
}
