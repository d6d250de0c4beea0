/*
 * Checks that AesCipher round-trips text and gives null for input it cannot decrypt, and that RC4
 * run twice, each time with a fresh state from the same key, restores the plaintext.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CipherTest {

    @Test
    public void aesRoundTripsAndRejectsBadInput() {
        String encrypted = AesCipher.encrypt("note body 123");
        assertNotEquals("note body 123", encrypted);
        assertEquals("note body 123", AesCipher.decrypt(encrypted));
        assertNull(AesCipher.decrypt("0011"));
    }

    @Test
    public void rc4KeystreamIsItsOwnInverse() {
        byte[] plain = "hello".getBytes();
        // The clone keeps plain unchanged even if applyKeystream works in place.
        byte[] once = Rc4Cipher.applyKeystream(plain.clone(), Rc4Cipher.createState("key"));
        byte[] twice = Rc4Cipher.applyKeystream(once, Rc4Cipher.createState("key"));
        assertEquals("hello", new String(twice));
    }
}
