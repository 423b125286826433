/*
 * Action that cancels any pending Picasso request targeting the held image view, used as the
 * unsubscribe hook in TimelineImageLoader.
 */
package app.rx.functions;

import android.widget.ImageView;

import com.brivivel.android.app.utils.images.PicassoProvider;

import rx.functions.Action0;

public final class ImageViewClear implements Action0 {
    public final ImageView imageView;
    public ImageViewClear(ImageView imageView) {
        this.imageView = imageView;
    }
    @Override
    public final void call() {
        PicassoProvider.get().cancelRequest(imageView);
    }
}
