/*
 * Holds the views that description rows share: an expandable panel, the description text inside it
 * and a show-more layout. They are bound by id, so a subclass only binds its own extra views and
 * fills these.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.widget.ExpandablePanel;

public abstract class BaseDescriptionViewHolder<Data> extends AbstractItemViewHolder<Data> {

    @BindView(R.id.expandable) public ExpandablePanel vExpandablePanel;
    @BindView(R.id.description) public TextView vDescription;
    @BindView(R.id.show_more_layout) public View vShowMoreLayout;

    public BaseDescriptionViewHolder(View itemView) {
        super(itemView);
    }
}
