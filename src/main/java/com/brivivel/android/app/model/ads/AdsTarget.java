package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.data.Identifiable;

/**
 * An item that advertisements can point to.
 */
public interface AdsTarget extends Identifiable {

    String getType();

    String getTitle();

    String getSubtitle();

    String getSubsubtitle();

    String getIconUrl();
}
