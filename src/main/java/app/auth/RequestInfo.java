/*
 * Carries an incoming request's credentials, such as token, signature, nonce and timestamp, plus
 * extra parameters in a map.
 */
package app.auth;

import java.util.Map;

public class RequestInfo {
    public String token;

    public String sign;
    public String secret;

    public String nonce;
    public String timestamp;
    public String appId;
    public String format;
    public String version;
    public String language;

    public Map<String, String> params;
}
