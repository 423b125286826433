/*
 * Predicate that keeps sessions for which Utils.match reports a match against the fixed query
 * string given at construction.
 */
package app.rx.functions;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class SessionMatchesQuery implements Func1<Session, Boolean> {
    public final String query;
    public SessionMatchesQuery(String query) {
        this.query = query;
    }
    @Override
    public final Boolean call(Session s) {
        return Utils.match(query, s);
    }
}
