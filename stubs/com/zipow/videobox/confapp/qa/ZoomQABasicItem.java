/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.confapp.qa;

/** A question or answer of a meeting's Q&A. */
public class ZoomQABasicItem {
    private final String itemID;
    private final int state;

    public ZoomQABasicItem(String itemID, int state) {
        this.itemID = itemID;
        this.state = state;
    }

    public String getItemID() {
        return itemID;
    }

    public int getState() {
        return state;
    }
}
