package codec;

public class HexEncoder {

    /** Two hex digits per byte, upper case. */
    public String encode(byte[] bytes) {
        return ByteUtils.toHex(bytes);
    }
}
