/*
 * Holds the three-int key state of the ZipCrypto stream cipher. initKeys must run first: it resets
 * the state to fixed seeds and feeds each password byte to updateKeys, which nextKeyByte then
 * reads.
 */
package app.crypto.zip;

import app.crypto.util.PasswordBytes;

/**
 * ZipCrypto密钥生成器
 */
public class ZipCryptoKeys
{
	public static final int[] CRC_TABLE = new int[256];
	/**
	 * Builds the standard reflected CRC-32 lookup table: each index is shifted right eight times,
	 * XORed with the polynomial whenever the dropped bit is 1.
	 */
	static
	{
		for (int n = 0; n < 256; ++n)
		{
			int c = n;
			for (int k = 0; k < 8; ++k)
			{
				if ((c & 1) == 1) c = 0xEDB88320 ^ (c >>> 1);
				else c >>>= 1;
			}
			CRC_TABLE[n] = c;
		}
	}

	/**
	 * 秘钥缓冲区，大小3
	 */
	public final int[] keys = new int[3];

	/**
	 * 初始化秘钥缓冲区
	 *
	 * @param charArray 秘钥的chars数组
	 */
	public void initKeys(char[] charArray,boolean isAscii)
	{
		keys[0] = 305419896;
		keys[1] = 591751049;
		keys[2] = 878082192;
		for (byte b : PasswordBytes.toByteArray(charArray,isAscii))
			updateKeys((byte) (b & 0xFF));
	}

	/**
	 * 更新秘钥缓冲区
	 *
	 * @param xb 更新的值
	 */
	public void updateKeys(byte xb)
	{
		keys[0] = crc32Update(keys[0], xb);
		keys[1] = keys[1] + (keys[0] & 0xFF);
		keys[1] = keys[1] * 134775813 + 1;
		keys[2] = crc32Update(keys[2], (byte) (keys[1] >> 24));
	}

	/**
	 * CRC32校验算法
	 *
	 * @param oldCrc 旧的CRC值
	 * @param xb     更新的值
	 * @return 新的CRC值
	 */
	public final int crc32Update(int oldCrc, byte xb)
	{
		return CRC_TABLE[(oldCrc ^ xb) & 0xFF] ^ (oldCrc >>> 8);
	}

	/**
	 * @return 新的秘钥
	 */
	public byte nextKeyByte()
	{
		// ORing in 2 keeps the product nonzero; the cast keeps bits 8 to 15 of it.
		int keyByte = keys[2] | 2;
		return (byte) (((keyByte) * ((keyByte) ^ 1)) >>> 8);
	}
}
