package actions;

/**
 * What can be done with an attached file.
 */
public interface FileActions {
    void share();

    void open();

    void delete();
}
