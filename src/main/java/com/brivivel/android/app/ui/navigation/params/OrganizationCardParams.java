/*
 * Carries only the id of an organization to the screen that shows its card.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class OrganizationCardParams implements ContentParams {

    public abstract String organizationId();

    @Override
    public int describeContents() {
        return 0;
    }
}
