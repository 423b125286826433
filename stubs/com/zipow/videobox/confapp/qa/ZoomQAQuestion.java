/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.confapp.qa;

import java.util.ArrayList;
import java.util.List;

/** A question with its answers and who is answering it live. */
public class ZoomQAQuestion extends ZoomQABasicItem {
    public final List<ZoomQAAnswer> answers = new ArrayList<>();
    public final List<String> liveAnsweringJIDs = new ArrayList<>();
    public boolean markedAsDismissed;
    public boolean myselfLiveAnswering;

    public ZoomQAQuestion(String itemID, int state) {
        super(itemID, state);
    }

    public boolean isMarkedAsDismissed() {
        return markedAsDismissed;
    }

    public int getAnswerCount() {
        return answers.size();
    }

    public ZoomQAAnswer getAnswerAt(int index) {
        return answers.get(index);
    }

    public boolean hasLiveAnswers() {
        for (ZoomQAAnswer answer : answers) {
            if (answer.isLiveAnswer()) {
                return true;
            }
        }
        return false;
    }

    public boolean amILiveAnswering() {
        return myselfLiveAnswering;
    }

    public int getLiveAnsweringCount() {
        return liveAnsweringJIDs.size();
    }

    public String getLiveAnsweringJIDAt(int index) {
        return liveAnsweringJIDs.get(index);
    }
}
