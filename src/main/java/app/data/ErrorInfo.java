/*
 * Message-and-code pair for error details; the no-arg constructor leaves message null and code 0,
 * and both fields can be changed later.
 */
package app.data;

public class ErrorInfo {
    public String message;
    public int code;

    public ErrorInfo() {
    }

    public ErrorInfo(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
