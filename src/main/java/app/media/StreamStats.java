/*
 * Stream statistics that add packet, byte, sequence, loss, count and jitter values and sink stats
 * to the base track stats, and compare two instances value by value.
 */
package app.media;

import fm.liveswitch.MediaSinkStats;

public class StreamStats extends TrackStatsBase implements Equivalence
{
	public long packets, timestamp, bytes, sequenceNumber, packetsLost2;
	public int count;
	public long jitter;
	public MediaSinkStats sinkStats;

	@Override
	public boolean equivalent(Object obj)
	{
		StreamStats other = (StreamStats)obj;
		// Numbers are compared with ==; each nested object counts as a match when
		// StringMatcher.areEqual accepts the pair or this side's equivalence check does. A null
		// argument throws NullPointerException and a non-StreamStats throws ClassCastException.
		return other.packetsLost == this.packetsLost &&
		       (StringMatcher.areEqual(other.trackStats, this.trackStats) || (this.trackStats != null && this.trackStats.equivalent(other.trackStats))) &&
		       (StringMatcher.areEqual(other.totals, this.totals) || (this.totals != null && this.totals.isEquivalent(other.totals))) &&
		       other.bytesReceived == this.bytesReceived &&
		       other.packetsReceived == this.packetsReceived &&
		       other.bytesSent == this.bytesSent &&
		       other.packetsSent == this.packetsSent &&
		       other.packets == this.packets &&
		       other.timestamp == this.timestamp &&
		       other.bytes == this.bytes &&
		       other.count == this.count &&
		       other.packetsLost2 == this.packetsLost2 &&
		       other.jitter == this.jitter &&
		       other.sequenceNumber == this.sequenceNumber &&
		       (StringMatcher.areEqual(other.sinkStats, this.sinkStats) || (this.sinkStats != null && this.sinkStats.equivalent(other.sinkStats)));
	}
}
