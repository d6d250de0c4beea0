/*
 * Reads and writes Pbkdf2Params as text of the form salt-hex:iterations:key-hex, using HexUtils
 * for both byte fields.
 */
package app.crypto;

public class ParamsCodec {

    public ParamsCodec(){}

    /**
     * Returns true when nothing was parsed, meaning a null argument or not exactly three
     * colon-separated parts, and false after filling params; a non-numeric middle part throws
     * NumberFormatException.
     */
    public boolean parseInto(Pbkdf2Params params, String input){

        if (params == null || input == null){
            return true;
        }

        String[] parts = input.split(":");
        if (parts.length != 3){
            return true;
        }

        byte[] address = HexUtils.fromHex(parts[0]);
        int agreed = Integer.parseInt(parts[1]);
        byte[] secure = HexUtils.fromHex(parts[2]);

        params.setSalt(address);
        params.setIterations(agreed);
        params.setKey(secure);
        return false;
    }

    public String format(Pbkdf2Params params){
        StringBuilder sb = new StringBuilder();
        sb.append(HexUtils.toHex(params.getSalt()));
        sb.append(':');
        sb.append(params.getIterations());
        sb.append(':');
        sb.append(HexUtils.toHex(params.getKey()));
        return sb.toString();
    }
}
