/*
 * Shared base for the about section screens. It reads the section from the navigation parameters,
 * passes the section title to the subclass's setTitle, and renders the section in a WebView that
 * hands every link to outside apps. The HTML comes from a stream that starts with the section as
 * passed in and then follows changes to the app config. AboutSectionSectionsFunc maps each new
 * config to sections, and every result goes to AboutSectionHtmlLoader.
 */
package com.brivivel.android.app.fragments.guide;

import android.net.MailTo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.brivivel.android.app.R;

import javax.inject.Inject;

import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.AboutSectionParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import app.guide.handlers.AboutSectionHtmlLoader;
import app.guide.handlers.AboutSectionSectionsFunc;

import rx.Observable;


public abstract class BaseAboutSectionFragment extends BaseAppFragment implements ParametrizedFragment, AppStageInjectable {

    /**
     * Links that start with this prefix have it removed before they are opened in the browser.
     */
    private static final String APP_SCHEME = "eventguide://app/";
    public static final int NO_VALUE = 0;

    @BindView(R.id.web_view)
    public WebView mWebView;

    @Inject
    public Cursor<AppConfigs.State> appConfigsCursor;

    @Override
    public String getScreenName() {
        return "feature-about";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AboutSectionParams params = (AboutSectionParams) getContentParams(this);
        AboutSection section = params.aboutSection();

        setTitle(section.title());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultFontSize(18);
        webSettings.setDefaultTextEncodingName("utf-8");
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A mailto link starts an email to the parsed recipient instead of loading in the
                // WebView.
                if (MailTo.isMailTo(url)) {
                    MailTo mailTo = MailTo.parse(url);
                    String emailAddress = mailTo.getTo();
                    IntentUtils.sendEmail(view.getContext(), emailAddress);
                } else if (url.startsWith(APP_SCHEME)) {
                    String appUrl = url.replace(APP_SCHEME, "");
                    IntentUtils.openBrowser(view.getContext(), appUrl);
                } else {
                    IntentUtils.openBrowser(view.getContext(), url);
                }
                // Always returns true, so the WebView itself never navigates away from the
                // section's content.
                return true;
            }
        });
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        addOnDestroyViewSubscription(
            Observable
                .concat(
                    Observable.just(section),
                    RxUtils.asObservable(appConfigsCursor)
                        .distinctUntilChanged(AppConfigs.State::appConfig)
                        .flatMap(new AboutSectionSectionsFunc(section))
                ).subscribe(new AboutSectionHtmlLoader(this))
        );
    }

    /**
     * Called from onViewCreated with the section's title. Each subclass decides where that text is
     * shown.
     */
    public abstract void setTitle(String title);

}
