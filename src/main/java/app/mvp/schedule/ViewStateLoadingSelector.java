/*
 * Map step that takes only the loading value from an app-config view state and passes that value
 * on.
 */
package app.mvp.schedule;

import com.brivivel.android.app.data.reductor.AppConfigs;

import rx.functions.Func1;

public final class ViewStateLoadingSelector<T, R> implements Func1 {
    public static final ViewStateLoadingSelector INSTANCE = new ViewStateLoadingSelector<>();

    @Override
    public Object call(Object viewState) {
        return ((AppConfigs.ViewState) viewState).loading();
    }
}
