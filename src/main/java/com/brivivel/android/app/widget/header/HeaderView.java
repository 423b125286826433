/*
 * Shows an AbstractHeaderContent in a frame inflated from widget_header_view. setContent paints
 * the background and text colours, then fills or hides each text and image view. Images load by
 * URL through PicassoProvider. The four child views are looked up once in the constructor and
 * reused by every later setContent call.
 */
package com.brivivel.android.app.widget.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.utils.images.PicassoProvider;

/**
 * The header over a home screen: the content's banner behind its icon, title and subtitle.
 */
public class HeaderView extends FrameLayout {

    private final ImageView bannerView;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subtitleView;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the layout to this frame is what lets the findViewById calls below find its
        // views.
        LayoutInflater.from(context).inflate(R.layout.widget_header_view, this, true);
        bannerView = findViewById(R.id.header_banner);
        iconView = findViewById(R.id.header_icon);
        titleView = findViewById(R.id.header_title);
        subtitleView = findViewById(R.id.header_subtitle);
    }

    public void setContent(AbstractHeaderContent content) {
        setBackgroundColor(content.getBackgroundColor());
        titleView.setTextColor(content.getForegroundColor());
        subtitleView.setTextColor(content.getForegroundColor());
        showText(titleView, content.getTitle());
        showText(subtitleView, content.getSubtitle());
        showImage(iconView, content.getIconUrl());
        showImage(bannerView, content.getBannerUrl());
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        // Empty or null text hides the view so that it takes no space in the layout.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static void showImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            // A hidden image view keeps whatever image it last showed; only its visibility
            // changes.
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            PicassoProvider.get().load(url).into(view);
        }
    }
}
