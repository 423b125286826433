/*
 * Binds one tweet row: relative time, tweet text with short links expanded and made clickable, a
 * display name with a bold name and a tinted handle, an avatar loaded through Picasso, and a
 * retweet line. When the tweet wraps a retweet, the text, name and avatar come from the retweeted
 * tweet, and the retweet line names the outer tweet's user. Otherwise everything comes from the
 * tweet itself and the retweet line is hidden. Views are read through delegated properties paired
 * with descriptors in viewProperties.
 */
package app.adapters.guide.twitter.holders;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.guide.twitter.TwitterItem;
import com.brivivel.android.app.model.twitter.Tweet;
import com.brivivel.android.app.model.twitter.TwitterUrl;
import com.brivivel.android.app.model.twitter.TwitterUser;
import com.brivivel.android.app.utils.LinkClickMovementMethod;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.conftgv0vh.R;
import com.squareup.picasso.RequestCreator;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import app.util.MiscHelpers;
import androidx.core.content.ContextCompat;

public final class TweetViewHolder extends BaseViewHolderKt {

    public TweetViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Descriptors by index are 0 avatar, 1 name, 2 description, 3 retweet line and 4 time. The
     * indices passed to getValue below rely on this order.
     */
    public static final KProperty[] viewProperties = new KProperty[] {
        MiscHelpers.reflectProperty(TweetViewHolder.class, "userImageView", "getUserImageView()Landroid/widget/ImageView;", 0),
        MiscHelpers.reflectProperty(TweetViewHolder.class, "userNameView", "getUserNameView()Landroid/widget/TextView;", 0),
        MiscHelpers.reflectProperty(TweetViewHolder.class, "descriptionView", "getDescriptionView()Landroid/widget/TextView;", 0),
        MiscHelpers.reflectProperty(TweetViewHolder.class, "retweetView", "getRetweetView()Landroid/widget/TextView;", 0),
        MiscHelpers.reflectProperty(TweetViewHolder.class, "timeView", "getTimeView()Landroid/widget/TextView;", 0)
    };

    public final ReadOnlyProperty userImageView = ViewBinderKt.bindView(this, R.id.user_icon);

    public final ReadOnlyProperty userNameView = ViewBinderKt.bindView(this, R.id.user_name);

    public final ReadOnlyProperty descriptionView = ViewBinderKt.bindView(this, R.id.description);

    public final ReadOnlyProperty retweetView = ViewBinderKt.bindView(this, R.id.retweet);

    public final ReadOnlyProperty timeView = ViewBinderKt.bindView(this, com.karumi.dexter.R.id.time);

    public final TextView getDescriptionView() {
        return (TextView) descriptionView.getValue(this, viewProperties[2]);
    }

    @Override
    public void onBind(Object data) {
        // The cast throws unless the adapter passes a TwitterItem.TweetItem.
        TwitterItem.TweetItem tweetItem = (TwitterItem.TweetItem) data;
        // The time always comes from the outer tweet, so a retweet shows the outer tweet's
        // creation time, not the original's.
        Tweet item = tweetItem.getTweet();
        ((TextView) timeView.getValue(this, viewProperties[4])).setText(TimeUtils.getRelativeTimeSpanString(item.getCreatedAt().getTime(), getContext()));
        RequestCreator request;
        Tweet retweet = item.getRetweet();
        // In the retweet branch, the outer tweet's user becomes the retweeter and the rest of the
        // row shows the retweeted tweet. The return keeps the plain-tweet steps below from
        // overwriting that.
        if (retweet != null) {
            bindRetweeter(item.getUser());
            getDescriptionView().setText(expandUrls(retweet));
            LinkClickMovementMethod.setTextViewLinkClickable(getDescriptionView());
            ((TextView) userNameView.getValue(this, viewProperties[1])).setText(buildDisplayName(retweet.getUser(), ContextCompat.getColor(getContext(), R.color.rhino)));
            // The placeholder avatar shows while the image loads and stays if loading fails. fit()
            // sizes the image to the ImageView, and no callback is passed to into().
            request = PicassoProvider.Companion.get().load(retweet.getUser().getImageUrl());
            request.placeholder(com.brivivel.android.app.R.drawable.placeholder_avatar);
            request.error(com.brivivel.android.app.R.drawable.placeholder_avatar);
            request.fit();
            request.into((ImageView) userImageView.getValue(this, viewProperties[0]), null);
            return;
        }
        // For a plain tweet, the retweet line is hidden and the text, name and avatar come from
        // the tweet itself, repeating the steps of the retweet branch.
        bindRetweeter(null);
        getDescriptionView().setText(expandUrls(item));
        LinkClickMovementMethod.setTextViewLinkClickable(getDescriptionView());
        ((TextView) userNameView.getValue(this, viewProperties[1])).setText(buildDisplayName(item.getUser(), ContextCompat.getColor(getContext(), R.color.rhino)));
        request = PicassoProvider.Companion.get().load(item.getUser().getImageUrl());
        request.placeholder(com.brivivel.android.app.R.drawable.placeholder_avatar);
        request.error(com.brivivel.android.app.R.drawable.placeholder_avatar);
        request.fit();
        request.into((ImageView) userImageView.getValue(this, viewProperties[0]), null);
    }

    // Replaces each URL and media entity in the tweet text with its original URL.
    public final String expandUrls(Tweet twitterStatus) {
        String text = twitterStatus.getText();
        // Each replace is case-sensitive (ignoreCase false) and swaps every occurrence. Link
        // entities are handled first, then media, so text "a s1 b" with an entity mapping s1 to L1
        // becomes "a L1 b".
        for (TwitterUrl url : twitterStatus.getEntities().getUrls()) {
            text = StringsKt.replace(text, url.getUrl(), url.getOriginalUrl(), false);
        }
        for (TwitterUrl url : twitterStatus.getEntities().getMedia()) {
            text = StringsKt.replace(text, url.getUrl(), url.getOriginalUrl(), false);
        }
        return text;
    }

    public final CharSequence buildDisplayName(TwitterUser twitterUser, int color) {
        StyleSpan styleBold = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder displayName = new SpannableStringBuilder().append(Utils.textSpan(twitterUser.getName(), twitterUser.getName(), styleBold));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" @");
        stringBuilder.append(twitterUser.getScreenName());
        return displayName.append(Utils.textTint(stringBuilder.toString(), color));
    }

    /**
     * Null hides the retweet line (View.GONE). Otherwise the line is shown (View.VISIBLE) with
     * the retweeter's screen name.
     */
    public final void bindRetweeter(TwitterUser retweetedBy) {
        // Visibility is set on every call, so the result never depends on an earlier call.
        TextView retweetTextView = (TextView) retweetView.getValue(this, viewProperties[3]);
        if (retweetedBy == null) {
            retweetTextView.setVisibility(View.GONE);
            return;
        }
        retweetTextView.setVisibility(View.VISIBLE);
        // The retweeted_by_s string resource receives the retweeter's screen name as its format
        // argument.
        retweetTextView.setText(retweetTextView.getContext().getString(R.string.retweeted_by_s, retweetedBy.getScreenName()));
    }
}
