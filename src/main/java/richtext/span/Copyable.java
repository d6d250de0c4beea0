package richtext.span;

/**
 * Spans in this package return their own type from copy(), rebuilt from a subset of their fields.
 */
public interface Copyable<V> {

    /**
     * @return a new object with the same state
     */
    Copyable<V> copy();

}
