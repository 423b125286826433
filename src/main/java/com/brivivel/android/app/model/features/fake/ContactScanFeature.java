/*
 * Builds a menu entry in code: FEATURE_ID serves as both id and icon, the name comes from
 * resources, and type, sorting and priority stay null.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.base.AbstractFeature;

/**
 * The menu entry that scans another attendee's contact code.
 */
public class ContactScanFeature extends AbstractFeature {

    public static final String FEATURE_ID = "contact-scan";

    public ContactScanFeature(Context context) {
        super(FEATURE_ID, null, context.getString(R.string.nav_contact_scan), FEATURE_ID, null, null);
    }
}
