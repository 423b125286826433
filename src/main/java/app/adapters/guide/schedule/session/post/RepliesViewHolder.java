/*
 * Shows a session post's reply count in a checkable text view, checked from the item's replied
 * flag.
 */
package app.adapters.guide.schedule.session.post;

import android.view.View;
import android.widget.CheckedTextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostDetailsItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.conftgv0vh.R;

import java.util.Locale;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import app.util.MiscHelpers;

public final class RepliesViewHolder extends BaseViewHolderKt<SessionPostDetailsItem.RepliesItem> {
    public final ReadOnlyProperty repliesText = ViewBinderKt.bindView(this, R.id.replies_text);

    public RepliesViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The count both selects the plural form and fills it, so 1 and 7 each get their own form; the
     * text is then lowercased with the default locale, so locale-specific casing rules apply.
     */
    @Override public void onBind(SessionPostDetailsItem.RepliesItem data) {
        ((CheckedTextView) this.repliesText.getValue(this, properties[0])).setChecked(data.getReplied());
        ((CheckedTextView) this.repliesText.getValue(this, properties[0])).setText(
                getContext().getResources().getQuantityString(R.plurals.comments, data.getCount(), data.getCount()).toLowerCase(Locale.getDefault())
        );
    }

    /**
     * Index 0 is the only entry and is used for both reads in onBind.
     */
    public static final KProperty[] properties = new KProperty[] {
            MiscHelpers.reflectProperty(RepliesViewHolder.class, "repliesText",
                    "getRepliesText()Landroid/widget/CheckedTextView;", 0)};
}
