/*
 * Turns a feature list into briefcase groups by passing it, with the fragment's config and
 * settings providers and its activity, to FavoritesNotesPagerFragment.buildFeatureBriefcaseGroups.
 */
package app.adapters.bookmarks;

import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;

import java.util.List;

import rx.functions.Func1;

public final class FeatureBriefcaseGroupsBuilder implements Func1<List, Object> {
    public final FavoritesNotesPagerFragment fragment;

    public FeatureBriefcaseGroupsBuilder(FavoritesNotesPagerFragment fragment) {this.fragment = fragment;}

    @Override
    public Object call(List features) {
        // The providers and activity are read when the call runs, not at construction; getActivity
        // returns null if the fragment is detached by then.
        return FavoritesNotesPagerFragment.buildFeatureBriefcaseGroups(features,
                                                                       fragment.appConfigsProvider,
                                                                       fragment.appSettingsProvider,
                                                                       fragment.getActivity());
    }
}
