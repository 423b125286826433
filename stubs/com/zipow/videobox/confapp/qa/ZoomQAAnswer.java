/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.confapp.qa;

public class ZoomQAAnswer extends ZoomQABasicItem {
    private final boolean liveAnswer;

    public ZoomQAAnswer(String itemID, int state, boolean liveAnswer) {
        super(itemID, state);
        this.liveAnswer = liveAnswer;
    }

    public boolean isLiveAnswer() {
        return liveAnswer;
    }
}
