package codec;

import java.io.IOException;

public class HexDecoder {

    /** The bytes written as hex digit pairs in text; IOException when text is not such pairs. */
    public byte[] decode(String text) throws IOException {
        if (text == null || text.length() % 2 != 0) {
            throw new IOException("odd number of hex digits");
        }
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IOException("not a hex digit at " + 2 * i);
            }
            out[i] = (byte) (high << 4 | low);
        }
        return out;
    }
}
