/*
 * Click listener that opens the filter picker in a modal: it builds the filters fragment from the
 * items and extra captured at construction, wraps it in a ModalActivity intent and starts it for a
 * result.
 */
package app.guide.filter.actions;

import android.content.Intent;
import android.view.View;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.filter.BaseFilteredListFragment;

import java.util.List;

public final class OpenModalClickListener implements View.OnClickListener {
    public final BaseFilteredListFragment fragment;
    public final List items;
    public final Object extra;

    @Override
    public void onClick(View view) {
        final BaseAppFragment modalFragment = fragment.createFiltersFragment2(items, extra);
        final Intent startIntent = ModalActivity.intent(fragment.getBaseActivity(), modalFragment);
        // Request code 0 is the code the fragment's onActivityResult receives along with this
        // modal's result.
        fragment.startActivityForResult(startIntent, 0);
    }

    public OpenModalClickListener(BaseFilteredListFragment fragment, List items, Object extra) {
        this.fragment = fragment;
        this.items = items;
        this.extra = extra;
    }
}
