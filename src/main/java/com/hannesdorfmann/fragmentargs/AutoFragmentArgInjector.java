/*
 * Compares the runtime class's canonical name with each listed fragment's getName, and on the
 * first equal pair calls that fragment's builder's static injectArguments with the target cast to
 * it, then returns. A target matching none of the names is left untouched. The test is exact: a
 * subclass of a listed fragment does not match its parent's entry, and the comparison works for
 * top-level classes, where the canonical name and getName coincide.
 */
package com.hannesdorfmann.fragmentargs;

/**
 * The injector that FragmentArgs.inject loads by this name, as FragmentArgs' annotation processor
 * writes it: a fragment whose class has a builder gets its arguments read into its fields.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  @Override
  public void inject(Object target) {
    // A null target throws NullPointerException here.
    Class<?> targetClass = target.getClass();
    // Anonymous and local classes have no canonical name; null never equals a name, so such
    // targets fall through every check.
    String targetName = targetClass.getCanonicalName();

    // Each check runs before its cast, so the cast only meets an instance of that exact class.
    if (com.brivivel.android.app.fragments.PostDetailsFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.PostDetailsFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.PostDetailsFragment) target);
      // Returning right after the match means at most one builder runs per call.
      return;
    }

    if (com.brivivel.android.app.fragments.bookmarks.FavoritesFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.bookmarks.FavoritesFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.bookmarks.FavoritesFragment) target);
      return;
    }

    if (com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment) target);
      return;
    }

    // This fragment and the next share a package but have distinct names, so their order does not
    // matter.
    if (com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment) target);
      return;
    }

    if (com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersFragment) target);
      return;
    }

    // MapFeatureFragment here and InteractiveMapFeatureFragment below are kept apart by the exact
    // equals; one name merely containing the other does not match.
    if (com.brivivel.android.app.fragments.maps.MapFeatureFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.maps.MapFeatureFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.maps.MapFeatureFragment) target);
      return;
    }

    // Its package differs from MapFeatureFragment's, and the full name is compared, so the two
    // never collide.
    if (com.brivivel.android.app.fragments.guide.MapFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.guide.MapFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.guide.MapFragment) target);
      return;
    }

    if (com.brivivel.android.app.fragments.guide.PagerFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.guide.PagerFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.guide.PagerFragment) target);
      return;
    }

    if (com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragment) target);
      return;
    }

    if (com.brivivel.android.app.fragments.guide.MapListFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.guide.MapListFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.guide.MapListFragment) target);
      return;
    }

    if (com.brivivel.android.app.fragments.guide.MapFiltersFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.guide.MapFiltersFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.guide.MapFiltersFragment) target);
      return;
    }

    // Same suffix as ScheduleFilteredListFragment, but the full names differ.
    if (com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment) target);
      return;
    }

    if (com.brivivel.android.app.fragments.schedule.SessionPollsFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.schedule.SessionPollsFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.schedule.SessionPollsFragment) target);
      return;
    }

    if (com.brivivel.android.app.fragments.note.AddTagFragment.class.getName().equals(targetName)) {
      com.brivivel.android.app.fragments.note.AddTagFragmentBuilder.injectArguments((com.brivivel.android.app.fragments.note.AddTagFragment) target);
      // The last entry; when nothing has matched, the method ends without touching the target.
      return;
    }
  }
}
