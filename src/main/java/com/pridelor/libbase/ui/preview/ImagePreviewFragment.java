/*
 * Full-screen image preview that pages through URLs supplied by a subclass, loading each with
 * Glide into a zoomable PhotoView. onViewCreated picks the starting page from the initial URL and
 * installs PhotoPagerAdapter and a page listener. Every page change goes through showPage, which
 * updates currentUrl and the ImagePreviewViewModel. Tapping a photo toggles the view model's
 * uiVisible flag, and onVisibilityChanged adjusts the system UI in response. PreviewActions is
 * bound into the layout and forwards back, download, share and edit to navigation or to the
 * abstract handlers, passing the URL of the visible page.
 */
package com.pridelor.libbase.ui.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.ImagePreviewFragmentBinding;
import com.pridelor.libbase.utils.DisplayUtil;

import java.util.Arrays;
import java.util.List;

import app.common.DataBindingConfig;
import app.common.ViewType;

public abstract class ImagePreviewFragment extends BaseFragment {


    /**
     * Set in onInitView; showPage and createBindingConfig both read it, so it must be set before
     * they run.
     */
    public ImagePreviewViewModel viewModel;

    /**
     * URL of the page on screen; the PreviewActions methods read it at click time, so they always
     * act on the page currently shown.
     */
    public String currentUrl;
    public String[] imageUrls;

    public ImagePreviewFragmentBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onInitView() {
        viewModel = getOwnViewModel(ImagePreviewViewModel.class);
    }


    /**
     * Observer of uiVisible: true applies setFullscreenFlags to the pager, false calls
     * hideSystemUi on it.
     */
    private void onVisibilityChanged(Boolean visible) {
        if (visible) {
            setFullscreenFlags(binding.viewPager);
        } else {
            hideSystemUi(binding.viewPager);
        }
    }

    /**
     * Runs only when a navigation bar background is present. The preview image gets a bottom
     * margin equal to the bar height, and the delete text gets a fixed 26dp converted to pixels.
     * Each view then needs requestLayout, because changing LayoutParams in place does not schedule
     * a new layout.
     */
    public final void adjustBottomMargins() {
        if (DisplayUtil.hasNavigationBarBackground(activity)) {
            int navigationBarHeight = DisplayUtil.getNavigationBarHeight(activity);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.previewImage.getLayoutParams();
            lp.bottomMargin = navigationBarHeight;
            binding.previewImage.requestLayout();

            ConstraintLayout.LayoutParams lpDelete = (ConstraintLayout.LayoutParams) binding.deleteText.getLayoutParams();
            lpDelete.bottomMargin = DisplayUtil.dpToPx(activity, 26.0F);
            binding.deleteText.requestLayout();
        }
    }

    /**
     * index must lie within imageUrls; an empty array leaves currentUrl untouched. The view model
     * receives the full URL and reduces it to a file name itself.
     */
    public final void showPage(int index) {
        if (imageUrls.length > 0) {
            currentUrl = imageUrls[index];
            viewModel.setCurrentUrl(currentUrl);
        }
    }


    public abstract String[] getImageUrls();

    public abstract String getInitialUrl();


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageUrls = getImageUrls();
        String initialUrl = getInitialUrl();
        List<String> imageList = Arrays.asList(imageUrls);
        // indexOf compares with equals, so the initial URL must match an entry exactly. With urls
        // {a, b, c} and initial b, start is 1; with an unknown initial URL it is -1 and falls back
        // to page 0.
        int start = imageList.indexOf(initialUrl);
        if (start == -1) start = 0;


        // The page listener is added only after setCurrentItem, so the first page never reaches
        // onPageSelected; this call sets currentUrl for it explicitly.
        showPage(start);
        binding = (ImagePreviewFragmentBinding) getBinding();
        binding.viewPager.setAdapter(new PhotoPagerAdapter(imageUrls, viewModel));
        binding.viewPager.setCurrentItem(start);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must come after binding is assigned, since it reads the binding's views.
        adjustBottomMargins();

        // Tied to the view lifecycle so updates stop when the view is destroyed; LiveData delivers
        // the current value, true from the view model constructor, as soon as the owner starts.
        viewModel.uiVisible.observe(getViewLifecycleOwner(), this::onVisibilityChanged);
    }

    @Override
    public DataBindingConfig createBindingConfig() {
        // Binds viewModel under VIEW_TYPE_12 and a fresh PreviewActions under VIEW_TYPE_6 for the
        // layout's binding expressions.
        return new DataBindingConfig(R.layout.image_preview_fragment, ViewType.VIEW_TYPE_12, viewModel)
                .addBindingParam(ViewType.VIEW_TYPE_6, new PreviewActions());

    }

    public abstract void onDownload(String url);

    public abstract void onShare(String url);

    public abstract void onEdit(String url);


    public class PreviewActions {


        public void goBack() {
            getNavController().navigateUp();
        }

        public void downloadCurrent() {
            onDownload(currentUrl);
        }

        public void shareCurrent() {
            onShare(currentUrl);
        }

        public void editCurrent() {
            onEdit(currentUrl);
        }
    }


    /**
     * 简单的 PagerAdapter 实现
     */
    public static class PhotoPagerAdapter extends PagerAdapter {
        /**
         * Keeps the array and view model by reference, creates one PhotoView per page in
         * instantiateItem and removes it in destroyItem.
         */
        public String[] urls;
        public ImagePreviewViewModel viewModel;

        public PhotoPagerAdapter(String[] urls, ImagePreviewViewModel viewModel) {
            this.urls = urls;
            this.viewModel = viewModel;
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnClickListener(this::onPhotoClick);

            // thumbnail(0.33f) first shows the same image at a third of its size, then the full
            // load replaces it.
            Glide.with(photoView)
                    .load(urls[position])
                    .thumbnail(0.33f)
                    .into(photoView);

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        private void onPhotoClick(View v) {
            viewModel.toggleUiVisible();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }
    }
}
