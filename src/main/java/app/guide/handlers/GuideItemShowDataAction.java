/*
 * Takes the pairs that GuideItemBindPairFunc produces and hands the config and its item data to
 * the fragment's bindContent.
 */
package app.guide.handlers;

import android.util.Pair;

import com.brivivel.android.app.fragments.guide.GuideItemFragment;
import com.brivivel.android.app.model.config.AppStageConfig;

import rx.functions.Action1;

public final class GuideItemShowDataAction implements Action1<Pair<AppStageConfig, GuideItemFragment.ItemData>> {
  public final GuideItemFragment fragment;

  public GuideItemShowDataAction(GuideItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Pair<AppStageConfig, GuideItemFragment.ItemData> configItemDataPair) {
    // first is the config and second the item data, matching the order in which
    // GuideItemBindPairFunc builds the pair.
    fragment.bindContent(configItemDataPair.first, configItemDataPair.second);
  }
}
