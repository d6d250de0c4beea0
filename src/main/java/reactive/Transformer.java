package reactive;

/**
 * Turns one Source into another; applied with Source.compose.
 */
public interface Transformer<T, R> {
    Result2<R> apply(Source<T> upstream);
}
