/*
 * Shows who liked a session post in one checkable text view: the checked state mirrors the item's
 * liked flag, and the text is one of three messages picked from that flag and the like count.
 */
package app.adapters.guide.schedule.session.post;

import android.view.View;
import android.widget.CheckedTextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostDetailsItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.conftgv0vh.R;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import app.util.MiscHelpers;

public final class LikesViewHolder extends BaseViewHolderKt<SessionPostDetailsItem.LikesItem> {
    public final ReadOnlyProperty likesText = ViewBinderKt.bindView(this, R.id.who_likes_text);

    public LikesViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Liked with count 1 shows the single liked string; liked with count 5 asks the you-and-others
     * plural for 4, so the liker is not counted twice; not liked with count 3 uses the plain
     * plural for 3. Liked with count 0 falls through to the last branch with 0.
     */
    @Override public void onBind(SessionPostDetailsItem.LikesItem data) {
        ((CheckedTextView) this.likesText.getValue(this, properties[0])).setChecked(data.getLiked());
        ((CheckedTextView) this.likesText.getValue(this, properties[0])).setText((data.getLiked() && data.getCount() == 1) ?
                        getContext().getString(R.string.you_liked_this) :
                        (data.getLiked() && data.getCount() > 1) ?
                                getContext().getResources()
                                        .getQuantityString(R.plurals.you_and_count_people_liked_this, data.getCount() - 1, (data.getCount() - 1)) :
                                getContext().getResources()
                                        .getQuantityString(R.plurals.count_people_liked_this, data.getCount(), data.getCount())
                );
    }

    /**
     * Index 0 is the only entry and is used for both reads in onBind.
     */
    public static final KProperty[] properties = new KProperty[] {
            MiscHelpers.reflectProperty(LikesViewHolder.class, "likesText",
                    "getLikesText()Landroid/widget/CheckedTextView;", 0)};
}
