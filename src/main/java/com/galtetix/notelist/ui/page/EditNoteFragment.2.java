package com.galtetix.notelist.ui.page;

import app.log.LogUtils;
import app.note.util.ClickThrottle;
import app.note.util.FileCopyUtils;
import app.note.util.TagUtils;
import app.note.util.VipManager;
import app.settings3.AppConstants;
import app.crypto2.FileUtils;
import app.crypto2.NoteEventHelper;
import app.data.repository.CategoryRepository;
import app.notes.style.FontSelectBean;
import format.TextFormat;
import effect.StyleEffect;
import events.PageEvent;
import events.SaveResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import com.example.zhouwei.library.CustomPopWindow;
import com.kunminx.architecture.ui.page.BaseActivity;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.dialog.NoteLockVipDialog;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.activity.WidgetTutorial;
import com.galtetix.notelist.ui.page.activity.WidgetTutorialPad;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.adapter.NoteTagAdapter;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.ToastUtils;
import com.pridelor.libbase.view.TopFloatingView;

import io.reactivex.ObservableEmitter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import notes.easy.android.mynotes.models.ResNoteBgManager;

import tech.gujin.toast.ToastUtil;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public EditNoteStates states;
    public EditText contentEdit;
    public boolean isContentChanged;
    public int currentFontIndex;
    public boolean hasPopOffset;
    public String currentTag;
    public EditNoteAdapter editAdapter;
    public int focusPosition;
    public Note note = new Note();
    public NoteTagAdapter tagAdapter;
    public boolean canEdit = true;
    public FragmentEditNoteBinding binding;
    public static TopFloatingView topFloatingView;
    public int baseBottomPadding;
    //当前便签颜色
    public NoteBgBean noteBg;
    public CustomDialog loadingDialog;
    //记录删除线、下划线、斜体等
    public FontSelectBean counter = new FontSelectBean();
    public int columnCount = 2;
    public boolean imageDeleted = false; // 外部是否触发过删除
    public boolean isFullscreen = false;
    public boolean isLocked = false;
    public boolean isMoreFunctionPop = false;
    public boolean emojiPanelVisible = false;
    public int lastIndex = -1;
    public boolean autoSaveEnabled = true;


    private void animateOutView(View view) {
        // The view slides only while the keyboard offset is active and positive; otherwise it just
        // shrinks and fades in place.
        float slideDistance = (hasPopOffset && currentFontIndex > 0) ? currentFontIndex : 0;
        view.setPivotX(view.getWidth());
        // The bottom-right corner is the pivot, so the view collapses toward that corner.
        view.setPivotY(view.getHeight());
        view.animate()
                .translationY(-slideDistance)
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setDuration(200)
                .withEndAction(() -> resetViewAfterAnimation(view, slideDistance))
                .start();
    }

    private void toggleStrikethrough(View view) {
        if (contentEdit == null) {
            return;
        }

        // The HTML is captured before the flag flips, so pushEffect receives the content as it was
        // before the change.
        String s = ((RTEditText) contentEdit).Oo(TextFormat.HTML);
        // 翻转
        counter.isStrikethrough = !counter.isStrikethrough;
        // 按钮视觉反馈
        getFontSelectBinding2().btnStrikethrough.setBackgroundResource(
                counter.isStrikethrough ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        getInputListener().setStyleEnabled(StyleEffect.STRIKETHROUGH, counter.isStrikethrough);
        pushEffect(EditorOperation.EFFECT_TYPE_STRIKETHROUGH, s);
        // Tracked only when the style is turned on, not when it is turned off.
        if (counter.isStrikethrough) {
            NoteEventHelper.trackEvent("ct_e_fnt_d");
        }
    }


    public static void resetViewAfterAnimation(View view, float slideDistance) {
        view.setVisibility(View.GONE);
        // The view is left hidden and 40px lower than the slide end. Example: slideDistance 824
        // leaves translationY at -784.
        view.setTranslationY(-(slideDistance - 40f));
    }

    /**
     * Strips every tag to get plain text, so textIndex counts visible characters only and must be
     * between 0 and that text's length, or substring throws. Only <font> tags are rebuilt around
     * the image; every other tag in html is dropped from the result.
     */
    public static String insertImageTag(String html, int textIndex, String imageTag) {
        // 1. 去掉所有 HTML 标签，拿到纯文本
        String plainText = html.replaceAll("<[^>]+>", "");
        // 2. 把纯文本拆成两段
        String head = plainText.substring(0, textIndex);
        String tail = plainText.substring(textIndex);

        // 3. 解析原始 HTML，记录 <font> 标签栈，用于在图片两侧补全相同样式
        Pattern pattern = Pattern.compile("(<font[^>]*>)|(</font>)");
        Matcher matcher = pattern.matcher(html);
        ArrayDeque<String> stack = new ArrayDeque<>();
        List<String> leftStack = new ArrayList<>();   // 左侧需要补的 <font ...> 顺序
        List<String> rightStack = new ArrayList<>();  // 右侧需要补的 </font> 顺序

        // Only the <font> tags still open at the end of html stay on the stack; a </font> with
        // nothing open is ignored. Tags opened and closed before the end are not carried over,
        // wherever they sit relative to textIndex.
        while (matcher.find()) {
            String leftTag = matcher.group(1);
            String rightTag = matcher.group(2);
            if (leftTag != null) {
                stack.push(leftTag);
            } else if (rightTag != null && !stack.isEmpty()) {
                stack.pop();
            }
        }
        // 左侧补标签：按栈顺序追加
        leftStack.addAll(stack);
        // 反转为由外到内的顺序
        Collections.reverse(leftStack);
        // One closing tag per reopened tag keeps both halves balanced.
        for (String left : leftStack) {
            rightStack.add("</font>");
        }
        String leftHtml = String.join("", leftStack);
        String rightHtml = String.join("", rightStack);

        // 4. 拼接：左样式 + head + 右关闭 + 图片标签 + 左复开 + tail + 右关闭
        return leftHtml + head + rightHtml + imageTag + leftHtml + tail + rightHtml;
    }


    private void toggleReadingTips(CustomPopWindow popWindow, View btnReadingTips) {
        // canEdit is flipped before setCanEdit, so the toast reflects the new mode.
        boolean newValue = !canEdit;
        canEdit = newValue;
        setCanEdit(newValue);
        if (canEdit) {
            ToastUtil.oo0〇OO〇O8(R.string.reading_tips_off);
        } else {
            ToastUtil.oo0〇OO〇O8(R.string.reading_tips_on);
        }

        popWindow.O〇0O8Oo();
    }

    private void openWidgetTutorial(CustomPopWindow popWindow, View btnAddWidget) {
        if (ScreenUtils.isPad(App.instance)) {
            startActivity(new Intent(OO, WidgetTutorialPad.class));
        } else {
            startActivity(new Intent(OO, WidgetTutorial.class));
        }
        popWindow.O〇0O8Oo();
    }


    private WindowInsetsCompat onImeInsetsChanged(View rootView, WindowInsetsCompat insets) {
        // 获取输入法的高度
        Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.ime());
        int bottomInset = navigationBars.bottom;
        // Example: baseBottomPadding 24 with a keyboard of 800 gives 824, which is also stored in
        // currentFontIndex for animateOutView.
        int totalBottomPadding = baseBottomPadding + bottomInset; // 计算总内边距
        if (bottomInset > 0) { // 键盘显示时
            focusPosition = bottomInset;
            // While throttled, focusPosition is already updated but the panels keep their old
            // offsets and the list is not scrolled.
            if (ClickThrottle.isTooFrequent(2858, 50)) {
                return insets;
            }
            getSavingTextBinding().container.setTranslationY(-bottomInset);
            if (isMoreFunctionPop) {
                getMoreFunctionBinding().container.setTranslationY(-bottomInset);
            }
            getClipboardBinding().container.setTranslationY(-bottomInset);
            currentFontIndex = totalBottomPadding;
            hasPopOffset = true;
            autoSaveEnabled = false;
            scrollToCursor(totalBottomPadding, true);
            isContentChanged = false;
        } else { // 键盘隐藏时
            isContentChanged = false;
            getSavingTextBinding().container.setTranslationY(0);
            if (isMoreFunctionPop) {
                getMoreFunctionBinding().container.setTranslationY(0);
            }
            getClipboardBinding().container.setTranslationY(0);
            // The emoji panel manages its own bottom padding, so the base padding is restored only
            // when it is hidden.
            if (!emojiPanelVisible) {
                binding.rvNote.setPadding(0, 0, 0, baseBottomPadding);
            }
            hasPopOffset = false;
        }
        return insets;
    }


    private void onNoteBgResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // 处理返回数据
            note.stickyType = 10;
            note.stickyColor = currentTag;
            note.bgId = 10;
            Intent data = result.getData();
            if (data != null) {
                note.bgPath = data.getStringExtra("path");
                String filename = data.getStringExtra("fileName");
                if (!TextUtils.isEmpty(filename)) {
                    currentTag = filename;
                    note.stickyColor = filename;
                }
            }
            noteBg = ResNoteBgManager.getInstance().getNoteBg(note.stickyColor, note.stickyType, note.bgId);
            binding.detailNoteBg.setNoteBg(noteBg);
        }
    }

    public static void releasePendingHelper(Activity sharedActivity) {
        // Clearing the static field makes a second call a no-op.
        if (topFloatingView != null) {
            topFloatingView.animateOut(sharedActivity);
            topFloatingView = null;
        }
    }

    /**
     * Java 实现：计算字符串中包含 <emoji src="..."> 标签的数量
     */
    public static int countEmojis(String html) {
        // 正则表达式：<emoji src="...">
        String emojiPattern = "<emoji src=\"[^\"]+\">";
        Pattern pattern = Pattern.compile(emojiPattern);
        Matcher matcher = pattern.matcher(html);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * 事件点击处理（添加标签弹窗）
     */
    private void addTagFromDialog(EditText inputEditText, CustomDialog customDialog, View v) {
        String tagName = inputEditText.getText().toString();
        // An empty name leaves the dialog open so it can be corrected.
        if (TextUtils.isEmpty(tagName)) {
            ToastUtil.O〇o8ooOo〇(OO.getString(R.string.name_general));
            return;
        }
        customDialog.dismiss();
        if (tagAdapter == null) {
            refreshTagList(true);
        }
        // 添加标签并更新
        List<String> data = states.tagsState.get();
        // Duplicate names are not added to the note's tags, but TagUtils.addTag below still runs
        // for them.
        if (data != null && !data.contains(tagName)) {
            data.add(tagName);
            states.tagsState.set(data);
            // Only a note that already has an id is written; an unsaved note keeps its tags in
            // state only.
            if (note.getId() != 0) {
                // 更新便签标签
                NoteDataRequest.getInstance().updateTags(note.id, data);
                isFullscreen = true;
            }
        }
        TagUtils.addTag(tagName);
    }

    private void onVipGatedMenuClick(View v) {
        loadingDialog.dismiss();
        // The purchase screen opens only when isVip() is true and getVipStatus() is false; every
        // other case goes on to the permission request.
        if (VipManager.isVip() && !VipManager.getVipStatus()) {
            VipManager.launchPurchase(OO);
        } else {
            requestCameraPermission();
        }
    }

    /**
     * 下划线点击事件
     */
    private void toggleUnderline(View v) {
        if (contentEdit == null) {
            return;
        }

        String s = ((RTEditText) contentEdit).Oo(TextFormat.HTML);
        // 已经有下划线 -> 去掉；没有下划线 -> 加上
        counter.isUnderline = !counter.isUnderline;
        getFontSelectBinding2().btnUnderline.setBackgroundResource(
                counter.isUnderline ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        getInputListener().setStyleEnabled(StyleEffect.UNDERLINE, counter.isUnderline);
        pushEffect(EditorOperation.EFFECT_TYPE_UNDERLINE, s);
        if (counter.isUnderline) {
            NoteEventHelper.trackEvent("ct_e_fnt_u");
        }
    }

    private void toggleItalic(View v) {
        if (contentEdit == null) {
            return;
        }

        String s = ((RTEditText) contentEdit).Oo(TextFormat.HTML);
        // 已经有斜体 -> 去掉；没有斜体 -> 加上
        counter.isItalic = !counter.isItalic;
        getFontSelectBinding2().btnItalic.setBackgroundResource(
                counter.isItalic ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        getInputListener().setStyleEnabled(StyleEffect.ITALIC, counter.isItalic);
        pushEffect(EditorOperation.EFFECT_TYPE_ITALIC, s);
        if (counter.isItalic) {
            NoteEventHelper.trackEvent("ct_e_fnt_i");
        }
    }

    /**
     * 应用用户选择的展示方式，并刷新界面
     */
    private void applyImageModeChoice(RadioButton categoryLock, RadioButton tagLock, CustomDialog customDialog, View v) {
        // The checked radio button sets both the image mode and the grid span to the same value,
        // 1, 2 or 3; anything other than the first two buttons falls through to 3.
        if (categoryLock.isChecked()) {
            note.imageMode = 1;
            columnCount = 1;
        } else if (tagLock.isChecked()) {
            note.imageMode = 2;
            columnCount = 2;
        } else {
            note.imageMode = 3;
            columnCount = 3;
        }
        NoteEventHelper.trackImageMode(note.imageMode);
        editAdapter.setImageMode(note.imageMode);

        GridLayoutManager layoutManager = (GridLayoutManager) binding.rvNote.getLayoutManager();
        if (layoutManager != null) {
            // The span count changes only if a grid layout manager is attached; the height is
            // recalculated and the dialog closed either way.
            layoutManager.setSpanCount(columnCount);
            editAdapter.notifyDataSetChanged();
            editAdapter.postDelayedFocus(true, binding.rvNote);
        }
        calculateTotalHeight();
        customDialog.dismiss();
    }

    private void onVipGatedSaveClick(View v) {
        loadingDialog.dismiss();
        if (VipManager.isVip() && !VipManager.getVipStatus()) {
            VipManager.launchPurchase(OO);
        } else {
            requestStoragePermission();
        }
    }


    /**
     * 拷贝图片到自己的目录
     */
    public static void copyImagesToFiles(List<String> paths, ObservableEmitter<List<String>> emitter) {
        // Each source gets a new target file. The first IOException is rethrown unchecked and
        // stops the loop, so a list is emitted only if every copy succeeds. An empty input emits
        // an empty list, and onComplete is never called here.
        List<String> result = new ArrayList<>();
        for (String path : paths) {
            LogUtils.warn(path);
            File targetFile = FileUtils.getCapturedImageFile();
            try {
                FileCopyUtils.copyFile(path, targetFile);
                result.add(targetFile.getAbsolutePath());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        emitter.onNext(result);
    }


    private void onLockCategoryClick(CustomPopWindow popWindow, TextView tvLock, View v) {
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.startLogin(OO, "login");
            popWindow.O〇0O8Oo();
        } else if (!VipManager.getVipStatus() && VipManager.isVip()) {
            NoteLockVipDialog.newInstance6().showDialog(getChildFragmentManager());
            popWindow.O〇0O8Oo();
        } else {
            // A category-locked note shows a tip and returns early, leaving the popup open.
            if (note.noteParseBean.isCategoryLock) {
                ToastUtils.O8o0OO〇(OO.getResources().getString(R.string.edit_tip_lock_type));
                return;
            }
            showLockDialog(popWindow, tvLock);
            popWindow.O〇0O8Oo();
        }
    }

    private void onSettingsResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.getBooleanExtra("update_toast", false)) {
                ToastUtils.O8o0OO〇(OO.getString(R.string.setting_editor_tip));
            }
        }
    }

    private void onSaveResult(SaveResult result) {
        // Cleared first so the lock is released on every exit path below.
        isLocked = false;
        if(!result.stayOnPage){
            ((BaseActivity)OO).〇o08o();
        }

        if (result.notifyRefresh) {
            〇O〇(PageMessenger.class).postEvent(new PageEvent(7));
        }
        if (!result.stayOnPage && OO instanceof EditNoteActivity) {
            // 标题和内容都为空时跳过保存后的处理
            if (TextUtils.isEmpty(result.note.title) && TextUtils.isEmpty(result.note.content)) {
                LogUtils.warn("=======note is empty========");
            } else {
                onNoteSaved();
            }
            OO.finish();
        } else {
            if (!result.stayOnPage) {
                〇o8OOoO0().navigateUp();
            } else {
                // When staying on the page, pending callbacks are cancelled before the saved tip
                // is shown.
                cancelAllCallbacks();
                showTip(getString(R.string.saved));
            }
        }
    }


    /**
     * 选中某个颜色
     */
    private void onColorSelected(int index, View selectIV, LinearLayout favColorContainer, View v) {
        // 设置按钮选中或未选中状态
        lastIndex = index;
        selectIV.setVisibility(View.VISIBLE);
        // 刷新所有颜色按钮的状态
        refreshSelectViews(favColorContainer);
    }

    private void onImageResult2(String key, Bundle bundle) {
        //删除的图片index
        int index = bundle.getInt("index", -1);
        int spanIndex = bundle.getInt("indexOfParent", -1);
        String deleteImagePath = "";
        String action = bundle.getString("action", "");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (spanIndex != -1) {
            // 定位到结果所在位置
            if ("delete".equals(action)) {
                // 删除图片
                imageDeleted = true;
                // 根据index从前向后查找第index个ImageOperation的实际位置
                List<RootOperation> items = editAdapter.getOperations();
                int imageCount = 0;
                int idx = 0;
                for (idx = 0; idx < items.size(); idx++) {
                    RootOperation item = items.get(idx);
                    if (item instanceof ImageOperation) {
                        if (imageCount == index) {
                            deleteImagePath = ((ImageOperation) items.get(idx)).getImagePath();
                            break;
                        }
                        imageCount++;
                    }
                }
                // 先从数据源中删除该图片
                deleteImageAt(items, idx, deleteImagePath);
                // 强制更新视图
                if (idx < editAdapter.getOperations().size()) {
                    // 存在可索引对象，设置该文本类型的获得焦点
                    editAdapter.setFocusedPosition(idx);
                    editAdapter.notifyItemChanged(idx);
                }

                QLog.logError("qnetnote", "删除图片initResultListener：index---" + index + "---realPosition: " + idx);
            } else {
                LogUtils.warn("edit parentIndex =:" + spanIndex + " index:" + index);
            }
        }
    }


    // ==== 业务委托入库 ====
    private void createCategory(String name, ObservableEmitter<Boolean> emitter) {
        Category category = new Category(name);
        // The same millisecond value serves as id, creation time and sync timestamp.
        long id = System.currentTimeMillis();
        category.setId(id);
        if (UserInfoManager.getInstance().isLogin()) {
            category.setUserId(UserInfoManager.getInstance().getOpenId());
        }
        category.setCreatedTime(id);
        category.setSyncLastModification(id);
        // The new category goes after the highest existing order for the current openId, which is
        // queried even when no user is logged in.
        category.setOrder(CategoryRepository.getInstance().getCategoryDao().getMaxOrder(
                UserInfoManager.getInstance().getOpenId()) + 1);
        // -1 means no color was picked in onColorSelected, so the category keeps its default
        // color.
        if (lastIndex != -1) {
            category.setColor(lastIndex);
        }
        CategoryRepository.getInstance().getCategoryDao().insert(category);
        emitter.onNext(true);
    }


    private void toggleFavorite(View view, CustomPopWindow popWindow, View ClickDelay) {
        note.isFavorite = !note.isFavorite;  // 切换收藏状态
        bindFavoriteItem(view);
        ToastUtil.oo0〇OO〇O8(note.isFavorite ? R.string.add_to_fav_toast : R.string.remove_from_fav_toast);
        // An unsaved note (id 0) only flips the flag locally; the change is persisted once it has
        // an id.
        if (note.getId() != 0) {
            ArrayList<Long> ids = new ArrayList<>();
            ids.add(note.getId());
            if (note.isFavorite) {
                // With drag ordering enabled, favorites are added through the ordered variant.
                if (AppConstants.isDragNoteEnabled()) {
                    NoteDataRequest.getInstance().addFavoritesWithOrder(ids);
                } else {
                    NoteDataRequest.getInstance().addFavorites(ids);
                }
                NoteEventHelper.trackAction("收藏");
            } else {
                NoteDataRequest.getInstance().removeFavorites(ids);
            }
            isFullscreen = true;
        }
        popWindow.O〇0O8Oo();
        if(note.isFavorite){
            NoteEventHelper.trackEvent("ct_e_fav");
        }
    }


    public static void setTextMargin(View textView, Context context) {
        int lr = context.getResources().getDimensionPixelSize(R.dimen.text_margin); // 转换为像素

        // 创建 LayoutParams
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // This replaces any existing layout params, so only the top margin is kept and the width
        // is set to match the parent.
        layoutParams.setMargins(0, lr, 0, 0);

        // 应用到 View
        textView.setLayoutParams(layoutParams);
    }
}
