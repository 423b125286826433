/*
 * Maps every Long tick to false. IntervalPollTrigger uses it to turn timer ticks into boolean
 * emissions.
 */
package app.ui.actions;

import rx.functions.Func1;

public final class ConstantFalseMapper implements Func1<Long, Boolean> {

    public static final ConstantFalseMapper INSTANCE = new ConstantFalseMapper();

    @Override public Boolean call(Long v) {
        return Boolean.FALSE;
    }
}
