/*
 * Keyed hash contract: set a key, report the output size, and finish over the input.
 */
package app.crypto;

public  interface KeyedHash {


    public void init(byte[] key);
    public int getMacSize();
    public byte[] doFinal(byte[] arg);

}
