/*
 * Combines two strings by returning the second when it is non-null, else the first: ("a", "b")
 * gives "b", ("a", null) gives "a", and two nulls give null.
 */
package app.activity.rx;

import rx.functions.Func2;

public final class PreferNonNullString implements Func2 {
    public static final PreferNonNullString INSTANCE = new PreferNonNullString();

    @Override
    public Object call(Object o, Object o2) {
        String actual = (String) o;
        String other = (String) o2;
        return other != null ? other : actual;
    }
}
