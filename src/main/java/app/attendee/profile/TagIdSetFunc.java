/*
 * Turns a tag list into an Observable emitting the ids of the tags that pass VisibleTagFilter,
 * gathered by OperatorToObservableSet into one Set.
 */
package app.attendee.profile;

import com.brivivel.android.app.model.profile.tags.Tag;
import com.brivivel.android.app.utils.rx.OperatorToObservableSet;


import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public final class TagIdSetFunc implements Func1<List<Tag>, Observable<Set<String>>> {

    public static final TagIdSetFunc instance = new TagIdSetFunc();

    @Override
    public Observable<Set<String>> call(List<Tag> tags) {
        return Observable.from(tags)
                .filter((Func1<Tag, Boolean>) (Func1) VisibleTagFilter.instance)
                .map(Tag::id)
                .lift(OperatorToObservableSet.instance());
    }
}
