/*
 * Maps a list of RootOperation items (title, rich-text paragraphs, to-dos, pictures, attachments,
 * recordings and dividers) onto view holders, and binds each one by type in convert. Typed text
 * reaches the host through ItemTextWatcher, which debounces it with a task posted on mainHandler.
 * Delete and Enter keys in each item become EditorCallback calls that let the host merge, delete
 * or refocus neighbours. Shared flags (initializing, scrolling, moving, delayFocus,
 * banNextSoftInput) together with focusedPosition decide in handleFocusIfNeeded whether a rebound
 * item takes focus and the keyboard. Editors are registered with RTManager on bind and dropped by
 * item id on recycle. setCallback must be called before any item is added, removed or touched,
 * because addData, removeAt and every listener call the callback without a null check.
 */
package com.galtetix.notelist.ui.page.adapter;

import app.note.util.EditorPerfReporter;
import app.note.util.KeyboardUtil;
import app.note.util.NoteCrypto;
import app.note.util.OssResManager;
import app.note.util.ParagraphUtil;
import noteutil.SpanEditableFactory;

import app.reminder.TopCropMaxHeightTransformation;

import signature.ObjectKey;

import checklist.RecyclerScrollHelper;

import richtext.util.EditorTextUtils;

import format.EditorFlags;

import app.crypto2.FileUtils;

import history.EditHistory;

import paths.AppPaths;

import httpcallback.HttpCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.record.PlayAudioDialog;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.AttachItemLayout;
import com.galtetix.notelist.ui.view.AudioRecordItemLayout;
import com.galtetix.notelist.ui.view.SearchHighlightSpan;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import app.log.DensityUtils;
import com.pridelor.libbase.utilcode.util.LogUtils;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import notes.easy.android.mynotes.models.Attachment;

import annotations.ExperimentalApi;

import qcom.zhouyou.http.exception.ApiException;


/**
 * Adapter of the note editor: title, rich text, images, to-dos, attachments,
 * recordings and dividers, each shown as its own item.
 */
public class EditNoteAdapter extends BaseDelegateMultiAdapter<RootOperation, BaseViewHolder> {
    private static final int MAX_ITEM_COUNT = 10;

    /**
     * A tap that comes less than this long after the previous tap (lastClickTime) is treated as
     * the second tap of a double tap, and ItemClickTouchListener returns early without its focus
     * handling.
     */
    private static final long DOUBLE_TAP_INTERVAL = 300; // 双击间隔时间（毫秒）
    /**
     * Static and rewritten by every afterTextChanged call: 0 for to-do items and 100 for all other
     * items. It is shared by all adapter instances.
     */
    static long TEXT_CHANGE_DELAY = 100; // 防抖动时间（毫秒）
    /**
     * Receives every edit, focus, delete, file and position event. The adapter mostly reports
     * positions here and leaves changes to the list to the host.
     */
    private EditorCallback callback;

    private RecyclerScrollHelper heightCalculator;
    /**
     * Runs the debounced text tasks on the main thread. Together with pendingTask it lets a newer
     * change cancel the task of an older one.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last posted text task, kept only so that the next change can remove it from mainHandler
     * before posting its own.
     */
    private Runnable  pendingTask;


    /**
     * Used by the delete-key handler of paragraph items to turn the spans of a blank line into
     * HTML, so that list markers can be found in the result.
     */
    final  EditHistory htmlConverter;
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Screen width in pixels. It is the basis of every picture cell width computed in convert.
     */
    private int screenWidth;
    /**
     * Set through setScrolling. While true, text changes are not posted, handleFocusIfNeeded
     * returns early, and editors attached to the window are toggled off and on.
     */
    private boolean scrolling = false;
    /**
     * While true, afterTextChanged, ItemFocusListener and handleFocusIfNeeded all return early, so
     * filling the list creates no edits, focus callbacks or keyboard.
     */
    private boolean initializing;

    /**
     * True during a drag. It suppresses text posting and focus requests, and setMoving(false) arms
     * banNextSoftInput for the next bind.
     */
    private boolean moving = false;
    /**
     * Set by postDelayedFocus and cleared on the RecyclerView's next posted run. While set, binds
     * neither restore the selection nor request focus.
     */
    private boolean delayFocus;
    /**
     * Width in pixels of one picture cell. It is recomputed on every picture bind and then read by
     * setImageLayout, stringImageHeight, the Glide targets and the picture touch handler.
     */
    private int imageWidth;

    /**
     * Host-side contract. Positions passed here are read from the holder at event time, so they
     * match the list as it stands when the key, tap or check happens.
     */
    public interface EditorCallback{
        void onEditorText(boolean upper, boolean netedit, int position, String text);
        void onFocusChanged(View v, boolean hasFocus);
        void onFocusGained(View editText, int newPosition);
        void onLayoutChanged();
        void onRequestDelete(int position,boolean isPrev);
        boolean toggleList(boolean isBullet);
        void onDeleteItem(int position);
        void onLinkClick(int position,String url);
        void onPathChanged(String path);
        void onTouchDown(View v);
        void onNoteIdChanged(long oldId, long newId);
        void onTodoChecked(int position, boolean isChecked);
        void onTodoSubmit(int position);
        void onUploaded(com.alibaba.sdk.android.oss.internal.OSSAsyncTask putObjectRequest);
        void onPlayAudio(int position,PlayAudioDialog playAudioDialog,AudioItem audioItem);
        void onImageDelete(int position,String path);
        void onFileClick(int type,int position,Object file);
        void onPositionChanged(int position);
    }

    private boolean showBefore;
    private boolean pendingFlag;

    /**
     * Describes each text change of an item and posts the edited text after a short delay.
     */
    public class ItemTextWatcher implements TextWatcher{
        /**
         * The text range about to be replaced, captured before the change so that onTextChanged
         * can still name removed characters after they are gone.
         */
        private CharSequence beforeText;
        /**
         * Label of the most recent change, in one of three prefixed forms: deletion, insertion or
         * replacement. An exception while building it resets it to empty.
         */
        String changeDescription="";
        final EditNoteAdapter adapter = EditNoteAdapter.this;
        /**
         * Kept so that each callback resolves the holder's current adapter position rather than
         * the one it had when the watcher was created.
         */
        private BaseViewHolder holder;
        public ItemTextWatcher(BaseViewHolder holder){
            this.holder = holder;
        }
        /**
         * A count above 0 means the characters in start..start+count are about to be replaced. A
         * pure insertion stores an empty string.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            try {
                if (count> 0){
                    beforeText = s.subSequence(start,start + count);
                }else{
                    beforeText ="";
                }
            } catch (Exception e) {
                beforeText = "";
                changeDescription = "";
            }
        }

        /**
         * Classifies the change by its counts. before>0 with count 0 is a deletion, before 0 with
         * count>0 is an insertion, and both above 0 is a replacement. For example, replacing "ab"
         * at offset 3 with "x" gives before=2 and count=1, and the new text is s.subSequence(3,
         * 4).
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s != null){
                try {
                    if (before> 0 && count == 0) {
                        changeDescription = "删除: \"" + beforeText + "\"";
                    }
                    if (before== 0 && count > 0) {
                        changeDescription = "输入: \"" + s.subSequence(start,start + count) + "\"";
                    }
                    if (before> 0 && count > 0) {
                        CharSequence now = s.subSequence(start,count + start);
                        changeDescription = "替换: \"" + beforeText + "\" -> \"" + now + "\"";
                    }
                } catch (Exception e) {
                    changeDescription = "";
                }
            }
        }

        /**
         * Gated by initializing, scrolling and moving, so programmatic text loads and drags never
         * reach the host.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if(initializing || scrolling || moving){
                return;
            }
            // NO_POSITION means the holder is being removed or is not yet laid out, so the change
            // is dropped.
            int position = holder.getBindingAdapterPosition();
            if(position == RecyclerView.NO_POSITION){
                return;
            }
            // Debounce. Three characters typed 50 ms apart in a paragraph produce one task, which
            // runs 100 ms after the third character.
            if (pendingTask != null) {
                mainHandler.removeCallbacks(pendingTask);
            }
            // To-do items post at once (delay 0) and all other items wait 100 ms. The value is
            // written into the shared static field before it is used.
            if(holder.getItemViewType() == RootOperation.TODO_TYPE){
                TEXT_CHANGE_DELAY = 0;
            }else{
                TEXT_CHANGE_DELAY = 100;
            }
            // The editor is looked up in RTManager by the item's edit id rather than taken from
            // the holder, so it is null once onViewRecycled has removed it.
            RTEditText editText = rtManager.getEditor(getData().get(position).getEditId());
            if(editText == null){
                QLog.logError("editor_log","afterTextChanged--RTEditText=null----position:"+position);
                return;
            }
            // The task captures this watcher, the editor and the position as they are now. A later
            // change replaces it before it runs.
            pendingTask = new EditNoteAdapter$ItemTextWatcher$ActiveEditorTask(this, editText,position);
            mainHandler.postDelayed(pendingTask, TEXT_CHANGE_DELAY);

        }
    }

    /**
     * Shows a to-do's delete button only while it has focus, and records which item last gained
     * focus.
     */
    private class ItemFocusListener implements View.OnFocusChangeListener {
        private BaseViewHolder holder;
        public ItemFocusListener(BaseViewHolder holder){
            this.holder = holder;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus changes made while the list is being filled are ignored.
            if(initializing){
                return;
            }
            int currentPosition = holder.getBindingAdapterPosition();
            QLog.logError("editor_log","onFocusChange---position: "+currentPosition+"---hasFocus: "+hasFocus);
            if (currentPosition == RecyclerView.NO_POSITION) return;
            // The delete button is updated in a runnable posted to the view, which reads the
            // position again when it runs. It is shown and wired to onDeleteItem on focus, and
            // hidden with its listener removed on blur.
            if(getData().get(currentPosition) instanceof ToDoOperation){
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        View delView = EditNoteAdapter.this.getViewByPosition(holder.getBindingAdapterPosition(),R.id.delIv);
                        if(delView != null){
                            delView.setVisibility(hasFocus ? View.VISIBLE: View.INVISIBLE);
                            if(hasFocus){
                                delView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        callback.onDeleteItem(holder.getBindingAdapterPosition());
                                    }
                                });
                            }else{
                                delView.setOnClickListener(null);
                            }
                        }
                    }
                });
            }

            // The hide-cursor-once setting is consumed by the first focus after it is set: that
            // focus leaves the cursor as it is and clears the flag, and later focuses make the
            // cursor visible.
            if (hasFocus) {
                SettingsHelper helper = SettingsHelper.INSTANCE;
                if(helper.getConfig().isHideCursorOnce()){
                    helper.getConfig().clearHideCursorOnce();
                }else{
                    ((EditText)v).setCursorVisible(true);
                }
                // 更新焦点位置
                focusedPosition = currentPosition;
                // focusedPosition is updated before the host hears about the focus, so any
                // rebinding the host triggers sees the new position in handleFocusIfNeeded.
                callback.onFocusGained(v, currentPosition);
            }
        }
    }


    /**
     * Turns a short, still touch into a tap that places focus on the item. Touch events are never
     * consumed, so the view still handles the gesture itself.
     */
    private class ItemClickTouchListener implements View.OnTouchListener {
        private static final int TOUCH_SLOP = 20;
        private BaseViewHolder holder;
        private long downTime;
        private float downX, downY;
        private static final int CLICK_TIMEOUT = 100; // 毫秒

        public ItemClickTouchListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    downTime = System.currentTimeMillis();
                    // Every press is reported to the host, whether or not it becomes a tap.
                    callback.onTouchDown(v);
                    break;

                case MotionEvent.ACTION_UP:
                    float endX = event.getX();
                    float endY = event.getY();
                    long duration = System.currentTimeMillis() - downTime;
                    // A tap needs less than 20 px of movement on both axes and under 100 ms. Down
                    // at (10,10) and up at (25,12) after 80 ms is a tap (dx 15, dy 2). Up at
                    // (35,10) is not, because dx is 25.
                    if (Math.abs(endX - downX) < TOUCH_SLOP &&
                        Math.abs(endY - downY) < TOUCH_SLOP &&
                        duration < CLICK_TIMEOUT){

                            long currentTime = System.currentTimeMillis();
                            // A second tap within 300 ms only updates lastClickTime and returns.
                            // The focus handling below runs for the first tap of a pair only.
                            if (currentTime - lastClickTime < DOUBLE_TAP_INTERVAL) {
                                lastClickTime = currentTime;
                                return false;
                            }
                            lastClickTime = currentTime;
                            pendingFlag = true;
                            // Recording the tapped position lets handleFocusIfNeeded act on it
                            // when this item is bound again.
                            focusedPosition = holder.getBindingAdapterPosition();
                            v.performClick();
                            if (v instanceof EditText) {
                                EditText editText = (EditText)v;
                                // A hidden cursor means the hide-cursor-once path kept it hidden
                                // on focus. A tap then requests focus and shows the cursor.
                                if (!editText.isCursorVisible()) {
                                    editText.requestFocus();
                                    editText.setCursorVisible(true);
                                }
                            }
                            callback.onFocusChanged(v, false);
                        }
                        break;
                    }

            return false;
        }
    }

    /**
     * Holder for picture, attachment, recording and divider items. Two placeholder EditTexts sit
     * before and after the content, and either may be missing from a layout, which createHolder
     * checks.
     */
    public static class EditTextViewHolder extends BaseViewHolder {
        public EditText firstEditText;
        public EditText secondEditText;
        public TextWatcher textWatcher;
        public EditTextViewHolder(@NonNull View itemView) {
            super(itemView);
            firstEditText = itemView.findViewById(R.id.et_temporary1);
            secondEditText = itemView.findViewById(R.id.et_temporary2);
        }
    }

    /**
     * The item view itself is the EditText (the constructor casts it), so layouts bound to this
     * holder need an EditText root.
     */
    private class RTEditViewHolder extends BaseViewHolder{
        public EditText editText;
        public TextWatcher watcher;
        public RTEditViewHolder(@NonNull View itemView) {
            super(itemView);
            editText = (EditText)itemView;
            // One watcher is created per holder. convert removes it before loading text and adds
            // it back afterwards, so rebinding never stacks watchers.
            watcher = new ItemTextWatcher(this);
        }
    }
    /**
     * Holds the views of one to-do row. Like RTEditViewHolder it owns a single watcher that
     * convert detaches and reattaches on each bind.
     */
    private class ToDoViewHolder extends BaseViewHolder{
        public ImageView dragHandle;
        public View topView;
        public RTEditText editText;
        public ImageView deleteButton;
        public CheckBox checkBox;
        public LinearLayout contentLayout;
        public TextWatcher watcher;

        public ToDoViewHolder(@NonNull View itemView) {
            super(itemView);
            dragHandle = itemView.findViewById(R.id.iv_drag);
            topView = itemView.findViewById(R.id.view_top);

            editText = itemView.findViewById(R.id.rt_edit);
            deleteButton = itemView.findViewById(R.id.delIv);
            checkBox = itemView.findViewById(R.id.checkBox);
            contentLayout = itemView.findViewById(R.id.layout_content);
            watcher = new ItemTextWatcher(this);
        }
    }

    /**
     * Its span count and span-index lookup decide the column of each picture and which edge stubs
     * are shown.
     */
    private GridLayoutManager layoutManager;
    /**
     * Position whose bind may take focus and show the keyboard. It starts at 1, the position whose
     * paragraph gets the content hint.
     */
    private int focusedPosition = 1;

    /**
     * Registry of rich-text editors keyed by edit id. convert registers each bound editor here,
     * and afterTextChanged and onViewRecycled read and remove them.
     */
    private RTManager rtManager;
    /**
     * Colours are applied only in convert, so every item is rebound to pick up the new mode.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        notifyDataSetChanged();
    }
    private boolean darkMode;

    /**
     * Each of the three list-changing overrides lets super change the list first, then reports the
     * affected position to the host.
     */
    @Override
    public void addData(int position, @NonNull Collection<? extends RootOperation> list) {
        super.addData(position, list);
        callback.onPositionChanged(position);
    }

    @Override
    public void removeAt(int position) {
        super.removeAt(position);
        callback.onPositionChanged(position);
    }

    @Override
    public void addData(int position, RootOperation data) {
        super.addData(position, data);
        callback.onPositionChanged(position);
    }

    /**
     * Applied to each editor, placeholder and checkbox at bind time and checked before a drag
     * starts. setCanEdit does not rebind, so visible items change only when rebound.
     */
    private boolean canEdit = true;
    /**
     * Pictures per row. A value of 1 is full mode, where the picture keeps its own height instead
     * of a square cell.
     */
    private int imageMode = 2;
    /**
     * Passed to each editor, attachment and remote-URL lookup, and used in download error reports.
     */
    private long noteId = 0;


    /**
     * Time of the last tap accepted by ItemClickTouchListener, shared by all items, so a tap on
     * one item followed within 300 ms by a tap on another counts as a double tap.
     */
    private long lastClickTime = 0;

    public EditNoteAdapter(long placeId, RTManager rtManager, GridLayoutManager gridLayoutManager, RecyclerScrollHelper heightCalculator) {
        super();
        // Stable ids come from getItemId, which returns each operation's own id. onViewRecycled
        // relies on holder.getItemId to find the editor to unregister.
        setHasStableIds(true);

        noteId = placeId;
        this.heightCalculator = heightCalculator;

        // getScreenWidth already answers pixels (converting it again made picture rows three times too wide).
        screenWidth = ScreenUtils.getScreenWidth(App.getInstance());

        // Positions outside the list fall back to EDITOR_TYPE instead of throwing.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<RootOperation>() {
            @Override
            public int getItemType(@ExperimentalApi List<? extends RootOperation> data, int position) {
                if(position >=0 && position < data.size()){
                    return data.get(position).getItemType();
                }else{
                    return RootOperation.EDITOR_TYPE;
                }
            }
        });
        // Each type maps to its own layout. onCreateDefViewHolder below inflates the same layouts by
        // hand.
        getMultiTypeDelegate()
                .addItemType(RootOperation.TITLE_TYPE, R.layout.item_note_title)
                .addItemType(RootOperation.EDITOR_TYPE, R.layout.item_note_rt_edit)
                .addItemType(RootOperation.IMAGES_TYPE, R.layout.item_note_image)
                .addItemType(RootOperation.TODO_TYPE, R.layout.item_note_todo)
                .addItemType(RootOperation.FILE_TYPE, R.layout.item_affix_layout)
                .addItemType(RootOperation.RECORD_TYPE, R.layout.item_record_layout)
                .addItemType(RootOperation.DIVIDER_TYPE,R.layout.item_note_divider);

        /*** 子类需要监听Click的View的id 长按事件等*/
        addChildClickViewIds(R.id.gridview_item_picture, R.id.et_temporary1, R.id.et_temporary2, R.id.view_stub_start, R.id.view_stub_end, R.id.file_layout,R.id.layout_todo);
        // Long-press ids for the picture, the generic layout, attachments and dividers, delivered
        // through the base adapter's child long-click mechanism.
        addChildLongClickViewIds(R.id.gridview_item_picture,R.id.layout,R.id.file_layout,R.id.ll_divider);
        this.rtManager = rtManager;
        this.layoutManager = gridLayoutManager;

        // A single converter serves all items, and it is used only from key handlers on the main
        // thread.
        htmlConverter = new EditHistory();
    }
    /**
     * A width of 0 keeps the view's current width, while the height is always replaced. For
     * example, resizeView(v, 0, 200) changes only the height.
     */
    private void resizeView(View v, int width, int height) {
        // 获取当前的 LayoutParams
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (width != 0) {
            layoutParams.width = width;
        }
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
    }

    /**
     * Binds that happen before the RecyclerView's next posted run (for example those triggered by
     * a notify in the same frame) see delayFocus set and skip selection and focus.
     */
    public void postDelayedFocus(boolean state, RecyclerView recyclerView){
        delayFocus = state;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                delayFocus = false;
            }
        });
    }

    /**
     * Starts a drag only on ACTION_DOWN, only when editing is allowed and a touch helper has been
     * set. It returns false so the handle keeps receiving the gesture.
     */
    private boolean onDragTouch(ToDoViewHolder holder, View v, MotionEvent event) {
        if (canEdit && itemTouchHelper != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            itemTouchHelper.startDrag(holder);
        }
        return false;
    }

    /**
     * Reports the recording's close button to the host as an onPlayAudio call with no dialog.
     */
    private void onCloseRecord(BaseViewHolder holder, AudioItem audioItem, View v) {
        callback.onPlayAudio(holder.getBindingAdapterPosition(),null,audioItem);

    }


    /**
     * Unregisters the recycled item's editor from RTManager by its stable id, so afterTextChanged
     * finds null for it. Any exception is ignored.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            rtManager.getEditors().remove(Long.valueOf(holder.getItemId()));
        } catch (Exception e) {
        }

    }

    /**
     * Inflates a title or paragraph layout, attaches the tap listener and gives rich editors the
     * current noteId.
     */
    @NonNull
    private RTEditViewHolder createRTEditHolder(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        RTEditViewHolder holder = new RTEditViewHolder(view);
        holder.editText.setOnTouchListener(new ItemClickTouchListener(holder));
        if (holder.editText instanceof RTEditText) {
            ((RTEditText) holder.editText).setNoteId(noteId);
        }
        return holder;
    }

    /**
     * Wires the placeholders around a non-text item. Both share one tap listener, each turns
     * Delete into removal or refocus, each turns Enter into a request for a paragraph, and each
     * forwards typed text to the host. The holder type returned is the one built by creator.
     */
    private <T extends EditTextViewHolder> T createHolder(ViewGroup parent, int layoutId, Function<View, T> creator) {
        EditTextViewHolder holder = creator.apply(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        ItemClickTouchListener touchListener = new ItemClickTouchListener(holder);
        View firstView = holder.firstEditText;
        if (firstView != null) {
            firstView.setOnTouchListener(touchListener);
            // The first placeholder sits before the item's content, so Delete there acts on
            // whatever precedes the item.
            holder.firstEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        banNextSoftInput = false;
                        int position = holder.getBindingAdapterPosition();
                        List<RootOperation> list = getData();
                        RootOperation operation = list.get(position);
                        RootOperation prevOperation;
                        // With no item before position 0 the key is consumed and nothing happens.
                        if (position > 0) {
                            prevOperation = list.get(position - 1);
                        } else {
                            prevOperation = null;
                        }
                        if (prevOperation == null) {
                            return true;
                        }
                        // A picture preceded by another picture asks the host to delete the
                        // previous picture, and the key is consumed.
                        if (operation instanceof ImageOperation && prevOperation instanceof ImageOperation) {
                            callback.onImageDelete(holder.getBindingAdapterPosition() - 1,
                                    ((ImageOperation) prevOperation).getImagePath());
                            return true;
                        }
                        // When the previous item is an attachment, its trailing placeholder is
                        // clicked, and that click is what reaches the attachment.
                        if (prevOperation.getType() == RootOperation.FILE_TYPE) {
                            View prevView = getViewByPosition(position - 1, R.id.et_temporary2);
                            if (prevView != null) {
                                prevView.performClick();
                            }
                        } else {
                            // A blank previous paragraph is removed through onRequestDelete. A
                            // non-blank one becomes focusedPosition and is rebound, so
                            // handleFocusIfNeeded can focus it.
                            int prevPosition = position - 1;
                            if (getData().get(prevPosition) instanceof EditorOperation
                                    && EditorTextUtils.isBlankText(getData().get(prevPosition).getText())) {
                                callback.onRequestDelete(prevPosition, true);
                            } else {
                                setFocusedPosition(prevPosition);
                                notifyItemChanged(prevPosition);
                            }
                        }
                    }
                    return false;
                }
            });
            // Done or Enter in the first placeholder asks the host for new text above the item
            // (upper true, netedit true, empty text).
            holder.firstEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        banNextSoftInput = false;
                        callback.onEditorText(true, true, holder.getBindingAdapterPosition(), "");
                    }
                    return false;
                }
            });
            // Characters typed into a placeholder are passed up as text for above the item, and
            // the placeholder is cleared. The clear runs this watcher again with empty text, which
            // the isEmpty check stops.
            holder.firstEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        return;
                    }
                    banNextSoftInput = false;
                    callback.onEditorText(true, false, holder.getBindingAdapterPosition(), s.toString());
                    s.clear();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        // The second placeholder sits after the content, so its keys act on the item itself or on
        // text below it.
        View secondView = holder.secondEditText;
        if (secondView != null) {
            secondView.setOnTouchListener(touchListener);
            holder.secondEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete here targets the item's own content: an attachment goes to
                    // onFileClick and a picture to onImageDelete. The key is never consumed.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        banNextSoftInput = false;
                        RootOperation operation = getData().get(holder.getBindingAdapterPosition());
                        if (operation instanceof FileOperation) {
                            Object file = ((FileOperation) operation).getFile();
                            callback.onFileClick(operation.getType(), holder.getBindingAdapterPosition(), file);
                        } else if (operation instanceof ImageOperation) {
                            callback.onImageDelete(holder.getBindingAdapterPosition(),
                                    ((ImageOperation) operation).getImagePath());
                        }
                    }
                    return false;
                }
            });
            // Done or Enter after the item asks the host for new text below it (upper false).
            holder.secondEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        banNextSoftInput = false;
                        callback.onEditorText(false, true, holder.getBindingAdapterPosition(), "");
                    }
                    return false;
                }
            });
            // Text typed after the item goes to the host as text below it (upper false) and is
            // then cleared. Unlike the first placeholder, this watcher leaves banNextSoftInput as
            // it is.
            holder.secondEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        return;
                    }
                    callback.onEditorText(false, false, holder.getBindingAdapterPosition(), s.toString());
                    s.clear();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        return (T) holder;
    }

    /**
     * Only while scrolling, and only for title, paragraph and to-do holders, the editor is
     * disabled and re-enabled as soon as it is attached.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(scrolling){
            if(holder instanceof RTEditViewHolder){
                RTEditViewHolder rtEditHolder = (RTEditViewHolder)holder;
                rtEditHolder.editText.setEnabled(false);
                rtEditHolder.editText.setEnabled(true);

            }else if(holder instanceof ToDoViewHolder){
                ToDoViewHolder toDoViewHolder = (ToDoViewHolder)holder;
                toDoViewHolder.editText.setEnabled(false);
                toDoViewHolder.editText.setEnabled(true);
            }
        }

    }
    /**
     * Null until setItemTouchHelper is called. Until then, drag-handle touches start nothing.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Maps each view type to the holder class that convert later casts to, so this mapping and
     * those casts must stay in step. Unknown types fall back to the base adapter.
     */
    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == RootOperation.TITLE_TYPE){
            return createRTEditHolder(parent,R.layout.item_note_title);
        }else if(viewType == RootOperation.EDITOR_TYPE){
           return createRTEditHolder(parent,R.layout.item_note_rt_edit);
        }else if(viewType == RootOperation.IMAGES_TYPE){
            return createHolder(parent,R.layout.item_note_image,EditTextViewHolder::new);
        }else if(viewType == RootOperation.TODO_TYPE){
            View todoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_todo, parent, false);
            return new ToDoViewHolder(todoView);
        }else if(viewType == RootOperation.FILE_TYPE) {
            return createHolder(parent, R.layout.item_affix_layout, EditTextViewHolder::new);
        }else if(viewType == RootOperation.RECORD_TYPE) {
            return createHolder(parent, R.layout.item_record_layout, EditTextViewHolder::new);
        }else if(viewType == RootOperation.DIVIDER_TYPE){
            return createHolder(parent,R.layout.item_note_divider,EditTextViewHolder::new);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }


    /**
     * Adds a SearchHighlightSpan in the theme's search colour over start..end. It returns without
     * doing anything when the adapter has no context.
     */
    private void highlightRange(EditText editText,int start, int end){
        Context context = getContext();
        if(context == null) return;
        Editable editable = editText.getText();
        int keywordColor = ParagraphUtil.resolveThemeColor(editText.getContext(),R.attr.search_high_light);
        SearchHighlightSpan searchHighlightSpan = new SearchHighlightSpan(keywordColor);
        editable.setSpan(searchHighlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Copies the text together with every span that still fits into it
    SpannableString copySpannable(CharSequence text) {
        if (!(text instanceof Spanned)) {
            return new SpannableString(text);
        }
        Spanned spanned = (Spanned) text;
        SpannableString copy = new SpannableString(spanned.toString());
        int length = spanned.length();
        for (Object span : spanned.getSpans(0, length, Object.class)) {
            int spanStart = spanned.getSpanStart(span);
            int spanEnd = spanned.getSpanEnd(span);
            // A span is skipped when its start is negative (not attached to the text), its end
            // lies before its start, or its end runs past the copy. Flags are carried over
            // unchanged.
            if (spanStart >= 0 && spanEnd >= spanStart && spanEnd <= copy.length()) {
                copy.setSpan(span, spanStart, spanEnd, spanned.getSpanFlags(span));
            }
        }
        return copy;
    }

    /**
     * While true, binds leave the selection alone and applySearchHighlights adds spans. Turning it
     * off removes them on the next bind.
     */
    private boolean inSearchMode = false;
    /**
     * Sizes the picture at imageWidth by the given height. The picture stretches to fill its row
     * (width 0, weight 1) in full mode with one span, or in grid mode with two spans. The
     * placeholders become 10dp wide and the edge stubs 5dp wide, all at the same height as the
     * picture.
     */
    private void setImageLayout(boolean isFullMode,int spanCount,ImageView imageViewContent,
                                EditText editText,
                                EditText secondEditText,
                                View viewLeftStub,
                                View viewRightStub,
                                int imageHeight
    ){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageViewContent.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        lp.weight = 0f;
        if(isFullMode && spanCount == 1){
            lp.width = 0;
            lp.weight = 1f;
        }
        if(!isFullMode && spanCount ==2){
            lp.width = 0;
            lp.weight = 1f;
        }

        imageViewContent.setLayoutParams(lp);
        resizeView(editText,DensityUtils.dp2px(10.0F),imageHeight);
        resizeView(secondEditText,DensityUtils.dp2px(10.0F),imageHeight);
        resizeView(viewLeftStub,DensityUtils.dp2px(5.0F),imageHeight);
        resizeView(viewRightStub,DensityUtils.dp2px(5.0F),imageHeight);
    }
    /**
     * Reads only the file's bounds and scales its height to imageWidth, with the source height
     * capped at 10000 first. A 2000x3000 file at imageWidth 500 gives 750. A 1000x20000 file gives
     * 10000*500/1000 = 5000. It returns 0 when the bounds cannot be read.
     */
    private int stringImageHeight(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        if(imgWidth >0 && imgHeight >0){
            int originalHeight = Math.min(imgHeight,10000);
            return Math.round((float) originalHeight * imageWidth /imgWidth) ;
        }
        return 0;
    }

    private void loadImage(boolean isFullMode,
                           int imageHeight,
                           int spanCount,
                           String imageUrl,
                           boolean isLocal,
                           String signature,
                           ImageView imageViewContent,
                           EditText editText,
                           EditText secondEditText,
                           View viewLeftStub,
                           View viewRightStub,
                           int needSizeHeight
    ){

       // The signature is built from the path and its modification time, so a changed file misses
       // the cache. RESOURCE caches the decoded, transformed bitmap.
       RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext())
               .asBitmap()
               .placeholder(R.drawable.bg_img_loading)
               .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
               .load(imageUrl)
               .signature(new ObjectKey(signature))
               .transition(BitmapTransitionOptions.withCrossFade());

        // Full mode requests up to 4096 by 10000 and applies TopCropMaxHeightTransformation with
        // FIT_CENTER downsampling. Grid mode requests exactly the cell size.
        if(isFullMode){
            int havMaxCanScaleHeight = 4096;
            int locMaxCanScaleHeight = 10000 ;
            requestBuilder.override(havMaxCanScaleHeight,locMaxCanScaleHeight);
            requestBuilder.dontTransform();
            requestBuilder.transform(new TopCropMaxHeightTransformation(4096,locMaxCanScaleHeight))
                    .apply(new RequestOptions().downsample(DownsampleStrategy.FIT_CENTER));
        }else{
            requestBuilder.override(imageWidth, imageHeight);
        }

        requestBuilder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition)
                    {
                        // In full mode the bitmap's height is scaled to imageWidth: 1000x1500 at
                        // imageWidth 500 gives 750. A bitmap with no size falls back to a square
                        // of imageWidth. In grid mode the cell height given by the caller is used.
                        int targetHeight = 0;
                        if(isFullMode){
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            if(bitmapWidth > 0 && bitmapHeight >0){
                                bitmapHeight = Math.round((float) bitmapHeight * imageWidth / bitmapWidth);
                            }else{
                                bitmapWidth = imageWidth;
                                bitmapHeight = bitmapWidth;
                            }
                            targetHeight = bitmapHeight;
                        }else{
                            targetHeight = imageHeight;
                        }
                        imageViewContent.setImageBitmap(bitmap);
                        // needSizeHeight at or below 0 means the layout was not pre-sized (remote
                        // loads pass 0, and unreadable bounds give 0), so the layout is sized now.
                        // Otherwise the pre-sized layout is kept.
                        if(needSizeHeight <=0){
                            setImageLayout(isFullMode,spanCount,imageViewContent,editText,secondEditText,viewLeftStub,viewRightStub, targetHeight);
                        }
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Only remote loads show the error drawable. The view is sized to a square
                        // of imageWidth in full mode, or to the cell height in grid mode.
                        if(!isLocal){
                            if (errorDrawable != null){
                                int targetHeight = 0;
                                if(isFullMode){
                                    targetHeight = imageWidth;
                                }else{
                                    targetHeight = imageHeight;
                                }
                                resizeView(imageViewContent,imageWidth,targetHeight);
                                imageViewContent.setImageDrawable(errorDrawable);
                            }
                        }
                    }
                }
        );


    }


    /**
     * When a user is logged in, hands the file and the user's key to NoteCrypto.decrypt. With no
     * login it does nothing.
     */
    void uploadFileIfLoggedIn(File localFile) {
        if (UserInfoManager.getInstance().isLogin()) {
            NoteCrypto.decrypt(
                    localFile,
                    UserInfoManager.getInstance().getUserKey()
            );
        }
    }
    /**
     * Remote: Glide fetches the file first. It then goes through uploadFileIfLoggedIn and is
     * loaded from its path with no pre-size. Local: full mode pre-sizes from
     * the file's bounds and grid mode from imageHeight, both before loading.
     */
    private void loadImageOrFile(boolean isFullMode,
                                 int imageHeight,
                                 int spanCount,
                                 String remoteUrl,
                                 String localUrl,
                                 boolean isLocal,
                                 String signature,
                                 ImageView imageViewContent,
                                 EditText editText,
                                 EditText secondEditText,
                                 View viewLeftStub,
                                 View viewRightStub
                         ){
        // Remote pictures are first fetched as a raw file (DATA cache). The decrypt step runs on
        // that file before it is loaded by path, with needSizeHeight 0, so its layout is set once
        // the bitmap arrives.
        if(!isLocal){
            Glide.with(getContext())
                    .downloadOnly()
                    .load(remoteUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .signature(new ObjectKey(signature))
                    .into(new CustomTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition)
                        {
                            uploadFileIfLoggedIn(file);
                            loadImage(isFullMode,imageHeight,spanCount,file.getAbsolutePath(),isLocal,signature,imageViewContent,editText,secondEditText,viewLeftStub,viewRightStub,0);
                        }
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }else{
            // Local pictures are sized before the asynchronous load: full mode from the file's
            // bounds, grid mode from the cell height. The cell therefore has its size before the
            // bitmap is drawn.
            int needSizeHeight = 0;
            if(isFullMode){
                needSizeHeight = stringImageHeight(localUrl);
            }else{
                needSizeHeight = imageHeight;
            }
            if(needSizeHeight > 0){
                setImageLayout(isFullMode,spanCount,imageViewContent,editText,secondEditText,viewLeftStub,viewRightStub,needSizeHeight);
            }
            loadImage(isFullMode,imageHeight,spanCount,localUrl,isLocal,signature,imageViewContent,editText,secondEditText,viewLeftStub,viewRightStub,needSizeHeight);
        }

    }


    /**
     * Binds one item by type. Every branch reassigns its listeners and watchers, because holders
     * are reused across positions and items.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, RootOperation item) {
        if(item.getItemType() == RootOperation.TITLE_TYPE){
            RTEditText editText = holder.getView(R.id.rt_edit);
            editText.setTag(item.getEditId());
            editText.setEnabled(canEdit);
            RTEditViewHolder rtEditViewHolder = (RTEditViewHolder)holder;
            // The watcher is removed and text changes are ignored while the stored text is loaded,
            // so loading is not reported as an edit. Both are restored right after.
            editText.removeTextChangedListener(rtEditViewHolder.watcher);
            rtManager.registerEditor(editText, true);
            editText.ignoreTextChanges();
            editText.setRichTextEditing(true, item.getText());
            editText.addTextChangedListener(rtEditViewHolder.watcher);
            editText.registerTextChanges();
            // Hint and text colours depend on darkMode. They are set on every bind because a
            // recycled editor keeps whatever colours it last had.
            if(darkMode){
                editText.setHintTextColor(Color.parseColor("#5CFFFFFF"));
                editText.setTextColor(Color.parseColor("#d9d9d9"));
            }else{
                editText.setHintTextColor(Color.parseColor("#3D000000"));
                editText.setTextColor(Color.parseColor("#1a1a1a"));
            }
            // Clearing the listener first means a focus change caused by this bind is not reported
            // through the previous item's listener.
            editText.setOnFocusChangeListener(null);
            editText.setOnFocusChangeListener(new ItemFocusListener(holder));
            onBindEditText(holder,editText);

            applySearchHighlights(item,editText);

        }else if(item instanceof EditorOperation ){
            EditorOperation editorOperation = (EditorOperation)item;
            int position = holder.getBindingAdapterPosition();
            RTEditText editText = (RTEditText) holder.itemView;

            editText.setEnabled(canEdit);
            editText.setTag(editorOperation.getEditId());

            // Only the paragraph at position 1 shows the content hint. Every other paragraph's
            // hint is cleared, so a recycled view does not keep it.
            if(position == 1){
                editText.setHint(getContext().getResources().getString(R.string.content));
            }else{
                editText.setHint("");
            }
            ViewGroup.LayoutParams lp = editText.getLayoutParams();
            // A hidden paragraph stays in the list but collapses to zero height. It gets
            // WRAP_CONTENT back when it is no longer hidden.
            if(editorOperation.isGoneView()){
                lp.height = 0;
            }else{
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            editText.setLayoutParams(lp);
            editText.setOnFocusChangeListener(null);
            RTEditViewHolder rtEditViewHolder = (RTEditViewHolder)holder;
            editText.removeTextChangedListener(rtEditViewHolder.watcher);
            rtManager.registerEditor(editText, true);
            // isNeedPushEditor is a one-bind flag. While it is set, ignoreTextChanges is skipped and false
            // goes to setContent; it is cleared below once the text is loaded.
            boolean isClean = !editorOperation.isNeedPushEditor();
            if(isClean){
                editText.ignoreTextChanges();
            }
            editText.setEditableFactory(SpanEditableFactory.getInstance());
            editText.setContent(isClean, true, editorOperation.getText(), null);
            // The saved selection is restored, or the cursor goes to the end when none is saved.
            // The saved value is then reset, so the next bind places the cursor at the end. For
            // example, a saved 5 puts the cursor at 5, and the following bind puts it at text
            // length. Out-of-range selections are ignored. Search mode and delayFocus skip this
            // step.
            if(!inSearchMode && !delayFocus){
                try {
                    editText.setSelection(editorOperation.getSelection() != EditorOperation.INIT_SELECTION ? editorOperation.getSelection() : editText.getText().length());
                } catch (Exception e) {
                }
                editorOperation.setSelection(EditorOperation.INIT_SELECTION);
            }
            editText.addTextChangedListener(rtEditViewHolder.watcher);
            editText.registerTextChanges();
            if(editorOperation.isNeedPushEditor()){
                editorOperation.setNeedPushEditor(false);
            }
            if(darkMode){
                editText.setHintTextColor(Color.parseColor("#5CFFFFFF"));
                editText.setTextColor(Color.parseColor("#d9d9d9"));
            }else{
                editText.setHintTextColor(Color.parseColor("#3D000000"));
                editText.setTextColor(Color.parseColor("#1a1a1a"));
            }
            editText.setOnFocusChangeListener(new ItemFocusListener(holder));

            // IME Next, or Enter on key down, asks the host to split or continue the text (upper
            // true, netedit true). The key is never consumed.
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT ||
                            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                    && event.getAction() == KeyEvent.ACTION_DOWN)){
                        banNextSoftInput = false;
                        callback.onEditorText(true, true, holder.getBindingAdapterPosition(), "");
                    }
                    return false;
                }
            });
            editText.setOnKeyListener(null);
            // Delete at a line start decides what Backspace means here. On a blank list line it
            // leaves the list. On a zero-width space it removes it. At the start of text it acts
            // on the previous item by type. In an empty paragraph it removes the paragraph or
            // moves focus up.
            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        banNextSoftInput = false;
                        if(v instanceof RTEditText){
                            int position = holder.getBindingAdapterPosition();
                            // A holder without a position is being removed, so the key is left to
                            // the view.
                            if(position == RecyclerView.NO_POSITION){
                                return false;
                            }
                            RTEditText rtEditText = (RTEditText) v;
                            int cursorPosition = rtEditText.getSelectionStart();
                            String text = rtEditText.getText().toString();
                            Layout layout = rtEditText.getLayout();
                            // The cursor's line is found through the Layout, and its text is taken
                            // from the layout's text between that line's start and end offsets.
                            if (!TextUtils.isEmpty(text)) {
                                int lineCursor = rtEditText.getSelectionStart();
                                int currentLine = layout.getLineForOffset(lineCursor);
                                int lineStart = layout.getLineStart(currentLine);
                                int lineEnd = layout.getLineEnd(currentLine);
                                CharSequence layoutText = layout.getText();
                                CharSequence lineText = layoutText.subSequence(lineStart, lineEnd);
                                // A blank line is converted to HTML to find out whether the cursor
                                // sits in a numbered (ol) or bulleted (ul) list. The matching
                                // toggle asks the host to leave that list.
                                if (EditorTextUtils.isBlankText(lineText)) {
                                    Spanned content = (Spanned) lineText;
                                    //清单操作-取消
                                    String html = htmlConverter.convert(content, EditorFlags.HTML).getText();
                                    boolean toggle;
                                    if (html.contains("<ol><li>")) {
                                        //数字列表操作
                                        toggle = callback.toggleList(false);
                                    } else if (html.contains("<ul><li>")) {
                                        //无序列表
                                        toggle = callback.toggleList(true);
                                    } else {
                                        toggle = false;
                                    }
                                    if (!toggle) {
                                        if (cursorPosition >= 1) {
                                            int prevIndex = cursorPosition - 1;
                                            if (text.substring(prevIndex, cursorPosition).equals("\u200b")) {
                                                editText.getText().delete(prevIndex, cursorPosition);
                                                return false;
                                            }
                                        }
                                        // Text that is only a zero-width space with the cursor at
                                        // 0 is cleared, and focus moves to the previous item when
                                        // there is one.
                                        if (cursorPosition == 0 && text.equals("\u200b")) {
                                            editText.setText("");
                                            if (position > 0) {
                                                setFocusedPosition(position - 1);
                                                notifyItemChanged(position - 1);
                                            }
                                        } else if (html.equals("<br/>\n") && lineCursor == 0) {
                                            CharSequence newText = layoutText.subSequence(1, layoutText.length());
                                            editText.setContent(false, true, htmlConverter.convert((Spanned) newText, EditorFlags.HTML).getText(), null);
                                            if (getData().get(holder.getBindingAdapterPosition() - 1) instanceof ToDoOperation) {
                                                setFocusedPosition(position - 1);
                                                notifyItemChanged(position - 1);
                                            }
                                            return false;
                                        }
                                    }
                                    // The key is consumed only when the host actually toggled a
                                    // list.
                                    return toggle;
                                }
                                // Cursor at the start of a non-blank line: a blank previous
                                // paragraph is deleted and a non-blank one is focused. A previous
                                // picture or attachment is handed to its delete or click callback,
                                // and a previous to-do is focused.
                                if (lineCursor == 0) {
                                    if (getData().get(position - 1) instanceof EditorOperation) {
                                        if (EditorTextUtils.isBlankText(getData().get(position - 1).getText())) {
                                            //删除上一项
                                            callback.onRequestDelete(position - 1, true);
                                        } else{
                                            setFocusedPosition(position - 1);
                                            notifyItemChanged(position - 1);
                                        }
                                    } else if (getData().get(position - 1) instanceof ImageOperation) {
                                        callback.onImageDelete(position - 1,((ImageOperation)getData().get(position - 1)).getImagePath());
                                    } else if (getData().get(position - 1) instanceof FileOperation) {
                                        callback.onFileClick(getData().get(position - 1).getType(),position - 1, ((FileOperation) getData().get(position - 1)).getFile());
                                    } else if (getData().get(position - 1) instanceof ToDoOperation) {
                                        setFocusedPosition(position - 1);
                                        notifyItemChanged(position - 1);
                                    }
                                }

                            } else {
                                // In an empty paragraph focus moves up only when position is above
                                // 1, so the first body paragraph never hands focus to the item at
                                // position 0.
                                if(position > 1){
                                    setFocusedPosition(position - 1);
                                    notifyItemChanged(position - 1);
                                }
                                int idx = position+1;
                                try {
                                      // An empty paragraph between two to-dos is recorded with the
                                      // operation manager as an EDITOR_TYPE_DELETE at its current
                                      // position, then removed so the to-dos become adjacent.
                                      if (idx < getData().size()  && getData().get(idx) instanceof ToDoOperation
                                            && getData().get(position-1) instanceof ToDoOperation
                                    ) {
                                        // The delete operation is built before removeAt, while the
                                        // item is still at this position.
                                        long id = getData().get(position).getEditId();
                                        rtManager.getOperationManager().addEditorOperation(new EditorOperation.Builder()
                                                .editTextId(id)
                                                .position(position)
                                                .text(text)
                                                .editorType(EditorOperation.EDITOR_TYPE_DELETE)
                                                .build());

                                        //删除这一行
                                        removeAt(position);
                                        callback.onLayoutChanged();
                                    } else if (getData().get(position - 1) instanceof FileOperation || getData().get(position - 1) instanceof ImageOperation) {
                                        callback.onRequestDelete(position, false);
                                    } else if ((idx < getData().size() && getData().get(idx) instanceof EditorOperation) || getData().get(position - 1) instanceof EditorOperation) {
                                        callback.onRequestDelete(position, false);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    return false;
                }
            });

            onBindEditText(holder,editText);
            // Runs after the text and selection are loaded, so the keyboard opens on the final
            // content.
            handleFocusIfNeeded(editText, position);
            applySearchHighlights(item,editText);
        }
        else if(item instanceof ToDoOperation){
            ToDoOperation toDoOperation = (ToDoOperation)item;
            ToDoViewHolder toDoViewHolder = (ToDoViewHolder)holder;
            // The delete button is hidden unless this is the focused position. ItemFocusListener
            // makes it visible again when the row gains focus.
            if (focusedPosition != holder.getBindingAdapterPosition()){
                toDoViewHolder.deleteButton.setVisibility(View.GONE);
            }
            RTEditText editText = holder.getView(R.id.rt_edit);
            editText.setEnabled(canEdit);
            editText.setTag(toDoOperation.getEditId());
            editText.setOnFocusChangeListener(null);
            editText.removeTextChangedListener(toDoViewHolder.watcher);
            rtManager.registerEditor(editText, true);
            boolean isClean = !toDoOperation.isNeedPushEditor();
            if(isClean){
                editText.ignoreTextChanges();
            }
            editText.setEditableFactory(SpanEditableFactory.getInstance());
            // List tags are stripped before loading, so a to-do never renders as a list item. For
            // example, "<ul><li>milk</li></ul>" loads as "milk".
            editText.setContent(isClean, true,toDoOperation.getText().replaceAll("</?(ol|ul|li)>",""), null);
            editText.setSelection(editText.getText().length());
            editText.addTextChangedListener(toDoViewHolder.watcher);
            editText.registerTextChanges();
            if(toDoOperation.isNeedPushEditor()){
                toDoOperation.setNeedPushEditor(false);
            }
            editText.setOnFocusChangeListener(new ItemFocusListener(holder));
            // Enter or Done submits a non-empty to-do and deletes an empty one. The key is always
            // consumed so no newline is inserted.
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                    && event.getAction() == KeyEvent.ACTION_DOWN))
                    {
                        String sText = textView.getText().toString();
                        if (!TextUtils.isEmpty(sText)){
                            callback.onTodoSubmit(holder.getBindingAdapterPosition());
                        }else{
                            callback.onDeleteItem(holder.getBindingAdapterPosition());
                        }
                        return true;
                    }
                    return false;
                }
            });
            editText.setOnKeyListener(null);
            // Delete in an empty to-do removes the row. In a non-empty one the key deletes text as
            // usual.
            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_DEL &&
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                    {
                        if(editText.getText()!= null && editText.getText().length() == 0) {
                            callback.onDeleteItem(holder.getBindingAdapterPosition());
                            return true;
                        }
                    }
                    return false;
                }
            });
            CheckBox checkbox = toDoViewHolder.checkBox;
            checkbox.setEnabled(canEdit);
            // The old listener is removed before setChecked, so restoring the saved state does not
            // report a check to the host.
            checkbox.setOnCheckedChangeListener(null);
            boolean check = toDoOperation.isCompleted();
            checkbox.setChecked(check);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Both framework and compat animated drawables are started, so the checkbox
                    // animates on either kind of drawable.
                    Drawable drawable = compoundButton.getButtonDrawable();
                    if (drawable instanceof AnimatedVectorDrawable) {
                        ((AnimatedVectorDrawable) drawable).start();
                    } else if (drawable instanceof AnimatedVectorDrawableCompat) {
                        ((AnimatedVectorDrawableCompat) drawable).start();
                    }
                    callback.onTodoChecked(holder.getBindingAdapterPosition(), checked);

                }
            });
            int hintColor;
            int textColor;
            int uncheckedColorResId;
            int deleteIconColor;
            int dragIconColor;
            int checkedColor;

            // A resource flag decides whether checked to-dos are struck through.
            boolean should = getContext().getResources().getBoolean(R.bool.editor_todo_delete);
            if(check){
                if(should){
                    // setFlags replaces every paint flag, so anti-aliasing has to be turned back
                    // on after setting strike-through.
                    editText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    editText.getPaint().setAntiAlias(true);
                }
                if(darkMode){
                    hintColor = Color.parseColor("#5CFFFFFF");
                    textColor = Color.parseColor("#66d9d9d9");
                    uncheckedColorResId = R.color.black_normal;
                    deleteIconColor = Color.parseColor("#d9d9d9");
                    dragIconColor = textColor;
                }else{
                    hintColor = Color.parseColor("#3D000000");
                    textColor = Color.parseColor("#661a1a1a");
                    uncheckedColorResId = R.color.black_normal;
                    dragIconColor = Color.parseColor("#661a1a1a");
                    deleteIconColor = Color.parseColor("#1a1a1a");
                }
                // A checked box uses either the theme colour or a fixed colour, chosen by a
                // resource flag.
                if(getContext().getResources().getBoolean(R.bool.edit_note_todo_follow_theme)) {
                    checkedColor = ParagraphUtil.resolveThemeColor(getContext(), R.attr.follow_theme);
                } else {
                    checkedColor = ContextCompat.getColor(getContext(),R.color.float_color_true);
                }

            }else{
                if(should){
                    // A flag XORed with itself is 0, so this clears every paint flag
                    // (strike-through included) before anti-aliasing is turned back on.
                    editText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG ^ Paint.STRIKE_THRU_TEXT_FLAG);
                    editText.getPaint().setAntiAlias(true);
                }
                if(darkMode){
                    hintColor = Color.parseColor("#5CFFFFFF");
                    textColor = Color.parseColor("#d9d9d9");
                    uncheckedColorResId = R.color.dark_white;
                    checkedColor = ContextCompat.getColor(getContext(),R.color.float_color);
                    deleteIconColor = Color.parseColor("#d9d9d9");
                    dragIconColor = textColor;
                }else{
                    hintColor = Color.parseColor("#3D000000");
                    textColor = Color.parseColor("#1a1a1a");
                    uncheckedColorResId = R.color.black_normal;
                    checkedColor = ContextCompat.getColor(getContext(),R.color.float_color);
                    dragIconColor = Color.parseColor("#661a1a1a");
                    deleteIconColor = Color.parseColor("#1a1a1a");
                }
            }
            editText.setHintTextColor(hintColor);
            editText.setTextColor(textColor);

            toDoViewHolder.deleteButton.setImageTintList(ColorStateList.valueOf(deleteIconColor));
            toDoViewHolder.dragHandle.setImageTintList(ColorStateList.valueOf(dragIconColor));
            // The checkbox tint has two states. Unchecked uses the resource colour chosen above,
            // checked uses checkedColor.
            checkbox.setButtonTintList(new ColorStateList(
                            new int[][]{
                                    new int[]{-android.R.attr.state_checked},
                                    new int[]{android.R.attr.state_checked}
                            },
                            new int[]{
                                    ContextCompat.getColor(getContext(),uncheckedColorResId),
                                    checkedColor   // 选中时的颜色
                            }
                    )
            );
            onBindEditText(holder,editText);
            handleFocusIfNeeded(editText, holder.getBindingAdapterPosition());
            applySearchHighlights(item,editText);
            // The drag handle starts an ItemTouchHelper drag as soon as it is pressed.
            toDoViewHolder.dragHandle.setOnTouchListener((view, event) -> {
                return onDragTouch(toDoViewHolder,view,event);
            });
        }
        else if(item instanceof ImageOperation){

            // Cell width is the screen width minus 32dp and 10dp per gap, split by imageMode. For
            // example, screen 1080 at 3x density with imageMode 3 gives 1080-(96+60)=924, so
            // imageWidth is 308, while each root is 1080/3=360 wide.
            int availableWidth = screenWidth - (DensityUtils.dp2px(32.0F) + DensityUtils.dp2px((imageMode - 1) * 10));
            int itemWidth = screenWidth /imageMode;
            this.imageWidth = availableWidth / imageMode;
            // A zero or negative result, such as on a very narrow width, falls back to 100dp.
            if(this.imageWidth <= 0){
                this.imageWidth = DensityUtils.dp2px(100.0F);
            }
            int imageHeight = this.imageWidth;
            // An imageHeight of -1 marks full mode. It becomes WRAP_CONTENT on the root and the
            // isFullMode flag when loading.
            if(imageMode == 1){
                imageHeight = -1;
            }

            View imageRootLayout = holder.getView(R.id.ll_img_root);
            View viewLeftStub = holder.getView(R.id.view_stub_start);
            View viewRightStub = holder.getView(R.id.view_stub_end);
            EditText editText = holder.getView(R.id.et_temporary1);
            editText.setEnabled(canEdit);
            EditText secondEditText = holder.getView(R.id.et_temporary2);
            secondEditText.setEnabled(canEdit);
            editText.setOnFocusChangeListener(null);
            secondEditText.setOnFocusChangeListener(null);
            editText.setOnFocusChangeListener(new ItemFocusListener(holder));
            secondEditText.setOnFocusChangeListener(new ItemFocusListener(holder));
            int spanCount = layoutManager.getSpanCount();
            // This value is the item's span index, its column within the row: 0 for the first
            // column and spanCount-1 for the last.
            int spanSize = layoutManager.getSpanSizeLookup().getSpanIndex(holder.getBindingAdapterPosition(), spanCount);

            viewLeftStub.setVisibility(View.GONE);
            viewRightStub.setVisibility(View.GONE);
            // The left stub shows only in the first column and the right stub only in the last, so
            // the row gets padding at both edges. The first placeholder likewise shows only in the
            // first column.
            viewLeftStub.setVisibility(spanSize == 0 ? View.VISIBLE :View.GONE);
            if(spanCount == 2 || spanCount == 3){
                if(spanSize == spanCount - 1){
                    viewRightStub.setVisibility(View.VISIBLE);
                }else{
                    viewRightStub.setVisibility(View.GONE);
                }
            }else{
                viewRightStub.setVisibility(spanSize == spanCount - 1? View.VISIBLE :View.GONE);
            }
            editText.setVisibility(spanSize ==0 ? View.VISIBLE : View.GONE);
            ImageOperation imageOperation  = (ImageOperation) item;
            String url = imageOperation.getImagePath();
            ImageView imageViewContent = holder.getView(R.id.gridview_item_picture);
            // Position minus (column+1) is the item just before this row. At position 7 in column
            // 2 that is 4. When that item is not a picture, or there is none, the row is the first
            // row of pictures and gets top padding.
            int prevPosition = holder.getBindingAdapterPosition() - (spanSize+1);
            boolean isFirstLine = prevPosition < 0 ? true: !(getData().get(prevPosition) instanceof ImageOperation);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageRootLayout.getLayoutParams();

            int padding = DensityUtils.dp2px(10.0F);
            int topSpace = isFirstLine ? padding : 0;
            int insideSpace = DensityUtils.dp2px(8.0F);
            layoutParams.width = itemWidth;

            // Grid cells are the cell height plus 10dp of padding, while full mode wraps its
            // content.
            layoutParams.height = (imageHeight == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : imageHeight+padding);
            layoutParams.topMargin = topSpace;
            layoutParams.leftMargin = 0;
            // With three columns, the middle column gets an 8dp inside margin on its left.
            if(spanCount == 3 && spanSize == 1){
                layoutParams.leftMargin = insideSpace;
            }
            imageRootLayout.setLayoutParams(layoutParams);

            // Clears any request still bound to this reused ImageView, so an older picture cannot
            // land in it after rebinding.
            Glide.with(getContext())
                    .clear(imageViewContent);

            // The cache signature combines the path and the file's modification time. A missing
            // file contributes 0.
            String signature = url + new File(url).lastModified();
            boolean isLocal = LogUtils.isFileExists(url);
            String fileName = AppPaths.getFileName(url);

            String linkUrl;

            // A path with no local file is downloaded from its remote URL into that path. Glide
            // meanwhile loads the remote URL directly. On failure, the partial ".download" file
            // next to the target is deleted.
            if(!isLocal){
                String remoteUrl = OssResManager.getInstance().getRemoteUrl(noteId, fileName);
                FileUtils.downloadImage(remoteUrl, url, new HttpCallback<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                    }

                    @Override
                    public void onComplete(String filePath) {
                        QLog.logError("editor_log","图片保存成功："+filePath);
                        uploadFileIfLoggedIn(new File(filePath));
                        // A successful download is still reported as an error when it yields no
                        // path or a zero-length file.
                        if (TextUtils.isEmpty(filePath) || FileUtils.getFileSize(new File(filePath)) == 0L) {
                            EditorPerfReporter.getInstance().reportDownloadError(getContext(), String.valueOf(noteId), remoteUrl, EditorPerfReporter.downloadSizeErrorType, EditorPerfReporter.downloadZeroSizeMessage);
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        EditorPerfReporter.getInstance().reportDownloadError(getContext(), String.valueOf(noteId), remoteUrl, EditorPerfReporter.downloadImgType, e.getMessage());
                        QLog.logError("editor_log","图片下载失败："+e.getMessage());
                        File file = new File(url).getParentFile();
                        if (file != null) {
                            File tempFile = new File(file,fileName + ".download");
                            tempFile.delete();
                        }
                    }
                });
                linkUrl = remoteUrl;
            }else{
                // Local files go through the same decrypt step before loading.
                uploadFileIfLoggedIn(new File(url));
                linkUrl = url;
            }
            loadImageOrFile(imageHeight == -1,imageHeight,spanCount,linkUrl,url,isLocal,signature,imageViewContent,editText,secondEditText,viewLeftStub,viewRightStub);
            onBindEditText(holder,editText);
            onBindEditText(holder,secondEditText);
            int position = holder.getBindingAdapterPosition();
            // The item's stay-current-focus flag picks the placeholder before the picture.
            // Otherwise the one after it is offered focus.
            handleFocusIfNeeded(imageOperation.isStayCurrentFocus() ? editText : secondEditText, position);

            // Pressing the picture resets it to a square of imageWidth, with both stubs 10dp wide
            // at that height. The touch is not consumed.
            imageViewContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        resizeView(imageViewContent, imageWidth, imageWidth);
                        resizeView(viewLeftStub, DensityUtils.dp2px(10.0F), imageWidth);
                        resizeView(viewRightStub, DensityUtils.dp2px(10.0F), imageWidth);
                    }
                    return false;
                }
            });
        }
        else if(item instanceof FileOperation){
            FileOperation fileOperation = (FileOperation)item;
            EditText editText = holder.getView(R.id.et_temporary1);
            editText.setEnabled(canEdit);
            EditText secondEditText = holder.getView(R.id.et_temporary2);
            secondEditText.setEnabled(canEdit);
            editText.setOnFocusChangeListener(null);
            secondEditText.setOnFocusChangeListener(null);
            editText.setOnFocusChangeListener(new ItemFocusListener(holder));
            secondEditText.setOnFocusChangeListener(new ItemFocusListener(holder));
            onBindEditText(holder,editText);
            onBindEditText(holder,secondEditText);
            int position = holder.getBindingAdapterPosition();
            handleFocusIfNeeded(fileOperation.isStayCurrentFocus() ? editText : secondEditText, position);
            // The root type chooses between an attachment, a recording and a divider within the
            // FILE branch.
            if(fileOperation.getRootType() == RootOperation.FILE_TYPE){
                AttachItemLayout itemLayout = (AttachItemLayout)holder.itemView;
                Attachment attachment = (Attachment)fileOperation.getFile();
                // The attachment gets the current noteId before it is handed to the layout.
                attachment.setNoteId(noteId);
                itemLayout.setUri(attachment);
                // Attachment events go through a callback object that holds this adapter, the
                // attachment and the holder.
                itemLayout.setChildInterface(new EditNoteAdapter$AttachmentCallback(this,attachment,holder));

            }else if(fileOperation.getRootType() == RootOperation.RECORD_TYPE){
                AudioItem audioItem = (AudioItem)fileOperation.getFile();
                AudioRecordItemLayout itemLayout = (AudioRecordItemLayout)holder.itemView;
                itemLayout.setAudioItem(audioItem);
                // The close button goes through onCloseRecord, which calls onPlayAudio with no
                // dialog.
                itemLayout.setCloseButtonOnClickListener(v ->  onCloseRecord(holder,audioItem,v));
            }else if (fileOperation.getRootType() == RootOperation.DIVIDER_TYPE){
                // The divider line colour is reapplied on each bind to follow darkMode.
                View lineView = holder.getView(R.id.note_divider);
                if(darkMode){
                    lineView.setBackgroundColor(Color.parseColor("#1Ad9d9d9"));
                }else{
                    lineView.setBackgroundColor(Color.parseColor("#1A1a1a1a"));
                }
            }


        }

    }
    private void onBindEditText(@NonNull BaseViewHolder holder, EditText editText){

    }


    /**
     * Only stores the flag. Items already on screen are not rebound.
     */
    public void setScrolling(boolean scrolling,EditText editText) {
        this.scrolling = scrolling;
    }


    /**
     * Takes effect on each item's next bind through applySearchHighlights and the selection step.
     */
    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }



    /**
     * In search mode, adds a span for each result range, then removes spans that exactly match the
     * ranges listed for cleaning. Outside search mode, removes spans that exactly match the result
     * ranges and drops the result list.
     */
    private void applySearchHighlights(RootOperation rootOperation,EditText editText) {
        if(inSearchMode){
            List<RootOperation.SearchResult> resultList = rootOperation.getSearchResultList();
            if(resultList != null && !resultList.isEmpty()){
                for (RootOperation.SearchResult searchResult : resultList) {
                    highlightRange(editText,searchResult.getStart(),searchResult.getEnd());
                }
            }
            List<RootOperation.SearchResult> needCleanResultList = rootOperation.getNeedCleanResultList();
            if(needCleanResultList != null && !needCleanResultList.isEmpty()) {
                for (RootOperation.SearchResult searchResult : needCleanResultList) {
                    int startIndex = searchResult.getStart();
                    int endIndex = searchResult.getEnd();
                    Editable spannable = editText.getEditableText();
                    SearchHighlightSpan[] highlightSpans = spannable.getSpans(startIndex, endIndex, SearchHighlightSpan.class);
                    for (SearchHighlightSpan highlightSpan : highlightSpans) {
                        int spanStart = spannable.getSpanStart(highlightSpan);
                        int spanEnd = spannable.getSpanEnd(highlightSpan);
                        // Only an exact match is removed: a span over 3..8 goes for a range of
                        // 3..8, while a span over 3..9 stays.
                        if (spanStart == startIndex && spanEnd == endIndex) {
                            spannable.removeSpan(highlightSpan);
                        }
                    }
                    // The clean list is dropped from the operation on each pass. The loop keeps
                    // going over the list it already holds, so every listed range is still
                    // processed.
                    rootOperation.setNeedCleanResultList(null);
                }
            }
        }else {
            List<RootOperation.SearchResult> resultList = rootOperation.getSearchResultList();
            if(resultList != null && !resultList.isEmpty()){
                for (RootOperation.SearchResult searchResult : resultList) {
                    int startIndex = searchResult.getStart();
                    int endIndex = searchResult.getEnd();
                    Editable spannable = editText.getEditableText();
                    SearchHighlightSpan[] highlightSpans = spannable.getSpans(startIndex, endIndex, SearchHighlightSpan.class);
                    for (SearchHighlightSpan highlightSpan : highlightSpans) {
                        int spanStart = spannable.getSpanStart(highlightSpan);
                        int spanEnd = spannable.getSpanEnd(highlightSpan);
                        if (spanStart == startIndex && spanEnd == endIndex) {
                            spannable.removeSpan(highlightSpan);
                        }
                    }
                }
            }
            // The result list is cleared on every bind outside search mode, even when it was empty
            // or null.
            rootOperation.setSearchResultList(null);
        }
    }


    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * Decides whether a bound item should take focus and the keyboard. banNextSoftInput is checked
     * first and consumed even when a later check would also have returned.
     */
    private void handleFocusIfNeeded(EditText editText, int position) {
        if(banNextSoftInput){
            banNextSoftInput = false;
            return;
        }
        if(initializing || editText == null || delayFocus ){
            return;
        }
        if(!SettingsHelper.INSTANCE.getConfig().isAutoShowKeyboard()){
            return;
        }
        // Only the item at focusedPosition that does not already have focus proceeds, and never
        // while scrolling or moving.
        if(scrolling || moving || position != focusedPosition || editText.hasFocus()){
            return;
        }
        // Placeholders get a click so their click handling runs. Rich editors just get the
        // keyboard if it is hidden.
        if(editText.getId() == R.id.et_temporary1 || editText.getId() == R.id.et_temporary2){
            editText.performClick();
        }else{
            KeyboardUtil.showKeyboardIfHidden(editText);
        }
    }

    /**
     * Changing this does not rebind. Callers follow it with notifyItemChanged when that position
     * should take focus.
     */
    public void setFocusedPosition(int index){
        this.focusedPosition = index;
    }

    private boolean banNextSoftInput = false;
    /**
     * One-shot: the next call to handleFocusIfNeeded clears it and skips the keyboard. Key and
     * placeholder handlers clear it themselves before asking the host for changes.
     */
    public void setBanNextSoftInput(boolean banNextShowSoftInput) {
        this.banNextSoftInput = banNextShowSoftInput;
    }

    /**
     * Takes effect on the next bind, where it enables or disables the item's editors and checkbox.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * Must be true while the list is filled and false afterwards, or no text change or focus will
     * be reported.
     */
    public void setInitializing(boolean initializing) {
        this.initializing = initializing;
    }

    /**
     * Rebinds position 0 after storing the flag.
     */
    public void setShowBefore(boolean show) {
        showBefore = show;
        notifyItemChanged(0);
    }

    /**
     * Must be set before any list change or touch, since those call the callback directly.
     */
    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    /**
     * Read on the next picture bind, so existing rows keep their layout until they are rebound.
     */
    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    /**
     * Must be unique and stable per item, because stable ids are on and onViewRecycled unregisters
     * editors by this id.
     */
    @Override
    public long getItemId(int position) {
        return getData().get(position).getItemId();
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    public EditorCallback getCallback() {
        return callback;
    }

    /**
     * Ending a drag arms banNextSoftInput, so the first focus attempt after the drop does not open
     * the keyboard.
     */
    public void setMoving(boolean moving) {
        this.moving = moving;
        if(!moving){
            banNextSoftInput = true;
        }
    }
    /**
     * Moves an item by adjacent swaps. From 1 to 4 the swaps are (1,2), (2,3) and (3,4): the item
     * ends at 4 and items 2 to 4 shift up by one. Each swapped position is marked changed before
     * the single move notification, and focusedPosition is set to the target before any swap.
     */
    public void moveItem(int fromPosition, int  toPosition) {
        setFocusedPosition(toPosition);
        List<RootOperation> list = getData();
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
                notifyItemChanged(i);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
                notifyItemChanged(i);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }





}
