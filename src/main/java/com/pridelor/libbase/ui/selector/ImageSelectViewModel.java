/*
 * Loads the device's image folders for an image selector and holds the LiveData that a screen
 * observes: the media list, the folder list and a permission flag that starts as true. loadFolders
 * returns its result instead of setting folderList, so the caller decides where the result goes.
 */
package com.pridelor.libbase.ui.selector;

import android.Manifest;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.error.ImageSelectPermissionException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.ui.LocalMediaLoader;
import com.pridelor.libbase.ui.MediaTypes;
import com.pridelor.libbase.ui.PictureSelectionConfig;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectViewModel extends AndroidViewModel {
    public static final String TAG = "ImageSelectViewModel";
    public MutableLiveData<List<LocalMedia>> mediaList = new MutableLiveData<>();
    public MutableLiveData<List<LocalMediaFolder>> folderList = new MutableLiveData<>();

    public MutableLiveData<Boolean> hasPermission = new MutableLiveData<>();


    public ImageSelectViewModel(@NonNull Application application) {
        super(application);
        // setValue may only be called on the main thread, so the view model has to be created
        // there.
        hasPermission.setValue(true);
    }


    /**
     * Returns an empty list when loading throws, so the return value alone cannot tell a failure
     * apart from a device with no images.
     */
    public List<LocalMediaFolder> loadFolders() {
        List<LocalMediaFolder> folders = new ArrayList<>();
        try {
            PictureSelectionConfig selectionConfig = PictureSelectionConfig.getInstance();
            // The shared PictureSelectionConfig instance is changed in place to images only, and
            // any later user of getInstance() sees that media type.
            selectionConfig.mediaType = MediaTypes.image();
            LocalMediaLoader loader = new LocalMediaLoader(getApplication(), selectionConfig);
            folders = loader.loadAllFolders();
        } catch (Exception e) {
            // On failure the current write and read storage permission results (PERMISSION_GRANTED
            // or PERMISSION_DENIED) are logged, and the exception's message is reported wrapped in
            // ImageSelectPermissionException.
            int write = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE);
            QLog.logDebug(TAG, "write : " + write);
            QLog.logDebug(TAG, "read : " + read);
            CrashReportHelper.reportCaughtException(new ImageSelectPermissionException(e.getMessage()));
        }
        return folders;
    }

    /**
     * 在ViewModel被清除时调用
     */
    @Override
    public void onCleared() {
        super.onCleared();
    }


}
