/*
 * Pairs one timestamp with an array of media control frames.
 */
package app.media;

import fm.liveswitch.MediaControlFrame;

public class ControlFrameBatch
{
	public long timestamp;
	public MediaControlFrame[] frames;
}
