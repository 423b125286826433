/*
 * Click listener for an interest chip that records a tag search and then opens the attendee list
 * filtered by that tag's id.
 */
package app.attendee.profile;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeFilteredListParams;

public final class TagClickListener implements View.OnClickListener {

  public final BaseAppActivity activity;
  public final BadgeTag tag;

  public TagClickListener(BaseAppActivity activity, BadgeTag tag) {
    this.activity = activity;
    this.tag = tag;
  }

  @Override
  public final void onClick(View view) {
    // The search is reported through getKeenHelper before the content switch, using the same tag
    // id.
    activity.getKeenHelper().reportTagSearch(tag.id());
    activity.contentSwitcher().switchContent(ContentTypes.ATTENDEE_FILTERED_LIST,
        AttendeeFilteredListParams.forTag(tag.id()));
  }
}
