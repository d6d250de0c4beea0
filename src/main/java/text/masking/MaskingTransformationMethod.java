/*
 * Makes a text view show every character of its text as an asterisk, while the length stays equal
 * to the real text's length.
 */
package text.masking;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Transformation of an Android string into a masked char sequence
 * 
 */
@SuppressWarnings("WeakerAccess")
public class MaskingTransformationMethod extends PasswordTransformationMethod {
  @Override
  public CharSequence getTransformation(CharSequence source, View view) {
    // Wraps the source without copying it, so length follows later edits to the source.
    return new MaskedCharSequence(source);
  }

  /**
   * Implementation of the masked string
   * 
   */
  public class MaskedCharSequence implements CharSequence {

    public CharSequence mSource;

    public MaskedCharSequence(CharSequence source) {
      setSource(source); // Store char sequence
    }

    public final CharSequence getSource() {
      return mSource;
    }

    public final void setSource(CharSequence source) {
      mSource = source;
    }

    /**
     * Every position reads as '*', whatever the index.
     */
    public char charAt(@SuppressWarnings("unused") int index) {
      return '*';
    }

    public int length() {
      return getSource().length();
    }

    @SuppressWarnings("SameReturnValue")
    public CharSequence subSequence(int start, int end) {
      // Sub-ranges are wrapped again so they stay masked.
      return new MaskedCharSequence(getSource().subSequence(start, end));
    }
  }

}
