package app.navigation.switcher;

import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;

public final class ParametrizedFragmentDefaults {

    // Reads the content params stored in the fragment's arguments
    public static ContentParams getParams(ParametrizedFragment fragment) {
        // Throws NullPointerException when the fragment has no arguments; a bundle without the key
        // gives null.
        return (ContentParams) fragment.getArguments().getParcelable("content_params");
    }

}
