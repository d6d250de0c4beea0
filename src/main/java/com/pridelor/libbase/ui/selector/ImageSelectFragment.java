/*
 * Abstract image picker that shows the device's images grouped by folder, with an optional camera
 * tile, and hands picks to subclasses through onImageSelected (single mode or a camera shot) or
 * onSelectionChanged (multi mode, on confirm). onViewCreated reads the arguments, builds the
 * adapters and observes the view model's folderList and mediaList. It then asks for media
 * permissions; once storage access is granted, loadFolders builds the folder list on a disk thread
 * and posts it. onFoldersLoaded copies it into the folders list shared with the popup adapter and
 * posts the first folder's images to the grid. Selection state lives in selectedPaths (ordered,
 * may repeat) and selectedCounts (a tally per path); both the grid and the selected strip read it,
 * and updateSelectedCount redraws them after every change.
 */
package com.pridelor.libbase.ui.selector;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.ImageSelectFragmentBinding;
import com.pridelor.libbase.databinding.ItemImageSelectedBinding;
import com.pridelor.libbase.databinding.LayoutRejectBinding;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.utils.DisplayUtil;
import com.pridelor.libbase.utils.FileUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.common.AppExecutors;
import app.common.DataBindingConfig;
import app.common.ViewType;

public abstract class ImageSelectFragment extends BaseFragment {
    public static final String TAG23 = ImageSelectFragment.class.getSimpleName();
    /**
     * Selection modes read from the "selectType" argument; anything other than "multi" leaves
     * single mode, where a tap selects immediately.
     */
    public static String SELECT_TYPE_ONLY = "only";
    public static String SELECT_TYPE_MULTI = "multi";
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_PERMISSION = 220;
    public ImageSelectViewModel viewModel;
    public ImageSelectFragmentBinding imageSelectBinding;

    public MediaAdapter mediaAdapter;
    public FolderSpinnerAdapter folderAdapter;
    public final List<LocalMediaFolder> folders = new ArrayList<>();

    public SelectedAdapter selectedAdapter;

    /**
     * Maximum picks in multi mode; stays 0 in single mode, and 0 in multi mode when the argument
     * is absent, so every tap then shows the limit toast.
     */
    public int limitCount;
    public String selectType = SELECT_TYPE_ONLY;
    /**
     * Picked paths in pick order; the same path can appear more than once because taps are not
     * de-duplicated, and SelectedAdapter holds this very list object.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Number of times each path occurs in selectedPaths; entries are decremented on removal but
     * never deleted, so a path can remain with a count of 0.
     */
    public HashMap<String, Integer> selectedCounts = new HashMap<>();
    /**
     * File handed to the camera app as its output target; onActivityResult inspects it when the
     * camera returns.
     */
    public File cameraFile;

    public ListPopupWindow folderPopup;

    public boolean isDarkTheme() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // limitCount is copied only together with a multi selectType, so a limit passed for single
        // mode is ignored.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String selectType = arguments.getString("selectType");
            int limitCount = arguments.getInt("limitCount");
            if (!TextUtils.isEmpty(selectType) && SELECT_TYPE_MULTI.equals(selectType)) {
                this.selectType = selectType;
                this.limitCount = limitCount;
            }
        }
        // The binding must be assigned before setupFolderPopup, which anchors the popup to a view
        // in it.
        imageSelectBinding = (ImageSelectFragmentBinding) getBinding();
        setupFolderPopup();
        CameraAdapter cameraAdapter = new CameraAdapter();
        mediaAdapter = new MediaAdapter(new LocalMedia.DiffCallback());
        ConcatAdapter concatAdapter;
        // When the camera tile is enabled it is placed first, so it takes position 0 of the
        // combined list.
        if (showCamera()) {
            concatAdapter = new ConcatAdapter(cameraAdapter, mediaAdapter);
        } else {
            concatAdapter = new ConcatAdapter(mediaAdapter);
        }
        imageSelectBinding.mediaRecycler.setAdapter(concatAdapter);
        // With no item animator, the many notifyDataSetChanged and notifyItemChanged calls redraw
        // cells without change animations.
        imageSelectBinding.mediaRecycler.setItemAnimator(null);

        viewModel.folderList.observe(getViewLifecycleOwner(), this::onFoldersLoaded);
        // The camera tile starts hidden and is shown once the first image list arrives;
        // notifyItemChanged(0) rebinds it because it sits at position 0.
        viewModel.mediaList.observe(getViewLifecycleOwner(), localMedia -> {
            mediaAdapter.submitList(localMedia);
            if (showCamera()) {
                cameraAdapter.setCameraVisible(true);
                concatAdapter.notifyItemChanged(0);
            }
        });
        imageSelectBinding.confirmButton.setOnClickListener(this::onConfirmClick);
        setupViews();
        setupSelectedList();

        if (arguments != null) {
            // Preselected paths are added after setupSelectedList, so the strip already points at
            // selectedPaths and only needs the refresh done by updateSelectedCount. A path listed
            // twice gets a count of 2.
            List<String> defaultSelectedList = (List<String>) arguments.getSerializable("defaultSelectedList");
            if (defaultSelectedList != null && defaultSelectedList.size() > 0) {
                selectedPaths.addAll(defaultSelectedList);
                for (String selectedPath : selectedPaths) {
                    if (selectedCounts.containsKey(selectedPath)) {
                        selectedCounts.put(selectedPath, selectedCounts.get(selectedPath) + 1);
                    } else {
                        selectedCounts.put(selectedPath, 1);
                    }
                }
            }
            // Called whenever arguments exist, even with no preselection, so the panel, confirm
            // button and count text start in the state matching an empty list.
            updateSelectedCount();
        }

        if (isDarkTheme()) {
            imageSelectBinding.topBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_select_pic_view_top_bg_dark));
            imageSelectBinding.toolbarBackground.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_select_pic_view_top_bg_dark));
            imageSelectBinding.mediaRecycler.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_select_pic_bg_dark));
            imageSelectBinding.backButton.setImageTintList(ContextCompat.getColorStateList(activity, R.color.color_select_pic_back_dark));
            imageSelectBinding.folderNameText.setTextColor(ContextCompat.getColor(activity, R.color.color_select_pic_folder_text_dark));
            imageSelectBinding.titleText.setTextColor(ContextCompat.getColor(activity, R.color.color_select_pic_folder_text_dark));
            applyStatusBarInset();
        }
    }

    @Override
    public void onInitView() {
        // Obtains the view model that onViewCreated observes and that createBindingConfig passes
        // to the layout.
        viewModel = getOwnViewModel(ImageSelectViewModel.class);
    }

    public final void setupFolderPopup() {
        // The popup's adapter wraps the folders field itself, so onFoldersLoaded only has to
        // refill that list and notify.
        folderPopup = new ListPopupWindow(activity);
        folderAdapter = new FolderSpinnerAdapter(activity, folders);
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setWidth(DisplayUtil.dpToPx(activity, 217.0F));
        folderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        folderPopup.setAnchorView(imageSelectBinding.toolbarAnchor);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(this::onFolderSelected);
    }

    public final void showFolderPopup() {
        if (folderPopup != null) {
            folderPopup.show();
        }
    }

    public final void dismissFolderPopup() {
        if (folderPopup != null) {
            folderPopup.dismiss();
        }
    }

    public final void setupSelectedList() {
        imageSelectBinding.selectedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Item identity and content are both string equality; an empty string never matches
        // anything, including another empty string.
        selectedAdapter = new SelectedAdapter(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(@NonNull @NotNull String oldItem, @NonNull @NotNull String newItem) {
                if (TextUtils.isEmpty(oldItem) || TextUtils.isEmpty(newItem)) {
                    return false;
                }
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull @NotNull String oldItem, @NonNull @NotNull String newItem) {
                if (TextUtils.isEmpty(oldItem) || TextUtils.isEmpty(newItem)) {
                    return false;
                }
                return oldItem.equals(newItem);
            }
        });
        imageSelectBinding.selectedList.setAdapter(selectedAdapter);
        // Because the adapter is given the live selectedPaths object, later edits to that list are
        // shown through notifyDataSetChanged in updateSelectedCount rather than by submitting the
        // list again.
        selectedAdapter.submitList(selectedPaths);
    }

    /**
     * Hook for subclasses; when it returns true, onViewCreated adds the camera tile in front of
     * the grid.
     */
    public boolean showCamera() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; the captured file's size decides. A non-empty file counts as a
        // photo, and an empty file, such as one left when the camera is cancelled, is deleted.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
                String absolutePath = cameraFile.getAbsolutePath();
                onImageSelected(absolutePath);
            } else {
                if (cameraFile != null && cameraFile.exists()) {
                    cameraFile.delete();
                }
            }
        }
    }

    public final void onCameraClick() {
        // hasCameraPermission and requestCamera come from the base class; once the permission is
        // granted, onPermissionsGranted calls openCamera.
        if (hasCameraPermission()) {
            openCamera();
        } else {
            requestCamera();
        }
    }

    public final void openCamera() {
        try {
            // Prefers app-specific external storage and falls back to internal files when that is
            // unavailable.
            File dir = activity.getExternalFilesDir(null);
            if (dir == null) {
                dir = activity.getFilesDir();
            }
            File cameraFile = FileUtils.createFile(dir, "CAPTURED_IMAGE.jpeg", false);
            // If the helper returns null, a timestamped name is used instead, for example
            // 1700000000000.jpg.
            if (cameraFile == null) {
                cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
            }
            this.cameraFile = cameraFile;
            dir.mkdirs();
            // Aborts with a toast when the directory still doesn't exist or createNewFile reports
            // the file was not newly created.
            if (!dir.exists() || !cameraFile.createNewFile()) {
                Toast.makeText(activity, "Can't take picture without an sdcard", Toast.LENGTH_SHORT).show();
                return;
            }
            // The content URI lets the camera app write into this app's private file; the
            // authority comes from getFileProviderAuthority. Any exception along the way is caught
            // and logged, and then no camera is launched.
            Uri photoUri = FileProvider.getUriForFile(activity, getFileProviderAuthority(), cameraFile);
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
        }
    }

    /**
     * Receives the tapped path in single mode and the captured file path after a camera shot.
     */
    public abstract void onImageSelected(String path);

    /**
     * Called with the live selectedPaths list when the confirm button is tapped in multi mode;
     * empty by default.
     */
    public void onSelectionChanged(ArrayList<String> paths) {
    }

    @Override
    public void onPermissionGranted(String permission) {
        super.onPermissionGranted(permission);
        // Marks the permission as missing and shows the rejection panel, whose button opens the
        // permission settings for the given permission.
        viewModel.hasPermission.postValue(false);
        LayoutRejectBinding binding = imageSelectBinding.rejectLayout;
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.permissionSetting.setOnClickListener(v -> launchSettingsPermission(permission));
    }

    @Override
    public void onPermissionsGranted(String... permissions) {
        super.onPermissionsGranted(permissions);
        if (permissions != null) {
            QLog.logDebug(TAG23, "permissions : " + permissions.toString());
            List<String> permissionsList = Arrays.asList(permissions);
            if (permissionsList != null) {
                // A storage grant starts folder loading and hides the rejection panel; a camera
                // grant, checked only when no storage permission is in the array, opens the
                // camera.
                if (permissionsList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || permissionsList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    loadFolders();
                    imageSelectBinding.rejectLayout.getRoot().setVisibility(View.GONE);
                } else if (permissionsList.contains(Manifest.permission.CAMERA)) {
                    openCamera();
                }
            } else {
                QLog.logDebug(TAG23, "permissionsList = null");
            }
        } else {
            QLog.logDebug(TAG23, "permissions = null");
        }

    }

    @Override
    public DataBindingConfig createBindingConfig() {
        // Binds the view model and a ClickHandler into the layout; the layout's back and folder
        // buttons call the handler's methods.
        return new DataBindingConfig(R.layout.image_select_fragment, ViewType.VIEW_TYPE_12, viewModel)
                .addBindingParam(ViewType.VIEW_TYPE_6, new ClickHandler());
    }

    public class ClickHandler {
        public void onBackClick() {
            navigateBack();
        }

        public void onFolderButtonClick() {
            // Ignored until onFoldersLoaded has filled the list, so an empty popup is never shown.
            if (folders.isEmpty()) return;
            showFolderPopup();
        }
    }

    public final void setupViews() {
        // Loading starts only after the permission result, through onPermissionsGranted, not
        // directly from here.
        requestMediaPermissions();
    }

    public final void loadFolders() {
        AppExecutors executors = new AppExecutors();
        // Folder scanning runs off the main thread; postValue delivers the result to the
        // folderList observer, onFoldersLoaded, on the main thread.
        executors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                viewModel.folderList.postValue(viewModel.loadFolders());
            }
        });
    }

    private void onFolderSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the folders field, which is the same list the popup adapter shows.
        LocalMediaFolder folder = folders.get(position);
        imageSelectBinding.folderNameText.setText(folder.getName());
        List<LocalMedia> images = folder.getImages();
        // A folder with no images changes the displayed name but leaves the previous images in the
        // grid.
        if (images != null && !images.isEmpty()) {
            viewModel.mediaList.postValue(images);
        }
        dismissFolderPopup();
    }

    private void onFoldersLoaded(List<LocalMediaFolder> folders) {
        // A null or empty result leaves the previous folders and grid untouched.
        if (folders != null && !folders.isEmpty()) {
            this.folders.clear();
            this.folders.addAll(folders);
            folderAdapter.notifyDataSetChanged();
            LocalMediaFolder localMediaFolder = folders.get(0);
            List<LocalMedia> localMedia = localMediaFolder.getImages();
            if (localMedia != null && !localMedia.isEmpty()) {
                // The permission flag is set true, and images are shown, only when the first
                // folder has images; otherwise the grid stays as it was.
                viewModel.hasPermission.postValue(true);
                viewModel.mediaList.postValue(localMedia);
            }
        }
    }

    /**
     * Central refresh after any change to selectedPaths or selectedCounts: it rebinds the strip
     * and the grid, scrolls to the newest pick and shows the panel and confirm button only while
     * something is selected.
     */
    public final void updateSelectedCount() {
        if (selectedAdapter != null) {
            selectedAdapter.notifyDataSetChanged();
        }
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }
        imageSelectBinding.selectedList.scrollToPosition(selectedPaths.size() - 1);
        imageSelectBinding.selectedPanel.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        imageSelectBinding.confirmButton.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        // The hint string gets the limit first and the current count second, for example limit 9
        // with 3 picks gives arguments "9" and "3".
        imageSelectBinding.selectedCountText.setText(getResources().getString(R.string.image_selected_count_hint
                , String.valueOf(limitCount), String.valueOf(selectedPaths.size())));
    }

    public void navigateBack() {
        getNavController().navigateUp();
    }

    private void onConfirmClick(View view) {
        onSelectionChanged(selectedPaths);
    }

    public class MediaAdapter extends ListAdapter<LocalMedia, MediaHolder> {

        public MediaAdapter(@NonNull DiffUtil.ItemCallback<LocalMedia> diffCallback) {
            super(diffCallback);
        }

        @Override
        public int getItemViewType(int position) {
            // A fixed type of 1, distinct from the camera tile's 100, so the two kinds of cell are
            // never mixed up.
            return 1;
        }

        @NonNull
        @Override
        public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_image_selector, parent, false);
            return new MediaHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
            LocalMedia data = getItem(position);
            MediaHolder.getItemView(holder).setTag(data);

            // getPath is the selection key, while getImagePath is only what is loaded into the
            // thumbnail.
            String path = data.getPath();
            // sizeMultiplier(0.33F) decodes each thumbnail at about a third of its target size to
            // save memory in the grid.
            Glide.with(holder.itemView)
                    .load(data.getImagePath())
                    .sizeMultiplier(0.33F)
                    .centerCrop()
                    .into(MediaHolder.getThumbView(holder));
            if (MediaHolder.getMaskLayout(holder) != null) {
                // The mask shows only for a positive count, so an image that was removed back to 0
                // loses its mask.
                MediaHolder.getMaskLayout(holder).setVisibility(selectedCounts.containsKey(path) && selectedCounts.get(path) > 0 ? View.VISIBLE : View.GONE);
            }
            // The badge text is set only for paths present in selectedCounts, so after removal it
            // can read "0" behind the hidden mask.
            if (selectedCounts.containsKey(path)) {
                MediaHolder.getCountView(holder).setText(String.valueOf(selectedCounts.get(path)));
            }

            MediaHolder.getItemView(holder).setOnClickListener(v -> onMediaClick(data, path, v));
        }

        private void onMediaClick(LocalMedia data, String path, View v) {
            // Single mode hands the path straight to the subclass and changes no selection state.
            if (SELECT_TYPE_ONLY.equals(selectType)) {
                onImageSelected(data.getPath());
            } else if (SELECT_TYPE_MULTI.equals(selectType)) {
                // The limit is checked before adding: with limitCount 3 and three picks, a fourth
                // tap only shows the toast.
                if (selectedPaths.size() >= limitCount) {
                    ToastUtils2.showShortSafe(activity, getString(R.string.image_selected_limit_count, String.valueOf(limitCount)));
                    return;
                }
                // Tapping an already picked image adds it again: two taps on one image put it
                // twice in selectedPaths and make its badge read 2.
                selectedPaths.add(path);
                if (selectedCounts.containsKey(path)) {
                    selectedCounts.put(path, selectedCounts.get(path) + 1);
                } else {
                    selectedCounts.put(path, 1);
                }
                MediaAdapter.this.notifyDataSetChanged();
                updateSelectedCount();
            }
        }
    }

    public static class MediaHolder extends RecyclerView.ViewHolder {
        /**
         * The holder keeps the views found once at construction so binding does not search the
         * layout again.
         */
        public final View rootView;
        public final ImageView thumbView;
        /**
         * Found by id and may be null when the inflated layout lacks it; onBindViewHolder checks
         * for that before use.
         */
        public ConstraintLayout maskLayout;
        public TextView countView;

        public MediaHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            thumbView = itemView.findViewById(R.id.iv_thumb_image);
            maskLayout = itemView.findViewById(R.id.cl_selected_mask);
            countView = itemView.findViewById(R.id.tv_count);
        }

        public static View getItemView(MediaHolder holder) {
            return holder.rootView;
        }

        public static ImageView getThumbView(MediaHolder holder) {
            return holder.thumbView;
        }

        public static ConstraintLayout getMaskLayout(MediaHolder holder) {
            return holder.maskLayout;
        }

        public static TextView getCountView(MediaHolder holder) {
            return holder.countView;
        }
    }

    public static class CameraHolder extends RecyclerView.ViewHolder {
        public CameraHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class CameraAdapter extends RecyclerView.Adapter<CameraHolder> {
        /**
         * Always one item; it is bound as GONE until setCameraVisible(true) and a rebind.
         */
        public boolean cameraVisible = false;

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            // A type number distinct from MediaAdapter's 1.
            return 100;
        }

        @Override
        public void onBindViewHolder(@NonNull CameraHolder holder, int position) {
            holder.itemView.setVisibility(cameraVisible ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> onCameraItemClick(v));
        }

        @NonNull
        @Override
        public CameraHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent, false);
            return new CameraHolder(view);
        }

        private void onCameraItemClick(View v) {
            onCameraClick();
        }

        public void setCameraVisible(boolean cameraVisible) {
            // Only stores the flag; the caller must rebind the item, as the mediaList observer
            // does with notifyItemChanged(0).
            this.cameraVisible = cameraVisible;
        }
    }

    public class SelectedAdapter extends ListAdapter<String, SelectedAdapter.SelectedHolder> {

        public SelectedAdapter(@NonNull @NotNull DiffUtil.ItemCallback<String> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @NotNull
        @Override
        public SelectedHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            ItemImageSelectedBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_image_selected, parent, false);
            return new SelectedHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull SelectedHolder holder, int position) {
            // Reads selectedPaths directly by position; this matches the adapter's own data
            // because the submitted list is the same object.
            String data = selectedPaths.get(position);
            Glide.with(holder.itemView)
                    .load(data)
                    .sizeMultiplier(0.33F)
                    .centerCrop()
                    .into(holder.binding.mediaIcon);

            holder.binding.remove.setOnClickListener(v -> {
                // remove(Object) deletes only the first occurrence, so for a path picked twice one
                // copy stays and its count goes from 2 to 1.
                selectedPaths.remove(data);
                if (selectedCounts.containsKey(data)) {
                    selectedCounts.put(data, selectedCounts.get(data) - 1);
                }
                updateSelectedCount();
            });
        }

        public class SelectedHolder extends RecyclerView.ViewHolder {
            public ItemImageSelectedBinding binding;

            public SelectedHolder(@NonNull @NotNull ItemImageSelectedBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    // Picks this app's FileProvider authority, preferring one ending in ".fileprovider" or ".provider".
    public final String getFileProviderAuthority() {
        // A FileProvider authority under this package that ends in ".fileprovider" or ".provider"
        // is returned at once. Otherwise the last FileProvider authority that starts with the
        // package name is used. For package com.example.app with only com.example.app.files, that
        // one is returned. With no match, or if the lookup throws, an empty string is returned.
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        try {
            ProviderInfo[] providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                String fbProviderName = null;
                for (ProviderInfo provider : providers) {
                    if (FileProvider.class.getName().equals(provider.name)) {
                        if (provider.authority != null && provider.authority.startsWith(packageName)) {
                            if (provider.authority.endsWith(".fileprovider") || provider.authority.endsWith(".provider")) {
                                return provider.authority;
                            }
                            fbProviderName = provider.authority;
                        }
                    }
                }
                if (fbProviderName != null) {
                    return fbProviderName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
