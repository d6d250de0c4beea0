/*
 * Image picker for the avatar flow: a picked image opens CropHeadFragment, and a non-empty
 * "crop_head" result is passed on to PreviewHeadFragment as "select_head" before this picker pops
 * itself. Back presses and navigateBack send empty strings, which the preview treats as a cancel.
 * The camera and dark theme are enabled, and immersive mode is turned off on each resume.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;

public class SelectHeadFragment extends ImageSelectFragment {

    public static SelectHeadFragment newInstance() {
        return new SelectHeadFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Last picked path; it is also passed straight to the crop screen.
     */
    public String selectedPath;




    @Override
    public void onImageSelected(String path) {
        // 保存路径并打开裁剪页面（替换当前页面）
        selectedPath = path;
        CropHeadFragment cropHeadFragment = CropHeadFragment.newInstance(path);
        // Replaces the contents of crop_container and adds a back stack entry, so back from
        // cropping returns to the picker.
        getParentFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.slide_in_right,  // 进入
                R.anim.slide_out_left,  // 退出
                R.anim.slide_in_left,  // 弹出进入
                R.anim.slide_out_right // 弹出退出
        ).replace(R.id.crop_container, cropHeadFragment).addToBackStack(null).commit();
    }

    @Override
    public boolean showCamera() {
        return true;
    }

    @Override
    public boolean isDarkTheme() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        disableImmersive();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routes the system back press through closeWithHeadResult so the preview always receives
        // a result.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closeWithHeadResult("", "");
            }
        });
        // An empty base64 string from cropping is ignored, which leaves the picker open.
        getParentFragmentManager().setFragmentResultListener("crop_head", this, (key, bundle) -> {
            String base64Url = bundle.getString("base64Url");
            String cropHeadPath = bundle.getString("cropHeadPath");
            if (!TextUtils.isEmpty(base64Url)) {
                closeWithHeadResult(base64Url, cropHeadPath);
            }
        });
        // Shows the container that the crop screen is placed into.
        View cropView = view.findViewById(R.id.crop_container);
        if (cropView != null) {
            cropView.setVisibility(View.VISIBLE);
        }
    }

    public final void closeWithHeadResult(String base64Url, String cropHeadPath) {
        Bundle result = new Bundle();
        result.putString("base64Url", base64Url);
        result.putString("cropHeadPath", cropHeadPath);
        getParentFragmentManager().setFragmentResult("select_head", result);
        // Pops the top back stack entry, which is the picker added by
        // PreviewHeadFragment.openSelectHead.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void navigateBack() {
        closeWithHeadResult("", "");
    }
}
