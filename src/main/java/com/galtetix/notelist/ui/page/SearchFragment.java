/*
 * Drives a note search screen in which typed text, saved-history chips, tag chips and category
 * chips each build a SearchQuery and pass it to SearchRequest. Results return through the output
 * observer into onSearchResult, which fills NoteAdapter, and updateEmptyState then switches
 * between the results list, the history scroll view and the empty panel. Typing is debounced on a
 * main-thread Handler, so only the last edit within the delay is searched. The fields searchTag,
 * categoryId and searchKeyword hold the active filter. onViewCreated reads
 * searchRequest.isArchive, so initViewModel must have set searchRequest before then.
 */
package com.galtetix.notelist.ui.page;

import app.note.util.KeyboardUtil;
import app.note.util.TagUtils;

import event.NoteRefreshEvent;
import model.SearchQuery;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.config.Const;
import com.galtetix.notelist.databinding.FragmentSearchBinding;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.domain.request.SearchRequest;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.adapter.ColorAdapter;
import com.galtetix.notelist.ui.page.adapter.NoteAdapter;
import com.galtetix.notelist.ui.page.adapter.SearchTypeAdapter;
import com.galtetix.notelist.ui.page.helper.GridListSpacingDecoration;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import app.data.repository.CategoryRepository;
import app.data.repository.SearchHistoryCache;

import reactive.RxUtils;

import app.dialog2.DialogUtils;

import app.log.LogUtils;

import layout.ListLayoutHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import binding.BindingIds;

import app.common.DataBindingConfig;

/**
 * Search page:
 * - text search
 * - tag search
 * - category search.
 */
public class SearchFragment extends BaseNoteFragment implements ColorAdapter.OnColorSelectedListener, SearchTypeAdapter.TypeSelectedListener, TextWatcher {
    public static final String TAG = "SearchFragment";
    /**
     * Bound to the layout as the vm variable. It is obtained in initViewModel and must be non-null
     * before getDataBindingConfig runs.
     */
    public SearchStates searchStates;
    /**
     * The last keyword passed to submitSearch. loadMoreNotes reuses it for later pages, and
     * resetSearch sets it to "".
     */
    public String searchKeyword;
    /**
     * Size of the result window. The first page asks for start 0 and end 30, and each later page
     * starts at the current item count.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * Debounce delay between the last text edit and the search it triggers.
     */
    public static final long SEARCH_DELAY_MS = 300L;
    public FragmentSearchBinding binding;
    public NoteAdapter noteAdapter;
    /**
     * The list that backs historyAdapter. initSearchHistory and the clear dialog change it in
     * place so the adapter keeps seeing the same list.
     */
    public List<String> historyList;
    public TagAdapter<String> historyAdapter;
    public TagAdapter<String> tagHistoryAdapter;
    /**
     * -1 means no category filter. 0 is the id given to the uncategorized chip built in
     * initCategoryTags.
     */
    public long categoryId = -1;
    public StringSelectListener historyTagListener;
    public StringSelectListener categorySelectListener;
    /**
     * An empty or null value means no tag filter. A non-empty tag takes precedence over categoryId
     * in submitSearch.
     */
    public String searchTag;
    public NoteDataRefreshMessages noteRefreshMessages;
    public SearchRequest searchRequest;
    /**
     * Static, so it is shared by every instance. The global layout listener writes it, and the
     * list's scroll listener reads it.
     */
    public static boolean isKeyboardVisible = false;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The debounce runnable most recently posted. afterTextChanged removes it before posting a new
     * one.
     */
    public Runnable pendingSearch;

    /**
     * Callback that tag and category chip clicks use to hand over the chosen string.
     */
    public interface StringSelectListener {
        void onSelect(String tag);
    }

    /**
     * Return BindingConfig
     *
     * @return {@link DataBindingConfig}
     */
    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Binds searchStates as the view model and a new SearchActions as the click handler object
        // used by the layout.
        return new DataBindingConfig(R.layout.fragment_search, BindingIds.vm, searchStates)
                .addBindingParam(BindingIds.click, new SearchActions());
    }

    /**
     * View life cycle
     *
     * @param view view
     * @param savedInstanceState not null will be a re-created from a previous saved state
     **/
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DataSdk.recordViewAsync(mActivity, "ct_page_search");
        // Every later step in this method uses binding, so it must be assigned first.
        binding = (FragmentSearchBinding) getBinding();
        // In archive mode the category and tag sections are hidden, which leaves only the text
        // search and its history.
        if (searchRequest.isArchive) {
            binding.tvCategoryTitle.setVisibility(View.GONE);
            binding.svCategoryData.setVisibility(View.GONE);
            binding.tagTitle.setVisibility(View.GONE);
            binding.svTagTitleData.setVisibility(View.GONE);
        }
        binding.resetView.setOnClickListener(this::onClearInputClick);
        binding.searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which schedules an empty-keyword
                // search that ends in resetSearch.
                binding.searchEdit.setText("");
                binding.searchDelete.setVisibility(View.GONE);
            }
        });
        binding.cancelSearch.setOnClickListener(this::onBackClicked);
        // Registers this fragment as the TextWatcher, so every edit goes through the debounce in
        // afterTextChanged.
        binding.searchEdit.addTextChangedListener(this);
        initHistoryTags();
        // Runs loadCategories through RxUtils.fromEmitterIo and passes the emitted list to
        // initCategoryTags, which builds the category chips.
        RxUtils.fromEmitterIo(SearchFragment::loadCategories).subscribe(this::initCategoryTags);
        initSearchHistory();
        setupNoteList();
        observeViewModel();
        initStateView();
        setupEditorAction();
        registerKeyboardListener();

        binding.ivClearSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history is cleared only when the user confirms in the dialog's button.
                DialogUtils.showOneButtonDialog(SearchFragment.this.mActivity, R.string.clear_search_history, R.string.clear_search_history_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the in-memory list, refreshes the chips, hides the history
                        // section and then wipes the stored history as well.
                        if (historyList != null) {
                            historyList.clear();
                            historyAdapter.notifyDataChanged();
                            binding.clSearchHistoryContainer.setVisibility(View.GONE);
                            SearchHistoryCache.getInstance().clearSearchHistory();
                        }
                    }
                });
            }
        });

    }

    /**
     * Reads the categories of the current user, found by open id, from the DAO. A null result is
     * replaced by an empty ArrayList so initCategoryTags always receives a list.
     */
    public static void loadCategories(ObservableEmitter<List<Category>> emitter) {
        List<Category> categories = CategoryRepository.getInstance().getCategoryDao().observeCategories(UserInfoManager.getInstance().getOpenId());
        emitter.onNext(categories == null ? new ArrayList<Category>() : categories);
    }

    /**
     * Init ViewModel instance
     */
    @Override
    public void initViewModel() {
        // The states and the request are scoped to this fragment. The refresh messages are
        // application-scoped, so they carry note changes made on other screens.
        searchStates = getFragmentScopeViewModel(SearchStates.class);
        searchRequest = getFragmentScopeViewModel(SearchRequest.class);
        noteRefreshMessages = getApplicationScopeViewModel(NoteDataRefreshMessages.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Archive mode comes from the fragment arguments and defaults to false when the key is
            // absent.
            searchRequest.isArchive = arguments.getBoolean("isArchive", false);
        }
    }

    /**
     * Configures the result list: layout manager, spacing, scroll behaviour and the adapter with
     * its click handling.
     */
    public final void setupNoteList() {
        binding.notesList.setHasFixedSize(true);
        int columns = ListLayoutHelper.getInstance().getSpanCount(mActivity, true);
        int spacing = getResources().getDimensionPixelSize(R.dimen.note_list_margin_top);

        // Walks backwards so that removing a decoration does not shift indices not yet visited. It
        // drops any earlier GridListSpacingDecoration so repeated setup does not stack spacing.
        for (int i = binding.notesList.getItemDecorationCount() - 1; i >= 0; i--) {
            RecyclerView.ItemDecoration item = binding.notesList.getItemDecorationAt(i);
            if (item instanceof GridListSpacingDecoration) {
                binding.notesList.removeItemDecoration(item);
            }
        }
        RecyclerView.LayoutManager layoutManager = ListLayoutHelper.getInstance().createLayoutManager(mActivity, true);
        binding.notesList.setLayoutManager(layoutManager);

        // The columns > 1 flag follows the span count, so a single column gets the non-grid
        // spacing variant.
        binding.notesList.addItemDecoration(new GridListSpacingDecoration(
                columns,
                spacing,
                true,
                columns > 1,
                Constants.NoteListType.DEFAULT
        ));

        binding.notesList.setItemAnimator(null);

        binding.notesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, a staggered grid has its span assignments recomputed, and
                // an open keyboard is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm instanceof StaggeredGridLayoutManager) {
                        ((StaggeredGridLayoutManager) lm).invalidateSpanAssignments();
                    }
                    if (SearchFragment.isKeyboardShown()) {
                        KeyboardUtil.hideKeyboard(binding.searchEdit);
                    }
                }
            }
        });

        noteAdapter = new NoteAdapter();
        noteAdapter.setListener(new NoteAdapter.NoteItemListener() {
            // 普通点击
            @Override
            public void onItemClick(Note note, int pos) {
                // A locked note opens only after unlocking, and only when note lock is enabled in
                // settings. Otherwise the keyboard is hidden and the editor is started with the
                // note id and a start timestamp.
                if (note.locked && SettingsHelper.isNoteLockEnable()) {
                    QLog.logDebug(TAG, "search click locked note : " + note.id);
                    showLockedNoteDialog(note);
                    return;
                }
                KeyboardUtil.hideKeyboard(binding.searchEdit);
                QLog.logDebug(TAG, "search click : " + note.id);
                Intent intent = new Intent(SearchFragment.this.getActivity(), EditNoteActivity.class);
                intent.putExtra("noteId", note.getId());
                intent.putExtra("startTime", System.currentTimeMillis());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(Note note, View view) {
            }

            @Override
            public void onHoldWithoutDrag() {
            }
        });

        binding.notesList.setAdapter(noteAdapter);
        // Display mode 1 for NoteAdapter in this screen.
        noteAdapter.setShowType(1);
    }

    /**
     * Opens the editor only when onUnlockResult reports success. This path passes only the note
     * id, without the startTime extra used on a direct click.
     */
    public final void showLockedNoteDialog(Note note) {
        DialogLockFragment dialog = DialogLockFragment.newInstance(this.mActivity, 4);
        dialog.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean success) {
                if (!success) {
                    return;
                }
                Intent intentEdit = new Intent(getActivity(), EditNoteActivity.class);
                intentEdit.putExtra("noteId", note.getId());
                startActivity(intentEdit);
            }

            @Override
            public void onSwitchMode() {

            }
        });
        dialog.show(getChildFragmentManager(), "322");
    }

    @Override
    public void onColorSelected(String color) {
        QLog.logDebug(TAG, "onColorSelected : " + color);
    }

    /**
     * On the first call it wraps the cached history in a new adapter. On later calls it refills
     * the same list with clear and addAll and notifies the adapter. Either way, the history
     * section is shown only when the list is not empty.
     */
    public final void initSearchHistory() {
        if (historyList == null) {
            historyList = SearchHistoryCache.getInstance().getSearchHistory();
            historyAdapter = new TagAdapter<String>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, String text) {
                    TextView tv = (TextView) LayoutInflater.from(SearchFragment.this.getContext()).inflate(R.layout.search_history, binding.flowLayout, false);
                    if (!TextUtils.isEmpty(text)) {
                        tv.setText(text);
                    } else {
                        // Blank history entries stay in the list but are hidden, so chip positions
                        // still match list indices.
                        tv.setVisibility(View.GONE);
                    }
                    return tv;
                }
            };

            // Putting the text into the box starts the debounced search through the watcher. Focus
            // is posted so the cursor moves to the end after the text change has been applied.
            binding.searchHistoryLayout.setOnTagClickListener(     (view, position, parent) -> {
                        String text = historyAdapter.getItem(position);
                        if (!TextUtils.isEmpty(text)) {
                            binding.searchEdit.setText(text);
                            binding.searchEdit.post(() -> focusSearchInput());
                        }
                        return false;
                });

            binding.searchHistoryLayout.setAdapter(historyAdapter);
        } else if (historyAdapter != null) {
            historyList.clear();
            historyList.addAll(SearchHistoryCache.getInstance().getSearchHistory());
            historyAdapter.notifyDataChanged();
        }
        if (historyList.isEmpty()) {
            binding.clSearchHistoryContainer.setVisibility(View.GONE);
        } else {
            binding.clSearchHistoryContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the box, hides the reset button, drops every filter and closes the keyboard.
     */
    private void onClearInputClick(View v) {
        binding.searchEdit.setText("");
        binding.resetView.setVisibility(View.GONE);
        resetSearch();
        KeyboardUtil.hideKeyboard(binding.searchEdit);
    }

    /**
     * Clears all three filters and the results, then returns to the idle layout, with results and
     * the empty panel hidden and the history scroll view shown.
     */
    public final void resetSearch() {
        searchTag = "";
        categoryId = -1;
        searchKeyword = "";
        // 清空列表
        if (noteAdapter != null) {
            noteAdapter.setNotes(new ArrayList<>());
        }
        if (binding != null) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.searchScrollview.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.searchDelete.setVisibility(View.GONE);
        }
    }

    private void focusSearchInput() {
        binding.searchEdit.requestFocus();
        binding.searchEdit.setSelection(binding.searchEdit.getText().length());
    }

    /**
     * Builds a first-page query for a non-empty keyword. A tag filter wins over a category filter:
     * with searchTag "work" and categoryId 3, the query is TYPE_TAG with tag "work". An empty
     * keyword clears the list and calls resetSearch, which also drops any tag and category.
     */
    public final void submitSearch(String keyword) {
        QLog.logDebug(TAG, "submitSearch : " + keyword);
        searchKeyword = keyword;
        if (!TextUtils.isEmpty(keyword)) {
            binding.searchDelete.setVisibility(View.VISIBLE);
            SearchQuery params = new SearchQuery();
            params.keyword = keyword;
            params.loadType = SearchQuery.LOAD_REFRESH;
            params.start = 0;
            params.end = PAGE_SIZE;
            if (!TextUtils.isEmpty(searchTag)) {
                params.searchType = SearchQuery.TYPE_TAG;
                params.tag = searchTag;
            } else if (categoryId != -1) {
                params.searchType = SearchQuery.TYPE_CATEGORY;
                params.categoryId = categoryId;
            }
            searchRequest.search(params);
        } else {
            if (noteAdapter != null) {
                noteAdapter.setNotes(new ArrayList<>());
            }
            binding.searchDelete.setVisibility(View.GONE);
            resetSearch();
        }
    }

    /**
     * The IME search key only saves a non-empty keyword to history and refreshes the chips. The
     * search itself comes from the text watcher. Returning true consumes the action.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = binding.searchEdit.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                SearchHistoryCache.getInstance().saveSearchKeyword(keyword);
                initSearchHistory();
            }
            KeyboardUtil.hideKeyboard(binding.searchEdit);
            return true;
        }
        return false;
    }

    public final void setupEditorAction() {
        binding.searchEdit.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * setText also schedules the debounced search, so the same keyword is submitted now and again
     * once the delay has passed.
     */
    private void doSearch(String keyword) {
        binding.searchEdit.setText(keyword);
        submitSearch(keyword);
    }

    /**
     * An empty tag is ignored. A tag search sends no keyword, and it leaves categoryId as it was.
     */
    private void searchByTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            searchTag = tag;
            SearchQuery params = new SearchQuery();
            params.loadType = SearchQuery.LOAD_REFRESH;
            params.searchType = SearchQuery.TYPE_TAG;
            params.tag = searchTag;
            params.start = 0;
            params.end = PAGE_SIZE;
            searchRequest.search(params);
        }
    }

    /**
     * Requests the next window after the items already shown. For example, with 30 notes loaded it
     * asks for start 30 and end 60. Only the keyword is carried over, not the tag, the category or
     * the search type.
     */
    public final void loadMoreNotes() {
        if (noteAdapter == null || noteAdapter.notes == null) return;
        SearchQuery params = new SearchQuery();
        params.loadType = SearchQuery.LOAD_MORE;
        params.keyword = searchKeyword;
        params.start = noteAdapter.notes.size();
        params.end = noteAdapter.notes.size() + PAGE_SIZE;
        searchRequest.search(params);
    }

    public final void initStateView() {
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreNotes();
    }

    /**
     * Both observers are bound to this fragment as their lifecycle owner.
     */
    public final void observeViewModel() {
        searchRequest.output(this, this::onSearchResult);
        noteRefreshMessages.output(this, this::onNoteDataRefreshed);
    }

    //搜索结果
    private void onSearchResult(SearchQuery backResult) {
        // A result with null notes leaves the list as it is. A refresh replaces the list and a
        // load-more appends to it. The keyword is passed on to the adapter before the list
        // changes.
        if (backResult.notes != null) {
            if (noteAdapter != null) {
                noteAdapter.setSearchKeyword(backResult.keyword);
            }
            if (backResult.loadType == SearchQuery.LOAD_REFRESH) {
                noteAdapter.setNotes(backResult.notes);
            } else {
                noteAdapter.appendNotes(backResult.notes);
            }
            updateEmptyState();
        }
        // Always ends the load-more state, even when no notes came back, so the footer does not
        // stay loading.
        binding.refreshLayout.finishLoadMore();
    }

    //页面需要刷新
    private void onNoteDataRefreshed(NoteRefreshEvent event) {
        QLog.logDebug(TAG, "noteDataRefreshMessages 新增/修改数据成功，刷新列表");
        if (noteAdapter != null) {
            List<Note> notes = noteAdapter.notes;
            if (notes != null && !notes.isEmpty()) {
                ArrayList<Long> noteIds = new ArrayList<>();
                for (Note note : notes) {
                    if (note != null) {
                        noteIds.add(note.getId());
                    }
                }
                RxUtils.<List<Note>>fromEmitterIo(emitter -> {
                    List<Note> byIds = NoteDataRequest.getInstance().getNotesByIds(noteIds);
                    // A null result emits nothing, so the list keeps its current contents.
                    if (byIds != null) {
                        emitter.onNext(byIds);
                    }
                }).subscribe(objects -> SearchFragment.this.displayNotes(objects));
            }
        }
    }

   private void displayNotes(List<Note> notes) {
        // Skips the update when the fragment is detached by the time the reload arrives.
        if (isDetached()) return;
        if (noteAdapter != null) {
            noteAdapter.setNotes(notes);
            updateEmptyState();
        }
    }

    /**
     * Shows the results list when there are notes, and otherwise the empty panel with its message.
     * The history scroll view is hidden in both cases. It reads noteAdapter.notes without a null
     * check.
     */
    public void updateEmptyState() {
        if (noteAdapter == null) return;
        if (!noteAdapter.notes.isEmpty()) {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.searchScrollview.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.searchScrollview.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.emptyDesc.setText(R.string.search_no_notes);
        }
    }

    /**
     * Builds chips from the current user's stored tags, each shown as "#tag". A click goes through
     * onTagHistoryClick to searchByTag. An empty tag list hides only the title.
     */
    public final void initHistoryTags() {
        List<String> tags = TagUtils.splitTags(SearchHistoryCache.getInstance().getCurrentUserTags());
        this.historyTagListener = this::searchByTag;
        binding.tagLayout.setOnTagClickListener(     (view,position,parent) -> onTagHistoryClick(tags, view, position, parent));
        tagHistoryAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView tv = (TextView) LayoutInflater.from(SearchFragment.this.getActivity()).inflate(R.layout.search_history, binding.tagLayout, false);
                if (!TextUtils.isEmpty(text)) {
                    tv.setText("#" + text);
                } else {
                    tv.setVisibility(View.GONE);
                }
                return tv;
            }
        };
        if (tags.isEmpty()) {
            binding.tagTitle.setVisibility(View.GONE);
        }
        binding.tagLayout.setAdapter(tagHistoryAdapter);
    }

    /**
     * A position beyond the captured tag list passes null, which searchByTag then ignores.
     */
    private boolean onTagHistoryClick(List tags, View view, int position, FlowLayout parent) {
        if (historyTagListener == null) return false;
        if (position < tags.size()) {
            historyTagListener.onSelect((String) tags.get(position));
        } else {
            historyTagListener.onSelect((String) null);
        }
        return false;
    }

    /**
     * Appends an uncategorized entry with id 0 to the given list and builds a name list with the
     * same indices for the chips. Clicks go through onCategoryTagClick to onCategorySelected with
     * the chip's name.
     */
    public final void initCategoryTags(List<Category> categories) {
        Category unCategory = new Category(App.getInstance().getResources().getString(R.string.search_uncategorized));
        unCategory.setId(0L);
        categories.add(unCategory);
        ArrayList<String> name = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            name.add(category.getName());
        }
        this.categorySelectListener = (value) -> onCategorySelected(categories, value);
        TagAdapter adapter = new TagAdapter<String>(name) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView tv = (TextView) LayoutInflater.from(SearchFragment.this.getContext()).inflate(R.layout.search_history, SearchFragment.this.binding.flowLayout, false);
                if (!TextUtils.isEmpty(text)) {
                    tv.setText(text);
                } else {
                    tv.setVisibility(View.GONE);
                }
                return tv;
            }
        };
        binding.flowLayout.setOnTagClickListener(
                (view,position,parent) -> onCategoryTagClick(adapter, view, position, parent));
        binding.flowLayout.setAdapter(adapter);
    }

    /**
     * Finds the category by name. If two share a name, the last one wins. With no match,
     * categoryId keeps its previous value and params.categoryId is left unset. Choosing a category
     * clears any tag filter.
     */
    private void onCategorySelected(List<Category> categories, String value) {
        searchTag = "";
        SearchQuery params = new SearchQuery();
        for (Category category : categories) {
            if (category.getName().equals(value)) {
                categoryId = category.getId();
                params.categoryId = categoryId;
            }
        }

        params.loadType = SearchQuery.LOAD_REFRESH;
        params.searchType = SearchQuery.TYPE_CATEGORY;
        params.start = 0;
        params.end = PAGE_SIZE;
        searchRequest.search(params);
    }

    @SuppressWarnings("rawtypes")
    private boolean onCategoryTagClick(TagAdapter adapterCategory, View view, int position, FlowLayout parent) {
        LogUtils.info("flowlayout onTagClick:" + position);
        categorySelectListener.onSelect((String) adapterCategory.getItem(position));
        return false;
    }

    public static boolean isKeyboardShown() {
        return isKeyboardVisible;
    }

    /**
     * Treats the keyboard as visible when the gap below the visible frame is more than 15% of the
     * decor height. For example, height 2000 and rect.bottom 1200 give 800, which is above 300, so
     * it counts as shown. A 100-pixel bar gives 100, which is not.
     */
    public final void registerKeyboardListener() {
        Window window = mActivity.getWindow();
        View decorView = window.getDecorView();

        // The keyboard counts as shown when it covers more than 15% of the window height
        globalLayoutListener = () -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int height = decorView.getHeight();
            int keyboardHeight = height - rect.bottom;
            isKeyboardVisible = keyboardHeight > height * 0.15;
        };

        // Registered on the activity's decor view, so it outlives this view unless onDestroyView
        // removes it.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the layout listener so the activity's decor view no longer holds a listener that
        // refers to this fragment.
        unregisterKeyboardListener();
    }

    public final void unregisterKeyboardListener(){
        final Window window = mActivity.getWindow();
        final View decorView = window.getDecorView();
        // A dead ViewTreeObserver throws if used, so removal happens only while it is alive. The
        // field is cleared either way.
        if (globalLayoutListener != null
                && decorView.getViewTreeObserver().isAlive()) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        globalLayoutListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saved theme id 5 switches the status bar to light text, and every other theme gets dark
        // text.
        boolean value = SettingsHelper.ThemeSettings.getSavedThemeId() == 5;
        ImmersionBar.with(this).statusBarDarkFont(!value).init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void onBackClicked(View view) {
        KeyboardUtil.hideKeyboard(binding.searchEdit);
        nav().navigateUp();
    }

    @Override
    public void onTypeSelected(String type) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cancels the pending search so fast typing produces a single search. Typing "abc" quickly
        // runs only "abc", 300 ms after the last key.
        if (pendingSearch != null) {
            mainHandler.removeCallbacks(pendingSearch);
        }

        // A null Editable becomes "". Surrounding spaces are trimmed, so spaces alone count as
        // empty and reset the search.
        final String keyword = s == null ? "" : s.toString().trim();
        pendingSearch = () -> onSearchTextChanged(keyword);
        mainHandler.postDelayed(pendingSearch, SEARCH_DELAY_MS);
    }

    private void onSearchTextChanged(@NonNull String query){
        submitSearch(query);
    }

    public static class SearchStates extends StateHolder {
    }

    /**
     * Passed to the layout as the click binding, so these methods run from view events declared in
     * the layout.
     */
    public class SearchActions {
        public void navigateBack() {
            nav().navigateUp();
        }

        public void onDefaultSearch() {
            // Searches Const.DEFAULT_KEYWORD the same way a history chip would, by filling the box
            // and submitting it.
            SearchFragment.this.doSearch(Const.DEFAULT_KEYWORD);
        }
    }

}
