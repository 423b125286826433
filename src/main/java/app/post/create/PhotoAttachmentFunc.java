/*
 * Rx mapping step that builds a photo Attachment from the given ImageDimensions and the
 * send-message fragment's photoUri as a string. photoUri is read each time call runs, not when the
 * function is created.
 */
package app.post.create;

import com.brivivel.android.app.fragments.create_post.SendMessageFragment;
import com.brivivel.android.app.model.image.ImageDimensions;
import com.brivivel.android.app.model.timeline.attachment.Attachment;

import rx.functions.Func1;

public final class PhotoAttachmentFunc implements Func1 {
    public final SendMessageFragment fragment;

    public PhotoAttachmentFunc(SendMessageFragment sendMessageFragment) {
        this.fragment = sendMessageFragment;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        ImageDimensions dimensions = (ImageDimensions) obj;
        return Attachment.photo(this.fragment.photoUri.toString(), dimensions);
    }
}
