package app.refresh.callback;

/**
 * Callers always pass both flags together; the two values are not tied to each other.
 */
public interface DualFlagListener {

    /**
     * Notifies of the values of the two boolean arguments.
     *
     * @param first  The first boolean.
     * @param second The second boolean.
     */
    void onChanged(boolean first, boolean second);

}
