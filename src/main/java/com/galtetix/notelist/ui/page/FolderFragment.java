/*
 * Shows the folder page: the favourite, archive and trash counts, plus a list of user categories
 * that folds to seven rows and unfolds with an animated height change. onViewCreated finds the
 * views, starts a count query, wires the adapter, subscribes to category refresh messages and
 * loads categories off the main thread. Both the database load and refresh events end in
 * showCategories, which sizes the list and hands the categories to bindNoteCounts. bindNoteCounts
 * then submits them to the adapter together with per-category note counts. The categories field is
 * shared by the loader, showCategories and bindNoteCounts, and the adapter's expanded flag and
 * contentHeight tie the toggle to its animations.
 */
package com.galtetix.notelist.ui.page;

import com.pridelor.libbase.login.BR;

import event.CategoryRefreshEvent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.note.util.MainThreadUtil;
import app.note.util.VipManager;
import app.data.repository.CategoryRepository;

import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.NoteCountInfo;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.request.SimpleNoteRequest;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.CategorySettingActivity;
import com.galtetix.notelist.ui.page.activity.NoteFavActivity;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryListAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper.ThemeSettings;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.qlog.QLog;

import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import reactive.RxUtils;

import app.common.DataBindingConfig;

public class FolderFragment extends BaseNoteFragment {

    public static final String TAG = "FolderFragment";

    public TextView toggleText;
    public TextView collectionCountText;
    public TextView archiveCountText;
    public TextView trashCountText;
    public LinearLayout categoryListLayout;
    public RecyclerView categoryRecyclerView;
    public CategoryListAdapter categoryAdapter;

    /**
     * Full list height last measured by animateExpand. animateCollapse later uses it as its
     * starting height, so a collapse shrinks from the exact expanded size.
     */
    public int contentHeight;
    // 收起状态的高度（7项高度）
    public int collapsedListHeight;
    public AddCategoryStates categoryStates;
    public CategoryDataRefreshMessages categoryRefreshMessages;
    /**
     * Latest category list, from the database load or a refresh event. bindNoteCounts reads it
     * back when it submits to the adapter.
     */
    public List<Category> categories;
    public SimpleNoteRequest simpleNoteRequest;

    public ImageView vipIcon;

    public final void initViews(View view) {
        categoryListLayout = view.findViewById(R.id.ll_category_list);
        categoryRecyclerView = view.findViewById(R.id.rv_type);
        // Vertical scrolling is turned off, so the list shows only what its layout height allows.
        // Rows beyond the collapsed height appear only when the height is animated up.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false){

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        categoryAdapter = new CategoryListAdapter(mActivity, CategoryListAdapter.TYPE_FOLDER);
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setListener(new CategoryListAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position, Category item) {
                // Handle category item click
                Intent intent = new Intent(getActivity(), NoteListCommonActivity.class);
                // The category id, its name and the CATEGORY list type tell NoteListCommonActivity
                // which notes to list.
                intent.putExtra("cateId", item.getId());
                intent.putExtra("title", item.getName());
                intent.putExtra("type", Constants.NoteListType.CATEGORY.getValue());
                getHostActivity(FolderFragment.this).startActivity(intent);
            }

            @Override
            public void onItemMoreClick(int position, Category category, View anchorView) {

            }

            @Override
            public void onItemEdit(int position, Category category) {

            }
        });
        toggleText = view.findViewById(R.id.tv_toggle);
        toggleText.setOnClickListener(this::toggleExpand);
    }

    private void toggleExpand(View view) {
        // Folding only makes sense above seven rows. The adapter's items come from bindNoteCounts,
        // so nothing happens until a list has been submitted.
        if (categoryAdapter.getItems() == null || categoryAdapter.getItems().size() <= 7) return;

        boolean expanded = !categoryAdapter.isExpanded();
        if (expanded) {
            // Expanding: record the current (collapsed) height, switch the adapter to show every
            // row, then measure after the next layout pass. The new rows exist only once that pass
            // has run.
            int oldHeight = categoryRecyclerView.getHeight();
            categoryAdapter.setExpanded(expanded);
            categoryRecyclerView.post(() -> animateExpand(oldHeight));
        } else {
            // Collapsing keeps the adapter expanded while the height shrinks from contentHeight.
            // animateCollapse clears the flag only at the end, so rows don't vanish mid-animation.
            int targetHeight = contentHeight;
            categoryRecyclerView.post(() -> animateCollapse(targetHeight));
        }
        // The label flips at once rather than when the animation ends.
        toggleText.setText(expanded ? R.string.folder_close_str : R.string.folder_expand_str);
    }

    private void animateExpand(int oldHeight) {
        // 获取adapter真实内容高度
        int targetHeightNow = measureAdapterHeight(categoryRecyclerView);
        contentHeight = targetHeightNow;
        animateHeight(categoryRecyclerView, oldHeight, targetHeightNow, null);
    }

    private void animateCollapse(int oldHeight) {
        // 收起到7项高度
        animateHeight(categoryRecyclerView, oldHeight, collapsedListHeight, () -> {
            // Runs only after the height reaches collapsedListHeight, so the adapter drops back to
            // seven rows once they fill the view exactly.
            getCategoryAdapter(FolderFragment.this).setExpanded(false);
        });
    }

    public final void animateHeight(View view, int from, int to, Runnable onEnd) {
        // Each frame of the 300 ms animation writes the interpolated value into the view's layout
        // height. The optional onEnd runs once when the animator finishes.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> setViewHeight(view, animation));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) onEnd.run();
            }
        });
        valueAnimator.start();
    }

    public static void setViewHeight(View view, ValueAnimator animation) {
        // The cast is sound because the animator was built with ofInt, so every animated value is
        // an Integer.
        int animatedValue = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = animatedValue;
        view.setLayoutParams(layoutParams);
    }

    // 精确测量adapter的内容总高度
    public final int measureAdapterHeight(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return 0;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            totalHeight += holder.itemView.getMeasuredHeight();
        }
        return totalHeight;
    }

    // 有数据列表展示逻辑
    public final void showCategories(List<Category> categories) {
        // An empty or null list hides the whole category section and skips count binding, leaving
        // the adapter's previous contents untouched.
        if (categories == null || categories.isEmpty()) {
            categoryListLayout.setVisibility(View.GONE);
            return;
        } else {
            categoryListLayout.setVisibility(View.VISIBLE);
            // Every new list starts in the folded state, so the toggle label is reset to "expand".
            toggleText.setText(R.string.folder_expand_str);
        }
        if (categories.size() <= 7) {
            toggleText.setVisibility(View.GONE);
            categoryAdapter.setExpanded(false);
            // 恢复自适应高度
            ViewGroup.LayoutParams layoutParams = categoryRecyclerView.getLayoutParams();
            // Seven or fewer rows get a fixed height of one row dimension per item. For example,
            // three categories get three times that height, and the toggle is hidden.
            layoutParams.height = categories.size() * mActivity.getResources().getDimensionPixelSize(R.dimen.size_48dp);
            categoryRecyclerView.setLayoutParams(layoutParams);

        } else {
            // 延迟刷新，确保视图稳定再收起到7项高度
            categoryRecyclerView.post(() -> {
                refreshCategoryListDelayed();
            });
            toggleText.setVisibility(View.VISIBLE);
        }
        this.categories = categories;
        // The adapter is filled only here, after the field is set, because bindNoteCounts submits
        // the stored list rather than the argument.
        bindNoteCounts();
    }

    // 恢复固定高度支持动画
    private void refreshCategoryList() {
        // 恢复固定collapsedListHeight（7项高度）
        collapsedListHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.size_48dp) * 7;
        // 初始高度为collapsedListHeight
        ViewGroup.LayoutParams layoutParams = categoryRecyclerView.getLayoutParams();
        layoutParams.height = collapsedListHeight;
        categoryRecyclerView.setLayoutParams(layoutParams);
        QLog.logDebug(TAG, "refreshCategoryList--height : " + collapsedListHeight);
    }

    private void refreshCategoryListDelayed() {
        // 初始状态为收起
        categoryAdapter.setExpanded(false);
        // 延迟刷新，确保视图稳定再收起到7项高度
        categoryRecyclerView.postDelayed(() -> {
            refreshCategoryList();
        }, 50);
    }

    public final void bindNoteCounts() {
        // Gets a category-id-to-count map for the stored categories. Each emission sets the counts
        // first and then submits the list, so rows are bound with their counts.
        AddCategoryFragment.observeCategoryCounts(categories)
                .subscribe(new RxUtils.NoOpObserver<Map<Long, Integer>>() {
                    @Override
                    public void onNext(Map<Long, Integer> countMap) {
                        QLog.logDebug(TAG, "AddCategoryFragment.getNotes--categoryList : " + getCategories(FolderFragment.this).size());
                        categoryAdapter.setCountMap(countMap);
                        categoryAdapter.submitList(getCategories(FolderFragment.this));
                    }
                });
    }

    public final void refreshNoteCounts() {
        // loadNoteCounts does the database queries inside RxUtils.fromEmitterIo, and each emitted
        // NoteCountInfo is handed to showNoteCounts.
        RxUtils.fromEmitterIo(FolderFragment::loadNoteCounts)
                .subscribe((RxUtils.NoOpObserver<NoteCountInfo>) noteCountInfo -> {
                    showNoteCounts(noteCountInfo);
                });
    }

    public static void loadNoteCounts(ObservableEmitter<NoteCountInfo> emitter) {
        NoteCountInfo info = new NoteCountInfo();
        // Every count is filtered by the current user's open id, and the four totals are gathered
        // into one object before a single emission.
        String openId = UserInfoManager.getInstance().getOpenId();
        info.all = CategoryRepository.getInstance().getNoteDao().getAllCount(openId);
        info.trash = CategoryRepository.getInstance().getNoteDao().getTrashCount(openId);
        info.star = CategoryRepository.getInstance().getNoteDao().getStarCount(openId);
        info.favorite = CategoryRepository.getInstance().getNoteDao().getFavoriteCount(openId);
        emitter.onNext(info);
    }

    private void showNoteCounts(NoteCountInfo info) {
        // The result can arrive after the host activity has finished or the fragment has detached,
        // so the text views are only written while both are still live.
        if (mActivity != null && !mActivity.isFinishing() && !isDetached()) {
            collectionCountText.setText(String.valueOf(info.favorite));
            // The archive label shows the star count and the collection label shows the favourite
            // count.
            archiveCountText.setText(String.valueOf(info.star));
            trashCountText.setText(String.valueOf(info.trash));
        }
    }

    public final boolean isHomeFolderTab() {
        // True only when hosted by HomeActivity with tab index 1 selected. This keeps status bar
        // styling from being applied while another tab is showing.
        return mActivity instanceof HomeActivity
                && ((HomeActivity) mActivity).getCurrentTabIndex() == 1;
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // The fragment-scoped state holder is bound as the layout's page variable, with a
        // FolderClickHandler as its click variable. The field is read at the moment this is
        // called.
        return new DataBindingConfig(R.layout.fragment_folder, BR.page, categoryStates)
                .addBindingParam(BR.click, new FolderClickHandler());
    }

    @Override
    public void initViewModel() {
        categoryStates = getFragmentScopeViewModel(AddCategoryStates.class);
        // Refresh messages are application-scoped, so a category change published elsewhere in the
        // app reaches this fragment.
        categoryRefreshMessages = getApplicationScopeViewModel(CategoryDataRefreshMessages.class);
    }

    public static class AddCategoryStates extends StateHolder {
        /**
         * The repository's category LiveData is obtained once, when the state holder is
         * constructed.
         */
        public LiveData<List<Category>> categoryLiveData = CategoryRepository.getInstance().observeCategories();
    }

    public class FolderClickHandler {
        public void onClick(View view) {
            // Routes by view id: collection opens NoteFavActivity, archive and trash open
            // NoteListCommonActivity with their list type, and manage opens
            // CategorySettingActivity. Any other id does nothing.
            int id = view.getId();
            if (id == R.id.ll_collection) {
                // Handle Collection click
                Intent intent = new Intent(getContext(), NoteFavActivity.class);
                startActivity(intent);
            } else if (id == R.id.ll_archive) {
                // Handle Archive click
                Intent intent = new Intent(getContext(), NoteListCommonActivity.class);
                intent.putExtra("type", Constants.NoteListType.ARCHIVE.getValue());
                startActivity(intent);
            } else if (id == R.id.ll_trash) {
                // Handle Trash click
                Intent intent = new Intent(getContext(), NoteListCommonActivity.class);
                intent.putExtra("type", Constants.NoteListType.TRASH.getValue());
                startActivity(intent);
            } else if (id == R.id.tv_manager) {
                // Handle Manage Folders click
                Intent intent = new Intent(getContext(), CategorySettingActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void adjustTopLayout() {
        super.adjustTopLayout();
        if (isHomeFolderTab()) {
            // Dark status bar icons are used whenever a non-default theme style is active.
            ImmersionBar.with(this).
                    statusBarDarkFont(!ThemeSettings.isUsingDefaultStyle()).
                    init();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Counts are refetched each time the fragment becomes visible again, because notes may
        // have changed while it was hidden.
        if (!hidden) {
            refreshNoteCounts();
        }
    }

    @Override
    public boolean isSyncEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vipIcon = view.findViewById(R.id.iv_vip);
        // The VIP badge shows only when payment is enabled and the user is a VIP according to
        // either the cached VIP info or VipManager.checkVipStatus. Otherwise it is hidden.
        if(new PayManager().isPayOpen()) {
            if (VipInfoManager.getInstance().getVipInfo().isVip) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                if (VipManager.checkVipStatus()) {
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }
            }
        } else {
            vipIcon.setVisibility(View.GONE);
        }

        // These text views are looked up before the count query starts, because showNoteCounts
        // writes to them when the result arrives.
        collectionCountText = view.findViewById(R.id.tv_collection_count);
        archiveCountText = view.findViewById(R.id.tv_archive_count);
        trashCountText = view.findViewById(R.id.tv_trash_count);

        // 初始拉取一次
        refreshNoteCounts();
        // Views and the adapter are set up before subscribing to refresh messages, because a
        // delivered event goes straight into showCategories.
        initViews(view);
        observeCategoryRefresh();
        adjustTopLayout();
        vipIcon.setOnClickListener(this::onVipIconClick);
        loadCategoriesAsync();
    }

    public final void observeCategoryRefresh() {
        categoryRefreshMessages.output(this, this::onCategoryRefreshed);
    }

    public final void loadCategoriesAsync() {
        // Each call uses its own single-thread executor. shutdown lets the submitted load finish,
        // then the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::loadCategories);
        executor.shutdown();
    }

    private void loadCategories() {
        try {
            // Logged-out users query with a null open id.
            String targetOpenId = UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null;
            categories = CategoryRepository.getInstance().getCategoryDao().queryCategories(targetOpenId);
        } catch (Exception e) {
            // On failure, the categories field keeps its previous value. The main-thread step
            // still runs and shows whatever that value is; null hides the section.
            e.printStackTrace();
        }

        // View updates must happen on the main thread, so showing the list is posted there after
        // the background query.
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showCategoriesOn(FolderFragment.this, getCategories(FolderFragment.this));
            }
        });
    }

    public static AppCompatActivity getHostActivity(FolderFragment folderFragment) {
        return folderFragment.mActivity;
    }

    public static CategoryListAdapter getCategoryAdapter(FolderFragment folderFragment) {
        return folderFragment.categoryAdapter;
    }


    private void onCategoryRefreshed(CategoryRefreshEvent event) {
        // Events with no category list are ignored. Otherwise the list is cached on the App
        // instance before it is displayed.
        if (event.categories != null) {
            QLog.logDebug(TAG, "categoryDataRefreshMessages load success--" + event.categories.size());
            App.getInstance().setCategories(event.categories);
            showCategories(event.categories);
        }
    }

    public static List getCategories(FolderFragment folderFragment) {
        return folderFragment.categories;
    }

    public static void showCategoriesOn(FolderFragment folderFragment, List categoryList) {
        folderFragment.showCategories(categoryList);
    }

    private void onVipIconClick(View view) {
        VipManager.launchPurchase(mActivity);
    }
}
