/*
 * Builds PagerFragment instances by storing featureId, featureName, featureType and an optional
 * searchEnabled flag in an argument Bundle, then copies those arguments back into the fragment's
 * fields. A caller creates the builder or uses newPagerFragment, may chain searchEnabled, and
 * calls build. The fragment later calls injectArguments once its arguments are attached.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

public final class PagerFragmentBuilder {

    /**
     * Filled by the constructor and searchEnabled, and read by build and buildBundle.
     */
    private final Bundle mArguments = new Bundle();

    public PagerFragmentBuilder(String featureId, String featureName, String featureType) {

        mArguments.putString("featureId", featureId);

        mArguments.putString("featureName", featureName);

        mArguments.putString("featureType", featureType);
    }

    /**
     * Throws IllegalStateException when the Bundle or any of the three required keys is missing.
     * searchEnabled is optional, and searchMenuEnabled keeps its current value when that key is
     * absent.
     */
    public static final void injectArguments(PagerFragment target) {
        Bundle args = target.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
        }
        if (!args.containsKey("featureId")) {
            throw new IllegalStateException("required argument featureId is not set");
        }
        target.featureId = args.getString("featureId");
        if (!args.containsKey("featureName")) {
            throw new IllegalStateException("required argument featureName is not set");
        }
        // featureName is stored in title and featureType in name.
        target.title = args.getString("featureName");
        if (!args.containsKey("featureType")) {
            throw new IllegalStateException("required argument featureType is not set");
        }
        target.name = args.getString("featureType");
        if (args.containsKey("searchEnabled")) {
            target.searchMenuEnabled = args.getBoolean("searchEnabled");
        }
    }

    public static PagerFragment newPagerFragment(String featureId, String featureName, String featureType) {
        return new PagerFragmentBuilder(featureId, featureName, featureType).build();
    }

    public PagerFragment build() {
        PagerFragment fragment = new PagerFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    public Bundle buildBundle() {
        // Returns a new Bundle with the same entries, so edits to the result don't reach the
        // builder.
        return new Bundle(mArguments);
    }

    public PagerFragmentBuilder searchEnabled(boolean searchEnabled) {
        mArguments.putBoolean("searchEnabled", searchEnabled);
        return this;
    }
}
