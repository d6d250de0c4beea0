package app.edittext.callback;

import com.zalrazo.obverio.components.edittext.EditText;

public interface EditTextFocusListener {

	void onEditTextFocusChanged(EditText editText, boolean hasFocus);

	/**
	 * Carries no focus flag, unlike onEditTextFocusChanged.
	 */
	void onEditTextFocused(EditText editText);

}
