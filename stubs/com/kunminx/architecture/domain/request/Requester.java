// Stand-in for com.kunminx.architecture.domain.request.Requester of kunminx Jetpack-MVVM
// architecture (not served): the ViewModel base class of a page's data requests.
package com.kunminx.architecture.domain.request;

import androidx.lifecycle.ViewModel;

public class Requester extends ViewModel {
}
