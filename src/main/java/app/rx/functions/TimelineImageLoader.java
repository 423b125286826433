/*
 * Observable source that loads a timeline image into an ImageView when subscribed, reporting to
 * the subscriber through SubscriberImageCallback. Unsubscribing cancels the pending image request
 * via ImageViewClear.
 */
package app.rx.functions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.brivivel.android.app.utils.Utils;

import rx.Observable;
import rx.Subscriber;

import rx.Subscription;
import rx.subscriptions.BooleanSubscription;

public final class TimelineImageLoader implements Observable.OnSubscribe {

    public final ImageView imageView;
    public final Context context;
    public final Uri uri;
    public final Drawable placeholder;

    public TimelineImageLoader(ImageView imageView,
                               Context context,
                               Uri uri,
                               Drawable placeholder) {
        this.imageView = imageView;
        this.context = context;
        this.uri = uri;
        this.placeholder = placeholder;
    }

    @Override
    public final void call(Object subscriber) {
        final Subscriber<? super Void> sub = (Subscriber<? super Void>) subscriber;
        // cancel the image request when the subscriber unsubscribes
        final Subscription unsubAction =
                BooleanSubscription.create(new ImageViewClear(imageView));
        // The cancel hook is registered before the load starts, so an unsubscribe arriving at any
        // point afterwards cancels the request; BooleanSubscription runs the action at most once.
        sub.add(unsubAction);
        Utils.loadTimelineImageOrDefault(context, uri, imageView,
                placeholder, new SubscriberImageCallback(sub));
    }
}
