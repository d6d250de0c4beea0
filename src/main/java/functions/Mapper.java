/*
 * An RxJava Function under another name; it adds no methods.
 */
package functions;

import io.reactivex.functions.Function;

public interface Mapper<T, R> extends Function<T, R> {
}
