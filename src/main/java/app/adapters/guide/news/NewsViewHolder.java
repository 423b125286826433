/*
 * Binds a news item into a list row: the article title and content snippet are rendered from HTML,
 * the snippet view is hidden when blank, and the image URL is loaded through a shared Picasso
 * instance with a news placeholder. Each view is reached through a delegate that binds it by id,
 * and each delegate read takes an entry of the static properties array.
 */
package app.adapters.guide.news;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.guide.NewsItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.conftgv0vh.R;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import app.util.MiscHelpers;
import kotlin.text.StringsKt;

public final class NewsViewHolder extends BaseViewHolderKt<NewsItem> {

    public final ReadOnlyProperty photoImageView = ViewBinderKt.bindView(this, R.id.photo_image_view);
    public final ReadOnlyProperty titleView = ViewBinderKt.bindView(this, R.id.title);
    public final ReadOnlyProperty descriptionView = ViewBinderKt.bindView(this, R.id.description);

    public NewsViewHolder(View itemView) {
        super(itemView);
    }

    @Override public void onBind(NewsItem data) {
        ((TextView) titleView.getValue(this, properties[1])).setText(Html.fromHtml(data.getArticle().getTitle()));
        TextView descTv = (TextView) this.descriptionView.getValue(this, properties[2]);
        // isBlank treats empty and whitespace-only snippets alike, so a snippet of spaces hides
        // the view with GONE rather than leaving a gap; the text is still set in both cases.
        descTv.setVisibility(StringsKt.isBlank(data.getArticle().getContentSnippet()) ? View.GONE : View.VISIBLE);
        descTv.setText(Html.fromHtml(data.getArticle().getContentSnippet()));
        // The same drawable serves as placeholder while loading and as error image on failure;
        // noFade skips Picasso's fade-in, so a recycled row swaps images without animation.
        PicassoProvider.Companion.get()
                .load(data.getImageUrl())
                .placeholder(R.drawable.ic_placeholder_news)
                .error(R.drawable.ic_placeholder_news)
                .noFade()
                .into((ImageView) photoImageView.getValue(this, properties[0]));
    }

    /**
     * Index 0 is the photo, 1 the title and 2 the description, matching the getValue calls in
     * onBind.
     */
    public static final KProperty[] properties = new KProperty[] {
            MiscHelpers.reflectProperty(NewsViewHolder.class, "photoImageView",
                    "getPhotoImageView()Landroid/widget/ImageView;", 0),
            MiscHelpers.reflectProperty(NewsViewHolder.class, "titleTextView",
                    "getTitleTextView()Landroid/widget/TextView;", 0),
            MiscHelpers.reflectProperty(NewsViewHolder.class, "descriptionTextView",
                    "getDescriptionTextView()Landroid/widget/TextView;", 0)};
}
