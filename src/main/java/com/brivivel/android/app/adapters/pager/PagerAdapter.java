/*
 * Pages through the items of one pageable feature for a ViewPager, one fragment per item. Nothing
 * shows until setPagenableFeature supplies the feature, and that call swaps the data and asks the
 * pager to rebuild. Each page fragment is created reflectively from the feature's page fragment
 * class. It receives the item's argument bundle plus the feature's id, icon and name.
 */
package com.brivivel.android.app.adapters.pager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.model.features.Pagenable;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.PagenableItem;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class PagerAdapter<Z extends PagenableItem, T extends Pagenable<Z> & Feature> extends FragmentStatePagerAdapter {

    private Context mContext;
    private T mPagenableFeature;

    public PagerAdapter(Context context, FragmentManager fm) {
        // Behavior 1 is FragmentStatePagerAdapter's resume-only-the-current-fragment mode, so
        // pages off screen are held at most at the started state.
        super(fm, 1);
        mContext = context;
    }

    @Override
    public int getCount() {
        // Zero pages before a feature is set, so there is no position for getPageTitle or getItem
        // to be asked about while the feature is still null.
        return mPagenableFeature != null ? mPagenableFeature.getItems().size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final String pageTitle = mPagenableFeature.getItems().get(position).getPageTitle(mContext);
        // An item whose title is null or empty falls back to the feature's own name.
        if (!TextUtils.isEmpty(pageTitle)) {
            return pageTitle;
        } else {
            return mPagenableFeature.name();
        }
    }

    public void setPagenableFeature(T pagenableFeature) {
        this.mPagenableFeature = pagenableFeature;
        notifyDataSetChanged();
    }

    @Override
    public BaseQueryFragment getItem(int position) {
        BaseQueryFragment fragment = null;
        try {
            // newInstance needs an accessible no-argument constructor. Reflection failures are
            // logged and rethrown unchecked, so a bad class stops page creation instead of
            // producing a null fragment.
            fragment = mPagenableFeature.getPageQueryFragment().newInstance();
            // The bundle returned by the item is written into and handed to the fragment, so the
            // three feature keys sit beside the item's own arguments.
            Bundle arguments = mPagenableFeature.getItems().get(position).getArgs();
            arguments.putString("BaseQueryFragment.PARAM_FEATURE_ID", mPagenableFeature.id());
            arguments.putString("BaseQueryFragment.PARAM_ICON", mPagenableFeature.icon());
            arguments.putString("BaseQueryFragment.PARAM_FEATURE_NAME", mPagenableFeature.name());
            fragment.setArguments(arguments);
        } catch (InstantiationException e) {
            Log.e("ERROR", "ERROR", e);
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            Log.e("ERROR", "ERROR", e);
            throw new RuntimeException(e);
        }
        return fragment;

    }

}
