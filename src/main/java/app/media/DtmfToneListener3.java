/*
 * Action that an audio stream registers under a fixed id for DTMF tone changes; invoke casts its
 * argument to a DtmfTone and then only requires the handler to be non-null.
 */
package app.media;

import app.media.dtmf.DtmfTone;
import java.util.Objects;

public class DtmfToneListener3 implements IdentifiedAction
{
	public final AudioStream handler;

	public DtmfToneListener3(AudioStream handler)
	{
		this.handler = handler;
	}

	@Override
	public void invoke(Object arg)
	{
		DtmfTone tone = (DtmfTone)arg;
		Objects.requireNonNull(this.handler);
	}

	@Override
	public String getId()
	{
		return "fm.liveswitch.AudioStream.dtmfReceiver_OnToneChange";
	}
}
