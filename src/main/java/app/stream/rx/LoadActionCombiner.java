package app.stream.rx;

import com.brivivel.android.app.providers.ItemStreamer;

import rx.Observable;
import rx.functions.Func2;

public final class LoadActionCombiner implements Func2 {
    public final ItemStreamer streamer;

    /**
     * Expects an Observable and a LoadAction, and wraps the action with this streamer in an
     * ApplyLoadAction for switchMap.
     */
    @Override
    public final Object call(Object source, Object action) {
        return ((Observable) source).switchMap(new ApplyLoadAction(this.streamer, (ItemStreamer.LoadAction) action)).cache();
    }

    public LoadActionCombiner(ItemStreamer itemStreamer) {
        this.streamer = itemStreamer;
    }
}
