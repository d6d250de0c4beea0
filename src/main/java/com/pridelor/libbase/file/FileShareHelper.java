/*
 * Deletes, renames and shares media files on disk and keeps the system media store in step with
 * them. Deletion and rename start from MaterialDialogs dialogs, run on a new background thread and
 * report through two UnPeekLiveData fields on the shared INSTANCE. Sharing first runs
 * MediaScannerConnection on each path so the chooser gets content URIs. The chooser carries a
 * PendingIntent that broadcasts to the action made of the package name plus "shareCallBack". A
 * ShareCallbackReceiver registered for that action logs the chosen app as a ShareEvent.
 */
package com.pridelor.libbase.file;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriPermission;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.pridelor.libbase.R;
import com.pridelor.libbase.bridge.UnPeekLiveData;
import com.pridelor.libbase.event.ShareEvent;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.FileUpdatePermissionController;
import com.pridelor.libbase.utils.PackageUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class FileShareHelper {

    public static final String LOG_TAG = "〇o〇0O〇0O";

    /**
     * 单例对象
     */
    public static final FileShareHelper INSTANCE = new FileShareHelper();


    /**
     * 分享选择器标题
     */
    public static final String SHARE_TITLE = "share";

    /**
     * Posted from background threads with the first path of a delete batch, or with the original
     * path after a rename; observers read it as the path that changed.
     */
    public UnPeekLiveData<String> sharedPathLiveData = new UnPeekLiveData<>();

    /**
     * Posted after a batch delete with the subset of that batch that no longer exists on disk,
     * which is the set that was really removed.
     */
    public UnPeekLiveData<List<String>> sharedPathsLiveData = new UnPeekLiveData<>();

    /**
     * 单例
     *
     * @return 单例对象
     */
    public static FileShareHelper getInstance() {
        return INSTANCE;
    }


    /**
     * 筛选出已不存在的路径
     *
     * @param paths 文件路径列表
     * @return 不存在的路径
     */
    public final List<String> filterNonExisting(List<String> paths) {
        // A null list yields an empty list. Order and duplicates are kept. For example, of
        // ["/a.mp4", "/b.png"] where only /a.mp4 still exists, the result is ["/b.png"].
        List<String> nonExisting = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                File file = new File(path);
                if (!file.exists()) {
                    nonExisting.add(path);
                }
            }
        }
        return nonExisting;
    }

    /**
     * 确认删除对话框
     *
     * @param totalPaths 总路径
     */
    public void showDeleteConfirm(Context context, List<String> totalPaths) {
        // Only the positive button does anything. It hands the same list to deleteFilesAsync,
        // which dismisses this dialog and deletes off the main thread.
        final MaterialDialog confirmDeleteDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        confirmDeleteDialog.title(0, "确定要删除该文件？");
        confirmDeleteDialog.message(0, "文件删除后，无法恢复哦", null);
        confirmDeleteDialog.positiveButton(0, "删除", (dialog) -> {
            return deleteFilesAsync(confirmDeleteDialog, totalPaths, context, dialog);
        });

        confirmDeleteDialog.negativeButton(0, "取消", null);
        confirmDeleteDialog.show();
    }


    /**
     * 删除单个文件（先弹出确认框）
     *
     * @param filePath 文件路径
     */
    public void deleteSingleFile(Context context, String filePath) {
        // Wraps the single path in a one-item list so it goes through the same confirm dialog and
        // background delete as a batch.
        List<String> paths = new ArrayList<>();
        paths.add(filePath);
        showDeleteConfirm(context, paths);
    }


    /**
     * 删除单个文件
     *
     * @param filePath 文件路径
     */
    public void deleteFile(Context context, String filePath) {
        // A failure to delete is only printed. The finally block still removes the media store
        // row, so a file already gone from disk loses its stale entry too.
        try {
            boolean isDeleted = ChannelUtil.deleteFileByPath(filePath);
            QLog.logDebug(LOG_TAG, "deleteFile boolean:" + isDeleted);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 删除媒体库引用（无论是否成功删除文件）
            if (isImageFile(filePath)) {
                // The table is picked by the extension match in isImageFile, which is case
                // sensitive: "photo.PNG" does not match, so its row is looked up in the video
                // table. Rows are matched on the DATA column equal to the full path.
                context.getContentResolver().delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?",
                        new String[]{filePath});
            } else {
                context.getContentResolver().delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + "=?",
                        new String[]{filePath});
            }

        }
    }


    /**
     * 删除多个文件
     *
     * @param filePaths 文件路径
     */
    public void deleteFiles(Context context, List<String> filePaths) {
        // Runs on the caller's thread with no confirmation and posts nothing to the LiveData
        // fields; a null or empty list does nothing.
        if (filePaths != null && !filePaths.isEmpty()) {
            for (String path : filePaths) {
                deleteFile(context, path);
            }
        }
    }


    /**
     * 确认删除后在后台线程删除文件
     */
    private Unit deleteFilesAsync(MaterialDialog deleteDialog, List<String> filePaths, Context context, MaterialDialog materialDialog) {
        // The dialog is dismissed before the thread starts, so the UI does not wait for file work.
        deleteDialog.dismiss();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (filePaths != null && !filePaths.isEmpty()) {

                    // The worker takes its own copy of the list, so later changes to the caller's
                    // list do not affect it. The copy is non-empty, which keeps paths.get(0) below
                    // valid.
                    final List<String> paths = new ArrayList<>(filePaths);

                    // From Android 11 (R) on, the controller returns the URIs it could not delete
                    // directly. Those need a system delete-permission request before observers are
                    // told.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        List<String> uris = FileUpdatePermissionController.getInstance().deleteFiles(context, paths);
                        if (uris != null && !uris.isEmpty()) {
                            // Cancel and success post the same values. Since the posted list is
                            // recomputed from disk, a cancelled request just leaves those files
                            // out of it.
                            FileUpdatePermissionController.getInstance().requestDeletePermission(context, uris, new FileUpdatePermissionController.PermissionCallback() {
                                @Override
                                public void onCancel() {
                                    sharedPathLiveData.postValue(paths.get(0));
                                    sharedPathsLiveData.postValue(filterNonExisting(paths));
                                }

                                @Override
                                public void onSuccess() {
                                    sharedPathLiveData.postValue(paths.get(0));
                                    sharedPathsLiveData.postValue(filterNonExisting(paths));
                                }
                            });
                        } else {
                            sharedPathLiveData.postValue(paths.get(0));
                            sharedPathsLiveData.postValue(filterNonExisting(paths));
                        }
                    } else {
                        // Below Android 11 each file is deleted directly here, one after another,
                        // before the results are posted.
                        for (String path : paths) {
                            deleteFile(context, path);
                        }

                        sharedPathLiveData.postValue(paths.get(0));
                        sharedPathsLiveData.postValue(filterNonExisting(paths));
                    }
                }

            }
        }).start();
        // The Kotlin dialog callback expects a Unit result, and null satisfies it from Java.
        return null;
    }


    /**
     * 重命名对话框
     *
     * @param context  上下文
     * @param filePath 文件路径
     */
    @SuppressLint("CheckResult")
    public void showRenameDialog(Context context, String filePath) {
        final MaterialDialog renameDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        renameDialog.title(0, "重命名");

        // A hidden file's leading dot is taken off before prefilling, and buildTargetPath puts it
        // back. replaceFirst treats "." as a regex that matches any character, but the name starts
        // with a dot here, so the dot is what gets removed: ".clip" becomes "clip".
        String name = ChannelUtil.getFileNameNoExtension(filePath);
        if (name.startsWith(".")) {
            name = name.replaceFirst(".", "");
        }

        // With waitForPositiveButton true and allowEmpty false, the callback runs only when the
        // positive button added below is pressed with non-empty text. The text is then passed to
        // renameFile.
        DialogInputExtKt.input(renameDialog, "请输入文件名", null, name,
                null, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, null, true,
                false, (dialog, inputText) -> renameFile(filePath, context, dialog, inputText));


        renameDialog.negativeButton(0, "取消", null);
        renameDialog.positiveButton(0, "重命名", null);
        renameDialog.show();
    }


    /**
     * 重命名文件
     *
     * @param filePath     文件路径
     * @param context      上下文
     * @param dialog       对话框
     * @param inputText 输入文本
     */
    private Unit renameFile(String filePath, Context context, MaterialDialog dialog, CharSequence inputText) {
        //  进行重命名操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread builds the target path first, so a name already in use is caught
                // before anything on disk changes.
                String finalFilePath = buildTargetPath(filePath, inputText.toString());
                if (ChannelUtil.isFileExists(finalFilePath)) {
                    ToastUtils2.postLongIfAlive(context, context.getString(R.string.text_name_has_use));
                } else {
                    // After a successful rename the new file is scanned, and only once the scan is
                    // done is the old path's media entry removed and posted again.
                    if (ChannelUtil.renameFile(filePath, finalFilePath)) {
                        shareVideoAfterScan(context, filePath, finalFilePath);
                    } else {
                        // If the rename failed but the original file is gone anyway, its stale
                        // media store row is cleared.
                        if (!ChannelUtil.isFileExists(filePath)) {
                            deleteFile(context, filePath);
                        }
                    }
                }
                // Posts the original path whatever happened, including the name-in-use case. A
                // successful rename posts it a second time after the scan completes.
                sharedPathLiveData.postValue(filePath);
            }
        }).start();
        return null;
    }


    /**
     * 分享文件
     *
     * @param context  上下文
     * @param filePath 文件路径
     */
    public void shareFile(Context context, String filePath) {
        if (context == null) {
            return;
        }
        // The file is scanned first because sharing needs the content URI that the scan callback
        // supplies. The share runs from that callback, not on this thread.
        MediaScannerConnection.scanFile(context,
                new String[]{filePath}, new String[]{"video/mp4", "image/png"},
                (path, uri) -> {
                    shareSingleFile(filePath, context, path, uri);
                });
    }


    /**
     * 分享单个文件
     *
     * @param context 上下文
     */
    public static void shareSingleFile(String filePath, Context context, String path, Uri uri) {
        // The MIME type comes from the path's extension, not from the scanner, so any non-image
        // path is sent as video/mp4.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (isImageFile(filePath)) {
            intent.setType("image/png");
        } else {
            intent.setType("video/mp4");
        }

        // The chooser reports the picked app by broadcasting this package-scoped action, e.g.
        // "com.example.app" gives "com.example.appshareCallBack". That is the action
        // registerShareReceiver listens for.
        Intent callbackIntent = new Intent(context.getPackageName() + "shareCallBack");
        callbackIntent.setPackage(context.getPackageName());
        PendingIntent pendingIntent;
        // From Android 12 (S) on, a PendingIntent must declare its mutability. It is mutable so
        // the system can add the chosen component. Request code 0 with FLAG_UPDATE_CURRENT reuses
        // one PendingIntent for every share.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Intent shareIntent = Intent.createChooser(intent, SHARE_TITLE, pendingIntent.getIntentSender());
        // NEW_TASK lets the chooser start from a non-Activity context such as the application.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
    }


    /**
     * 是否是图片
     *
     * @param trim 文件路径
     */
    public static boolean isImageFile(String trim) {
        // Matches on the lowercase extension suffix only, against a fixed list of twelve image
        // extensions.
        return trim.endsWith(".png") || trim.endsWith(".jpg") || trim.endsWith(".jpeg") || trim.endsWith(".gif") || trim.endsWith(".svg") || trim.endsWith(".psd") || trim.endsWith(".raw") || trim.endsWith(".webp") || trim.endsWith(".bmp") || trim.endsWith(".tiff") || trim.endsWith(".tga") || trim.endsWith(".wmf");
    }


    /**
     * 注册分享回调
     *
     * @param context 上下文对象(Context)
     * @return the registered receiver, to pass to unregisterShareReceiver; null if context is null
     */
    public static ShareCallbackReceiver registerShareReceiver(Context context) {
        // Each call registers a fresh receiver. The caller must keep the returned instance and
        // pass it to unregisterShareReceiver, or that receiver stays registered.
        if (context == null) {
            return null;
        }
        // Each call registers a new receiver and returns it. Unregistering needs that same
        // instance.
        ShareCallbackReceiver receiver = new ShareCallbackReceiver();
        context.registerReceiver(receiver, new IntentFilter(context.getPackageName() + "shareCallBack"));
        QLog.logDebug(LOG_TAG, "注册分享回调广播");
        return receiver;
    }

    /**
     * 注销分享回调
     *
     * @param context 上下文对象(Context)
     */
    public static void unregisterShareReceiver(Context context, ShareCallbackReceiver receiver) {
        if (context == null) {
            return;
        }
        if (receiver == null) {
            return;
        }
        // Unregistering a receiver that is not registered throws. Here that is logged and ignored,
        // so a repeated unregister does no harm.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            QLog.logDebug(LOG_TAG, "广播注销异常 : " + e.getMessage());
        }
    }

    /**
     * 分享回调监听
     */
    public static class ShareCallbackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_CHOSEN_COMPONENT is filled in by the system when the user picks a target in a
            // chooser built with the callback IntentSender. Its package is turned into an app
            // label, with the Chinese word for unknown used when no name is found.
            ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            //具体选择的应用名称
            String chosenApp = PackageUtils.getAppName(context, componentName.getPackageName());
            if (chosenApp == null) {
                chosenApp = "未知";
            }
            QLog.logDebug(LOG_TAG, "分享到 : " + chosenApp);
            ShareEvent.getInstance().sendShareEvent(context, chosenApp);
        }
    }


    /**
     * 查询图片
     *
     * @param context   上下文
     * @param imagePath 图片路径
     * @return 图片
     */
    public static Uri queryImageUri(Context context, String imagePath) {

        // Looks up the media store _ID whose DATA column equals the path and appends it to the
        // images content URI. If there is no row, the result is null; the cursor is closed in
        // every case.
        ContentResolver contentResolver = context.getContentResolver();
        //通过图片的本地地址去媒体库中查询, 获取图片的id
        Cursor query = MediaStore.Images.Media.query(
                contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?",
                new String[]{imagePath}, null);

        try {
            if (query != null) {
                if (query.moveToFirst()) {
                    //获取id
                    long id = query.getLong(0);
                    //通过图片的id获取图片的uri
                    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                }
            }

            if (query != null) {
                if (query.moveToFirst()) {
                    long id = query.getLong(0);
                    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                }
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return null;
    }


    /**
     * 扫描完成回调，不做处理
     */
    public static void onScanComplete(String path, Uri uri) {

    }


    /**
     * 将一组文件扫描进媒体库
     *
     * @param context 上下文
     * @param videos  文件路径列表
     */
    public void shareFiles(Context context, List<String> videos) {

        // Only adds the files to the media store. The scan callback does nothing, and no chooser
        // opens.
        if (context == null) {
            return;
        }

        if (videos == null || videos.isEmpty()) {
            return;
        }

        MediaScannerConnection.scanFile(
                context,
                videos.toArray(new String[0]),
                new String[]{"image/*", "video/*"},
                FileShareHelper::onScanComplete
        );
    }

    /**
     * 分享图片
     *
     * @param context 上下文
     * @param images  图片路径列表
     */
    public void shareImages(Context context, List<String> images) {

        if (context == null) {
            return;
        }

        if (images == null || images.isEmpty()) {
            return;
        }

        //要分享的文件列表
        ArrayList<Uri> shareUris = new ArrayList<>();
        // Each image gets its own scan, so the callbacks can arrive in any order and on other
        // threads. The lock makes adding to the list and checking its size one step, so only one
        // callback sees the count reach the list size and opens the chooser.
        for (String img : images) {
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{img},
                    new String[]{"image/png"},
                    (path, uri) -> {
                        synchronized (shareUris) {
                            shareMultiple(shareUris, images, context, path, uri);
                        }
                    }
            );
        }
    }


    /**
     * Despite its name, this also opens a chooser once every path has been scanned, using the same
     * locking as shareImages.
     */
    public void scanImages(Context context, List<String> images) {
        if (context == null) {
            return;
        }
        if (images == null || images.isEmpty()) {
            return;
        }

        //要分享的文件列表
        ArrayList<Uri> scanUris = new ArrayList<>();
        for (String img : images) {
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{img},
                    new String[]{"video/mp4", "image/png"},
                    (path, uri) -> {
                        synchronized (scanUris) {
                            shareMultipleWithCallback(scanUris, images, context, path, uri);
                        }
                    }
            );
        }
    }

    /**
     * 分享多张图片，全部扫描完成后才弹出选择器
     */
    public static void shareMultiple(ArrayList<Uri> shareUris, List<String> videos, Context context, String path, Uri uri) {
        // Every callback adds its URI, even the null one a failed scan gives, so the count still
        // reaches the total. With three images, the third callback to finish opens the chooser.
        shareUris.add(uri);
        if (shareUris.size() == videos.size()) {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
            intent.setType("image/png");
            // 创建Intent接收器
            Intent callbackIntent = new Intent(context.getPackageName() + "shareCallBack");
            callbackIntent.setPackage(context.getPackageName());
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Intent shareIntent = Intent.createChooser(intent, SHARE_TITLE, pendingIntent.getIntentSender());
            context.startActivity(shareIntent);
        }
    }

    /**
     * 分享多文件，全部扫描完成后按最后扫描的文件类型弹出选择器
     */
    public static void shareMultipleWithCallback(ArrayList<Uri> shareUris, List<String> videos, Context context, String path, Uri uri) {
        shareUris.add(uri);
        if (shareUris.size() == videos.size()) {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
            // The type for the whole batch follows the path of whichever scan finished last. A
            // mixed batch can therefore go out as image/png or as video/mp4 depending on timing.
            if (isImageFile(path)) {
                intent.setType("image/png");
            } else {
                intent.setType("video/mp4");
            }
            // 创建Intent接收器
            Intent callbackIntent = new Intent(context.getPackageName() + "shareCallBack");
            callbackIntent.setPackage(context.getPackageName());
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Intent shareIntent = Intent.createChooser(intent, SHARE_TITLE, pendingIntent.getIntentSender());
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shareIntent);
        }
    }


    public boolean hasPersistedPermission(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // The first grant whose URI matches decides the result: true only if it holds both read
        // and write. A URI with no persisted grant gives false.
        for (UriPermission persistedPermission : resolver.getPersistedUriPermissions()) {
            if (persistedPermission.getUri().equals(uri)) {
                return persistedPermission.isReadPermission() &&
                        persistedPermission.isWritePermission();
            }
        }
        return false;
    }


    // 删除原文件并通知路径变化
    private void deleteFileAndPost(Context context, String filePath, String path, Uri uri) {
        // Called after the renamed file's scan. The old file is usually already gone from disk by
        // then, so this mainly clears its media row before posting the old path.
        deleteFile(context, filePath);
        sharedPathLiveData.postValue(filePath);
    }

    // 扫描重命名后的文件，完成后删除原文件
    public void shareVideoAfterScan(Context context, String oldPath, String newPath) {
        // The new path is scanned as video/mp4 whatever its extension, and the original's cleanup
        // runs only in the scan callback.
        MediaScannerConnection.scanFile(
                context,
                new String[]{newPath},
                new String[]{"video/mp4"},
                (path, uri) -> {
                    deleteFileAndPost(context, oldPath, path, uri);
                }
        );
    }


    public final String buildTargetPath(String filePath, String inputText) {
        // If the current file name starts with a dot, the dot is put back in front of the typed
        // name, so input "trip" becomes ".trip" and the file stays hidden.
        String originName = ChannelUtil.getFileNameFromUrl(filePath);
        String finalName = inputText;
        if (originName.startsWith(".")) {
            finalName = "." + inputText;
        }
        // The target is the ChannelUtil parent path, a separator, the final name, a dot and the
        // original ChannelUtil extension, so the user cannot change the extension by renaming.
        return ChannelUtil.getParentPath(filePath) + File.separator + finalName + "." + ChannelUtil.getFileExtension(filePath);
    }
}
