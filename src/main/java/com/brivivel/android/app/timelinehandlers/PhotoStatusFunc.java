/*
 * RxJava Func0 that, on each call, returns the current status of the photo entry's hidden state,
 * read fresh each time.
 */
package com.brivivel.android.app.timelinehandlers;

import com.brivivel.android.app.model.timeline.TimeLinePhoto;

import rx.functions.Func0;

public final class PhotoStatusFunc implements Func0 {
    public final TimeLinePhoto photo;

    @Override
    public final Object call() {
        return photo.entry.hidden.status();
    }

    public PhotoStatusFunc(TimeLinePhoto photo) {
        this.photo = photo;
    }
}
