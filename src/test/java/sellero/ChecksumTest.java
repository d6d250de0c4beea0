/*
 * Checks that Checksum prints, to standard output, the hex digest of its text argument under the
 * named algorithm, and that an empty argument array is refused when it is constructed.
 */
package sellero;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ChecksumTest {

    @Test
    public void digestsTheArgumentText() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes the printed line reach the buffer before it is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            new Checksum(new String[]{"MD5", "abc"}).run();
        } finally {
            System.setOut(out);
        }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", buffer.toString().trim());
    }

    @Test(expected = IllegalArgumentException.class)
    public void needsAnAlgorithm() {
        new Checksum(new String[0]);
    }
}
