/*
 * Callback that casts the incoming object to an AudioFrame and passes it, with the stored stream,
 * to AudioStream.processFrame. getId returns a fixed identifier string.
 */
package app.media;

import fm.liveswitch.AudioFrame;

public class AudioFrameHandler implements IdentifiedAction {

	public AudioFrameHandler(final AudioStream stream) {
		super();
		this.stream = stream;
	}

	public final AudioStream stream;

	@Override
	public void invoke(final Object audioFrame2) {
		final AudioFrame audioFrame3 = (AudioFrame) audioFrame2;
		AudioStream.processFrame(stream, audioFrame3);

	}

	@Override
	public String getId() {
		return "fm.liveswitch.AudioStream.audioStream_OnProcessFrame";
	}

}
