package com.brivivel.android.app.fragments.base;

import com.brivivel.android.app.analytics.keen.KeenHelper;

/**
 * One page of a tabbed feature (PagerAdapter): its arguments are the page item's, with the
 * feature's id, icon and name under the "BaseQueryFragment.PARAM_*" keys.
 */
public abstract class BaseQueryFragment extends BaseAppFragment {

    /**
     * Reports to analytics that this page is the one shown.
     */
    public abstract void onQuerySelected(KeenHelper helper, String featureId);
}
