/*
 * Binds a list of guide features to the dashboard fragment's list view. Each emitted value is cast
 * to an ArrayList and shown through a new FeaturesGuideListAdapter.
 */
package app.guide.handlers;

import com.brivivel.android.app.adapters.FeaturesGuideListAdapter;
import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment;

import java.util.ArrayList;

import rx.functions.Action1;

public final class FeaturesAdapterBinder implements Action1 {

  public final GuideDashboardListFragment fragment;

  public FeaturesAdapterBinder(GuideDashboardListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object object) {
    ArrayList args = (ArrayList) object;

    // A new adapter is built for each emission, so the list view always shows only the latest
    // list.
    ImmutableListCustomViewAdapter adapter = new FeaturesGuideListAdapter(fragment.getBaseActivity());
    adapter.swap(args);
    fragment.mListView.setAdapter(adapter);
  }

}
