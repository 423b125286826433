/*
 * Error fallback that ignores the Throwable and returns SessionRecommendationsResponse.empty(), so
 * a failed recommendations request can yield an empty response.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.recommendations.SessionRecommendationsResponse;

import rx.functions.Func1;

public final class EmptyRecommendationsOnError implements Func1 {
    public static final EmptyRecommendationsOnError INSTANCE = new EmptyRecommendationsOnError();

    @Override
    public final Object call(Object th) {
        return SessionRecommendationsResponse.empty();
    }
}
