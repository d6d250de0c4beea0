/*
 * Notified when an EditText is attached to or removed from its container.
 */
package app.edittext.callback;

import android.widget.EditText;

public interface EditTextActionListener {

	void onEditTextAttached(EditText editText);

	void onEditTextRemoved(EditText editText);

}
