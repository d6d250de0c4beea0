/*
 * Makes back press in the library about fragment also finish its host activity, after the base
 * handling.
 */
package com.galtetix.notelist.ui.page.activity.about;

import com.pridelor.libbase.appbase.ui.about.AboutFragment;

public class ScaffAboutFragment extends AboutFragment {

    @Override
    public void handleBackPress() {
        super.handleBackPress();
        activity.finish();
    }
}
