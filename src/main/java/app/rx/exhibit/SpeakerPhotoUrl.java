/*
 * Returns the URL of a speaker's photo, read on every call.
 */
package app.rx.exhibit;

import com.brivivel.android.app.model.features.items.Speaker;

import rx.functions.Func0;

public final class SpeakerPhotoUrl implements Func0<String> {

    public final Speaker speaker;

    public SpeakerPhotoUrl(Speaker speaker) {
        this.speaker = speaker;
    }

    @Override
    public String call() {
        // Throws NullPointerException when photo() returns null.
        return speaker.photo().getURL();
    }
}
