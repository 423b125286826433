/*
 * Unregisters the given receiver from the LocalBroadcastManager, stopping the Intents it forwards;
 * ReceiverOnSubscribe attaches this action to run on unsubscribe.
 */
package app.rx.util;

import android.content.BroadcastReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import rx.functions.Action0;

public final class UnregisterReceiverAction implements Action0 {
    public final BroadcastReceiver receiver;
    public final LocalBroadcastManager manager;

    public UnregisterReceiverAction(LocalBroadcastManager manager, BroadcastReceiver receiver) {
        this.manager = manager;
        this.receiver = receiver;
    }

    @Override
    public void call() {
        manager.unregisterReceiver(receiver);
    }
}
