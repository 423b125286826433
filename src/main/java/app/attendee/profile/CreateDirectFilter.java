/*
 * Passes a permission set only when it contains the exact string createDirect; a null set throws
 * NullPointerException.
 */
package app.attendee.profile;

import java.util.Set;

import rx.functions.Func1;

public final class CreateDirectFilter implements Func1<Set<String>, Boolean> {

    public static final CreateDirectFilter instance = new CreateDirectFilter();

    @Override
    public Boolean call(Set<String> strings) {
        return strings.contains("createDirect");
    }
}
