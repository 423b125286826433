/*
 * Callback handed a NackEntry from the receiver's legacy NACK buffer. It wraps the entry in a
 * NackFrame addressed with the receiver's SSRC, passes the frame to the receiver's nackSender, and
 * asks the receiver to check its NACK rate only when the send returns zero.
 */
package app.media;

import fm.liveswitch.MediaControlFrame;

import java.util.Objects;

public class LegacyNackReadCallback implements IdentifiedAction {
	public final RtpReceiver owner;

	/**
	 * A fixed identifier string. It is the same for every instance, whichever receiver the
	 * instance belongs to.
	 */
	public String getId() {
		return "fm.liveswitch.RtpReceiver<TFrame,TBuffer,TBufferCollection,TFormat,TFormatCollection>.legacyNackBufferReadNackCallback";
	}

	public LegacyNackReadCallback(RtpReceiver rtpReceiver) {
		this.owner = rtpReceiver;
	}

	public void invoke(Object obj) {
		NackEntry firstNackEntry = (NackEntry) obj;
		RtpReceiver rtpReceiver = this.owner;
		// Fails fast with a NullPointerException if the callback was built without a receiver.
		Objects.requireNonNull(rtpReceiver);
		NackFrame nack = new NackFrame(DataBuffer.allocate(16));
		// A null entry gives a frame whose entry list is null rather than a one-element array.
		nack.setEntries(firstNackEntry == null ? null : new NackEntry[]{firstNackEntry});
		nack.setLength(12);
		nack.setSsrc(rtpReceiver.ssrc);
		// Nothing further happens when no sender is set or the sender returns a value other than
		// zero, so checkNackRate runs only after a send that returns zero.
		if (rtpReceiver.nackSender == null || ((Integer) rtpReceiver.nackSender.invoke(new MediaControlFrame[]{nack})).intValue() != 0) {
			return;
		}
		rtpReceiver.checkNackRate();
	}
}
