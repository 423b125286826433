/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package h.t.b.c3.g;

/** A push call's log entry, kept as a line of JSON. */
public class o_2 {
    public String callId;
    public String event;
    public long time;
}
