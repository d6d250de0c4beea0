/*
 * Every result starts unsuccessful with an empty error code until a caller sets them.
 */
package app.auth;

public class ResultBase {
    public boolean success = false;
    public String errorCode = "";
}
