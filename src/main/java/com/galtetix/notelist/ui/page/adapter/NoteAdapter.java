/*
 * Shows notes as RecyclerView cards in one of three layouts: title list, expanded list or expanded
 * grid, chosen from showType. Two parallel lists are kept. The notes field holds full Note objects
 * for binding and clicks, and an AsyncListDiffer holds small snapshots (id, modified time,
 * category-lock flag) that drive item count, stable ids and change animations. setNotes,
 * appendNotes and moveItem update both lists together. Binding chooses a locked card or a full
 * card, then fills title, content or checklist, thumbnail, tags, alarm and icons, coloring text by
 * whether the background is dark. When dragging is enabled, a press held past a delay starts an
 * ItemTouchHelper drag in lists that allow custom sorting.
 */
package com.galtetix.notelist.ui.page.adapter;

import app.log.AppContext;

import app.note.util.OssResManager;
import app.note.util.ThemeColors;
import app.note.util.NoteCrypto;
import app.note.util.NoteParseUtils;
import app.note.util.NoteImageFileManager;
import app.note.util.NotePreloadManager;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.NoteParseBean;
import com.galtetix.notelist.data.bean.NoteSnapshot;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import signature.CacheSignature;
import target.LoadTarget;
import transition.LoadTransition;
import paths.AppPaths;
import app.settings3.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import notes.easy.android.mynotes.models.EmojiManager;
import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.easy.android.mynotes.view.ChecklistLinearLayout;
import notes.easy.android.mynotes.view.NoteBgHomeView;
import notes.easy.android.mynotes.view.RatioFrameLayout;

import options.ImageOptions;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {
    // 定义show类型常量
    public static final int SHOW_TYPE_TITLE = 3;
    /**
     * View-type codes shared by onCreateViewHolder, getItemViewType and applyLayoutForType.
     * getItemViewType maps showType 1 to 4, 2 to 8, and 3 or anything else to 9. SHOW_TYPE_TITLE's
     * value 3 also appears as a case label in applyLayoutForType, where it gets the same ratio
     * treatment as the grid.
     */
    public static final int TYPE_EXPANDED_GRID = 4;
    public static final int TYPE_LIST_SMALL = 7;
    public static final int TYPE_EXPANDED_LIST = 8;

    public static final int TYPE_TITLE_LIST = 9;
    public static final int TYPE_TITLE_LIST_ALT = 10;

    public static final String TAG = "NoteAdapter";
    /**
     * Posted on ACTION_DOWN before the drag runnable fires. An UP or CANCEL within this window
     * removes it, so only a press held this long reaches the runnable.
     */
    public final int longPressDelay = 700; // 长按延迟时长(ms)
    /**
     * Full notes, index-aligned with the differ's snapshot list. Binding, clicks and long-clicks
     * look notes up here by adapter position, so any change to this list must also submit a
     * matching snapshot list.
     */
    public List<Note> notes = new ArrayList<>();
    public NoteItemListener listener;
    /**
     * getItemViewType maps this to a view type. The title value also makes onBindViewHolder skip
     * thumbnail, content and line-fitting work.
     */
    public int showType = SHOW_TYPE_TITLE;
    /**
     * CALENDAR makes getSortDate use the creation time. The value is also passed to
     * AppConstants.isCustomSortAllowed to decide whether a held press starts a drag or only
     * reports a hold.
     */
    public Constants.NoteListType listType = Constants.NoteListType.DEFAULT;
    public int width;
    /**
     * A non-empty keyword makes the differ treat every item as new and routes title and content
     * binding through highlightKeyword.
     */
    public String searchKeyword;
    /**
     * Set only while attached. setNotes and moveItem read its layout manager, and the long-press
     * runnable finds the current holder through it.
     */
    public RecyclerView recyclerView;
    /**
     * When true, each row shows the selection icon, reflecting note.isChecked.
     */
    public boolean editMode = false;
    /**
     * Only affects notes whose category is locked. When false, such notes are bound as unlocked
     * unless the note itself is locked.
     */
    public boolean lockVisible = true;
    public boolean locked = false;
    /**
     * While true, the pre-draw line fitting returns early and keeps itself registered, so it runs
     * again on a later frame once dragging stops.
     */
    public boolean isDragging = false; // 跟踪拖拽状态
    /**
     * The long-press runnable uses this helper to start a drag. When it is null in a custom-sort
     * list, the hold does nothing.
     */
    public ItemTouchHelper itemTouchHelper; // 用于拖拽排序

    /**
     * Pattern from settings, filled lazily by formatDate. refreshDateFormat compares against it so
     * rows are rebound only on a real change.
     */
    public String dateFormatPattern;

    /**
     * Multiplies fixed row heights and the grid ratio. For example, a 100px dimension at scale 1.3
     * becomes 130px.
     */
    public final float fontScale;
    /**
     * Stable ids tie holders and animations to note ids from getItemId. The font scale is read
     * once here, so a later change to the system font size only takes effect in a new adapter.
     */
    public NoteAdapter() {
        setHasStableIds(true);
        // 获取系统字体大小缩放比例
        fontScale = AppContext.getContext().getResources().getConfiguration().fontScale;
        QLog.logDebug(TAG, "fontScale : " + fontScale);
    }

    /**
     * Diffs snapshot lists off the main thread and sends change events to this adapter. Its
     * current list, not the notes field, defines getItemCount and getItemId.
     */
    public final AsyncListDiffer<NoteSnapshot> differ = new AsyncListDiffer<>(
            this,
            new DiffUtil.ItemCallback<NoteSnapshot>() {
                // While a search keyword is set nothing matches, so every submit becomes
                // remove-all plus insert-all and every row is rebound with fresh highlighting.
                // Otherwise, equal ids mean the same item.
                @Override
                public boolean areItemsTheSame(@NonNull NoteSnapshot oldItem, @NonNull NoteSnapshot newItem) {
                    // 非搜索状态下，使用 ID 差异更新策略
                    if (TextUtils.isEmpty(searchKeyword)) {
                        return oldItem.id == newItem.id;
                    }
                    return false;
                }

                // Outside search, a row is rebound only when its modification time or
                // category-lock flag changed. Edits to other Note fields that leave these two
                // values equal do not rebind the row through the differ.
                @Override
                public boolean areContentsTheSame(@NonNull NoteSnapshot oldItem, @NonNull NoteSnapshot newItem) {
                    // 非搜索状态下，使用 内容差异更新策略
                    if (TextUtils.isEmpty(searchKeyword)) {
                        return oldItem.id == newItem.id &&
                                oldItem.lastModifiedTime == newItem.lastModifiedTime &&
                                oldItem.categoryLocked == newItem.categoryLocked;
                    }
                    // 搜索状态下：全量更新策略
                    return false;
                }
            });

    /**
     * Keeps the host so scroll-position saving and drag lookups can reach its layout manager and
     * holders.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Dropping the reference on detach. setNotes and moveItem read recyclerView directly, so they
     * expect the adapter to be attached.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
    /**
     * Each handled view type inflates its own layout. NoteViewHolderV2 receives the view type so
     * its constructor can size the row for that type once per holder.
     */
    @Override
    @NonNull
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE_LIST: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_layout_title_list, parent, false);
                return new NoteViewHolderV2(itemView, viewType);
            }
            case TYPE_EXPANDED_LIST: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_layout_expanded_list, parent, false);
                return new NoteViewHolderV2(itemView, viewType);
            }
            case TYPE_EXPANDED_GRID: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_layout_expanded_grid, parent, false);
                return new NoteViewHolderV2(itemView, viewType);
            }
            default: {
                // 解锁的文本样式
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_layout_text_list, parent, false);
                return new NoteViewTextHolder(itemView);
            }

        }
    }

    /**
     * The differ applies lists later than the notes field changes, so the bounds check skips a
     * bind whose position is not yet valid in notes.
     */
    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {
        if (notes == null || position < 0 || position >= notes.size()) {
            return;
        }

        final Note note = notes.get(position);
        // 获取背景bean
        NoteBgBean bgBean = ResNoteBgManager.getInstance().getHomeListNoteBg(note.stickyColor, note.stickyType, note.bgId);
        // 便签背景初始化
        if (holder.bgView != null) {
            // The background bean is looked up from sticky color, sticky type and background id.
            // Its isDarkBg flag later picks light or dark text colors for every text view.
            holder.bgView.setBackground(bgBean, false);
        }
        // Selection state is cleared outside edit mode so a recycled holder never shows a stale
        // checked icon.
        if (editMode) {
            holder.selectedBgIcon.setVisibility(View.VISIBLE);
            holder.selectedBgIcon.setSelected(note.isChecked);
        } else {
            holder.selectedBgIcon.setVisibility(View.GONE);
            holder.selectedBgIcon.setSelected(false);
        }

        // The locked card is used when the lock feature is on and either the note is locked or its
        // category is locked while lockVisible is true. For example, an unlocked note in a locked
        // category with lockVisible false shows its content.
        if (!(!note.locked && (!note.noteParseBean.isCategoryLock || !lockVisible)) && SettingsHelper.isNoteLockEnable()) {
            NoteViewHolderV2 vh = (NoteViewHolderV2) holder;
            vh.lockLayout.setVisibility(View.VISIBLE);
            vh.contentLayout2.setVisibility(View.GONE);
            // Locked cards show only title, lock icon, date and pin. Content, thumbnail, tags and
            // icon row are left as they were on the holder, hidden under the lock layout.
            bindTitle(note, bgBean, vh);
            bindLockedView(note, bgBean, vh);
            if (note.isPinned) {
                vh.pinIcon.setVisibility(View.VISIBLE);
            } else {
                vh.pinIcon.setVisibility(View.GONE);
            }
        } else {
            NoteViewHolderV2 vh = (NoteViewHolderV2) holder;
            vh.lockLayout.setVisibility(View.GONE);
            vh.contentLayout2.setVisibility(View.VISIBLE);
            // The date is the creation time or showDate, depending on list type and sort setting,
            // formatted with the cached pattern.
            vh.dateText.setText(formatDate(getSortDate(note)));
            // 设置日期加粗
            vh.dateText.setTypeface(vh.dateText.getTypeface(),
                    AppContext.getContext().getResources().getBoolean(R.bool.home_note_list_date_bold) ? 1 : 0);
            if (note.isPinned) {
                vh.pinIcon.setVisibility(View.VISIBLE);
            } else {
                vh.pinIcon.setVisibility(View.GONE);
            }
            // Title-only mode skips all of this block. The other modes bind thumbnail, line
            // fitting, row height, checklist or content, alarm and title.
            if (showType != SHOW_TYPE_TITLE) {
                bindThumbnail(note, vh); // 添加图片处理
                // Fitting lines needs measured widths and heights, so it waits for the next
                // pre-draw pass. A new listener is added on every bind, and each one removes
                // itself after one pass unless a drag is in progress.
                holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (isDragging) {
                            return true; // 跳过渲染
                        }
                        // Used as the line cap when measuring throws.
                        int maxLines = 6;
                        holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                        try {
                            // Lays out the whole content at the view's current width and counts
                            // the lines whose bottom fits within the view's height. For example,
                            // 20px lines in a 110px view have bottoms at 20 through 100, so 5
                            // lines fit and the sixth, at 120, stops the count.
                            StaticLayout staticLayout = ChecklistLinearLayout.createStaticLayout(vh.contentText, vh.contentText.getText(), vh.contentText.getWidth());
                            int height = vh.contentText.getHeight();
                            int lineCount = 0;
                            for (int i = 0; i < staticLayout.getLineCount(); i++) {
                                int lineBottom = staticLayout.getLineBottom(i);
                                if (lineBottom > height) {
                                    break;
                                }
                                lineCount++;
                            }
                            // With a title shown the cap drops from 6 to 5. The result is the
                            // smaller of lines that fit and the cap, so 7 fitting lines with a
                            // title give 5, and 3 fitting lines give 3.
                            if (TextUtils.isEmpty(note.noteParseBean.titleSpannable)) {
                                maxLines = 6;
                            } else {
                                maxLines = 5;
                            }
                            vh.contentText.setMaxLines(Math.min(lineCount, maxLines));
                        } catch (Throwable throwable) {
                            // If layout fails, the cap is applied without fitting.
                            vh.contentText.setMaxLines(maxLines);
                        }
                        // The checklist gets the same line cap and its own measured size, so it is
                        // filled here, after layout, rather than during binding.
                        List<TodoItem> todoItemList = note.noteParseBean.todoItemList;
                        if (todoItemList != null && !todoItemList.isEmpty()) {
                            vh.checklistLayout.setTodoItems(bgBean.isDarkBg(), vh.checklistLayout.getWidth(), vh.checklistLayout.getHeight(), note.noteParseBean.todoItemList, searchKeyword, maxLines);
                        }
                        return true;
                    }
                });

                // Only the expanded list gets a fixed row height per note. The grid keeps the
                // ratio set when the holder was created.
                if (TYPE_EXPANDED_LIST == getItemViewType(position)) {
                    setItemHeight(vh.noteLayout, note);
                }
                // 处理内容 start
                if (note.noteParseBean.todoItemList != null && !note.noteParseBean.todoItemList.isEmpty()) {
                    vh.contentText.setVisibility(View.GONE);
                    vh.checklistLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.contentText.setVisibility(View.VISIBLE);
                    vh.checklistLayout.setVisibility(View.GONE);
                }
                // 处理内容 end
                bindAlarm(note, vh);
                // With a search keyword the title is set through highlightKeyword. Otherwise the
                // parsed title spannable is set as is.
                if (!TextUtils.isEmpty(note.noteParseBean.titleSpannable)) {
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        NoteParseUtils.highlightKeyword(note.noteParseBean.titleSpannable, vh.titleText, searchKeyword);
                    } else {
                        vh.titleText.setText(note.noteParseBean.titleSpannable);
                    }
                    vh.titleText.setVisibility(View.VISIBLE);
                } else {
                    vh.titleText.setVisibility(View.GONE);
                }
                // bindContent blanks the text when contentText is not visible, so it must run
                // after the checklist and content visibility switch above.
                bindContent(note, vh);
            } else {
                // Title-only rows use a height that depends on tags and font size. Without a
                // parsed title, up to the first 100 characters of the body are shown in the title
                // view.
                setTitleItemHeight(vh.noteLayout, note);
                vh.titleText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(note.noteParseBean.titleSpannable)) {
                    vh.titleText.setText(note.noteParseBean.titleSpannable);
                } else {
                    bindTitleText(note, vh.titleText);
                }
            }
            bindTags(note, vh);
            // The icon row appears when at least one of favorite, alarm, audio or attachment is
            // present. The individual icons are toggled below.
            if (note.isFavorite || !TextUtils.isEmpty(note.alarm) || note.noteParseBean.hasAudio || note.noteParseBean.hasAttach) {
                vh.alarmLayout.setVisibility(View.VISIBLE);
            } else {
                vh.alarmLayout.setVisibility(View.GONE);
            }

            // Colors follow the background's darkness. Content color is only set in modes that
            // show content text.
            setTitleColor(bgBean.isDarkBg(), vh.titleText);
            if (showType != SHOW_TYPE_TITLE) {
                setContentColor(bgBean.isDarkBg(), vh.contentText);
            }
            setDateColor(bgBean.isDarkBg(), vh.dateText);

            vh.favIcon.setVisibility(note.isFavorite ? View.VISIBLE : View.GONE);
            vh.affixIcon.setVisibility(note.noteParseBean.hasAttach ? View.VISIBLE : View.GONE);
            vh.recordIcon.setVisibility(note.noteParseBean.hasAudio ? View.VISIBLE : View.GONE);
        }

        // The click reads the holder's adapter position when the tap happens, so items moved after
        // binding still resolve to the right note.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(holder, v));

        // Dragging is a global setting. When it is off, the else branch clears any touch listener
        // a recycled holder still carries.
        if (AppConstants.isDragNoteEnabled()) {
            final NoteViewHolder finalHolder = holder;
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                // Runs after longPressDelay. It reads the position again because the list may have
                // changed since the press began.
                private final Runnable longPressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        final int position = finalHolder.getBindingAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        // 防止itemTouchHelper为空的异常
                        if (AppConstants.isCustomSortAllowed(listType)) {
                            if (itemTouchHelper == null) {
                                return;
                            }
                            // The holder is looked up again by position and must still be attached
                            // to a window before the drag can start.
                            final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                            if (holder != null && holder.itemView != null && holder.itemView.isAttachedToWindow()) {
                                itemTouchHelper.startDrag(holder);
                            }
                        } else {
                            if (listener != null) {
                                listener.onHoldWithoutDrag();
                            }
                        }
                    }
                };

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // DOWN posts the runnable and UP or CANCEL removes it. A MOVE does not cancel
                    // it, so a press that slides without lifting still triggers.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 长按延迟
                            view.postDelayed(longPressRunnable, longPressDelay);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            view.removeCallbacks(longPressRunnable);
                            break;
                    }
                    // Returning false leaves the event to the view, so the click and long-click
                    // listeners still fire.
                    return false;
                }
            });
        } else {
            holder.itemView.setOnTouchListener(null);
        }
        // Fires on the platform's long-press timeout, separately from the delayed drag runnable.
        // It reports the note and its background view, and returns false, so the event is not
        // consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(notes.get(position), holder.bgView);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Rebinds every row only when the date setting differs from the cached pattern. On the first
     * call the cache may be null, equals then returns false, and all rows refresh.
     */
    public void refreshDateFormat() {
        String newDateFormatPattern = SettingsHelper.INSTANCE.getConfig().getDateType();
        if (!newDateFormatPattern.equals(dateFormatPattern)) {
            dateFormatPattern = newDateFormatPattern;
            notifyDataSetChanged(); // 仅当格式变化时刷新
        }
    }

    /**
     * The flag passed in by onBindViewHolder is the background's darkness, not the system theme. A
     * theme attribute is resolved, with a fallback color resource.
     */
    public void setContentColor(boolean isNightMode, TextView contentText) {
        if (isNightMode) {
            contentText.setTextColor(ThemeColors.resolveThemeColor(contentText.getContext(), R.attr.home_list_content_black_color, R.color.theme_text_white_secondary));
        } else {
            contentText.setTextColor(ThemeColors.resolveThemeColor(contentText.getContext(), R.attr.home_list_content_light_color, R.color.theme_text_black_secondary));
        }
    }

    /**
     * Same scheme as setContentColor, using the title attributes. The dark fallback color is the
     * same as for content.
     */
    public void setTitleColor(boolean isNightMode, TextView titleText) {
        if (isNightMode) {
            titleText.setTextColor(ThemeColors.resolveThemeColor(titleText.getContext(), R.attr.home_list_title_black_color, R.color.theme_text_white_secondary));
        } else {
            titleText.setTextColor(ThemeColors.resolveThemeColor(titleText.getContext(), R.attr.home_list_title_light_color, R.color.theme_text_black_secondary));
        }
    }

    /**
     * Same scheme for dates, with the fourth-level text color as fallback.
     */
    public void setDateColor(boolean isNightMode, TextView textView) {
        if (isNightMode) {
            textView.setTextColor(ThemeColors.resolveThemeColor(textView.getContext(), R.attr.home_list_date_black_color, R.color.theme_text_white_fourth));
        } else {
            textView.setTextColor(ThemeColors.resolveThemeColor(textView.getContext(), R.attr.home_list_date_light_color, R.color.theme_text_black_fourth));
        }
    }

    /**
     * 绑定标签
     */
    public static void bindTags(Note note, NoteViewHolderV2 vh) {
        // 处理标签 start
        if (note.tags == null || note.tags.isEmpty()) {
            // An empty adapter is still set so a recycled row drops the previous note's tags
            // before the recycler is hidden.
            TagAdapterForThumb tagAdapter = new TagAdapterForThumb(vh.itemView.getContext(), note.tags != null ? new ArrayList<>(note.tags) : new ArrayList<>());
            vh.tagRecycler.setAdapter(tagAdapter);
            vh.tagRecycler.setVisibility(View.GONE);

        } else {
            // The adapter gets a copy of the tag list, and a new horizontal layout manager is
            // created on every bind.
            TagAdapterForThumb tagAdapter = new TagAdapterForThumb(vh.itemView.getContext(), new ArrayList<>(note.tags));
            vh.tagRecycler.setLayoutManager(new LinearLayoutManager(vh.itemView.getContext(), RecyclerView.HORIZONTAL, false));
            vh.tagRecycler.setAdapter(tagAdapter);
            vh.tagRecycler.setVisibility(View.VISIBLE);
        }
        // 处理标签 end
    }

    /**
     * 绑定缩略图
     */
    public static void bindThumbnail(Note note, NoteViewHolderV2 vh) {
        // Marks the container with the note being bound. The download callback compares against
        // this tag to detect that the holder has since been rebound to another note.
        vh.imageContainer.setTag(note);
        // 处理图片 start
        if (note.noteParseBean.images.size() > 1 || note.noteParseBean.hasMultiImages) {
            vh.moreImagesIcon.setVisibility(View.VISIBLE);
        } else {
            vh.moreImagesIcon.setVisibility(View.GONE);
        }
        if (!note.noteParseBean.images.isEmpty()) {
            // Only the first image is shown, decoded at the preloader's cover size.
            int[] sizeArr = NotePreloadManager.getCoverSize(AppContext.getContext());
            String abPath = note.noteParseBean.images.get(0);
            File targetFile = new File(abPath);
            // The cache key is the path plus the file's modification time, so a file rewritten at
            // the same path gets a new cache entry. For a missing file, lastModified returns 0, so
            // the key ends in 0.
            String cacheFileName = note.noteParseBean.images.get(0) + targetFile.lastModified();
            if (vh.imageContainer.getVisibility() == View.GONE) {
                vh.imageContainer.setVisibility(View.VISIBLE);
            }
            // Glide requests are tied to the context unwrapped from the view's context wrapper.
            Context context = ((ContextWrapper) vh.attachmentThumbnail.getContext()).getBaseContext();
            // 清理上次的加载请求
            Glide.with(vh.attachmentThumbnail).clear(vh.attachmentThumbnail);

            // A local copy loads straight from disk, cropped to the cover size.
            if (targetFile.exists()) {
                Glide.with(context).load(targetFile)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .signature(new CacheSignature(cacheFileName))
                        .apply(ImageOptions.defaultOptions())
                        .override(sizeArr[0], sizeArr[1])
                        .transform(new CenterCrop())
                        .into(vh.attachmentThumbnail);
            } else {
                // Without a local copy, the file is fetched from a URL built from the note id and
                // file name. The raw data is cached by the same signature.
                Glide.with(context).downloadOnly()
                        .load(OssResManager.getInstance()
                                .getImageUrl(note.getId(), AppPaths.getFileName(abPath)))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .signature(new CacheSignature(cacheFileName))
                        .into(new LoadTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable LoadTransition<? super File> transition) {
                                // 如果登录了，解密
                                if (UserInfoManager.getInstance().isLogin()) {
                                    NoteCrypto.decrypt(resource, UserInfoManager.getInstance().getOpenId());
                                }
                                // 复制到本地文件
                                NoteImageFileManager.copyImageAsync(resource, targetFile);
                                // Identity check against the tag set at the start: a holder now
                                // showing another note must not receive this image.
                                if (vh.imageContainer.getTag() != note) {
                                    return;
                                }

                                // 显示
                                Glide.with(context).load(resource)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .signature(new CacheSignature(cacheFileName))
                                        .apply(ImageOptions.defaultOptions())
                                        .override(sizeArr[0], sizeArr[1])
                                        .transform(new CenterCrop())
                                        .into(vh.attachmentThumbnail);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }

        } else {
            if (vh.imageContainer.getVisibility() == View.VISIBLE) {
                vh.imageContainer.setVisibility(View.GONE);
            }
            // Without images, the container is hidden and the previous bitmap is dropped so a
            // recycled view shows nothing stale.
            vh.attachmentThumbnail.setImageBitmap(null);
        }
        // 处理图片 end
    }

    /**
     * 绑定内容
     */
    public final void bindContent(Note note, NoteViewHolderV2 vh) {
        // Search highlighting takes precedence. Otherwise, empty or hidden content blanks the
        // text, and anything else is truncated.
        if (!TextUtils.isEmpty(searchKeyword)) {
            NoteParseUtils.highlightKeyword(note.noteParseBean.spannableStringBuilder, vh.contentText, searchKeyword);
        } else if (note == null || note.noteParseBean == null || note.noteParseBean.spannableStringBuilder == null || TextUtils.isEmpty(note.noteParseBean.spannableStringBuilder.toString()) || vh.contentText.getVisibility() != View.VISIBLE) {
            vh.contentText.setText("");
        } else {
            setTruncatedText(vh.contentText, note.noteParseBean.spannableStringBuilder);
        }
    }

    /**
     * 截取文本
     */
    public void setTruncatedText(TextView contentText, SpannableStringBuilder spannableStringBuilder) {
        if (spannableStringBuilder == null) {
            return;
        }
        if (spannableStringBuilder.length() == 0) {
            contentText.setText("");
            return;
        }
        // Only the first 200 characters are set. For example, a 350-character note shows
        // characters 0 to 199, and spans inside that range are kept by subSequence.
        CharSequence charSequence = spannableStringBuilder.subSequence(0, Math.min(spannableStringBuilder.length(), 200));
        contentText.setText(charSequence, TextView.BufferType.SPANNABLE);
    }

    // 辅助方法：格式化时间
    public final String formatDate(long timeMillis) {
        // Fills the cache from settings on first use. Later calls reuse it until refreshDateFormat
        // sees a change.
        if (TextUtils.isEmpty(dateFormatPattern)) {
            dateFormatPattern = SettingsHelper.INSTANCE.getConfig().getDateType();

        }
        // A display format is built from the pattern on each call.
        return SettingsHelper.DateType.createDisplayFormat(dateFormatPattern).format(new Date(timeMillis));
    }

    /**
     * Locked cards show the sort date with the same color rules as unlocked dates.
     */
    public final void bindLockedView(Note note, NoteBgBean bg, NoteViewHolderV2 vh) {
        vh.lockIcon.setImageResource(R.drawable.ic_lock_blue2);
        String dateTime = formatDate(getSortDate(note));
        setDateColor(bg.isDarkBg(), vh.lockDateText);
        vh.lockDateText.setText(dateTime);
    }

    /**
     * Shows up to the first 100 characters of the body, with spans. An absent or empty body clears
     * the title.
     */
    public final void bindTitleText(Note note, TextView titleText) {
        boolean hasTitle = note.noteParseBean != null
                && note.noteParseBean.spannableStringBuilder != null
                && !TextUtils.isEmpty(note.noteParseBean.spannableStringBuilder);

        if (hasTitle) {
            CharSequence charSequence = note.noteParseBean.spannableStringBuilder.subSequence(
                    0, Math.min(note.noteParseBean.spannableStringBuilder.length(), 100));
            titleText.setText(charSequence, TextView.BufferType.SPANNABLE);
        } else {
            titleText.setText("");
        }
    }

    /**
     * With no parsed title, the body is set as a plain string, without spans, and the view's
     * visibility is left unchanged. With a title, the view is made visible and the title is either
     * highlighted or emoji-parsed.
     */
    public final void bindTitle(Note note, NoteBgBean bg, NoteViewHolderV2 vh) {
        setTitleColor(bg.isDarkBg(), vh.lockTitleText);
        if (TextUtils.isEmpty(note.noteParseBean.titleSpannable)) {
            if (note.noteParseBean.spannableStringBuilder != null) {
                vh.lockTitleText.setText(note.noteParseBean.spannableStringBuilder.toString());
            }
            return;
        } else {
            vh.lockTitleText.setVisibility(View.VISIBLE);
        }
        final SpannableStringBuilder spannableStringBuilder = note.noteParseBean.titleSpannable;
        if (!TextUtils.isEmpty(searchKeyword)) {//搜索记事本
            NoteParseUtils.highlightKeyword(spannableStringBuilder, vh.lockTitleText, searchKeyword);
        } else {
            EmojiManager.parseCharSequence(spannableStringBuilder);
            vh.lockTitleText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * The alarm string may hold comma-separated values, and only the first is parsed as
     * milliseconds. For example, "5000,2" compares 5000 with the current time and shows the grey
     * icon because that time is past. A non-numeric first value makes Long.parseLong throw
     * NumberFormatException.
     */
    public final void bindAlarm(Note note, NoteViewHolderV2 vh) {
        if (!TextUtils.isEmpty(note.alarm)) {
            vh.alarmIcon.setVisibility(View.VISIBLE);
            String alarmTime = note.alarm.contains(",") ?
                    note.alarm.split(",")[0] :
                    note.alarm;
            if (System.currentTimeMillis() > Long.parseLong(alarmTime)) {
                vh.alarmIcon.setImageResource(R.drawable.ic_alarm_grey);
            } else {
                vh.alarmIcon.setImageResource(R.drawable.ic_alarm_small);
            }
        } else {
            vh.alarmIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Synchronized with appendNotes, and a null list becomes empty. The notes field is replaced at
     * once while the differ applies its diff later, which is why onBindViewHolder guards its
     * index.
     */
    public synchronized void setNotes(List<Note> list) {
        QLog.logDebug(TAG, "setNotes");

        // 确保 list 不为 null
        List<Note> tempList = (list != null ? list : Collections.emptyList());

        // 保存滚动位置
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Scroll anchor, captured before the list changes: the first visible position and that
        // view's top in pixels.
        int savedFirst = 0;
        int savedOffset = 0;

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            savedFirst = linearLayoutManager.findFirstVisibleItemPosition();
            View firstView = linearLayoutManager.findViewByPosition(savedFirst);
            if (firstView != null) {
                savedOffset = firstView.getTop(); // 保存顶部偏移
            }
        }

        // 构造快照列表
        List<NoteSnapshot> snapshots = new ArrayList<>(tempList.size());
        // Each snapshot keeps only what the differ compares: id, modified time and category-lock
        // flag, with a missing parse bean counting as unlocked.
        for (Note note : tempList) {
            snapshots.add(new NoteSnapshot(note.id,
                    note.getLastModifiedTime(),
                    note.noteParseBean != null && note.noteParseBean.isCategoryLock));
        }

        // 同步更新原始数据
        notes.clear();
        // The notes field is refilled in place, so it keeps its own list object rather than taking
        // the caller's list.
        notes.addAll(tempList);

        // 使用 DiffUtil 更新界面
        differ.submitList(snapshots);

        // 提交到 DiffUtil（内部会处理 diff）
        // 记录下要恢复的位置和偏移量
        final int finalSavedFirst = savedFirst;
        final int finalSavedOffset = savedOffset;

        // The callback runs on the main thread after the differ has applied this list.
        differ.submitList(snapshots, new Runnable() {
            @Override
            public void run() {
                // 滚动到调整后正确的位置
                if (finalSavedFirst == 0) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                        llm.scrollToPositionWithOffset(finalSavedFirst, finalSavedOffset);
                    }
                }
            }
        });
    }

    /**
     * Appends to the current list and rebuilds snapshots for the whole list, old and new. When
     * existing ids and times are unchanged, the diff reports only the new tail as inserts.
     */
    public synchronized void appendNotes(List<Note> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // 更新原始数据
        notes.addAll(list);

        // 创建快照的新列表（注意：必须创建新的 List 给 differ，避免修改 differ 当前的列表）
        List<NoteSnapshot> newSnapshots = new ArrayList<>(notes.size());
        for (Note note : notes) {
            NoteSnapshot snapshot = new NoteSnapshot(
                    note.id,
                    note.getLastModifiedTime(),
                    note.noteParseBean != null && note.noteParseBean.isCategoryLock
            );
            newSnapshots.add(snapshot);
        }

        differ.submitList(newSnapshots, () -> {
        });
    }


    /**
     * Called while dragging. It ignores moves across the pinned boundary, so pinned and unpinned
     * notes stay in separate blocks; for example, an unpinned note dragged onto a pinned row is
     * not moved. Both lists are reordered the same way to keep positions aligned.
     */
    public void moveItem(int fromPosition, int toPosition) {
        QLog.logDebug(TAG, "moveItems fromPosition : " + fromPosition + " toPosition : " + toPosition);
        if (fromPosition == toPosition) {
            return;
        }
        if (notes.get(fromPosition).isPinned != notes.get(toPosition).isPinned) {
            return;
        }

        // 获取布局管理器，保存滚动位置
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int savedFirst = 0;
        int savedOffset = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            savedFirst = llm.findFirstVisibleItemPosition();
            // 取到第一个可见 View，保存它到顶部的距离
            View firstView = llm.findViewByPosition(savedFirst);
            if (firstView != null) {
                savedOffset = firstView.getTop();
            }
        }
        // 第一步：数据层 move
        final Note moved = notes.remove(fromPosition);
        notes.add(toPosition, moved);

        // 第二步：生成新的 snapshot 列表
        List<NoteSnapshot> newSnapshots = new ArrayList<>(differ.getCurrentList());
        // The snapshot list is copied from the differ's current list and reordered to match, so
        // the diff sees a single move with unchanged contents.
        NoteSnapshot snapshot = newSnapshots.remove(fromPosition);
        newSnapshots.add(toPosition, snapshot);

        // 记录下要恢复的位置和偏移量
        final int finalSavedFirst = savedFirst;
        final int finalSavedOffset = savedOffset;

        differ.submitList(newSnapshots, new Runnable() {
            @Override
            public void run() {
                // 滚动到调整后正确的位置
                if (finalSavedFirst == 0) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                        llm.scrollToPositionWithOffset(finalSavedFirst, finalSavedOffset);
                    }
                }
            }
        });
    }

    public void setListType(Constants.NoteListType type) {
        this.listType = type;
    }

    public void setShowType(int type) {
        this.showType = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setListener(NoteItemListener listener) {
        this.listener = listener;
    }

    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    @Override
    public int getItemCount() {
        // The count comes from the differ, which can lag the notes field until a pending diff is
        // applied.
        return differ.getCurrentList().size();
    }

    @Override
    public long getItemId(int position) {
        // The note id from the snapshot serves as the stable id enabled in the constructor.
        return differ.getCurrentList().get(position).id;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type. A change to showType takes effect on the next rebind, with
        // holders created for the new type.
        switch (showType) {
            case 1:
                return TYPE_EXPANDED_GRID;
            case 2:
                return TYPE_EXPANDED_LIST;
            case 3:
            default:
                return TYPE_TITLE_LIST;
        }
    }

    /**
     * Set by the drag code. While true, pending pre-draw line fitting is deferred.
     */
    public void setDragging(boolean dragging) {
        this.isDragging = dragging;
    }

    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }

    public void setLockVisible(boolean visible) {
        this.lockVisible = visible;
    }

    public void setItemTouchHelper(ItemTouchHelper helper) {
        this.itemTouchHelper = helper;
    }

    /**
     * Passes both the note and the holder's current position to the listener. Nothing is sent if
     * the holder no longer has a position.
     */
    private void dispatchItemClick(NoteViewHolder holder, View itemView) {
        if (listener != null) {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(notes.get(position), holder.getBindingAdapterPosition());
            }
        }
    }

    /**
     * Tagged notes at normal font sizes use a taller dimension, while large or extra-large fonts
     * use the base title height. The height is the dimension in pixels times fontScale; for
     * example, 60px at scale 1.15 gives 69px. Layout params are only set when the value differs,
     * so an unchanged row requests no new layout.
     */
    public final void setTitleItemHeight(ConstraintLayout contentLayout, Note note) {
        // 如果有标签且字体不是大号或超大号
        if (note.tags != null && !note.tags.isEmpty() && !ScreenUtils.isLargeFont(AppContext.getContext()) && !ScreenUtils.isExtraLargeFont(AppContext.getContext())) {
            // 需要将dp转换为px
            float screenDensity = AppContext.getContext().getResources().getDimension(R.dimen.note_item_title_height_list2);

            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            int targetHeight = (int) (screenDensity * fontScale);
            if (params.height != targetHeight) {
                params.height = targetHeight;
                contentLayout.setLayoutParams(params);
            }
        } else {
            float screenDensity = AppContext.getContext().getResources().getDimension(R.dimen.note_item_title_height_list);

            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            int targetHeight = (int) (screenDensity * fontScale);
            if (params.height != targetHeight) {
                params.height = targetHeight;
                contentLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * Same rule as setTitleItemHeight, using the expanded-list dimensions: tags at normal font
     * size take the taller height, and the result is scaled by fontScale and only applied when it
     * changes.
     */
    public final void setItemHeight(ConstraintLayout contentLayout, Note note) {
        // 如果有标签且字体不是大号或超大号
        if (note.tags != null && !note.tags.isEmpty() && !ScreenUtils.isLargeFont(AppContext.getContext()) && !ScreenUtils.isExtraLargeFont(AppContext.getContext())) {
            // 需要将dp转换为px
            float screenDensity = AppContext.getContext().getResources().getDimension(R.dimen.note_item_height_list2);

            int targetHeight = (int) (screenDensity * fontScale);
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            if (params.height != targetHeight) {
                params.height = targetHeight;
                contentLayout.setLayoutParams(params);
            }
        } else {
            float screenDensity = AppContext.getContext().getResources().getDimension(R.dimen.note_item_height_list);

            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            int targetHeight = (int) (screenDensity * fontScale);
            if (params.height != targetHeight) {
                params.height = targetHeight;
                contentLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * Calendar lists always use the creation time. Elsewhere, the two creation-time sort orders
     * use the creation time and every other sort uses showDate, so the shown date matches the sort
     * key.
     */
    public long getSortDate(Note note) {
        if (Constants.NoteListType.CALENDAR == listType) {
            return note.getCreatedTime();
        }
        Constants.SortType sortType = SettingsHelper.INSTANCE.getConfig().getSortType();
        if (sortType == Constants.SortType.SORT_TYPE_CREATE_TIME_DESC || sortType == Constants.SortType.SORT_TYPE_CREATE_TIME_ASC) {
            return note.getCreatedTime();
        } else {
            return note.showDate;
        }
    }

    /**
     * Static entry point used by holder constructors, forwarding to the instance method that sees
     * fontScale.
     */
    public static void applyRatioLayout(NoteAdapter noteAdapter, RatioFrameLayout rfRatioRoot, ConstraintLayout clNoteLayout, int viewType) {
        noteAdapter.applyLayoutForType(rfRatioRoot, clNoteLayout, viewType);
    }

    /**
     * List types set a fixed root height, the dimension times fontScale, and grid-like types scale
     * the ratio of the frame instead. Unknown types leave the layout untouched.
     */
    public final void applyLayoutForType(RatioFrameLayout rfRatioRoot, ConstraintLayout clNoteLayout, int viewType) {
        switch (viewType) {
            case TYPE_EXPANDED_LIST:
            case TYPE_LIST_SMALL: {
                float screenDensity = AppContext.getContext().getResources().getDimension(R.dimen.note_item_height_list);
                // 获取rootView的布局参数
                ViewGroup.LayoutParams params = clNoteLayout.getLayoutParams();
                params.height = (int) (screenDensity * fontScale);
                clNoteLayout.setLayoutParams(params);
                break;
            }
            case TYPE_TITLE_LIST:
            case TYPE_TITLE_LIST_ALT: {
                float screenDensity = AppContext.getContext().getResources().getDimension(R.dimen.note_item_title_height_list);
                ViewGroup.LayoutParams params = clNoteLayout.getLayoutParams();
                params.height = (int) (screenDensity * fontScale);
                clNoteLayout.setLayoutParams(params);
                break;
            }

            case TYPE_EXPANDED_GRID:
            // Grid rows get the default ratio multiplied by fontScale. Holders whose layout has no
            // ratio root return without changes.
            case SHOW_TYPE_TITLE: {
                if (rfRatioRoot == null) {
                    return;
                }
                rfRatioRoot.setRatio(RatioFrameLayout.DEFAULT_RATIO * fontScale);
                break;
            }
            default:
                // 视图类型未知时保持原样
        }
    }

    /**
     * These static getters read the given adapter's fields directly, without copying them.
     */
    public static boolean isDragging(NoteAdapter noteAdapter) {
        return noteAdapter.isDragging;
    }

    public static ItemTouchHelper getItemTouchHelper(NoteAdapter noteAdapter) {
        return noteAdapter.itemTouchHelper;
    }

    public static RecyclerView getRecyclerView(NoteAdapter noteAdapter) {
        return noteAdapter.recyclerView;
    }

    public static String getSearchKeyword(NoteAdapter noteAdapter) {
        return noteAdapter.searchKeyword;
    }

    public static NoteItemListener getListener(NoteAdapter noteAdapter) {
        return noteAdapter.listener;
    }

    /**
     * Row callbacks. Every call is made with the note at the holder's position at the moment of
     * the event.
     */
    public interface NoteItemListener {
        void onItemClick(Note note, int position);

        void onItemLongClick(Note note, View itemView);

        void onHoldWithoutDrag();
    }

    /**
     * Base holder with the views every layout shares. onBindViewHolder null-checks only bgView
     * among these two.
     */
    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedBgIcon;
        public NoteBgHomeView bgView;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedBgIcon = itemView.findViewById(R.id.selected_bg);
            bgView = itemView.findViewById(R.id.img_bg); // 初始化bgView
        }
    }

    /**
     * Holder for the default view type, adding a plain content text view to the unlocked views.
     */
    public class NoteViewTextHolder extends NoteViewUnlockedHolder {
        public TextView contentText;

        public NoteViewTextHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.note_content);
        }
    }

    public class NoteViewLockHolder extends NoteViewHolder {
        public ImageView pinIcon;
        public View lockLayout;
        public ImageView lockIcon;
        public TextView lockTitleText;
        public TextView lockDateText;
        public RatioFrameLayout ratioRoot;
        public ConstraintLayout noteLayout;

        public NoteViewLockHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            pinIcon = itemView.findViewById(R.id.pin);
            lockLayout = itemView.findViewById(R.id.note_lock_layout);
            lockIcon = itemView.findViewById(R.id.lock_img);
            lockTitleText = itemView.findViewById(R.id.note_title_lock);
            lockDateText = itemView.findViewById(R.id.note_date_lock);
            noteLayout = itemView.findViewById(R.id.cl_note_layout);
            ratioRoot = itemView.findViewById(R.id.rf_ratio_root);
            applyRatioLayout(NoteAdapter.this, ratioRoot, noteLayout, viewType);
        }
    }

    /**
     * Holder used for the title list, expanded list and expanded grid. It carries both the locked
     * and the full-content views, and bind toggles between lockLayout and contentLayout2. Sizing
     * is applied once here, in the constructor.
     */
    public class NoteViewHolderV2 extends NoteViewUnlockedHolder {
        public TextView contentText;//内容
        public ChecklistLinearLayout checklistLayout;//复选框
        public View lockLayout;
        public ImageView lockIcon;
        public TextView lockTitleText;
        public TextView lockDateText;
        public RatioFrameLayout ratioRoot;
        public ConstraintLayout noteLayout;
        public CardView rootCard;
        public View contentLayout2;

        public NoteViewHolderV2(@NonNull View itemView, int viewType) {
            super(itemView);
            contentText = itemView.findViewById(R.id.note_content);
            checklistLayout = itemView.findViewById(R.id.note_content_checklist);
            lockLayout = itemView.findViewById(R.id.note_lock_layout);
            lockIcon = itemView.findViewById(R.id.lock_img);
            lockTitleText = itemView.findViewById(R.id.note_title_lock);
            lockDateText = itemView.findViewById(R.id.note_date_lock);
            noteLayout = itemView.findViewById(R.id.cl_note_layout);
            ratioRoot = itemView.findViewById(R.id.rf_ratio_root);
            rootCard = itemView.findViewById(R.id.root);
            contentLayout2 = itemView.findViewById(R.id.note_content_layout);
            applyRatioLayout(NoteAdapter.this, ratioRoot, noteLayout, viewType);
        }
    }

    /**
     * Views for unlocked cards. findViewById returns null for any id a given layout lacks, so
     * fields may be null depending on the inflated layout.
     */
    public class NoteViewUnlockedHolder extends NoteViewHolder {
        public View imageContainer;
        public ImageView attachmentThumbnail;
        public ImageView moreImagesIcon;
        public RecyclerView tagRecycler;
        public ImageView pinIcon;
        public View alarmLayout;
        public ImageView favIcon;
        public ImageView recordIcon;
        public ImageView affixIcon;
        public ImageView alarmIcon;
        public TextView alarmDataText;
        public TextView dateText;
        public View contentLayout;
        public TextView titleText;

        public NoteViewUnlockedHolder(@NonNull View itemView) {
            super(itemView);
            pinIcon = itemView.findViewById(R.id.pin);
            imageContainer = itemView.findViewById(R.id.image_container);
            attachmentThumbnail = itemView.findViewById(R.id.attachmentThumbnail);
            moreImagesIcon = itemView.findViewById(R.id.img_much);
            tagRecycler = itemView.findViewById(R.id.tag_recycler);
            alarmLayout = itemView.findViewById(R.id.alarm_layout);
            favIcon = itemView.findViewById(R.id.favIcon);
            recordIcon = itemView.findViewById(R.id.recordIcon);
            affixIcon = itemView.findViewById(R.id.affixIcon);
            alarmDataText = itemView.findViewById(R.id.alarm_data);
            alarmIcon = itemView.findViewById(R.id.alarmIcon);
            dateText = itemView.findViewById(R.id.note_date);
            contentLayout = itemView.findViewById(R.id.note_content_layout);
            titleText = itemView.findViewById(R.id.note_title);

        }
    }

}
