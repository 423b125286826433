/*
 * Handles a booth picked on an interactive map from a details screen. It first reports the booth
 * to the fragment's analytics helper when one exists, then switches the fragment's content to the
 * interactive map pinned on that booth, passing the current guide item along.
 */
package app.guide.handlers;

import android.os.Parcelable;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.fragments.guide.BaseDetailsFragment;
import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams;

import rx.functions.Action2;

public final class BoothSelectedAction implements Action2 {
    public final BaseDetailsFragment fragment;
    public final GuideItem guideItem;

    public BoothSelectedAction(BaseDetailsFragment fragment, GuideItem guideItem) {
        this.fragment = fragment;
        this.guideItem = guideItem;
    }

    @Override
    public void call(Object map, Object booth) {
        InteractiveMap interactiveMap = (InteractiveMap) map;
        Booth selectedBooth = (Booth) booth;
        KeenHelper keenHelper = fragment.mKeenHelper;
        // The helper may be absent, and then only the report is skipped while navigation still
        // happens.
        if (keenHelper != null) {
            keenHelper.reportObjectDetails(selectedBooth.getFeatureId(), selectedBooth.getType(),
                    selectedBooth.getId(), guideItem.getId(), "object");
        }
        // guideItem must also be Parcelable, or this cast throws ClassCastException after the
        // report has been sent but before any navigation.
        InteractiveMapParams params = InteractiveMapParams.createFixedOnItem(interactiveMap, selectedBooth.getId(), (Parcelable) guideItem);
        fragment.contentSwitcher().switchContent(ContentTypes.INTERACTIVE_MAP, params);
    }
}
