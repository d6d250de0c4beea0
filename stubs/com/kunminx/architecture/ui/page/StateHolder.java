// Stand-in for com.kunminx.architecture.ui.page.StateHolder of kunminx Jetpack-MVVM architecture
// (not served): the ViewModel base class a page's bound states derive from.
package com.kunminx.architecture.ui.page;

import androidx.lifecycle.ViewModel;

public class StateHolder extends ViewModel {
}
