/*
 * Renders a section title row, showing the section's title when it has one and showing the divider
 * according to the section's flag.
 */
package com.brivivel.android.app.adapters.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;

public class SectionViewHolder extends AbstractNavigationViewHolder<NavigationSection> {

    @BindView(R.id.title) public TextView titleView;
    @BindView(R.id.divider) public View dividerView;

    public SectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindData(NavigationSection section) {
        if (!section.hasTitle()) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(section.getTitleId());
        }

        // INVISIBLE rather than GONE keeps the divider's space in the layout.
        dividerView.setVisibility(section.isWithDivider() ? View.VISIBLE : View.INVISIBLE);
    }
}
