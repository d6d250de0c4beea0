/*
 * Shows a transparent screen that asks the system, through MediaStore.createWriteRequest, for
 * write access to the image or video files whose paths arrive in the launching intent, and reports
 * the outcome to the FileUpdatePermissionController singleton. start() packs the paths into the
 * "updateFileList" extra. onCreate maps each path to a media Uri, builds the write request and
 * launches it through writeRequestLauncher. onPermissionResult then calls notifySuccess or
 * notifyCancelled and closes the screen. pendingUris is the state shared between the launch in
 * onCreate and that result callback.
 */
package com.pridelor.libbase.ui.permission;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.file.FileShareHelper;
import com.pridelor.libbase.utils.FileUpdatePermissionController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹出系统的图片/视频文件修改权限弹窗
 */
public class FileUpdatePermissionActivity extends BaseActivity {
    public static final String TAG25 = "FileUpdatePermissionActivity";
    public static final int REQUEST_CODE = 112;


    /**
     * Uris resolved in onCreate and sent in the write request; onPermissionResult walks the same
     * list after a grant, so it has to be filled before the launcher fires.
     */
    public ArrayList<Uri> pendingUris;


    public FileUpdatePermissionActivity() {
        super();
        // The Activity Result API requires registration before the activity reaches STARTED, and a
        // final field assigned in the constructor meets that, so the launcher is ready when
        // onCreate calls launch.
        writeRequestLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                this::onPermissionResult
        );
    }


    /**
     * Paths are copied into a new ArrayList because putStringArrayListExtra takes an ArrayList;
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-activity Context such as the
     * application.
     */
    public static void start(Context context, List<String> updatePaths) {
        Intent intent = new Intent(context, FileUpdatePermissionActivity.class);
        intent.putStringArrayListExtra("updateFileList", new ArrayList<>(updatePaths));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final ActivityResultLauncher<IntentSenderRequest> writeRequestLauncher;

    /**
     * RESULT_OK means the user accepted the system dialog for the Uris in the request; on Q and
     * above each pending Uri is then passed to the controller's deleteUri before notifySuccess.
     * Any other result code is reported as a cancel.
     */
    private void onPermissionResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            // 权限已授予
            for (Uri uri : pendingUris) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileUpdatePermissionController.getInstance().deleteUri(this, uri);
                }
            }
            FileUpdatePermissionController.getInstance().notifySuccess();
        } else {
            // 用户拒绝权限
            FileUpdatePermissionController.getInstance().notifyCancelled();
        }
        finish(); // 关闭透明Activity
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparency);

        Intent extra = getIntent();
        if (extra == null) {
            finish();
        }

        // createWriteRequest exists only from Android 11 (R), so on older versions onCreate stops
        // here, before pendingUris is created or any request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;

        ArrayList<String> stringArrayListExtra = extra.getStringArrayListExtra("updateFileList");
        pendingUris = new ArrayList<>();

        if (null != stringArrayListExtra && !stringArrayListExtra.isEmpty()) {
            Uri uri;
            for (String filePath : stringArrayListExtra) {
                // Any path that FileShareHelper does not classify as an image is looked up as a
                // video; a null Uri from the lookup is skipped, so one unresolvable path does not
                // block the others.
                if (FileShareHelper.isImageFile(filePath)) {
                    uri = FileUpdatePermissionController.getImageUri(this, new File(filePath));

                } else {
                    uri = FileUpdatePermissionController.getVideoUri(this, new File(filePath));
                }
                if (null != uri) {
                    pendingUris.add(uri);
                }
            }

            // If no path could be resolved, the controller is told the request was cancelled and
            // the activity finishes.
            if (pendingUris.isEmpty()) {
                FileUpdatePermissionController.getInstance().notifyCancelled();
                finish();
                return;
            }

            // 需要更新的文件路径不为空,申请权限
            PendingIntent pendingIntent = MediaStore.createWriteRequest(getContentResolver(), pendingUris);
            // StartIntentSenderForResult takes an IntentSenderRequest, so the IntentSender of the
            // system consent PendingIntent is wrapped in one.
            IntentSenderRequest request = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
            writeRequestLauncher.launch(request);
        } else {
            // A missing or empty path list is reported to the controller as a cancel.
            FileUpdatePermissionController.getInstance().notifyCancelled();
            finish();
        }


        // A tap on the cl_content view finishes the activity directly.
        findViewById(R.id.cl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
