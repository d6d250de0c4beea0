/*
 * Holds the inputs and output of a PBKDF2 derivation: the MAC algorithm name, the charset name,
 * the salt, the iteration count, and a key slot that ParamsCodec reads and writes. The getters
 * return the stored arrays themselves, so callers share them.
 */
package app.crypto;

public class Pbkdf2Params {

    public String algorithm;
    public String charset;
    public byte[] salt;
    public int iterations;
    public byte[]  key;

    /**
     * The defaults leave algorithm, salt and key null, with charset UTF-8 and 1000 iterations, so
     * the algorithm must be set before Pbkdf2Engine builds its own HMAC from it.
     */
    public Pbkdf2Params(){
        this.algorithm = null;
        this.charset = "UTF-8";
        this.salt = null;
        this.iterations = 1000;
        this.key = null;
    }

    public Pbkdf2Params(String algorithm, String charset, byte[] salt, int iterations) {
        // This leaves the key slot null.
        this(algorithm, charset, salt, iterations, null);
    }

    public Pbkdf2Params(String algorithm, String charset, byte[] salt, int iterations, byte[] key) {
        this.algorithm = algorithm;
        this.charset = charset;
        this.salt = salt;
        this.iterations = iterations;
        this.key = key;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    /**
     * @return the charset
     */
    public String getCharset() {
        return charset;
    }

    /**
     * @return the algorithm
     */
    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * @return the iterations
     */
    public int getIterations() {
        return iterations;
    }

    /**
     * @return the salt
     */
    public byte[] getSalt() {
        return salt;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }
}
