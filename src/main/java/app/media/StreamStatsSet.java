/*
 * Report holding arrays of per-track stream stats and sender track stats.
 */
package app.media;

public class StreamStatsSet extends AbstractMediaReport
{
	public StreamStats[] trackStats;
	public TrackStats[] senderStats;
}
