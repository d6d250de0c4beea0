/*
 * Implements RC4. createState runs the key schedule over a 256-entry box, and applyKeystream XORs
 * the keystream into a buffer in place, saving its two indices in the state so later calls
 * continue the stream. decryptBytes builds a fresh state from a fixed key on every call, so
 * applying it twice to the same bytes restores them.
 */
package util;

public class Rc4Cipher {

    public static class Rc4State {
        public int[] sbox;
        public int firstIndex;
        public int secondIndex;

        public Rc4State() {
            this.sbox = new int[256];
        }
    }

    public static Rc4State createState(String key) {
        if (key == null) {
            return null;
        }
        Rc4State state = new Rc4State();
        int keyIndex = 0;
        for (int n = 0; n < 256; n++) {
            state.sbox[n] = n;
        }
        state.firstIndex = 0;
        state.secondIndex = 0;
        int j = 0;
        try {
            // Key scheduling: permute the box with the repeated key.
            for (int i = 0; i < 256; i++) {
                // An empty key throws on charAt(0), and the catch turns that into a null state.
                j = (((state.sbox[i] + j) + key.charAt(keyIndex)) % 256) & 255;
                int temp = state.sbox[i];
                state.sbox[i] = state.sbox[j];
                state.sbox[j] = temp;
                keyIndex = (keyIndex + 1) % key.length();
            }
            return state;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] applyKeystream(byte[] msg, Rc4State state) {
        if (msg == null || state == null) {
            return null;
        }
        int i = state.firstIndex;
        int j = state.secondIndex;
        for (int k = 0; k < msg.length; k++) {
            i = (i + 1) % 256;
            int temp = state.sbox[i];
            j = (temp + j) % 256;
            state.sbox[i] = state.sbox[j];
            state.sbox[j] = temp;
            // The input array itself is overwritten and returned, so callers holding it see the
            // changed bytes.
            msg[k] = (byte) (msg[k] ^ ((byte) state.sbox[(state.sbox[i] + temp) % 256]));
        }
        state.firstIndex = i;
        state.secondIndex = j;
        return msg;
    }

    public static byte[] decryptBytes(byte[] data) {
        if (data != null) {
            Rc4State state = createState("QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK");
            if (state != null) {
                return applyKeystream(data, state);
            }
        }
        return null;
    }
}
