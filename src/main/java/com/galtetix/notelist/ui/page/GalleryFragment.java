/*
 * Shows a note's images full screen in a swipeable pager, built in onViewCreated from the "list",
 * "index", "noteId" and parent-index arguments. Tapping or zooming an image toggles the top and
 * bottom bars through slide animations and system UI flags, and touches with two or more fingers
 * freeze paging. The bottom buttons go through GalleryActions. Edit opens the image editor, and
 * its result rewrites the current item and is reported to the parent under "key_gallery_fragment".
 * Delete asks for confirmation, reports under "EDIT_IMG_SUCCESS" and navigates up; save copies the
 * file into the shared Pictures collection and scans it. editLauncher is registered in
 * initViewModel, and openEditor relies on it being set.
 */
package com.galtetix.notelist.ui.page;

import com.pridelor.libbase.login.BR;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.databinding.FragmentGalleryBinding;
import com.galtetix.notelist.ui.page.adapter.GalleryAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.TouchEventListener;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.dialog2.DialogUtils;

import app.common.AppExecutors;

import me.minetsh.imaging.IMGEditActivity;

import notes.easy.android.mynotes.models.views.ToolbarView;

import app.crypto2.ShareUtils;

import app.common.DataBindingConfig;

public class GalleryFragment extends BaseFragment {

    /**
     * Key used both to read the parent index from the arguments and to send it back in the edit
     * and delete results, so the parent gets the same index it passed in.
     */
    public static final String INDEX_OF_PARENT_KEY = "indexOfParent";

    // 用于启动图片编辑并接收编辑结果
    public ActivityResultLauncher<Intent> editLauncher;

    /**
     * One pager entry: an id assigned from the image's position in the argument list, plus a file
     * path. onEditImageResult keeps the id and swaps only the path.
     */
    public static class GalleryItem {
        public int imageId;
        public String imagePath;

        public GalleryItem() {
        }

        public GalleryItem(int imageId, String imagePath) {
            this.imageId = imageId;
            this.imagePath = imagePath;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }

    /**
     * Backing list for the pager. The pager's current item is used directly as an index into it by
     * openEditor, saveToGallery, shareImage and onEditImageResult, so its order must match what
     * the adapter shows.
     */
    public ArrayList<GalleryItem> imageItems = new ArrayList<>();
    public FragmentGalleryBinding binding;
    public GalleryAdapter adapter;
    public Animation animOut;
    public Animation animIn;

    public Animation animTopOut;
    public Animation animTopIn;
    /**
     * Holds the state the next tap will apply rather than the current state. It starts true, so
     * the first tap hides the bars and then flips it to false.
     */
    public boolean barsHidden = true;
    public int parentIndex;
    /**
     * Starts at parentIndex and moves by exactly one per page selection in the direction of the
     * move. Example: parent index 5, opened on page 2, swipe to page 3 gives 6.
     */
    public int updatedIndex = 0;
    /**
     * Last selected page; onPageSelected compares against it to decide which way updatedIndex
     * moves.
     */
    public int currentIndex = 0;

    public long statusBarFlag;
    public GalleryActions actions;
    /**
     * Set by copyToPictures and read by saveToGallery right after that call returns, on the same
     * thread.
     */
    private boolean copyFailed;

    private void showDownloadToast() {
        // Cancelling first keeps repeated saves from stacking toasts.
        ToastUtils2.cancelToast();
        ToastUtils2.showShortSafe(mActivity, mActivity.getResources().getString(R.string.down_success));
    }

    private void onEditClick(View view) {
        // Sends the "edit" action with only the parent index (no image index, unlike delete), then
        // leaves the gallery.
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_OF_PARENT_KEY, parentIndex);
        bundle.putString("action", "edit");
        getParentFragmentManager().setFragmentResult("EDIT_IMG_SUCCESS", bundle);
        nav().navigateUp();
    }

    private void onDeleteClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_OF_PARENT_KEY, parentIndex);
        // The page showing when the user confirmed is the image reported for deletion.
        bundle.putInt("index", binding.fullscreenPager.getCurrentItem());
        bundle.putString("action", "delete");
        getParentFragmentManager().setFragmentResult("EDIT_IMG_SUCCESS", bundle);
        nav().navigateUp();
    }

    /**
     * 设置当前页
     */
    private void setCurrentPage(int index) {
        // The adapter is attached only here, after the posted delay. Passing false to
        // setCurrentItem lands directly on the requested page instead of animating from page 0.
        binding.fullscreenPager.setAdapter(adapter);
        // 设置当前页
        binding.fullscreenPager.setCurrentItem(index, false);
    }

    private void onMediaScanned(String path, Uri uri) {
        // The media scanner callback is not guaranteed to run on the main thread, so the toast is
        // posted to the main executor.
        new AppExecutors().getMainThread().execute(this::showDownloadToast);
    }

    private void onEditImageResult(ActivityResult result) {
        // Only a RESULT_OK result with data is applied; the editor returns the saved file in the
        // "path" extra.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null && adapter != null) {
                // The page showing when the editor returns is the one updated.
                int index = binding.fullscreenPager.getCurrentItem();
                String savedPath = data.getStringExtra("path");

                // 更新适配器中的项目
                List<GalleryItem> newList = new ArrayList<>(imageItems);
                // A copied list with a new GalleryItem at that position is submitted, so the
                // adapter sees a changed item instead of the same list object.
                GalleryItem oldItem = imageItems.get(index);
                newList.set(index, new GalleryItem(oldItem.getImageId(), savedPath));
                adapter.submitList(newList);
                // imageItems is updated too, so later position lookups read the edited path.
                imageItems.get(index).setImagePath(savedPath);
                // The parent receives updatedIndex, its own index for this image, not the pager
                // position.
                notifyImageUpdated(updatedIndex, savedPath);
            }
        }
    }

    public final void resetButtonConstraints() {
        // Rebuilds the bottom buttons as one horizontal chain in the order share, download, edit,
        // delete. It is only called when the resource flag mabu_gallery_btn_seq is true.
        ConstraintLayout layout = binding.bottomContainer;

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout);

        // 清除所有button的约束
        int[] buttonIds = new int[]{
                R.id.delete_layout,
                R.id.share_layout,
                R.id.edit_layout,
                R.id.download_layout};

        // Only START and END are cleared, so the layout's original horizontal links cannot
        // conflict with the new chain while vertical constraints stay as declared.
        for (int buttonId : buttonIds) {
            constraintSet.clear(buttonId, ConstraintSet.START);
            constraintSet.clear(buttonId, ConstraintSet.END);
        }

        // 重新建立约束（按照新的顺序）
        // 左边按钮（第一个）
        constraintSet.connect(R.id.share_layout, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(R.id.share_layout, ConstraintSet.END,
                R.id.download_layout, ConstraintSet.START);

        // 中间按钮1（第二个）
        constraintSet.connect(R.id.download_layout, ConstraintSet.START,
                R.id.share_layout, ConstraintSet.END);
        constraintSet.connect(R.id.download_layout, ConstraintSet.END,
                R.id.edit_layout, ConstraintSet.START);

        // 中间按钮2（第三个）
        constraintSet.connect(R.id.edit_layout, ConstraintSet.START,
                R.id.download_layout, ConstraintSet.END);
        constraintSet.connect(R.id.edit_layout, ConstraintSet.END,
                R.id.delete_layout, ConstraintSet.START);

        // 右边按钮（第四个）
        constraintSet.connect(R.id.delete_layout, ConstraintSet.START,
                R.id.edit_layout, ConstraintSet.END);
        constraintSet.connect(R.id.delete_layout, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END);

        constraintSet.applyTo(layout);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // A new GalleryActions is bound as the layout's listener variable, so the layout's button
        // bindings call its methods.
        actions = new GalleryActions();
        return new DataBindingConfig(R.layout.fragment_gallery, BR.vm, null)
                .addBindingParam(BR.listener, actions);
    }

    /**
     * 把图片复制到系统相册
     */
    public void copyToPictures(Context context, File sourceFile) {
        // Reset on every call. A missing source returns early with the flag still false.
        copyFailed = false;
        try {
            if (!sourceFile.exists()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= 29) {
                // 使用 MediaStore API (Android 10+)
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, sourceFile.getName());
                // Takes the text after the last dot, lower-cased; "a.PNG" gives "png" and
                // image/png. A name with no dot yields the whole name, which falls through to
                // image/jpeg.
                String ext = sourceFile.getName().substring(sourceFile.getName().lastIndexOf('.') + 1).toLowerCase();
                values.put(MediaStore.Images.Media.MIME_TYPE, "png".equals(ext) ? "image/png"
                        : "webp".equals(ext) ? "image/webp" : "image/jpeg");
                // Android 10 and later: the copy goes into Pictures/MyApp through MediaStore, and
                // a null insert result marks the copy as failed.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MyApp");

                Uri uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                );

                if (uri != null) {
                    try (OutputStream out = context.getContentResolver().openOutputStream(uri);
                         InputStream in = new FileInputStream(sourceFile)) {

                        // Copies 4096 bytes at a time until read returns -1. Try-with-resources
                        // closes both streams even when a write throws, and the exception reaches
                        // the catch below.
                        byte[] buffer = new byte[4096];
                        int length;
                        while ((length = in.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                        }
                        out.flush();
                    }
                } else {
                    copyFailed = true;
                }
            } else {
                // Android 9 及以下的传统方式
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File destFile = new File(picturesDir, sourceFile.getName());

                // 使用传统的IO流
                try (InputStream in = new FileInputStream(sourceFile);
                     OutputStream out = new FileOutputStream(destFile)) {

                    byte[] buffer = new byte[4096]; // 4KB缓冲区
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    out.flush();
                }

                // 通知媒体库
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan broadcast makes the new file visible to gallery apps on these older
                // versions.
                mediaScanIntent.setData(Uri.fromFile(destFile));
                context.sendBroadcast(mediaScanIntent);
            }

        } catch (Exception e) {
            // Failures only set the flag and print the trace; saveToGallery decides what to do
            // next.
            copyFailed = true;
            e.printStackTrace();
        }
    }

    public void setBarsHidden(boolean hidden) {
        if (hidden) {
            // Hiding uses immersive sticky mode with the layout drawn behind the bars. The light
            // status bar flag is kept in both branches.
            binding.galleryRoot.setSystemUiVisibility(
                    // 隐藏导航栏
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            // 全屏模式，内容延伸到状态栏和导航栏
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The out animations' end listeners set the views to GONE after the slide finishes.
            binding.topGroup.startAnimation(animTopOut);
            binding.bottomLayout.startAnimation(animOut);
        } else {
            // Showing resets the flags to only the light status bar. The in animations' start
            // listeners make the views VISIBLE before they slide in.
            binding.galleryRoot.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            binding.topGroup.startAnimation(animTopIn);
            binding.bottomLayout.startAnimation(animIn);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bundle bundle = new Bundle();
        // On leaving, the parent is always asked, under its own key, to refresh its bar font after
        // the immersive flags and hidden status bar set here.
        bundle.putBoolean("refresh_bar_font", true);
        getParentFragmentManager().setFragmentResult("key_gallery_bar_font", bundle);
    }

    /**
     * onDestroyView sends its bar-font request under its own key, so that request cannot replace
     * this result while the receiver is stopped and the result still waits for it.
     */
    public final void notifyImageUpdated(int index, String path) {
        Bundle bundle = new Bundle();
        // The receiver gets its own index (updatedIndex from onEditImageResult) and the path the
        // editor saved to.
        bundle.putInt("update_index", index);
        bundle.putString("update_path", path);
        getParentFragmentManager().setFragmentResult("key_gallery_fragment", bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, such as when the editor activity closes, so the status bar is
        // hidden again.
        updateStatusBar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments nothing below runs, including assignment of binding and adapter.
        if (arguments == null) return;

        binding = (FragmentGalleryBinding) getBinding();
        binding.galleryRoot.setOnViewTouchedListener(new TouchEventListener() {
            @Override
            public void onTouch(MotionEvent event) {
                int action = event.getActionMasked();
                int pointerCount = event.getPointerCount();

                // Any event with two or more pointers stops pager swiping so a pinch is not read
                // as a page swipe. ACTION_UP marks the last finger lifting, and only that or
                // CANCEL turns swiping back on.
                if (action == MotionEvent.ACTION_POINTER_DOWN || pointerCount >= 2) {
                    // 双指操作，禁用ViewPager滑动
                    binding.fullscreenPager.setUserInputEnabled(false);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // 手指抬起，恢复ViewPager滑动
                    binding.fullscreenPager.setUserInputEnabled(true);
                }
            }
        });
        adapter = new GalleryAdapter(arguments.getLong("noteId"), mActivity);
        adapter.setListener(new GalleryAdapter.OnScaleListener() {
            @Override
            public void onScale(float scale) {
                // In the -1 case the bars toggle using barsHidden. Otherwise zoom above 1 shows
                // the bars and zoom at or below 1 hides them, and barsHidden is set to the
                // opposite so the next toggle reverses that.
                if (scale == -1) {
                    setBarsHidden(barsHidden);
                    barsHidden = !barsHidden;
                } else {
                    if (scale > 1f) {
                        setBarsHidden(false);
                        barsHidden = true;
                    } else {
                        setBarsHidden(true);
                        barsHidden = false;
                    }
                }
            }
        });

        // 处理 args
        List<String> imageUrls = arguments.getStringArrayList("list");
        final int index = arguments.getInt("index", 0);
        parentIndex = arguments.getInt(INDEX_OF_PARENT_KEY, 0);
        updatedIndex = parentIndex;
        currentIndex = index;
        int imageId = 0;
        // Ids are assigned 0, 1, 2… in list order: ["a.jpg","b.jpg"] gives ids 0 and 1.
        for (String s : imageUrls) {
            Log.d("SecondFragment", s);
            imageItems.add(new GalleryItem(imageId, s));
            imageId++;
        }
        // 绑定数据
        adapter.submitList(imageItems);

        // 延迟一帧设置当前页
        Handler handler = new Handler(Looper.getMainLooper());
        // A zero delay still queues the page jump on the main looper, so it runs after
        // onViewCreated returns.
        handler.postDelayed(() -> setCurrentPage(index), 0);
        binding.fullscreenPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateToolbarTitle();
                // A jump across several pages still moves updatedIndex by only one step.
                if (position > currentIndex) {
                    updatedIndex++;
                } else if (position < currentIndex) {
                    updatedIndex--;
                }
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        // 先更新一下标题
        if (imageItems.size() > 0) {
            updateToolbarTitle();
        }
        // Each animation is loaded once and reused for every toggle.
        animOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_gallery_out);
        animTopIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_gallery_top_in);

        animIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_gallery_in);
        animTopOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_gallery_top_out);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animTopOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.topGroup.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animTopIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                binding.topGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setupToolbar(binding.toolbar);
        // A resource boolean chooses the alternate button order.
        if (getResources().getBoolean(R.bool.mabu_gallery_btn_seq)) {
            resetButtonConstraints();
        }
    }

    public final void updateToolbarTitle() {
        if (binding.toolbar != null) {
            // The title is one-based: current item 2 of 5 images shows "3/5".
            binding.toolbar.setToolbarTitle((binding.fullscreenPager.getCurrentItem() + 1) + "/" + imageItems.size());
        }
    }

    // 通知媒体扫描
    public final void scanMediaFile(String path) {
        // 获取文件类型
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String mimeType;

        switch (extension) {
            case "jpg":
            case "jpeg":
                mimeType = "image/jpeg";
                break;
            case "png":
                mimeType = "image/png";
                break;
            case "webp":
                mimeType = "image/webp";
                break;
            default:
                mimeType = "image/*";
        }
        // 通知媒体库更新
        MediaScannerConnection.scanFile(mActivity,
                new String[]{path},
                new String[]{mimeType},
                (scannedPath, uri) -> {
                    onMediaScanned(scannedPath, uri);
                });
    }

    public final void setupToolbar(ToolbarView toolbarView) {
        // Listeners are attached through binding.toolbar and styling through the parameter; the
        // only caller passes that same view.
        binding.toolbar.setOnToolbarClickListener(this::onEditClick);
        binding.deleteImage.setOnClickListener(this::onDeleteRequest);
        // 设置各种属性
        // 上下文相关属性
        toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getInstance(), R.color.theme_text_white_primary));
        // 左侧按钮
        toolbarView.setToolbarLeftResources(R.drawable.ic_arrow_back_24_white);
        toolbarView.setToolbarLeftBackground(R.drawable.shape_theme_ripple_cycle_white_20dp);
        // 右侧按钮1
        toolbarView.setToolbarRightBtn1Res(R.drawable.ic_draw_edit);
        toolbarView.setToolbarRightBtn1Background(R.drawable.shape_theme_ripple_cycle_white_20dp);
    }

    private void onDeleteRequest(View view) {
        // Confirming runs onDeleteClick. Dismissal reapplies the hidden status bar.
        DialogUtils.showOneTitleDialog(getActivity(), R.string.delete_pics, this::onDeleteClick, new CustomDialog.OnDismissListener() {
            @Override
            public void onDismiss2(CustomDialog dialog) {
                updateStatusBar();
            }
        });
    }

    /**
     * Bound to the layout as its listener. Each action uses the pager's current item as the index
     * into imageItems.
     */
    public class GalleryActions {
        public void deleteImage() {
            onDeleteRequest(null);
        }

        public void openEditor() {
            Intent intent = new Intent(getActivity(), IMGEditActivity.class);
            int currentIndex = binding.fullscreenPager.getCurrentItem();
            String currentPath = imageItems.get(currentIndex).getImagePath();
            intent.putExtra("IMAGE_URI", Uri.fromFile(new File(currentPath)));
            // The current path is passed both as the image to open and as the save target; the
            // editor's result comes back through onEditImageResult.
            intent.putExtra("IMAGE_SAVE_PATH", currentPath);
            intent.putExtra("THEME_STYLE", SettingsHelper.ThemeSettings.getThemeStyle());
            editLauncher.launch(intent);
        }

        public void saveToGallery() {
            int currentIndex = binding.fullscreenPager.getCurrentItem();
            String currentPath = imageItems.get(currentIndex).getImagePath();
            copyToPictures(mActivity, new File(currentPath));
            // The scan and its toast run only when the copy did not fail. The source path is
            // scanned, not the copied file.
            if (!copyFailed) {
                scanMediaFile(currentPath);
            }
        }

        public void shareImage() {
            int currentIndex = binding.fullscreenPager.getCurrentItem();
            String currentPath = imageItems.get(currentIndex).getImagePath();
            ShareUtils.shareImagePath(currentPath, getActivity());
        }
    }

    @Override
    public void initViewModel() {
        // Results from the editor are delivered to onEditImageResult through this launcher.
        editLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onEditImageResult
        );
    }

    public final void updateStatusBar() {
        // Hides the status bar through ImmersionBar and hands topLayout to it as the title bar, so
        // that view is adjusted for the status bar area.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .titleBar(binding.topLayout)
                .init();
    }
}
