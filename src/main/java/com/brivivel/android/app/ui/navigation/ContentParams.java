package com.brivivel.android.app.ui.navigation;

import android.os.Parcelable;

/**
 * The params of one screen. They travel in the fragment's arguments under "content_params".
 */
public interface ContentParams extends Parcelable {
}
