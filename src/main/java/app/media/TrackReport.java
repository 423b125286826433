/*
 * Track statistics entry that adds nested source and report objects to the base fields. They are
 * read from and written to string property maps, or built from current and previous TrackStats.
 */
package app.media;

import java.util.HashMap;

public class TrackReport extends TrackStatsEntry {
  public ReportStats report;
  
  public SourceStats source;
  
  public void readProperty(String name, String value) {
    // The base class reads its own fields first. Only "source" and "report" are handled here;
    // other names and null are left to the base.
    super.readProperty(name, value);
    if (name != null)
      if (!StringMatcher.areEqual(name, "source")) {
        if (StringMatcher.areEqual(name, "report"))
          this.report = (ReportStats)StatsConverter.deserializeObject(value, new ReportParser(), new ReportParseFailureHandler()); 
      } else {
        // The source value is parsed with SourceParser, and SourceFieldSetter is passed as the
        // second handler.
        this.source = (SourceStats)StatsConverter.deserializeObject(value, new SourceParser(), new SourceFieldSetter());
      }  
  }
  
  public void writeTo(HashMap<String, String> properties) {
    // Base properties are written first; source and report are added only when set.
    super.writeTo(properties);
    if (this.source != null)
      properties.put("source", StatsConverter.serializeObjectValue(this.source, new SourceSerializer())); 
    if (this.report != null)
      properties.put("report", StatsConverter.serializeObjectValue(this.report, new ReportSerializer())); 
  }
  
  public TrackReport() {}
  
  public TrackReport(TrackStats current, TrackStats previous) {
    super(current, previous);
    // source is built only when the current stats carry an extension; the previous extension, if
    // any, is cast to SourceSnapshot.
    if (current.extension != null)
      this.source = new SourceStats(current.extension, (SourceSnapshot)((previous == null) ? null : previous.extension)); 
    // report is always built, even when previous is null.
    this.report = new ReportStats(current, previous);
  }
}
