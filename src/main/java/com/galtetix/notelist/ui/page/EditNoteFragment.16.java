package com.galtetix.notelist.ui.page;

import checklist.FastScroller;
import checklist.RecyclerScrollHelper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.sync.SyncTaskManager;
import com.alibaba.sdk.android.oss.internal.u3007ou30070Ou30070O_2;
import com.example.zhouwei.library.CustomPopWindow;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditCategoryBinding;
import com.galtetix.notelist.databinding.ViewEditFabEditBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectColorBinding;
import com.galtetix.notelist.databinding.ViewEditInputViewBinding;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionBinding;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionPopBinding;
import com.galtetix.notelist.databinding.ViewEditSearchBinding;
import com.galtetix.notelist.databinding.ViewEditTagBinding;
import com.galtetix.notelist.domain.request.NoteEditRequest;
import com.galtetix.notelist.ui.page.adapter.CategoryAdapter;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.adapter.NoteTagAdapter;
import com.pridelor.libbase.view.TopFloatingView;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import html.HtmlConverter;

import app.notes.style.FontSelectBean;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    /**
     * Static like isNoteLoaded: one view is shared across all instances and stays referenced after
     * this fragment is gone.
     */
    public static TopFloatingView topFloatingView;
    public FragmentEditNoteBinding binding;
    public EditNoteStates states;
    public EditText contentEdit;
    public FontSelectBean counter = new FontSelectBean();
    public RTManager rtManager;
    public int columnCount = 2;
    public boolean isPlaying = false;
    public Runnable hideRunnable;
    public NoteBgBean noteBg;
    /**
     * -1 means no value has been recorded yet; draggedPosition and lastSelectedIndex use the same
     * rule.
     */
    public int lastTitle = -1;
    public float density;
    public CustomPopWindow popWindow;
    public boolean isPinnedView = false;
    public ViewEditFontSelectColorBinding fontColorBinding;
    public ViewEditFontSelectBinding fontSelectBinding;

    /**
     * Static, so this flag is shared by every instance of this fragment in the process, not kept
     * per note screen.
     */
    public static boolean isNoteLoaded;
    public boolean isMoreFunctionPop = false;
    public String lastInput;
    public boolean isLoading;
    public long lastModifiedTime;
    public long lastActionTime;
    public boolean isFullscreen = false;
    public boolean isSearchingFlag = false;
    public static final int IMAGE_MODE_BIG_FLAG = 1;
    public List<u3007ou30070Ou30070O_2> attachmentList;
    public int fontIndex = 0;
    public int lastSelectedIndex = -1;
    public int draggedPosition = -1;
    public ViewEditFabEditBinding fabBinding;
    public GridLayoutManager gridLayoutManager;
    public boolean isActive;
    public boolean isSearching;
    public ItemTouchHelper itemTouchHelper;
    public RecyclerScrollHelper editCallback;
    public int width;
    public boolean isPreviewMode;
    /**
     * Starts at 1, not 0.
     */
    public int currentPosition = 1;
    public ViewEditTagBinding tagBinding;
    public NoteTagAdapter tagAdapter;
    public ActivityResultLauncher<Intent> imagePickerLauncher;
    public ActivityResultLauncher activityLauncher;
    public static final int REQUEST_CODE_TAKE_PHOTO = 7;
    public File cameraFile;
    public Uri cameraUri;
    public boolean canEdit = true;
    public ViewEditInputViewBinding inputViewBinding;
    public int currentFontIndex;
    public int previousFontIndex;
    public int pendingIndex;
    public int previousMenuId;
    public int bgIndex;
    public boolean isContentChanged;
    public boolean isReadOnly;

    public ViewEditSearchBinding searchBinding;

    public ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;
    public CategoryAdapter categoryAdapter;
    public ViewEditCategoryBinding categoryBinding;
    public boolean isCategoryShowing;
    public FastScroller inputHelper;
    public EditNoteAdapter editAdapter;
    public InputHelperView inputHelperView;
    public boolean isFocusedFlag = false;
    public int insertPosition;
    public int currentIndex;
    public ViewEditMoreFunctionPopBinding moreFunctionBinding;
    public ViewEditMoreFunctionBinding moreFunctionBinding2;
    public int baseBottomPadding;
    public CustomDialog currentDialog;
    public CustomDialog dialog;
    public NoteBgDialogFragment noteBgDialogFragment;

    public NoteEditRequest noteEditRequest;
    public Map<Integer, Integer> indexMap = new HashMap<>();
    public boolean isLocked = false;
    public HtmlConverter htmlConverter = new HtmlConverter();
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
     * Despite the name, running this only calls handleFocusChange(true).
     */
    public Runnable autoSaveRunnable = new Runnable() {
        @Override
        public void run() {
            handleFocusChange(true);
        }
    };
    /**
     * Touches a view, so it must run on the main thread.
     */
    public Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            getSavingTextBinding().savingText.setVisibility(View.GONE);
        }
    };
    public boolean autoSaveEnabled = true;
    /**
     * Final with no initializer, so it gets its value exactly once, during construction, and
     * cannot change afterwards.
     */
    public final int largeHeight;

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
        applyList(list);
    }

    /**
     * Only the text reaches applyText.
     */
    private void onTextSelected(int index, String text, int flag) {
        applyText(text);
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
}
