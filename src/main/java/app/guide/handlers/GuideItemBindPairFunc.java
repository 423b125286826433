/*
 * Maps a stage config to a pair of that config and the item data the fragment builds from it, so
 * GuideItemShowDataAction receives both together.
 */
package app.guide.handlers;

import android.util.Pair;

import com.brivivel.android.app.fragments.guide.GuideItemFragment;
import com.brivivel.android.app.model.config.AppStageConfig;

import rx.functions.Func1;

public final class GuideItemBindPairFunc implements Func1<AppStageConfig, Pair<AppStageConfig, GuideItemFragment.ItemData>> {
  public final GuideItemFragment fragment;

  public GuideItemBindPairFunc(GuideItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Pair<AppStageConfig, GuideItemFragment.ItemData> call(AppStageConfig appStageConfig) {
    return Pair.create(appStageConfig, fragment.createItemData(appStageConfig));
  }
}
