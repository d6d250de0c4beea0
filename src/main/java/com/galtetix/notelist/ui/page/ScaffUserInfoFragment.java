/*
 * Finishes the hosting activity on back press, replacing the inherited handling.
 */
package com.galtetix.notelist.ui.page;

import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;

public class ScaffUserInfoFragment extends UserInfoFragment {
    @Override
    public void handleBackPress() {
        activity.finish();
    }
}
