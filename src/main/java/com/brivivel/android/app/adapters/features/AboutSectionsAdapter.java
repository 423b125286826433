/*
 * Lists an about feature's sections. AbstractFeaturesAdapter supplies the items, the collapse size
 * and the clicks, and this class only builds the rows.
 */
package com.brivivel.android.app.adapters.features;

import android.view.ViewGroup;

import com.brivivel.android.app.adapters.delegates.AboutSectionDelegate;
import com.brivivel.android.app.model.features.items.AboutSection;

/**
 * An about feature's sections, one title row each.
 */
public class AboutSectionsAdapter extends AbstractFeaturesAdapter<AboutSection, AboutSectionDelegate.AboutSectionViewHolder> {

    @Override
    public AboutSectionDelegate.AboutSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row is of one kind; each call makes its own delegate.
        return AboutSectionDelegate.create(parent.getContext()).onCreateViewHolder(parent);
    }
}
