/*
 * Renders AboutSection items as rows inflated from the adapter_item_about layout, showing only the
 * section title. The delegate inflates with the context it was given and sets the title in
 * bindItem. The view holder can set the same title itself through onBindData.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.model.features.items.AboutSection;

public class AboutSectionDelegate extends BaseGuideDelegate<AboutSection, AboutSectionDelegate.AboutSectionViewHolder> {

    private final Context context;

    /**
     * This stored context, not the parent's, is used to inflate rows.
     */
    public AboutSectionDelegate(Context context) {
        super(AboutSection.class);
        this.context = context;
    }

    /**
     * Static factory matching the create style of the other delegates; it just calls the
     * constructor.
     */
    public static AboutSectionDelegate create(Context context) {
        return new AboutSectionDelegate(context);
    }

    @Override
    public void bindItem(AboutSectionViewHolder holder, AboutSection item) {
        holder.sectionTitle.setText(item.title());
    }

    @Override
    public AboutSectionViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AboutSectionViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_about, parent, false));
    }

    /**
     * sectionTitle is filled by ButterKnife from the section_title view; it is null until that
     * binding has run for this item view.
     */
    public static class AboutSectionViewHolder extends AbstractItemViewHolder<AboutSection> {

        @BindView(R.id.section_title)
        public TextView sectionTitle;

        public AboutSectionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(AboutSection dataObject) {
            sectionTitle.setText(dataObject.title());
        }
    }

}
