/*
 * Passes items whose id sorts at or after minId as a String; a null minId lets every item through.
 */
package app.stream.rx;

import com.brivivel.android.app.data.Identifiable;

import rx.functions.Func1;

public final class MinIdFilter implements Func1 {
    public final String minId;

    @Override
    public final Object call(Object item) {
        return this.minId == null || ((Identifiable) item).getId().compareTo(this.minId) >= 0;
    }

    public MinIdFilter(String minId) {
        this.minId = minId;
    }
}
