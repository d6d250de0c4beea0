package layout;

/**
 * The column layout of search result lists, the same as the note list's.
 */
public class ListLayoutHelper extends LayoutHelper {
    private static final ListLayoutHelper INSTANCE = new ListLayoutHelper();

    public static ListLayoutHelper getInstance() {
        return INSTANCE;
    }
}
