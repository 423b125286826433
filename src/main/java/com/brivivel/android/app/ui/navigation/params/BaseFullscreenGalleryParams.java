package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.ui.navigation.ContentParams;

/**
 * Params of a full-screen pager: the page it opens on.
 */
public abstract class BaseFullscreenGalleryParams implements ContentParams {

    public abstract int openPosition();

    @Override
    public int describeContents() {
        return 0;
    }
}
