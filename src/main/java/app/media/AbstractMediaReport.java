/*
 * Base for timestamped media reports that carry a report configuration and a counter snapshot.
 */
package app.media;

public abstract class AbstractMediaReport extends TimestampedBase
{
	public ReportConfig config;
	public CounterSnapshot stats;
}
