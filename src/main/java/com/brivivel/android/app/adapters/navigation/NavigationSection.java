/*
 * Defines the four fixed sections of the navigation menu, each with an id, an optional title
 * resource, a divider flag and the NavigationItem type its rows get. Only HAPPENING_NOW has a
 * title and no divider; the three feature sections share the FEATURE content type and differ only
 * by id.
 */
package com.brivivel.android.app.adapters.navigation;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.sections.Section;

public class NavigationSection extends Section<NavigationItem> {

    public static NavigationSection HAPPENING_NOW = new NavigationSection(0, false,
            R.string.navigation_menu_section_happening_now, NavigationItem.Type.EVENT);
    public static NavigationSection BASIC_EVENT_FEATURES = new NavigationSection(1, true,
            NavigationItem.Type.FEATURE);
    public static NavigationSection BASIC_FEATURES = new NavigationSection(2, true,
            NavigationItem.Type.FEATURE);
    public static NavigationSection CUSTOM_FEATURES = new NavigationSection(3, true,
            NavigationItem.Type.FEATURE);

    private final boolean withDivider;
    private final NavigationItem.Type contentType;

    private NavigationSection(int id, boolean withDivider, NavigationItem.Type contentType) {
        super(id);

        this.withDivider = withDivider;
        this.contentType = contentType;
    }

    private NavigationSection(int id, boolean withDivider, int titleId, NavigationItem.Type contentType) {
        super(id, titleId);

        this.withDivider = withDivider;
        this.contentType = contentType;
    }

    public NavigationItem.Type getContentType() {
        return contentType;
    }

    public boolean isWithDivider() {
        return withDivider;
    }

    @Override
    public NavigationItem createSectionItem() {
        // The section's own title row wraps the section itself, so the adapter can cast the item
        // data back to NavigationSection when binding.
        return new NavigationItem(this, NavigationItem.Type.SECTION, getId());
    }
}
