/*
 * Notified when an EditText's focus changes or it becomes focused.
 */
package app.edittext.callback;

import android.widget.EditText;

public interface EditTextFocusListener {

	void onEditTextFocusChanged(EditText editText, boolean hasFocus);

	void onEditTextFocused(EditText editText);

}
