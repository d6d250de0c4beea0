package app.crypto2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.InputStream;

import app.log.AppContext;

/**
 * Drawables named by string: a drawable resource of that name, else an image file of that name in
 * the assets; and the display names of content.
 */
public class AssetDrawables {

    /** The drawable resource called name; 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Drawable loadDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        if (id != 0) {
            return ContextCompat.getDrawable(context, id);
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return Drawable.createFromResourceStream(context.getResources(), null, in, name);
        } catch (Exception e) {
            return null;
        }
    }

    public static Drawable getDrawable(Context context, String name) {
        return loadDrawable(context, name);
    }

    public static Drawable getDrawableByName(Context context, String name) {
        return loadDrawable(context, name);
    }

    /** The name the content is shown under (its file name for a file uri). */
    public static String getFileName(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (Exception ignored) {
            }
        }
        return uri.getLastPathSegment();
    }

    public static String getFileName(Uri uri) {
        return getFileName(AppContext.getContext(), uri);
    }
}
