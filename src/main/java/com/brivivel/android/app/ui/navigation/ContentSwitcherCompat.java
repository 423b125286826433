package com.brivivel.android.app.ui.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds a screen's fragment with its params outside the dispatcher, for code that starts a host
 * activity itself (notifications, floating players, pagers).
 */
public final class ContentSwitcherCompat {

    public static final String CONTENT_PARAMS = "content_params";

    public static Bundle arguments(ContentParams params) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable(CONTENT_PARAMS, params);
        return arguments;
    }

    public static <F extends Fragment> F asFragment(ContentParams params, Class<F> fragmentClass) {
        final F fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't create " + fragmentClass.getName(), e);
        }
        fragment.setArguments(arguments(params));
        return fragment;
    }
}
