/*
 * Derives keys with the PBKDF2 scheme. deriveKey turns the password into bytes and keys the
 * pseudorandom function with them, then pbkdf2 builds the output block by block from the params'
 * salt and iteration count. When no KeyedHash is supplied, initPrf creates an HmacKeyedHash for
 * the params' algorithm.
 */
package app.crypto;

import java.util.Objects;

import app.crypto.util.PasswordBytes;

public class Pbkdf2Engine {

    public Pbkdf2Params params;
    public KeyedHash prf;

    public Pbkdf2Engine(Pbkdf2Params params){
        this(params, null);
    }

    public Pbkdf2Engine(Pbkdf2Params params, KeyedHash prf) {
        this.params = params;
        this.prf = prf;
    }

    public void writeInt(byte[] buf, int offset, int i) {
        // Writes i as four big-endian bytes, and the narrowing casts keep only the low eight bits
        // of each quotient, so 258 gives 00 00 01 02.
        buf[offset++] = (byte) (i / (256 * 256 * 256));
        buf[offset++] = (byte) (i / (256 * 256));
        buf[offset++] = (byte) (i / (256));
        buf[offset] = (byte) (i);
    }

    public Pbkdf2Params getParams() {
        return params;
    }

    public void setParams(Pbkdf2Params params) {
        this.params = params;
    }

    public void setPrf(KeyedHash prf) {
        this.prf = prf;
    }

    public byte[] deriveKey(char[] chars, int keySize, boolean rfc) {

        Objects.requireNonNull(chars);
        byte[] passwordBytes = PasswordBytes.toBytes(chars, rfc);
        initPrf(passwordBytes);

        // A keySize of zero means the output is one MAC-sized block.
        keySize = (keySize == 0) ? prf.getMacSize() : keySize;

        return pbkdf2(prf, params.getSalt(), params.getIterations(), keySize);
    }

    public final void xor(byte[] buffer1, byte[] buffer2) {
        for (int i = 0; i < buffer1.length; i++) {
            buffer1[i] ^= buffer2[i];
        }
    }

    public final void computeBlock(byte[] buffer, int offset, KeyedHash prf, byte[] S,
                              int c, int i) {
        int macLength = prf.getMacSize();
        byte[] temp = new byte[macLength];
        byte[] U;

        // calculate U1
        U = new byte[S.length + 4];
        /* 'align' U appropriately */
        System.arraycopy(S, 0, U, 0, S.length);
        // U starts as the salt followed by the one-based block index, which is the first input to
        // the PRF.
        writeInt(U, S.length, i);

        // Each round hashes the previous U and XORs it into temp, so temp ends as the XOR of all c
        // rounds; a c of zero leaves the block all zero.
        for (int j = 0; j < c; j++) {
            U = prf.doFinal(U);
            xor(temp, U);
        }

        System.arraycopy(temp, 0, buffer, offset, macLength);

    }

    public final byte[] pbkdf2(KeyedHash prf, final byte[] S, final int c, final int dkLen) {
        byte[] salt = (S == null) ? new byte[0] : S;
        int macLength = prf.getMacSize();
        // For dkLen 40 and a 32-byte MAC, l is 2 and r is 8, so 64 bytes are computed and then cut
        // to 40.
        int l = ceilDiv(dkLen, macLength);
        int r = dkLen - (l - 1) * macLength;

        byte[] buffer = new byte[l * macLength];
        int offset = 0;
        for (int i = 1; i <= l; i++) {
            computeBlock(buffer, offset, prf, salt, c, i); // calculate Ti and
            // write it into T
            offset += macLength;
        }

        if (r < macLength) {
            byte[] bufferCopy = new byte[dkLen];
            System.arraycopy(buffer, 0, bufferCopy, 0, dkLen);
            return bufferCopy;
        } else {
            return buffer;
        }

    }

    public final void initPrf(byte[] password) {
        if (prf == null) {
            prf = new HmacKeyedHash(params.getAlgorithm());
        }
        prf.init(password);
    }

    /**
     * performs the integer-division (x + y - 1) / y
     */
    public final int ceilDiv(int x, int y) {
        int r = ((x % y) > 0) ? 1 : 0;
        return x / y + r;
    }
}
