/*
 * Renders an about section into the fragment's web view: each emitted AboutSection has its content
 * wrapped by Utils.createStyledHtml using the fragment's activity, and the result is loaded as
 * UTF-8 HTML.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.BaseAboutSectionFragment;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Action1;

public final class AboutSectionHtmlLoader implements Action1 {
    public final BaseAboutSectionFragment fragment;

    public AboutSectionHtmlLoader(BaseAboutSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        AboutSection section = (AboutSection) o;
        String html = Utils.createStyledHtml(fragment.getBaseActivity(), section.content());
        // The fixed base URL is what relative links and resources inside the generated HTML
        // resolve against, and no history URL is given.
        fragment.mWebView.loadDataWithBaseURL("exampleapp://app.example/", html, "text/html", "utf-8", null);
    }
}
