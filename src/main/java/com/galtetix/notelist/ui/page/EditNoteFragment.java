package com.galtetix.notelist.ui.page;

import app.log.LogUtils;
import checklist.FastScroller;
import checklist.RecyclerScrollHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.PopupWindow;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import com.example.zhouwei.library.CustomPopWindow;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.NoteState;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditCategoryBinding;
import com.galtetix.notelist.databinding.ViewEditClipboardBinding;
import com.galtetix.notelist.databinding.ViewEditFabEditBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectColorBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectFontBinding;
import com.galtetix.notelist.databinding.ViewEditInputViewBinding;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionBinding;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionPopBinding;
import com.galtetix.notelist.databinding.ViewEditPopBgBinding;
import com.galtetix.notelist.databinding.ViewEditSavingTextBinding;
import com.galtetix.notelist.databinding.ViewEditSearchBinding;
import com.galtetix.notelist.databinding.ViewEditTagBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteEditRequest;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.record.PlayAudioDialog;
import com.galtetix.notelist.ui.page.adapter.CategoryAdapter;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.adapter.FontColorAdadpter;
import com.galtetix.notelist.ui.page.adapter.NoteTagAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.GsonUtil;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.view.TopFloatingView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import app.data.repository.CategoryRepository;
import tech.gujin.toast.ToastUtil;
import reactive.RxUtils;
import richtext.util.ViewUtils;
import effect.FontTarget;
import app.notes.style.FontSelectBean;
import app.crypto2.NoteEventHelper;
import app.settings3.AppConfig;
import app.note.util.ClickThrottle;
import app.note.util.FileCopyUtils;
import app.note.util.TagUtils;
import app.note.util.VipManager;
import app.settings3.AppConstants;
import app.crypto2.FileUtils;
import format.EditorFlags;
import effect.StyleEffect;
import events.PageEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.activity.result.ActivityResult;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import com.kunminx.architecture.ui.page.BaseActivity;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.ui.dialog.NoteLockVipDialog;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.activity.WidgetTutorial;
import com.galtetix.notelist.ui.page.activity.WidgetTutorialPad;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import app.market.ToastUtils;
import io.reactivex.ObservableEmitter;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import notes.easy.android.mynotes.models.ResNoteBgManager;
import app.note.util.EditorPerfReporter;
import app.note.util.FontResManager;
import app.note.util.KeyboardUtil;
import app.note.util.NoteCrypto;
import app.imageloader.GlideImageLoader;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.navigation.NavController;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.NoteResourceBean;
import app.log.DensityUtils;
import com.zhihu.matisse.MimeType;
import java.util.concurrent.atomic.AtomicInteger;
import app.log.AppContextHolder;
import app.note.util.ParagraphUtil;
import app.permission.OnPermissionCallback;
import app.perms.Permissions;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import com.hjq.permissions.permission.base.IPermission;
import com.galtetix.notelist.ui.view.MaterialIconSpan;
import com.galtetix.notelist.ui.view.SearchHighlightSpan;
import io.reactivex.disposables.Disposable;
import me.minetsh.imaging.IMGEditActivity;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.EmojiBean;
import app.dialog2.DialogUtils;
import app.notes.style.EmojiListener;
import app.crypto2.AssetDrawables;
import app.converter.AttachingFileListener;
import app.converter.AttachingFileTask;
import app.notes.list.ListType;
import app.note.util.ActivityStack;
import common.ThemeAttrUtils;
import app.note.util.ViewAnimationHelper;
import android.content.pm.PackageManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import com.galtetix.notelist.ui.page.activity.SidebarSelectNotesListActivity;
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;
import com.galtetix.notelist.ui.view.NoteShareDialog;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import app.log.AppContext;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import com.gyf.immersionbar.ImmersionBar;
import com.galtetix.notelist.ui.view.AudioRecordDialog;
import app.crypto2.ShareUtils;
import app.veltarex.NotePrintAdapter;
import app.veltarex.SharePageLayout;
import binding.BindingIds;
import effects.EditorEffects;
import util.NumberUtils;
import android.graphics.Typeface;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.galtetix.notelist.ui.page.adapter.HighLightAdapter;
import notes.easy.android.mynotes.models.adapter.FontAdapter;
import android.media.RingtoneManager;
import com.galtetix.notelist.ui.page.activity.EditorFunctionActivity;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import perms.AppPermissions;
import com.zhihu.matisse.Matisse;
import app.veltarex.PdfShareUtil;
import app.settings.NotifyPermissionPrefs;
import utils.ClipboardUtils;
import statusbar.StatusBarHelper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.onegravity.rteditor.bean.EditAlignment;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.view.AlarmListView;
import com.galtetix.notelist.ui.view.EditTimeView;
import java.util.Objects;
import common.ClipboardUtil;
import app.crypto2.DeviceInfo;
import model.NoteSaveParams;
import selection.OnSelectedListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.bean.TitleOperation;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.view.setpw.PwdSetDialog;
import org.json.JSONArray;
import org.json.JSONObject;
import android.text.Spanned;
import android.util.LongSparseArray;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.onegravity.rteditor.utils.GridSpacingItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import notes.easy.android.mynotes.models.NoteFunctionBean;
import notes.easy.android.mynotes.models.adapter.MoreFunctionAdapter;
import history.EditHistory;
import richtext.util.EditorTextUtils;
import effect.EditorEffect;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.databinding.DataBindingUtil;
import app.data.repository.SearchHistoryCache;
import org.apache.commons.lang3.StringUtils;
import com.galtetix.notelist.ui.page.helper.DateFormatHelper;
import java.util.Iterator;
import event.EventHelper;
import html.HtmlUtils;
import callback.AddCategoryInterface;
import logging.AppLog;
import permission.PermissionCallback;
import permission.PermissionRequester;
import permissions.PermissionList;
import app.reminder.RecurrenceUtils;
import util.KeyboardUtils;
import util.VipHelper;
import android.view.inputmethod.EditorInfo;
import com.galtetix.notelist.databinding.PopwindowBgGuideBinding;
import java.util.stream.Collectors;
import permission.PermissionHelper;
import permissionlist.PermissionTypes;
import app.note.util.OssResManager;
import support.PermissionUtils;
import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import util.PathUtils;
import notes.easy.android.datamigrate.utils.HtmlToSpannedHelper;
import qcom.zhouyou.http.exception.ApiException;
import httpcallback.HttpCallback;
import paths.AppPaths;
import app.sync.SyncTaskManager;
import com.onegravity.rteditor.RTEditorListener;
import event.CategoryRefreshEvent;

/**
 * Editor screen for a single note: reads the note from its arguments, builds the editing list, and
 * drives the "more" popup, the image-source dialog, the clipboard hint and sharing. It also
 * watches text changes and handles clicks.
 */
public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    public static class EditNoteStates extends StateHolder {
        /**
         * Every new state holder starts with an "uncategorized" Category built from a string
         * resource, so App.getContext() must already be available when the holder is constructed.
         */
        public State<Category> category = new State<>(new Category(App.getContext().getString(R.string.uncategorized)));
        public State<Boolean> redo;
        public State<Boolean> isSaving;
        public State<List<String>> currentTags;
        public State<String> keyword;
        public LiveData<List<Category>> categories;
        public State<Boolean> undo = new State<>(false);
        public State<String> showDateState = new State<>("");

        public EditNoteStates() {
            Boolean initial;
            // redo and isSaving start from the same Boolean.FALSE instance. Sharing it is
            // harmless because Boolean is immutable.
            redo = new State<>(initial = Boolean.FALSE);
            isSaving = new State<>(initial);
            currentTags = new State<>(new ArrayList());
            keyword = new State<>("");
            // The category list comes from the repository singleton's LiveData, so every holder
            // observes the same source.
            categories = CategoryRepository.getInstance().observeCategories();
        }
    }

    public static final int REQUEST_CODE_MEDIA = 103;
    /**
     * These static flags belong to the class, not the instance, so their values carry over between
     * fragment instances in the same process.
     */
    public static boolean isEditing;
    public static final String KEY_GALLERY_FRAGMENT = "key_gallery_fragment";
    public static boolean isExiting;
    public static TopFloatingView floatingView;
    public static final int REQUEST_CODE_EDIT = 1;
    public static final int REQUEST_CODE_RECORD = 7;
    public static final int REQUEST_CODE_PHOTO = 102;
    public static boolean isFromReminder;
    public static final String TAG = "EditNoteFragment";
    public static boolean isFromWidget;
    public static boolean isFromShare;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public String content;
    public ToolbarActions viewModel;
    public Runnable pendingRunnable;
    public String title;
    public boolean isReadOnly;
    public ViewEditFontSelectColorBinding fontColorBinding;
    public boolean isKeyboardShowing;
    public ViewEditCategoryBinding categoryBinding;
    public ViewEditInputViewBinding inputViewBinding;
    public ViewEditSearchBinding searchBinding;
    public int keyboardHeight;
    public Runnable delayedRunnable;
    public CategoryAdapter categoryAdapter;
    public List<OSSAsyncTask> ossRequests;
    public NoteEditRequest noteEditRequest;
    public ActivityResultLauncher<Intent> activityLauncher;
    public GridLayoutManager gridLayoutManager;
    public ItemTouchHelper itemTouchHelper;
    public NoteBgBean noteBg;
    public RecyclerScrollHelper scrollHelper;
    public float downY;
    public File cameraFile;
    public long lastClickTime;
    public boolean isNewNote;
    public ViewEditFontSelectBinding fontSelectBinding;
    public InputHelperView inputHelperView;
    public CustomPopWindow morePopWindow;
    public boolean isSearching;
    public NoteBgDialogFragment noteBgDialog;
    public CustomDialog categoryDialog;
    public int screenHeight;
    public Uri ringtoneUri;
    public boolean isLocked;
    public EditNoteAdapter editAdapter;
    public NoteTagAdapter tagAdapter;
    public int editMode;
    public ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;
    public long enterTime;
    public int bgId;
    public EditNoteStates states;
    public int lastScrollY;
    public ViewEditMoreFunctionPopBinding moreFunctionBinding;
    public int rootHeight;
    public CustomDialog tipDialog;
    public ActivityResultLauncher attachLauncher;
    public ViewEditFabEditBinding fabEditBinding;
    public ViewEditMoreFunctionBinding moreFunctionMainBinding;
    public ViewEditTagBinding tagBinding;
    public FragmentEditNoteBinding binding;
    public int selectionStart;
    public FastScroller inputHelper;
    public RTManager rtManager;
    public ViewEditSavingTextBinding savingTextBinding;
    public int selectedColor;
    public int itemCount;
    public boolean isMoreFunctionPop;
    public ViewEditClipboardBinding clipboardBinding;
    public PopupWindow popupWindow;
    public ViewEditFontSelectFontBinding fontFontBinding;
    public CategoryDataRefreshMessages categoryMessages;
    public String searchKeyword;
    public boolean isPaused;
    public ViewEditPopBgBinding popBgBinding;
    public int toolbarHeight;
    public NoteDataRefreshMessages noteMessages;
    public EditText contentEdit;
    public Note note = new Note();
    public int wordCount = 0;
    public boolean isFirstLoad = true;
    public FontSelectBean counter = new FontSelectBean();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public List<Integer> searchResultPositions = new ArrayList<>();
    public Handler handler = new Handler();
    public int spanCount = 2;
    public boolean isCategoryShowing = false;
    public boolean imageDeleted = false;
    /** Gallery results that arrive while the note's rows are still being loaded; run once they are set. */
    public List<Runnable> pendingImageResults = new ArrayList<>();
    public boolean isFullscreen = false;
    public boolean fontPopupShowing = false;
    public Map<Integer, Integer> itemHeights = new HashMap<>();
    public boolean hasScrolled = false;
    public EditHistory editHistory = new EditHistory();
    public boolean isRecording = false;
    public boolean isPlaying = false;
    public boolean isImageLoaded = false;
    public boolean isContentChanged = false;
    /**
     * Delegates to a static helper that takes the fragment explicitly. The runnable stays one
     * fixed object, so it can be posted and removed by identity.
     */
    public Runnable autoSaveRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.this.handleFocusChange(true);
        }
    };
    public boolean autoSavePending = false;
    public Runnable savingStateRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.this.showTip(getString(R.string.saving));
        }
    };
    public Runnable hideSavingTextRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.getSavingTextBinding(EditNoteFragment.this).savingText.setVisibility(View.GONE);
        }
    };
    public int focusPosition = -1;
    public int scrollOffset = 0;
    public int currentPage = 1;
    public int cursorPosition = -1;
    public int selectionEnd = -1;
    public boolean canAutoSave = true;
    public final int autoSaveInterval;
    public int currentFontIndex;
    public boolean hasPopOffset;
    public String currentTag;
    public boolean canEdit = true;
    public static TopFloatingView topFloatingView;
    public int baseBottomPadding;
    public CustomDialog loadingDialog;
    public int columnCount = 2;
    public boolean emojiPanelVisible = false;
    public boolean autoSaveEnabled = true;
    public CategoryDataRefreshMessages categoryRefreshMessages;
    public int fontSizeIndex;
    /**
     * Hides the tip shown by showTip. It is posted and removed by token, so this one instance must
     * be reused for every tip.
     */
    public Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            getSavingTextBinding(EditNoteFragment.this).savingText.setVisibility(View.GONE);
        }
    };
    public boolean isMoreFunctionShowing;
    public boolean isEditStatePending = false;
    public boolean isDirty = false;
    public boolean skipFontReset, titleEditing, touchEdited, keyboardPending, deletingFile;

    public long lastModifiedTime;
    public boolean isPreviewMode;
    public ActivityResultLauncher<Intent> imagePickerLauncher;
    public int popOffset;
    public ViewEditMoreFunctionBinding moreFunctionBinding2;

    public NoteBgBean noteBgBean;
    public long startTime;
    public NoteBgDialogFragment noteBgDialogFragment;
    public CustomDialog imageActionDialog;
    public int selectedIndex;
    public EditNoteAdapter editNoteAdapter;
    public int pendingFlags;
    public long noteTime;
    public EditText focusedEditText;
    public Note currentNote = new Note();
    public boolean isEditMode = true;
    public boolean isContentHidden = false;
    public boolean isTodoEdit = false;
    /**
     * Posted by showClipboard and cancelled there too, so only one hide is pending at a time.
     */
    public Runnable hideClipboardRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.this.setClipboardVisible(false);
        }
    };  //默认2列

    public boolean isActivityPaused = false;
    public int fontIndex = 0;
    public int presetValue;    // 当前笔记的背景配置
    public RecyclerScrollHelper editCallback;
    public float density;
    public CustomDialog currentDialog;    // RTEditor 富文本管理器
    public int bgIndex;     // 是否允许编辑
    public boolean fontToolbarInitialized = false;
    public CustomPopWindow popWindow;


    public static final int REQUEST_CODE_PICK_IMAGE = 103;

    /**
     * Static, so the value is shared by all instances and outlives any one fragment.
     */
    public static boolean isCameraDenied = false;


    public int fixedTag;


    /**
     * Static, so it is shared across instances.
     */
    public static boolean focusRequested = false;


    /**
     * Static, so it is shared across instances.
     */
    public static boolean forceSelectionChange = false;

    public static boolean isNoteLoaded;
    public String newTag;
    public List<OSSAsyncTask> attachmentList;
    public boolean isLoading;
    public NoteDataRefreshMessages noteRefreshMessages;
    public long assignDateTime;

    public EditHistory htmlConverter = new EditHistory();
    public int lastIndex = -1, currentPosition = 1, lastSelectedIndex = -1;

    public Runnable hideRunnable;
    public static TopFloatingView imeHelper;
    public boolean isPinnedView = false;
    public static final int IMAGE_MODE_BIG_FLAG = 1;
    public static final int PERMISSION_REQUEST_CODE = 102;

    public static final int REQUEST_CODE_TAKE_PHOTO = 7;
    public Uri photoUri;
    public int savedPosition;
    public int pendingPosition;

    public int insertPosition = 0;
    public int draggedPosition = -1;
    public Runnable pendingTask;
    public boolean showLatest = false;
    public static boolean globalFlag;
    public String contentSummary;
    public boolean isCategoryPop;
    public ViewEditFontSelectColorBinding fontSelectColorBinding;//字体颜色选择
    public boolean undoEnable;
    public File nextEditImg;
    public boolean redoEnable;
    public EditNoteAdapter mAdapter;
    public CategoryDataRefreshMessages categoryDataRefreshMessages;
    public List<Integer> searchIndices = new ArrayList<>();
    /**
     * -1 means no value has been recorded yet; draggedPosition and lastSelectedIndex use the same
     * rule.
     */
    public int lastTitle = -1;
    public String lastInput;
    public long lastActionTime;
    public boolean isSearchingFlag = false;
    public ViewEditFabEditBinding fabBinding;
    public boolean isActive;
    public int width;
    public Uri cameraUri;
    public int previousFontIndex;
    public int pendingIndex;
    public int previousMenuId;
    public boolean isFocusedFlag = false;
    public int currentIndex;
    public CustomDialog dialog;
    public Map<Integer, Integer> indexMap = new HashMap<>();
    /**
     * Anonymous inner class, so it keeps a reference to this fragment for as long as it stays
     * posted or stored.
     */
    public Runnable autoSaveRunnable2 = new Runnable() {
        @Override
        public void run() {
            onOperationCompleted();
        }
    };
    /**
     * Final with no initializer, so it gets its value exactly once, during construction, and
     * cannot change afterwards.
     */
    public int largeHeight;
    public int columnCount2;
    public ViewEditFontSelectFontBinding fontSelectFontBinding;
    public boolean isReading;
    public int editedImageIndex;
    public List<Integer> selectedIds = new ArrayList<>();
    public static boolean keepFontConfig;
    public static boolean isLocateFocusCursor;
    /**
     * Both runnables run on the looper of the thread that constructed this fragment, since
     * Handler() binds to it.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.this.updateEditorMode();
        }
    };
    public Runnable toolbarRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.this.setMoreFunctionVisible(true);
        }
    };
    public static boolean historyApplied;

    public EditNoteFragment() {
        // autoSaveInterval is final and fixed at 5000 here; the constructor is the only place it
        // is set.
        autoSaveInterval = 5000;
    }

    /**
     * Removes the tag from the in-memory state first. The database is updated only when note.id is
     * non-zero, so for a note that was never stored the change lives only in the state.
     */
    private void removeTag(String tag, View v) {
        List<String> list = states.currentTags.get();
        if (list != null) {
            list.remove(tag);
            // The same list instance that was mutated is set back, so the state holds the edited
            // list.
            states.currentTags.set(list);
            if (note.id != 0) {
                NoteDataRequest.getInstance().updateTags(note.id, list);
                isFullscreen = true;
            }
        }
    }

    // Runs the action only while the fragment and its views are still attached.
    private void runIfViewReady(EditText editText, Runnable r) {
        // Every condition must hold. A null window token means the EditText has been detached, and
        // a destroyed activity or a null binding or adapter means the view hierarchy is gone.
        if (isAdded()
                && binding != null
                && getActivity() != null && !getActivity().isDestroyed()
                && editText.getWindowToken() != null
                && mActivity != null
                && editAdapter != null) {
            r.run();
        }
    }

    /**
     * Restores the list position saved in note.noteState as JSON. Any failure, including a null or
     * malformed state, is reported and leaves the scroll where it is.
     */
    private void restoreScrollPosition() {
        int position;
        int scrollOffset;

        try {
            NoteState oStates = GsonUtil.parseJson(note.noteState, NoteState.class);
            position = oStates.getPosition();
            scrollOffset = oStates.getScrollOffset();
            QLog.logError("demoapp", "restoreNoteLocate: position=" + position + "---offset=" + scrollOffset);
            // The saved offset is applied relative to the saved item, so the item lands at the
            // same distance from the top as when it was saved.
            gridLayoutManager.scrollToPositionWithOffset(position, scrollOffset);
        } catch (Exception e) {
            CrashReportHelper.reportCaughtException(new NoteEditorException("restoreNoteLocate: " + e.getMessage()));
        }
    }

    private void onChooseCategories(List categories, View view) {
        PermissionRequester.startPermissionSettings(mActivity, categories);
        releasePendingHelper(mActivity);
    }

    private void removeAudioRecord(int pos, AudioItem item, PlayAudioDialog dialog, View v) {
        editAdapter.getCallback().onFileClick(RootOperation.RECORD_TYPE, pos, item);
        if (dialog != null) dialog.dismiss3();
    }

    /**
     * Builds "<date>, <time>". The date part follows the configured date type and the time part
     * follows the device's time settings. A time of 0 is treated as "now".
     */
    public static String formatModifiedTime(Context context, long time) {
        String dateType = SettingsHelper.INSTANCE.getConfig().getDateType();
        int index = SettingsHelper.DateType.getFormatIndex(dateType);
        String shortFormat = AppConfig.SHORT_DATE_FORMATS[index];
        SimpleDateFormat format = new SimpleDateFormat(shortFormat);
        long now = System.currentTimeMillis();
        if (time == 0) {
            time = now;
        }

        format = SettingsHelper.DateType.createParseFormat(dateType);
        String datePart = format.format(new Date(time));

        String timePart = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);

        return datePart + ", " + timePart;
    }

    /**
     * Only the first call creates and shows the view. Later calls while floatingView is non-null
     * do nothing, and they do not update the title or description either.
     */
    public static void showProgressDialog(Activity activity, String title, String desc) {
        if (floatingView == null) {
            floatingView = new TopFloatingView();
            floatingView.show(activity);
            floatingView.setTitle(title);
            floatingView.setDesc(desc);
        }
    }

    /**
     * Smooth-scrolls the note list so that position totalNotes snaps to the top.
     */
    private void smoothScrollToPosition(float speed, int totalNotes) {
        View root = binding.rvNote;
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(root.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This value is milliseconds per pixel. For example, speed 50 on a 400 dpi screen
                // gives 0.125 ms per pixel, so 1000 px takes about 125 ms. A larger speed argument
                // therefore scrolls more slowly.
                return speed / displayMetrics.densityDpi;
            }

            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        smoothScroller.setTargetPosition(totalNotes);
        gridLayoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Handles a fragment result. When "refresh_bar_font" is true, only the font bar is refreshed.
     * Otherwise "update_index" must be a valid index into the adapter's operations, or get()
     * throws.
     */
    private void onImageResult(String requestKey, Bundle result) {
        boolean fontChanged = result.getBoolean("refresh_bar_font", false);
        if (fontChanged) {
            initDefaultFont();
        } else {
            // This is set before the type check, so it becomes true even when the index does not
            // point at an image.
            imageDeleted = true;
            int imageIndex = result.getInt("update_index");
            String imagePath = result.getString("update_path");
            RootOperation baseOperation = editAdapter.getData().get(imageIndex);
            if (baseOperation instanceof ImageOperation) {
                ImageOperation imageOperation = (ImageOperation) baseOperation;
                imageOperation.setImagePath(imagePath);
                editAdapter.notifyItemChanged(imageIndex);
                // A save is scheduled only when an image path actually changed.
                scheduleSave();
            }
        }
    }

    /**
     * Picking the category that is already selected is a no-op.
     */
    private void onCategoryChanged(int categoryId, Category category, int openCount) {
        QLog.logDebug(TAG, "update category : " + category.getId());
        Category oldCategory = states.category.get();
        if (oldCategory != null && oldCategory.getId() == category.getId()) {
            QLog.logDebug(TAG, "update category 点击分类就是当前分类");
            return;
        }
        if (note != null) {
            // Only a note that is already stored (non-zero id) is moved in the database. A new
            // note just carries the chosen category in the state.
            if (note.getId() != 0) {
                List<Long> noteIds = new ArrayList<>();
                noteIds.add(note.getId());
                NoteDataRequest.getInstance().updateNotesCategory(noteIds, category.getId());
            }
        }
        states.category.set(category);
        popupWindow.dismiss();
        // The lock lookup is a DAO query, so it runs off the main thread. The editor reset that
        // follows therefore also runs on that worker thread.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Boolean lock = CategoryRepository.getInstance().getCategoryDao().isCategoryLock(category.getId());
                // A null result from the DAO counts as unlocked.
                getNote(EditNoteFragment.this).noteParseBean.isCategoryLock = lock != null && lock;
                autoSave(EditNoteFragment.this);
                NoteEventHelper.postOtherEvent("分类");

            }
        });
    }

    /**
     * Rejects an empty name and any name equal to an existing one. The comparison is an exact,
     * case-sensitive match.
     */
    private void addCategory(EditText etName, CustomDialog dialog, View v) {
        String categoryName = etName.getText().toString();
        if (TextUtils.isEmpty(categoryName)) {
            ToastUtil.show(this.mActivity.getString(R.string.name_general));
            return;
        }
        List<Category> categories = states.categories.getValue();
        // When the category list has not loaded yet, no duplicate check is possible and the name
        // is accepted.
        if (categories != null) {
            for (Category category : categories) {
                if (categoryName.equals(category.getName())) {
                    ToastUtil.show(getActivity().getResources().getString(R.string.category_name_repeat_tip));
                    return;
                }
            }
        }
        // The dialog closes only after validation passes, so the user can correct a rejected name
        // in place.
        dialog.dismiss();
        // The category is created on an IO thread, and its Boolean result drives the refresh
        // notification.
        RxUtils.<Boolean>fromEmitterIo(emitter -> this.createCategory(categoryName, emitter))
                .subscribe((RxUtils.OnNextConsumer<Boolean>) aBoolean -> notifyCategoryRefresh(aBoolean));
    }

    /**
     * Toggles the font-color panel. The "FONT" tag marks the panel as currently showing font
     * colors, and a second click while it is visible closes it.
     */
    private void onFontClick(View v) {
        if (contentEdit == null) return;
        int visibility = getFontColorBinding().colorPanel.getVisibility();
        boolean isFontColor = visibility == View.VISIBLE && "FONT".equals(getFontColorBinding().colorRecycler.getTag());
        if (isFontColor) {
            getFontColorBinding().colorPanel.setVisibility(View.GONE);
        }
        isFontColor = !isFontColor;
        updateFontSelectPointer(false);
        getFontSelectBinding2().fontColorLayout.setBackgroundResource(isFontColor ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        if (isFontColor) {
            // Opening the color panel first hides the font-size list, so only one picker is
            // visible at a time.
            int visibility22 = getFontSelectBinding().fontPanel.getVisibility();
            if (visibility22 == View.VISIBLE) {
                getFontSelectBinding().fontPanel.setVisibility(View.GONE);
            }
            setOverlayEnabled(true);
            getFontColorBinding().colorRecycler.setTag("FONT");
            RTEditText rtEditText = (RTEditText) contentEdit;
            // The content's HTML is captured when the panel opens and handed to the listener as the
            // text undo goes back to, with every other format kept. A color picked later applies to
            // this selection, not to the selection at click time.
            String selectedText = rtEditText.getText(EditorFlags.STYLE_TAG);

            getFontColorBinding().colorPanel.setVisibility(View.VISIBLE);

            FontColorAdadpter adapter = new FontColorAdadpter(getContext(), counter != null ? counter.textColor : 0, 2);
            // Using the item count as the span count puts every color in a single row.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), adapter.getItemCount());
            getFontColorBinding().colorRecycler.setLayoutManager(gridLayoutManager);
            getFontColorBinding().colorRecycler.setAdapter(adapter);
            adapter.setListener(new FontColorSelectListener(this, selectedText));
        }
    }

    private void onFocusChanged(View oldView, View newView) {
        LogUtils.info("oldFocus: " + oldView + " newFocus:" + newView);
        if (mActivity != null && !mActivity.isFinishing()) {
            if (newView instanceof EditText) {
                setMoreFunctionVisible(false);
            }
        }
    }

    /**
     * Index 0 is the smallest size, so nothing happens there. The stored index and the label
     * change before the px check, so a size that converts to 0 px still moves the index.
     */
    private void decreaseFontSize(View v) {
        if (!(contentEdit instanceof RTEditText)) {
            return;
        }
        FontSelectBean fontSelectBean = this.counter;
        int index = fontSelectBean.fontSizeIndex;
        if (index >= 1) {
            int index22 = index - 1;
            fontSelectBean.fontSizeIndex = index22;
            int index3 = index22;
            int[] fontSizes = SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS;
            if (index3 < fontSizes.length) {
                getFontSelectBinding2().fontSizeText.setText(String.valueOf(fontSizes[index3]));
                int fontSizeBigger1 = fontSizes[index3];
                // FONT_SIZE_OPTIONS holds sp values; they are converted to pixels before being
                // applied to the text.
                int fontSizeBigger = ViewUtils.spToPx(fontSizeBigger1);
                if (fontSizeBigger > 0) {
                    RTEditText rtEditText = (RTEditText) contentEdit;
                    String selectedText = rtEditText.getText(EditorFlags.STYLE_TAG);
                    QLog.logError("demoapp", "fontSmaller " + fontSizeBigger1 + "----index: " + index3);
                    getInputListener().applyFontSize(FontTarget.TEXT, fontSizeBigger);
                    // Records the size change with the content's HTML from before it, so undo
                    // keeps the paragraph's other formats.
                    pushEffect(EditorOperation.EFFECT_TYPE_FONT_SIZE, selectedText);
                    NoteEventHelper.postKeyEvent("ct_e_fnt_s");
                }

            }
        }
    }

    /**
     * Listens for focus changes anywhere in the activity window, not just inside this fragment's
     * views.
     */
    private void registerFocusListener() {
        View decorView = mActivity.getWindow().getDecorView();
        focusChangeListener = (oldView, newView) -> {
            onFocusChanged(oldView, newView);
        };

        decorView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
    }

    /**
     * Mirrors decreaseFontSize. The last index of FONT_SIZE_OPTIONS is the largest size, so at
     * that point the method returns without changing anything.
     */
    private void increaseFontSize(View v) {
        if (this.contentEdit == null) return;
        FontSelectBean fontSelectBean = this.counter;
        int index = fontSelectBean.fontSizeIndex;
        int[] fontSizes = SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS;
        if (index >= fontSizes.length - 1) {
            return;
        }
        int index2 = index + 1;
        fontSelectBean.fontSizeIndex = index2;
        int index3 = index2;
        if (index3 < fontSizes.length) {
            getFontSelectBinding2().fontSizeText.setText(String.valueOf(fontSizes[index3]));
            int fontSizeBigger1 = fontSizes[index3];
            int fontSizeBigger = ViewUtils.spToPx(fontSizeBigger1);
            if (fontSizeBigger > 0) {
                RTEditText rtEditText = (RTEditText) contentEdit;
                String selectedText = rtEditText.getText(EditorFlags.STYLE_TAG);
                QLog.logError("demoapp", "fontBigger " + fontSizeBigger1 + "----index: " + index3);
                getInputListener().applyFontSize(FontTarget.TEXT, fontSizeBigger);
                pushEffect(EditorOperation.EFFECT_TYPE_FONT_SIZE, selectedText);
                NoteEventHelper.postKeyEvent("ct_e_fnt_s");
            }

        }
    }

    /**
     * Flips the pin flag. The database is updated only for a note with a non-zero id; otherwise
     * the flag lives only on the in-memory note.
     */
    private void togglePin(CustomPopWindow popWindow, View v) {
        note.isPinned = note.isPinned ? false : true;
        if (note.isPinned) {
            // The time is stamped only when pinning. Unpinning leaves the previous pinnedTime in
            // place.
            note.pinnedTime = System.currentTimeMillis();
            if (note.getId() != 0) {
                isFullscreen = true;
                NoteDataRequest.getInstance().pinNote(note.id);
                NoteEventHelper.postOtherEvent("归档");
            }
            ToastUtil.show(R.string.pin_success);
            NoteEventHelper.postKeyEvent("ct_e_pin");
        } else {
            if (note.getId() != 0) {
                isFullscreen = true;
                NoteDataRequest.getInstance().unpinNote(note.id);
            }
            ToastUtil.show(R.string.pin_cancel);
        }
        isFullscreen = true;
        popWindow.dissmiss();
    }


    public void animateOutView(View view) {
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
        String s = ((RTEditText) contentEdit).getText(EditorFlags.HTML);
        // 翻转
        counter.strikethrough = !counter.strikethrough;
        // 按钮视觉反馈
        getFontSelectBinding2().deleteLineLayout.setBackgroundResource(
                counter.strikethrough ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        getInputListener().setStyleEnabled(StyleEffect.STRIKETHROUGH, counter.strikethrough);
        pushEffect(EditorOperation.EFFECT_TYPE_STRIKETHROUGH, s);
        // Tracked only when the style is turned on, not when it is turned off.
        if (counter.strikethrough) {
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
            ToastUtil.show(R.string.reading_tips_off);
        } else {
            ToastUtil.show(R.string.reading_tips_on);
        }

        popWindow.dissmiss();
    }

    private void openWidgetTutorial(CustomPopWindow popWindow, View btnAddWidget) {
        if (ScreenUtils.isPad(App.instance)) {
            startActivity(new Intent(mActivity, WidgetTutorialPad.class));
        } else {
            startActivity(new Intent(mActivity, WidgetTutorial.class));
        }
        popWindow.dissmiss();
    }


    private WindowInsetsCompat onImeInsetsChanged(View rootView, WindowInsetsCompat insets) {
        // 获取输入法的高度
        Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.ime());
        int bottomInset = navigationBars.bottom;
        // Example: baseBottomPadding 24 with a keyboard of 800 gives 824, which is also stored in
        // currentFontIndex for animateOutView.
        int totalBottomPadding = baseBottomPadding + bottomInset; // 计算总内边距
        if (bottomInset > 0) { // 键盘显示时
            keyboardHeight = bottomInset;
            // While throttled, keyboardHeight is already updated but the panels keep their old
            // offsets and the list is not scrolled.
            if (ClickThrottle.isRepeatView(2858, 50)) {
                return insets;
            }
            getSavingTextBinding().savingText.setTranslationY(-bottomInset);
            if (isMoreFunctionPop) {
                getMoreFunctionBinding().moreFunctionPop.setTranslationY(-bottomInset);
            }
            getClipboardBinding().clipboardLayout.setTranslationY(-bottomInset);
            currentFontIndex = totalBottomPadding;
            hasPopOffset = true;
            autoSaveEnabled = false;
            scrollToCursor(totalBottomPadding, true);
            isContentChanged = false;
        } else { // 键盘隐藏时
            isContentChanged = false;
            getSavingTextBinding().savingText.setTranslationY(0);
            if (isMoreFunctionPop) {
                getMoreFunctionBinding().moreFunctionPop.setTranslationY(0);
            }
            getClipboardBinding().clipboardLayout.setTranslationY(0);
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
            ToastUtil.show(mActivity.getString(R.string.name_general));
            return;
        }
        customDialog.dismiss();
        if (tagAdapter == null) {
            refreshTagList(true);
        }
        // 添加标签并更新
        List<String> data = states.currentTags.get();
        // Duplicate names are not added to the note's tags, but TagUtils.addTag below still runs
        // for them.
        if (data != null && !data.contains(tagName)) {
            data.add(tagName);
            states.currentTags.set(data);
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
            VipManager.launchPurchase(mActivity);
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

        String s = ((RTEditText) contentEdit).getText(EditorFlags.HTML);
        // 已经有下划线 -> 去掉；没有下划线 -> 加上
        counter.underline = !counter.underline;
        getFontSelectBinding2().underlineLayout.setBackgroundResource(
                counter.underline ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        getInputListener().setStyleEnabled(StyleEffect.UNDERLINE, counter.underline);
        pushEffect(EditorOperation.EFFECT_TYPE_UNDERLINE, s);
        if (counter.underline) {
            NoteEventHelper.trackEvent("ct_e_fnt_u");
        }
    }

    private void toggleItalic(View v) {
        if (contentEdit == null) {
            return;
        }

        String s = ((RTEditText) contentEdit).getText(EditorFlags.HTML);
        // 已经有斜体 -> 去掉；没有斜体 -> 加上
        counter.italic = !counter.italic;
        getFontSelectBinding2().italicLayout.setBackgroundResource(
                counter.italic ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        getInputListener().setStyleEnabled(StyleEffect.ITALIC, counter.italic);
        pushEffect(EditorOperation.EFFECT_TYPE_ITALIC, s);
        if (counter.italic) {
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
            VipManager.launchPurchase(mActivity);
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
            LoginActivity.startLogin(mActivity, "login");
            popWindow.dissmiss();
        } else if (!VipManager.getVipStatus() && VipManager.isVip()) {
            NoteLockVipDialog.newInstance6().showDialog(getChildFragmentManager());
            popWindow.dissmiss();
        } else {
            // A category-locked note shows a tip and returns early, leaving the popup open.
            if (note.noteParseBean.isCategoryLock) {
                ToastUtils.showShort(mActivity.getResources().getString(R.string.edit_tip_lock_type));
                return;
            }
            showLockDialog(popWindow, tvLock);
            popWindow.dissmiss();
        }
    }

    private void onSettingsResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.getBooleanExtra("update_toast", false)) {
                ToastUtils.showShort(mActivity.getString(R.string.setting_editor_tip));
            }
        }
    }

    private void onSaveResult(NoteSaveParams result) {
        // Cleared first so the lock is released on every exit path below.
        isLocked = false;
        if(!result.autoSave){
            KeyboardUtil.hideKeyboard(contentEdit);
        }

        if (result.contentUpdated) {
            getApplicationScopeViewModel(PageMessenger.class).input(new PageEvent(7));
        }
        if (!result.autoSave && mActivity instanceof EditNoteActivity) {
            // 标题和内容都为空时跳过保存后的处理
            if (TextUtils.isEmpty(result.note.title) && TextUtils.isEmpty(result.note.content)) {
                LogUtils.warn("=======note is empty========");
            } else {
                logEditDuration();
            }
            mActivity.finish();
        } else {
            if (!result.autoSave) {
                nav().navigateUp();
            } else {
                // When staying on the page, pending callbacks are cancelled before the saved tip
                // is shown.
                clearHandlerCallbacks();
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
                List<RootOperation> items = editAdapter.getData();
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
                deleteImage(items, idx, deleteImagePath);
                // 强制更新视图
                if (idx < editAdapter.getData().size()) {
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
        ToastUtil.show(note.isFavorite ? R.string.add_to_fav_toast : R.string.remove_from_fav_toast);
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
        popWindow.dissmiss();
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

    /**
     * 检查并下载字体
     */
    public final void checkNoteFontDownload() {
        QLog.logError("qnetnote", "checkNoteFontIsDown");
        // Text rows are rebound only for fonts that actually finish downloading. A font that fails
        // keeps its current rendering, and the failure is reported.
        FontResManager.getInstance().checkNoteFontsDownloaded(note.content, new FontResManager.FontListCallback() {
            @Override
            public void onResult(List<FontBean> needDownloadFonts) {
                if (needDownloadFonts != null && !needDownloadFonts.isEmpty()) {
                    QLog.logError("qnetnote", "有需要下载的字体 : " + needDownloadFonts.size());
                    FontResManager.getInstance().downloadFonts(needDownloadFonts, new FontResManager.DownloadListener() {
                        @Override
                        public void onDownloadSuccess(FontBean fontBean) {
                            // Any row whose text contains the font name is rebound, so several
                            // rows can refresh for one font. Focus is then restored, because
                            // rebinding can drop it.
                            if (!getEditAdapter(EditNoteFragment.this).getData().isEmpty()) {
                                for (int i = 0; i < getEditAdapter(EditNoteFragment.this).getData().size(); i++) {
                                    RootOperation operation = getEditAdapter(EditNoteFragment.this).getData().get(i);
                                    if (!TextUtils.isEmpty(operation.getText()) && operation.getText().contains(fontBean.getFontName())) {
                                        getEditAdapter(EditNoteFragment.this).notifyItemChanged(i);
                                        getEditAdapter(EditNoteFragment.this).postDelayedFocus(true, getBinding(EditNoteFragment.this).rvNote);
                                        QLog.logError("qnetnote", "下载完一个字体并更新--position：" + i + "---name：" + fontBean.getFontName());
                                    }
                                }

                            }
                        }

                        @Override
                        public void onDownloadFailed(FontBean fontBean, Throwable error) {
                            QLog.logError("qnetnote", "字体下载失败: " + fontBean.getFontName());
                            // The note id is turned into a string here because the report takes
                            // text.
                            EditorPerfReporter.getInstance().reportDownloadError(getContext(), getNote(EditNoteFragment.this).id + "", fontBean.getFontName(), EditorPerfReporter.downloadFontType, error.getMessage());
                        }

                        @Override
                        public void updateDownloadProgress(FontBean fontBean, int progress) {
                        }
                    });

                }

            }
        });
    }

    /**
     * 从指定位置更新操作
     * @param startPosition 从该位置开始更新
     */
    public final void updateOperationsFrom(int startPosition) {
        // When ClickThrottle reports a repeat, the whole call is dropped, including its
        // startPosition. A later call with a smaller start does not merge with an earlier one.
        if (ClickThrottle.isRepeatView(88, 100)) {
            return;
        }

        // Runs after the pending layout pass. The size is read on every iteration, so rows added
        // before the post runs are included.
        binding.rvNote.post(new Runnable() {
            @Override
            public void run() {
                // 处理从指定位置开始的所有操作
                for (int i = startPosition; i < getEditAdapter(EditNoteFragment.this).getData().size(); i++) {
                    RootOperation operation = getEditAdapter(EditNoteFragment.this).getData().get(i);
                    applyEditorOperation(EditNoteFragment.this, operation, i);
                }
            }
        });
    }
    public final ViewEditFontSelectFontBinding getFontSelectBinding() {
        if (this.fontFontBinding == null) {
            this.fontFontBinding = (ViewEditFontSelectFontBinding) inflateStub(this.binding.vsFontSelectedLayoutFont);
        }
        return this.fontFontBinding;
    }

    public StaticLayout buildStaticLayout(CharSequence text, int start, int end, int lineWidth, float textSize) {
        TextPaint paint = new TextPaint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextSize(this.mActivity.getResources().getDimensionPixelSize(R.dimen.edit_note_text_normal_size));
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, start, end, paint, lineWidth);
        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        builder.setIncludePad(true);
        float dimensionPixelSize = this.mActivity.getResources().getDimensionPixelSize(R.dimen.edit_note_text_line_spacing);
        // The dimen is added as extra pixels per line, with the multiplier left at 1.0.
        builder.setLineSpacing(dimensionPixelSize, 1.0f);
        int sdkInt = Build.VERSION.SDK_INT;
        builder.setBreakStrategy(0);
        builder.setHyphenationFrequency(0);
        // setJustificationMode exists only from API 26 and setUseLineSpacingFromFallbacks only
        // from API 28, so older devices skip them.
        if (sdkInt >= 26) {
            builder.setJustificationMode(0);
        }
        if (sdkInt >= 28) {
            builder.setUseLineSpacingFromFallbacks(true);
        }
        return builder.build();
    }

    public void applyEmojiPanelHeight(int panelHeight) {
        autoSaveEnabled = false;
        emojiPanelVisible = true;
        // 平滑滚动到当前光标焦点位置
        RecyclerView recyclerView = binding.rvNote;
        // The bottom padding equals the panel height. With clip-to-padding off, the last rows can
        // scroll up above the panel while still drawing beneath it.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                panelHeight);
        scrollToCursor(panelHeight, true);
    }

    public final void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(contentEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * 确保在最后有一个可编辑项
     */
    public final void ensureTrailingEditor() {
        // getItemOrNull returns null on an empty list, and null is not an EditorOperation. So an
        // empty note also gets one blank editor.
        RootOperation lastOperation = editAdapter.getItemOrNull(editAdapter.getData().size() - 1);
        if (!(lastOperation instanceof EditorOperation)) {
            EditorOperation operation = new EditorOperation.Builder().editTextId(RootOperation.IdGenerator.next()).text("").build();
            addEditorOperation(operation);
        }
    }

    public final void handleItemFocus(int position) {
        try {
            int adjustedPosition = position;
            List<RootOperation> items = editAdapter.getData();

            // 1. 优先处理文件/图片类型
            if (items.get(adjustedPosition).getType() == RootOperation.FILE_TYPE ||
                    items.get(adjustedPosition).getType() == RootOperation.IMAGES_TYPE) {

                View targetView = editAdapter.getViewByPosition(adjustedPosition, R.id.et_temporary2);
                if (targetView != null) {
                    targetView.performClick();
                }
                return; // 直接返回，不再处理其他逻辑
            }

            // 2. 处理 EditorOperation 特殊情况
            if (items.get(adjustedPosition).getType() == RootOperation.EDITOR_TYPE) {
                int prevPosition = adjustedPosition - 1;
                // 条件1: 前一个位置有效（>1 排除第一个位置）
                if (prevPosition > 1) {
                    adjustedPosition = prevPosition;
                }
            }

            // 3. 处理第一个位置的特殊逻辑
            if (adjustedPosition == 0 && editAdapter.getItemOrNull(adjustedPosition + 1) != null) {
                // 如果是第一个位置，且下一个位置不为空，则使用第二个位置
                adjustedPosition = 1;
                editAdapter.getItem(adjustedPosition).setSelection(0);
            }

            editAdapter.setFocusedPosition(adjustedPosition);
            editAdapter.notifyItemChanged(adjustedPosition);
        } catch (Exception e) {

        }
    }

    public void openImagePicker() {
        // Allows a single image only. The picked image arrives through the listener, and 102 is
        // the request code passed to forResult.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .scaleThumbnail(0.85f)
                .imageEngine(new GlideImageLoader())
                .setOnSelectedListener((uriList, pathList) -> LogUtils.warn(uriList + " " + pathList))
                .showSingleMediaType(true)
                .setOriginalEnable(false)
                .forResult(102);
    }

    public final ViewEditSavingTextBinding getSavingTextBinding() {
        if (this.savingTextBinding == null) {
            this.savingTextBinding = (ViewEditSavingTextBinding) inflateStub(this.binding.vsSavingText);
        }
        return this.savingTextBinding;
    }

    public final ViewEditMoreFunctionPopBinding getMoreFunctionBinding() {
        if (this.moreFunctionBinding == null) {
            this.moreFunctionBinding = (ViewEditMoreFunctionPopBinding) inflateStub(this.binding.vsMoreFunctionPop);
            // The states and click handler are bound only on first inflation. Assigning states or
            // viewModel later does not reach an already inflated view. The same applies to
            // getTagBinding.
            this.moreFunctionBinding.setNoteStates(this.states);
            this.moreFunctionBinding.setClickHandler(this.viewModel);
        }
        return this.moreFunctionBinding;
    }

    /**
     * 根据图片尺寸计算图片项的高度并记录，记录后通知等待计数
     */
    public final void measureImageItemHeight(int position, AtomicInteger waitCount, Runnable onAllReady, String path, int imageWidth) {
        // 只解码图片边界，不加载像素
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width and height. If the file can't be decoded, outWidth and outHeight
        // stay non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // An unreadable image is treated as a square as wide as the item. This also keeps outWidth
        // positive for the division below.
        if (outWidth <= 0 || outHeight <= 0) {
            outWidth = imageWidth;
            outHeight = outWidth;
        }
        // The raw height is capped at 10000 before scaling to imageWidth, then 10dp is added. For
        // a 2000x1000 image at width 1000, that gives 500 + 10dp. For 1000x30000 at width 500, it
        // gives 10000*500/1000 = 5000 + 10dp.
        int itemHeight = Math.round((float) Math.min(outHeight, 10000) * imageWidth / outWidth) + DensityUtils.dp2px(10.0f);
        editCallback.setItemHeight(position, itemHeight);
        // Reached on every path, so the wait count always drops once per measured image, even for
        // unreadable files.
        runWhenAllReady(waitCount, onAllReady);
    }

    public final void animateToolbarTranslation() {
        // 处理工具栏动画
        getMoreFunctionBinding2().moreFunctionPop.animate()
                .translationY(fontSizeIndex)
                .setDuration(200)
                .setUpdateListener(animation -> EditNoteFragment.this.onPanelAnimationUpdate(animation))
                .start();
    }
    /**
     * 将编辑器输入焦点设置到当前内容的最后一个 EditText（若存在）。
     * 逻辑：从列表尾部向前查找第一个 EditorOperation 或 ToDoOperation，
     * 如果其视图已经创建则直接 focus；否则滚动到该行并在下一帧再处理。
     */
    public final void focusLastEditor() {
        final RecyclerView recyclerView = binding.rvNote;

        // 从尾到头查找第一个可编辑项
        for (int i = editAdapter.getData().size() - 1; i >= 0; i--) {
            RootOperation item = editAdapter.getData().get(i);
            // Only the last editable row is targeted, because the loop breaks after the first hit
            // from the end. If the note has no editable row, nothing happens.
            if (item instanceof EditorOperation || item instanceof ToDoOperation) {
                // 如果视图已被 LayoutManager 回收或尚未绑定，尝试直接查询
                RTEditText editor = (RTEditText) editAdapter.getViewByPosition(i, R.id.rt_edit);
                // getViewByPosition returns null when the row is not bound. In that case the row
                // is scrolled into view first, and setupRichEditor runs on the next post.
                if (editor != null) {
                    focusEdit(editor,  i);
                } else {
                    // 视图未创建，先滚动使其可见，再在布局完成后处理
                    smoothScrollTo(i, 0f);
                    final int targetPos = i;

                    // 等待滚动后再处理
                    recyclerView.post(() -> focusEditTextAt(targetPos));

                }
                break;
            }
        }
    }

    public final void showTip(String msg) {
        getSavingTextBinding().savingText.setVisibility(View.VISIBLE);
        getSavingTextBinding().savingText.setText(msg);

        // Removing first keeps a single pending hide. Each new tip restarts the 2000 ms timer, so
        // rapid tips stay visible until 2 s after the last one.
        handler.removeCallbacks(hideLoadingRunnable);
        handler.postDelayed(hideLoadingRunnable, 2000);
    }

    public final void showNoteDetailDialog() {
        CustomDialog customDialog = null;
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_note_detail_time, null);
        TextView txtCreateTime = (TextView) layout.findViewById(R.id.create_time);
        TextView txtModifiedTime = (TextView) layout.findViewById(R.id.modified_time);
        customDialog = new CustomDialog.Builder(mActivity).setCustomView(layout).setGravity(Gravity.CENTER).setImmersiveBar(true)
                .setDark(isDarkBackground()).setStyle(CustomDialog.Style.STYLE_PADDING_32_SMALL).build();

        // A note that has never been saved has createdTime 0. It is stamped with the current time,
        // together with its modification and display times, so the dialog never shows the epoch.
        if (note.createdTime == 0) {
            note.createdTime = System.currentTimeMillis();
            note.syncLastModification = System.currentTimeMillis();
            note.showDate = note.createdTime;
        }
        String format = dateFormat.format(new Date(note.createdTime));
        txtCreateTime.setText(String.format("%s", format));

        String modifiedFormat = dateFormat.format(new Date(note.syncLastModification));
        txtModifiedTime.setText(String.format("%s", modifiedFormat));
        try {
            customDialog.show2();
        } catch (Exception ex) {

        }
    }

    public final ViewEditTagBinding getTagBinding() {
        if (this.tagBinding == null) {
            this.tagBinding = (ViewEditTagBinding) inflateStub(this.binding.vsTagLayout);

            this.tagBinding.setNoteStates(states);
        }
        return this.tagBinding;
    }

    public final void setupItemListeners() {
        this.editAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                // To-do rows are exempt from the repeat-click throttle, so quick toggles are not
                // swallowed.
                if (id != R.id.layout_todo && ClickThrottle.isRepeatClick(id)) {
                    return;
                }
                if (id == R.id.et_temporary1 || id == R.id.et_temporary2) {
                    // temporary1 和 temporary2 直接处理被点击的视图
                    handleItemClick(EditNoteFragment.this, view, position);
                } else if (id == R.id.view_stub_start) {
                    // start 点击转到 temporary1
                    View targetView = adapter.getViewByPosition(position, R.id.et_temporary1);
                    handleItemClick(EditNoteFragment.this, targetView, position);
                } else if (id == R.id.view_stub_end) {
                    // end 点击转到 temporary2
                    View targetView = adapter.getViewByPosition(position, R.id.et_temporary2);
                    handleItemClick(EditNoteFragment.this, targetView, position);
                } else if (id == R.id.layout_todo) {
                    // 待办项点击转到其编辑框
                    View rtEditView = adapter.getViewByPosition(position, R.id.rt_edit);
                    handleItemClick(EditNoteFragment.this, rtEditView, position);
                } else if (id == R.id.gridview_item_picture) {
                    // 打开图片浏览
                    KeyboardUtil.hideKeyboard(getEditTitleView());
                    List<String> mImgList = new ArrayList<>();
                    List<RootOperation> operations = getEditAdapter(EditNoteFragment.this).getData();

                    // index is the position among images only, while indexOfParent is the adapter
                    // position. For rows [text, imageA, text, imageB], tapping position 3 gives
                    // index 1. If the same path appears twice, the last match wins.
                    int currentImgUrlIndex = 0;
                    int imageCount = 0;
                    for (RootOperation operationX : operations) {
                        if (operationX instanceof ImageOperation) {
                            String fImgUrl = ((ImageOperation) operationX).getImagePath();
                            // This assumes the tapped row is an ImageOperation, which holds
                            // because only image rows expose gridview_item_picture.
                            if (TextUtils.equals(fImgUrl, ((ImageOperation) operations.get(position)).getImagePath())) {
                                currentImgUrlIndex = imageCount;
                            }
                            mImgList.add(fImgUrl);
                            ++imageCount;
                        }
                    }
                    Bundle args = new Bundle();
                    args.putInt("index", currentImgUrlIndex);
                    args.putInt("indexOfParent", position);
                    args.putStringArrayList("list", new ArrayList<>(mImgList));
                    args.putLong("noteId", getNote(EditNoteFragment.this).id);
                    NavController navController = EditNoteFragment.this.nav();
                    // Navigating only from editFragment keeps a second tap, arriving after the
                    // gallery is open, from running an action that does not belong to the current
                    // destination.
                    if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.editFragment) {
                        navController.navigate(R.id.action_editFragment_to_galleyFragment, args);
                    }


                } else if (id == R.id.file_layout) {
                    // 录音文件：打开播放对话框
                    if (adapter.getData().get(position) instanceof FileOperation) {
                        Object itemFile = ((FileOperation) adapter.getData().get(position)).getFile();
                        if (itemFile instanceof AudioItem) {
                            AudioItem currentAudio = (AudioItem) itemFile;
                            NoteResourceBean albumBean = new NoteResourceBean();
                            albumBean.setResourceType("audio");
                            File audioFile = new File((currentAudio.path));
                            albumBean.setFile(audioFile);
                            PlayAudioDialog playAudioDialog = new PlayAudioDialog(getContext());
                            playAudioDialog.show(new PlayAudioDialog.RecordActionInterface() {
                                @Override
                                public void onShare(NoteResourceBean data) {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    File currentFile = data.getFile();
                                    // For a logged-in user, the recording is passed through
                                    // NoteCrypto.decrypt with the user's open id before its share
                                    // URI is built.
                                    if (UserInfoManager.getInstance().isLogin()) {
                                        NoteCrypto.decrypt(currentFile, UserInfoManager.getInstance().getOpenId());
                                    }
                                    // The authority must match the FileProvider declared for this
                                    // package with the ".provider" suffix.
                                    Uri imgShareUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", currentFile);
                                    getContext().grantUriPermission(getContext().getPackageName(), imgShareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    FileUtils.shareOrOpen(getContext(), imgShareUri, true);
                                }

                                @Override
                                public void onDelete(NoteResourceBean data) {
                                    // The adapter position captured at open time is used, so it
                                    // refers to the row as it was when the dialog was shown.
                                    confirmDeleteRecording(EditNoteFragment.this, position, playAudioDialog, currentAudio);
                                }

                                @Override
                                public void dismiss() {

                                }
                            }, albumBean);

                        }
                    }
                }
            }
        });

        this.editAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();

                // 判断长按的是否是可拖拽的视图
                if (id == R.id.layout
                        || id == R.id.gridview_item_picture
                        || id == R.id.file_layout
                        || id == R.id.ll_divider) {
                    if (canEditNote(EditNoteFragment.this) && getItemTouchHelper(EditNoteFragment.this) != null) {
                        getItemTouchHelper(EditNoteFragment.this).startDrag(getBinding(EditNoteFragment.this).rvNote.findContainingViewHolder(view));
                    }
                }

                // The long click is never reported as consumed, even when a drag starts.
                return false;
            }
        });
    }

    public final ViewEditPopBgBinding getPopBgBinding() {
        if (popBgBinding == null) {
            ViewStubProxy stub = binding.vsPopBg;
            popBgBinding = inflateStub(stub);
        }
        return popBgBinding;
    }

    public final ViewEditFontSelectBinding getFontSelectBinding2() {
        if (fontSelectBinding == null) {
            ViewStubProxy stub = binding.vsFontSelectedLayout;
            fontSelectBinding = inflateStub(stub);
            // The style buttons get their listeners on first inflation.
            initFontSelectListeners();
        }
        return fontSelectBinding;
    }

    public final ViewEditMoreFunctionBinding getMoreFunctionBinding2() {
        if (moreFunctionBinding2 == null) {
            ViewStubProxy stub = binding.vsMoreFunction;
            moreFunctionBinding2 = inflateStub(stub);
            // The menu is set up only on first inflation, and later calls return the cached
            // binding.
            setupMoreFunctionMenu(moreFunctionBinding2.rvMoreFunction);
        }
        return moreFunctionBinding2;
    }

    public final void logEditDuration() {
        NoteEventHelper.postKeyEvent("ct_e_sh");
        // The time is reported only once per set timestamp. Set at 10,000 and read at 13,500, it
        // posts 3,500 ms and resets to 0, while the key event is posted every time.
        if (this.lastModifiedTime != 0L) {
            long diff = System.currentTimeMillis() -  this.lastModifiedTime;
            NoteEventHelper.postNoteClickEvent(diff);
            lastModifiedTime = 0L;
        }
    }

    public void onEmojiDialogDismissed() {
        this.isDirty = false;
        this.emojiPanelVisible = false;
        this.applyBottomPadding();
    }

    // Refreshes an image item and clears its focus-keeping flag once the list has laid out
    public final void notifyOperationChanged(RootOperation operation, int position) {
        if (!(operation instanceof EditorOperation) && !(operation instanceof ToDoOperation)
                && operation instanceof ImageOperation) {
            editAdapter.notifyItemChanged(position);
            if (operation.isStayCurrentFocus()) {
                // The flag is cleared in a posted task, not at once, so it is still set while the
                // change notified above is handled.
                binding.rvNote.post(new Runnable() {
                    @Override
                    public void run() {
                        operation.setStayCurrentFocus(false);
                    }
                });
            }
        }
    }

    public final void showEmojiDialog() {
        DialogEmojiFragment dialogEmojiFragment = DialogEmojiFragment.newInstance(isDarkBackground());
        dialogEmojiFragment.setAddCateListener(new EmojiListener() {
            @Override
            public void onReset() {
                LogUtils.warn("emojiDialogDismiss() called");
                EditNoteFragment.this.onEmojiDialogDismissed();
            }

            @Override
            public void onEmojiSelected(EmojiBean emojiBean, boolean is) {
                try {
                    // With no span text the emoji is inserted as plain unicode at the selection
                    // start. Otherwise a MaterialIconSpan is inserted.
                    if (TextUtils.isEmpty(emojiBean.createEmojiSpan())){
                        Editable editableText = EditNoteFragment.getRtManager(EditNoteFragment.this).getActiveEditor()
                                .getEditableText();
                        if (editableText != null) {
                            editableText.insert(
                                    EditNoteFragment.getRtManager(EditNoteFragment.this).getActiveEditor().getSelectionStart(),
                                    emojiBean.getUnicode());
                        }
                    }else {
                        MaterialIconSpan emojiSpan = emojiBean.createEmojiSpan2();
                        EditNoteFragment.getRtManager(EditNoteFragment.this)
                                .insertEmoji(EditNoteFragment.getRtManager(EditNoteFragment.this).getActiveEditor(), emojiSpan);
                    }

                    NoteEventHelper.postKeyEvent("ct_e_emj");
                    LogUtils.warn("selectEmoji() called with: emojiBean = [" + emojiBean + "], z2 = [" + is + "]");
                }catch (Exception e){

                }

            }
        });

        dialogEmojiFragment.setSelectedIndex(0);
        dialogEmojiFragment.show(getChildFragmentManager(),"226");

        // show() only commits a fragment transaction, so the dialog view does not exist yet. The
        // 300 dp panel height is applied 100 ms later, converted to pixels for the current
        // density.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditNoteFragment.this.applyEmojiPanelHeight(DensityUtils.dpToPx(300.0F));
            }
        }, 100L);
    }

    public final void requestRecordAudioPermission() {
        List<IPermission> list = new ArrayList<>();
        list.add(Permissions.recordAudio());
        if (PermissionHelper.isGranted(mActivity, list)) {
            showAudioRecordDialog();
        } else {
            String title = mActivity.getResources().getString(R.string.permission_mic_title);
            String desc = mActivity.getResources().getString(R.string.permission_mic_desc,
                    mActivity.getResources().getString(R.string.app_name));

            // The explanation dialog is shown only when the permission is not permanently denied.
            if (!PermissionHelper.hasPermanentDenied(mActivity, list)) {
                showProgressDialog(mActivity,title,desc);
            }
            PermissionHelper.with(mActivity)
                    .permission(Permissions.recordAudio())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onPermissionResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                            // Only a permanent denial passes title, desc and the granted list to
                            // handleContentUpdate. A plain denial and a grant both end in
                            // releasePendingHelper, and the grant saves first.
                            if (!denied.isEmpty()) {
                                boolean doNotAskAgain = PermissionHelper.hasPermanentDenied(
                                        EditNoteFragment.getHostActivity(EditNoteFragment.this), denied);
                                if (doNotAskAgain) {
                                    EditNoteFragment.this.showPermissionDialog(title, desc, granted);
                                } else {
                                    EditNoteFragment.releasePendingHelper(
                                            EditNoteFragment.getHostActivity(EditNoteFragment.this));
                                }
                            } else {
                                EditNoteFragment.this.showAudioRecordDialog();

                                EditNoteFragment.releasePendingHelper(
                                        EditNoteFragment.getHostActivity(EditNoteFragment.this));
                            }
                        }
                    });
        }
    }

    public final void takePhoto() {
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, so the internal
            // files dir is used instead.
            File pictureDir = AppContextHolder.getContext().getExternalFilesDir(null);
            if (pictureDir == null) {
                pictureDir = AppContextHolder.getContext().getFilesDir();
            }
            File captureImageFile = com.pridelor.libbase.utils.FileUtils.createFile(
                    pictureDir,
                    "CAPTURED_IMAGE.jpeg",
                    false
            );
            // If no name is available, the file is named with the current time in milliseconds
            // plus ".jpg".
            if (captureImageFile == null) {
                captureImageFile = new File(pictureDir, System.currentTimeMillis() + ".jpg");
            }
            // The field is assigned before creation succeeds, so it is set even when the toast
            // path is taken.
            cameraFile = captureImageFile;

            pictureDir.mkdirs();
            // createNewFile returns false when the file already exists, and that case also ends at
            // the toast.
            if (pictureDir.exists() && captureImageFile.createNewFile()) {
                // The authority must match the one the FileProvider is registered under, which
                // here is the package name plus ".provider". With EXTRA_OUTPUT the camera writes
                // the full image to this Uri, and request code 1 identifies the result.
                Uri fileUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider",
                        captureImageFile);
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, fileUri), 1);
            } else {
                Toast.makeText(mActivity, "Can't take picture without an sdcard", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
        }
    }

    public final void handleFilePicked(@Nullable Intent data) {
        Activity activity = mActivity;
        // The early return happens before the loading dialog is created, so there is nothing to
        // dismiss.
        if (activity == null || activity.isFinishing() || data == null) {
            return;
        }

        Uri fileUri = data.getData();
        CustomDialog loading = DialogUtils.createLoadingAffixDialog(activity);

        new AttachingFileTask(
                this,
                fileUri,
                AssetDrawables.getFileName(activity, fileUri),
                new AttachingFileListener() {
                    @Override
                    public void onAttachmentSuccess(Attachment attachment) {
                        // The loading dialog is dismissed first, so the size-rejection path, the
                        // success path and the failure callback all close it.
                        loading.dismiss();

                        long maxSizeInMegabytes = 300L;
                        // Integer division truncates both steps, so only whole mebibytes count.
                        // 315,000,000 bytes gives 307,617 KiB and then 300 MiB, which is not over
                        // the limit and is accepted. 301 MiB (315,621,376 bytes) is rejected.
                        long sizeInMegabytes = (attachment.getSize() / 1024L) / 1024L;
                        if (sizeInMegabytes > maxSizeInMegabytes) {
                            ToastUtils.showShort(
                                    EditNoteFragment.getHostActivity(EditNoteFragment.this).getResources().getString(
                                            R.string.edit_tip_max_file,
                                            (int) maxSizeInMegabytes
                                    )
                            );
                            return;
                        }

                        attachment.setMime_type("file/*");
                        attachment.setNoteId(EditNoteFragment.getNote(EditNoteFragment.this).id);
                        FileUtils.getUriExtension(attachment.getUri());
                        EditNoteFragment.this.insertAttachment(attachment, RootOperation.FILE_TYPE);
                        EditNoteFragment.autoSave(EditNoteFragment.this);
                    }

                    @Override
                    public void onAttachmentFailure(Attachment attachment) {
                        loading.dismiss();
                    }
                }
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void highlightSearchMatch(EditText editText,int startIndex, int endIndex) {
        if (editText == null){
            return;
        }

        Spannable spannable = editText.getText();
        String text = spannable.toString();
        // Both indices must lie within 0..length with start not after end, or setSpan throws.
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the highlight.
        spannable.setSpan(new SearchHighlightSpan(ParagraphUtil.resolveThemeColor(editText.getContext(),
                R.attr.search_high_light)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        QLog.logError("search","\u9ad8\u4eae--start\uff1a"+startIndex+"---end: "+endIndex+"---string: "+text);
    }

    public final void showMoreFunctionPop() {
        isMoreFunctionShowing = true;
        getMoreFunctionBinding2().llMoreFunction.setVisibility(View.VISIBLE);
        // The view is made VISIBLE at alpha 0 with no translation, so it takes layout space but
        // shows nothing until its alpha is raised.
        getMoreFunctionBinding2().llMoreFunction.setAlpha(0.0F);
        getMoreFunctionBinding2().llMoreFunction.setTranslationY(0.0F);
        KeyboardUtil.hideKeyboard(contentEdit);
    }

    // insertIntoNote: add the picked images to the note, otherwise edit the first one as the background
    public final void onImagesPicked(@Nullable Intent intent, boolean insertIntoNote) {
        if (intent != null) {
            List list = Matisse.obtainPathResult(intent);
            RxUtils.<List<String>>create(emitter -> copyImagesToFiles(list, emitter))
                    .subscribe(new RxUtils.SimpleObserver<List<String>>() {
                        @Override
                        public void onNext(List<String> paths) {
                            // An empty result is ignored, and only the first path is used for the
                            // background edit.
                            if (paths.size() == 0) {
                                return;
                            }
                            if (insertIntoNote) {
                                EditNoteFragment.insertImages(EditNoteFragment.this, paths, false);
                            } else {
                                EditNoteFragment.setCurrentTag(EditNoteFragment.this, new File(paths.get(0)).getName());
                                Intent editIntent = new Intent(EditNoteFragment.getHostActivity(EditNoteFragment.this),
                                        IMGEditActivity.class);
                                String imagePath = paths.get(0);
                                // The source and save path are the same file, so the edited image
                                // replaces the copied one.
                                editIntent.putExtra("IMAGE_URI", Uri.fromFile(new File(imagePath)));
                                editIntent.putExtra("IMAGE_SAVE_PATH", imagePath);
                                editIntent.putExtra("IS_BG", true);
                                editIntent.putExtra("THEME_STYLE", SettingsHelper.ThemeSettings.getThemeStyle());
                                EditNoteFragment.this.attachLauncher.launch(editIntent);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {}
                    });
        }
        // The dialog is dismissed right after subscribe returns, whether or not an intent was
        // given, and without waiting for onNext.
        BaseDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void onMoreFunctionSelected(int functionId) {
        String functionName = "?";

        if (functionId == 10) {
            functionName = "\u66f4\u591a-\u56fe\u7247";
            // Images, camera and file share this gate. When isVip() is true but getVipStatus() is
            // false, the purchase screen opens and the method returns early, so the menu stays
            // open and no event is posted.
            if (VipManager.isVip() && !VipManager.getVipStatus()) {
                VipManager.launchPurchase(mActivity);
                return;
            }
            requestStoragePermission();
        } else if (functionId == 11) {
            functionName = "\u66f4\u591a-\u62cd\u7167";
            if (VipManager.isVip() && !VipManager.getVipStatus()) {
                VipManager.launchPurchase(mActivity);
                return;
            }
            requestCameraPermission();
        } else if (functionId == 12) {
            functionName = "\u66f4\u591a-\u5f55\u97f3";
            getInputListener().startRecording();
        } else if (functionId == 13) {
            functionName = "\u66f4\u591a-\u6587\u4ef6";
            if (VipManager.isVip() && !VipManager.getVipStatus()) {
                VipManager.launchPurchase(mActivity);
                return;
            }
            getInputListener().insertFile();
        } else if (functionId == 15) {
            functionName = "\u66f4\u591a-\u5206\u5272\u7ebf";
            getInputListener().insertDivider();
        } else if (functionId == 14) {
            functionName = "\u66f4\u591a-\u65f6\u95f4\u6233";
            getInputListener().insertTimestamp();
        } else if (functionId == 2) {
            functionName = "\u66f4\u591a-\u65e0\u5e8f\u5217\u8868";

            inputHelperView.setBulletImageBtn(!inputHelperView.isBulletEnabled());
            getInputListener().setListType(ListType.BULLET, inputHelperView.isBulletEnabled());

            // After the bullet toggle, the number button is switched off, so this path never
            // leaves both list buttons active.
            inputHelperView.setNumberImageBtn(false);
        } else if (functionId == 3) {
            functionName = "\u66f4\u591a-\u6709\u5e8f\u5217\u8868";

            inputHelperView.setNumberImageBtn(!inputHelperView.isNumberEnabled());
            getInputListener().setListType(ListType.NUMBER, inputHelperView.isNumberEnabled());

            inputHelperView.setBulletImageBtn(false);
        }

        // Unknown ids fall through with the name "?", but the menu is still closed and the event
        // still posted.
        setMoreFunctionVisible(false);
        NoteEventHelper.postMoreFunctionEvent(functionName);
    }

    public final <T extends ViewDataBinding> T inflateStub(ViewStubProxy stubProxy) {
        // A ViewStub can only be inflated once, so it is inflated only when the proxy reports it
        // is not yet. The cast to T is unchecked, and a caller expecting the wrong binding type
        // fails with ClassCastException at its assignment.
        if (!stubProxy.isInflated()) {
            stubProxy.getViewStub().inflate();
        }
        return (T) stubProxy.getBinding();
    }

    // Places the cursor at the first line of the EditText that is visible inside the note list
    public void moveCursorToVisibleLine(EditText editText) {
        try {
            Layout layout = editText.getLayout();
            // getLayout is null until the view has been laid out once, and then the cursor is left
            // where it is.
            if (layout == null) return;

            isContentChanged = true;

            int[] location = new int[2];
            binding.rvNote.getLocationOnScreen(location);
            int recyclerViewY = location[1]+binding.rvNote.getPaddingTop();
            int[] editTextLocation = new int[2];
            editText.getLocationOnScreen(editTextLocation);
            int editTextY = editTextLocation[1]+editText.getPaddingTop();

            int targetIntY = Math.max(0, recyclerViewY - editTextY);
            int intY = targetIntY + editText.getScrollY() + DensityUtils.dpToPx(10.0F);

            int line = layout.getLineForVertical(intY);
            int offset = layout.getLineStart(line);

            int maxLength = editText.getText().length();
            // The line start can't exceed the text length, but the clamp keeps setSelection from
            // throwing if it ever did.
            int safeOffset = Math.min(offset, maxLength);
            editText.setSelection(safeOffset);

            KeyboardUtil.showKeyboardIfHidden(editText);

            isContentChanged = false;
        }catch (Exception e){}

    }

    public final void animatePopIn(final View target) {
        int currentFontIn = 0;
        // The offset only applies when hasPopOffset is set and popOffset is positive. With
        // popOffset 120 the view starts at translationY -80 (40 px below) and ends at -120.
        currentFontIn = (!hasPopOffset || popOffset <= 0) ? 0 : popOffset ;
        final float offsetY = currentFontIn ;
        target.setScaleX(0f);
        target.setScaleY(0f);
        target.setTranslationY(40 - offsetY);
        target.setAlpha(0f);
        target.setVisibility(View.VISIBLE);

        // Width and height are 0 before layout, so the pivot is set in a posted task. The
        // bottom-right pivot makes the view grow out of that corner.
        target.post(new Runnable() {
            @Override
            public void run() {
                target.setPivotX(target.getWidth());
                target.setPivotY(target.getHeight());
                target.animate()
                        .translationY(-offsetY)
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(250)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .start();
            }
        });
    }

    // Runs the action once every awaited task has counted down
    public final void runWhenAllReady(AtomicInteger remainingCount, Runnable onAllReady) {
        // decrementAndGet hands each value to exactly one caller, so the action runs once, on the
        // call that reaches 0. If the counter starts at 0 or gets more calls than it was set for,
        // it goes negative and the action never runs.
        int left = remainingCount.decrementAndGet();
        if (left == 0) {
            onAllReady.run();
        }
    }

    public final void bindFavoriteItem(View item) {
        TextView label = item.findViewById(R.id.item_fav_tv1);
        ImageView icon = item.findViewById(R.id.item_fav_img1);
        if (note.isFavorite) {
            label.setText(R.string.remove_from_fav);
            icon.setImageResource(R.drawable.ic_baseline_star_24);
        } else {
            label.setText(R.string.add_to_fav);
            icon.setImageResource(R.drawable.ic_baseline_star_border_24);
            // The tint is set only in this branch, so a favorite item keeps whatever tint the view
            // already had.
            icon.setImageTintList(ColorStateList.valueOf(ParagraphUtil.resolveThemeColor(mActivity,
                    R.attr.blackToWhite_whiteToBlack_333)));
        }
    }

    public final void updateEditorMode() {
        measurePopupHeight();

        if (this.isEditStatePending) {
            resetEditState();
        } else {
            switchEditor();
        }
    }

    public final void applyConfigVisibility() {
        // The state update runs 500 ms later on the list's queue. The boolean resources below can
        // differ per configuration qualifier.
        binding.rvNote.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditNoteFragment.updateEditorState(EditNoteFragment.this);
            }
        }, 500L);
        isMoreFunctionPop = getResources().getBoolean(R.bool.editor_more_fun_pop);
        if (isMoreFunctionPop){
            getInputViewBinding().moreFunctionLayout.setVisibility(View.GONE);
        }

        isPreviewMode = getResources().getBoolean((R.bool.edit_note_text_count_ui));
        if (isPreviewMode){
            binding.viewTextCount.setVisibility(View.GONE);
            getCategoryBinding().detailTopCategoryLayout.setVisibility(View.GONE);
        }
    }

    public final void prepareEditorFocus() {
        currentFontIndex = fontSizeIndex;
        this.fontPopupShowing = true;
        contentEdit.requestFocus();
        // The keyboard is requested 50 ms after focus so the focus change is handled first.
        handler.postDelayed(this::showSoftKeyboard, 50L);
    }

    @NonNull
    public final Bundle readBundle() {
        QLog.logDebug("EditNoteFragment", "readBundle start");
        Bundle bundle = getArguments();
        if (bundle != null) {
            startTime = bundle.getLong("startTime");
            isTodoEdit = bundle.getBoolean("todo_edit", false);
            // A serialized note in the arguments wins; noteId is only consulted when "note" is
            // absent.
            if (bundle.getSerializable("note") != null) {
                QLog.logDebug("EditNoteFragment", "getSerializable note");
                note = (Note) bundle.getSerializable("note");
            } else {
                QLog.logDebug("EditNoteFragment", "getNoteById");
                long noteId = bundle.getLong("noteId", 0L);
                QLog.logDebug("EditNoteFragment", "noteId : " + noteId);
                // With noteId 0 the cache is skipped and note stays the empty Note from the
                // field initializer. The database lookup below then also does not run, because
                // note is not null.
                if (noteId != 0L) {
                    // Look in the cached list data first, then fall back to the database
                    note = NoteDataRequest.getInstance().getNoteFromCache(noteId);
                }

                // Reached when the cache has no entry for this id; the note is then read from the
                // database on the calling thread.
                if (note == null) {
                    QLog.logDebug("EditNoteFragment", "mNote = null");
                    note = NoteDataRequest.getInstance().getNoteByIdForceMainThread(noteId);
                    QLog.logDebug("EditNoteFragment", "getNoteByIdForceMainThread : " + note);
                }
            }
            QLog.logDebug("EditNoteFragment", "getNote end");

            if (note != null) {
                // The tags are copied into a new list, so changes made through states.currentTags do not
                // touch note.tags.
                ArrayList tags = new ArrayList<>(note.tags);
                states.currentTags.set(tags);
                states.showDateState.set(formatModifiedTime(getContext(), note.showDate));
                NoteEventHelper.postSampleNoteOpenEvent(note.id);
            }

            long time = bundle.getLong("note_time");
            // A positive note_time replaces the shown date and sets both showDate and the assigned
            // date. Zero or a missing key keeps the note's own showDate.
            if (time > 0L) {
                Calendar.getInstance().setTimeInMillis(time);
                noteTime = time;
                states.showDateState.set(formatModifiedTime(getContext(), time));
                if (note != null) {
                    note.showDate = time;
                    note.setAssignDateTime(noteTime);
                }
            }
        }
        long catId = bundle.getLong("cateId", 0L);
        Category selectedCategory = App.getInstance().getCategories().stream().filter(c -> c.getId() == catId).findFirst().orElse(null);
        // A category whose id is 1 never becomes the selected category; states.category then keeps
        // its previous value.
        if (selectedCategory != null && selectedCategory.getId() != 1L) {
            states.category.set(selectedCategory);
        }
        QLog.logDebug("EditNoteFragment", "readBundle end");
        return bundle;
    }

    public final void showPermissionDialog(String title, String desc, List<IPermission> grantedList) {
        DialogUtils.showPermissionDescDialog(getActivity(), isDarkBackground(),
                /*title*/title,
                /*content*/desc,
                /*sureTip*/mActivity.getResources().getString(R.string.permission_sure),
                /*cancelTip*/mActivity.getResources().getString(R.string.permission_later),
                /*view*/view -> onChooseCategories(grantedList, view),
                //取消按钮
                new CustomDialog.OnDismissListener() {
                    @Override
                    public void onDismiss2(CustomDialog customDialog) {
                        // Cancelling the dialog releases the pending helper; the confirm path goes
                        // to onChooseCategories instead.
                        EditNoteFragment.releasePendingHelper(EditNoteFragment.getHostActivity(EditNoteFragment.this));
                    }
                });
    }

    /**
     * Records the field and focus position first, then shows the keyboard with the cursor at the
     * end of the text.
     */
    public final void focusEdit(RTEditText editText, int focus) {
        if (editText != null) {
            KeyboardUtil.showKeyboard(mActivity, editText);
            focusedEditText = editText;
            focusPosition = focus;
            try {
                editText.setSelection(editText.getText().toString().length());
            } catch (Exception e) {
                // the selection may be out of range while the text changes
            }
        }
    }

    /**
     * Returns true for an empty array; any one permission not granted gives false.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String item : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, item) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void showMorePopWindow(View anchorView) {
        NoteEventHelper.onEvent("ct_e_mr");
        KeyboardUtil.hideKeyboard(anchorView);
        // The popup is right-aligned with the screen and shifted left by half the anchor width.
        // For example, screen 1080, popup width 600, anchor width 100 gives 1080 - 600 - 50 = 430.
        int halfWidth = anchorView.getWidth() / 2;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorY = location[1];
        int anchorHeight = anchorView.getHeight();
        int offsetX = (int) (ScreenUtils.getScreenWidth(this.mActivity)
                - getResources().getDimension(R.dimen.edit_note_more_pop_width)) - halfWidth;
        View contentView = LayoutInflater.from(this.mActivity).inflate(R.layout.dialog_edit_more, null);
        // Gravity 51 is Gravity.TOP | Gravity.LEFT, so the offsets count from the screen's
        // top-left. The y value places the popup just below the anchor's bottom edge.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this.mActivity).setView(contentView)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ViewAnimationHelper.fadeIn(
                                EditNoteFragment.getBinding(EditNoteFragment.this).moreAction, 200L);
                    }
                }).setFocusable(false).setAnimationStyle(R.style.MorePopAnim).build()
                .showAtLocation(anchorView, 51, offsetX, anchorY + anchorHeight);
        // Kept in a field so the popup can be reached after this method returns.
        this.popWindow = popWindow;
        ViewAnimationHelper.fadeOutAndHide(binding.moreAction, 200L);

        TextView lockText = contentView.findViewById(R.id.item_dot_pupop_lock_tv);
        ImageView lockImage = contentView.findViewById(R.id.item_dot_pupop_lock_img);
        // Tinting depends on a resource flag; when it is false the lock row keeps its layout
        // colours.
        if (getResources().getBoolean(R.bool.editor_lock_tint)) {
            if (note.noteParseBean.isCategoryLock) {
                int lockColor = ThemeAttrUtils.getAttrColor(this.mActivity, R.attr.edit_more_pop_lock_false);
                lockText.setTextColor(lockColor);
                ImageViewCompat.setImageTintList(lockImage, ColorStateList.valueOf(lockColor));
            } else {
                lockText.setTextColor(ThemeAttrUtils.getAttrColor(this.mActivity, R.attr.theme_text_primary));
                ImageViewCompat.setImageTintList(lockImage, null);
            }
        }

        ImageView lockVipImage = contentView.findViewById(R.id.lock_vip_img);
        if (VipManager.isVipLockEnabled() && !VipManager.getVipStatus()) {
            lockVipImage.setVisibility(View.VISIBLE);
        } else {
            lockVipImage.setVisibility(View.GONE);
        }

        View addTagItem = contentView.findViewById(R.id.item_add_tag);
        View deleteItem = contentView.findViewById(R.id.item_delete_pupop_layout);
        addTagItem.setOnClickListener(this);
        deleteItem.setOnClickListener(new View.OnClickListener() {
            private void confirmDelete(View view) {
                NoteSaveParams message = new NoteSaveParams();
                message.note = EditNoteFragment.getNote(EditNoteFragment.this);
                message.isDelete = true;
                EditNoteFragment.this.noteEditRequest.saveNote(message);
                ToastUtils.showShort(EditNoteFragment.getHostActivity(EditNoteFragment.this).getResources()
                        .getString(R.string.delete_note_tip));
            }

            @Override
            public void onClick(View v) {
                // Does nothing once the host activity is detached or finishing, so no dialog is
                // shown on a dead window.
                if (EditNoteFragment.getHostActivity(EditNoteFragment.this) != null
                        && !EditNoteFragment.getHostActivity(EditNoteFragment.this).isFinishing()) {
                    NoteEventHelper.onEvent("ct_e_del");
                    DialogUtils.showDefaultDialog(EditNoteFragment.getHostActivity(EditNoteFragment.this),
                            R.string.dialog_title_trash, R.string.dialog_content_trash, view -> confirmDelete(view), null);
                    // The popup closes as soon as the confirm dialog opens. The note is only sent
                    // to trash from confirmDelete, after the user confirms.
                    popWindow.dissmiss();
                }
            }
        });

        contentView.findViewById(R.id.item_widget_layout)
                .setOnClickListener(v -> openWidgetTutorial(popWindow, v));

        TextView pinText = contentView.findViewById(R.id.item_dot_pupop_pin_tv);
        ImageView pinImage = contentView.findViewById(R.id.item_dot_pupop_pin_img);
        if (note.isPinned) {
            pinText.setText(R.string.menu_unpin);
            pinImage.setImageResource(R.drawable.ic_pin_c_pin);
            ImageViewCompat.setImageTintList(pinImage, null);
        } else {
            ColorStateList pinTint = ColorStateList.valueOf(ThemeAttrUtils.getAttrColor(this.mActivity,
                    R.attr.blackToWhite_whiteToBlack_333));
            pinText.setText(R.string.menu_pin);
            pinImage.setImageResource(R.drawable.ic_pin_c);
            ImageViewCompat.setImageTintList(pinImage, pinTint);
        }

        View editorSettingItem = contentView.findViewById(R.id.item_editor_setting_note);
        TextView readingTitle = contentView.findViewById(R.id.item_reading_title);
        ImageView readingImage = contentView.findViewById(R.id.item_reading_image);
        editorSettingItem.setOnClickListener(this);
        if (isEditMode) {
            readingTitle.setText(getString(R.string.reading_mode));
            readingImage.setImageResource(R.drawable.ic_reading_mode);
        } else {
            readingTitle.setText(getString(R.string.editing_mode));
            readingImage.setImageResource(R.drawable.ic_note_exit_read);
        }

        ((ConstraintLayout) contentView.findViewById(R.id.item_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search view is built lazily on the first search and reused after that.
                if (EditNoteFragment.this.searchBinding == null) {
                    EditNoteFragment.this.setupSearchView();
                }
                EditNoteFragment.getSearchBinding(EditNoteFragment.this).viewSearchLayout.setVisibility(View.VISIBLE);
                popWindow.dissmiss();
                EditNoteFragment.getSearchBinding(EditNoteFragment.this).searchEdit.requestFocus();
                KeyboardUtil.showKeyboard(EditNoteFragment.getSearchBinding(EditNoteFragment.this).searchEdit.getContext(),
                        EditNoteFragment.getSearchBinding(EditNoteFragment.this).searchEdit);
                EditNoteFragment.getBinding(EditNoteFragment.this).rootLayout
                        .setBackgroundColor(ThemeAttrUtils.getAttrColor(EditNoteFragment.getHostActivity(EditNoteFragment.this),
                                R.attr.edit_search_bg));
                EditNoteFragment.getBinding(EditNoteFragment.this).toolbarTop.setVisibility(View.GONE);
                NoteEventHelper.onEvent("ct_e_msr");
            }
        });
        bindFavoriteItem(contentView);
        ((ConstraintLayout) contentView.findViewById(R.id.item_note_details)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditNoteFragment.this.showNoteDetail();
                popWindow.dissmiss();
                NoteEventHelper.onPageEvent("\u7b14\u8bb0\u4fe1\u606f");
                NoteEventHelper.onEvent("ct_e_inf");
            }
        });
        ((ConstraintLayout) contentView.findViewById(R.id.item_image_mode)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditNoteFragment.this.showImageModeDialog();
                popWindow.dissmiss();
                NoteEventHelper.onEvent("ct_e_imv");
            }
        });
        contentView.findViewById(R.id.item_favorite)
                .setOnClickListener(v -> toggleFavorite(contentView, popWindow, v));
        contentView.findViewById(R.id.item_dot_pupop_pin).setOnClickListener(v -> togglePin(popWindow, v));

        View archiveItem = contentView.findViewById(R.id.item_dot_pupop_layout1);
        // An already archived (starred) note gets no archive entry.
        if (note.isStar) {
            archiveItem.setVisibility(View.GONE);
        }
        archiveItem.setOnClickListener(new View.OnClickListener() {
            private void archiveNote(CustomPopWindow window, View view) {
                // The flag is set before the id check. A note with id 0 is therefore marked only
                // in memory; no archive request is made and the changed flag stays as it was.
                EditNoteFragment.getNote(EditNoteFragment.this).isStar = true;
                if (EditNoteFragment.getNote(EditNoteFragment.this).getId() != 0L) {
                    ArrayList<Long> list = new ArrayList<>();
                    list.add(Long.valueOf(EditNoteFragment.getNote(EditNoteFragment.this).getId()));
                    if (AppConstants.isDragNoteEnabled()) {
                        NoteDataRequest.getInstance().archiveNotesAsync(list);
                    } else {
                        NoteDataRequest.getInstance().archiveNotes(list);
                    }
                    EditNoteFragment.this.isFullscreen = true;
                }
                if (EditNoteFragment.getNote(EditNoteFragment.this).isStar) {
                    ToastUtil.show(R.string.note_archived);
                }
                window.dissmiss();
                NoteEventHelper.onEvent("ct_e_arc");
            }

            @Override
            public void onClick(View v) {
                DialogUtils.showSingleDialog(EditNoteFragment.getHostActivity(EditNoteFragment.this),
                        R.string.archive_content, view -> archiveNote(popWindow, view));
            }
        });

        ((LinearLayout) contentView.findViewById(R.id.item_reading_layout))
                .setOnClickListener(v -> toggleReadingTips(popWindow, v));
        contentView.findViewById(R.id.item_dot_pupop_reminder)
                .setOnClickListener(v -> handleAlarmSelection(popWindow));
        // "Remove lock" is shown only when the note is locked and note locking is enabled in
        // settings. Otherwise the row offers to lock.
        if (note.locked && SettingsHelper.isNoteLockEnable()) {
            lockText.setText(R.string.lock_remove);
            lockImage.setImageResource(R.drawable.ic_lock_c_lock);
        } else {
            lockText.setText(R.string.lock);
            lockImage.setImageResource(R.drawable.ic_lock_c);
        }
        contentView.findViewById(R.id.item_dot_pupop_lock)
                .setOnClickListener(v -> onLockCategoryClick(popWindow, lockText, v));
    }

    public final void initRecycleView() {
        long currentTimeMillis = System.currentTimeMillis();

        // The layout manager and adapter are created before the toolbar, listeners and content
        // load that follow. The scroll listener is attached after the content is loaded.
        setupGridLayout();
        initEditAdapter();
        initToolBar();
        setupItemDragHelper();
        initAdapterListener();
        setupItemListeners();
        loadContent(note.content);
        setupRecyclerInteractions();

        Log.e("EditNoteFragment", "initRecycleView: " + (System.currentTimeMillis() - currentTimeMillis));
    }

    public final String readNoteFromFile() {
        // Missing file gives null. An IOException gives whatever was read before it, possibly "".
        // readLine strips line breaks, so lines are joined with no separator. The text is decoded
        // with the platform default charset.
        File file = new File(App.getApp().getExternalFilesDir(null), "notenote.txt");
        if (!file.exists()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public final void showActionDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_action_img, null);
        ImageView cameraVipIcon = view.findViewById(R.id.iv_camera_vip_icon);
        ImageView photoVipIcon = view.findViewById(R.id.iv_photo_vip_icon);
        if (VipManager.isVipLockEnabled() && !VipManager.getVipStatus()) {
            cameraVipIcon.setVisibility(View.VISIBLE);
            photoVipIcon.setVisibility(View.VISIBLE);
        } else {
            photoVipIcon.setVisibility(View.GONE);
            cameraVipIcon.setVisibility(View.GONE);
        }
        // Gravity 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, so this is a bottom sheet.
        loadingDialog = new CustomDialog.Builder(mActivity).setGravity(81).setCustomView(view)
                .setDark(isDarkBackground()).setCancelable2(true)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD).build().show2();
        View cancelView = view.findViewById(R.id.menu_cancel);
        View takePhotoView = view.findViewById(R.id.action_take_photo);
        cancelView.setOnClickListener(v -> onDialogCancelClick(v));
        takePhotoView.setOnClickListener(v -> onVipGatedMenuClick(v));
        view.findViewById(R.id.action_select_gallery)
                .setOnClickListener(v -> onVipGatedSaveClick(v));
    }

    public void showClipboard(boolean isDark) {
        if (isDark) {
            getClipboardBinding().clipboardLayout.setBackgroundResource(R.drawable.shape_clipboard_text_bg_dark);
            getClipboardBinding().clipboardContent.setTextColor(ContextCompat.getColor(App.getApp(), R.color.white_94alpha_f0fff));
        } else {
            getClipboardBinding().clipboardLayout.setBackgroundResource(R.drawable.shape_clipboard_text_bg);
            getClipboardBinding().clipboardContent.setTextColor(ContextCompat.getColor(App.getApp(), R.color.black_80alpha_cc000));
        }
        setClipboardVisible(true);
        // Removing the pending hide before posting restarts the 4 s timer on each call. The hint
        // therefore disappears 4 s after the last call.
        handler.removeCallbacks(hideClipboardRunnable);
        handler.postDelayed(hideClipboardRunnable, 4000L);
    }

    public final void fadeOutToolbar() {
        // Fades out over 120 ms; updateTranslation runs only once the fade has finished.
        getMoreFunctionBinding2().toolbarContainer.animate()
                .alpha(0.0F).setDuration(120L).withEndAction(() -> resetPanelTranslation()).start();
    }

    public final void insertTodo(int position) {
        EditNoteAdapter adapter = editAdapter;
        // Nothing is inserted before the adapter exists.
        if (adapter == null) {
            return;
        }
        adapter.setFocusedPosition(position);
        ToDoOperation toDoOperation = new ToDoOperation.Builder()
                .todoType(ToDoOperation.TODO_TYPE_ADD)
                .position(position)
                .editTextId(RootOperation.IdGenerator.next())
                .text("")
                .completed(false)
                .build();
        // a new todo keeps the paragraph style of the todo above it
        RootOperation previousOperation = editAdapter.getItemOrNull(position - 1);
        if (previousOperation instanceof ToDoOperation) {
            toDoOperation.setParagraphStyle(((ToDoOperation) previousOperation).getParagraphStyle());
        }
        // The operation is inserted into the adapter before it is handed to the rich-text manager.
        editAdapter.addData(position, toDoOperation);
        rtManager.getOperationManager().addToDoOperation(toDoOperation);
        QLog.logInfo("qnetnote", "\u63d2\u5165\u4ee3\u529e: position---" + position);
    }

    public final boolean isDarkBackground() {
        // A note background decides dark styling and overrides the app's dark mode; the app
        // setting applies only when none is set.
        NoteBgBean bean = noteBg;
        if (bean != null) {
            return bean.isDarkBg();
        }
        return SettingsHelper.ThemeSettings.isDarkTheme();
    }

    public void shareNote() {
        // A null note, empty content or hidden content shows a toast instead of the share dialog.
        if (note != null && !TextUtils.isEmpty(note.content) && !isContentHidden) {
            new NoteShareDialog(mActivity, note, null).show();
            return;
        }
        ToastUtils.showShort(mActivity.getResources().getString(R.string.share_empty_tip));
    }

    public final void shareTextOnly() {
        String text = getEditorText();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT",
                editAdapter.getData().get(0).getText());
        intent.putExtra("android.intent.extra.TEXT", text);
        AppCompatActivity activity = mActivity;
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share)));
    }

    public final void openWidgetCustomize() {
        // getInt returns 0 when the key is absent, so 0 means no widget position and nothing
        // opens.
        int position = readBundle().getInt("select_widget_position");
        LogUtils.d("=========EXTRA_SELECT_WIDGET_POSITION=======" + position);
        if (position == 0) {
            return;
        }
        Intent intent = new Intent(mActivity, WidgetCustomizeActivity.class);
        intent.putExtra("select_widget_position", position);
        intent.putExtra("EXTRA_NOTE_ID", note.getId());
        startActivity(intent);
        // The note-picker activity is finished after the customize screen starts, so back does not
        // return to it.
        ActivityStack.getInstance().finishActivity(SidebarSelectNotesListActivity.class);
    }

    public final void setupGridLayout() {
        // The span count comes from the note's imageMode, replacing the default of 2 each time the
        // grid is rebuilt.
        columnCount = note.imageMode;
        GridLayoutManager localManager = new GridLayoutManager(mActivity, columnCount) {
            @Override
            public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent,
                                                         @NonNull View child,
                                                         @NonNull Rect rect,
                                                         boolean immediate,
                                                         boolean focusedChildVisible) {

                // While the scroll lock is on, refuse focus-driven scroll requests so the list
                // stays put instead of jumping to the focused child.
                if (getValue(EditNoteFragment.this)) {
                    return false;
                }
                return super.requestChildRectangleOnScreen(parent, child, rect,
                        immediate, focusedChildVisible);
            }

            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is allowed only while isAutoSaveEnabled(...) returns true and the
                // base manager would also allow it.
                return isAutoSaveEnabled(EditNoteFragment.this) && super.canScrollVertically();
            }
        };
        gridLayoutManager = localManager;
        // 图片占1/columnCount，其余类型占满一行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Images take one span and every other item takes the full row. With columnCount
                // 2, two images share a row and text sits alone.
                return getEditAdapter(EditNoteFragment.this).getItemViewType(position) == RootOperation.IMAGES_TYPE ? 1 : getColumnCount(EditNoteFragment.this);
            }
        });
        binding.rvNote.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // In read-only mode, edits neither schedule a save nor log the undo stack.
        if (isReadOnly) {
            return;
        }
        RTEditText rt = rtManager.getActiveEditor();
        // With no current editor there is nothing to save.
        if (rt == null) return;
        scheduleSave();

        int undoSize = rtManager.getOperationManager().getTypingOperations(rt).size();
        LogUtils.warn("undo size = " + undoSize);
    }

    public final void exportPdf() {
        CustomDialog loadingDialog = DialogUtils.createLoadingShareDialog(getContext());
        // Keep the original background so it can be handed back once the export finishes.
        final Drawable bg = binding.rootLayout.getBackground();
        updateRootBackground(true, bg);
        // The export runs on the UI thread 500 ms after setRootBackground.
        binding.rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Millisecond precision keeps two exports within the same second from getting the
                // same file name.
                String fileName = FileUtils.getExportFileName(getHostActivity(EditNoteFragment.this)) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + ".pdf";
                // A4 page at 300 dpi in colour, with no minimum margins.
                final PrintAttributes attr = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("pdf", "print", 300, 300))
                        .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build();
                PrintedPdfDocument mDocument = new PrintedPdfDocument(getHostActivity(EditNoteFragment.this), attr);
                ParcelFileDescriptor descriptor = null;
                try {
                    // Record the current background's darkness on the note before it is written,
                    // so the PDF uses the same mode.
                    getNote(EditNoteFragment.this).isDark = getNoteBg(EditNoteFragment.this).isDarkBg();
                    // The file goes in the app-specific external files directory. The FileProvider
                    // authority built below must match the provider declared for the package.
                    File downloads = new File(AppContext.getApplication().getExternalFilesDir(null), fileName);
                    if (!downloads.getParentFile().exists()) {
                        downloads.getParentFile().mkdirs();
                    }
                    downloads.createNewFile();
                    // Truncate so a file with the same name is overwritten rather than appended
                    // to.
                    descriptor = ParcelFileDescriptor.open(downloads, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                    SharePageLayout pageLayout = new SharePageLayout(mDocument);
                    NotePrintAdapter.writeNoteToPdf(getHostActivity(EditNoteFragment.this), mDocument, attr, getNote(EditNoteFragment.this), descriptor, new CancellationSignal(), getEditAdapter(EditNoteFragment.this).getData(), pageLayout);
                    ShareUtils.sharePdf(FileProvider.getUriForFile(getHostActivity(EditNoteFragment.this), getHostActivity(EditNoteFragment.this).getPackageName() + ".provider", downloads), getHostActivity(EditNoteFragment.this));
                } catch (Exception e) {
                } finally {
                    // Close the document and descriptor whether the write succeeded or threw.
                    mDocument.close();
                    if (descriptor != null) {
                        try {
                            descriptor.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // This runs after the finally block, so the background is restored on both success
                // and failure.
                updateRootBackground(false, bg);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, 500);
    }

    public final void adjustPanelOffset(View panel) {
        // 计算原始偏移量
        float originalOffset = fontSizeIndex - panel.getTranslationY();

        // 移动容器
        binding.inputTools.setTranslationY(-originalOffset);
    }

    /**
     * 创建富文本编辑框
     */
    @NonNull
    public final RTEditText createEditText() {
        RTEditText rt = (RTEditText) LayoutInflater.from(mActivity).inflate(R.layout.item_rte_edit, null);
        // Hint and text colours follow the note background so text stays readable.
        if (isDarkBackground()) {
            rt.setHintTextColor(Color.parseColor("#5CFFFFFF"));
            rt.setTextColor(Color.parseColor("#d9d9d9"));
        } else {
            rt.setHintTextColor(Color.parseColor("#3D000000"));
            rt.setTextColor(Color.parseColor("#1a1a1a"));
        }
        // fontIndex is a one-shot id: a nonzero value is used once and then cleared. Otherwise the
        // id is the current time cast to int, which keeps only the low 32 bits and can be
        // negative.
        int id = fontIndex;
        if (fontIndex != 0) {
            fontIndex = 0;
        } else {
            id = (int) System.currentTimeMillis();
        }
        rt.setId(id);
        QLog.logError("acmenote", "createRtEditText--id:" + rt.getTag());
        rtManager.registerEditor(rt, true);
        LogUtils.info("insertEditText() called");
        // Every created editor reports to this fragment, so typing in any block reaches
        // afterTextChanged.
        rt.addTextChangedListener(this);
        return rt;
    }

    public final void showAudioRecordDialog() {
        AudioRecordDialog recordDialog = new AudioRecordDialog(mActivity);
        // The dialog is not cancelable, so it closes only through the save or delete callbacks.
        CustomDialog dialog = new CustomDialog.Builder(mActivity)
                .setCancelable2(false)
                .setCustomView(recordDialog)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .setImmersiveBar(true)
                .setDark(isDarkBackground())
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .build();
        recordDialog.setChildInterface(new AudioRecordDialog.RecordListener() {
            @Override
            public void onRecordSaved(AudioItem audioItem) {
                dialog.dismiss();
                // The dialog is dismissed either way. The recording is inserted only if its file
                // is actually on disk.
                if (new File(audioItem.path).exists()) {
                    insertRecordingFrom(EditNoteFragment.this, audioItem);
                    autoSave(EditNoteFragment.this);
                }
            }

            @Override
            public void onDelete() {
                dialog.dismiss();
            }
        });
        dialog.show2();
    }

    public final void updateFontSelectPointer(boolean isHighLight) {
        int[] location = new int[2];
        if (isHighLight) {
            getFontSelectBinding2().fontHighLayout.getLocationOnScreen(location);
        } else {
            getFontSelectBinding2().fontColorLayout.getLocationOnScreen(location);
        }
        int x = location[0];
        // Place the pointer 15 dp left of the chosen view's screen x. For example, x = 200 px at
        // density 2 gives 200 − 30 = 170.
        x = x - DensityUtils.dp2px(15.0F);
        getFontColorBinding().pointer.setTranslationX(x);
        getFontColorBinding().pointer.setImageResource(SettingsHelper.ThemeSettings.isDarkTheme() ? R.drawable.ic_edit_note_select_font_polygon_black : R.drawable.ic_edit_note_select_font_polygon_white);
    }

    public final void applyTheme(boolean darkBg) {
        // Skip theming when there is no host activity or it is finishing.
        if (mActivity == null || mActivity.isFinishing()) return;
        if (darkBg) {
            getCategoryBinding().detailTopCategoryTv.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            binding.contentUndo.setColorFilter(Color.WHITE);
            binding.contentRedo.setColorFilter(Color.WHITE);
            int H99White = Color.parseColor("#5CFFFFFF");
            binding.detailTopTime.setTextColor(ContextCompat.getColor(mActivity, R.color.white_67alpha_abfff));
            binding.viewTextCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white_67alpha_abfff));
            binding.detailTopTextCount.setTextColor(ContextCompat.getColor(mActivity, R.color.white_67alpha_abfff));
            binding.editDate.setImageResource(R.drawable.ic_edit_date_white);
            binding.pinAction.setImageResource(R.drawable.ic_share2_white);
            binding.exitEdit.setImageResource(R.drawable.ic_edit_save_white);
            binding.moreAction.setImageResource(R.drawable.ic_more_white);
            applyTextColors(H99White, Color.parseColor("#d9d9d9"), true);
            getCategoryBinding().detailTopCategoryImg.setImageResource(R.drawable.ic_category_white);
            getCategoryBinding().categoryImg.setImageResource(R.drawable.ic_arrow_drop_down_white);
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)    // 状态栏文字浅色
                    .init();
        } else {
            getCategoryBinding().detailTopCategoryTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_B3001C30));
            binding.contentUndo.setColorFilter(Color.BLACK);
            binding.contentRedo.setColorFilter(Color.BLACK);
            int topLayoutColor = Color.parseColor("#3D000000");
            binding.detailTopTime.setTextColor(ContextCompat.getColor(mActivity, R.color.color_B3001C30));
            binding.viewTextCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_B3001C30));
            binding.detailTopTextCount.setTextColor(ContextCompat.getColor(mActivity, R.color.color_B3001C30));
            binding.editDate.setImageResource(R.drawable.ic_edit_date_blue);
            binding.pinAction.setImageResource(R.drawable.ic_share2_black);
            binding.exitEdit.setImageResource(R.drawable.ic_edit_save);
            binding.moreAction.setImageResource(R.drawable.ic_more_black);
            applyTextColors(topLayoutColor, Color.parseColor("#1a1a1a"), false);
            getCategoryBinding().detailTopCategoryImg.setImageResource(R.drawable.ic_category_blue);
            getCategoryBinding().categoryImg.setImageResource(R.drawable.ic_arrow_drop_down_blue);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)    // 状态栏文字深色
                    .init();
        }
        // The adapters and helper view may not exist yet, so each one is updated only if present.
        if (editAdapter != null) {
            editAdapter.setDarkMode(darkBg);
            editAdapter.postDelayedFocus(true, binding.rvNote);
        }
        if (tagAdapter != null) {
            tagAdapter.setDarkMode(darkBg);
        }
        if (inputHelperView != null) {
            inputHelperView.setDark(darkBg);
        }
        // The note remembers the last theme applied, which the PDF export later overwrites from
        // the background.
        note.isDark = darkBg;
    }

    public final void onOperationCompleted() {
        LogUtils.info("Completed");
        setDateVisible(false);
    }

    public final ViewEditSearchBinding getSearchBinding() {
        // The search stub is inflated on first access and its binding is cached, since a ViewStub
        // can be inflated only once.
        if (searchBinding == null) {
            searchBinding = inflateStub(binding.vsSearch);
        }
        return searchBinding;
    }  // 当前操作位置索引

    /**
     * 设置字体工具栏各按钮的点击监听
     */
    public final void initFontSelectListeners() {
        // The flag is set before any listener is attached, so it reads true as soon as this method
        // starts.
        fontToolbarInitialized = true;
        getFontSelectBinding2().fontLayout.setOnClickListener(new View.OnClickListener() {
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
                if (EditNoteFragment.getFontSelectFontBinding(EditNoteFragment.this).fontPanel.getVisibility() == View.VISIBLE) {
                    EditNoteFragment.getFontSelectFontBinding(EditNoteFragment.this).fontPanel.setVisibility(View.GONE);
                    show = false;
                } else {
                    show = true;
                }
                // 显示面板时使用选中背景，隐藏时背景透明
                EditNoteFragment.getFontSelectBinding(EditNoteFragment.this).fontLayout
                        .setBackgroundResource(show ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
                // When hiding there is nothing more to do; the arrow, keyboard call and list are
                // only set up when the panel opens.
                if (!show) {
                    return;
                }
                EditNoteFragment.setKeyboardVisible(EditNoteFragment.this, true);
                // 计算箭头位置，箭头指向字体锚点按钮（向右偏移 2dp）
                int[] location = new int[2];
                EditNoteFragment.getFontSelectBinding(EditNoteFragment.this).fontLayout.getLocationOnScreen(location);
                // The arrow is placed from the anchor's on-screen x plus 2dp. For example, an
                // anchor at 300px on a 3.0 density screen gives 306px. The result is used as a
                // translation, so it is correct only while the panel itself starts at the screen's
                // left edge.
                int arrowX = location[0] + DensityUtils.dp2px(2.0F);
                EditNoteFragment.getFontSelectFontBinding(EditNoteFragment.this).fontArrow.setTranslationX(arrowX);
                // 根据暗色/亮色主题设置箭头资源
                EditNoteFragment.getFontSelectFontBinding(EditNoteFragment.this).fontArrow
                        .setImageResource(SettingsHelper.ThemeSettings.isDarkTheme()
                        ? R.drawable.ic_edit_note_select_font_polygon_black
                        : R.drawable.ic_edit_note_select_font_polygon_white);
                EditNoteFragment.getFontSelectFontBinding(EditNoteFragment.this).fontPanel.setVisibility(View.VISIBLE);
                // 在字体列表中定位到当前字体
                int currFontId = !TextUtils.isEmpty(EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).fontName)
                        ? EditNoteFragment.getInputHelper(EditNoteFragment.this)
                        .findFontId(EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).fontName) : 0;
                // 水平滚动的字体列表
                EditNoteFragment.getFontSelectFontBinding(EditNoteFragment.this).fontRecycler
                        .setLayoutManager(new LinearLayoutManager(EditNoteFragment.getHostActivity(EditNoteFragment.this),
                        LinearLayoutManager.HORIZONTAL, false));
                // A new adapter is built each time the panel opens. It gets the current font id,
                // or 0 when no font name has been recorded.
                EditNoteFragment.getFontSelectFontBinding(EditNoteFragment.this).fontRecycler
                        .setAdapter(new FontAdapter(EditNoteFragment.this.getContext(), currFontId,
                        new FontAdapter.FontSelectedListener() {
                    @Override
                    public void fontSelected(FontBean fontBean, int fontId) {
                        // Font, bold and highlight styles only reach an RTEditText; a tap while a
                        // plain EditText has focus changes nothing.
                        if (EditNoteFragment.getContentEdit(EditNoteFragment.this) instanceof RTEditText) {
                            // The style tag is read before applyStyle runs, so the editor
                            // operation receives the tag as it was before this change.
                            String tag = ((RTEditText) EditNoteFragment.getContentEdit(EditNoteFragment.this))
                                    .getText(EditorFlags.STYLE_TAG);
                            String fontName = fontBean.getFontName();
                            // 从资源管理器加载字体文件
                            Typeface typeface = FontResManager.getInstance().getTypeface(fontName);
                            com.onegravity.rteditor.fonts.RTTypeface font = new com.onegravity.rteditor.fonts.RTTypeface(fontName,
                                    typeface);
                            EditNoteFragment.this.getInputListener().onEffectSelected(EditorEffects.TYPEFACE, font);
                            pushEffect(EditorOperation.EFFECT_TYPE_TYPEFACE, tag);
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
        getFontSelectBinding2().boldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EditNoteFragment.getContentEdit(EditNoteFragment.this) instanceof RTEditText) {
                    String tag = ((RTEditText) EditNoteFragment.getContentEdit(EditNoteFragment.this))
                            .getText(EditorFlags.STYLE_TAG);
                    // The bold state is flipped first so the button background, the applied style
                    // and the event check all use the new value.
                    EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).bold = !EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).bold;
                    EditNoteFragment.getFontSelectBinding(EditNoteFragment.this).boldLayout
                            .setBackgroundResource(EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).bold
                            ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
                    EditNoteFragment.this.getInputListener().onEffectSelected(EditorEffects.BOLD,
                            EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).bold);
                    pushEffect(EditorOperation.EFFECT_TYPE_BOLD, tag);
                    // The event is posted only when bold is turned on, not when it is turned off.
                    if (EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).bold) {
                        NoteEventHelper.postKeyEvent("ct_e_fnt_b");
                    }
                }
            }
        });
        getFontSelectBinding2().italicLayout.setOnClickListener(view -> toggleItalic(view));
        getFontSelectBinding2().underlineLayout.setOnClickListener(view -> toggleUnderline(view));
        getFontSelectBinding2().deleteLineLayout.setOnClickListener(view -> toggleStrikethrough(view));
        // 平板上固定工具栏宽度
        if (ScreenUtils.isPad(getContext())) {
            // The width is set on the existing layout params; it takes effect at the next layout
            // pass.
            getFontSelectBinding2().fontSelectedLayout.getLayoutParams().width = ScreenUtils.dp2px(488);
        }
        // 文字背景高亮
        getFontSelectBinding2().fontHighLayout.setOnClickListener(new View.OnClickListener() {
            public HighLightAdapter highLightAdapter;

            private void applyHighlightColor(String color) {
                if (EditNoteFragment.getContentEdit(EditNoteFragment.this) == null) {
                    return;
                }
                String tag = ((RTEditText) EditNoteFragment.getContentEdit(EditNoteFragment.this))
                        .getText(EditorFlags.STYLE_TAG);
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
                // the adapter must supply values such as "#RRGGBB".
                EditNoteFragment.getFontSelectBinding(EditNoteFragment.this).display.setBackgroundColor(Color.parseColor(color));
                EditNoteFragment.this.getInputListener().onEffectSelected(EditorEffects.BGCOLOR, Color.parseColor(color));
                pushEffect(EditorOperation.EFFECT_TYPE_BGCOLOR, tag);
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
                if (EditNoteFragment.getFontSelectFontBinding(EditNoteFragment.this).fontPanel.getVisibility() == View.VISIBLE) {
                    EditNoteFragment.getFontSelectFontBinding(EditNoteFragment.this).fontPanel.setVisibility(View.GONE);
                }
                EditNoteFragment.this.updateFontSelectPointer(true);
                EditNoteFragment.setKeyboardVisible(EditNoteFragment.this, true);
                EditNoteFragment.getFontSelectBinding(EditNoteFragment.this).fontColorLayout.setBackgroundResource(R.color.transparent);
                // The "BG" tag records that the shared color list now holds highlight colors. The
                // check at the top of onClick depends on this tag.
                EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorRecycler.setTag("BG");
                EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorPanel.setVisibility(View.VISIBLE);
                // A new adapter is built on every open. When there is no style state, the
                // preselected color is 0.
                highLightAdapter = new HighLightAdapter(EditNoteFragment.this.getContext(),
                        EditNoteFragment.fontStyleStateOf(EditNoteFragment.this) != null
                        ? EditNoteFragment.fontStyleStateOf(EditNoteFragment.this).bgColor : 0);
                // 所有颜色排成一行
                EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorRecycler
                        .setLayoutManager(new GridLayoutManager(EditNoteFragment.this.getContext(), highLightAdapter.getItemCount()));
                EditNoteFragment.fontSelectColorBindingOf(EditNoteFragment.this).colorRecycler.setAdapter(highLightAdapter);
                // The listener is attached after the adapter is set; every pick goes through
                // applyHighlightColor and is recorded as a background color operation.
                highLightAdapter.setListener(color -> { applyHighlightColor(color); return kotlin.Unit.INSTANCE; });
            }
        });
        getFontSelectBinding2().fontSmallerLayout.setOnClickListener(view -> decreaseFontSize(view));
        getFontSelectBinding2().fontBiggerLayout.setOnClickListener(view -> increaseFontSize(view));
        getFontSelectBinding2().fontColorLayout.setOnClickListener(view -> onFontClick(view));
    }

    /**
     * 初始化编辑器默认字号和字体
     */
    public final void initDefaultFont() {
        // The setting is in sp; the helper view and the size effect take pixels.
        int fontSize = ViewUtils.spToPx(NumberUtils.parseInt(SettingsHelper.EditorSettings.getDefaultTextSize()));
        // Only a positive size is applied. Otherwise the helper view and editor keep the size they
        // already have.
        if (fontSize > 0) {
            inputHelperView.setFontSize(fontSize);
            getInputListener().onEffectSelected(EditorEffects.FONTSIZE, fontSize);
        }
        int defaultFontId = SettingsHelper.EditorSettings.getDefaultFont();
        // A font id chosen in this session (non-zero) wins over the saved default font id.
        String fontName = SettingsHelper.EditorSettings.getFontName(inputHelperView.getChangedFontID() != 0 ? inputHelperView.getChangedFontID() : defaultFontId);
        mActivity.getResources().getAssets();
        Typeface typeface = FontResManager.getInstance().getTypeface(fontName);
        com.onegravity.rteditor.fonts.RTTypeface font = new com.onegravity.rteditor.fonts.RTTypeface(fontName, typeface);
        getInputListener().onEffectSelected(EditorEffects.TYPEFACE, font);
        inputHelperView.setFont(font);
    }

    /**
     * 切换编辑/阅读模式
     */
    public final void setEditMode(boolean onViewCreate, boolean canEdit) {
        this.canEdit = canEdit;
        editAdapter.setCanEdit(canEdit);
        rtManager.setEditable(canEdit);
        if (canEdit) {
            binding.inputTools.setVisibility(View.VISIBLE);
            binding.viewToolbarTopLine.setVisibility(View.VISIBLE);
            getFabEditBinding().fabEdit.setVisibility(View.GONE);
            binding.exitEdit.setImageResource(R.drawable.ic_edit_save);
        } else {
            binding.inputTools.setVisibility(View.GONE);
            binding.viewToolbarTopLine.setVisibility(View.GONE);
            getFabEditBinding().fabEdit.setVisibility(View.VISIBLE);
            binding.exitEdit.setImageResource(R.drawable.ic_back_black);
            if (noteBg.isDarkBg()) {
                binding.exitEdit.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            }
        }
        // The font toolbar is hidden only on later mode switches. During view creation it is left
        // as it is.
        if (!onViewCreate) {
            getFontSelectBinding2().fontSelectedLayout.setVisibility(View.GONE);
            fontPopupShowing = false;
        }
        // A full refresh makes every item rebind with the new canEdit value.
        editAdapter.notifyDataSetChanged();
    }

    @Override
    public app.common.DataBindingConfig getDataBindingConfig() {
        // The view model is created here because it is passed into the binding config on the next
        // line, which would otherwise get a null value.
        viewModel = new ToolbarActions();
        return new app.common.DataBindingConfig(R.layout.fragment_edit_note, BindingIds.state,
                states).addBindingParam(BindingIds.viewModel, viewModel)
                .addBindingParam(BindingIds.adapter, categoryAdapter);
    }

    public final void initEditAdapter() {
        (editAdapter = new EditNoteAdapter(note.id, rtManager, gridLayoutManager, editCallback)).setImageMode(note.imageMode);
        binding.rvNote.setAdapter(editAdapter);
        // With no item animator, item changes such as notifyItemChanged from the indent code are
        // applied without animation.
        binding.rvNote.setItemAnimator(null);
    }

    /**
     * 减少当前段落的缩进级别
     */
    public final void decreaseIndent() {
        // In read-only mode the indent level is never changed.
        if (canEdit) {
            RootOperation operation = editAdapter.getItemOrNull(currentPosition);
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
                    rtManager.getOperationManager().addIndentOperation(currentPosition, indentLevel, newLevel);
                    updateUndoRedoStates();
                }
            }
        }
    }

    /**
     * 初始化笔记背景，新笔记使用配置中的默认背景
     */
    public final void initNoteBg() {
        if (note.id == 0L) {
            List<String> list = SettingsHelper.INSTANCE.getConfig().getBgColor();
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
                binding.detailNoteBg.setNoteBg(bean);
                return;
            }
        }
        ResNoteBgManager instance = ResNoteBgManager.getInstance();
        Note current = note;
        int stickyType = current.stickyType;
        NoteBgBean bean = noteBg = instance.getNoteBg(stickyType == 10 ? current.stickyColor : current.bgPath, stickyType,
                current.bgId);
        binding.detailNoteBg.setNoteBg(bean);
        // The bgId field takes its value from the resolved background bean, not from note.bgId.
        bgId = noteBg.getId();
        applyTheme(noteBg.isDarkBg());
    }

    public final void exportPdf2() {
        CustomDialog exportDialog = DialogUtils.createLoadingShareDialog(getContext());
        Drawable rootLayoutBackground = binding.rootLayout.getBackground();
        updateRootBackground(true, rootLayoutBackground);
        // The export runs 100 ms later on the root layout's queue, after the background switch
        // above has had a chance to draw.
        binding.rootLayout.postDelayed(() -> {
            try {
                getNote(this).isDark = getNoteBg(this).isDarkBg();

                // The millisecond stamp (yyyyMMdd_HHmmss_SSS, 19 characters) keeps two exports
                // within the same second from sharing a file name.
                String pdfName = FileUtils.getExportFileName(getHostActivity(this)) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + ".pdf";
                String imageName = FileUtils.getExportFileName(getHostActivity(this)) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + ".png";
                // A4 at 300 dpi in colour with no minimum margins, so all spacing comes from the
                // page layout.
                PrintAttributes attributes = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("pdf", "print", 300, 300))
                        .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS) // 关键：设为无边距
                        .build();

                PrintedPdfDocument pdfDocument = new PrintedPdfDocument(getHostActivity(this), attributes);
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    File pdfFile = new File(AppContext.getApplication().getExternalFilesDir(null), pdfName);
                    if (!pdfFile.getParentFile().exists()) {
                        pdfFile.getParentFile().mkdirs();
                    }
                    pdfFile.createNewFile();

                    // MODE_TRUNCATE makes a reused file start empty instead of keeping old bytes
                    // past the new end.
                    parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);

                    SharePageLayout sharePageLayout = new SharePageLayout(pdfDocument);
                    sharePageLayout.setShareImage(true);

                    NotePrintAdapter.writeNoteToPdf(getHostActivity(this), pdfDocument, attributes, getNote(this), parcelFileDescriptor, new CancellationSignal(), getEditAdapter(this).getData(),sharePageLayout);

                    File imageFile = new File(AppContext.getApplication().getExternalFilesDir(null), imageName);
                    // The renderer's returned file is the one shared, not the path passed in.
                    imageFile = PdfShareUtil.renderPdfToPng(getHostActivity(this), pdfFile, imageFile, 1.5F, sharePageLayout.getBottomList());

                    ShareUtils.shareFile(getHostActivity(this), imageFile);
                    updateRootBackground(false, rootLayoutBackground);
                    if (exportDialog != null) {
                        exportDialog.dismiss();
                    }

                } catch (Exception ex) {
                    QLog.logError("note_share", "run: "+ex.getMessage());
                } finally {
                    // The document and the descriptor are closed whether or not writing succeeded.
                    // A failure on close is ignored.
                    pdfDocument.close();
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (IOException e) {

                        }
                    }
                }

            } catch (Exception e) {

            }
        }, 100);
    }

    /**
     * 滚动到光标位置，确保光标不被键盘遮挡
     */
    public final void scrollToCursor(int imeHeight, boolean animate) {
        RecyclerView rv = binding.rvNote;
        rv.stopScroll(); // 防止滚动冲突

        // 空指针保护
        if (contentEdit == null) {
            autoSaveEnabled = true;
            return;
        }

        Layout layout = contentEdit.getLayout();
        if (layout == null) {
            autoSaveEnabled = true;
            return;
        }

        // 获取光标在文字中的位置
        int selectionStart = contentEdit.getSelectionStart();
        int lineForCursor = layout.getLineForOffset(selectionStart);
        int cursorYInnerLine = layout.getLineBottom(lineForCursor);// 光标在当前行下面的位置

        // contentEdit 的布局容器必须是 View
        if (!(contentEdit.getParent() instanceof View)) {
            autoSaveEnabled = true;
            return;
        }

        // 获取 RecyclerView 当前位置
        int[] rvLocation = new int[2];
        rv.getLocationOnScreen(rvLocation);

        // 获取 contentEdit 在屏幕上的位置
        int[] childLocation = new int[2];
        contentEdit.getLocationOnScreen(childLocation);

        // 计算光标在 RecyclerView 上的位置
        int cursorYInRecyclerView = (childLocation[1] - rvLocation[1]) + cursorYInnerLine;
        // 获取键盘高度
        int keyboardHeight = imeHeight;
        // 获取 RecyclerView 可显示区域
        int visibleBottom = rv.getHeight() - keyboardHeight;
        // 确保 RecyclerView 的 padding bottom 正确
        if (rv.getPaddingBottom() != keyboardHeight) {
            // The bottom padding tracks the keyboard height so the last rows can scroll above the
            // keyboard. It is only reset when it differs, to avoid a needless relayout.
            rv.setPadding(rv.getPaddingLeft(), rv.getPaddingTop(), rv.getPaddingRight(), keyboardHeight);
        }
        // 光标在可见范围内则不处理
        if (cursorYInRecyclerView <= visibleBottom) {
            autoSaveEnabled = true;
            return;
        }
        // The scroll covers only the overflow below the visible bottom. A cursor at 1300 against a
        // bottom of 1200 scrolls 100 px, plus the 45 dp margin added below.
        int scrollDistance = cursorYInRecyclerView - visibleBottom;

        autoSaveEnabled = true;

        // 仅在需要时滚动
        if (animate) {
            rv.scrollBy(0, scrollDistance + DensityUtils.dp2px(45.0F));
        }

        if (emojiPanelVisible == true) {

            // Turning the cursor off and on again makes it redraw while the emoji panel is shown.
            contentEdit.setCursorVisible(false);
            contentEdit.setCursorVisible(true);
        }
    }

    /**
     * 恢复编辑视图焦点和光标
     */
    public final void focusEditView(View currentView, int position) {
        // A non-null view must be an EditText, since it is cast without a check. Moving the caret
        // to the end may fail, and that failure is ignored.
        if (currentView == null) return;
        currentView.setFocusableInTouchMode(true);
        currentView.setFocusable(true);
        currentView.requestFocus();
        ((EditText) currentView).setCursorVisible(true);
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(currentView, InputMethodManager.SHOW_IMPLICIT);
        editAdapter.setFocusedPosition(position);
        try {
            ((EditText) currentView).setSelection(((EditText) currentView).getText().length());
        } catch (Exception e) {

        }
    }

    /**
     * Splits into pieces of at most 5000 characters: 12000 characters give 5000, 5000 and 2000.
     * Null or empty input yields a one-element list holding that same input.
     */
    public final List<String> splitTextIntoChunks(String text) {
        List<String> chunks = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            // 防止空文本
            chunks.add(text);
            return chunks;
        }
        int length = text.length();
        for (int i = 0; i < length; i += 5000) {
            int end = Math.min(i + 5000, length);
            chunks.add(text.substring(i, end));
        }
        return chunks;
    }

    //  拍摄照片
    public final void requestCameraPermission() {
        List<IPermission> list = new ArrayList<>();
        list.add(AppPermissions.camera());

        if (PermissionHelper.isGranted(mActivity, list)) {

            takePhoto();

        } else {

            String permissionName = mActivity.getResources().getString(R.string.permission_camera_title);
            String permissionDesc = mActivity.getResources().getString(R.string.permission_camera_desc);
            // The explanation tip is shown only when the permission is not permanently denied.
            boolean isPermissionDeny = PermissionHelper.isDoNotAskAgain(mActivity, list);
            if (!isPermissionDeny)
                showProgressDialog(mActivity, permissionName, permissionDesc);
            PermissionHelper.with(mActivity).permission(AppPermissions.camera()).request(new PermissionCallback() {
                @Override
                public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                    if (!denied.isEmpty()) {
                        // 是否永久拒绝
                        boolean doNotAskAgain = PermissionHelper.isDoNotAskAgain(getHostActivity(EditNoteFragment.this), denied);
                        if (doNotAskAgain) {
                            showPermissionDialog(permissionName, permissionDesc, granted);
                        } else {
                            releasePendingHelper(getHostActivity(EditNoteFragment.this));
                        }
                        return;
                    }
                    takePhoto();
                    releasePendingHelper(getHostActivity(EditNoteFragment.this));

                }
            });


        }
    }

    // 准备加载视图（只初始化一次）
    public final ViewEditInputViewBinding getInputViewBinding() {

        // The stub is inflated on the first call and cached; later calls return the same binding.
        if (inputViewBinding == null) {
            inputViewBinding = (ViewEditInputViewBinding) inflateStub(binding.vsInputView);

        }
        return inputViewBinding;
    }

    public final void runWhenFocused(Runnable action) {
        // Does nothing once the fragment is detached, the binding is gone or the activity is
        // destroyed.
        if (!isAdded() || binding == null || getActivity() == null || getActivity().isDestroyed())
            return;

        EditText focusView = binding.noteFocus;
        if (focusView == null)
            return;
        focusView.requestFocus();

        // Posting lets the focus request settle before the action is handed on.
        focusView.post(() -> runIfViewReady(focusView, action));

    }

    public final void showNoteDetail() {

        // 创建布局
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_note_detail, null);

        TextView noteSize = dialogView.findViewById(R.id.note_size);
        TextView createTime = dialogView.findViewById(R.id.create_time);
        TextView modifiedTime = dialogView.findViewById(R.id.modified_time);
        TextView wordsNum = dialogView.findViewById(R.id.words_num);

        CustomDialog dialog = new CustomDialog.Builder(mActivity)
                .setCustomView(dialogView)
                .setGravity(Gravity.CENTER)
                .setImmersiveBar(true)
                .setDark(isDarkBackground())
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_SMALL)
                .build();

        // A zero creation time means the note was never stored; the creation, modification and
        // display times all start at now.
        if (this.note.createdTime == 0) {
            this.note.createdTime = System.currentTimeMillis();
            this.note.syncLastModification = System.currentTimeMillis();
            this.note.showDate = this.note.createdTime;
        }

        createTime.setText(String.format("%s", dateFormat.format(new Date(this.note.createdTime))));
        modifiedTime.setText(String.format("%s", dateFormat.format(new Date(this.note.syncLastModification))));

        String noteNumber = binding.detailTopTextCount.getText().toString();

        // Falls back to "0字" when the counter is still empty.
        wordsNum.setText(TextUtils.isEmpty(noteNumber) ? "0字" : noteNumber);


        StringBuilder allText = new StringBuilder();
        long bytes = 0;

        // Assumes the adapter holds at least one operation and that the first is a RootOperation.
        // Its text comes from the model, while later editors are read from their live views.
        final RootOperation operation = editAdapter.getData().get(0);
        allText.append(operation.getText());

        for (int i = 1; i < editAdapter.getData().size(); i++) {
            final RootOperation obj = editAdapter.getData().get(i);
            if (obj instanceof EditorOperation || obj instanceof ToDoOperation) {
                // Rows whose view is not an RTEditText, including ones not currently found, add no
                // text to the count.
                View inputView = editAdapter.getViewByPosition(i, R.id.rt_edit);
                if (inputView instanceof RTEditText) {
                    allText.append(((RTEditText) inputView).getText());
                }
            } else if (obj instanceof FileOperation) {
                String filePath = getOperationPath((FileOperation) obj);

                if (!TextUtils.isEmpty(filePath)) {
                    bytes += FileUtils.getFileSize(new File(filePath));
                }
            } else if (obj instanceof ImageOperation) {
                String filePath = ((ImageOperation) obj).getImagePath();
                if (!TextUtils.isEmpty(filePath)) {
                    bytes += FileUtils.getFileSize(new File(filePath));
                }
            }
        }

        // Size is UTF-8 bytes of the text plus the on-disk size of every attachment and image. For
        // example, each CJK character counts 3 bytes, so a two-character note with no files is 6
        // bytes.
        byte[] textBytes = allText.toString().getBytes(StandardCharsets.UTF_8);
        bytes += textBytes.length;

        noteSize.setText(FileUtils.formatFileSize(bytes));

        try {
            dialog.show2();
        } catch (Exception ignored) {
        }

    }

    public final void setOverlayEnabled(boolean enable) {
        if (enable) {
            binding.blockLayer.setVisibility(View.VISIBLE);
            binding.blockLayer.setFocusable(true);
            binding.blockLayer.setClickable(true);
            // While enabled, the layer takes all touches; a tap hides the keyboard and both
            // panels.
            binding.blockLayer.setOnClickListener(v -> {
                // 允許點背景關閉
                setKeyboardVisible(this, false);
                fontSelectColorBindingOf(this).colorPanel.setVisibility(View.GONE);
                getFontSelectFontBinding(this).fontPanel.setVisibility(View.GONE);
            });
        } else {
            // Disabling hides the layer and drops its listener so touches reach the views below.
            binding.blockLayer.setVisibility(View.GONE);
            binding.blockLayer.setFocusable(false);
            binding.blockLayer.setClickable(false);
            binding.blockLayer.setOnClickListener(null);
        }
    }

    /**
     * Clears the dirty flag. If there is an editor its focus is prepared; otherwise only the
     * toolbar animates.
     */
    public final void resetEditState() {
        isDirty = false;
        fadeOutToolbar();
        if (contentEdit != null) {
            prepareEditorFocus();
        } else {
            animateToolbarTranslation();
        }
    }


    /**
     * Recordings hold an AudioItem and files an Attachment. Any other type returns an empty
     * string, which callers treat as having no file.
     */
    public final String getOperationPath(FileOperation fileOperation) {

        if (fileOperation.getRootType() == RootOperation.RECORD_TYPE) {

            return ((AudioItem) fileOperation.getFile()).path;

        } else if (fileOperation.getRootType() == RootOperation.FILE_TYPE) {

            return ((Attachment) fileOperation.getFile()).getPath();
        }

        return "";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 防御性检查
        if (mActivity == null || mActivity.isFinishing() || resultCode != Activity.RESULT_OK) {
            return;
        }

        // 根据请求码分发处理逻辑
        switch (requestCode) {
            // Request code 1 carries no data; the photo is read from cameraFile, set before
            // launching.
            case 1: // 拍照
                if (cameraFile != null) {
                    insertImages(Arrays.asList(cameraFile.getAbsolutePath()), false);
                }
                break;

            case 102: {
                imageDeleted = true;
                final ArrayList<Uri> mResults = new ArrayList<>();

                if (data != null) {
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris != null && uris.size() > 0) {
                        mResults.addAll(uris);
                    }
                }
                onImagesPicked(data, false);
                break;
            }

            case 7: {


                Uri ringUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                LogUtils.warn("=========rington_uri====" + ringUri);
                if (ringUri != null) {

                    ringtoneUri = ringUri;
                    Intent ringIntent = new Intent();
                    // The chosen ringtone is passed on by broadcast as a string extra under the
                    // action galtetix.rington.choose.
                    ringIntent.putExtra("EXTRA_URI", ringtoneUri.toString());
                    ringIntent.setAction("galtetix.rington.choose");
                    mActivity.sendBroadcast(ringIntent);

                }
                break;
            }
            case REQUEST_CODE_PICK_IMAGE: {
                handleFilePicked(data);
                break;
            }
            // Any unlisted request code is treated as an image result with the second flag set.
            default:
                onImagesPicked(data, true);
                break;
        }


    }


    @Override
    public void onClick(View v) {



       if(mActivity ==null || mActivity.isFinishing()){

            return;
        }

        int id = v.getId();
        if (id == R.id.save_pic) {

            exportPdf2();


        } else if (id == R.id.text_only) {

            shareTextOnly();
        } else if (id == R.id.item_add_tag) {

            NoteEventHelper.postOtherEvent("标签");
            showTagDialog();

            popWindow.dissmiss();
        } else if (id == R.id.pdf_layout) {

            exportPdf();

            if (popWindow != null) {
                popWindow.dissmiss();
            }

        } else if (id == R.id.item_editor_setting_note) {

            Intent intent = new Intent(mActivity, EditorFunctionActivity.class);
            imagePickerLauncher.launch(intent);

            if (popWindow != null) {
                popWindow.dissmiss();
            }
        } else if (id == R.id.clClipboard) {
            // With no editor in focus, the last editor is focused first so the paste has a target.
            if(contentEdit==null){
                focusLastEditor();
            }
            if (contentEdit != null) {
                try {
                    QLog.logError("qnetnote", "点击了粘贴板clClipboard");
                    int cursor = contentEdit.getSelectionStart();         // 光标起始位置
                    int endCursor = contentEdit.getSelectionEnd();         // 光标结束位置
                    Editable text = contentEdit.getEditableText();         // 可编辑文本
                    CharSequence clipText = ClipboardUtils.getText(mActivity); // 从剪贴板获取文本
                    // An empty clip or a negative selection leaves the text untouched. Returning
                    // here also skips the dialog dismissal at the end.
                    if (clipText == null || clipText.length() == 0 || cursor < 0 || endCursor < 0) return;
                    // 替换文本（使用 replace 避免 setSpan）
                    int start = Math.min(cursor, endCursor);
                    int end = Math.max(cursor, endCursor);
                    text.replace(start, end, clipText);
                    // 设置光标到插入后的位置
                    contentEdit.setSelection(start + clipText.length());
                    // After a paste, the pending auto-save is cancelled and the date is hidden.
                    cancelAutoSave();
                    setDateVisible(false);
                } catch (Exception ex) {
                    QLog.logError("qnetnote", "使用粘贴板报错clClipboard：" + ex.getMessage());
                }
            }

        }

        // Every click that gets past the host check ends by closing the open dialog, if any.
        if (currentDialog != null && currentDialog.isVisible()) {
            currentDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.logDebug("EditNoteFragment", "onCreate");

        // Runs only while no ask time is recorded, that is while it is still zero.
        if (NotifyPermissionPrefs.getInstance().getLastAskTime() == 0) {
            NotifyPermissionPrefs.getInstance().markPermissionDenied();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delayed sync is requested after the fragment's own teardown.
        syncNoteDelayed();
    }

    @Override
    public void onDestroyView() {
        // These flags are static and outlive the instance, so they are reset for the next edit
        // page.
        isNoteLoaded = false;
        isCameraDenied = false;
        // The stub bindings hold this view's inflated stubs; the next view inflates its own.
        fontFontBinding = null; savingTextBinding = null; moreFunctionBinding = null; tagBinding = null; popBgBinding = null;
        fontSelectBinding = null; moreFunctionBinding2 = null; searchBinding = null; inputViewBinding = null;
        clipboardBinding = null; categoryBinding = null; fabEditBinding = null; fontSelectColorBinding = null;
        super.onDestroyView();
        clearHandlerCallbacks();
        cancelAutoSave();
        // The decor view outlives this fragment's view, so listeners added to it must be removed
        // here or they keep firing and hold this fragment.
        View decorView = mActivity.getWindow().getDecorView();
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, hence the isAlive check.
        if (focusChangeListener != null && decorView.getViewTreeObserver().isAlive()) {
            decorView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
        }
        focusChangeListener = null;

        if (globalLayoutListener != null)
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        globalLayoutListener = null;

        // 仅在任务列表非空时执行逻辑
        if (attachmentList != null && !attachmentList.isEmpty()) {
            QLog.logError("qnetnote", "退出编辑页，停止附件下载任务：" + attachmentList.size());

            // 循环中判空，跳过null
            for (OSSAsyncTask task : attachmentList) {
                if (task != null) {
                    task.cancel(); // 停止任务
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(contentEdit);
        binding.toolbarTop.setTranslationY(0f);
        // isDirty is cleared on pause, and the toolbar is animated back. Above, the toolbar offset
        // is reset to 0 first.
        if (isDirty) {
            isDirty = !isDirty;
            animateToolbarTranslation();
        }
    }


    @Override
    public void onResume() {
        QLog.logDebug("EditNoteFragment", "onResume");
        updateStatusBar();
        // Auto-save on resume happens only when the clip setting is on and the note is editable.
        if (SettingConfig.isClip() && canEdit) {
            if (handler != null) {
                // Removing before posting keeps at most one auto-save pending, even when the page
                // resumes repeatedly.
                handler.removeCallbacks(autoSaveRunnable);
                handler.postDelayed(autoSaveRunnable, 300);
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        onResumeStateChanged(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QLog.logDebug("EditNoteFragment", "onViewCreated start");
        StatusBarHelper.addStatusBarPadding(view.findViewById(R.id.top_layout));
        // 10 dp in pixels, for example 30 px at density 3. applyBottomPadding restores this value.
        baseBottomPadding = DensityUtils.dp2px(10.0F);
        // The binding must be set before initStates and the other init calls, which read it.
        binding = (FragmentEditNoteBinding) getBinding();
        observeEditRequest();
        states.categories.observe(getViewLifecycleOwner(), this::onCategoriesChanged);
        categoryRefreshMessages.output(getViewLifecycleOwner(), event -> onCategoriesChanged(event.categories));
        registerActivityResults();
        applyConfigVisibility();
        Bundle bundle = readBundle();
        QLog.logDebug("EditNoteFragment", "readBundle");
        refreshTagList(false);
        QLog.logDebug("EditNoteFragment", "initNoteTag");
        initNoteBg();
        QLog.logDebug("EditNoteFragment", "resetStickerColor");
        // With no keyword text yet, the current time is shown, and the note's display date is set
        // to now.
        if (TextUtils.isEmpty(states.showDateState.get())) {
            states.showDateState.set(formatModifiedTime(getContext(), System.currentTimeMillis()));
            note.showDate = System.currentTimeMillis();
        }
        handleIntentAction(bundle);
        QLog.logDebug("EditNoteFragment", "setDataFromWidget");
        // Runs after onViewCreated returns, once the header and layout are in place.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getBinding(EditNoteFragment.this).detailTopLayout.setOnClickListener(EditNoteFragment.this);
                scheduleRestoreScroll();
            }
        });
        initRecycleView();
        QLog.logDebug("EditNoteFragment", "initRecycleView");
        initDefaultFont();
        QLog.logDebug("EditNoteFragment", "initDefConfig");
        registerGalleryResult();
        registerImageEditResult();
        QLog.logDebug("EditNoteFragment", "initFragmentResult");
        applyTheme(noteBg.isDarkBg());
        QLog.logDebug("EditNoteFragment", "setDarkModeView");
        checkNoteFontDownload();
        QLog.logDebug("EditNoteFragment", "checkNoteFontIsDown");
        setupKeyboardInsets();
        QLog.logDebug("EditNoteFragment", "initKeyBoard");
        getClipboardBinding().clipboardLayout.setOnClickListener(this);
        QLog.logDebug("EditNoteFragment", "setClipListener");
        registerFocusListener();
        QLog.logDebug("EditNoteFragment", "onViewCreated end");
    }

    public void applyBottomPadding() {
        if (binding.rvNote == null) return;
        // Only the bottom padding changes. The other three sides keep their current values.
        binding.rvNote.setPadding(
                binding.rvNote.getPaddingLeft(),
                binding.rvNote.getPaddingTop(),
                binding.rvNote.getPaddingRight(),
                baseBottomPadding);
    }

    public final boolean isPositionVisible(int position) {
        LinearLayoutManager layoutManager = (GridLayoutManager) binding.rvNote.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        // Both ends of the visible range are inclusive.
        return position >= firstPos && position <= lastPos;
    }

    public final void applyAlignment(EditAlignment editAlignment) {
        if (canEdit && editAlignment != null) {
            RootOperation operation = editAdapter.getItemOrNull(currentPosition);
            if (operation != null) {
                // 记录原对齐方式，用于撤销
                EditAlignment oldAlignment = EditAlignment.START;
                RootOperation.ParagraphStyle paragraphStyle = operation.getParagraphStyle();
                if (paragraphStyle != null) {
                    oldAlignment = paragraphStyle.getAlignment();
                    paragraphStyle.setAlignment(editAlignment);
                } else {
                    operation.setParagraphStyle(new RootOperation.ParagraphStyle(editAlignment));
                }
                TextView editView = contentEdit;
                // The cursor position is stored on the operation so it can be restored after
                // notifyItemChanged rebinds the row.
                if (editView != null) {
                    operation.setSelection(editView.getSelectionStart());
                }
                editAdapter.notifyItemChanged(currentPosition);
                rtManager.getOperationManager().addAlignmentOperation(currentPosition, oldAlignment, editAlignment);
                updateUndoRedoStates();
            }
        }
    }

    public final void showAlarmList() {
        AlarmListView alarmListView = new AlarmListView(getContext());
        alarmListView.setAlarmList(note.alarm);
        // Touching outside does not close the dialog. It closes through onClose or the back key.
        CustomDialog dialog = new CustomDialog.Builder(getContext()).setCustomView(alarmListView).setCancelable2(true)
                .setDark(isDarkBackground()).setCanceledOnTouchOutside2(false)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32).build();
        alarmListView.setAlarmListener(new AlarmListView.AlarmListener() {
            @Override
            public void onClose(boolean isSave) {
                BaseDialog baseDialog = dialog;
                if (baseDialog != null) {
                    baseDialog.dismiss();
                }
            }

            @Override
            public void onAlarmChanged(String alarmString, SublimeRecurrencePicker.RecurrenceOption recurrenceOption) {
                // The new rule is built from the chosen option and the note's previous rule.
                getNote(EditNoteFragment.this).recurrenceRule = RecurrenceUtils.buildRecurrenceRule(recurrenceOption,
                        getNote(EditNoteFragment.this).recurrenceRule);
                // An empty alarm string is stored as null, never as "".
                getNote(EditNoteFragment.this).alarm = TextUtils.isEmpty(alarmString) ? null : alarmString;
            }

            @Override
            public void onEditAlarm(String oldAlarm) {
                setTimeViewType(EditNoteFragment.this, EditTimeView.VIEW_TYPE.EDIT_ALARM, oldAlarm);
            }

            @Override
            public void onAddAlarm() {
                setTimeViewType(EditNoteFragment.this, EditTimeView.VIEW_TYPE.ADD_ALARM, null);
            }
        });
        dialog.show2();
    }

    public final void setupRecyclerInteractions() {
        (editCallback = new RecyclerScrollHelper()).setAdapter(editAdapter);
        inputHelper = FastScroller.attach(editCallback, binding.rvNote);
        binding.rvNote.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 0 is idle and 1 is dragging. Any other state, such as settling after a fling,
                // only reports the scroll without hiding the keyboard.
                if (newState == 0) {
                    getEditAdapter(EditNoteFragment.this).setScrolling(false, null);
                } else {
                    if (newState == 1) {
                        getEditAdapter(EditNoteFragment.this).setScrolling(true, null);
                        KeyboardUtil.hideKeyboard(getContentEdit(EditNoteFragment.this));
                    }
                    EditNoteFragment.this.saveNoteState();
                }
            }
        });
        GestureDetector gestureDetector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float x = e.getX();
                float y = e.getY();
                // 点击空白区域时定位到最近的编辑块
                if (getBinding(EditNoteFragment.this).rvNote.findChildViewUnder(x, y) == null) {
                    EditNoteFragment fragment = EditNoteFragment.this;
                    int position = fragment.getChildPositionAt(getBinding(fragment).rvNote, x, y);
                    if (position != -1) {
                        View itemView = getEditAdapter(EditNoteFragment.this).getViewByPosition(position, R.id.et_temporary2);
                        if (itemView != null) {
                            itemView.performClick();
                        }
                    } else {
                        int lastPosition = getEditAdapter(EditNoteFragment.this).getData().size() - 1;
                        View editView = getEditAdapter(EditNoteFragment.this).getViewByPosition(lastPosition, R.id.rt_edit);
                        if (editView != null) {
                            RootOperation operation = getEditAdapter(EditNoteFragment.this).getItemOrNull(lastPosition);
                            // When the last block has text that does not already end in a line
                            // break, two breaks are appended, so "abc" becomes "abc<br/><br/>".
                            // Focus is then posted so it lands after the rebind from
                            // notifyItemChanged.
                            if (operation != null && !TextUtils.isEmpty(operation.getText())
                                    && !operation.getText().endsWith("<br/>")) {
                                operation.setText(operation.getText() + "<br/><br/>");
                                getEditAdapter(EditNoteFragment.this).notifyItemChanged(lastPosition);
                                getBinding(EditNoteFragment.this).rvNote.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        focusEditView(editView, lastPosition);
                                    }
                                });
                            } else {
                                focusEditView(editView, lastPosition);
                            }
                        }
                    }
                    EditNoteFragment.this.setMoreFunctionVisible(false);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
        });
        inputHelper.setTouchBarListener(new FastScroller.TouchBarListener() {
            @Override
            public void onTouchBarDown() {
                // The keyboard is hidden while the fast-scroll bar is dragged. The adapter is told
                // scrolling has started and later stopped.
                KeyboardUtil.hideKeyboard(getContentEdit(EditNoteFragment.this));
                getEditAdapter(EditNoteFragment.this).setScrolling(true, getContentEdit(EditNoteFragment.this));
            }

            @Override
            public void onTouchBarUp() {
                getEditAdapter(EditNoteFragment.this).setScrolling(false, getContentEdit(EditNoteFragment.this));
            }
        });
        binding.rvNote.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // The detector only observes touches. Returning false leaves every event with the
                // child views, so taps still reach the editors.
                gestureDetector.onTouchEvent(e);
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}
        });
    }

    public final void updateUndoRedoStates() {
        // Each flag is true exactly when its list is non-empty. Every update also schedules a
        // save.
        if (rtManager.getOperationManager().getUndoStack().size() > 0)
            states.undo.set(true);
        else
            states.undo.set(false);


        if (rtManager.getOperationManager().getRedoStack().size() > 0)
            states.redo.set(true);
        else
            states.redo.set(false);
        scheduleSave();
    }

    public final void scheduleSearchHighlight() {
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // The pass runs only while the search bar is visible and has a keyword. Only rows
                // currently laid out are scanned, and each scanned row's result list is replaced,
                // not appended to.
                if (getSearchBinding(EditNoteFragment.this).viewSearchLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(getLastInput(EditNoteFragment.this))) {
                    LinearLayoutManager layoutManager = (GridLayoutManager) getBinding(EditNoteFragment.this).rvNote.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    int lastPos = layoutManager.findLastVisibleItemPosition();

                    for (int i = firstPos; i <= lastPos; i++) {
                        View childView = getEditAdapter(EditNoteFragment.this).getViewByPosition(i, R.id.rt_edit);
                        if (childView instanceof EditText) {
                            List<RootOperation.SearchResult> searchResultList = new ArrayList<>();
                            EditText editText = (EditText) childView;
                            String content = editText.getText().toString();
                            int startIndex = content.indexOf(getLastInput(EditNoteFragment.this));
                            // Matches do not overlap because the search resumes after the end of
                            // the previous match. For example, keyword "aa" in "aaaa" yields
                            // ranges 0-2 and 2-4. The non-empty keyword check above is what keeps
                            // this loop advancing.
                            while (startIndex != -1) {
                                searchResultList.add(new RootOperation.SearchResult(i, startIndex, startIndex + getLastInput(EditNoteFragment.this).length()));
                                setSelectionRange(EditNoteFragment.this, editText, startIndex, startIndex + getLastInput(EditNoteFragment.this).length());
                                startIndex = content.indexOf(getLastInput(EditNoteFragment.this), startIndex + getLastInput(EditNoteFragment.this).length());
                            }
                            getEditAdapter(EditNoteFragment.this).getData().get(i).setSearchResultList(searchResultList);
                        }
                    }
                }
            }
        };

        // Debounce: each call removes the previous pending runnable first, so a burst of calls
        // within 50 ms produces a single search pass, run by the last call.
        handler.postDelayed(pendingRunnable, 50);  // 防抖延迟50ms
    }

    public final void saveNoteState() {
        if (!SettingConfig.isAutoLocateNote()) {
            return;
        }
        if (note == null || gridLayoutManager == null) return;

        // 获取第一个可见项的位置和偏移量
        int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();

        // The first visible row's top is negative when it is partly scrolled off, for example
        // position 3 with offset -40. It is 0 when no holder is bound for that position.
        View firstVisibleView = binding.rvNote.findViewHolderForAdapterPosition(firstVisiblePosition) == null ? null : Objects.requireNonNull(binding.rvNote.findViewHolderForAdapterPosition(firstVisiblePosition)).itemView;
        int offset = (firstVisibleView != null) ? firstVisibleView.getTop() : 0;
        NoteState state = new NoteState();
        state.setId(note.id);
        state.setPosition(firstVisiblePosition);
        state.setScrollOffset(offset);
        state.setSelectionIndex(binding.rvNote.computeVerticalScrollOffset());
        state.setScrollY(editCallback.getScrollOffset(binding.rvNote));
        QLog.logError("qnetnote", "saveNoteState: position=" + firstVisiblePosition + "---offset=" + offset);
        // The state is stored as JSON on the note. It is written only when the auto-locate setting
        // is on.
        note.noteState = GsonUtil.toJsonString(state);
    }

    public final void registerActivityResults() {
        // Launchers must be registered before the fragment reaches STARTED, or
        // registerForActivityResult throws. Here they are registered during onViewCreated.
        attachLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onNoteBgResult
        );

        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSettingsResult
        );
    }

    public final void updateStatusBar() {
        // Dark status bar icons are used unless a background is set and it is dark.
        boolean darkMode = noteBg == null || !noteBg.isDarkBg();
        ImmersionBar.with(this)
                .statusBarDarkFont(darkMode)
                .init();
    }

    public final void scheduleRestoreScroll() {
        if (!SettingConfig.isAutoLocateNote()) {
            return;
        }
        if (gridLayoutManager == null || note == null || TextUtils.isEmpty(note.noteState)) return;
        // Posting defers the restore until after the next layout pass, when rows exist to scroll
        // to.
        binding.rvNote.post(this::restoreScrollPosition);
    }

    public final void measurePopupHeight() {
        // fontSizeIndex caches the panel's measured height, so the panel is measured only once. If
        // the measured height is 0, it is measured again on the next call.
        if (fontSizeIndex > 0) {
            return;
        }
        // 测量高度
        getMoreFunctionBinding().moreFunctionPop.measure(0, 0);
        fontSizeIndex = getMoreFunctionBinding().moreFunctionPop.getMeasuredHeight();
        getMoreFunctionBinding().moreFunctionPop.setTranslationY(fontSizeIndex);
    }


    /**
     * This builds the rich-text manager with its toolbar shown and this fragment's listener
     * attached. It also fetches the save request, the page states and both refresh message
     * holders, which saveData and note loading use later.
     */
    @Override
    public void initViewModel() {
        categoryRefreshMessages = getApplicationScopeViewModel(CategoryDataRefreshMessages.class);
        //region 编辑器相关初始化
        RTApi rtApi = new RTApi(mActivity, new RTProxyImpl(mActivity), new RTMediaFactoryImpl(mActivity, true));
        rtManager = new RTManager(rtApi, null);
        rtManager.setToolbarVisibility(RTManager.ToolbarVisibility.SHOW);
        rtManager.setEditorListener(new EditNoteFragmentListener(this));
        noteEditRequest = getActivityScopeViewModel(NoteEditRequest.class);
        states = getFragmentScopeViewModel(EditNoteStates.class);
        noteRefreshMessages = getApplicationScopeViewModel(NoteDataRefreshMessages.class);
        //endregion
    }


    /**
     * 保存笔记数据，返回内容是否已更新
     */
    public boolean saveData(boolean needRefresh) {
        QLog.logDebug(TAG, "saveData : " + needRefresh);
        resetState();
        final FragmentEditNoteBinding binding = (FragmentEditNoteBinding) getBinding();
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
        q.note.tags = states.currentTags.get();
        q.note.imageMode = note.imageMode;
        q.operations = editAdapter.getData();
        // The title is read from operation 0, so the adapter's first operation must be the title.
        q.note.title = q.operations.get(0).getText();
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
        Matisse.from(this)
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
        window.dissmiss();
        SettingConfig config = SettingsHelper.INSTANCE.getConfig();
        // With neither a PIN nor a pattern set, a password must be created first. Once its dialog
        // finishes, the note style is reapplied whatever the outcome. With either one already set,
        // the lock is toggled at once.
        if (TextUtils.isEmpty(config.getPwdCode()) && TextUtils.isEmpty(config.getPatternPassword())) {
            // Pixel devices get the fragment dialog, and every other device gets PwdSetDialog.
            if (DeviceInfo.isPixelDevice()) {
                DialogLockFragment fragment = DialogLockFragment.newInstance(mActivity, 1);
                fragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
                    @Override
                    public void onUnlockResult(boolean success) {
                        applyNoteStyle(EditNoteFragment.this, getNote(EditNoteFragment.this), tvLock, config);
                    }

                    @Override
                    public void onSwitchMode() {
                        applyNoteStyle(EditNoteFragment.this, getNote(EditNoteFragment.this), tvLock, config);
                    }
                });
                fragment.show(getChildFragmentManager(), "322");
            } else {
                PwdSetDialog setDialog = new PwdSetDialog(mActivity, 1, new PwdSetDialog.UnlockStateListener() {
                    @Override
                    public void onUnlockResult(boolean success) {
                        applyNoteStyle(EditNoteFragment.this, getNote(EditNoteFragment.this), tvLock, config);
                    }

                    @Override
                    public void onPwdReset() {
                        applyNoteStyle(EditNoteFragment.this, getNote(EditNoteFragment.this), tvLock, config);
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
        return new EditText(mActivity);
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
        getSearchBinding().searchEdit.setText("");
        // Focus and the keyboard are cleared only when the search field holds focus.
        if (getSearchBinding().searchEdit.hasFocus()) {
            getSearchBinding().searchEdit.clearFocus();
            KeyboardUtil.hideKeyboard(getSearchBinding().searchEdit);
        }
        getSearchBinding().viewSearchLayout.setVisibility(View.GONE);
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
                    operations.add(new TitleOperation(getNote(EditNoteFragment.this).title, RootOperation.IdGenerator.next()));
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
                                AppCompatActivity activity = getHostActivity(EditNoteFragment.this);
                                if (activity == null || getHostActivity(EditNoteFragment.this).isFinishing()) {
                                    return;
                                }
                                final long loadTime = System.currentTimeMillis() - st;
                                // The duration is converted from milliseconds to seconds, so 1250
                                // ms is reported as 1.25.
                                double duration = loadTime / 1000.0;
                                Log.e("performance", "======loadTime=======" + duration + "秒");
                                EditorPerfReporter.getInstance().reportLoadTime(getContext(), "" + getNote(EditNoteFragment.this).id, duration);
                                getEditAdapter(EditNoteFragment.this).setList(operations);
                                updateTextCount(true);
                                getBinding(EditNoteFragment.this).moreAction.setVisibility(View.VISIBLE);
                                isNoteLoaded = true;
                                // Loading and initializing are cleared 100 ms after the operations
                                // are set, and only then is the total height measured.
                                getHandler(EditNoteFragment.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setLoading(EditNoteFragment.this, false);
                                        getEditAdapter(EditNoteFragment.this).setInitializing(false);
                                        for (Runnable imageResult : pendingImageResults) imageResult.run();
                                        pendingImageResults.clear();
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

    /**
     * Places a file item at the cursor of the focused editor item. If the cursor is at the end of
     * the text, the file goes after that item. If it is at offset 0 on a non-list line, the file
     * goes before it. Otherwise the item is split into the text before the file and the text after
     * it. Every item added is recorded in insertItems for undo.
     */
    public void insertAttachment(Object filePath, int rootType) {
        final List<FileOperation.InsertItem> insertItems = new ArrayList<>();

        // Default target is the end of the list, used when there is no focused editor or
        // currentPosition is out of range.
        int focusIndex = editAdapter.getData().size();
        String startText = "";
        String endText = "";
        // A fresh id is used only when no current item is found; otherwise it is replaced by the
        // current item's id.
        long editTextId = RootOperation.IdGenerator.next();
        RootOperation.ParagraphStyle paragraphStyle = null;
        // 记录插入前的原始文本内容（用于撤销时恢复）
        String oriText = "";
        //记录撤销重做后光标位置
        int selectionStart = Integer.MAX_VALUE;
        // Integer.MAX_VALUE here and in selectionStart means no cursor or focus to restore after
        // undo or redo. It stays so in the append and end-of-text cases.
        int unReFocusPosition = Integer.MAX_VALUE;

        // 上报文件插入事件
        NoteEventHelper.postInsertEvent(rootType);
        // 获取当前操作的实际位置
        if (contentEdit != null && currentPosition < editAdapter.getData().size()) {
            RootOperation editItem = editAdapter.getData().get(currentPosition);
            editTextId = editItem.getEditId();
            // An empty editor or a non-editor item is never split; the file just follows it (see
            // the else branch below).
            if (editItem instanceof EditorOperation && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                //保留原始的EditText文字
                oriText = ((RTEditText) contentEdit).getText(EditorFlags.HTML);
                selectionStart = contentEdit.getSelectionStart();
                boolean isOList = false;
                // The list check runs only at offset 0. A list line there skips the insert-before
                // shortcut and falls through to the split branch.
                if (selectionStart == 0) {
                    CharSequence currentEditText = EditorTextUtils.getLineText(contentEdit.getText(), selectionStart);
                    if (currentEditText instanceof Spanned) {
                        isOList = htmlConverter.convert((Spanned) currentEditText, EditorFlags.HTML)
                                .getText().contains("<li>");
                    }
                }
                paragraphStyle = editItem.getParagraphStyle();
                //判断在末尾插入
                if (selectionStart == oriText.length()) {
                    // Nothing is split; endText stays empty, so no trailing editor item is added
                    // for this case.
                    focusIndex = currentPosition + 1;
                    QLog.logError("qnetnote", "insertAttachView--插入文件----光标在文末");
                    endText = ""; // 没有下一项的内容，让endText为空
                    selectionStart = Integer.MAX_VALUE;
                    unReFocusPosition = Integer.MAX_VALUE;
                } else if (selectionStart == 0 && !isOList) {
                    // The file takes currentPosition and pushes the editor item down by one. Undo
                    // refocuses that position at offset 0.
                    unReFocusPosition = currentPosition;
                    lastSelectedIndex = unReFocusPosition;
                    focusIndex = unReFocusPosition;
                    endText = "";
                    selectionStart = 0;
                } else {
                    EditorTextUtils.LineInfo lineInfo = EditorTextUtils.getLineInfo(((RTEditText) contentEdit));

                    // 分割文本前后的内容
                    if (lineInfo.isOl) {//处理列表
                        if (!TextUtils.isEmpty(lineInfo.textAbove)) {
                            QLog.logError("qnetnote", "insertAttachView--插入文件---Above: " + lineInfo.textAbove);
                            startText = lineInfo.textAbove + lineInfo.currentLine;
                        } else {
                            startText = lineInfo.currentLine;
                        }
                        QLog.logError("qnetnote", "insertAttachView--插入文件---Current: " + lineInfo.currentLine);
                        if (!TextUtils.isEmpty(lineInfo.textBelow)) {
                            QLog.logError("qnetnote", "insertAttachView--插入文件---below: " + lineInfo.textBelow);
                        } else {
                            // A null textBelow is turned into "" so endText is never null. The
                            // isEmpty check after the file then adds no trailing editor.
                            lineInfo.textBelow = "";
                        }
                        endText = lineInfo.textBelow;
                        unReFocusPosition = currentPosition + 1;
                        selectionStart = contentEdit.getSelectionStart();

                    } else {
                        selectionStart = contentEdit.getSelectionStart();
                        // A blank current line is dropped. The text above goes before the file and
                        // the text below goes after it.
                        if (EditorTextUtils.isBlankHtml(lineInfo.currentLine)) {//光标所在行为空
                            startText = lineInfo.textAbove;
                            endText = lineInfo.textBelow;
                        } else {//光标在行中间
                            // Mid-line split at the cursor, e.g. "abcdef" with the cursor at 2
                            // gives "ab" before the file and "cdef" after it. Each half is
                            // converted to HTML so its spans are kept.
                            focusRequested = true;
                            CharSequence text = contentEdit.getText();
                            CharSequence beforeText = text.subSequence(0, contentEdit.getSelectionStart());
                            CharSequence afterText = text.subSequence(contentEdit.getSelectionStart(), text.length());
                            startText = htmlConverter.convert((Spanned) beforeText, EditorFlags.HTML).getText();
                            endText = htmlConverter.convert((Spanned) afterText, EditorFlags.HTML).getText();
                        }
                        unReFocusPosition = currentPosition + 1;
                    }

                    int editTextPosition = currentPosition;
                    // The current item is replaced by a new item with a new id. The file item
                    // below still links to the old id held in editTextId.
                    editAdapter.removeAt(editTextPosition); // 移除当前编辑行，替换为光标前的文本
                    QLog.logError("qnetnote", "insertAttachView--插入文件-----selectionStart: " + selectionStart + "---startText: " + startText + "---endText: " + endText);
                    long editTextId2 = RootOperation.IdGenerator.next();
                    editAdapter.addData(editTextPosition, new EditorOperation.Builder()
                            .position(editTextPosition)
                            .editTextId(editTextId2)
                            .text(startText)
                            .paragraphStyle(paragraphStyle)
                            .build());
                    // The leading part records its text in the first text slot. The trailing part
                    // further down uses the second slot.
                    insertItems.add(new FileOperation.InsertItem(RootOperation.EDITOR_TYPE,
                            editTextPosition,
                            startText,
                            "",
                            editTextId2));
                    // The file goes directly after the leading part.
                    focusIndex = editTextPosition + 1;
                }
            } else {
                focusIndex = currentPosition + 1;
            }
        }
        //设置焦点位置
        editAdapter.setFocusedPosition(focusIndex);
        // 添加新的FileOperation
        long fileEditId = RootOperation.IdGenerator.next();
        //因为是插入文件操作，所以构建为添加类型
        editAdapter.addData(focusIndex, new FileOperation.Builder()
                .position(focusIndex)
                .itemId(fileEditId)
                .editTextId(editTextId)
                .rootType(rootType)
                .fileType(FileOperation.FILE_TYPE_ADD)  // 新增文件
                .file(filePath)
                .build());
        //记录文件插入项
        insertItems.add(new FileOperation.InsertItem(RootOperation.FILE_TYPE,
                focusIndex,
                filePath,
                editTextId));
        // focusIndex now points just past the file. It is where the trailing text goes, and
        // focusIndex - 1 is the file position stored in the undo record.
        focusIndex++;

        // 光标后还有内容时，在文件后添加一个EditorOperation
        if (!TextUtils.isEmpty(endText)) {
            long editTextId2 = RootOperation.IdGenerator.next();
            editAdapter.addData(focusIndex, new EditorOperation.Builder()
                    .position(focusIndex)
                    .editTextId(editTextId2)
                    .text(endText)
                    .paragraphStyle(paragraphStyle)
                    .build());
            insertItems.add(new FileOperation.InsertItem(RootOperation.EDITOR_TYPE,
                    focusIndex,
                    "",
                    endText,
                    editTextId2));
        }
        // In read-only mode the trailing empty editor, the undo record and the keyboard are all
        // skipped.
        if (!isReadOnly) {
            // Keeps an editor item last, so there is always somewhere to type after a file. It is
            // recorded with an index equal to the list size before it is added.
            if (!(editAdapter.getItem(editAdapter.getData().size() - 1) instanceof EditorOperation)) {
                long editTextId2 = RootOperation.IdGenerator.next();
                insertItems.add(new FileOperation.InsertItem(RootOperation.EDITOR_TYPE,
                        editAdapter.getData().size(),
                        "",
                        "",
                        editTextId2));
                addEditorOperation(new EditorOperation.Builder()
                        .editTextId(editTextId2)
                        .text("")
                        .hideHint(true)
                        .build());
            }
            //记录插入操作，用于撤销
            rtManager.getOperationManager().addFileOperation(new FileOperation.Builder()
                    .position(focusIndex - 1)
                    .itemId(fileEditId)
                    .editTextId(editTextId)
                    .selection(selectionStart)
                    .unReFocusPosition(unReFocusPosition)
                    .rootType(rootType)
                    .file(filePath)
                    .fileType(FileOperation.FILE_TYPE_ADD)
                    .insertItems(insertItems)
                    .oriText(oriText)
                    .build());
            // Runs only after the undo record above is pushed, so the undo and redo state includes
            // this insert.
            updateUndoRedoStates();
            // Posted, so the keyboard is shown after the current message, once the adapter changes
            // are handled.
            binding.rvNote.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showKeyboardIfHidden(getEditTitleView());
                }
            });
        }
    }

    /**
     * 搜索文本并标记匹配结果
     */
    public final void searchText(String content) {
        // 移除之前的搜索任务（防抖逻辑）
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }

        // 延迟300ms执行搜索
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                NoteEventHelper.postKeyEvent("ct_e_srh");
                boolean searchResult = false;
                String searchText = content;  // 保存搜索内容

                // 遍历当前笔记中所有数据
                for (int i = 0; i < getEditAdapter(EditNoteFragment.this).getData().size(); i++) {
                    RootOperation editItem = getEditAdapter(EditNoteFragment.this).getData().get(i);
                    // 跳过空文本项
                    String itemText = editItem.getText();
                    // Items whose stored text is empty are skipped even if their view shows text.
                    if (TextUtils.isEmpty(itemText)) {
                        continue;
                    }
                    //防止上次没有清理结果
                    View view = getEditAdapter(EditNoteFragment.this).getViewByPosition(i, R.id.rt_edit);
                    boolean cleared = false;
                    // Old results are handed off for clearing only when the query differs from the
                    // last successful one.
                    if (!TextUtils.equals(getContent(EditNoteFragment.this), searchText) && editItem.getSearchResultList() != null && !editItem.getSearchResultList().isEmpty()) {
                        editItem.setNeedCleanResultList(editItem.getSearchResultList());
                        cleared = true;
                    }

                    if (cleared) {
                        getEditAdapter(EditNoteFragment.this).notifyItemChanged(i);
                    }
                    List<RootOperation.SearchResult> searchResults = new ArrayList<>();
                    boolean isBgChange = false;
                    // 取 EditText 中的纯文本
                    if (view instanceof EditText) {
                        // The live EditText text replaces the stored text, so match offsets fit
                        // what is on screen.
                        itemText = ((EditText) view).getText().toString();
                    } else {
                        // Non-EditText views, including a null view for an item not laid out, only
                        // flag a hit and get no ranges.
                        isBgChange = true;
                    }
                    // 循环查找所有匹配项
                    int searchIndex = itemText.indexOf(searchText);
                    while (searchIndex != -1) {
                        if (!isBgChange) {
                            int endIndex = searchIndex + searchText.length();
                            searchResults.add(new RootOperation.SearchResult(i, searchIndex, endIndex));
                        } else {
                            searchResult = true;  // 非 EditText 项只标记找到
                        }
                        // Restarting at searchIndex + 1 finds overlapping matches, e.g. "aa" in
                        // "aaa" gives starts 0 and 1.
                        searchIndex = itemText.indexOf(searchText, searchIndex + 1);
                    }
                    // 处理搜索结果
                    if (!searchResults.isEmpty()) {
                        for (RootOperation.SearchResult result : searchResults) {
                            // view is null only when no view was found; the cast is skipped then.
                            setSelectionRange(EditNoteFragment.this, view == null ? null : (EditText) view, result.getStart(), result.getEnd());
                        }
                        // Added once per item with matches, not once per match.
                        getSearchIndices(EditNoteFragment.this).add(i);
                        editItem.setSearchResultList(searchResults);
                        searchResult = true;  // 标记搜索成功
                    }
                }
                // 处理搜索结果UI反馈
                if (searchResult) {
                    // 有搜索结果：设置搜索模式标志
                    getEditAdapter(EditNoteFragment.this).setInSearchMode(true);
                    getSearchBinding(EditNoteFragment.this).cancelSearch.setText(R.string.cancel);
                    // Stored so the next search with the same query does not clear these results.
                    setContent(EditNoteFragment.this, searchText);  // 保存搜索内容
                } else {
                    // 无搜索结果：提示用户并清除搜索模式标志
                    ToastUtils.showShort(R.string.search_fail);
                    getEditAdapter(EditNoteFragment.this).setInSearchMode(false);
                    // 恢复原来的焦点
                    getEditAdapter(EditNoteFragment.this).postDelayedFocus(true, getBinding(EditNoteFragment.this).rvNote);
                }
            }
        };
        // 设置防抖延迟
        handler.postDelayed(hideRunnable, 300);
    }

    /**
     * 跳转到指定位置，偏移量不为 0 时平滑滚动
     */
    public final void smoothScrollTo(int position, float extraOffset) {
        // A zero offset jumps at once. Any other value is posted so the scroll runs after the
        // current layout.
        if (extraOffset == 0) {
            gridLayoutManager.scrollToPosition(position);
        } else {
            binding.rvNote.post(() -> smoothScrollToPosition(extraOffset, position));
        }
    }

    public final void setupMoreFunctionMenu(RecyclerView recyclerView) {
        // 创建功能数据模型
        List<NoteFunctionBean> functions = Arrays.asList(
                new NoteFunctionBean(10, "图片", true),
                new NoteFunctionBean(11, "拍摄", true),
                new NoteFunctionBean(12, "录音"),
                new NoteFunctionBean(13, "文件", true),
                new NoteFunctionBean(14, "插入时间"),
                new NoteFunctionBean(15, "分割线")
        );
        // Four columns; this must match spanCount below.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        MoreFunctionAdapter adapter = new MoreFunctionAdapter(functions, new MoreFunctionAdapter.OnFunctionClickListener() {
            @Override
            public void onClick(int position) {
                onMoreFunctionSelected(position);
            }

        });
        recyclerView.setAdapter(adapter);
        //添加间距
        int spanCount = 4; // 列数
        int spacing = (int) mActivity.getResources().getDimension(R.dimen.pad_size_more_function_space);
        boolean includeEdge = true; // 是否包含边缘间距
        // includeEdge adds spacing on the outer edges as well as between cells.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, DensityUtils.dp2px(15.0F), includeEdge));
    }

    /**
     * 根据传入的 action 处理对应逻辑
     */
    public final void handleIntentAction(Bundle bundle) {
        // A null bundle, a missing action or an unknown action does nothing.
        if (bundle != null) {
            String action = bundle.getString("action");
            if (action != null) {
                switch (action) {
                    case "action_widget_record":
                    case "action_notification_to_record":
                        requestRecordAudioPermission();
                        break;
                    case "action_widget_bg":
                        showBgDialog();
                        break;
                    case "action_notification_create_checklist":
                        // Posted so the checklist is created after the list view has been laid
                        // out.
                        binding.rvNote.post(() -> insertTodo(1));
                        break;
                    case "action_notification_create_pics":
                        showActionDialog();
                        break;
                    case "ACTION_SHARE_NOTE_TEXT_ONLY":
                        shareTextOnly();
                        break;
                    case "ACTION_SHARE_NOTE_IMAGE":
                        exportPdf2();
                        break;
                    case "ACTION_SHARE_NOTE_PDF":
                        exportPdf();
                        break;
                    case "ACTION_SHARE_NOTE_INSERT_IMAGE":
                        ShareUtils.shareImagePaths(new ArrayList<>(), mActivity);
                        break;
                }
            }
        }
    }

    public void onBackPressed() {
        // While audio is playing, the first back press only clears isPlaying and skips finishing
        // and saving.
        if (isPlaying) {
            isPlaying = false;
            return;
        }
        QLog.logDebug("EditNoteFragment", "onBackPressed");
        saveNoteState();
        // Saves on exit only when an image was deleted or the note has no id yet (0).
        if (imageDeleted || note.getId() == 0) {
            // 退出时自动保存
            saveData(false);
        }
    }


    // 刷新显示选中颜色的辅助方法
    public final void refreshSelectViews(ViewGroup viewGroup) {
        // Shows the select mark only on the child whose Integer tag equals lastIndex. Children
        // without an Integer tag are hidden. Every child must contain select_view.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            // 获取 select_view 元素
            View selectView = childView.findViewById(R.id.select_view);
            // 检查标签是否为整数类型
            if (childView.getTag() instanceof Integer) {
                int colorTag = (int) childView.getTag();
                // 只有当 lastIndex 等于当前标签值时，显示 select_view
                selectView.setVisibility(colorTag == lastIndex ? View.VISIBLE : View.GONE);
            } else {
                selectView.setVisibility(View.GONE); // 默认隐藏
            }
        }
    }

    public final void setMoreFunctionVisible(boolean isVisible) {
        // isMoreFunctionPop picks between the pop-up panel style and the plain function bar.
        if (isMoreFunctionPop) {
            if (isVisible) {
                getInputViewBinding().ivMoreFunction.setBackgroundResource(R.drawable.bg_more_fun_true);
                animatePopIn(getMoreFunctionBinding().moreFunctionPop);
            } else {
                getInputViewBinding().ivMoreFunction.setBackgroundResource(R.drawable.bg_more_fun_false);
                animateOutView(getMoreFunctionBinding().moreFunctionPop);
            }
        } else {
            if (isVisible) {
                getMoreFunctionBinding2().llMoreFunction.setVisibility(View.VISIBLE);
            } else {
                // isDirty makes the toolbar animation run once per change.
                if (isDirty) {
                    isDirty = false;
                    animateToolbarTranslation();
                }
            }
        }
    }

    /**
     * 依據 tagsState 資料刷新底部標籤列表。
     *
     * @param isEditable 為 true 時即使沒有標籤也刷新
     */
    public final void refreshTagList(boolean isEditable) {
        List<String> tags = states.currentTags.get();
        // When not editable and there are no tags, the existing adapter is left in place.
        // Otherwise a new adapter is built on every call.
        if (!isEditable && (tags == null || tags.isEmpty())) {
            return;
        }
        tagAdapter = new NoteTagAdapter(mActivity);
        tagAdapter.updateDarkMode(isDarkBackground());
        tagAdapter.setOnItemClickListener((viewId, item, position) -> confirmDeleteTag(item));
        getTagBinding().tagRecyclerView.setAdapter(tagAdapter);
    }

    public final void showAddCategoryDialog(Fragment fragment) {
        View categoryView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_add_category, null);

        CustomDialog categoryDialog = new CustomDialog.Builder(mActivity).setCustomView(categoryView).setImmersiveBar(true).setDark(isDarkBackground()).setStyle(CustomDialog.Style.STYLE_PADDING_32).setWrapContent(true).build();
        categoryDialog.show(fragment.getChildFragmentManager(), "CustomDialog");

        if (getResources().getBoolean(R.bool.category_color)) {
            // Set the color for each color_item
            lastIndex = -1; // Initialize lastIndex to -1
            LinearLayout colorContainerLayout = categoryView.findViewById(R.id.color_container);

            LongSparseArray<Integer> colors = SettingsHelper.CategoryColor.activeColors;

            for (int i = 0, size = colors.size(); i < size; i++) {
                int colorRes = ContextCompat.getColor(mActivity, colors.valueAt(i));
                // Keys are narrowed to int for the view tag that refreshSelectViews compares with
                // lastIndex.
                int colorNewTag = (int) colors.keyAt(i);
                // 动态创建一个新的 color_item
                View colorItem = LayoutInflater.from(mActivity).inflate(R.layout.color_item, null);
                colorItem.setTag(colorNewTag);
                // The first item keeps its inflated layout params. The others get 20dp squares
                // with a 26dp left gap.
                if (i != 0) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(20.0F), DensityUtils.dp2px(20.0F));
                    params.leftMargin = DensityUtils.dp2px(26.0F); // Set left margin
                    colorItem.setLayoutParams(params); // Apply the layout params
                }
                // select_view，当前使用颜色
                View selectView = colorItem.findViewById(R.id.select_view);
                // color_item
                ImageView colorItemImageView = colorItem.findViewById(R.id.color_item);
                colorItemImageView.setColorFilter(colorRes);
                colorItemImageView.setOnClickListener(v -> {
                    onColorSelected(colorNewTag, selectView, colorContainerLayout, v);
                });
                if (i == 0) {
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.GONE);
                }
                // 将新的 colorItem 添加到 color_container
                colorContainerLayout.addView(colorItem);
            }
        }

        TagFlowLayout tagFlowLayout = categoryView.findViewById(R.id.flowlayout);

        final String[] mVals = getResources().getStringArray(R.array.default_categories);

        // A mutable copy, not the fixed-size list Arrays.asList returns, is handed to the tag
        // adapter and the click handler.
        final List<String> defaultTitles = new ArrayList<>(Arrays.asList(mVals));

        tagFlowLayout.setAdapter(new TagAdapter<String>(defaultTitles) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                final View group = LayoutInflater.from(getHostActivity(EditNoteFragment.this))
                        .inflate(R.layout.category_add_tag, null);
                final TextView titleTV = group.findViewById(R.id.textView);
                titleTV.setText(s);
                return group;
            }
        });
        final EditText titleEdit = categoryView.findViewById(R.id.feedback_edit);
        final TextView okTV = categoryView.findViewById(R.id.dialog_ok);
        final TextView cancelTV = categoryView.findViewById(R.id.dialog_cancel);

        okTV.setText(R.string.add);
        cancelTV.setText(R.string.cancel);

        okTV.setOnClickListener(v -> addCategory(titleEdit, categoryDialog, v));
        cancelTV.setOnClickListener(v -> dismissDialog(categoryDialog, v));
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> onTagClick(titleEdit, defaultTitles, view, position, parent));
    }

    public final void applyFontColor(final String colorText, String beforeText) {
        // Returns silently once the host activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing()) return;
        // An empty value and these two exact strings show the theme color in the preview and leave
        // counter.textColor unchanged.
        if (!TextUtils.isEmpty(colorText) && !TextUtils.equals("#1a1a1a", colorText) && !TextUtils.equals("#d9d9d9", colorText)) {
            getFontSelectBinding2().fontColorUnderline.setBackgroundColor(Color.parseColor(colorText));
            if (counter != null) {
                counter.textColor = Color.parseColor(colorText);
            }
        } else {
            getFontSelectBinding2().fontColorUnderline.setBackgroundColor(ParagraphUtil.resolveThemeColor(mActivity, R.attr.font_color_underline));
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
        rtManager.getOperationManager().addEffectOperation(new EditorOperation.Builder()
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
         editAdapter.getData().get(currentPosition).setText(afterText);
        updateUndoRedoStates();
    }

    public final void loadContent(String note) {
        try {
            if (TextUtils.isEmpty(note)) {
                applyTitle(this.note.title);
                if (isPinnedView) {
                    insertTodo(1);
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
                        KeyboardUtil.showKeyboardIfHidden(getEditTitleView());
                    }
                });
                // 更新文本
                binding.detailTopTextCount.setText(getResources().getString(R.string.editor_text_count, 0));
            } else {
                setEditMode(true, !SettingConfig.isReadingShowIcon());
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
                if (getHostActivity(EditNoteFragment.this) != null && !getHostActivity(EditNoteFragment.this).isFinishing()) {
                    showTip(getString(R.string.saving));
                    saveData(true);
                    // The date banner, if showing, is hidden two seconds after the save starts.
                    if (accessClipboardBinding(EditNoteFragment.this).clipboardLayout.getVisibility() == View.VISIBLE) {
                        accessClipboardBinding(EditNoteFragment.this).clipboardLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                accessClipboardBinding(EditNoteFragment.this).clipboardLayout.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }
            }
        }, 1000);

        // The flag is cleared before calculateTotalHeight runs, so the height is recomputed once
        // each time the flag is set.
        if (rtManager.getOperationManager().needsHeightUpdate) {
            rtManager.getOperationManager().needsHeightUpdate = false;
            calculateTotalHeight();
        }
    }

    /**
     * Normalises the range before use. With 5 operations, (7, 2) becomes 2..4 and (-1, 3) becomes
     * 0..3. Calls that ClickThrottle rejects return without touching anything.
     */
    public final void updateEditIdRange(int position, int positionEnd) {
        if (ClickThrottle.isRepeatView(89, 100)) return;
        List<RootOperation> operations = editAdapter.getData();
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
                    RootOperation operation = getEditAdapter(EditNoteFragment.this).getData().get(i);
                    applyEditorOperation(EditNoteFragment.this, operation, i);
                }
            }
        });

    }

    public final void showTagDialog() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_add_tags, null);
        CustomDialog customDialog = new CustomDialog.Builder(mActivity)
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
                    View tagView = LayoutInflater.from(getHostActivity(EditNoteFragment.this)).inflate(R.layout.category_add_tag, null);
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
        mFlowLayout.setOnTagClickListener((view, position, parent) -> setText(etFeedback, strings, view, position, parent));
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
                            if (EditNoteFragment.this.keyboardHeight > 0 && !EditNoteFragment.this.isDirty) {
                                getBinding(EditNoteFragment.this).inputTools.setTranslationY(-EditNoteFragment.this.keyboardHeight);
                            }
                        }

                        // 键盘隐藏完成
                        if (ime.bottom == 0) {
                            if (!EditNoteFragment.this.isDirty) {
                                // 回到初始位置
                                getBinding(EditNoteFragment.this).inputTools.setTranslationY(0f);
                            }
                        }
                        // 无论显示还是隐藏，结束后都重置标记
                        EditNoteFragment.this.isKeyboardShowing = false;
                        EditNoteFragment.this.fontPopupShowing = false;
                    }

                    @Override
                    public WindowInsetsCompat onProgress(
                            @NonNull WindowInsetsCompat insets,
                            @NonNull List<WindowInsetsAnimationCompat> animations) {
                        float imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;

                        // Heights above the known maximum are clamped to it. A maximum of 0 skips
                        // the clamp.
                        if (EditNoteFragment.this.keyboardHeight > 0) {
                            if (imeBottom > EditNoteFragment.this.keyboardHeight) {
                                imeBottom = EditNoteFragment.this.keyboardHeight;
                            }
                        }
                        // While the keyboard is showing, the toolbar is moved up by at least the
                        // threshold height. Once the real height reaches the threshold, the
                        // animating flag is cleared.
                        if (EditNoteFragment.this.fontPopupShowing) {
                            float transY = Math.max(
                                    EditNoteFragment.this.currentFontIndex,
                                    imeBottom                      // 实时键盘高度
                            );
                            if (imeBottom >= EditNoteFragment.this.currentFontIndex){
                                EditNoteFragment.this.fontPopupShowing = false;
                            }
                            getBinding(EditNoteFragment.this).inputTools.setTranslationY(-transY);
                        } else if (EditNoteFragment.this.isDirty) {
                            // 键盘隐藏中
                            float transY = Math.max(imeBottom, EditNoteFragment.this.fontSizeIndex
                            );
                            // Alpha fades from 1 to 0 as the keyboard grows to its maximum. With a
                            // maximum of 800 px and 200 px showing, alpha is 0.75 and the panel
                            // slides 7.5 dp up. Because of the clamp above, alpha never drops
                            // below 0.
                            float alpha = 1F;
                            if(EditNoteFragment.this.keyboardHeight > 0){
                                 alpha = 1F - (imeBottom / EditNoteFragment.this.keyboardHeight);
                            }
                            getMoreFunctionBinding2().llMoreFunction.setAlpha(alpha);
                            // 当 alpha = 0 时，向上滑动 30dp；当 alpha = 1 时，位置为 0
                            float slideDistance = DensityUtils.dpToPx(30f) * (1F - alpha);
                            getMoreFunctionBinding2().llMoreFunction.setTranslationY(-slideDistance);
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

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> onImeInsetsChanged(v, insets));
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
        new Handler().postDelayed(EditNoteFragment::requestSync, 1000);
    }

    /**
     * The container is shown only when the formatted date is non-empty; otherwise its visibility
     * is left as it was.
     */
    public void setDateVisible(boolean visible) {
        if (visible) {
            getClipboardBinding().clipboardContent.setText(DateFormatHelper.format(getContext()));
            if (TextUtils.isEmpty(getClipboardBinding().clipboardContent.getText())) {
                return;
            }
            getClipboardBinding().clipboardLayout.setVisibility(View.VISIBLE);
        } else {
            getClipboardBinding().clipboardLayout.setVisibility(View.GONE);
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
                .setUpdateListener(this::onPanelAnimationUpdate)
                .start();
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
            if (StringUtils.isNotEmpty(settingConfig.getPatternPassword())) {
                //如果设置了手势密码，使用手势密码
                note.pattern = settingConfig.getPatternPassword();
                if (note.getId() != 0) {
                    isFullscreen = true;
                    NoteDataRequest.getInstance().lockNoteWithPattern(note.id, note.pattern);
                }
            } else if (StringUtils.isNotEmpty(settingConfig.getPwdCode())) {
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
        RootOperation operation = editAdapter.getItemOrNull(currentPosition);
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
        rtManager.getOperationManager().addIndentOperation(currentPosition, oldIndent, oldIndent + 1);
        updateUndoRedoStates();
    }

    public void showCategoryPopup(View view, BaseFragment fragment) {
        // 设置PopupWindow的布局和宽高
        KeyboardUtil.hideKeyboard(contentEdit);
        // The popup and its listeners are built once and reused on later calls.
        if (popupWindow == null) {
            ViewDataBinding dataBinding = DataBindingUtil.inflate((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.popup_window_list, null, false);
            dataBinding.setLifecycleOwner(getViewLifecycleOwner());
            View popupWindowView = dataBinding.getRoot();
            popupWindowView.findViewById(R.id.add_category_view).setOnClickListener(view1 -> onAddCategoryClick(fragment, view1));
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
            float mOffset = mActivity.getResources().getDimension(R.dimen.size_50dp);
            popupWindow.showAsDropDown(getCategoryBinding().detailTopCategoryLayout, (int) -mOffset, 0);
        }
    }
    public final void updateTextCount(boolean first) {
        // This works on a copy of the adapter data. Index 0 is the title and is left out of the
        // count.
        List<RootOperation> operationList = new ArrayList<>(editAdapter.getData());
        StringBuilder stringBuilder = new StringBuilder();
        int position = 0;
        Iterator<RootOperation> iterator = operationList.iterator();

        while(iterator.hasNext()) {
            RootOperation operation = iterator.next();
            // 跳过第一项（标题）
            if (position != 0) {
                String text = operation.getText();
                if (!TextUtils.isEmpty(text)) {
                    String htmlText = HtmlUtils.stripHtml(text);
                    if (!TextUtils.isEmpty(htmlText)) {
                        stringBuilder.append(htmlText);
                    }
                }
            }

            ++position;
        }

        String contentText = stringBuilder.toString();
        // Counts code points, not chars, so a surrogate pair such as an emoji counts once, and
        // only code points passing isPrintableChar are counted. For example, "a😀" is 3 chars but 2
        // code points.
        int initCount = (int)contentText.codePoints().filter((codePoint) -> {
            return isNotLineBreakOrTab(codePoint);
        }).count();
        // The view updates are posted through the handler, so they run on the handler's looper
        // thread after the counting above has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // On the first call the stored value is set to the current count, so the 500 check
                // below compares against the initial content and does not fire.
                if (first){
                    setFontIndex(EditNoteFragment.this, initCount);
                }
                getBinding(EditNoteFragment.this).detailTopTextCount.setText(getResources().getString(R.string.editor_text_count,initCount));
                // 字数变化超过 500 时重新计算高度
                if (Math.abs(getFontIndex(EditNoteFragment.this) - initCount) > 500) {
                    calculateTotalHeight();
                    setFontIndex(EditNoteFragment.this, initCount);
                }
            }
        });

    }

    public final void showImageModeDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_image_mode, null);
        CustomDialog dialog = new CustomDialog.Builder(mActivity)
                .setCustomView(view)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setImmersiveBar(true)
                .setDark(isDarkBackground())
                .build();
        dialog.show(getChildFragmentManager(), "ImageModeDialog");
        int imageMode = note.imageMode;

        RadioButton radio_big = (RadioButton) view.findViewById(R.id.radio_big);
        RadioButton radio_center = (RadioButton) view.findViewById(R.id.radio_center);
        RadioButton radio_little = (RadioButton) view.findViewById(R.id.radio_little);
        // Mode 1 checks big and 2 checks center. Any other value, including 0, checks little.
        if (imageMode == 1) {
            radio_big.setChecked(true);
        } else if (imageMode == 2) {
            radio_center.setChecked(true);
        } else {
            radio_little.setChecked(true);
        }

        // Each row checks its own radio and clears the other two, so exactly one stays checked.
        // Clicking the row that is already checked does nothing.
        view.findViewById(R.id.ll_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio_big.isChecked()) {
                    return;
                }
                radio_big.setChecked(true);
                radio_center.setChecked(false);
                radio_little.setChecked(false);
            }
        });
        view.findViewById(R.id.ll_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio_center.isChecked()) {
                    return;
                }
                radio_center.setChecked(true);
                radio_big.setChecked(false);
                radio_little.setChecked(false);
            }
        });
        view.findViewById(R.id.ll_little).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio_little.isChecked()) {
                    return;
                }
                radio_little.setChecked(true);
                radio_center.setChecked(false);
                radio_big.setChecked(false);
            }
        });


        TextView tvConfirm = view.findViewById(R.id.dialog_ok);
        TextView tvCanel = view.findViewById(R.id.dialog_cancel);
        tvConfirm.setText(R.string.ok);
        tvCanel.setText(R.string.cancel);
        tvConfirm.setOnClickListener(v -> {
            applyImageModeChoice(radio_big,radio_center,dialog,v);
        });
        tvCanel.setOnClickListener(v -> {
            dismissDialog(dialog, v);
        });
    }



    public final void applyBackground(boolean isVipBg) {
        if (isVipBg) {
            // 非会员不能使用会员背景
            if (VipHelper.isVipCheckEnabled() && !VipHelper.isVipUser()) return;
        }
        // noteBg must be set before this runs. Sticky type, sticky color and bgId all come from
        // its id.
        note.stickyType = ResNoteBgManager.getInstance().getStickyType(noteBg.getId());
        note.stickyColor = ResNoteBgManager.getInstance().getStickyColor(noteBg.getId());
        note.bgId = noteBg.getId();
        // bgPath is replaced only when the new background has a path. Otherwise the note keeps its
        // previous path.
        if (!TextUtils.isEmpty(noteBg.getBgPath())) {
            note.bgPath = noteBg.getBgPath();
        }
    }

    public final void showBgDialog() {

        noteBgDialog = NoteBgDialogFragment.newInstance(true, note.id, isDarkBackground());

        // Preselects the last chosen background. bgId and bgIndex are updated in onColorSelected.
        noteBgDialog.setSelectedBg(bgId, bgIndex);
        noteBgDialog.setAddCategoryInterface(new AddCategoryInterface() {

            @Override
            public void onColorSelected(final NoteBgBean colorItem, int selectIndex) {
                AppLog.d("EditNoteFragment.colorSelected:" + colorItem + " selectIndex=" + selectIndex);
                setBgIndex(EditNoteFragment.this,selectIndex);
                bgId = colorItem.getId();
                setNoteBg(EditNoteFragment.this, colorItem);
                applyNoteBg(colorItem,true);
                EventHelper.postBackgroundEvent("" + getNoteBg(EditNoteFragment.this).getId(), getNoteBg(EditNoteFragment.this).getBg().getBgName());
                EventHelper.postKeyEvent("ct_e_bg");

            }

            @Override
            public void onChoosePicSource(int type) {
                AppLog.d("choosePicSource");
                // Type 1 hides the keyboard and opens the image picker, and type 0 takes a photo.
                // Any other value is ignored.
                if (type == 1) {
                    KeyboardUtils.hideKeyboard(getInputHelper(EditNoteFragment.this));
                    openImagePicker();
                } else if (type == 0) {

                    takePhoto();
                }
            }

            @Override
            public void onChooseCustomPic() {
                AppLog.d("chooseCustomPic");
                final List<IPermission> permissions = new ArrayList<>();
                permissions.add(PermissionList.readStorage());
                permissions.add(PermissionList.writeStorage());

                // The picker opens at once if both storage permissions are granted. Otherwise the
                // permissions are requested, and the explanation dialog is shown only when they
                // are not permanently denied.
                if (PermissionRequester.isGranted(getHostActivity(EditNoteFragment.this), permissions)) {
                    openImagePicker();
                } else {
                    String title = getHostActivity(EditNoteFragment.this).getResources().getString(R.string.permission_storage_title);
                    String desc = getHostActivity(EditNoteFragment.this).getResources().getString(R.string.permission_storage_desc);
                    if (!PermissionRequester.isPermanentlyDenied(getHostActivity(EditNoteFragment.this), permissions)) {
                        showProgressDialog(getHostActivity(EditNoteFragment.this), title, desc);
                    }
                    PermissionRequester.with(getHostActivity(EditNoteFragment.this))
                            .permissions(permissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                                    // Any denial keeps the picker closed. A permanent denial goes
                                    // to handleContentUpdate with the title, description and
                                    // granted list, while an ordinary denial only releases the
                                    // pending helper. A full grant opens the picker and then
                                    // releases the helper.
                                    if (!deniedList.isEmpty()) {
                                        // 检查权限是否永久拒绝
                                        if (PermissionRequester.isPermanentlyDenied(getHostActivity(EditNoteFragment.this), deniedList)) {
                                            // 用户勾选了"不再询问"
                                            accessHandleTextResult(EditNoteFragment.this,title,desc,grantedList);
                                        } else {
                                            // 权限被普通拒绝
                                            releasePendingHelper(getHostActivity(EditNoteFragment.this));
                                        }
                                    } else {
                                        openImagePicker();
                                        releasePendingHelper(getHostActivity(EditNoteFragment.this));
                                    }
                                }
                            });
                }
            }

            @Override
            public void onCategoryAdded(Category category) {
                AppLog.i("newCateAdded:" + category);
            }

            @Override
            public void onSortSelected(int action) {
                AppLog.i("sortSelect:" + action);
            }

            @Override
            public void onVipCheck() {

                // Acts only when the chosen background is VIP, checks are enabled and the user is
                // not a member. It then hides loading, shows the VIP dialog and resets the
                // background.
                if (getNoteBg(EditNoteFragment.this).isVip() && VipHelper.isVipCheckEnabled() && !VipHelper.isVipUser()) {
                    setLoading(EditNoteFragment.this,false);

                    VipHelper.showVipDialog(getParentFragmentManager());
                    EditNoteFragment.this.initNoteBg();
                }

            }

            @Override
            public void onAbortColor() {
                AppLog.d("abortColor");
            }

            @Override
            public void onDismiss() {
                AppLog.i("selectBgDialogDismiss");
            }

            @Override
            public void onOkClick() {
                AppLog.d("clickOkBtn");
            }
        });
        noteBgDialog.show(getChildFragmentManager(), "312");


    }

    public final String getContentText() {
        Editable editable = contentEdit.getText();

        return htmlConverter.convert(editable, EditorFlags.HTML).getText();
    }

    public final void onCategoriesChanged(List<Category> categories) {
        AppLog.d("分类数据变更 size = :" + (categories != null ? categories.size() : 0));

        List<Category> categorieList = new ArrayList<>();
        // The uncategorized entry always comes first, so the submitted list has at least one item
        // even when categories is null or empty.
        categorieList.add(new Category(getString(R.string.uncategorized)));
        if (categories != null) {
            categorieList.addAll(categories);
        }

        submitCategories(categorieList);

    }

    public final void showTimeDialog(EditTimeView.VIEW_TYPE type, String oldAlarm) {
        EditTimeView timeView = new EditTimeView(getContext(), note, type, oldAlarm);

        // An outside tap does not close this dialog; it is dismissed from onClose.
        CustomDialog dialog = new CustomDialog.Builder(mActivity)
                .setCustomView(timeView)
                .setCanceledOnTouchOutside2(false)
                .setImmersiveBar(true)
                .setDark(isDarkBackground())
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .build();
        timeView.setTimerChangedListener(new EditTimeView.TimerChangedListener() {
            @Override
            public void onPickRingtone() {
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone");
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);

            }

            @Override
            public void onTimeChanged(long timeLong, SublimeRecurrencePicker.RecurrenceOption recurrenceOption) {
                // EDIT_TIME sets the display date and keyword text but not the alarm. NORMAL sets
                // the alarm and shows a toast. Any other type returns before anything changes.
                if (type == EditTimeView.VIEW_TYPE.EDIT_TIME) {
                    getNote(EditNoteFragment.this).showDate = timeLong;
                    getStates(EditNoteFragment.this).showDateState.set(formatModifiedTime(getContext(), timeLong));
                } else if (type != EditTimeView.VIEW_TYPE.NORMAL) {
                    return;
                }
                // The stored ringtone uri is replaced only when getPhotoUri is non-null. A null
                // value leaves the setting unchanged.
                if (access$getPhotoUri$p(EditNoteFragment.this) != null) {
                    SettingsHelper.INSTANCE.getConfig().setRingtoneUri(access$getPhotoUri$p(EditNoteFragment.this).toString());
                }
                // Both EDIT_TIME and NORMAL rebuild the recurrence rule from the chosen option and
                // the note's previous rule.
                getNote(EditNoteFragment.this).recurrenceRule = RecurrenceUtils.buildRecurrenceRule(recurrenceOption, getNote(EditNoteFragment.this).recurrenceRule);

                if (type != EditTimeView.VIEW_TYPE.EDIT_TIME) {
                    getNote(EditNoteFragment.this).alarm = String.valueOf(timeLong);
                    Toast.makeText(App.instance, R.string.set_alarm_success, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClose(boolean isSave) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show2();
    }

    public final String getEditorText() {
        // Row 0 is always read as the title, so the adapter must hold at least one row or get(0)
        // throws.
        String title = editAdapter.getData().get(0).getText();
        StringBuffer content = new StringBuffer();
        // Only editor and to-do rows add text; other row types are skipped. A row whose view is
        // not an RTEditText at that position adds nothing.
        for (int i = 1; i < editAdapter.getData().size(); i++) {
            RootOperation operation = editAdapter.getData().get(i);
            if (operation instanceof EditorOperation) {
                View view = editAdapter.getViewByPosition(i, R.id.rt_edit);
                if (view instanceof RTEditText) {
                    content.append(((RTEditText) view).getText(EditorFlags.PLAIN_TEXT));
                    content.append(System.getProperty("line.separator"));
                }
            } else if (operation instanceof ToDoOperation) {
                View view = editAdapter.getViewByPosition(i, R.id.rt_edit);
                if (view instanceof RTEditText) {
                    content.append(((RTEditText) view).getText(EditorFlags.PLAIN_TEXT));
                    content.append(System.getProperty("line.separator"));
                }
            }
        }
        // The result is the title, then the platform line separator, then each block followed by
        // its own separator. The text therefore ends with a separator whenever any block
        // contributed.
        return title + System.getProperty("line.separator") + content;
    }

    public final void setupItemDragHelper() {
        // 允许上下左右拖动，不支持侧滑
        ItemTouchHelper.SimpleCallback touchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                int type = viewHolder.getItemViewType();
                // Title and editor items never move. When the note cannot be edited, every item
                // gets zero flags and no drag can start.
                if (type == RootOperation.TITLE_TYPE || type == RootOperation.EDITOR_TYPE || !canEditNote(EditNoteFragment.this)) {
                    return makeMovementFlags(0, 0); // 不处理移动
                }

                return super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {

                // From and current are rewritten on every onMove step, so the adapter follows the
                // finger one swap at a time.
                EditNoteFragment.this.pendingPosition = source.getBindingAdapterPosition();
                setCurrentIndex(EditNoteFragment.this, target.getBindingAdapterPosition());

                // 检查拖动时交换的项
                if (getCurrentIndex(EditNoteFragment.this) == 0 || getCurrentIndex(EditNoteFragment.this) == getEditAdapter(EditNoteFragment.this).getData().size() - 1) {
                    QLog.logError("qnetnote", "不能移动到标题之上，也不能移动到最后面");

                    return true;
                }

                getEditAdapter(EditNoteFragment.this).setMoving(true);

                // Record only the first source of this drag. Later onMove steps must not overwrite
                // the original start that clearView commits.
                if (getDraggedPosition(EditNoteFragment.this) == -1) {
                    setDraggedPosition(EditNoteFragment.this, EditNoteFragment.this.pendingPosition);
                }

                QLog.logError("qnetnote", "拖动了item" + "--swapItems---fromPosition：" + EditNoteFragment.this.pendingPosition + "---toPosition: " + getCurrentIndex(EditNoteFragment.this));
                getEditAdapter(EditNoteFragment.this).moveItem(EditNoteFragment.this.pendingPosition, getCurrentIndex(EditNoteFragment.this));

                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only through the adapter, which receives this helper below.
                return false; // 禁用默认长按拖拽功能，使用手动触发

            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

                super.clearView(recyclerView, viewHolder);
                getEditAdapter(EditNoteFragment.this).setMoving(false);
                // Commit only when a drag was recorded and its final index differs from where it
                // began. Dropping on an unchanged slot just resets the drag state.
                if (getDraggedPosition(EditNoteFragment.this) != -1 && getDraggedPosition(EditNoteFragment.this) != getCurrentIndex(EditNoteFragment.this)) {
                    // Clamp the drop target between the title and the last item. For example, with
                    // 5 items a target of 4 becomes 3 and a target of 0 becomes 1.
                    if (getCurrentIndex(EditNoteFragment.this) == 0) setCurrentIndex(EditNoteFragment.this, 1);
                    if (getCurrentIndex(EditNoteFragment.this) == getEditAdapter(EditNoteFragment.this).getData().size() - 1)
                        setCurrentIndex(EditNoteFragment.this, getEditAdapter(EditNoteFragment.this).getData().size() - 2);

                    // The rich-text manager gets the original start and the final index, not the
                    // stepwise positions passed to moveItem.
                    getRtManager(EditNoteFragment.this).getOperationManager().addMoveOperation(getDraggedPosition(EditNoteFragment.this), getCurrentIndex(EditNoteFragment.this));

                    EditNoteFragment.this.updateUndoRedoStates();

                    EditNoteFragment.this.insertPosition = getCurrentIndex(EditNoteFragment.this);

                    EditNoteFragment.this.updateEditIdRange(getDraggedPosition(EditNoteFragment.this), getCurrentIndex(EditNoteFragment.this));

                    QLog.logError("qnetnote", "成功拖拽了数据" + "---fromPosition：" + getDraggedPosition(EditNoteFragment.this) + "---toPosition: " + getCurrentIndex(EditNoteFragment.this));

                }

                // Always reset to -1 so the next drag's first onMove records a fresh start
                // position.
                setDraggedPosition(EditNoteFragment.this, -1);

            }

            // Swipe directions are 0, so this is never reached.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 不需要实现侧滑功能
            }
        };

        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(binding.rvNote);
        editAdapter.setItemTouchHelper(itemTouchHelper);
    }

    public final void showBgGuidePopup() {
        // With the resource flag off the guide is never shown.
        if (!getResources().getBoolean(R.bool.edit_note_bg_tip)) {
            return;
        }

        if (SettingsHelper.INSTANCE.getConfig().isBgGuideShown()) {
            return;
        }

        // The shown flag is stored before the popup opens, so the guide appears at
        // most once even if the popup never gets dismissed normally.
        SettingsHelper.INSTANCE.getConfig().setBgGuideShown();

        // Set to true while the guide is up. The popup's dismiss listener sets it back to false.
        if (inputHelperView != null) {
            inputHelperView.setBackgroundHighlight(true);
        }

        RecyclerView functionList =
                getInputViewBinding().rvFunction;
        int x = 0;
        int y = ScreenUtils.dpToPx(46);
        PopwindowBgGuideBinding popupBinding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(mActivity), R.layout.popwindow_bg_guide, null, false);
        popupBinding.setLifecycleOwner(getViewLifecycleOwner());
        popWindow =
                new CustomPopWindow.PopupWindowBuilder(mActivity)
                        .setView(popupBinding.getRoot())
                        .setOnDismissListener(
                                new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        getInputHelper(EditNoteFragment.this).setBackgroundHighlight(false);
                                    }
                                })
                        .setFocusable(true)
                        .build()
                        .showAtLocation(functionList, Gravity.BOTTOM | Gravity.LEFT, x, y);

        final float startMargin =
                mActivity.getResources().getDimensionPixelSize(R.dimen.pad_size_function_start_margin);
        final float endMargin =
                mActivity.getResources().getDimensionPixelSize(R.dimen.pad_size_function_end_margin);

        final int width = DensityUtils.dp2px(46);
        float translationX;
        // Arrow offset for the fourth function slot. At density 1 with start 16px and end 8px,
        // split-equally gives 16+8+4*46+5 = 213px and the other layout gives 64+24+138+5 = 231px.
        if (getResources().getBoolean(R.bool.editor_fun_split_equally)) {
            translationX = startMargin + endMargin + width * 4 + DensityUtils.dp2px(5);
        } else {
            translationX = startMargin * 4 + endMargin * 3 + width * 3 + DensityUtils.dp2px(5);
        }

        popupBinding.guideDialogArrow.setTranslationX(translationX);
    }

    public final void submitCategories(List<Category> categories){
        // The adapter is created on first use and reused on later submissions.
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(mActivity);
        }

        // For any categoryId other than 1, the selected category is looked up in
        // states.categories, not in the list passed in. If nothing matches, states.category keeps
        // its previous value.
        if (note.categoryId != 1) {
            if (states.categories.getValue() != null) {
                for (Category category : states.categories.getValue()) {
                    if (category.getId() == note.categoryId) {
                        states.category.set(category);
                        break;
                    }
                }
            }
        }

        // Only visible categories reach the adapter, while the lookup above still searches the
        // full states list.
        List<Category> filteredCategories = categories.stream()
                .filter(EditNoteFragment::isNotDefaultCategory)
                .collect(Collectors.toList());

        categoryAdapter.submitList(filteredCategories);

    }

    public final void insertDivider() {
        if (currentPosition == 0) {

            ToastUtils.showShort(getResources().getString(R.string.edit_tip_title_no_divider));

        }

        insertAttachment(null, RootOperation.DIVIDER_TYPE);

    }

    public final void setupSearchView() {
        getSearchBinding().searchDelete.setOnClickListener(v -> {
                    getSearchBinding(EditNoteFragment.this).searchEdit.setText("");
                    getSearchBinding(EditNoteFragment.this).searchDelete.setVisibility(View.GONE);
                });

        getSearchBinding().cancelSearch.setOnClickListener(v -> {
            getBinding(EditNoteFragment.this).toolbarTop.setVisibility(View.VISIBLE);

            // The query is stored before reloadNote and the adapter reset, then cleared right
            // after them together with the edit content.
            setLine(EditNoteFragment.this, getSearchBinding(EditNoteFragment.this).searchEdit.getText().toString().trim());

            getBinding(EditNoteFragment.this).topLayout.setBackgroundColor(Color.parseColor("#00000000"));

            EditNoteFragment.this.clearSearch();

            getEditAdapter(EditNoteFragment.this).setInSearchMode(false);
            getEditAdapter(EditNoteFragment.this).postDelayedFocus(true, getBinding(EditNoteFragment.this).rvNote);

            setLine(EditNoteFragment.this, "");
            setContent(EditNoteFragment.this, "");

            // If indices were selected, only those rows are refreshed and the selection is
            // emptied. Otherwise the whole list is redrawn.
            if (getSearchIndices(EditNoteFragment.this) != null && !getSearchIndices(EditNoteFragment.this).isEmpty()) {
                for (Integer index : (List<Integer>) getSearchIndices(EditNoteFragment.this)) {
                    getEditAdapter(EditNoteFragment.this).notifyItemChanged(index.intValue());
                }

                getSearchIndices(EditNoteFragment.this).clear();
            } else {
                getEditAdapter(EditNoteFragment.this).notifyDataSetChanged();
            }
        });

        getSearchBinding().searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // The search action and the unspecified action both trigger a search. The query is
            // trimmed and lowercased, an empty query is ignored, and the event is consumed in
            // every case.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                String query = getSearchBinding(EditNoteFragment.this).searchEdit.getText().toString().trim().toLowerCase();
                if (query.length() > 0) {
                    setLine(EditNoteFragment.this, query);
                    searchText(query);
                }

                return true;
            }

            return true;
        });

        getSearchBinding().searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.warn("onTextChanged() called with: s = [" + s + "], start = [" + start + "], before = [" + before + "], count = [" + count + "]");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing searches with the raw text, neither trimmed nor lowercased, unlike the
                // editor action path. Emptying the field only hides the clear button and starts no
                // search.
                if (s.toString().length() > 0) {
                    getSearchBinding(EditNoteFragment.this).searchDelete.setVisibility(View.VISIBLE);
                    setLine(EditNoteFragment.this, s.toString());
                    searchText(getLastInput(EditNoteFragment.this));
                } else {
                    getSearchBinding(EditNoteFragment.this).searchDelete.setVisibility(View.GONE);
                }
            }
        });

    }

    public void requestStoragePermission() {

//        如果已经有权限 直接放行

        List<IPermission> permissions = new ArrayList<>();
        // Both the storage permission and the media permission must be granted before the picker
        // opens directly.
        permissions.add(PermissionTypes.getStoragePermission());
        permissions.add(PermissionTypes.getMediaPermission());

        if (PermissionHelper.isGranted(mActivity, permissions)) {
            openImagePicker2();
            return;
        }

        // 如果没有权限 请求 媒体文件访问权限
        String permissionTitle = mActivity.getResources().getString(R.string.permission_storage_title);
        String permissionDesc = mActivity.getResources().getString(R.string.permission_storage_desc);

        // The explanation dialog is shown only while the request can still be prompted. After
        // "don't ask again" the request goes ahead without it.
        if (!PermissionHelper.isDoNotAskAgain(mActivity, permissions)) {
            showProgressDialog(mActivity, permissionTitle, permissionDesc);
        }

        PermissionHelper.with(mActivity)
                .permissions(permissions)
                .request(new PermissionCallback() {
                    @Override
                    public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> deniedList) {
                        // Any denial stops here. A permanent denial goes to handleContentUpdate
                        // and a normal denial releases the pending helper.
                        if (!deniedList.isEmpty()) {
                            if (PermissionHelper.isDoNotAskAgain(getHostActivity(EditNoteFragment.this), deniedList)) {
                                showPermissionDialog(permissionTitle, permissionDesc, granted);
                            } else {
                                releasePendingHelper(getHostActivity(EditNoteFragment.this));
                            }
                            return;
                        }

                        // Reached only when every requested permission was granted.
                        openImagePicker2();
                        releasePendingHelper(getHostActivity(EditNoteFragment.this));

                    }

                });
    }

    public void focusCurrentEditor() {
        // 获取当前可见的第一个项的位置
        if (gridLayoutManager == null) return;

        int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return;

        // 获取当前可见项的 RootOperation
        RootOperation firstOperation = editAdapter.getItemOrNull(firstVisibleItemPosition);

        // 当第一个可见项是 TitleOperation 时，获取第二个项
        if (firstOperation instanceof TitleOperation) {
            // A visible title is skipped in favour of the item right after it.
            firstVisibleItemPosition += 1;
            firstOperation = editAdapter.getItemOrNull(firstVisibleItemPosition);
        }

        // 如果当前可见项是 EditorOperation，提取 EditText 并确保在可见位置操作
        if (firstOperation instanceof EditorOperation) {
            View itemView = editAdapter.getViewByPosition(firstVisibleItemPosition, R.id.rt_edit);
            if (itemView instanceof EditText) {
                // 确保光标设置操作在 EditText 可见时执行
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        EditNoteFragment.this.moveCursorToVisibleLine((EditText) itemView);
                    }
                });
            }
        }
    }//当前输入框的位置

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
                Spanned spanned = HtmlToSpannedHelper.toSpanned(mActivity, text);
                SpannableStringBuilder words = new SpannableStringBuilder(spanned);
                int height = buildStaticLayout(words, 0, words.length(), baseWidth, 1.0f).getHeight();
                // To-do rows add their top and bottom padding plus 8dp to the text height.
                if (op instanceof ToDoOperation) {
                    height += mActivity.getResources().getDimensionPixelSize(R.dimen.editor_todo_padding_top);
                    height += mActivity.getResources().getDimensionPixelSize(R.dimen.editor_todo_padding_bottom);
                    height += DensityUtils.dp2px(8.0F);
                }
                editCallback.setItemHeight(i, height);
                runWhenAllReady(doneCount, allMeasured);
            } else if (op instanceof FileOperation) {
                int dividerSize = mActivity.getResources().getDimensionPixelSize(R.dimen.edit_note_divider_height) + mActivity.getResources().getDimensionPixelSize(R.dimen.edit_note_divider_margin_top) + mActivity.getResources().getDimensionPixelSize(R.dimen.edit_note_divider_margin_bottom);
                int fileSize = mActivity.getResources().getDimensionPixelSize(R.dimen.edit_note_file_height) + mActivity.getResources().getDimensionPixelSize(R.dimen.edit_note_file_margin_top) + mActivity.getResources().getDimensionPixelSize(R.dimen.edit_note_file_margin_bottom);
                int recordSize = mActivity.getResources().getDimensionPixelSize(R.dimen.edit_note_record_height) + mActivity.getResources().getDimensionPixelSize(R.dimen.edit_note_record_margin_top) + mActivity.getResources().getDimensionPixelSize(R.dimen.edit_note_record_margin_bottom);
                // Each height includes the item's top and bottom margins. Any type other than
                // divider or file is measured as a record.
                if (op.getType() == RootOperation.DIVIDER_TYPE) {
                    editCallback.setItemHeight(i, dividerSize);
                } else if (op.getType() == RootOperation.FILE_TYPE) {
                    editCallback.setItemHeight(i, fileSize);
                } else {
                    editCallback.setItemHeight(i, recordSize);
                }
                runWhenAllReady(doneCount, allMeasured);
            } else if (op instanceof ImageOperation) {
                // In grid mode every image cell is one column wide plus 10dp spacing. Nothing is
                // downloaded for these.
                if (note.imageMode != 1) {
                    int columnPx = DensityUtils.dp2px(10.0F) + columnWidth;
                    editCallback.setItemHeight(i, columnPx);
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
                                EditNoteFragment.getEditCallback(EditNoteFragment.this).setItemHeight(position, DensityUtils.dp2px(columnWidth));
                                EditorPerfReporter.getInstance().reportDownloadError(EditNoteFragment.this.getContext(),
                                        "" + EditNoteFragment.getNote(EditNoteFragment.this).id, remoteUrl, EditorPerfReporter.downloadImgType, e.getMessage());
                                EditNoteFragment.this.runWhenAllReady(doneCount, allMeasured);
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
                                EditNoteFragment.measureImageHeight(EditNoteFragment.this, position, doneCount, allMeasured, path, columnWidth);
                                if (TextUtils.isEmpty(path) || FileUtils.getFileSize(new File(path)) == 0L) {
                                    EditorPerfReporter.getInstance().reportDownloadError(EditNoteFragment.this.getContext(),
                                            "" + EditNoteFragment.getNote(EditNoteFragment.this).id, remoteUrl, EditorPerfReporter.downloadSizeErrorType, EditorPerfReporter.downloadZeroSizeMessage);
                                }
                            }

                        });
                    } else {
                        measureImageItemHeight(i, doneCount, allMeasured, imagePath, columnWidth);
                    }
                }
            }
        }
    }

    public final ViewEditFabEditBinding getFabEditBinding() {
        // The stub is inflated on first use only. The click proxy is bound once, at that point.
        if (fabEditBinding == null) {
            fabEditBinding = inflateStub(binding.vsFabEdit);
            fabEditBinding.setClick(viewModel);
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
        popWindow.dissmiss();
        // Checks the permission before any alarm UI. An existing alarm opens its editor; with
        // none, a new time dialog starts in NORMAL mode.
        if (!PermissionUtils.hasPermission(getContext())) {
            String tips = getString(R.string.no_permission);
            Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
        } else if (note.alarm != null) {
            showAlarmList();
        } else {
            showTimeDialog(EditTimeView.VIEW_TYPE.NORMAL, null);
        }
    }

    public void calculateTotalHeight() {
        try {
            // Clears previous heights so items that were removed do not stay in the total.
            editCallback.reset();
            measureOperations(editAdapter.getData(), new Runnable() {
                @Override
                public void run() {
                    EditNoteFragment.getEditCallback(EditNoteFragment.this)
                            .recalculateTotalHeight(EditNoteFragment.getLayoutManager(EditNoteFragment.this));
                    // The pop offset is added only after every item has been measured, so the
                    // scroll range includes the space the popup covers.
                    EditNoteFragment.getEditCallback(EditNoteFragment.this)
                            .setTotalHeight(EditNoteFragment.getEditCallback(EditNoteFragment.this).getTotalHeight()
                            + EditNoteFragment.getPopOffset(EditNoteFragment.this));
                    EditNoteFragment.getPopWindow(EditNoteFragment.this).dissmiss();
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
        int startPosition = editAdapter.getData().size();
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
        if (contentEdit != null && currentPosition < editAdapter.getData().size()) {
            NoteEventHelper.postKeyEvent("ct_e_img");
            boolean onlyOne = false;
            RootOperation anchor = editAdapter.getData().get(currentPosition);
            editTextId = anchor.getEditId();
            if (anchor instanceof EditorOperation && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                String currentHtml = ((RTEditText) contentEdit).getText(EditorFlags.HTML);
                oriHtml = currentHtml;
                int selectionStart = contentEdit.getSelectionStart();
                CharSequence lineText;
                // A cursor at offset 0 of a list item is handled as a split, not as an insert
                // above the block.
                if (selectionStart == 0 && (lineText = EditorTextUtils.getLineText(contentEdit.getText(), selectionStart)) instanceof Spanned) {
                    onlyOne = htmlConverter.convert((Spanned) lineText, EditorFlags.HTML).getText().contains("<li>");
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
                            currentText = htmlConverter.convert((Spanned) editCurrentText, EditorFlags.HTML).getText();
                            oriText = htmlConverter.convert((Spanned) editEndText, EditorFlags.HTML).getText();
                        }
                        unReFocusPosition = currentPosition + 1;
                    }
                    int editIndex = currentPosition;
                    editAdapter.removeAt(editIndex);
                    QLog.logError("qnetnote", "insertImagesView--插入图片-----selectionStart: " + selectionStart + "---startText: " + currentText + "---endText: " + oriText);
                    long currentEditId = RootOperation.IdGenerator.next();
                    // The text before the split gets a fresh edit id at editIndex. It is recorded
                    // first in rest so the insertion can be replayed in order.
                    editAdapter.addData(editIndex, new EditorOperation.Builder().position(editIndex).editTextId(currentEditId).text(currentText).paragraphStyle(paragraphBean).build());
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
        editAdapter.addData(unReFocusPositionEnd - imageOperationList.size(), imageOperationList);
        // 有文本
        if (!TextUtils.isEmpty(oriText)) {
            long currenEdit = RootOperation.IdGenerator.next();
            editAdapter.addData(unReFocusPositionEnd, new EditorOperation.Builder().position(unReFocusPositionEnd).editTextId(currenEdit).text(oriText).paragraphStyle(paragraphBean).build());
            rest.add(new ImageOperation.InsertItem(RootOperation.EDITOR_TYPE, unReFocusPositionEnd, "", oriText, currenEdit));
        }
        final int endStart = unReFocusPositionEnd - imageOperationList.size();
        // Scrolling is posted so it runs after the adapter has laid out the new items.
        binding.rvNote.post(new Runnable() {
            @Override
            public void run() {
                EditNoteFragment.this.smoothScrollTo(endStart, 0f);
            }
        });
        if (!isReadOnly) {
            boolean lastPosition = false;
            // The note must end with an editor so the user can keep typing below the images.
            // withLastText records that one was added here.
            if (!(editAdapter.getItemOrNull(editAdapter.getData().size() - 1) instanceof EditorOperation)) {
                lastPosition = true;
                long lastEditItemEditId = RootOperation.IdGenerator.next();
                rest.add(new ImageOperation.InsertItem(RootOperation.EDITOR_TYPE, editAdapter.getData().size(), "", "", lastEditItemEditId));
                addEditorOperation(new EditorOperation.Builder().editTextId(lastEditItemEditId).text("").hideHint(true).build());
            }
            // One ImageOperation describes the whole insertion. It holds the original HTML,
            // cursor, refocus position and every inserted item, in the order they were added to
            // rest.
            rtManager.getOperationManager().addImageOperation(new ImageOperation.Builder().imageType(ImageOperation.IMAGE_TYPE_ADD).position(startPosition).itemId(firstImageId).editTextId(editTextId).selection(selection).unReFocusPosition(unReFocusPosition).startPosition(startPosition).oriText(oriHtml).withLastText(lastPosition).insertItems(rest).imageList(stringList).build());
            updateUndoRedoStates();
        }
    }

    /**
     * The static helpers below give anonymous callbacks access to fragment members.
     */
    public static void accessEnsureTrailingEditor(EditNoteFragment fragment) {
        fragment.ensureTrailingEditor();
    }

    public static AppCompatActivity getHostActivity(EditNoteFragment fragment) {
        return fragment.mActivity;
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
        fragment.editAdapter.notifyItemChanged(i);
    }

    public static void accessToggleEditState(EditNoteFragment fragment, boolean z) {
        fragment.setCanEdit(z);
    }

    public static AppCompatActivity getActivityOf(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void accessHandleTextResult(EditNoteFragment fragment, String s, String s1, List list) {
        fragment.showPermissionDialog(s, s1, list);
    }

    public static Handler getHandler(EditNoteFragment fragment) {
        return fragment.handler;
    }

    /**
     * The animator value is ignored. Each frame reapplies the offset from the panel's current
     * state.
     */
    private void onPanelAnimationUpdate(ValueAnimator animator) {
        adjustPanelOffset(getMoreFunctionBinding().moreFunctionPop);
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

    /**
     * Categories whose id is 1 count as the default; any other id returns true. A null category
     * throws NullPointerException.
     */
    public static boolean isNotDefaultCategory(Category category) {
        return category.getId() != 1L;
    }

    // Intentionally does nothing with the delivered lists.
    public static void ignoreLists(List attachmentList, List operations) {}

    private void onListLoaded(List list) {
        submitCategories(list);
    }

    /**
     * Only the text reaches applyText.
     */
    private void onTextSelected(int index, String text, int flag) {
        applyTitle(text);
    }

    public static void dismissDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Starts a sync through the shared SyncTaskManager instance, so it acts the same no matter
     * which fragment calls it.
     */
    public static void requestSync() {
        SyncTaskManager.getInstance().startSync();
    }

    /**
     * These static helpers let code outside the instance read and write its fields. Each setter
     * returns the value it was given, so it can be used inside an expression.
     */
    public static int getDraggedPosition(EditNoteFragment fragment) {
        return fragment.draggedPosition;
    }

    public static AppCompatActivity activityForToast(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForDialog(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void measureImageHeight(EditNoteFragment fragment, int count, AtomicInteger completedCount,
            Runnable onAllReady, String s, int index) {
        fragment.measureImageItemHeight(count, completedCount, onAllReady, s, index);
    }

    public static void insertImages(EditNoteFragment fragment, List images, boolean needRecycler) {
        fragment.insertImages(images, needRecycler);
    }

    public static void refreshBackground(EditNoteFragment fragment) {
        fragment.initNoteBg();
    }

    public static String setContent(EditNoteFragment fragment, String html) {
        fragment.content = html;
        return html;
    }

    public static CategoryAdapter getCategoryAdapter(EditNoteFragment fragment) {
        return fragment.categoryAdapter;
    }

    public static AppCompatActivity activityForPopup(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void applyEditorOperation(EditNoteFragment fragment, RootOperation operation,
            int position) {
        fragment.notifyOperationChanged(operation, position);
    }

    public static int getColumnCount(EditNoteFragment fragment) {
        return fragment.columnCount;
    }

    public static String getContent(EditNoteFragment fragment) {
        return fragment.content;
    }

    public static ViewEditFontSelectBinding getFontSelectBinding(EditNoteFragment fragment) {
        return fragment.getFontSelectBinding2();
    }

    public static AppCompatActivity activityForKeyboard(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * 是否既不是换行、回车，也不是制表符
     */
    public static boolean isNotLineBreakOrTab(int c) {
        // 10, 13 and 9 are the ASCII codes for line feed, carriage return and tab.
        return c != 10 && c != 13 && c != 9;
    }

    public static AppCompatActivity activityForPermission(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForShare(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void updateEditorState(EditNoteFragment fragment) {
        fragment.calculateTotalHeight();
    }

    public static int getFocusPosition(EditNoteFragment fragment) {
        return fragment.focusPosition;
    }

    /**
     * Despite the name, this only delegates to decreaseIndent.
     */
    public static void updateFontSize(EditNoteFragment fragment) {
        fragment.decreaseIndent();
    }

    public static int getInsertPosition(EditNoteFragment fragment) {
        return fragment.insertPosition;
    }

    public static void applyNoteStyle(EditNoteFragment fragment, Note note, TextView view, SettingConfig config) {
        fragment.toggleLock(note, view, config);
    }

    /**
     * Despite the name, this sets imageDeleted, not a loading flag.
     */
    public static boolean setLoading(EditNoteFragment fragment, boolean imageDeleted) {
        fragment.imageDeleted = imageDeleted;
        return imageDeleted;
    }

    public static boolean isActivityPaused(EditNoteFragment fragment) {
        return fragment.isActivityPaused;
    }

    public static Note getNote(EditNoteFragment fragment) {
        return fragment.note;
    }

    public static AppCompatActivity activityForGallery(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void refreshToolbar(EditNoteFragment fragment) {
        fragment.clearSearch();
    }

    public static void handleItemClick(EditNoteFragment fragment, View view, int position) {
        fragment.focusEditView(view, position);
    }

    public static AppCompatActivity activityForCamera(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForRecord(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static int getEditedImageIndex(EditNoteFragment fragment) {
        return fragment.editedImageIndex;
    }

    public static NoteBgBean setNoteBg(EditNoteFragment fragment, NoteBgBean bgBean) {
        fragment.noteBg = bgBean;
        return bgBean;
    }

    public static AppCompatActivity activityForPlayer(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void confirmDeleteRecording(EditNoteFragment fragment, int position, PlayAudioDialog dialog,
            AudioItem item) {
        fragment.confirmDeleteRecording(position, dialog, item);
    }

    private void onPopDismissClick(CustomPopWindow window, View view) {
        window.dissmiss();
    }

    public static ViewEditSearchBinding getSearchBinding(EditNoteFragment fragment) {
        return fragment.getSearchBinding();
    }

    public static ViewEditFontSelectFontBinding getFontSelectFontBinding(EditNoteFragment fragment) {
        return fragment.getFontSelectBinding();
    }

    public static boolean isAutoSaveEnabled(EditNoteFragment fragment) {
        return fragment.autoSaveEnabled;
    }

    public static void insertRecordingFrom(EditNoteFragment fragment, AudioItem audioItem) {
        fragment.insertRecording(audioItem);
    }

    public static boolean setText(EditText contentEdit, String line, View view,
            int count, FlowLayout flowLisyTag) {
        if (contentEdit != null) {
            // Takes the count-th comma-separated field of line, so count must be below the number
            // of fields. split drops trailing empty fields, so "a,b,," has only two. The method
            // returns true whether or not the text was set.
            contentEdit.setText(Arrays.asList(line.split(",")).get(count));
        }
        return true;
    }

    public static AppCompatActivity activityForFont(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForBackground(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static FontSelectBean setCounter(EditNoteFragment fragment, FontSelectBean counter) {
        fragment.counter = counter;
        return counter;
    }

    /**
     * Delegates to setOverlayEnabled with the given flag.
     */
    public static void setKeyboardVisible(EditNoteFragment fragment, boolean isReading) {
        fragment.setOverlayEnabled(isReading);
    }

    public static AppCompatActivity activityForCategory(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    private void onDialogCancelClick(View view) {
        loadingDialog.dismiss();
    }

    private void onAddCategoryClick(BaseFragment fragment, View view) {
        showAddCategoryDialog(fragment);
    }

    public static AppCompatActivity activityForTag(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForSearch(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForClipboard(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Delegates to highlightSearchMatch, which receives the first and last line unchanged.
     */
    public static void setSelectionRange(EditNoteFragment fragment,
            EditText editText, int firstLine, int lastLine) {
        fragment.highlightSearchMatch(editText, firstLine, lastLine);
    }

    public static AppCompatActivity activityForExport(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void closeDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    private void focusEditTextAt(int position) {
        focusEdit((RTEditText) editAdapter.getViewByPosition(position, R.id.rt_edit), position);
    }

    public static boolean isMoreFunctionPop(EditNoteFragment fragment) {
        return fragment.isMoreFunctionPop;
    }

    public static void hideSoftInput(EditNoteFragment fragment) {
        KeyboardUtil.hideKeyboard(fragment.contentEdit);
    }

    public static void refreshTags(EditNoteFragment fragment) {
        fragment.refreshTagList(true);
    }

    /**
     * Returns ringtoneUri.
     */
    public static Uri access$getPhotoUri$p(EditNoteFragment fragment) {
        return fragment.ringtoneUri;
    }

    public static void refreshSaveState(EditNoteFragment fragment) {
        fragment.updateUndoRedoStates();
    }

    public static AppCompatActivity activityForLock(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static ViewEditInputViewBinding getInputViewBinding(EditNoteFragment fragment) {
        return fragment.getInputViewBinding();
    }

    public static AppCompatActivity activityForTime(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void setSearchVisible(EditNoteFragment fragment, boolean visible) {
        fragment.getSearchBinding().viewSearchLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static EditText getContentEdit(EditNoteFragment fragment) {
        return fragment.contentEdit;
    }

    public static AppCompatActivity activityForImage(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static String setLine(EditNoteFragment fragment, String line) {
        fragment.lastInput = line;
        return line;
    }

    public static void restoreFocus(EditNoteFragment fragment) {
        fragment.focusLastEditor();
    }

    private void notifyCategoryRefresh(Boolean aBoolean) {
        categoryRefreshMessages.input(new CategoryRefreshEvent());
    }

    public static int setEditedImageIndex(EditNoteFragment fragment, int index) {
        fragment.editedImageIndex = index;
        return index;
    }

    public static RecyclerScrollHelper getEditCallback(EditNoteFragment fragment) {
        return fragment.editCallback;
    }

    public static AppCompatActivity activityForSave(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void setTimeViewType(EditNoteFragment fragment,
            EditTimeView.VIEW_TYPE viewType, String timeStr) {
        fragment.showTimeDialog(viewType, timeStr);
    }

    public static AppCompatActivity activityForTheme(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForMenu(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void setFontPanelVisible(EditNoteFragment fragment, boolean visible) {
        fragment.getFontSelectBinding().fontPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static AppCompatActivity activityForSpeech(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Returns isContentChanged.
     */
    public static boolean getValue(EditNoteFragment fragment) {
        return fragment.isContentChanged;
    }

    /**
     * 删除图片；若图片前后都是文本，则把两段文本合并为一段，并记录可撤销的删除操作
     */
    public final void deleteImage(List<RootOperation> operations, int position, String path) {
        runWhenFocused(new Runnable() {
            @Override
            public void run() {
                // This is pushed into the undo entry. Every branch below leaves it equal to
                // position.
                int unReFocusPosition = position;
                List<ImageOperation.DeleteItem> list = new ArrayList<>();
                // The id is read before any item is removed, while position still points at the
                // image.
                long editId = operations.get(position).getEditId();
                int selection = 0;
                boolean merged;
                // Merging happens only when the image sits strictly between two editor items.
                // Position 0 and the last index never merge, and in that case list stays empty.
                if (position > 0 && position < operations.size() - 1
                        && operations.get(position - 1) instanceof EditorOperation
                        && operations.get(position + 1) instanceof EditorOperation) {
                    // The removed items are recorded in index order: previous editor, image, next
                    // editor. Each keeps the text needed to rebuild the pre-merge state on undo.
                    list.add(new ImageOperation.DeleteItem(RootOperation.EDITOR_TYPE, position - 1,
                            operations.get(position - 1).getText(), "",
                            operations.get(position - 1).getEditId()));
                    merged = true;
                } else {
                    merged = false;
                }
                // Integer.MAX_VALUE is kept as the selection when the editor view or its text is
                // unavailable.
                int mergedSelection = Integer.MAX_VALUE;
                if (merged) {
                    list.add(new ImageOperation.DeleteItem(RootOperation.IMAGES_TYPE, position, path, editId));
                    list.add(new ImageOperation.DeleteItem(RootOperation.EDITOR_TYPE, position + 1, "",
                            operations.get(position + 1).getText(), operations.get(position + 1).getEditId()));
                    RootOperation operation = operations.get(position - 1);
                    // The two texts are joined with one "<br/>", so "ab" and "cd" become
                    // "ab<br/>cd".
                    operation.setText(operation.getText() + "<br/>" + operations.get(position + 1).getText());
                    if (operation instanceof EditorOperation) {
                        View view = EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                .getViewByPosition(position - 1, R.id.rt_edit);
                        if (view instanceof EditText) {
                            CharSequence text = ((EditText) view).getText();
                            if (text != null) {
                                // The length is read from the view, which still shows the
                                // pre-merge text. If the previous editor displays "abc", the
                                // selection is 3 and the cursor lands where the two texts meet.
                                mergedSelection = text.length();
                                operation.setSelection(mergedSelection);
                            }
                        }
                    }
                    // The merged branch guarantees position > 0, so this always targets position -
                    // 1.
                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).setData(Math.max(position - 1, 0), operation);
                    // The next editor is removed before the image. Removing the image first would
                    // shift the next editor down to position, and this index would then hit the
                    // wrong item.
                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position + 1);
                    QLog.logError("qnetnote",
                            "\u5220\u9664\u56fe\u7247initResultListener: \u5408\u5e76\u4e0a\u4e0bRT\u6587\u672c---");
                    selection = mergedSelection;
                } else if (position == 1 && EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemOrNull(position + 1) != null) {
                    unReFocusPosition = position;
                } else {
                    selection = mergedSelection;
                }
                // The undo entry is pushed before the image leaves the adapter.
                EditNoteFragment.getRtManager(EditNoteFragment.this).getOperationManager()
                        .addImageOperation(new ImageOperation.Builder().imageType(ImageOperation.IMAGE_TYPE_DELETE)
                        .editTextId(editId).selection(selection).unReFocusPosition(unReFocusPosition).deleteItems(list)
                        .position(position).path(path)
                        .build());
                // Removes the image. In the merged branch this runs after the next editor is
                // already gone, so the index is unchanged.
                EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position);
                if (merged) {
                    // After both removals the merged editor is still at position - 1. It is reset
                    // and redrawn so it shows the joined text.
                    if (EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemOrNull(position - 1) != null) {
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(position - 1);
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(position - 1);
                    }
                } else {
                    EditNoteFragment.this.focusEditTextAt(position - 1);
                }
                // When a single item remains, an empty editor with a fresh id is appended so there
                // is an item after it.
                if (EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().size() == 1) {
                    EditNoteFragment.appendOperation(EditNoteFragment.this,
                            new EditorOperation.Builder().editTextId(RootOperation.IdGenerator.next()).text("").build());
                }
                EditNoteFragment.autoSave(EditNoteFragment.this);
            }
        });
    }

    public final void insertRecording(AudioItem audioItem) {
        insertAttachment(audioItem, RootOperation.RECORD_TYPE);
    }

    public final void updateRootBackground(boolean isBefore, Drawable rootBackground) {}

    public final void confirmDeleteTag(String item) {
        DialogUtils.showSingleDialog(mActivity, R.string.delete_tag, view -> removeTag(item, view));
    }

    public final void showEditTime() {
        showTimeDialog(EditTimeView.VIEW_TYPE.EDIT_TIME, null);
    }

    public final void setCanEdit(boolean canEdit) {
        setEditMode(false, canEdit);
    }

    public final void resetPanelTranslation() {
        // Returns the panel to its resting offset of baseBottomPadding.
        getMoreFunctionBinding().moreFunctionPop.setTranslationY(baseBottomPadding);
    }

    public final void onEditorReady() {}

    /**
     * View.post waits until the view is attached and runs on the UI thread after the current
     * message. adjustViewLayout then sees a laid-out view.
     */
    public final void postAdjustViewLayout(View view) {
        view.post(() -> adjustPanelOffset(view));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public final RTEditorListener getInputListener() {
        return inputHelperView.getListener();
    }

    public final void confirmDeleteRecording(int position, PlayAudioDialog playAudioDialog, AudioItem audioItem) {
        DialogUtils.showSingleDialog(mActivity, R.string.delete_recording,
                view -> removeAudioRecord(position, audioItem, playAudioDialog, view));
    }

    public final void onResumeStateChanged(boolean fragmentIsResume) {}

    public final void smoothScrollTo(int position, boolean isSmooth) {
        // Smooth scrolling passes 500, and non-smooth passes 50.
        smoothScrollTo(position, !isSmooth ? 50.0F : 500.0F);
    }

    public final void addEditorOperation(EditorOperation operation) {
        editAdapter.addData(operation);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public final void cancelAutoSave() {
        // Only the auto-save runnable is removed. Other callbacks on handler stay queued.
        handler.removeCallbacks(autoSaveRunnable2);
    }

    public final void postRefreshLayout() {
        binding.getRoot().post(() -> calculateTotalHeight());
    }

    public final void clearHandlerCallbacks() {
        // A null token removes every pending callback and message on this handler, including
        // auto-save.
        handler.removeCallbacksAndMessages(null);
    }

    public final void observeEditRequest() {
        // The fragment is the lifecycle owner, so onSaveResult stops receiving results once the
        // fragment is destroyed.
        noteEditRequest.output(this, this::onSaveResult);
    }

    public final void resetState() {}

    public final void registerGalleryResult() {
        // Results are delivered only while this fragment is at least started, and a later
        // registration for the same key replaces this one. The key has to match the sender's key
        // exactly. The bar-font request has its own key, so it cannot replace a waiting update.
        getParentFragmentManager()
                .setFragmentResultListener("key_gallery_fragment", this,
                        (requestKey, result) -> runWhenRowsLoaded(() -> onImageResult(requestKey, result)));
        getParentFragmentManager()
                .setFragmentResultListener("key_gallery_bar_font", this,
                        (requestKey, result) -> onImageResult(requestKey, result));
    }

    /**
     * Results come in as soon as this page starts again, before a reloaded note's rows are set; their
     * indexes point into those rows, so they wait for them.
     */
    public final void runWhenRowsLoaded(Runnable imageResult) {
        if (editAdapter.getData().isEmpty()) pendingImageResults.add(imageResult); else imageResult.run();
    }

    public final void applyTextColors(int hintColor, int color, boolean isDark) {}

    public final void registerImageEditResult() {
        // Same delivery rules as the gallery listener. The sender must use the key
        // "EDIT_IMG_SUCCESS".
        getParentFragmentManager()
                .setFragmentResultListener("EDIT_IMG_SUCCESS", this,
                        (requestKey, result) -> runWhenRowsLoaded(() -> onImageResult2(requestKey, result)));
    }

    /**
     * Wires every adapter callback. Structural edits record an operation with the editor
     * controller's recorder, and most changes end in autoSave.
     */
    public final void initAdapterListener() {
        editAdapter.setCallback(new EditNoteAdapter.EditorCallback() {
            @Override
            public void onFocusGained(View v, int position) {
                EditNoteFragment.setFocusPosition(EditNoteFragment.this, position);
                EditNoteFragment.setFocusedEditText(EditNoteFragment.this, (EditText) v);
                // A body field (the title is position 0) is the one the format bar and its undo steps act on.
                if (position > 0) {
                    EditNoteFragment.setContentEditText(EditNoteFragment.this, (EditText) v);
                    EditNoteFragment.this.currentPosition = position;
                }
                try {
                    if (EditNoteFragment.getFocusedEditText(EditNoteFragment.this) != null) {
                        EditNoteFragment fragment = EditNoteFragment.this;
                        // The skip flag survives only this one focus change: static keepFontConfig
                        // can force it on, and it is cleared again below.
                        fragment.skipFontReset = EditNoteFragment.keepFontConfig || fragment.skipFontReset;
                        String s = EditNoteFragment.getFocusedEditText(EditNoteFragment.this).getText().toString();
                        // Font is only reset for an empty field. Non-empty text instead keeps the
                        // style found at the cursor.
                        if (TextUtils.isEmpty(s) && !EditNoteFragment.this.skipFontReset
                                && EditNoteFragment.getInputHelper(EditNoteFragment.this) != null) {
                            // An empty field falls back to the default font config; position 0 is the title
                            if (EditNoteFragment.getFocusPosition(EditNoteFragment.this) == 0) {
                                EditNoteFragment.getInputHelper(EditNoteFragment.this).reset();
                                QLog.logError("qnetnote",
                                        "onFocusChange--\u65e0\u6587\u672c\u76f4\u63a5\u56de\u5230\u9ed8\u8ba4\u5b57\u4f53\u914d\u7f6e: focusPosition == 0\u4e3a\u6807\u9898reset()");
                            } else {
                                EditNoteFragment.this.initDefaultFont();
                                EditNoteFragment.getInputHelper(EditNoteFragment.this).saveState(false);
                                QLog.logError("qnetnote",
                                        "onFocusChange--\u65e0\u6587\u672c\u76f4\u63a5\u56de\u5230\u9ed8\u8ba4\u5b57\u4f53\u914d\u7f6e---focusPosition: "
                                        + EditNoteFragment.getFocusPosition(EditNoteFragment.this));
                            }
                        } else if (!TextUtils.isEmpty(s)) {
                            int selectionStart = EditNoteFragment.getFocusedEditText(EditNoteFragment.this)
                                    .getSelectionStart();
                            Integer integer = (Integer) EditNoteFragment.getSelectionCache(EditNoteFragment.this)
                                    .get(EditNoteFragment.getFocusPosition(EditNoteFragment.this));
                            // Same selection as last time: move it away and back to force onSelectionChanged
                            if (integer != null && integer.intValue() == selectionStart) {
                                // Text is non-empty on this branch, so setSelection(1) is in
                                // range.
                                if (selectionStart == 0) {
                                    EditNoteFragment.getFocusedEditText(EditNoteFragment.this).setSelection(1);
                                    QLog.logError("qnetnote",
                                            "onFocusChange--\u5b57\u4f53\u914d\u7f6e--\u5f3a\u5236\u89e6\u53d1onSelectionChanged--focusedEditText.setSelection(1)");
                                } else {
                                    EditNoteFragment.getFocusedEditText(EditNoteFragment.this)
                                            .setSelection(selectionStart - 1);
                                    QLog.logError("qnetnote",
                                            "onFocusChange--\u5b57\u4f53\u914d\u7f6e--\u5f3a\u5236\u89e6\u53d1onSelectionChanged--focusedEditText.setSelection(selectionStart - 1)");
                                }
                                // Restoring the original offset after moving away produces a real
                                // selection change even when the caret did not move.
                                EditNoteFragment.getFocusedEditText(EditNoteFragment.this).setSelection(selectionStart);
                            }
                            // The cache is keyed by adapter position, not by edit id.
                            EditNoteFragment.getSelectionCache(EditNoteFragment.this)
                                    .put(EditNoteFragment.getFocusPosition(EditNoteFragment.this), selectionStart);
                        }
                        EditNoteFragment.this.skipFontReset = false;
                    }
                } catch (Exception e) {
                    CrashReportHelper.reportCaughtException(new NoteEditorException("\u6807\u9898\u4e0e\u6b63\u6587\u7684\u5b57\u4f53\u5c5e\u6027\u914d\u7f6e\u5206\u5f00--\u5f3a\u5236\u89e6\u53d1onSelectionChanged\u62a5\u9519\uff1a"
                            + e.getMessage()));
                }
                // keepFontConfig is one-shot: it is consumed by the next focus change.
                // focusRequested is cleared only when keepFontConfig was not set.
                if (!EditNoteFragment.keepFontConfig) {
                    EditNoteFragment.focusRequested = false;
                } else {
                    EditNoteFragment.keepFontConfig = false;
                }
            }

            @Override
            public void onTodoChecked(int position, boolean isChecked) {
                List<RootOperation> list = EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData();
                RootOperation operation = list.get(position);
                if (operation instanceof ToDoOperation) {
                    ((ToDoOperation) operation).setCompleted(isChecked);
                    // Integer.MAX_VALUE is the recorded value meaning no swap took place.
                    int swapPosition = Integer.MAX_VALUE;
                    // Move a completed todo to the end, before a trailing empty editor
                    if (isChecked && list.size() > 2 && SettingConfig.isAutoSortTodo()) {
                        int lastPosition = list.size() - 1;
                        RootOperation lastOperation = list.get(lastPosition);
                        if (lastOperation instanceof EditorOperation && TextUtils.isEmpty(lastOperation.getText())) {
                            lastPosition--;
                            lastPosition = Math.max(0, lastPosition);
                        }
                        if (position != lastPosition) {
                            EditNoteFragment.getEditAdapter(EditNoteFragment.this).moveItem(position, lastPosition);
                            swapPosition = lastPosition;
                        }
                    }
                    EditNoteFragment.getRtManager(EditNoteFragment.this).getOperationManager().addToDoOperation(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_CHECK)
                            .position(position).editTextId(operation.getEditId()).text(operation.getText())
                            .completed(isChecked).swapOriPosition(swapPosition).build());
                    QLog.logError("qnetnote", "\u5b8c\u6210\u5f85\u529e: position---" + position);
                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(position);
                    EditNoteFragment.autoSave(EditNoteFragment.this);
                }
            }

            @Override
            public void onLinkClick(int position, String text) {
                // -1 means the holder had no adapter position; such calls change nothing.
                if (position == -1) {
                    QLog.logError("qnetnote", "onAfterTextChanged \u62a5\u9519\uff1aposition == -1");
                    return;
                }
                List list = EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData();
                // Out-of-range positions are only logged.
                if (position >= 0 && position < list.size()) {
                    ((RootOperation) list.get(position)).setText(text);
                    Log.e("EditNoteFragment",
                            "onAfterTextChanged: isLocateFocusCursor: " + EditNoteFragment.isLocateFocusCursor);
                    // While isLocateFocusCursor is set, the text is stored but no autoSave or
                    // scrolling happens.
                    if (EditNoteFragment.isLocateFocusCursor) {
                        return;
                    }
                    EditNoteFragment.autoSave(EditNoteFragment.this);
                    // After autoSave, which clears the handler the count is posted on.
                    EditNoteFragment.this.updateTextCount(false);
                    // Typing in any item other than position 0 ends title editing.
                    if (position != 0) {
                        EditNoteFragment.this.titleEditing = false;
                    }
                    if (KeyboardUtil.isKeyboardActive(EditNoteFragment.getFocusedEditText(EditNoteFragment.this))
                            && EditNoteFragment.isKeyboardShowing(EditNoteFragment.this)) {
                        // Posted so the scroll uses the cursor position after the new text is laid
                        // out. A fixed 900 is used when getCursorY is not positive.
                        EditNoteFragment.getRecyclerView(EditNoteFragment.this).post(new Runnable() {
                            @Override
                            public void run() {
                                EditNoteFragment fragment = EditNoteFragment.this;
                                fragment.scrollToCursor(
                                        fragment.keyboardHeight > 0
                                        ? fragment.keyboardHeight : 900, false);
                            }
                        });
                    }
                    return;
                }
                QLog.logError("qnetnote", "position: " + position + ", size: " + list.size());
            }

            @Override
            public boolean toggleList(boolean isBullet) {
                // Returns true only when backspace was consumed by cancelling the active list
                // type. False leaves the key to the editor.
                if (!isBullet) {
                    if (EditNoteFragment.getInputHelper(EditNoteFragment.this).isNumberEnabled()) {
                        EditNoteFragment.getInputHelper(EditNoteFragment.this).toggleNumber();
                        return true;
                    }
                } else if (EditNoteFragment.getInputHelper(EditNoteFragment.this).isBulletEnabled()) {
                    EditNoteFragment.getInputHelper(EditNoteFragment.this).toggleBullet();
                    return true;
                }
                return false;
            }

            @Override
            public void onRequestDelete(int position, boolean keepFocus) {
                // With only two items, the item at position 1 is never deleted.
                if (position == 1 && EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().size() == 2) {
                    return;
                }
                EditNoteFragment.runEditAction(EditNoteFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // Recorded before removeAt because it reads the edit id of the item being
                        // removed.
                        EditNoteFragment.getRtManager(EditNoteFragment.this).getOperationManager().addEditorOperation(new EditorOperation.Builder()
                                .editTextId(EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                .getData().get(position).getEditId()).position(position).text("")
                                .editorType(EditorOperation.EDITOR_TYPE_DELETE).build());
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position);
                        boolean stay = keepFocus;
                        int focusTarget = position;
                        // keepFocus keeps focus at the same index, on the item that slid up.
                        // Otherwise focus moves to the item above. The keepFocus path needs an
                        // item after the removed one.
                        if (!stay) {
                            focusTarget--;
                        }
                        if (stay) {
                            EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData()
                                    .get(focusTarget).setStayCurrentFocus(true);
                        }
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(focusTarget);
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(focusTarget);
                        onLayoutChanged();
                    }
                });
            }

            @Override
            public void onTodoSubmit(int position) {
                EditNoteFragment.this.skipFontReset = true;
                EditNoteFragment.getEditAdapter(EditNoteFragment.this).setBanNextSoftInput(false);
                EditNoteFragment.this.insertTodo(position + 1);
                // Default style is applied after the RecyclerView has processed the insertion.
                EditNoteFragment.getBinding(EditNoteFragment.this).rvNote.post(new Runnable() {
                    @Override
                    public void run() {
                        EditNoteFragment.getInputHelper(EditNoteFragment.this).saveState(false);
                    }
                });
                EditNoteFragment.autoSave(EditNoteFragment.this);
            }

            @Override
            public void onUploaded(OSSAsyncTask task) {
                // The task list is created lazily on the first upload.
                if (EditNoteFragment.getUploadTasks(EditNoteFragment.this) == null) {
                    EditNoteFragment.setUploadTasks(EditNoteFragment.this, new ArrayList<>());
                }
                EditNoteFragment.getUploadTasks(EditNoteFragment.this).add(task);
            }

            @Override
            public void onImageDelete(int position, String path) {
                EditNoteFragment.getEditAdapter(EditNoteFragment.this).setBanNextSoftInput(false);
                List<RootOperation> list = EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData();
                EditNoteFragment.this.deleteImage(list, position, path);
            }

            @Override
            public void onNoteIdChanged(long currentSize, long totalSize) {}

            @Override
            public void onEditorText(boolean isEt1, boolean force, int position, String text) {
                EditNoteFragment.runEditAction(EditNoteFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int newPosition;
                            int mergePosition;
                            // Merge into the neighbouring editor if there is one, else insert a new one
                            if (isEt1) {
                                newPosition = position;
                                QLog.logError("qnetnote", "onFileInput---isEt1");
                                if (EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemOrNull(position - 1) instanceof EditorOperation) {
                                    mergePosition = position - 1;
                                } else {
                                    mergePosition = -1;
                                }
                            } else {
                                newPosition = position + 1;
                                QLog.logError("qnetnote",
                                        "onFileInput---!isEt1: newPosition = position + 1" + newPosition);
                                if (EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemOrNull(position + 1) instanceof EditorOperation) {
                                    mergePosition = position + 1;
                                } else {
                                    mergePosition = -1;
                                }
                            }
                            int spanIndex = EditNoteFragment.getLayoutManager(EditNoteFragment.this).getSpanSizeLookup()
                                    .getSpanIndex(position, EditNoteFragment.getColumnCount(EditNoteFragment.this));
                            int nextSpanIndex;
                            // nextSpanIndex is -1 when the file is the last item.
                            if (position + 1 < EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemCount()) {
                                nextSpanIndex = EditNoteFragment.getLayoutManager(EditNoteFragment.this).getSpanSizeLookup()
                                        .getSpanIndex(position + 1,
                                        EditNoteFragment.getLayoutManager(EditNoteFragment.this).getSpanCount());
                            } else {
                                nextSpanIndex = -1;
                            }
                            boolean hideHint = TextUtils.isEmpty(text);
                            boolean isEmptyText = TextUtils.isEmpty(text);
                            // notRowEnd is false only when the file sits in the last column of its
                            // grid row and the text is meant to go after it.
                            boolean notRowEnd = !(spanIndex == EditNoteFragment.getColumnCount(EditNoteFragment.this) - 1 && !isEt1);
                            // A following span index of spanIndex + 1 means the next item is in
                            // the same row. For text before the file (isEt1), a next index of 0
                            // counts as well.
                            boolean nextInSameRow = nextSpanIndex == spanIndex + 1 || (isEt1 && nextSpanIndex == 0);
                            boolean skip;
                            // Empty text that is not forced adds nothing when the file is mid-row
                            // and the next item shares its row. Past this check skip is always
                            // false, so goneView(skip) below always passes false.
                            if (!force && isEmptyText && notRowEnd && nextInSameRow) {
                                skip = true;
                            } else {
                                skip = false;
                            }
                            if (skip) {
                                return;
                            }
                            QLog.logError("qnetnote", "onFileInput---\u51c6\u5907addData" + newPosition);
                            if (mergePosition == -1) {
                                long next = RootOperation.IdGenerator.next();
                                RootOperation operation = new EditorOperation.Builder().editTextId(next).text(text)
                                        .hideHint(hideHint).goneView(skip).build();
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).addData(newPosition, operation);
                                EditNoteFragment.getRtManager(EditNoteFragment.this).getOperationManager().addEditorOperation(new EditorOperation.Builder().editTextId(operation.getEditId())
                                        .position(newPosition).text(text).hideHint(hideHint).goneView(skip).insert(true)
                                        .editorType(EditorOperation.EDITOR_TYPE_ADD).build());
                            } else {
                                RootOperation operation = EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                        .getData().get(mergePosition);
                                String oldText = operation.getText();
                                int filePosition = position;
                                int editIndex = isEt1 ? filePosition - 1 : filePosition + 1;
                                String merged;
                                int editorType;
                                int selection;
                                int fromTextIndex;
                                int toTextIndex;
                                // An empty neighbour simply takes the new text, with the cursor at
                                // its end and no text range recorded.
                                if (EditorTextUtils.isBlankHtml(oldText)) {
                                    merged = text;
                                    editorType = EditorOperation.EDITOR_TYPE_MERGE_ADD;
                                    selection = merged.length();
                                    fromTextIndex = 0;
                                    toTextIndex = 0;
                                } else {
                                    editorType = EditorOperation.EDITOR_TYPE_MERGE;
                                    // Text after the file is prepended to the following editor.
                                    // Example: text "ab" gives "ab<br/>old", selection 2 and
                                    // toTextIndex 3, counting the <br/> as one character.
                                    if (!isEt1) {
                                        merged = text + "<br/>" + oldText;
                                        selection = text.length();
                                        toTextIndex = selection + 1;
                                        fromTextIndex = 0;
                                    } else {
                                        // Text before the file is appended to the preceding
                                        // editor. The visible length comes from the bound EditText
                                        // because the stored text is markup joined with <br/>.
                                        // Example: shown length 5 and text "ab" give fromTextIndex
                                        // 5 and selection/toTextIndex 8.
                                        merged = oldText + "<br/>" + text;
                                        BaseQuickAdapter adapter = EditNoteFragment.getEditAdapter(EditNoteFragment.this);
                                        int rtEdit = R.id.rt_edit;
                                        EditText editText;
                                        if (adapter.getViewByPosition(mergePosition, rtEdit) instanceof EditText
                                                && (editText = (EditText) EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                                .getViewByPosition(mergePosition, rtEdit)) != null && editText.getText() != null) {
                                            selection = editText.getText().length() + text.length() + 1;
                                            fromTextIndex = editText.getText().length();
                                            toTextIndex = selection;
                                        } else {
                                            // If the row's EditText is not bound, selection and
                                            // both text indices fall back to 0.
                                            selection = 0;
                                            fromTextIndex = 0;
                                            toTextIndex = 0;
                                        }
                                    }
                                }
                                operation.setSelection(selection);
                                operation.setText(merged);
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(mergePosition);
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(mergePosition);
                                // Merging inserts nothing, so the file is still at filePosition.
                                // It keeps focus only when the text went before it.
                                if (EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemOrNull(filePosition) != null) {
                                    EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                            .getData().get(filePosition).setStayCurrentFocus(isEt1);
                                }
                                EditNoteFragment.getRtManager(EditNoteFragment.this).getOperationManager().addEditorOperation(new EditorOperation.Builder().position(mergePosition)
                                        .editTextId(operation.getEditId()).editorType(editorType).selection(selection)
                                        .unReFocusPosition(filePosition).editIndex(editIndex).fromTextIndex(fromTextIndex)
                                        .toTextIndex(toTextIndex).text(text)
                                        .hideHint(hideHint).goneView(skip).insert(true).build());
                            }
                            QLog.logError("qnetnote", "onFileInput---pushWholeEditText" + newPosition);
                            // In the merge case newPosition is still position or position + 1,
                            // although nothing was inserted there.
                            int nextPosition = newPosition + 1;
                            // A following image row is rebound because its neighbour changed,
                            // which affects its left and right spacing.
                            if (nextPosition < EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().size()
                                    && EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().get(nextPosition) instanceof ImageOperation) {
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(nextPosition);
                                QLog.logError("qnetnote",
                                        "onFileInput---\u66f4\u65b0\u56fe\u7247\u5de6\u53f3\u95f4\u8ddd: " + newPosition);
                            }
                            // Only a newly inserted editor gets focus. It is posted so the
                            // insertion is laid out first; a merged editor was already focused
                            // above.
                            if (mergePosition == -1) {
                                int focusTarget = newPosition;
                                EditNoteFragment.getBinding(EditNoteFragment.this).rvNote.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        QLog.logError("qnetnote", "onFileInput---notifyItemChanged: " + focusTarget);
                                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(focusTarget);
                                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(focusTarget);
                                    }
                                });
                            }
                            EditNoteFragment.autoSave(EditNoteFragment.this);
                            QLog.logError("qnetnote", "onFileInput---position: " + newPosition);
                        } catch (Exception e) {
                            CrashReportHelper.reportCaughtException(new NoteEditorException("onFileInput\u62a5\u9519\uff1a "
                                    + e.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onDeleteItem(int position) {
                EditNoteFragment.runEditAction(EditNoteFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        RootOperation operation = EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                .getData().get(position);
                        if (operation instanceof ToDoOperation) {
                            EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position);
                            EditNoteFragment.this.updateOperationsFrom(position);
                            // Removing the last item leaves focus unchanged.
                            if (position < EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().size()) {
                                if (!(EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().get(position) instanceof ToDoOperation)
                                        && TextUtils.isEmpty(EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                        .getData().get(position).getText()) || position == 1) {
                                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(position);
                                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(position);
                                } else {
                                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(position - 1);
                                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(position - 1);
                                }
                            }
                            long editId = operation.getEditId();
                            EditNoteFragment.getRtManager(EditNoteFragment.this).getOperationManager().addToDoOperation(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_DELETE)
                                    .position(position).editTextId(editId).whole(true).text(operation.getText())
                                    .completed(((ToDoOperation) operation).isCompleted()).build());
                            QLog.logError("qnetnote",
                                    "\u5220\u9664\u5f85\u529e: position---" + position + "---text: " + operation.getText()
                                    + "---tag=" + editId);
                            EditNoteFragment.autoSave(EditNoteFragment.this);
                        }
                    }
                });
            }

            @Override
            public void onPathChanged(String text) {
                // Posted so the editor is appended after the current layout pass.
                EditNoteFragment.getRecyclerView(EditNoteFragment.this).post(new Runnable() {
                    @Override
                    public void run() {
                        EditNoteFragment.appendOperation(EditNoteFragment.this,
                                new EditorOperation.Builder().editTextId(RootOperation.IdGenerator.next()).text(text)
                                .build());
                    }
                });
            }

            @Override
            public void onPlayAudio(int position, PlayAudioDialog dialog, AudioItem audioItem) {
                EditNoteFragment.confirmDeleteRecording(EditNoteFragment.this, position, dialog, audioItem);
            }

            @Override
            public void onLayoutChanged() {
                EditNoteFragment.autoSave(EditNoteFragment.this);
            }

            @Override
            public void onTouchDown(View view) {
                EditNoteFragment.this.touchEdited = true;
            }

            @Override
            public void onFocusChanged(View view, boolean keyboardShow) {
                EditNoteFragment.this.keyboardPending = false;
            }

            @Override
            public void onFileClick(int rootType, int position, Object file) {
                EditNoteFragment.runEditAction(EditNoteFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).setBanNextSoftInput(false);
                        EditNoteFragment.this.deletingFile = true;
                        List list = EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData();
                        int size = list.size();
                        int index = position;
                        // An out-of-range position is only logged, and nothing is recorded or
                        // removed.
                        if (index >= 0 && index < size) {
                            List<FileOperation.DeleteItem> deleteItems = new ArrayList<>();
                            long editId = ((RootOperation) list.get(position)).getEditId();
                            int filePosition = position;
                            boolean mergeEditors;
                            // A file between two editors: the editors are merged into the upper one
                            if (filePosition > 0 && filePosition + 1 < size && list.get(filePosition - 1) instanceof EditorOperation
                                    && list.get(position + 1) instanceof EditorOperation) {
                                deleteItems.add(new FileOperation.DeleteItem(RootOperation.EDITOR_TYPE, position - 1,
                                        ((RootOperation) list.get(position - 1)).getText(), "",
                                        ((RootOperation) list.get(position - 1)).getEditId()));
                                mergeEditors = true;
                            } else {
                                mergeEditors = false;
                            }
                            int length;
                            if (mergeEditors) {
                                deleteItems.add(new FileOperation.DeleteItem(rootType, position, file, editId));
                                deleteItems.add(new FileOperation.DeleteItem(RootOperation.EDITOR_TYPE, position + 1, "",
                                        ((RootOperation) list.get(position + 1)).getText(),
                                        ((RootOperation) list.get(position + 1)).getEditId()));
                                RootOperation operation = (RootOperation) list.get(position - 1);
                                // The lower editor's text is joined onto the upper one with <br/>,
                                // the same separator onFileInput uses.
                                operation.setText(operation.getText() + "<br/>"
                                        + ((RootOperation) list.get(position + 1)).getText());
                                View view;
                                CharSequence text;
                                if (operation instanceof EditorOperation
                                        && (view = EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                        .getViewByPosition(position - 1, R.id.rt_edit)) instanceof EditText
                                        && (text = ((EditText) view).getText()) != null) {
                                    // Cursor goes to the old end of the upper editor, which is the
                                    // join point. It is measured from the on-screen text before
                                    // the merged text is bound.
                                    length = text.length();
                                    operation.setSelection(length);
                                } else {
                                    // Integer.MAX_VALUE is the selection passed to the recorder
                                    // when no join point is known.
                                    length = Integer.MAX_VALUE;
                                }
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).setData(position - 1, operation);
                                // The lower editor is removed before the file, so position still
                                // indexes the file at the removeAt below.
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position + 1);
                                QLog.logError("qnetnote",
                                        "\u5220\u9664\u6587\u4ef6onDeleteFile: \u5408\u5e76\u4e0a\u4e0bRT\u6587\u672c---");
                            } else {
                                length = Integer.MAX_VALUE;
                            }
                            EditNoteFragment.getRtManager(EditNoteFragment.this).getOperationManager().addFileOperation(new FileOperation.Builder().position(position).editTextId(editId).selection(length)
                                    .unReFocusPosition(filePosition).deleteItems(deleteItems).file(file).rootType(rootType)
                                    .fileType(FileOperation.FILE_TYPE_DELETE).build());
                            EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position);
                            int newSize = EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().size();
                            // An emptied list returns here, before the focus update and autoSave.
                            if (newSize <= 0) {
                                return;
                            }
                            // Clamps focus into the shrunk list. Example: position 3 with 3 items
                            // left focuses index 2.
                            int focusTarget = Math.max(0, Math.min(position, newSize - 1));
                            // Without a merge, the item that slid into place is focused with its
                            // cursor at 0. With a merge, focus goes to the upper editor at its
                            // join point.
                            if (!mergeEditors && EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData()
                                    .get(focusTarget) instanceof EditorOperation) {
                                ((EditorOperation) EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData()
                                        .get(focusTarget)).setSelection(0);
                            }
                            if (mergeEditors) {
                                focusTarget = position - 1;
                            }
                            EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(focusTarget);
                            EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(focusTarget);
                            // When a single item is left, an empty editor is appended so the note
                            // still has an editable body.
                            if (newSize == 1) {
                                EditNoteFragment.appendOperation(EditNoteFragment.this,
                                        new EditorOperation.Builder().editTextId(RootOperation.IdGenerator.next())
                                        .text("").build());
                            }
                            EditNoteFragment.autoSave(EditNoteFragment.this);
                            return;
                        }
                        QLog.logError("qnetnote", "onDeleteFile: position = " + position);
                    }
                });
            }

            @Override
            public void onPositionChanged(int position) {
                EditNoteFragment.this.updateOperationsFrom(position);
            }
        });
    }

    public final void updateEditor() {
    }

    /** The input toolbar is kept and registered with the rich-text manager as the editor's toolbar. */
    public final void initToolBar() {
        inputHelperView = getInputViewBinding().inputHelperView;
        rtManager.registerToolbar(binding.inputTools, inputHelperView);
    }

    public final void setClipboardVisible(boolean visible) {
        getClipboardBinding().clipboardLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void applyTitle(String title){
        editAdapter.addData(new TitleOperation(title, 0L));
    }

    /**
     * Binding is posted rather than run inline, so it happens after the current message finishes,
     * when the views exist.
     */
    public final void bindEditorContent() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 检查 Activity 是否存活
                if (!isAdded() || getHostActivity(EditNoteFragment.this) == null
                        || getHostActivity(EditNoteFragment.this).isFinishing()) {
                    return;
                }

                // 1. 绑定富文本输入框
                EditNoteFragment fragment = EditNoteFragment.this;
                // The helper view has to be stored before the registration below reads it back
                // through getInputHelperView.
                fragment.inputHelperView = getInputViewBinding(fragment).inputHelperView;

                // 2. 注册 RT 编辑器
                if (getRtManager(EditNoteFragment.this) != null) {
                    getRtManager(EditNoteFragment.this).registerToolbar(getBinding(EditNoteFragment.this).inputTools,
                            getInputHelper(EditNoteFragment.this));
                }
            }
        });
    }

    public class ToolbarActions {
        public void doNothing() {
        }

        public void showCategoryPopup(View anchor) {
            EditNoteFragment.this.showCategoryPopup(anchor, EditNoteFragment.this);
            EditNoteFragment.this.setMoreFunctionVisible(false);
        }

        public void showMoreMenu(View anchor) {
            EditNoteFragment.updateFontSize(EditNoteFragment.this);
            EditNoteFragment fragment = EditNoteFragment.this;
            fragment.showMorePopWindow(anchor);
            EditNoteFragment.this.setMoreFunctionVisible(false);
        }

        /**
         * Each tap cancels the still-pending undo and posts a new one 50 ms later, so taps closer
         * than 50 ms apart apply a single undo. The analytics event is still sent on every tap.
         */
        public void undo() {
            if (undoRunnable != null) {
                EditNoteFragment.getHandler(EditNoteFragment.this).removeCallbacks(undoRunnable);
            }
            NoteEventHelper.postKeyEvent("ct_e_undo");

            undoRunnable = new Runnable() {
                public void run() {
                    // The flag is static, so it is shared by every instance of this fragment. It
                    // is set before the history step and refresh run.
                    historyApplied = true;
                    EditNoteFragment.getRtManager(EditNoteFragment.this).undo();
                    EditNoteFragment.this.updateUndoRedoStates();
                }
            };
            EditNoteFragment.getHandler(EditNoteFragment.this).postDelayed(undoRunnable, 50L);
            EditNoteFragment.this.setMoreFunctionVisible(false);
        }

        public void redo() {
            if (redoRunnable != null) {
                EditNoteFragment.getHandler(EditNoteFragment.this).removeCallbacks(redoRunnable);
            }
            NoteEventHelper.postKeyEvent("ct_e_redo");

            redoRunnable = new Runnable() {
                public void run() {
                    historyApplied = true;
                    EditNoteFragment.getRtManager(EditNoteFragment.this).redo();
                    EditNoteFragment.this.updateUndoRedoStates();
                }
            };
            EditNoteFragment.getHandler(EditNoteFragment.this).postDelayed(redoRunnable, 50L);
            EditNoteFragment.this.setMoreFunctionVisible(false);
        }

        public void saveNote() {
            // The saving mark comes before prepareSave and saveData so it is already set while
            // they run.
            EditNoteFragment.getStates(EditNoteFragment.this).isSaving.set(true);
            EditNoteFragment.this.saveNoteState();
            EditNoteFragment.this.saveData(false);
        }

        public void onFinishClick(View anchor) {
            EditNoteFragment.this.shareNote();
            EditNoteFragment.this.setMoreFunctionVisible(false);
        }

        public void onCloseClick() {
            EditNoteFragment.refreshToolbar(EditNoteFragment.this);
            EditNoteFragment.this.setMoreFunctionVisible(false);
        }

        public void resetFormat() {
            EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(-1);
            EditNoteFragment.this.setCanEdit(true);
            EditNoteFragment.this.focusCurrentEditor();
        }

        public void applyStyleTwo() {
            EditNoteFragment.setEditMode(EditNoteFragment.this, 2);
        }

        public void applyStyleTwelve() {
            EditNoteFragment.setEditMode(EditNoteFragment.this, 12);
        }

        public void applyStyleFifteen() {
            EditNoteFragment.setEditMode(EditNoteFragment.this, 15);
        }

        public void applyStyleThree() {
            EditNoteFragment.setEditMode(EditNoteFragment.this, 3);
        }

        public Runnable redoRunnable;

        public Runnable undoRunnable;
    }

    public static EditNoteAdapter getEditAdapter(EditNoteFragment fragment) {
        return fragment.editAdapter;
    }

    public static FontSelectBean fontStyleStateOf(EditNoteFragment fragment) {
        return fragment.counter;
    }

    public static ViewEditFontSelectColorBinding fontSelectColorBindingOf(EditNoteFragment fragment) {
        return fragment.getFontColorBinding();
    }

    public static InputHelperView getInputHelper(EditNoteFragment fragment) {
        return fragment.inputHelperView;
    }

    public static RTManager getRtManager(EditNoteFragment fragment) {
        return fragment.rtManager;
    }

    public static FragmentEditNoteBinding getBinding(EditNoteFragment fragment) {
        return fragment.binding;
    }

    public static ViewEditSavingTextBinding getSavingTextBinding(EditNoteFragment fragment) {
        return fragment.getSavingTextBinding();
    }

    public static NoteBgBean getNoteBg(EditNoteFragment fragment) {
        return fragment.noteBg;
    }

    public static GridLayoutManager getLayoutManager(EditNoteFragment fragment) {
        return fragment.gridLayoutManager;
    }

    public static RecyclerView getRecyclerView(EditNoteFragment fragment) {
        return fragment.binding.rvNote;
    }

    public static ItemTouchHelper getItemTouchHelper(EditNoteFragment fragment) {
        return fragment.itemTouchHelper;
    }

    public static CustomPopWindow getPopWindow(EditNoteFragment fragment) {
        return fragment.popWindow;
    }

    public static int getPopOffset(EditNoteFragment fragment) {
        return fragment.popOffset;
    }

    public static boolean isKeyboardShowing(EditNoteFragment fragment) {
        return fragment.isKeyboardShowing;
    }

    public static boolean canEditNote(EditNoteFragment fragment) {
        return fragment.canEdit;
    }

    public static String getLastInput(EditNoteFragment fragment) {
        return fragment.lastInput;
    }

    public static EditText getFocusedEditText(EditNoteFragment fragment) {
        return fragment.focusedEditText;
    }

    public static EditText setFocusedEditText(EditNoteFragment fragment, EditText editText) {
        fragment.focusedEditText = editText;
        return editText;
    }

    public static EditText setContentEditText(EditNoteFragment fragment, EditText editText) {
        fragment.contentEdit = editText;
        return editText;
    }

    public static int setFocusPosition(EditNoteFragment fragment, int position) {
        fragment.focusPosition = position;
        return position;
    }

    public static int getCurrentIndex(EditNoteFragment fragment) {
        return fragment.currentIndex;
    }

    public static int setCurrentIndex(EditNoteFragment fragment, int index) {
        fragment.currentIndex = index;
        return index;
    }

    public static int setDraggedPosition(EditNoteFragment fragment, int position) {
        fragment.draggedPosition = position;
        return position;
    }

    public static int getFontIndex(EditNoteFragment fragment) {
        return fragment.wordCount;
    }

    public static int setFontIndex(EditNoteFragment fragment, int count) {
        fragment.wordCount = count;
        return count;
    }

    public static int setBgIndex(EditNoteFragment fragment, int index) {
        fragment.bgIndex = index;
        return index;
    }

    public static Map getSelectionCache(EditNoteFragment fragment) {
        return fragment.indexMap;
    }

    public static List getUploadTasks(EditNoteFragment fragment) {
        return fragment.attachmentList;
    }

    public static List setUploadTasks(EditNoteFragment fragment, List tasks) {
        fragment.attachmentList = tasks;
        return tasks;
    }

    public static void appendOperation(EditNoteFragment fragment, EditorOperation operation) {
        fragment.addEditorOperation(operation);
    }

    public static void autoSave(EditNoteFragment fragment) {
        fragment.scheduleSave();
    }

    public static void runEditAction(EditNoteFragment fragment, Runnable action) {
        fragment.runWhenFocused(action);
    }

    public static int setEditMode(EditNoteFragment fragment, int mode) {
        fragment.editMode = mode;
        return mode;
    }
}
