/*
 * Drives the description section: it loads HTML text into a web view inside an expandable panel
 * and sets which view takes clicks. bind hides the whole section for an empty or blank
 * description. setExpanded then opens or collapses the panel and flips the show-more hint and
 * clickability to match.
 */
package com.brivivel.android.app.fragments.guide;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.brivivel.android.app.R;

import app.guide.handlers.DescriptionExpandListener;
import com.brivivel.android.app.widget.ExpandablePanel;
import com.brivivel.android.app.widget.FrameWebView;

public class DescriptionViewHolder {

    public @BindView(R.id.description_layout) View vContainer;
    public @BindView(R.id.description_view) FrameWebView mDescriptionView;
    public @BindView(R.id.expandable_description_layout) ExpandablePanel mExpandableDescriptionLayout;
    public @BindView(R.id.description_show_more) View mDescriptionShowMore;

    /**
     * The expand listener is set on each bind, whether or not a description is shown.
     */
    public void bind(String description) {
        mExpandableDescriptionLayout.setOnClickListener(new DescriptionExpandListener(this));

        // A description of only whitespace counts as empty and hides the section.
        if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(description.trim())) {
            mDescriptionView.loadHtml(description);

            vContainer.setVisibility(View.VISIBLE);
            // If the panel is expandable, the panel takes clicks and show-more is shown; if not,
            // show-more is hidden and clicks go to the web view itself.
            mExpandableDescriptionLayout.setClickable(mExpandableDescriptionLayout.isExpandable());
            mDescriptionShowMore.setVisibility(mExpandableDescriptionLayout.isExpandable() ? View.VISIBLE : View.GONE);
            mDescriptionView.setClickable(!mExpandableDescriptionLayout.isExpandable());

        } else {
            vContainer.setVisibility(View.GONE);
        }
    }

    public void setExpanded(boolean expanded) {
        // Does nothing when bind hid the section, so an empty description is never shown or made
        // clickable here.
        if (vContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        if (expanded) {
            mExpandableDescriptionLayout.expand(false);
            mDescriptionShowMore.setVisibility(View.GONE);
            mExpandableDescriptionLayout.setClickable(false);
            mDescriptionView.setClickable(true);
        } else {
            mExpandableDescriptionLayout.collapse(false);
            mDescriptionShowMore.setVisibility(View.VISIBLE);
            mExpandableDescriptionLayout.setClickable(true);
            mDescriptionView.setClickable(false);
        }
    }

}
