package com.brivivel.android.app.ui.navigation;

/**
 * A kind of screen that takes params of type P. The screen is named by its class: a fragment
 * class, or a switcher (app.navigation.switcher.ContentSwitcher2) that picks the fragment from the
 * params. It is found by name, as BaseContextSwitcher.createFragment finds fragments, so that a
 * type can be named before its screen is built.
 */
public final class ContentType<P extends ContentParams> {

    public final String name;
    public final String screenClassName;

    public ContentType(String name, String screenClassName) {
        this.name = name;
        this.screenClassName = screenClassName;
    }

    @Override
    public String toString() {
        return name;
    }
}
