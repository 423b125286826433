/*
 * Splits a copied list of features into dashboard grid pages of nine, each page a fragment told
 * only the index of its first feature.
 */
package com.brivivel.android.app.adapters.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment;
import com.brivivel.android.app.model.features.base.Feature;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerDashboardAdapter extends FragmentPagerAdapter {

    private List<Feature> mFeatures;

    public PagerDashboardAdapter(FragmentManager fm, List<Feature> items) {
        super(fm);
        this.mFeatures = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        // Ceiling of size / 9: 18 features give 2 pages, 20 give 2 + 1 = 3, and an empty list
        // gives 0.
        if (mFeatures.size() % 9 == 0) {
            return mFeatures.size() / 9;
        }
        return mFeatures.size() / 9 + 1;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 2 starts at feature 18; page 0 starts at 0 either way.
        return GuideDashboardGridFragment.newInstance(position > 0 ? position * 9 : 0);
    }

}
