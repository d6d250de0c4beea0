/*
 * Holds the preview's display state: the file name of the current image, and whether the overlay
 * UI is shown, which starts as true and is flipped by toggleUiVisible.
 */
package com.pridelor.libbase.ui.preview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.utils.FileUtils;

public class ImagePreviewViewModel extends ViewModel {
    public MutableLiveData<String> currentUrl = new MutableLiveData<String>();
    // UI 可见性
    public MutableLiveData<Boolean> uiVisible = new MutableLiveData<>();

    public ImagePreviewViewModel() {
        uiVisible.setValue(true);
    }

    public void toggleUiVisible() {
        Boolean visible = uiVisible.getValue();
        uiVisible.setValue(!visible);
    }

    public void setCurrentUrl(String currentUrl) {
        // Only the name that FileUtils extracts from the path is stored, so bound text shows the
        // file name rather than the full URL.
        this.currentUrl.setValue(FileUtils.getFileNameFromPath(currentUrl));
    }
}
