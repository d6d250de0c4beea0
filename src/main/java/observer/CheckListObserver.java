package observer;

/**
 * An editor item that can hand over its content as JSON for saving.
 */
public interface CheckListObserver {
    String getJsonData();
}
