/*
 * Wraps a meet-now list row for SeeAllItem data. It only passes the row view to BaseViewHolderKt
 * and binds nothing itself.
 */
package app.adapters.meetnow.holders;

import android.view.View;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.meetnow.MeetNowListItem;

public final class SeeAllViewHolder extends BaseViewHolderKt<MeetNowListItem.SeeAllItem> {

    public SeeAllViewHolder(View itemView) {
        super(itemView);
    }
}
