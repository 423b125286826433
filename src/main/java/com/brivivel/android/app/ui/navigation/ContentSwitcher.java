/*
 * Opens the screen of a content type with its params: one form passes a request code along,
 * another takes prebuilt switcher params.
 */
package com.brivivel.android.app.ui.navigation;

public interface ContentSwitcher {

    <Params extends ContentParams> void switchContent(SwitcherParams<Params> params);

    <Params extends ContentParams> void switchContentForResult(ContentType<Params> contentType, Params params, int requestCode);

    <Params extends ContentParams> void switchContent(ContentType<Params> contentType, Params params);
}
