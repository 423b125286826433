/*
 * Returns the first of its three arguments unchanged; the second and third are not read.
 */
package app.timeline;

import rx.functions.Func3;

public final class FirstListSelector implements Func3 {
    public static final FirstListSelector INSTANCE = new FirstListSelector();

    @Override
    public Object call(Object list1, Object list2, Object list3) {
        return list1;
    }
}
