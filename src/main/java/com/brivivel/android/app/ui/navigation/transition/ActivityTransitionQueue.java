package com.brivivel.android.app.ui.navigation.transition;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Hands window transitions from the activity that starts a screen to the one that shows it.
 */
public final class ActivityTransitionQueue {

    private static final ActivityTransitionQueue INSTANCE = new ActivityTransitionQueue();

    private final Queue<PendingWindowTransition> transitions = new ArrayDeque<>();

    public static ActivityTransitionQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void add(PendingWindowTransition transition) {
        transitions.add(transition);
    }

    public synchronized PendingWindowTransition poll() {
        return transitions.poll();
    }
}
