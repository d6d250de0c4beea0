/*
 * Computes an HMAC through javax.crypto.Mac. Input from update is collected in a 4 KB buffer and
 * fed to the Mac in 16-byte chunks when the buffer would overflow or when a result is requested.
 * init must run before buffered data reaches the Mac. Buffered bytes are always hashed ahead of
 * the argument passed to doFinal.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacKeyedHash implements KeyedHash {

    public String algorithm;
    public Mac mac;
    public int macLength;
    public ByteArrayOutputStream buffer;

    public HmacKeyedHash(String algorithm) {
        this.algorithm = algorithm;
        buffer = new ByteArrayOutputStream(1024 * 4);
        try {
            mac = Mac.getInstance(algorithm);
            macLength = mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public final void flushBuffer(int padding) {
        byte[] bytes = buffer.toByteArray();
        // The last padding bytes are left out of the MAC and dropped by reset; with 40 buffered
        // bytes and padding 8, the first 32 are fed as two 16-byte chunks.
        int toProcess = bytes.length - padding;
        int block = 16;
        int i = 0;
        while (i < toProcess) {
            int size;
            if (i + block <= toProcess)
                size = block;
            else
                size = toProcess - i;

            mac.update(bytes, i, size);
            i += size;
        }

        buffer.reset();
    }

    @Override
    public byte[] doFinal(byte[] arg) {
        byte[] result;

        if (buffer.size() > 0)
            flushBuffer(0);

        result = mac.doFinal(arg);

        return result;
    }

    @Override
    public void init(byte[] key) {
        try {
            mac.init(new SecretKeySpec(key, algorithm));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getMacSize() {
        return macLength;
    }


    public byte[] finishMac() {

        return finishMac(0);
    }

    public byte[] finishMac(int padding) {

        if (buffer.size() > 0)
            flushBuffer(padding);

        return mac.doFinal();
    }

    public void update(byte[] data) {

        update(data, 0, data.length);
    }

    public void update(byte[] data, int offset, int length) {

        try {
            // Flushing first keeps the buffer at or under 4096 bytes, unless a single write is
            // itself larger than that.
            if (buffer.size() + length > 1024 * 4) {
                flushBuffer(0);
            }
            buffer.write(data, offset, length);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        }
    }
}
