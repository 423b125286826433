/*
 * Closes the news details fragment whenever the attached view is clicked; the view argument is not
 * used.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.fragments.guide.NewsDetailsFragment;

public final class NewsDetailsCloseListener implements View.OnClickListener {
    public final NewsDetailsFragment fragment;

    public NewsDetailsCloseListener(NewsDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeFragment();
    }
}
