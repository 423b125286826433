package app.chat.mapping;

import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import rx.Observable;
import rx.functions.Func1;

public final class ErrorToObservableFunc implements Func1 {
    public static final ErrorToObservableFunc INSTANCE = new ErrorToObservableFunc();

    public final Object call(Object obj) {
        AttendeeSearchPresenterImpl.State state = (AttendeeSearchPresenterImpl.State) obj;
        // A state with no error is passed on as it is. Otherwise only its error is emitted.
        return state.error() == null ? Observable.just(state) : Observable.error(state.error());
    }
}
