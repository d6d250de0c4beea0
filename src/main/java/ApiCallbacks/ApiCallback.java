package ApiCallbacks;

/**
 * The same callback under the name the login and VIP code use.
 */
public abstract class ApiCallback<T> extends AppConfigCallback<T> {
}
