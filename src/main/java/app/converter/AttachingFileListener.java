/*
 * Callbacks through which an attachment task reports either a created attachment or a failure.
 */
package app.converter;

import notes.easy.android.mynotes.models.Attachment;

public interface AttachingFileListener {
    void onAttachmentSuccess(Attachment attachment);

    void onAttachmentFailure(Attachment attachment);
}
