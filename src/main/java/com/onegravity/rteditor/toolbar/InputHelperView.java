/*
 * Holds the pending text style (bold, italic, underline, strikethrough, size, font and highlight
 * colors, font id and alignment) for a rich-text editor and replays it to an RTToolbarListener.
 * The editor pushes the style of the current selection in through the RTToolbar setters.
 * openFontDialog builds a bottom dialog whose controls change those fields directly, and saveState
 * sends them all out as EditorEffects when Save is tapped. onFinishInflate builds a horizontal
 * function bar that maps numeric function codes to listener actions and reports each use. A
 * listener must be set before the function bar, the dialog or saveState are used, because only
 * onClick checks it for null.
 */
package com.onegravity.rteditor.toolbar;

import richtext.util.ViewUtils;

import app.note.util.ClickThrottle;
import app.note.util.FontResManager;
import app.note.util.ParagraphUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.RTToolbarListener;
import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.fonts.FontManager;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.utils.GridSpacingItemDecoration;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.adapter.FontColorAdadpter;
import com.galtetix.notelist.ui.page.adapter.HighLightAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import notes.easy.android.mynotes.models.NoteFunctionBean;
import notes.easy.android.mynotes.models.adapter.FontAdapter;
import notes.easy.android.mynotes.models.adapter.FunctionBarAdapter;
import notes.easy.android.mynotes.models.views.WaveView;

import app.dialog2.DialogUtils;

import effects.EditorEffects;

import app.crypto2.NoteEventHelper;

/**
 * Toolbar view that keeps style state in public fields, so the editor, the dialog lambdas and the
 * static helpers at the end all read and write the same values.
 */
public class InputHelperView extends LinearLayout implements RTToolbar, View.OnClickListener {

    /**
     * Last alignment chosen; the private setAlignment compares against it and skips repeat
     * notifications for the same value.
     */
    public EditAlignment alignment = EditAlignment.START;

    public RTToolbarListener listener;
    public boolean dark;
    /**
     * These three icons are assigned only by bindAlignmentViews, so they stay null until a dialog
     * whose layout has alignment views has been opened; updateAlignmentIcons dereferences all
     * three.
     */
    public ImageView alignStartIcon;
    public ImageView alignCenterIcon;
    public ImageView alignEndIcon;

    // unique ID of each instance
    public  int viewId ;
    /**
     * 遍历获取ID
     */
    public static final AtomicInteger instanceCounter  = new AtomicInteger(0);


    /**
     * Every constructor calls init, so each instance gets a fresh id and the default size index
     * and colors.
     */
    public InputHelperView(Context context) {
        super(context);
        init();
    }

    public InputHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputHelperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Index into SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS. It is -1 when the current size is not
     * in that list.
     */
    public  int fontSizeIndex;

    /**
     * Static, so it is shared by all instances; it holds the last pixel size that saveState sent
     * to the listener.
     */
    public  static  int lastFontSize = 0;

    public boolean boldEnabled = false;
    public boolean italicEnabled = false;
    public boolean underlineEnabled;
    public boolean strikethroughEnabled;
    public boolean numberEnabled;
    public boolean bulletEnabled;

    /**
     * 默认16
     */
    public  int fontSize = 16;

    public ViewGroup toolbarContainer;
    /**
     * Font id from FontManager.FONTS; 0 after reset, and -1 when findFontId finds no font with the
     * given name.
     */
    public int changedFontId =  0 ;

    public boolean pendingFlag = false;
    public boolean pendingFlagB;
    public String pendingText;

    /**
     * Looks up wave_view on each call and returns quietly if the layout has none.
     */
    public void setWaveAnimating(boolean isAnim) {

        WaveView waveView = findViewById(R.id.wave_view);
        if (waveView == null) {
            return;
        }

        if (isAnim) {

            waveView.setVisibility(View.VISIBLE);
            // Only the dark theme overrides the center color before starting; in the light theme
            // the view keeps the color it already has.
            if (App.getInstance().isDarkTheme()) {
                waveView.setCenterColor(Color.parseColor("#29FFFFFF"));
            }
            waveView.startAnim();
        } else {
            // Stopping both hides the view and pauses it, so the animation does not keep running
            // while hidden.
            waveView.setVisibility(View.GONE);
            waveView.pauseAnim();

        }

    }

    /**
     * The most recent dialog built by openFontDialog; it is replaced on every open, and the
     * dismiss and save handlers act on whichever one is current.
     */
    public CustomDialog fontDialog;
    /**
     * 字体颜色
     */
    public String fontColor;

    /**
     * 背景颜色
     */
    public String bgColor;


    /* Styles
        ---------- ---------- ---------- ---------- ---------- */

    public void reset() {
        boldEnabled = false;
        italicEnabled = false;
        underlineEnabled = false;
        strikethroughEnabled = false;
        fontSize = 16;
        fontSizeIndex = 2;
        fontColor = TRANSPARENT_NAME;
        bgColor = TRANSPARENT_NAME;
        changedFontId = 0 ;
        changedFont = null ;
    }

    @Override
    public void setBold(boolean isBold) {
        boldEnabled = isBold;
    }

    @Override
    public void setItalic(boolean isItalic) {
        italicEnabled = isItalic;
    }

    @Override
    public void setUnderline(boolean isUnderline) {
        underlineEnabled = isUnderline;
    }

    /**
     * Subscript is not tracked by this toolbar, so the editor's report is dropped.
     */
    @Override
    public void setSubscript(boolean isSubscript) {

    }

    @Override
    public void setSuperscript(boolean isSuperscript) {

    }

    @Override
    public void setStrikethrough(boolean isStrikethrough) {
        strikethroughEnabled = isStrikethrough;
    }

    /**
     * The Layout.Alignment report is ignored; alignment is tracked through the EditAlignment
     * fields and the private setAlignment overload instead.
     */
    @Override
    public void setAlignment(Layout.Alignment alignment) {

    }

    /**
     * Sends every style field to the listener in a fixed order (bold, italic, underline,
     * strikethrough, size, font color, background color, typeface) and then calls
     * onFontStylesApplied, whether or not a field changed. Analytics are reported only when
     * isConfirmSaveOperation is true.
     */
    public void saveState(boolean isConfirmSaveOperation) {

        // 保存普通编辑按钮状态
        listener.onEffectSelected(EditorEffects.BOLD, boldEnabled);
        listener.onEffectSelected(EditorEffects.ITALIC, italicEnabled);
        listener.onEffectSelected(EditorEffects.UNDERLINE, underlineEnabled);
        listener.onEffectSelected(EditorEffects.STRIKETHROUGH, strikethroughEnabled);

        // 保存字体大小颜色
        boolean fontSizeUsed = false;

        // 由于内部记录的是DP 需要转换成PX
        int fontSizeInPx = ViewUtils.spToPx(fontSize);

        // A zero or negative pixel size skips the size effect and leaves lastFontSize unchanged.
        if (fontSizeInPx > 0) {
            fontSizeUsed = true;
            lastFontSize = fontSizeInPx;
            // 必须传入PX
            listener.onEffectSelected(EditorEffects.FONTSIZE, fontSizeInPx);
        }
        boolean fontColorUsed = false;

        // 保存字体颜色
        if (!TextUtils.isEmpty(fontColor)) {
            // Color.parseColor throws IllegalArgumentException on a malformed string, so fontColor
            // must hold a #RRGGBB or #AARRGGBB value at this point.
            listener.onEffectSelected(EditorEffects.FONTCOLOR, Color.parseColor(fontColor));
            fontColorUsed = true;
        }
        boolean bgColorUsed = false;

        // 保存背景颜色
        if (!TextUtils.isEmpty(bgColor)) {
            listener.onEffectSelected(EditorEffects.BGCOLOR, Color.parseColor(bgColor));
            bgColorUsed = true;
        }
        // 保存字体
        boolean isFontCmdUsed = false;
        // The typeface is resolved from the stored id to a name and then to a Typeface, and it is
        // sent on every save even when no font was picked.
        int changedFontId = getChangedFontID();
        String fontName = SettingsHelper.EditorSettings.getFontName(changedFontId);

        Typeface typeface = FontResManager.getInstance().getTypeface(fontName);

        RTTypeface imguiFontModel = new RTTypeface(fontName, typeface);
        listener.onEffectSelected(EditorEffects.TYPEFACE, imguiFontModel);
        // Told once the effects are on the text, so a save can store them in the note.
        listener.onFontStylesApplied(isConfirmSaveOperation);
        if (!TextUtils.equals(fontName, "xitong")) {
            QLog.logError("acmenote", "设置了字体：" + fontName);
        }

        // The flags passed here are the values just sent, so the report matches what was applied.
        if (isConfirmSaveOperation) {
            NoteEventHelper.reportFontStyles(
                    boldEnabled,
                    italicEnabled,
                    underlineEnabled,
                    strikethroughEnabled,
                    fontColorUsed,
                    bgColorUsed,
                    isFontCmdUsed,
                    fontSizeUsed
            );
        }
    }

    public RecyclerView functionBarView;
    public FunctionBarAdapter functionBarAdapter;

    /**
     * Loaded from settings in onFinishInflate and handed to the function bar adapter.
     */
    public List<NoteFunctionBean> functionBeans;

    /**
     * Does nothing before onFinishInflate has created the adapter; otherwise it rebinds the whole
     * bar.
     */
    public void setBackgroundHighlight(boolean isChecked) {
        if (functionBarAdapter != null) {
            functionBarAdapter.showBgHighLight(isChecked);
            functionBarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        functionBeans = SettingsHelper.EditorSettings.loadFunctionList();
        // Function codes not listed in the switch do nothing, but they still post a usage event
        // with the "?" label. Every listed case uses listener without a null check.
        functionBarAdapter = new FunctionBarAdapter(functionBeans, function -> {
            String e = "?";
            switch (function) {
                case 1:
                    openFontDialog();
                    e = "Aa文本弹框";
                    break;
                case 3:
                    toggleNumber();
                    e = "序号列表";
                    break;
                case 2:
                    toggleBullet();
                    e = "无序列表";
                    break;
                case 4:
                    listener.convertToTodo();
                    e = "待办";
                    break;
                case 12:
                    listener.startRecording();
                    e = "录音";
                    break;
                case 5:
                    listener.onPickImage();
                    e = "图片";
                    break;
                case 13:
                    listener.insertFile();
                    e = "文件";
                    break;
                case 6:
                    listener.showEmojiPanel();
                    e = "表情";
                    break;
                case 7:
                    listener.showBackgroundPanel();
                    e = "背景";
                    break;
                case 8:
                    listener.insertDivider();
                    e = "分割线";
                    break;
                case 9:
                    listener.insertTimestamp();
                    e = "时间戳";
                    break;
            }
            NoteEventHelper.postFunctionUsedEvent(e);
        });
        functionBarView = findViewById(R.id.rv_function_bar);
        // When the boolean resource is true the bar cannot scroll, so all items must fit the
        // width; when it is false the bar scrolls horizontally.
        boolean isLinearLayoutManager = getContext().getResources().getBoolean(R.bool.editor_fun_split_equally);

        if (!isLinearLayoutManager) {
            LinearLayoutManager functionLinearLayoutManager =
                    new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            functionBarView.setLayoutManager(functionLinearLayoutManager);
        } else {
            LinearLayoutManager functionLinearLayoutManager =
                    new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    };
            functionBarView.setLayoutManager(functionLinearLayoutManager);
        }
        functionBarView.setAdapter(functionBarAdapter);


        // Only the more button is registered with this view's onClick here.
        findViewById(R.id.toolbar_more).setOnClickListener(this);
    }


    @Override
    public void removeToolbarListener() {
        listener = null;
    }

    /** Listeners
     ---------- ---------- ---------- ---------- ---------- */

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.toolbar_bold) {
            listener.onEffectSelected(EditorEffects.BOLD, boldEnabled);
        } else if (id == R.id.toolbar_font) {
            openFontDialog();
        } else if (id == R.id.toolbar_italic) {
            listener.onEffectSelected(EditorEffects.ITALIC, italicEnabled);
        } else if (id == R.id.toolbar_underline) {
            listener.onEffectSelected(EditorEffects.UNDERLINE, underlineEnabled);
        } else if (id == R.id.toolbar_strikethrough) {
            listener.onEffectSelected(EditorEffects.STRIKETHROUGH, strikethroughEnabled);
        } else if (id == R.id.toolbar_align_left) {
            listener.onEffectSelected(EditorEffects.ALIGNMENT, Layout.Alignment.ALIGN_NORMAL);
        } else if (id == R.id.toolbar_align_center) {
            listener.onEffectSelected(EditorEffects.ALIGNMENT, Layout.Alignment.ALIGN_CENTER);
        } else if (id == R.id.toolbar_align_right) {
            listener.onEffectSelected(EditorEffects.ALIGNMENT, Layout.Alignment.ALIGN_OPPOSITE);
        } else if (id == R.id.toolbar_bullet) {
            bulletEnabled = !bulletEnabled;
            listener.onEffectSelected(EditorEffects.BULLET, bulletEnabled);
        } else if (id == R.id.toolbar_number) {
            numberEnabled = !numberEnabled;
            listener.onEffectSelected(EditorEffects.NUMBER, numberEnabled);
        } else if (id == R.id.toolbar_inc_indent) {
            // Indentation is sent as a signed pixel amount: a positive default size indents and
            // its negation outdents.
            listener.onEffectSelected(EditorEffects.INDENTATION, ViewUtils.getDefaultSizePx());
        } else if (id == R.id.toolbar_dec_indent) {
            listener.onEffectSelected(EditorEffects.INDENTATION, -ViewUtils.getDefaultSizePx());
        } else if (id == R.id.toolbar_link) {
            listener.onCreateLink();
        } else if (id == R.id.toolbar_image) {
            listener.onPickImage();
        } else if (id == R.id.toolbar_image_capture) {
            listener.onCaptureImage();
        } else if (id == R.id.toolbar_clear) {
            listener.onClearFormatting();
        } else if (id == R.id.toolbar_undo) {
            listener.onUndo();
        } else if (id == R.id.toolbar_redo) {
            listener.onRedo();
        } else if (id == R.id.toolbar_record) {
            listener.startRecording();
        } else if (id == R.id.toolbar_bgcolor) {
            listener.showBackgroundPanel();
        } else if (id == R.id.toolbar_more) {
            listener.onMoreClicked();
        }
    }

    /**
     * Number and bullet are kept mutually exclusive only in this view's state; bullet is cleared
     * locally and no BULLET false is sent. For example, with bullet true and number false, NUMBER
     * true is sent and bullet becomes false.
     */
    public void toggleNumber() {
        numberEnabled = !numberEnabled;
        listener.onEffectSelected(EditorEffects.NUMBER, numberEnabled);
        bulletEnabled = false;
    }

    public boolean isNumberEnabled() {
        return numberEnabled;
    }

    /**
     * Mirror of toggleNumber: it flips and sends bullet, then clears number without notifying the
     * listener.
     */
    public void toggleBullet() {
        bulletEnabled = !bulletEnabled;
        listener.onEffectSelected(EditorEffects.BULLET, bulletEnabled);
        numberEnabled = false;
    }

    public boolean isBulletEnabled() {
        return bulletEnabled;
    }


    /**
     * The editor reports list state through this setter; no listener call is made, so nothing
     * echoes back.
     */
    @Override
    public void setNumber(boolean enabled) {
        numberEnabled = enabled;
    }

    @Override
    public void setBullet(boolean enabled) {
        bulletEnabled = enabled;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    /**
     * Writes the same field as setNumber and updates no icon here.
     */
    public void setNumberImageBtn(boolean numberEnabled) {
        this.numberEnabled = numberEnabled;
    }

    public void setBulletImageBtn(boolean bulletEnabled) {
        this.bulletEnabled = bulletEnabled;
    }

    /**
     * Stores the alignment without updating icons or notifying the listener, so a later
     * setAlignment with the same value does nothing.
     */
    public void setEditGravity(EditAlignment editAlignment) {
        alignment = editAlignment;
    }

    /**
     * Highlights exactly one of the three icons; bindAlignmentViews must have assigned them first.
     */
    public final void updateAlignmentIcons(EditAlignment alignment) {
        alignStartIcon.setBackgroundResource((alignment == EditAlignment.START) ? R.drawable.shape_theme_accent_10alpha_6dp : android.R.color.transparent);
        alignCenterIcon.setBackgroundResource((alignment == EditAlignment.CENTER_HORIZONTAL) ? R.drawable.shape_theme_accent_10alpha_6dp : android.R.color.transparent);
        alignEndIcon.setBackgroundResource((alignment == EditAlignment.END) ? R.drawable.shape_theme_accent_10alpha_6dp : android.R.color.transparent);
    }

    /**
     * Skips equal values; otherwise it updates the icons and then notifies the listener, so
     * alignStartIcon and the listener must both be set.
     */
    private void setAlignment(EditAlignment alignment) {
        if (this.alignment == alignment) return;

        this.alignment = alignment;
        updateAlignmentIcons(alignment);
        listener.onAlignmentChanged(alignment);
    }

    /* Misc
     ---------- ---------- ---------- ---------- ---------- */

    @Override
    public ViewGroup getToolbarContainer() {
        // Falls back to this view when no container was given.
        return toolbarContainer != null ? toolbarContainer : this;
    }

    @Override
    public void setToolbarContainer(ViewGroup group) {
        toolbarContainer = group;
    }

    public RTToolbarListener getListener() {
        return listener;
    }

    @Override
    public void setToolbarListener(RTToolbarListener listener) {
        this.listener = listener;
    }

    @Override
    public int getId() {
        // Overrides View.getId, so callers get the per-instance counter value.
        return viewId;
    }



    /**
     * 初始化
     */
    public final void init() {
        // Each call takes the next counter value, and the defaults match what reset restores for
        // size index and colors.
        synchronized (instanceCounter) {
            viewId = instanceCounter.getAndIncrement();
        }
        fontSizeIndex = 2;
        fontColor = TRANSPARENT_NAME;
        bgColor = TRANSPARENT_NAME;

    }

    /**
     * Converted from dp to pixels once, when the class loads, using the display metrics in effect
     * at that moment.
     */
    public static int[] fontSizes = new int[]{
            ScreenUtils.dpToPx(12),
            ScreenUtils.dpToPx(14),
            ScreenUtils.dpToPx(16),
            ScreenUtils.dpToPx(18),
            ScreenUtils.dpToPx(20),
            ScreenUtils.dpToPx(24),
            ScreenUtils.dpToPx(30),
            ScreenUtils.dpToPx(36),
            ScreenUtils.dpToPx(40),
    };


    /**
     * Compared by string equality, so only this exact spelling counts as no color.
     */
    public static final String TRANSPARENT_NAME = "#00000000";

    public final void openFontDialog() {
        // Throttled on the toolbar_font id, so repeated taps in quick succession return without
        // building another dialog.
        if (ClickThrottle.isRepeatClick(R.id.toolbar_font)) {
            return;
        }
        // A new layout and dialog are built on every open, so pickers and item decorations start
        // fresh each time.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.font_action_layout, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        fontDialog = builder
                .setGravity(Gravity.BOTTOM)
                .setCustomView(content)
                .setStyle(CustomDialog.Style.STYLE_NO_PADDING)
                .setDark(dark)
                .setImmersiveBar(true)
                .setOnDismissListener(new CustomDialog.OnDismissListener() {
                    @Override
                    public void onDismiss2(CustomDialog dialog) {
                        // Goes through the static helper so the listener current at dismiss time
                        // is used.
                        getToolbarListenerOf(InputHelperView.this).onFontDialogShown(false);
                    }
                })
                .build();


        View view = content.findViewById(R.id.font_layout);
        if (view != null && getContext() != null) {
            DisplayMetrics screenSize = ScreenUtils.getDisplayMetrics(getContext());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Fixes the panel height at half the screen height; for example, a 2000 px tall screen
            // gives 1000 px.
            layoutParams.height = (int) (screenSize.heightPixels * 0.5);
            view.setLayoutParams(layoutParams);
        }
        View contentLayout = content.findViewById(R.id.font_content_layout);
        if (contentLayout != null && getContext() != null) {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            // Uses the shorter screen side, so in landscape the content is no wider than the
            // portrait width; for example, 2400 by 1080 gives 1080.
            layoutParams.width = Math.min(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
            contentLayout.setLayoutParams(layoutParams);
        }
        ImageView boldView = content.findViewById(R.id.iv_bold);
        ImageView italicView = content.findViewById(R.id.iv_italic);
        ImageView underlineView = content.findViewById(R.id.iv_underline);
        ImageView strikeView = content.findViewById(R.id.iv_delete_line);

        // The icons start out showing the current field values, so they reflect the editor's
        // selection or earlier dialog edits.
        boldView.setBackgroundResource(boldEnabled ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        italicView.setBackgroundResource(italicEnabled ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        underlineView.setBackgroundResource(underlineEnabled ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        strikeView.setBackgroundResource(strikethroughEnabled ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);


        TextView size = content.findViewById(R.id.size_of_font);

        // -1 means setFontSize got a size that is not in the options. Only the index is reset, not
        // fontSize: with fontSize 15 the label shows the option at index 2, and tapping bigger
        // moves to index 3.
        if (fontSizeIndex == -1) {
            fontSizeIndex = 2;
        }

        size.setText(String.valueOf(SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS[fontSizeIndex]));

        View fontColorView = content.findViewById(R.id.font_color_underline);
        // The transparent marker and the two literal values show the theme underline color instead
        // of the stored color.
        if (TextUtils.equals(fontColor, TRANSPARENT_NAME) || TextUtils.equals(fontColor, "#1a1a1a") || TextUtils.equals(fontColor, "#d9d9d9")) {

            fontColorView.setBackgroundColor(ParagraphUtil.resolveThemeColor(content.getContext(), R.attr.font_color_underline));
        } else {
            fontColorView.setBackgroundColor(Color.parseColor(fontColor));
        }

        // Closing without saving does not undo edits: the style toggles and pickers have already
        // written the fields, which are simply not sent until a later saveState.
        content.findViewById(R.id.dialog_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontDialog.dismiss();
            }
        });
        // Save order: listener.onFontDialogShown(false), then dismiss, then saveState(true). The fields are sent
        // only after the dialog is gone.
        content.findViewById(R.id.dialog_save).setOnClickListener(v -> onSaveClicked(v));

        setupHighlightPicker(content);
        setupFontColorPicker(content);

        // A non-null changedFont takes precedence and its id is looked up again by name, so the
        // result can be -1 if the name is not in FONTS.
        int fontId = changedFontId;

        if (changedFont != null) {
            //通过定义是否使用过 确定id ,默认没使用过 为0
            fontId = findFontId(changedFont.getName());
        }
        RecyclerView fontRecycler = (RecyclerView) content.findViewById(R.id.font_recycler);


        // Selecting a font only records its id; nothing reaches the editor until saveState.
        FontAdapter fontAdapter = new FontAdapter(getContext(), fontId, new FontAdapter.FontSelectedListener() {
            @Override
            public void fontSelected(FontBean fontBean, int id) {
                QLog.logError("acmenote", "fontSelected:" + fontBean);
                changedFontId = id;

            }

            @Override
            public void fontFileApply(FontBean item) {


                QLog.logError("acmenote", item.toString());

            }
        });
        fontRecycler.setAdapter(fontAdapter);
        bindStyleViews(content);
        bindAlignmentViews(content);
        // The dialog is shown before the listener hears it is open.
        fontDialog.show2();
        listener.onFontDialogShown(true);


    }
    /**
     * Packs an ARGB int into uppercase #AARRGGBB. The masks keep negative ints correct: 0xFF336699
     * gives "#FF336699".
     */
    public static String colorToHex(int color) {
        // 提取alpha (2位)
        int alpha = (color >> 24) & 0xFF;
        // 提取红色分量 (2位)
        int red = (color >> 16) & 0xFF;
        // 提取绿色分量 (2位)
        int green = (color >> 8) & 0xFF;
        // 提取蓝色分量 (2位)
        int blue = color & 0xFF;

        // 使用String.format()格式化颜色为八位十六进制字符串
        return String.format("#%02X%02X%02X%02X", alpha, red, green, blue);
    }

    /**
     * Six-digit black is rewritten to the transparent marker in the field itself, so a save after
     * opening the dialog sends transparent. The underline check also looks at fontColor, not only
     * bgColor.
     */
    public final void setupHighlightPicker(View content) {
        String[] bgColors = HighLightAdapter.Companion.getBgColors(content.getContext());
        String[] highlightColors = HighLightAdapter.Companion.getHighlightColors(content.getContext());
        if (TextUtils.equals(bgColor, "#000000")) {
            // 黑色背景按透明处理
            bgColor = "#00000000";
            QLog.logError("Acme---", "字体背景变成了黑色--强制改为透明");
        }

        View highlightUnderline = content.findViewById(R.id.font_hightlight_underline);
        if (TextUtils.isEmpty(bgColor) || TextUtils.equals(bgColor, TRANSPARENT_NAME) || TextUtils.equals(fontColor, "#1a1a1a") || TextUtils.equals(fontColor, "#d9d9d9")) {
            highlightUnderline.setBackgroundColor(ParagraphUtil.resolveThemeColor(content.getContext(), R.attr.highlight_underline));
        } else {
            Arrays.asList(bgColors).indexOf(bgColor);
            highlightUnderline.setBackgroundColor(Color.parseColor(bgColor));
        }

        final HighLightAdapter highlightAdapter = new HighLightAdapter(getContext(), bgColor);
        // Each pick writes bgColor at once, and the underline is refreshed with the same rule used
        // when the dialog opens.
        highlightAdapter.setListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String color) {
                bgColor = color;
                if (TextUtils.isEmpty(bgColor)
                        || TextUtils.equals(bgColor, TRANSPARENT_NAME)
                        || TextUtils.equals(fontColor, "#1a1a1a")
                        || TextUtils.equals(fontColor, "#d9d9d9")

                ) {
                    highlightUnderline.setBackgroundColor(ParagraphUtil.resolveThemeColor(content.getContext(), R.attr.highlight_underline));
                } else {
                    highlightUnderline.setBackgroundColor(Color.parseColor(bgColor));
                }
                return Unit.INSTANCE;
            }
        });
        RecyclerView recyclerView = (RecyclerView) content.findViewById(R.id.font_hightlight_recycler);
        recyclerView.setAdapter(highlightAdapter);

        // The span count equals the number of highlight colors, so the colors lay out in a single
        // row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), highlightColors.length);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Last typeface reported by the editor; when it is non-null, openFontDialog derives the
     * selected font from its name. reset clears it.
     */
    public RTTypeface changedFont;

    /**
     * 保存当前输入组件的字体状态，并触发保存操作。
     * 该方法在确认保存时被调用，用于将当前的字体样式设置同步到编辑器，并通知相关监听器进行后续处理。
     *
     * @param v 触发该方法的视图，用于响应用户的点击操作。
     */
    private void onSaveClicked(View v) {
        // 通知监听器对话框已关闭
        listener.onFontDialogShown(false);
        // 关闭当前的字体设置对话框
        fontDialog.dismiss();
        // 触发保存方法，并标记为确认操作
        saveState(true);
    }

    /**
     * @param selectedFont 当前编辑器中选中的字体
     */
    @Override
    public void setFont(RTTypeface selectedFont) {
        this.changedFont = selectedFont;
        //保存修改后的字体id
        if (selectedFont != null) {
            changedFontId = findFontId(selectedFont.getName());
        }


    }


    public int getChangedFontID() {

        return changedFontId;
    }

    @Override
    public void setFontColor(int fontColor) {
        QLog.logError("acmenote", "setFontColor " + fontColor);

        //转成六位十六进制
        String color2Hex = String.format("#%06X", (0xFFFFFF & fontColor));
        this.fontColor = color2Hex;

    }

    @Override
    public void setBGColor(int color) {
        // %08X prints a negative int as unsigned hex with its alpha kept, so -16777216 becomes
        // "#FF000000".
        bgColor = String.format("#%08X", color);
        QLog.logError("acmenote", "setBGColor: " + bgColor + "----" + color);
    }

    @Override
    public void removeFontColor() {
        //去除色彩
        fontColor = TRANSPARENT_NAME;
    }

    public int getFontSize() {
        return fontSize;
    }

    @Override
    public void setFontSize(int fontSize) {
        // Takes pixels and stores dp; the index becomes -1 when the dp value is not exactly one of
        // the options.
        int fontSizeDp = ViewUtils.pxToDp(fontSize);
        this.fontSize = fontSizeDp;
        this.fontSizeIndex = findFontSizeIndex(fontSizeDp);

        QLog.logDebug("acmenote", "setFontSize " + fontSizeDp + "----index: " + this.fontSizeIndex);
    }

    @Override
    public void removeBGColor() {
        bgColor = TRANSPARENT_NAME;
    }

    /**
     * Besides the color row, this also sets the font grid layout and spacing, so it must run with
     * the same content that later gets the FontAdapter.
     */
    public final void setupFontColorPicker(View content) {
        final FontColorAdadpter adapter = new FontColorAdadpter(getContext(), fontColor, 1);

        View fontColorUnderline = content.findViewById(R.id.font_color_underline);
        adapter.setListener(new FontColorAdadpter.FontColorListener() {
            @Override
            public void onCustomColor(int index) {
                QLog.logError("acmenote", "fontColorPickerShow:" + index);
                // Hands the adapter's own listener to the custom picker, so a custom color comes
                // back through onColorSelected below.
                FontColorAdadpter.FontColorListener listener = adapter.getListener();
                // Seeds the picker with the current font color, so fontColor must be parseable
                // here.
                DialogUtils.showColorPicker(getContext(), listener, Color.parseColor(fontColor));
            }

            @Override
            public void onColorSelected(String color, int index) {
                QLog.logError("acmenote", "updateFontColor:" + color + " i3=" + index);
                fontColor = color;
                if (!TextUtils.isEmpty(fontColor) && !TextUtils.equals(fontColor, TRANSPARENT_NAME) && !TextUtils.equals(fontColor, "#1a1a1a") && !TextUtils.equals(fontColor, "#d9d9d9")) {
                    fontColorUnderline.setBackgroundColor(Color.parseColor(fontColor));
                } else {
                    fontColorUnderline.setBackgroundColor(ParagraphUtil.resolveThemeColor(content.getContext(), R.attr.font_color_underline));
                }
            }

            @Override
            public void onCancel() {
                QLog.logError("acmenote", "fontColorDialogDismiss:");
            }

        });


        RecyclerView colorRecycler = (RecyclerView) content.findViewById(R.id.font_color_recycler);
        colorRecycler.setAdapter(adapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), adapter.getItemCount());
        colorRecycler.setLayoutManager(layoutManager);


        RecyclerView fontRecycler = (RecyclerView) content.findViewById(R.id.font_recycler);

        // Three font columns on phones and four on tablets.
        int FONT_NUM = 3;
        if (ScreenUtils.isTablet(getContext())) {
            FONT_NUM = 4;
        }

        final GridLayoutManager fontLayoutManager = new GridLayoutManager(getContext(), FONT_NUM);
        fontRecycler.setLayoutManager(fontLayoutManager);
        int spanCount = FONT_NUM;
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // Adds a 10 dp spacing decoration; since the recycler is inflated fresh on each open,
        // decorations do not pile up.
        fontRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));

    }

    /**
     * Linear, case-insensitive search that returns the first matching id, or -1 if none matches;
     * fontName must not be null.
     */
    public int findFontId(String fontName) {
        for (int i = 0; i < FontManager.FONTS.size(); i++) {
            if (fontName.equalsIgnoreCase(FontManager.FONTS.get(i).getFontName())) {
                return FontManager.FONTS.get(i).getFontId();
            }
        }
        // font family not found
        return -1;
    }

    /**
     * The style toggles flip their fields immediately and clear the icon background with null. The
     * size buttons step through FONT_SIZE_OPTIONS and stop at either end.
     */
    public final void bindStyleViews(View content) {
        ImageView ivBold = content.findViewById(R.id.iv_bold);
        ImageView ivItalic = content.findViewById(R.id.iv_italic);
        ImageView ivUnderline = content.findViewById(R.id.iv_underline);
        ImageView ivDeleteLine = content.findViewById(R.id.iv_delete_line);
        TextView snowSize = content.findViewById(R.id.size_of_font);

        content.findViewById(R.id.cv_bold).setOnClickListener(v -> {
            boldEnabled = !boldEnabled;
            if (boldEnabled) {
                ivBold.setBackgroundResource(R.drawable.shape_theme_accent_10alpha_6dp);
            } else {
                ivBold.setBackground(null);
            }
        });

        content.findViewById(R.id.cv_italic).setOnClickListener(v -> {
            italicEnabled = !italicEnabled;
            if (italicEnabled) {
                ivItalic.setBackgroundResource(R.drawable.shape_theme_accent_10alpha_6dp);
            } else {
                ivItalic.setBackground(null);
            }
        });

        content.findViewById(R.id.cv_underline).setOnClickListener(v -> {
            underlineEnabled = !underlineEnabled;
            if (underlineEnabled) {
                ivUnderline.setBackgroundResource(R.drawable.shape_theme_accent_10alpha_6dp);
            } else {
                ivUnderline.setBackground(null);
            }
        });

        content.findViewById(R.id.cv_delete_line).setOnClickListener(v -> {
            strikethroughEnabled = !strikethroughEnabled;
            if (strikethroughEnabled) {
                ivDeleteLine.setBackgroundResource(R.drawable.shape_theme_accent_10alpha_6dp);
            } else {
                ivDeleteLine.setBackground(null);
            }
        });

        content.findViewById(R.id.font_smaller).setOnClickListener(v -> {
            int tmpFontSizeIndex = fontSizeIndex;
            // At index 0 there is nothing smaller, so the tap is ignored.
            if (tmpFontSizeIndex < 1)
                return;
            tmpFontSizeIndex--;
            fontSizeIndex = tmpFontSizeIndex;
            if (tmpFontSizeIndex < SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS.length) {
                int size = SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS[tmpFontSizeIndex];
                snowSize.setText(String.valueOf(size));
                // fontSize takes the option value directly, in the same units that saveState
                // converts to pixels.
                fontSize = size;
                QLog.logError("acmenote", "fontSmaller " + getFontSizeOf(this) + "----index: " + fontSizeIndex);
            }
        });
        content.findViewById(R.id.font_bigger).setOnClickListener(v -> {
            int tmpFontSizeIndex = fontSizeIndex;
            // At the last index there is nothing bigger, so the tap is ignored.
            if (tmpFontSizeIndex >= (SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS.length - 1))
                return;
            tmpFontSizeIndex++;
            fontSizeIndex = tmpFontSizeIndex;
            if (tmpFontSizeIndex < SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS.length) {

                int size = SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS[tmpFontSizeIndex];
                snowSize.setText(String.valueOf(size));
                fontSize = size;
                QLog.logError("acmenote", "fontBigger " + getFontSizeOf(this) + "----index: " + fontSizeIndex);
            }
        });
    }

    /**
     * Returns early if the layout has no start icon, leaving the icon fields as they were before.
     * The indent clicks look up the listener at click time.
     */
    public final void bindAlignmentViews(View content) {
        alignStartIcon = content.findViewById(R.id.iv_alignment_start);
        if (alignStartIcon == null) {
            // no alignment views in this layout
            return;
        }
        alignCenterIcon = content.findViewById(R.id.iv_alignment_center);
        alignEndIcon = content.findViewById(R.id.iv_alignment_end);

        CardView cvStart = content.findViewById(R.id.cv_alignment_start);
        CardView cvCenter = content.findViewById(R.id.cv_alignment_center);
        CardView cvEnd = content.findViewById(R.id.cv_alignment_end);

        updateAlignmentIcons(alignment);

        cvStart.setOnClickListener(v -> setAlignment(EditAlignment.START));
        cvCenter.setOnClickListener(v -> setAlignment(EditAlignment.CENTER_HORIZONTAL));
        cvEnd.setOnClickListener(v -> setAlignment(EditAlignment.END));

        content.findViewById(R.id.cv_indent_next).setOnClickListener(v -> getToolbarListenerOf(this).changeIndent(true));
        content.findViewById(R.id.cv_indent_pre).setOnClickListener(v -> getToolbarListenerOf(this).changeIndent(false));
    }

    /**
     * 查找指定颜色在颜色数组中的索引。
     * 该方法遍历传入的颜色数组，检查是否存在与指定颜色相匹配的颜色项，
     * 并返回该颜色项的索引值。如果未找到匹配的颜色项，则返回-1。
     *
     * @param color     要查找的颜色值。
     * @param colorList 颜色数组，包含待查找的颜色项。
     *
     * @return 如果找到匹配的颜色项，则返回该颜色项在数组中的索引；否则返回-1。
     */
    public static int indexOfColor(int color, int[] colorList) {
        if (color == -1) return -1;
        for (int i = 0; i < colorList.length; i++) {
            if (color == colorList[i]) return i;
        }
        return -1;
    }

    /**
     * Exact match only; returns the first matching index, or -1.
     */
    public final int findFontSizeIndex(int fontSize) {
        int result = -1;
        for (int i = 0; i < SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS.length; i++) {
            if (fontSize == SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS[i]) {

                return i;
            }
        }

        return result;
    }

    /**
     * The static helpers read or write the fields of the given instance; the setters return the
     * value they store so they can be used in expressions.
     */
    public static int getFontSizeIndex(InputHelperView inputHelperView) {
        return inputHelperView.fontSizeIndex;
    }

    public static int setFontSizeIndexOf(InputHelperView inputHelperView, int index) {
        inputHelperView.fontSizeIndex = index;
        return index;
    }

    public static boolean getBoldEnabled(InputHelperView inputHelperView) {

        return inputHelperView.boldEnabled;
    }

    public static boolean setBoldOf(InputHelperView inputHelperView, boolean enabled) {
        inputHelperView.boldEnabled = enabled;
        return enabled;
    }

    public static boolean getItalicEnabled(InputHelperView inputHelperView) {

        return inputHelperView.italicEnabled;
    }

    public static boolean setItalicOf(InputHelperView inputHelperView, boolean enabled) {
        inputHelperView.italicEnabled = enabled;
        return enabled;
    }

    public static boolean getUnderlineEnabled(InputHelperView inputHelperView) {

        return inputHelperView.underlineEnabled;
    }

    public static boolean setUnderlineOf(InputHelperView inputHelperView, boolean enabled) {
        inputHelperView.underlineEnabled = enabled;
        return enabled;
    }

    public static boolean getStrikethroughEnabled(InputHelperView inputHelperView) {

        return inputHelperView.strikethroughEnabled;
    }

    public static boolean setStrikethroughOf(InputHelperView inputHelperView, boolean enabled) {
        inputHelperView.strikethroughEnabled = enabled;
        return enabled;
    }

    public static String getFontColor(InputHelperView inputHelperView) {

        return inputHelperView.fontColor;
    }

    public static String setFontColorStr(InputHelperView inputHelperView, String fontColor) {
        inputHelperView.fontColor = fontColor;
        return fontColor;
    }

    public static int setChangedFontIdOf(InputHelperView inputHelperView, int fontId) {
        inputHelperView.changedFontId = fontId;
        return fontId;
    }

    /**
     * Returns null after removeToolbarListener; callers here use the result without checking.
     */
    public static RTToolbarListener getToolbarListenerOf(InputHelperView inputHelperView) {

        return inputHelperView.listener;
    }

    public static int getFontSizeOf(InputHelperView inputHelperView) {

        return inputHelperView.fontSize;
    }

    public static int setFontSizeOf(InputHelperView inputHelperView, int size) {
        inputHelperView.fontSize = size;
        return size;
    }

    /**
     * Goes through the private setAlignment, so the skip on equal values, the icon update and the
     * listener call all apply.
     */
    public static void setAlignmentOf(InputHelperView inputHelperView, EditAlignment alignment) {
        inputHelperView.setAlignment(alignment);
    }

    public static void openFontDialogOf(InputHelperView inputHelperView) {
        inputHelperView.openFontDialog();
    }

    public static CustomDialog getFontDialog(InputHelperView inputHelperView) {

        return inputHelperView.fontDialog;
    }
}
