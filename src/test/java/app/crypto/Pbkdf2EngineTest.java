/*
 * Derives a 20-byte HMAC-SHA1 key from a fixed password and salt over two iterations and compares
 * its hex with a known vector.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Pbkdf2EngineTest {

    /** RFC 6070, test 2: "password", "salt", 2 iterations, 20 bytes. */
    @Test
    public void derivesRfc6070Key() {
        Pbkdf2Params params = new Pbkdf2Params("HmacSHA1", "UTF-8", "salt".getBytes(), 2);
        byte[] key = new Pbkdf2Engine(params).deriveKey("password".toCharArray(), 20, true);
        // Lower-casing lets the check pass whether HexUtils emits upper- or lower-case digits.
        assertEquals("ea6c014dc72d6f8ccd1ed92ace1d41f0d8de8957", HexUtils.toHex(key).toLowerCase());
    }
}
