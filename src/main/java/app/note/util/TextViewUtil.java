/*
 * Text-view helpers: builds an emoji list from a string-array resource, turning each hex code
 * entry into its character. It also triggers undo and redo through the TextView context-menu ids,
 * and clears undo history by reaching the framework's internal editor through reflection.
 */
package app.note.util;

import android.widget.TextView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.EmojiBean;

public class TextViewUtil {

    public static List<EmojiBean> getEmojis() {
        List<EmojiBean> emojis = new ArrayList<>();
        String[] stringArray = App.instance.getResources().getStringArray(R.array.photo_editor_emoji);
        for (String data : stringArray) {
            emojis.add(new EmojiBean(toEmojiChar(data)));
        }
        return emojis;
    }

    public static final void clearUndoHistory(TextView textView) {
        try {
            // Using reflection to access mEditor#forgetUndoRedo()
            Field mEditorField = TextView.class.getDeclaredField("mEditor");
            mEditorField.setAccessible(true);
            Object editor = mEditorField.get(textView);

            // If the internal editor is null or the field or method is absent, the exception is
            // caught and printed, and the history stays unchanged.
            Method forgetUndoRedoMethod = editor.getClass().getDeclaredMethod("forgetUndoRedo");
            forgetUndoRedoMethod.setAccessible(true);
            forgetUndoRedoMethod.invoke(editor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String toEmojiChar(String unicode) throws NumberFormatException {
        // Drops the first two characters and parses the rest as a hex code point, so "1F600" after
        // the prefix gives a two-char surrogate pair. Non-hex input throws NumberFormatException.
        return new String(Character.toChars(Integer.parseInt(unicode.substring(2), 16)));
    }
    public static final void redo(TextView textView) {
        textView.onTextContextMenuItem(android.R.id.redo);
    }
    public static final void undo(TextView textView) {
        textView.onTextContextMenuItem(android.R.id.undo);
    }
}
