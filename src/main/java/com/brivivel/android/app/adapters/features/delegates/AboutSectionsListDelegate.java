/*
 * Builds the about-sections card. The inherited delegate inflates the shared features-list card
 * and hands its view to createFeatureViewHolder. That method returns a holder whose inner list is
 * driven by an AboutSectionsAdapter, while the base class handles the header, the collapsed size
 * and the see-all label.
 */
package com.brivivel.android.app.adapters.features.delegates;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.features.AboutSectionsAdapter;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.widget.decorators.DividerItemDecoration;

public class AboutSectionsListDelegate extends AbstractFeaturesListDelegate<AboutSection, AboutFeature> {

    public AboutSectionsListDelegate(int viewType) {
        super(viewType);
    }

    @Override
    public FeatureListViewHolder<AboutSection, AboutFeature> createFeatureViewHolder(View itemView) {
        return new AboutSectionsViewHolder(itemView);
    }

    public static class AboutSectionsViewHolder extends FeatureListViewHolder<AboutSection, AboutFeature> {

        public AboutSectionsViewHolder(View itemView) {
            super(itemView, new AboutSectionsAdapter());
            // The decoration is added once, in the constructor. A recycled holder therefore keeps
            // a single divider decoration instead of gaining another on every bind.
            recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(itemView.getContext(), R.drawable.default_divider), true, true));
        }
    }

}
