package app.attendee.profile;

import com.brivivel.android.app.model.profile.tags.Tag;
import com.brivivel.android.app.utils.rx.OperatorToObservableSet;

import app.util.MiscHelpers;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public final class TagIdSetFunc implements Func1<List<Tag>, Observable<Set<String>>> {

    public static final TagIdSetFunc instance = new TagIdSetFunc();

    @Override
    public Observable<Set<String>> call(List<Tag> tags) {
        // Tags pass through VisibleTagFilter, Tag::id and OperatorToObservableSet. The result is a
        // Set, so a duplicate id appears once.
        return MiscHelpers.observableFromList(tags)
                .filter(VisibleTagFilter.instance)
                .map(Tag::id)
                .J(OperatorToObservableSet.instance());
    }
}
