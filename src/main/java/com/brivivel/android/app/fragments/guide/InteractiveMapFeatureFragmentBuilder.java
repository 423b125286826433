/*
 * Builds an InteractiveMapFeatureFragment whose arguments carry a feature id and a feature name.
 * injectArguments later copies those two values from the fragment's arguments into its fields.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

/**
 * Packs the arguments an InteractiveMapFeatureFragment needs into a Bundle, under the keys that
 * injectArguments reads back.
 */
public final class InteractiveMapFeatureFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public InteractiveMapFeatureFragmentBuilder(String featureId, String featureName) {

        // A null featureId is still stored as a key with a null value, which injectArguments
        // accepts.
        mArguments.putString("featureId", featureId);

        mArguments.putString("featureName", featureName);
    }

    /**
     * Both keys are required: a fragment with no arguments, or missing either key, fails here with
     * IllegalStateException. A key present with a null value passes and sets its field to null.
     */
    public static final void injectArguments(InteractiveMapFeatureFragment target) {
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
        target.featureName = args.getString("featureName");
    }

    public InteractiveMapFeatureFragment build() {
        InteractiveMapFeatureFragment fragment = new InteractiveMapFeatureFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }
}
