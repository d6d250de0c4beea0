/*
 * Membership banner that mirrors VIP status: it observes the VIP info LiveData forever and
 * re-renders through updateLabel, and a tap starts payment via PayManager. updateLabel hides the
 * whole view when payment is off and sets its styling by toggling the selected state of each
 * child. unregisterObserver must be called to detach the forever observer.
 */
package com.pridelor.libbase.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.PayManager;

public class VipLabelView extends ConstraintLayout {

    public ImageView vipBackground;
    public ConstraintLayout backgroundLayout;
    public ImageView vipIcon;
    public TextView titleView;
    public TextView subTitleView;
    public TextView moreButton;

    public Observer<VipInfoEntity> vipObserver;

    public VipLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Views are looked up before the observer is registered, since observeForever can call
        // updateLabel immediately with an existing value.
        initViews(context);
        registerObserver();
    }

    /**
     * Reads the current state from the managers instead of using the observed entity, so refresh
     * and the observer give the same result.
     */
    public final void updateLabel() {
        boolean payOpen = new PayManager().isPayOpen();
        setVisibility(payOpen ? VISIBLE : GONE);
        VipInfoEntity infoBeanLiveData = VipInfoManager.getInstance().getVipInfo();
        boolean isVip = infoBeanLiveData.isVip;
        // A logged-out user is shown as non-VIP even if the cached VIP info says otherwise.
        if(!UserInfoManager.getInstance().getUserInfoBean().isLogin()) {
            isVip = false;
        }
        // Background, layout and icon are null-checked and skipped if findViewById found nothing.
        if(vipBackground != null) {
            vipBackground.setSelected(isVip);
        }
        if(backgroundLayout != null) {
            backgroundLayout.setSelected(isVip);
        }

        if(vipIcon != null) {
            vipIcon.setSelected(isVip);
        }
        titleView.setSelected(isVip);
        subTitleView.setSelected(isVip);
        moreButton.setSelected(isVip);

        // Title and slogan come from the VIP info whatever the login state, while the button text
        // follows the adjusted isVip.
        titleView.setText(infoBeanLiveData.title);
        subTitleView.setText(infoBeanLiveData.slogan);
        moreButton.setText(
                isVip
                        ? getResources().getString(R.string.my_vip_container_more_text_selected)
                        : getResources().getString(R.string.my_vip_container_more_text_unselected)
        );
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qnet_view_vip_label, this, true);

        vipBackground = findViewById(R.id.iv_vip_background);
        backgroundLayout = findViewById(R.id.cl_background);
        vipIcon = findViewById(R.id.iv_vip_icon);
        titleView = findViewById(R.id.tv_vip_title);
        subTitleView = findViewById(R.id.tv_vip_sub_title);
        moreButton = findViewById(R.id.tv_more_bt);
    }

    public final void registerObserver() {
        vipObserver = this::onVipChanged;
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipObserver);
        // The whole banner is the click target; each tap creates a new PayManager and asks it to
        // start payment.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayManager().tryStartPay(getContext());
            }
        });
    }

    public void unregisterObserver() {
        if(vipObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipObserver);
        }
    }

    private void onVipChanged(VipInfoEntity entity) {
        updateLabel();
    }

    public void refresh() {
        updateLabel();
    }
}
