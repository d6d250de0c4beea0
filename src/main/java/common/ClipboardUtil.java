package common;

import android.content.Context;

import utils.ClipboardUtils;

public class ClipboardUtil {

    /** The clipboard's text, or "" when it holds none. */
    public static String getClipboardText(Context context) {
        CharSequence text = ClipboardUtils.getText(context);
        return text == null ? "" : text.toString();
    }
}
