/*
 * Supplies the URL of the speaker's photo, resolved through photo().getURL() only when call is
 * invoked.
 */
package app.rx.functions;

import com.brivivel.android.app.model.features.items.Speaker;

import rx.functions.Func0;

public final class SpeakerPhotoUrl implements Func0<String> {
    public final Speaker speaker;
    public SpeakerPhotoUrl(Speaker speaker) {
        this.speaker = speaker;
    }
    @Override
    public final String call() {
        return speaker.photo().getURL();
    }
}
