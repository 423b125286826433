/*
 * Cancels the Picasso request aimed at the given target, on the Picasso instance that
 * PicassoProvider returns.
 */
package app.rx.util;

import com.brivivel.android.app.utils.images.PicassoProvider;
import com.squareup.picasso.Target;

import rx.functions.Action0;

public final class PicassoCancelAction implements Action0 {
    public final Target target;

    public PicassoCancelAction(Target target) {
        this.target = target;
    }

    @Override
    public void call() {
        PicassoProvider.get().cancelRequest(target);
    }
}
