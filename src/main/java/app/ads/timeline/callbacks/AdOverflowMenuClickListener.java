/*
 * Opens an overflow popup anchored to the tapped view with a single hide entry. Choosing that
 * entry goes to AdHideMenuItemListener and from there to the view holder's hideAd.
 */
package app.ads.timeline.callbacks;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.brivivel.android.app.adapters.timeline.ads.AdsViewHolder;
import com.karumi.dexter.R;

public final class AdOverflowMenuClickListener implements View.OnClickListener {
    public final AdsViewHolder viewHolder;
    public final Context context;

    public AdOverflowMenuClickListener(AdsViewHolder viewHolder, Context context) {
        this.viewHolder = viewHolder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Gravity.END aligns the popup with the anchor's end edge, and the attribute and style
        // arguments set how it looks.
        PopupMenu popupMenu = new PopupMenu(v.getContext(), v, Gravity.END, R.attr.actionOverflowMenuStyle,
                com.brivivel.conftgv0vh.R.style.Brivivel_Widget_PopupMenu);
        // The label text comes from the stored context, while the popup itself is built with the
        // tapped view's context.
        popupMenu.getMenu().add(context.getString(com.brivivel.conftgv0vh.R.string.hide))
                .setOnMenuItemClickListener(new AdHideMenuItemListener(viewHolder));
        popupMenu.show();
    }
}
