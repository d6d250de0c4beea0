package com.galtetix.notelist.ui.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LiveData;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.TitleOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.databinding.ViewEditCategoryBinding;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionPopBinding;
import com.galtetix.notelist.databinding.ViewEditTagBinding;
import com.galtetix.notelist.ui.page.adapter.CategoryAdapter;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import app.data.repository.CategoryRepository;
import app.crypto2.NoteEventHelper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for editing a note; it receives text changes and click events itself and keeps the
 * editor, adapters and popup bindings as fields.
 */
public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    public ViewEditCategoryBinding categoryBinding;
    public ViewEditTagBinding tagBinding;
    public ViewEditMoreFunctionPopBinding moreFunctionBinding;
    public EditNoteStates states;
    public EditNoteAdapter editAdapter;
    public CategoryAdapter categoryAdapter;
    public RTManager rtManager;
    public static boolean historyApplied;
    public int columnCount = 2;
    /**
     * Handler() binds to the Looper of the creating thread, so every Runnable posted below runs on
     * that thread.
     */
    public Handler handler = new Handler();

    public int editMode;
    public String content;
    public int cursorPosition;

    public ActivityResultLauncher<Intent> imagePickerLauncher;

    public final void updateEditor() {
    }

    public final void applyTitle(String title){
        editAdapter.applyOperation(new TitleOperation(title, 0L));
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
                if (!isAdded() || getAttachedActivity(EditNoteFragment.this) == null
                        || getHostActivity(EditNoteFragment.this).isFinishing()) {
                    return;
                }

                // 1. 绑定富文本输入框
                EditNoteFragment fragment = EditNoteFragment.this;
                // The helper view has to be stored before the registration below reads it back
                // through getInputHelperView.
                setInputHelperView(fragment, getInputViewBinding(fragment).inputHelperView);

                // 2. 注册 RT 编辑器
                if (getRtManager(EditNoteFragment.this) != null) {
                    getRtManager(EditNoteFragment.this).〇O〇oo8O〇O(getBinding(EditNoteFragment.this).editorView,
                            getInputHelperView(EditNoteFragment.this));
                }
            }
        });
    }

    /**
     * Gson adapter storing a Uri as its string form; a null Uri is written as JSON null.
     */
    public static class UriTypeAdapter extends TypeAdapter<Uri> {
        @Override
        public Uri read(JsonReader in) throws IOException {
            String uriString = in.nextString();
            return uriString == null ? null : Uri.parse(uriString);
        }

        @Override
        public void write(JsonWriter out, Uri value) throws IOException {
            out.value(value == null ? null : value.toString());
        }
    }

    public class ToolbarActions {
        public void doNothing() {
        }

        public void showCategoryPopup(View anchor) {
            EditNoteFragment.handleCategoryView(EditNoteFragment.this, anchor);
            EditNoteFragment.setToolbarVisible(EditNoteFragment.this, false);
        }

        public void showMoreMenu(View anchor) {
            EditNoteFragment.updateFontSize(EditNoteFragment.this);
            EditNoteFragment fragment = EditNoteFragment.this;
            fragment.showMoreFunctionPopup(anchor, fragment);
            EditNoteFragment.setToolbarVisible(EditNoteFragment.this, false);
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
                    EditNoteFragment.getRtManager(EditNoteFragment.this).〇O8();
                    EditNoteFragment.refreshAfterHistory(EditNoteFragment.this);
                }
            };
            EditNoteFragment.getHandler(EditNoteFragment.this).postDelayed(undoRunnable, 50L);
            EditNoteFragment.setToolbarVisible(EditNoteFragment.this, false);
        }

        public void redo() {
            if (redoRunnable != null) {
                EditNoteFragment.getHandler(EditNoteFragment.this).removeCallbacks(redoRunnable);
            }
            NoteEventHelper.postKeyEvent("ct_e_redo");

            redoRunnable = new Runnable() {
                public void run() {
                    historyApplied = true;
                    EditNoteFragment.getRtManager(EditNoteFragment.this).o〇0〇OoO();
                    EditNoteFragment.refreshAfterHistory(EditNoteFragment.this);
                }
            };
            EditNoteFragment.getHandler(EditNoteFragment.this).postDelayed(redoRunnable, 50L);
            EditNoteFragment.setToolbarVisible(EditNoteFragment.this, false);
        }

        public void saveNote() {
            // The saving mark comes before prepareSave and saveData so it is already set while
            // they run.
            EditNoteFragment.markSaving(EditNoteFragment.this, true);
            EditNoteFragment.prepareSave(EditNoteFragment.this);
            EditNoteFragment.this.saveData(false);
        }

        public void onFinishClick(View anchor) {
            EditNoteFragment.this.shareNote();
            EditNoteFragment.setToolbarVisible(EditNoteFragment.this, false);
        }

        public void onCloseClick() {
            EditNoteFragment.refreshToolbar(EditNoteFragment.this);
            EditNoteFragment.setToolbarVisible(EditNoteFragment.this, false);
        }

        public void resetFormat() {
            EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(-1);
            EditNoteFragment.setEditorFocus(EditNoteFragment.this, true);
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

    public static class EditNoteStates extends StateHolder {
        /**
         * A new note starts in a category named by the "uncategorized" string resource.
         */
        public State<Category> category = new State<>(new Category(App.getInstance().getString(R.string.uncategorized)));
        public State<Boolean> isEditable = new State<>(false);
        public State<Boolean> isLoading = new State<>(false);
        public State<List<String>> tagsState = new State<>(new ArrayList<>());
        public State<String> keywordState = new State<>("");
        /**
         * Live list from the repository, obtained once when the holder is constructed.
         */
        public LiveData<List<Category>> categories;

        public EditNoteStates(){
            categories = CategoryRepository.getInstance().observeCategories();
        }
    }

}
