package callback;

import ApiCallbacks.ApiCallback;

/**
 * The API callback under the name BaseApp uses.
 */
public abstract class ApiCallbacks<T> extends ApiCallback<T> {
}
