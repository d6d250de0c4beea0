/*
 * A checked exception that carries only a caller-supplied message and no cause.
 */
package qcom.common.exception;

public class WebViewSetPathException extends Exception {

    public WebViewSetPathException(String message) {
        super(message);
    }

}
