/*
 * Handles DTMF tone-change events for an AudioStream: invoke casts the event and requires the
 * stream to be non-null, and getId returns a fixed identifier.
 */
package app.media;

import java.util.Objects;

public class DtmfToneListener implements IdentifiedAction
{
	public final AudioStream dtmfSender;

	public DtmfToneListener(AudioStream dtmfSender)
	{
		this.dtmfSender = dtmfSender;
	}

	public void invoke(Object e)
	{
		DtmfSender.DtmfToneChange args = (DtmfSender.DtmfToneChange)e;

		Objects.requireNonNull(this.dtmfSender);
	}

	public String getId()
	{
		return "fm.liveswitch.AudioStream.dtmfSender_OnToneChange";
	}
}
