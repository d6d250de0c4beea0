/*
 * Shows one page of the welcome guide from a WelcomeBean passed in its arguments. onInitView puts
 * the bean in this fragment's own WelcomeChildViewModel and fetches the activity-scoped
 * WelcomeFragmentViewModel. onViewCreated then binds the bean's colour, images, texts and optional
 * looping video to the layout. Clicks do not act here: they post the bottom button text, the
 * top-right text or the top-left icon id to the shared view model, and WelcomeFragmentDialog
 * observes it. The video starts only when no privacy prompt is pending, either on resume or
 * through a privacy completion listener.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ViewIds;
import com.pridelor.libbase.appbase.databinding.WelcomeChildFragmentBinding;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeBean;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;

import app.common.AppConfig;
import app.common.DataBindingConfig;

public class WelcomeChildFragment extends BaseFragment {
    public WelcomeChildViewModel childViewModel;
    public WelcomeFragmentViewModel fragmentViewModel;
    public WelcomeChildFragmentBinding childBinding;

    /**
     * The bean is stored under "welcomeData", the key onInitView reads back, and putSerializable
     * requires WelcomeBean to be Serializable.
     */
    public static WelcomeChildFragment newInstance(WelcomeBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("welcomeData", bean);
        WelcomeChildFragment fragment = new WelcomeChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing when no bean was passed. Optional views are made visible only when set:
     * rightTopTextView for non-empty text, and leftTopIconView and videoView for a non-zero
     * resource id. Otherwise they keep the visibility the layout gives them.
     */
    public final void bindData() {
        if (childViewModel.bean != null) {
            // The bean holds a colour resource id, which is resolved to a colour value here.
            childBinding.rootLayout.setBackgroundColor(activity.getResources().getColor(childViewModel.bean.getBackgroundColorResId()));
            childBinding.backgroundIconView.setImageResource(childViewModel.bean.getBackgroundIconResId());
            childBinding.bottomTextView.setText(childViewModel.bean.getBottomBtText());
            if (!TextUtils.isEmpty(childViewModel.bean.getRightTopText())) {
                childBinding.rightTopTextView.setVisibility(View.VISIBLE);
                childBinding.rightTopTextView.setText(childViewModel.bean.getRightTopText());
            }
            if (childViewModel.bean.getLeftTopIconResId() != 0) {
                childBinding.leftTopIconView.setVisibility(View.VISIBLE);
                childBinding.leftTopIconView.setImageResource(childViewModel.bean.getLeftTopIconResId());
            }
            if (childViewModel.bean.getVideoResId() != 0) {
                childBinding.videoView.setVisibility(View.VISIBLE);
                // A raw resource is addressed by an android.resource URI built from the package
                // name and the numeric resource id.
                childBinding.videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + childViewModel.bean.getVideoResId()));
                childBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        // Looping is set each time the player is prepared, so the clip repeats
                        // while it plays.
                        player.setLooping(true);
                    }
                });
            }

            childBinding.bottomTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed label is posted, not a page index. The dialog compares it with
                    // the next and complete strings to decide whether to page forward or finish.
                    fragmentViewModel.buttonAction.setValue(childBinding.bottomTextView.getText().toString().trim());
                }
            });

            // The listener is attached even when the view stays hidden.
            childBinding.rightTopTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentViewModel.jumpEvent.setValue(childBinding.rightTopTextView.getText().toString().trim());
                }
            });

            childBinding.leftTopIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon resource id only signals the click: the dialog dismisses on any
                    // non-null value.
                    fragmentViewModel.finishEvent.setValue(childViewModel.bean.getLeftTopIconResId());
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no privacy prompt pending, a visible video starts each time the page resumes. While
        // a prompt is pending, the listener added in onViewCreated starts it instead.
        if (!AppConfig.getInstance().isShowPrivacy() && childBinding.videoView.getVisibility() == View.VISIBLE) {
            childBinding.videoView.start();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before bindData, which uses childBinding throughout.
        childBinding = (WelcomeChildFragmentBinding) getBinding();
        bindData();
        if (AppConfig.getInstance().isShowPrivacy()) {
            // 隐私弹窗处理完成后再开始播放视频
            PrivacyUpdateCallBackManager.getInstance().addListener(new PrivacyUpdateCallBackManager.Listener() {
                @Override
                public void onComplete() {
                    // A listener like this is added by each page whose view is created while the
                    // prompt is pending, so each such page starts its own video on completion.
                    if (childBinding.videoView != null) {
                        childBinding.videoView.start();
                    }
                }
            });
        }
    }

    @Override
    public void onInitView() {
        // The child model is private to this page, while the activity-scoped model is shared with
        // the dialog and every other page. createBindingConfig hands childViewModel to the layout,
        // so it must be assigned first.
        childViewModel = getOwnViewModel(WelcomeChildViewModel.class);
        fragmentViewModel = getActivityViewModel(WelcomeFragmentViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the bean stays null, and bindData leaves the layout as inflated.
            WelcomeBean welcomeBean = (WelcomeBean) arguments.getSerializable("welcomeData");
            childViewModel.bean = welcomeBean;
        }
    }

    @Override
    public DataBindingConfig createBindingConfig() {
        return new DataBindingConfig(R.layout.welcome_child_fragment, ViewIds.ViewModel, childViewModel);
    }

    @Override
    public String getPageName() {
        return "引导页子页面";
    }

    @Override
    public String getPageSuffix() {
        return "WelcomeChildFragment";
    }
}
