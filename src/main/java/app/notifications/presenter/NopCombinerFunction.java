package app.notifications.presenter;

import com.brivivel.android.app.utils.rx.RxUtils;

import rx.functions.Func2;

/** Ignores both inputs and emits a no-op value. */
public final class NopCombinerFunction implements Func2<Long, String, Object> {

    /**
     * Stateless, so one shared instance serves every combine without a new allocation each time.
     */
    public static final NopCombinerFunction INSTANCE = new NopCombinerFunction();

    @Override
    public Object call(Long aLong, String s) {
        return RxUtils.nop();
    }
}
