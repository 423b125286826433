/*
 * Applies a fixed ItemStreamer.LoadAction to each incoming item list through the streamer's
 * applyAction, with null as the third argument, and returns that call's result unchanged.
 */
package app.stream.rx;

import com.brivivel.android.app.providers.ItemStreamer;

import java.util.List;

import rx.functions.Func1;

public final class ApplyLoadAction implements Func1 {
    public final ItemStreamer streamer;
    public final ItemStreamer.LoadAction action;

    @Override
    public final Object call(Object items) {
        return this.streamer.applyAction((List) items, this.action, null);
    }

    public ApplyLoadAction(ItemStreamer itemStreamer, ItemStreamer.LoadAction loadAction) {
        this.streamer = itemStreamer;
        this.action = loadAction;
    }
}
