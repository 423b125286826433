package com.brivivel.android.app.ui.navigation.params;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class BaseFragmentParams implements ContentParams {

    public abstract String fragmentClassName();

    public abstract Bundle fragmentArgs();

    /**
     * The fragment travels as its class name and its arguments, as the host activities take it.
     */
    public static BaseFragmentParams create(Fragment fragment) {
        return new AutoValue_BaseFragmentParams(fragment.getClass().getName(), fragment.getArguments());
    }

    /**
     * A fragment named by its class, as ContentTypes names screens, so that it can be named before
     * it is built.
     */
    public static BaseFragmentParams create(String fragmentClassName, Bundle fragmentArgs) {
        return new AutoValue_BaseFragmentParams(fragmentClassName, fragmentArgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
