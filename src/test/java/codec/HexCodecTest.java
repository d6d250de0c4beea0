/*
 * Round-trips three bytes through hex and checks that the decoder rejects text that is not hex.
 */
package codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

public class HexCodecTest {

    @Test
    public void encodesAndDecodes() throws IOException {
        byte[] bytes = {0x00, 0x7f, (byte) 0xff};
        // Encoding yields upper case while decoding is fed lower case, so both cases are covered.
        assertEquals("007FFF", new HexEncoder().encode(bytes));
        assertArrayEquals(bytes, new HexDecoder().decode("007fff"));
    }

    @Test(expected = IOException.class)
    public void rejectsNonHex() throws IOException {
        new HexDecoder().decode("zz");
    }
}
