/*
 * A plain-layout variant of the about section screen. The section heading goes into a TextView
 * through Utils.setValueOrHide, while the screen title comes from the feature name in the
 * navigation parameters.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.ui.navigation.params.AboutSectionParams;
import com.brivivel.android.app.utils.Utils;

public class AboutDetailsFragment extends BaseAboutSectionFragment {

    @BindView(R.id.about_title)
    public TextView mTitleView;

    @Override
    public void setTitle(String title) {
        Utils.setValueOrHide(title, mTitleView);
    }

    @Override
    public String getTitle(Context context) {
        // The parameters are read again on every call instead of being cached. The method returns
        // featureName, not the section title that setTitle receives.
        AboutSectionParams params = (AboutSectionParams) getContentParams(this);
        AboutSection section = params.aboutSection();
        return section.featureName();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_about_details;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

}
