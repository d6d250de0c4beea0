/*
 * Crops a local image for use as a head image and returns the result through the parent fragment
 * manager. newInstance stores the file path under "url". onViewCreated loads that file into the
 * CropImageView and wires the buttons. The crop button encodes the cropped bytes as base64 on a
 * worker thread, caches them, and posts the result back on the UI thread. Every exit goes through
 * finishWithResult, which publishes a "crop_head" bundle and pops the back stack. Back navigation,
 * missing arguments and a null crop all send an empty base64 string.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.view.CropImageView;
import com.pridelor.libbase.ui.selector.ImageSelectViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;

import com.pridelor.libbase.login.BR;
import app.common.DataBindingConfig;

public class CropHeadFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onInitView and bound to the layout as viewModel.
     */
    public ImageSelectViewModel imageSelectViewModel;
    public CropImageView cropImageView;
    /**
     * Written by the worker thread after caching and read in finishWithResult. It stays null on
     * every exit except a successful crop, so the bundle then carries null.
     */
    public String cropHeadPath;

    public CropHeadFragment() {
        super();
        // Required empty public constructor
    }

    @NonNull
    public static CropHeadFragment newInstance(String localCropUrlPath) {
        Bundle args = new Bundle();
        args.putString("url", localCropUrlPath);
        CropHeadFragment fragment = new CropHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitView() {
        imageSelectViewModel = getOwnViewModel(ImageSelectViewModel.class);
    }

    @NonNull
    @Override
    public DataBindingConfig createBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_crop_head, BR.viewModel, imageSelectViewModel);
    }

    /**
     * A null bitmap gives "". NO_WRAP keeps the output on one line with no newlines, and PNG is
     * lossless, so the quality of 100 has no effect.
     */
    public final String bitmapToBase64(Bitmap bitmap) {
        String result = "";
        if (bitmap == null) return result;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        result = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP); //Base64工具类
        return result;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_crop) {
            showUploading();
            // Cropping, encoding and caching run off the UI thread, and only the result is posted
            // back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] imageToByte = cropImageView.getCroppedBytes(360, 360, 50);
                    // A null byte array skips caching, so cropHeadPath keeps its previous value
                    // and the result is empty.
                    if (imageToByte != null) {
                        String base64 = Base64.encodeToString(imageToByte, Base64.NO_WRAP);
                        cropHeadPath = cropImageView.saveBytesToCache(imageToByte);
                        // Views and the fragment manager must be touched on the UI thread, so
                        // releasing the uploading view and finishing are posted there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                releaseUploadingView();
                                finishWithResult(base64);
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                releaseUploadingView();
                                finishWithResult("");
                            }
                        });
                    }
                }
            }).start();


        } else if (view.getId() == R.id.iv_back) {
            finishWithResult("");
        } else if (view.getId() == R.id.iv_reset) {
            cropImageView.animateCenterCrop();
        } else if (view.getId() == R.id.iv_rotate) {
            cropImageView.rotateImage90();
        } else if (view.getId() == R.id.layout_top) {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle owner, so it is removed with the view. System back returns an
        // empty result instead of the default pop.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishWithResult("");
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);

        Bundle bundle = getArguments();
        // Missing arguments or an empty path close the fragment before any view is looked up, so
        // cropImageView stays null.
        if (bundle == null) {
            finishWithResult("");
            return;
        }
        String url = bundle.getString("url");
        if (url == null || TextUtils.isEmpty(url)) {
            finishWithResult("");
            return;
        }

        cropImageView = view.findViewById(R.id.crop_image);
        // loadBitmap gives null for a missing or undecodable file, and the view then receives
        // null.
        cropImageView.setBitmap(loadBitmap(new File(url)));
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.iv_reset).setOnClickListener(this);
        view.findViewById(R.id.iv_rotate).setOnClickListener(this);
        view.findViewById(R.id.tv_crop).setOnClickListener(this);
        view.findViewById(R.id.layout_top).setOnClickListener(this);
    }

    /**
     * The parent listens under "crop_head". An empty base64Url is sent for back, missing input, or
     * null crop bytes.
     */
    public final void finishWithResult(String base64) {
        Bundle result = new Bundle();
        result.putString("base64Url", base64);
        result.putString("cropHeadPath", cropHeadPath);
        getParentFragmentManager().setFragmentResult("crop_head", result);
        getParentFragmentManager().popBackStack();
    }

    /**
     * Decodes at full resolution with no sampling. Returns null when the file is null, does not
     * exist or cannot be decoded.
     */
    public Bitmap loadBitmap(File file) {
        Bitmap photoBmp = null;

        if (file != null && file.exists()) {
            photoBmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return photoBmp;
    }
}
