/*
 * Each call passes the send-message fragment's current photoUri and 4096 to PhotoUtils.fromUri and
 * returns the result as an untyped Object.
 */
package app.post.create;

import com.brivivel.android.app.fragments.create_post.SendMessageFragment;
import com.brivivel.android.app.utils.PhotoUtils;

import java.util.concurrent.Callable;

public final class PhotoLoadCallable implements Callable {
    public final SendMessageFragment fragment;

    public PhotoLoadCallable(SendMessageFragment sendMessageFragment) {
        this.fragment = sendMessageFragment;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return PhotoUtils.fromUri(this.fragment.photoUri, 4096);
    }
}
