/*
 * Shows one category's backgrounds in a grid and turns a tap into a selection callback,
 * downloading the background first when its images are not ready. The dialog builds each page
 * through newPageInstance and then the setters. onViewCreated reads the arguments, creates the
 * adapter and passes it bgList and selectedIndex, so setBgList and setSelectedIndex must run
 * before the view exists, while the listeners are read only when an item is tapped. A ready
 * background is reported at once through categoryListener with the page index. A background that
 * needs a download is reported only after the download succeeds, and a failed download shows a
 * toast and is reported to EditorPerfReporter.
 */
package com.galtetix.notelist.ui.page;

import app.log.LogUtils;

import app.note.util.EditorPerfReporter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.easy.android.mynotes.models.adapter.NoteBgAdapter;

import callback.AddCategoryInterface;

import qcom.zhouyou.http.exception.ApiException;

import app.crypto2.FileUtils;

/**
 * 背景图片列表Fragment
 */
public class NoteBgPageFragment extends Fragment {

    public long noteId;

    public String mId;         //背景分类的id
    /**
     * Pager position of this page, passed back with every onNoteBgSelected.
     */
    public int mIndex;
    public RecyclerView recyclerView;
    public NoteBgAdapter adapter;
    public List<NoteBgBean> bgList;
    public boolean showAddView;
    public AddCategoryInterface categoryListener;
    public NoteBgDialogFragment.OnBgSelectListener itemListener;
    /**
     * Holds the selected background id from the dialog, handed to the adapter together with the
     * list.
     */
    public int selectedIndex;


    /**
     * Same as newInstance.
     */
    public static NoteBgPageFragment newPageInstance(long noteId, String id, int position, boolean showAddView) {
        return newInstance(noteId,id, position, showAddView);
    }

    /**
     * The argument keys must match those read in onViewCreated.
     */
    public static NoteBgPageFragment newInstance(long noteId, String id, int position, boolean showAddView) {
        NoteBgPageFragment fragment = new NoteBgPageFragment();
        Bundle args = new Bundle();
        args.putLong("noteId", noteId);
        args.putString("mId", id);
        args.putInt("mIndex", position);
        args.putBoolean("showAddView", showAddView);
        fragment.setArguments(args);
        return fragment;
    }

    public NoteBgPageFragment() {
        // bgList starts non-null so that setBgList can run before the fragment is attached.
        bgList = new ArrayList<>();
    }

    public void setBgList(List<NoteBgBean> bgList) {
        // Entries are copied into this fragment's own list, so later changes to the caller's list
        // are not seen.
        this.bgList.clear();
        this.bgList.addAll(bgList);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutManager();
    }

    public final void updateLayoutManager() {
        // Called from onViewCreated and on configuration changes; recyclerView is null before the
        // view exists and the context is null once the fragment is detached.
        if (recyclerView != null && getContext() != null) {
            GridLayoutManager gridLayoutManager;
            // Columns: 10 on a landscape tablet, 6 on a portrait tablet, 4 on any other device.
            if (ScreenUtils.isTablet(getContext())) {
                if (ScreenUtils.isLandscape(getContext())) {
                    gridLayoutManager = new GridLayoutManager(getContext(), 10, GridLayoutManager.VERTICAL, false);
                } else {
                    gridLayoutManager = new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false);
                }
            } else {
                gridLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
            }
            gridLayoutManager.setItemPrefetchEnabled(false);
            // A new manager is set on each call, so the column count follows rotation.
            recyclerView.setLayoutManager(gridLayoutManager);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();

        // Arguments overwrite the fields; without a bundle the current values stay.
        if (null != args) {
            mIndex = args.getInt("mIndex");
            noteId = args.getLong("noteId");
            mId = args.getString("mId");
            showAddView =  args.getBoolean("showAddView");
        }

        recyclerView = view.findViewById(R.id.recommend_color_recycler);
        // showAddView is passed to the adapter, and add taps arrive through onAddClick.
        adapter = new NoteBgAdapter(showAddView);
        adapter.setOnListCallbackListener(new NoteBgAdapter.OnListCallback() {
            @Override
            public void onAddClick(View v) {
                if (categoryListener != null) {
                    categoryListener.onAddClick();
                }
            }

            @Override
            public void onClick(View v, NoteBgAdapter.NoteBgViewHolder holder, NoteBgBean noteBg) {
                // Taps are ignored once the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LogUtils.info("onClick id:" + noteBg.getId());
                // Listeners and the download receive the result of copy(), while readiness below
                // is read from the adapter's own item.
                final NoteBgBean bgBean = noteBg.copy();
                if (itemListener != null) {
                    itemListener.onBgSelected(bgBean);
                }

                if (!noteBg.isImagesReady()) {//需要去下载资源文件
                    // The progress indicator replaces the download icon while the download runs.
                    holder.download.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.VISIBLE);
                    ResNoteBgManager.getInstance().downloadBgResource(bgBean, new ResNoteBgManager.BgDownloadListener() {
                        @Override
                        public void onDownloadStart(NoteBgBean bgBean) {

                        }

                        @Override
                        public void updateDownloadProgress(NoteBgBean bgBean, long totalSize, float currentSize, float progress) {

                        }

                        @Override
                        public void onDownloadSuccess(NoteBgBean downloadedBg, String path) {
                            // Selection is reported with the captured copy before the file check,
                            // so an empty or zero-size download is still selected and only
                            // reported as a size error.
                            if (categoryListener != null) {
                                categoryListener.onNoteBgSelected(bgBean, mIndex);
                            }
                            holder.download.setVisibility(View.GONE);
                            holder.progress.setVisibility(View.GONE);
                            // 下载完成了
                            if (TextUtils.isEmpty(path) || FileUtils.getFileSize(new File(path)) == 0) {
                                EditorPerfReporter.getInstance().reportDownloadError(
                                        getContext(), "" + noteId, path, EditorPerfReporter.downloadSizeErrorType, EditorPerfReporter.downloadZeroSizeMessage);
                            }
                        }

                        @Override
                        public void onDownloadFailed(NoteBgBean bgBean, Throwable t) {
                            // Indicators are reset before the activity check, so the row shows its
                            // download icon again even when no toast follows.
                            holder.download.setVisibility(View.VISIBLE);
                            holder.progress.setVisibility(View.GONE);
                            FragmentActivity activity = getActivity();
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            String errMsg;
                            // An ApiException with code 100 gets the no-network text; every other
                            // failure gets the download error text followed by the throwable's
                            // message.
                            if (t instanceof ApiException) {
                                if (((ApiException) t).getCode() == 100) {
                                    errMsg = activity.getString(R.string.exception_no_network);
                                    ToastUtils2.postShort(activity, errMsg);
                                } else {
                                    errMsg = activity.getString(R.string.error_download_note_background) + t.getMessage();
                                    ToastUtils2.postShort(activity, errMsg);
                                }
                            } else {
                                errMsg = activity.getString(R.string.error_download_note_background) + t.getMessage();
                                ToastUtils2.postShort(activity, errMsg);
                            }
                            // bgBean here is the failure callback's argument, which shadows the
                            // copy captured above; its path and the toast text are reported.
                            EditorPerfReporter.getInstance().reportDownloadError(
                                    getContext(), "" + noteId, bgBean.getBgPath(), EditorPerfReporter.downloadBgType, errMsg
                            );
                        }
                    });
                } else {
                    // A ready background is reported straight away with this page's index.
                    if (categoryListener != null) {
                        categoryListener.onNoteBgSelected(bgBean, mIndex);
                    }
                }
            }
        });

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        // With no item animator, item updates show no change animations.
        recyclerView.setItemAnimator(null);
        updateLayoutManager();
        // The adapter receives the list, the selected id and this category's id.
        adapter.setList(bgList,selectedIndex, mId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain recommend_color_recycler, which onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_color_recommend, container, false);
    }

    public void setCategoryListener(AddCategoryInterface categoryListener) {
        this.categoryListener = categoryListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Read only in onViewCreated, so a call made after that does not reach the adapter.
        this.selectedIndex = selectedIndex;
    }

    public void setItemListener(NoteBgDialogFragment.OnBgSelectListener itemListener) {
        this.itemListener = itemListener;
    }
}
