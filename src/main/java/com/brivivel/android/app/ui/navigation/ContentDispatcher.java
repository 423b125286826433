package com.brivivel.android.app.ui.navigation;

import androidx.fragment.app.Fragment;

import com.brivivel.android.app.fragments.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import app.navigation.switcher.ClassSwitcher;
import app.navigation.switcher.ContentSwitcher2;
import timber.log.Timber;

/**
 * Turns a content type into its screen. A type that names a fragment gets a ClassSwitcher; a type
 * that names a ContentSwitcher2 gets that switcher, which picks the fragment from the params.
 */
public class ContentDispatcher {

    private final Map<ContentType<?>, ContentSwitcher2<?>> switchers = new HashMap<>();

    @Inject
    public ContentDispatcher() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <P extends ContentParams> void switchContent(SwitcherParams<P> params, AndroidContextSwitcher contextSwitcher) {
        // A screen that the build does not hold (no class for its type, or a fragment named by a
        // class that is not there) shows nothing instead of ending the app.
        final ContentSwitcher2 switcher;
        try {
            switcher = switcher(params.getContentType());
        } catch (IllegalStateException e) {
            Timber.e(e, "No screen for %s", params);
            return;
        }
        try {
            switcher.switchTo(params, contextSwitcher);
        } catch (Fragment.InstantiationException e) {
            Timber.e(e, "No screen for %s", params);
        }
    }

    /**
     * Creates the fragment with the params in its arguments.
     */
    public BaseFragment dispatch(Class<?> fragmentClass, ContentParams params, AndroidContextSwitcher contextSwitcher) {
        return contextSwitcher.createFragment(fragmentClass.getName(), ContentSwitcherCompat.arguments(params));
    }

    public ContentSwitcher2<?> switcher(ContentType<?> contentType) {
        ContentSwitcher2<?> switcher = switchers.get(contentType);
        if (switcher == null) {
            switcher = createSwitcher(contentType);
            switchers.put(contentType, switcher);
        }
        return switcher;
    }

    private ContentSwitcher2<?> createSwitcher(ContentType<?> contentType) {
        try {
            final Class<?> screen = Class.forName(contentType.screenClassName);
            if (!ContentSwitcher2.class.isAssignableFrom(screen)) {
                return new ClassSwitcher(this, screen);
            }
            try {
                return (ContentSwitcher2<?>) screen.getConstructor(ContentDispatcher.class).newInstance(this);
            } catch (NoSuchMethodException e) {
                return (ContentSwitcher2<?>) screen.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No screen for " + contentType, e);
        }
    }
}
