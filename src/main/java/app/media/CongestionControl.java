/*
 * Keeps congestion state: bytes in flight, window, multiplier, recovery flag, rate samples and
 * packet lists. Only setWindow changes any of it here.
 */
package app.media;

import java.util.ArrayList;

public class CongestionControl {
    public RecordHelper controller;

    public int bytesInFlight = 0;
    public int window = 0;
    public int multiplier = 1;
    public boolean inRecovery = false;
    public RateSample lastSent = new RateSample();
    public RateSample current = new RateSample();
    public ArrayList<PacketBuffer> sentPackets = new ArrayList<>();
    public ArrayList<PacketBuffer> ackedPackets = new ArrayList<>();

    public CongestionControl(RecordHelper controller) {
        this.controller = controller;
    }

    public void setWindow(RateSample sample, int window) {
        // The window is capped at 48, so setWindow(s, 60) stores 48. A sample of size 81 gives
        // multiplier 4, while a size of 80 gives 1.
        if (window > 48) {
            window = 48;
        }

        current = sample;
        this.window = window;
        if (sample.size > 80) {
            multiplier = 4;
        } else {
            multiplier = 1;
        }
    }
}
