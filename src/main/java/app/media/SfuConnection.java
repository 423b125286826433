/*
 * Abstract session base that passes every constructor argument to SessionManager2 unchanged. It
 * inserts the literal "sfu" between the transform and the audio stream, so all subclasses share
 * that fixed value.
 */
package app.media;

import fm.liveswitch.Future;

public abstract class SfuConnection extends SessionManager2 {
	public SfuConnection(Object obj, String str, String str2, String str3, String str4, String str5, Transform<Message2, Future<Message2>> transform, AudioStream audioStream, VideoStream videoStream, DataStream dataStream, String str6) {
		super(obj, str, str2, str3, str4, str5, transform, "sfu", audioStream, videoStream, dataStream, str6);
	}
}
