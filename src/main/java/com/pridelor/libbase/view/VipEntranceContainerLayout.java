package com.pridelor.libbase.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Holder for the VIP entrance that BaseFragment puts into the toolbar's menu area; found again by
 * its type when it has to be removed.
 */
public class VipEntranceContainerLayout extends LinearLayout {

    public VipEntranceContainerLayout(Context context) {
        super(context);
    }
}
