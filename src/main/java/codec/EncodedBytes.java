package codec;

/**
 * <p>Container for encoded bytes</p>
 */
public class EncodedBytes {

    public static final String MARKER = "EX";

    public static final byte VERSION = 0x01;

    /** Wrapped bytes */
    public final byte[] bytes;

    /**
     * Instantiates a new EncodedBytes
     */
    public EncodedBytes(final byte[] bytes) {
        // Keeps the caller's array itself, not a copy, so later writes to it change both
        // encodings.
        this.bytes = bytes;
    }

    /**
     * Encodes bytes to base64.
     */
    public final String toBase64() {
        return ByteUtils.toBase64(bytes);
    }

    /**
     * Encodes bytes to hex.
     */
    public final String toHex() {
        return ByteUtils.toHex(bytes);
    }
}
