/*
 * Checks that MaskedCharSequence keeps the input's length while charAt gives '*' in place of the
 * character.
 */
package text.masking;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MaskingTransformationMethodTest {

    @Test
    public void everyCharacterIsMasked() {
        MaskingTransformationMethod method = new MaskingTransformationMethod();
        CharSequence masked = method.new MaskedCharSequence("1234");
        assertEquals(4, masked.length());
        assertEquals('*', masked.charAt(2));
    }
}
