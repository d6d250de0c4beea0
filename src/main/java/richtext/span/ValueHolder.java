package richtext.span;

/**
 * The list spans here always return Boolean.TRUE, so the value marks presence only.
 */
public interface ValueHolder<V> {

    /**
     * @return the value
     */
    V getValue();

}
