package app.attach;

/**
 * One attachment of a note as the sync engine sees it: its type ("image", "audio", "attach") and
 * the local path of its file.
 */
public class AttachInfo {
    private final String type;
    private final String path;

    public AttachInfo(String type, String path) {
        this.type = type;
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
