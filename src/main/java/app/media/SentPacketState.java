/*
 * Sent-packet record whose fields start at -1 or null until set.
 */
package app.media;

public class SentPacketState
{
	public long sequence = -1;
	public String codec = null;
	public String mediaId = null;
	public int slot = -1;
	public long position = -1;
}
