/*
 * Shows one RSS article: its title in a collapsing toolbar and its body as styled HTML in a
 * WebView. The article comes from the NewsFeedParams content params, and the colors come from the
 * injected appearance cursor. Links tapped in the page open in a browser through BrowserUtils
 * rather than inside the WebView.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.brivivel.android.app.R;

import app.guide.handlers.NewsDetailsCloseListener;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.rss.RssArticle;
import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.NewsFeedParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.BrowserUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.CustomMultilineCollapsingToolbarLayout;
import com.yheriatovych.reductor.Cursor;

import javax.inject.Inject;

/**
 * Fragment for news details.
 */
public class NewsDetailsFragment extends BaseAppFragment implements ParametrizedFragment, AppStageInjectable {

    @BindView(R.id.toolbar_layout)
    public CustomMultilineCollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Inject
    public Cursor<AppearanceSettings.Colors> colorsCursor;

    @BindView(R.id.web_view)
    public WebView webView;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_news_details;
    }

    @Override
    public ContentParams getParams() {
        // Defers to the ParametrizedFragment interface's default implementation.
        return ParametrizedFragment.super.getParams();
    }

    @Override
    public boolean hideSystemToolbar() {
        // Returning true means the activity's toolbar is hidden and this layout's own toolbar is
        // used.
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the content params are NewsFeedParams; any other params type throws
        // ClassCastException here.
        final RssArticle article = ((NewsFeedParams) getContentParams(this)).getArticle();
        // The colors are read once when the view is created, so later changes to the cursor state
        // do not recolor this screen.
        final AppearanceSettings.Colors colors = colorsCursor.getState();

        toolbar.setNavigationIcon(Utils.tintedDrawable(getContext(), R.drawable.ic_arrow_back, colors.foreground()));
        toolbar.setNavigationOnClickListener(new NewsDetailsCloseListener(this));

        toolbar.setTitleTextColor(colors.text());
        collapsingToolbarLayout.setBackgroundColor(colors.background());
        collapsingToolbarLayout.setCollapsedTitleTextColor(colors.text());
        // The expanded title takes a ColorStateList, so the single text color is wrapped for every
        // state.
        collapsingToolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(colors.text()));
        collapsingToolbarLayout.setTitle(article.getTitle());

        final WebSettings webSettings = webView.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");
        // SINGLE_COLUMN lays the content out to the screen width, which fits the hidden scroll
        // bars below.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                BrowserUtils.openBrowser(getActivity(), colors.background(), url);
                return true;
            }
        });

        String html = Utils.createStyledHtml(getBaseActivity(), article.getContent());

        // With a null base URL the page is loaded as about:blank, so relative links in the article
        // have no base; "utf-8" matches the default encoding set above.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
