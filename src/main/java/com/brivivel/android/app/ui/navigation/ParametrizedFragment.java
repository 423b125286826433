package com.brivivel.android.app.ui.navigation;

import android.os.Bundle;

import app.navigation.switcher.ParametrizedFragmentDefaults;

/**
 * A fragment opened with {@link ContentParams}; the dispatcher puts them in its arguments.
 */
public interface ParametrizedFragment {

    Bundle getArguments();

    default ContentParams getParams() {
        return ParametrizedFragmentDefaults.getParams(this);
    }

    /** The given fragment's params, as the type that the caller expects. */
    @SuppressWarnings("unchecked")
    default <T extends ContentParams> T getParams(ParametrizedFragment fragment) {
        return (T) ParametrizedFragmentDefaults.getParams(fragment);
    }
}
