package notes.easy.android.mynotes.models;

import android.net.Uri;

import notes.easy.android.datamigrate.entity.BaseAttachment;

/**
 * A file attached to a note: its uri (a local file once copied in) and the note it belongs to.
 */
public class Attachment extends BaseAttachment {
    private Uri uri;
    private long noteId;

    public Attachment(Uri uri, String mime_type) {
        super();
        setUri(uri);
        setMime_type(mime_type);
    }

    public Attachment(BaseAttachment attachment) {
        super(attachment.getId(), attachment.getUriPath(), attachment.getName(), attachment.getSize(),
                attachment.getLength(), attachment.getMime_type(), attachment.getOrder(), attachment.getSort());
        this.uri = attachment.getUriPath() == null ? null : Uri.parse(attachment.getUriPath());
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        setUriPath(uri == null ? null : uri.toString());
    }

    /**
     * Local file path of the uri, or null when there is no uri.
     */
    public String getPath() {
        return uri == null ? null : uri.getPath();
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }
}
