/*
 * Builds an attachment from a URI on a background thread and hands the result to a listener in
 * onPostExecute. The fragment is held only through a weak reference, so the task does not keep it
 * alive. If the fragment is gone or its activity is finishing when the result arrives, the
 * listener is not called, and any file created for the attachment is deleted.
 */
package app.converter;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.galtetix.notelist.App;

import java.lang.ref.WeakReference;

import notes.easy.android.mynotes.models.Attachment;

import app.crypto2.TempFileUtils;

public class AttachingFileTask extends AsyncTask<Void, Void, Attachment> {

    public final WeakReference<Fragment> fragmentRef;
    public Uri uri;
    public String fileName;
    public AttachingFileListener listener;

    public AttachingFileTask(Fragment fragment, Uri uri, AttachingFileListener listener) {
        this(fragment, uri, null, listener);
    }

    public AttachingFileTask(Fragment fragment, Uri uri, String fileName, AttachingFileListener listener) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.uri = uri;
        // A null or empty name becomes the empty string, and doInBackground still writes it over
        // the created attachment's name.
        this.fileName = TextUtils.isEmpty(fileName) ? "" : fileName;
        this.listener = listener;
    }

    @Override
    public Attachment doInBackground(Void... params) {
        Attachment attachment = TempFileUtils.createAttachmentFromUri(App.getInstance(), uri);
        if(attachment != null) attachment.setName(fileName);
        return attachment;
    }

    @Override
    public void onPostExecute(Attachment attachment) {
        if (!isFragmentAttached()) {
            if (attachment != null) {
                // With no fragment attached, the file behind the attachment is deleted instead of
                // being reported, so it is not left behind.
                TempFileUtils.deleteFile(App.getInstance(), attachment.getUri().getPath());
            }
        } else if (attachment != null) {
            listener.onAttachmentSuccess(attachment);
        } else {
            // Failure is reported with null because no attachment was created.
            listener.onAttachmentFailure(null);
        }
    }

    public final boolean isFragmentAttached() {
        return fragmentRef != null
               && fragmentRef.get() != null
               && fragmentRef.get().isAdded()
               && fragmentRef.get().getActivity() != null
               && !fragmentRef.get().getActivity().isFinishing();
    }
}
