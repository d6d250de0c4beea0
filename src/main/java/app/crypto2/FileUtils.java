/*
 * Static helpers built around stream copying in 8 KB chunks, which backs file copies, stream
 * reading and printing. readText and writeStringToFile convert between files and UTF-8 text.
 * listFiles and collectFiles walk folders. Timestamped names place new pictures, recordings and
 * text exports under the app's folders. Intents and the print service hand a uri to other apps.
 * Most helpers return null, false or 0 rather than throwing when input is missing or I/O fails,
 * and they take folders from AppContext's context unless a context is passed in.
 */
package app.crypto2;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ApiService.HttpClient;
import app.log.AppContext;
import httpcallback.HttpCallback;

/**
 * File helpers of the app: reading, writing, copying, sizes, names, and handing files to other
 * apps. The plain path helpers come from the base library's FileUtils.
 */
public class FileUtils extends com.pridelor.libbase.utils.FileUtils {

    /**
     * Close failures are swallowed so that cleanup in a finally block cannot hide the result
     * already computed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Null entries are skipped and an empty array gives false; a null array throws.
     */
    public static boolean anyExists(File[] files) {
        for (File file : files) {
            if (file != null && file.exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMp4(String path) {
        // The match ignores case, so "CLIP.MP4" counts.
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".mp4");
    }

    /** Copies src to dst; an existing dst is replaced only when overwrite is set. */
    public static boolean copyFile(File src, File dst, boolean overwrite) {
        // Refuses a missing or non-regular source, a null destination, or an existing destination
        // when overwrite is off.
        if (src == null || !src.isFile() || dst == null || (dst.exists() && !overwrite)) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folder is still missing, opening the
            // output throws and false is returned.
            parent.mkdirs();
        }
        // try-with-resources closes both streams even when the copy fails partway.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies until end of stream and closes neither stream; the callers own and close them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** File name without its directory and extension. */
    public static String getBaseName(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        // Only the last dot counts, so "a/b.tar.gz" gives "b.tar", and a name with no dot comes
        // back whole.
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /** Reads the stream to its end as UTF-8 and closes it; null when it cannot be read. */
    public static String readStream(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole stream is buffered before decoding, so a multi-byte character split across
            // two reads still decodes correctly.
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is always closed here, so callers must not reuse it.
            closeQuietly(in);
        }
    }

    public static boolean writeStringToFile(String content, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // A null content writes an empty file instead of failing, and any existing file is
            // truncated.
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads the image at url to localPath (written as localPath + ".download" until complete);
     * the callback gets progress and the saved path, or the error, on the main thread.
     */
    public static void downloadImage(String url, String localPath, HttpCallback<String> callback) {
        File target = new File(localPath);
        // Splits localPath into its folder and file name for the request builder.
        HttpClient.download(url).savePath(target.getParent()).saveName(target.getName()).execute(callback);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Reads the file as UTF-8; deleteAfter removes it once read. Null when it cannot be read. */
    public static String readText(File file, boolean deleteAfter) {
        if (file == null || !file.isFile()) {
            return null;
        }
        String text;
        try {
            // The IOException caught here comes from opening the file; readStream handles read
            // errors itself and returns null.
            text = readStream(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
        // deleteAfter applies whenever the file could be opened, whatever readStream returned.
        if (deleteAfter) {
            file.delete();
        }
        return text;
    }

    public static String readFileToString(File file, boolean deleteAfter) {
        return readText(file, deleteAfter);
    }

    public static boolean deleteDirectory(File dir) {
        // Delegates to the base library's path-based deleteDirectory; a null dir gives false.
        return dir != null && deleteDirectory(dir.getAbsolutePath());
    }

    public static List<File> listFiles(String dir) {
        File[] files = new File(dir).listFiles();
        List<File> list = new ArrayList<>();
        // File.listFiles returns null for a missing folder, a non-directory or an I/O error; each
        // of these becomes an empty list.
        if (files != null) {
            for (File file : files) {
                list.add(file);
            }
        }
        return list;
    }

    /** Adds every file under dir, at any depth, to result and returns it. */
    public static List<File> collectFiles(String dir, List<File> result) {
        // Recurses depth-first and both fills and returns result, so the caller must pass a
        // mutable list.
        for (File file : listFiles(dir)) {
            if (file.isDirectory()) {
                collectFiles(file.getAbsolutePath(), result);
            } else {
                result.add(file);
            }
        }
        return result;
    }

    public static File getFilesDirectory() {
        return AppContext.getContext().getFilesDir();
    }

    public static long getFileSize(File file) {
        // Directories and missing files report 0.
        return file != null && file.isFile() ? file.length() : 0L;
    }

    public static long getFileLength(File file) {
        return getFileSize(file);
    }

    public static String formatFileSize(long bytes) {
        // Counts below 1024 are shown raw; for example, 512 gives "512B".
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        // Divides by 1024 once per unit and stops at TB. For example, 1536 is divided once to 1.5
        // with unit 0 and gives "1.50KB"; 5368709120 is divided three times to 5 and gives
        // "5.00GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    private static String timeStamp() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // the milliseconds make names created in quick succession differ.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** A new file in the app's pictures folder for a captured or picked image. */
    public static File getCapturedImageFile() {
        Context context = AppContext.getContext();
        // Falls back to internal storage when external files storage is unavailable.
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        // Only the folder is created; the image file itself is not.
        dir.mkdirs();
        return new File(dir, "IMG_" + timeStamp() + ".jpg");
    }

    /** A new file in the app's record folder for an audio recording. */
    public static File getAmrFile() {
        // Unlike getCapturedImageFile, this does not create the record folder.
        return new File(new File(getFilesDirectory(), "record"), "REC_" + timeStamp() + ".amr");
    }

    /** The app's name followed by "_", the prefix of exported file names. */
    public static String getExportFileName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()) + "_";
    }

    /** Writes the text into title.txt in the app's external files folder; null on failure. */
    public static File writeTextToFile(String title, String content) {
        Context context = AppContext.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The characters \ / : * ? " < > | become underscores, so the title "a/b" gives "a_b.txt";
        // a title with no text falls back to the app-name prefix plus a timestamp.
        String name = TextUtils.isEmpty(title) ? getExportFileName(context) + timeStamp() : title.replaceAll("[\\\\/:*?\"<>|]", "_");
        File file = new File(dir, name + ".txt");
        return writeStringToFile(content, file.getAbsolutePath()) ? file : null;
    }

    public static String getExtension(Uri uri) {
        if (uri == null) {
            return null;
        }
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        // A last path segment with a dot yields the text after its last dot; otherwise the
        // resolver's MIME type is mapped to an extension.
        if (dot != -1) {
            return name.substring(dot + 1);
        }
        String type = AppContext.getContext().getContentResolver().getType(uri);
        return type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
    }

    public static String getUriExtension(Uri uri) {
        return getExtension(uri);
    }

    /** The file system path behind a file or media content uri; null when there is none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File uris give their path directly; any other uri is queried for the DATA column, and a
        // provider that rejects the query yields null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** Shares the uri (share set) or opens it in a viewer app. */
    public static void shareOrOpen(Context context, Uri uri, boolean share) {
        String type = context.getContentResolver().getType(uri);
        Intent intent;
        if (share) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type == null ? "*/*" : type);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type == null ? "*/*" : type);
        }
        start(context, intent, share);
    }

    /** Opens the uri in a viewer app for its type, taken from the file path; chooser asks which app. */
    public static void openUri(Context context, Uri uri, String path, boolean chooser) {
        // The file name is uri-encoded first, since the URL-based extension lookup can fail on
        // names containing characters such as spaces; the extension is lowercased before the MIME
        // lookup.
        String ext = MimeTypeMap.getFileExtensionFromUrl(path == null ? "" : Uri.encode(new File(path).getName()));
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        start(context, intent, chooser);
    }

    private static void start(Context context, Intent intent, boolean chooser) {
        // Read permission lets the receiving app open a content uri it could not access on its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent launch = chooser ? Intent.createChooser(intent, null) : intent;
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // When no app matches, nothing happens and no error reaches the caller.
            context.startActivity(launch);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** Sends the PDF behind the uri to the system print service as a job named title. */
    public static void printPdf(Context context, Uri uri, String title) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        // Without a print service, nothing is printed.
        if (printManager == null) {
            return;
        }
        String jobName = TextUtils.isEmpty(title) ? getExportFileName(context) : title;
        printManager.print(jobName, new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                                 LayoutResultCallback callback, Bundle extras) {
                // Cancellation is checked before layout is reported.
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }
                // The page count is left unknown, and true marks the layout as changed so that the
                // framework goes on to call onWrite.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(jobName + ".pdf")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                                WriteResultCallback callback) {
                // The requested pages are not used; the whole PDF is streamed into the destination
                // and reported as all pages.
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    copy(in, out);
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (Exception e) {
                    // Any failure, such as a uri that cannot be opened, is reported to the print
                    // service with the exception's message.
                    callback.onWriteFailed(e.getMessage());
                }
            }
        }, null);
    }
}
