package app.resource;

/**
 * A loaded value together with how the load went.
 */
public class Resource<T> {
    private final T data;
    private final ResultMeta meta;

    public Resource(T data, ResultMeta meta) {
        this.data = data;
        this.meta = meta;
    }
}
