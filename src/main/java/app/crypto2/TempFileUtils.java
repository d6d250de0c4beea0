package app.crypto2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import notes.easy.android.mynotes.models.Attachment;

/**
 * Copies picked content into the app's attachment folder, so a note keeps it after the source
 * goes away.
 */
public class TempFileUtils {
    public static final String ATTACHMENT_DIR = "attachments";

    /** A local copy of the content as an attachment; null when it cannot be read or written. */
    public static Attachment createAttachmentFromUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String mimeType = resolver.getType(uri);
        String name = AssetDrawables.getFileName(context, uri);
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (TextUtils.isEmpty(name)) {
            name = "file";
        }
        if (extension != null && !name.contains(".")) {
            name = name + "." + extension;
        }
        File dir = new File(context.getFilesDir(), ATTACHMENT_DIR);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + name.replaceAll("[\\\\/:*?\"<>|]", "_"));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                file.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            file.delete();
            return null;
        }
        Attachment attachment = new Attachment(Uri.fromFile(file), mimeType == null ? "file/*" : mimeType);
        attachment.setSize(file.length());
        return attachment;
    }

    public static boolean deleteFile(Context context, String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /** The local file path behind a file uri string, when that file exists; null otherwise. */
    public static String resolvePath(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        String path = uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : null;
        return path != null && new File(path).exists() ? path : null;
    }
}
