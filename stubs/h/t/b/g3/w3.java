/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package h.t.b.g3;

/** A meeting's info: recurring (Q), host video off (N), attendee video off (I), join before host (i),
 * personal meeting id (U), start time (D), duration (j), time zone (E). */
public class w3 {
    public boolean recurring;
    public boolean hostVideoOff;
    public boolean attendeeVideoOff;
    public boolean joinBeforeHost;
    public boolean usePmi;
    public long startTime;
    public int duration;
    public String timeZoneId;

    public boolean Q() { return recurring; }
    public boolean N() { return hostVideoOff; }
    public boolean I() { return attendeeVideoOff; }
    public boolean i() { return joinBeforeHost; }
    public boolean U() { return usePmi; }
    public long D() { return startTime; }
    public int j() { return duration; }
    public String E() { return timeZoneId; }
}
