/*
 * Tone callback holding an AudioStream. invoke casts its argument to a DtmfToneEvent and checks
 * that the stream is non-null. getId returns a fixed identifier string.
 */
package app.media;

import java.util.Objects;

public class DtmfToneListener2 implements IdentifiedAction
{
    public final AudioStream audioStream;

    public DtmfToneListener2(AudioStream aThis)
    {
        this.audioStream = aThis;
    }

    @Override
    public void invoke(Object aParameter)
    {
        // A non-DtmfToneEvent argument throws ClassCastException here.
        app.media.dtmf.DtmfToneEvent evt = (app.media.dtmf.DtmfToneEvent)aParameter;
        Objects.requireNonNull(this.audioStream);
    }

    public String getId()
    {
        // Constant identifier for this callback.
        return "fm.liveswitch.AudioStream.dtmfReceiver_OnTone";
    }
}
