/*
 * Click handler that dismisses the feature list bottom sheet it was built for, whichever view was
 * tapped.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.FeatureListBottomSheet;

public final class FeatureListDismissListener implements View.OnClickListener {

    public final FeatureListBottomSheet sheet;

    public FeatureListDismissListener(FeatureListBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.dismiss();
    }
}
