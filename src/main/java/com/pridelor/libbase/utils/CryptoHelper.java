/*
 * Converts between hex text and bytes by wrapping HexDecoder and HexEncoder, turning the decoder's
 * IOException into IllegalArgumentException; AesCipher uses both directions.
 */
package com.pridelor.libbase.utils;

import java.io.IOException;

import codec.HexDecoder;
import codec.HexEncoder;

public class CryptoHelper {

    public static byte[] encryptToBytes(String plain) {
        byte[] src = null;
        try {
            src = new HexDecoder().decode(plain);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return src;
    }

    public static String bytesToHex(byte[] src) {
        return new HexEncoder().encode(src);
    }
}
